/*
 * Lets a signed-in user compose a feed post of plain text, text with an image, or text with a
 * video, then writes one document to the Firestore "Feed" collection and moves on to
 * PostinganDitinjau. The chosen type is kept as a text key in tv_rltv: the three selector layouts
 * set it, and the upload button's dispatcher reads it. For the image type the flow is gallery
 * pick, onActivityResult storing image_uri, a Storage upload, download-URL lookup, then
 * teksgambar; the video type follows the same steps with video_uri and teksvideo. Plain text goes
 * straight to tekssaja. A snapshot listener on the user's "Users" document keeps the username and
 * profile image URL in two TextViews that every post writer reads back, and onDestroy removes that
 * listener.
 */
package com.Zalvovel;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dorleza.saham.R;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * State is shared across callbacks through fields: onActivityResult sets the media URIs, the
 * upload listeners set the download URLs, and the Firestore listener keeps profile values as
 * TextView text.
 */
public class PilihPostingActivity extends AppCompatActivity {

    ImageButton ibb;
    RelativeLayout rtltekssaja,rtlteksgambar,rtlteksvideo,rlv_videos,rlv_gambar;
    TextView tv_rltv,tv_tekssaja,tv_teksgambar,tv_teksvideo;
    TextInputEditText textInputEditText;
    ImageButton btn_add_gambar;
    ImageView profilepost;
    VideoView videoView;
    FirebaseUser firebaseUser;
    CardView cardView;
    /**
     * Request code for the image picker; onActivityResult also requires first to be true before it
     * accepts a result with this code.
     */
    private static final int GalleryPick = 1;
    StorageReference storageReference;
    Button btn_add_video,uploadToServer;
    /**
     * Request code for the video chooser, matched in onActivityResult.
     */
    private static final int VIDEO_PICK_GALLERY_CODE = 100;
    /**
     * Null until a video is picked; the video upload branch won't start while it is null.
     */
    Uri video_uri;
    /**
     * Receives the resolved image download URL just before teksgambar runs, which stores it in the
     * post's "image" field.
     */
    String downloadImageUrl;
    /**
     * txtiduser holds the username and txtidgambar the profile image URL from the user's Firestore
     * document; the post writers read them back as text, so before the first snapshot arrives they
     * hold whatever the layout set.
     */
    TextView txtiduser,txtidgambar;
    /**
     * Feed document id; each post writer regenerates it.
     */
    String idString;
    Calendar calendar;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Null until an image is picked; the image upload branch checks it before uploading.
     */
    private Uri image_uri;
    /**
     * Kept as a field so the continuation and listeners of the image upload can ask the same
     * Storage object for its download URL.
     */
    StorageReference filePath;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; it has the same
     * value as GalleryPick, but the two arrive through separate callbacks.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    /**
     * first is true between a tap on the add-image button and the arrival of that picker's result.
     */
    Boolean first=false,two=false;
    /**
     * One dialog is shared by every upload path; each success and failure path ends by dismissing
     * it.
     */
    ProgressDialog progressDialog;
    String downloadVideoUrl,downloadImageUrl3;
    /**
     * Kept so onDestroy can remove the Users snapshot listener.
     */
    ListenerRegistration userListener;

    /**
     * Binds the views and wires the three type selectors, starts listening to the user's profile
     * document, warns when no network is connected, and installs the upload dispatcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_posting);
        ibb=findViewById(R.id.ibb);
        ibb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        rlv_videos=findViewById(R.id.teks_video);
        rlv_gambar=findViewById(R.id.teks_gambar);
        tv_rltv=findViewById(R.id.tv_rltv);
        tv_tekssaja=findViewById(R.id.tv_tekssaja);
        tv_teksgambar=findViewById(R.id.tv_teksgambar);
        tv_teksvideo=findViewById(R.id.tv_teksvideo);
        textInputEditText=findViewById(R.id.txt_field_teks_video);
        profilepost=findViewById(R.id.profile_post);
        //pilih tipe posting
        rtltekssaja=findViewById(R.id.rltv_teks);
        // Each selector writes its type key into tv_rltv, highlights itself, greys the other two
        // and shows only the media panel its type needs; the upload button dispatches on that
        // exact key.
        rtltekssaja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_rltv.setText("teks");
                rtltekssaja.setBackgroundResource(R.drawable.search_layoutteks2);
                // rtlteksgambar and rtlteksvideo are assigned further down in onCreate; this is
                // fine because the handler runs only on a click, after onCreate has finished.
                rtlteksgambar.setBackgroundResource(R.drawable.search_layoutteks);
                rtlteksvideo.setBackgroundResource(R.drawable.search_layoutteks);

                tv_tekssaja.setTextColor(getResources().getColor(R.color.white));
                tv_teksgambar.setTextColor(getResources().getColor(R.color.grey));
                tv_teksvideo.setTextColor(getResources().getColor(R.color.grey));
                textInputEditText.setVisibility(View.VISIBLE);
                profilepost.setVisibility(View.VISIBLE);

                // Text-only posts hide both media panels; a previously picked image or video stays
                // in its field but this type does not use it.
                rlv_gambar.setVisibility(View.GONE);
                rlv_videos.setVisibility(View.GONE);
            }
        });
        rtlteksgambar=findViewById(R.id.rltv_teks_gambar);
        rtlteksgambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must match the "teksgambar" string the upload dispatcher compares against.
                tv_rltv.setText("teksgambar");
                rtltekssaja.setBackgroundResource(R.drawable.search_layoutteks);
                rtlteksgambar.setBackgroundResource(R.drawable.search_layoutteks2);
                rtlteksvideo.setBackgroundResource(R.drawable.search_layoutteks);

                tv_tekssaja.setTextColor(getResources().getColor(R.color.grey));
                tv_teksgambar.setTextColor(getResources().getColor(R.color.white));
                tv_teksvideo.setTextColor(getResources().getColor(R.color.grey));
                textInputEditText.setVisibility(View.VISIBLE);
                profilepost.setVisibility(View.VISIBLE);

                // Only the image panel is visible for this type.
                rlv_gambar.setVisibility(View.VISIBLE);
                rlv_videos.setVisibility(View.GONE);
            }
        });
        rtlteksvideo=findViewById(R.id.rltv_teks_video);
        rtlteksvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must match the "teksvideo" string the upload dispatcher compares against.
                tv_rltv.setText("teksvideo");
                rtltekssaja.setBackgroundResource(R.drawable.search_layoutteks);
                rtlteksgambar.setBackgroundResource(R.drawable.search_layoutteks);
                rtlteksvideo.setBackgroundResource(R.drawable.search_layoutteks2);

                tv_tekssaja.setTextColor(getResources().getColor(R.color.grey));
                tv_teksgambar.setTextColor(getResources().getColor(R.color.grey));
                tv_teksvideo.setTextColor(getResources().getColor(R.color.white));
                textInputEditText.setVisibility(View.VISIBLE);
                profilepost.setVisibility(View.VISIBLE);

                rlv_gambar.setVisibility(View.GONE);
                // Only the video panel is visible for this type.
                rlv_videos.setVisibility(View.VISIBLE);
            }
        });

        // Assumes a signed-in user: getCurrentUser returns null when there is none, and the getUid
        // call below would then throw.
        firebaseUser= FirebaseAuth.getInstance().getCurrentUser();
        videoView=findViewById(R.id.video_upload);
        uploadToServer=findViewById(R.id.btn_upload_toserver);
        btn_add_gambar=findViewById(R.id.image3);
        txtiduser = findViewById(R.id.userid);
        txtidgambar = findViewById(R.id.imageider);

        String userid = firebaseUser.getUid();

        // Fires once with the current document and again on every change; each time it refreshes
        // the username, the profile image URL and the profile preview.
        userListener = FirebaseFirestore.getInstance().collection("Users").document(userid).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {

                // No snapshot is delivered when the listener fails
                if (value == null) {
                    return;
                }
                txtiduser.setText(value.getString("username"));
                txtidgambar.setText(value.getString("image"));
                // The URL is read back out of txtidgambar, so the preview and the value later
                // written into posts come from the same string.
                Glide.with(PilihPostingActivity.this).load(txtidgambar.getText().toString()).into(profilepost);
            }
        });
        //gambar

        btn_add_gambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the next GalleryPick result as belonging to this button; onActivityResult
                // ignores image results while this flag is false.
                first = true;
                OpenGallery();
            }
        });

        // Created once here and reused by every upload path.
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Uploading");
        // Touches outside the dialog don't close it while an upload runs.
        progressDialog.setCanceledOnTouchOutside(false);

        // Checked only once, at creation: the dialog appears when the Wi-Fi and mobile networks
        // are each missing or disconnected, and connecting later does not run this check again.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo =connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifiInfo == null || !wifiInfo.isConnected()) && (mobileInfo == null || !mobileInfo.isConnected())){
            AlertDialog.Builder builder= new AlertDialog.Builder(this);
            builder.show();
            builder.setMessage("Tidak Terhubung Ke Internet")
                    .setCancelable(false)
                    .setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system Wi-Fi settings on top of this activity, which stays
                            // in the back stack.
                            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(i);
                        }
                    }).setNegativeButton("Keluar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing to leave closes this screen.
                            finish();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        //video
        btn_add_video=findViewById(R.id.btn_add_video);
        // The video button and the card both call pickVideoDialog, so both go through the
        // permission request before the chooser can open.
        btn_add_video.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                pickVideoDialog();
            }
        });

        cardView=findViewById(R.id.card_view);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickVideoDialog();
            }
        });

        // Dispatches on the key in tv_rltv. Text goes straight to tekssaja. The image and video
        // types first need a picked file, which is uploaded and its download URL resolved before
        // the post writer runs. Any other key shows a toast.
        uploadToServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(tv_rltv.getText().toString().equals("teks")){
                    tekssaja();
                }else if (tv_rltv.getText().toString().equals("teksgambar")){
                    if (image_uri == null){
                        Toast.makeText(PilihPostingActivity.this, "Pilih Gambar Dulu", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    progressDialog.show();
                    // Each image upload goes to its own object under "ImageFeed".
                    filePath = FirebaseStorage.getInstance().getReference().child("ImageFeed").child(UUID.randomUUID().toString());
                    // putFile starts the upload at once; the failure and success listeners below
                    // attach to this same task.
                    final UploadTask uploadTask = filePath.putFile(image_uri);

                    uploadTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            String message = e.toString();
                            Toast.makeText(PilihPostingActivity.this, "Error: "+message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // An upload failure never gets here; the failure listener above
                            // dismisses the progress dialog for it.
                            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>(){

                                @Override
                                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                                    if (!task.isSuccessful()){
                                        throw task.getException();
                                    }
                                    // Clears the image-pick flag once the upload has succeeded.
                                    first=false;
                                    downloadImageUrl = filePath.getDownloadUrl().toString();
                                    // The returned URL task feeds the completion listener below.
                                    return filePath.getDownloadUrl();
                                }
                            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                                @Override
                                public void onComplete(@NonNull Task<Uri> task) {
                                    if (task.isSuccessful()){

                                        // Replaces the value set in the continuation with the
                                        // resolved URL, which teksgambar then writes into the
                                        // post.
                                        downloadImageUrl = task.getResult().toString();
                                        teksgambar();
                                    }else {
                                        // A failed URL lookup only closes the dialog: the uploaded
                                        // object stays in Storage and no post is written.
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }else if (tv_rltv.getText().toString().equals("teksvideo")){
                    if (video_uri == null){
                        Toast.makeText(PilihPostingActivity.this, "Pilih Video Dulu", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    progressDialog.show();
                    String timestamp=""+System.currentTimeMillis();
                    // With currentTimeMillis returning N, the object lands at Video/video_N/Video:
                    // getReference takes this folder path, and child appends the fixed name
                    // "Video".
                    String filePathandName="Video/"+"video_"+timestamp;

                    StorageReference Storageref = FirebaseStorage.getInstance().getReference(filePathandName);
                    Storageref.child("Video").putFile(video_uri).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(PilihPostingActivity.this, "Error: "+e.toString(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // The URL is requested from the reference the snapshot reports, which
                            // is the object just written.
                            Task<Uri> uriTask = taskSnapshot.getStorage().getDownloadUrl();
                            uriTask.addOnCompleteListener(new OnCompleteListener<Uri>() {
                                @Override
                                public void onComplete(@NonNull Task<Uri> task) {
                                    // uriTask and task are the same object here, so checking
                                    // either gives the same answer.
                                    if (uriTask.isSuccessful()){
                                        Uri downlaodUri =uriTask.getResult();
                                        // Only the string form is kept; teksvideo reads it from
                                        // this field.
                                        downloadVideoUrl=uriTask.getResult().toString();
                                        teksvideo();
                                    }else {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }else {
                    // Reached whenever tv_rltv holds none of the three keys.
                    Toast.makeText(PilihPostingActivity.this, "Kolom Teks Masih Kosong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes a text-only post. After checking that the text is not empty, it builds a document
     * with "image" and "video" set to the string "false" and writes it to Feed under a fresh id.
     * It then waits through two chained two-second timers, 4 s in all, before it opens
     * PostinganDitinjau and closes this screen.
     */
    private void tekssaja(){
        progressDialog.show();
        if (TextUtils.isEmpty(textInputEditText.getText().toString())){
            Toast.makeText(this, "Kolom Teks Masih Kosong", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }else {
            // The username and profile image come from the TextViews the snapshot listener fills,
            // not from a fresh read.
            String iduser = firebaseUser.getUid();
            String imageuser = txtidgambar.getText().toString();
            String teksidgambar = textInputEditText.getText().toString();
            String username = txtiduser.getText().toString();

            // The high 64 bits of a random UUID are printed in base 12, and the minus sign and the
            // letters a and b (the digits above 9) are removed, leaving only decimal digits; for
            // example, a base-12 string of -5a3b10 becomes feed5310.
            idString = "feed" + Long.toString(UUID.randomUUID().getMostSignificantBits(), 12)
                    .replaceAll("-", "")
                    .replaceAll("[a-z]", "");
            calendar = Calendar.getInstance();
            // The kk pattern prints hours 1 to 24, so a post made five minutes after midnight is
            // stamped 24:05:00; the formatter uses the device's default locale and time zone.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            String saveCurrentDate = simpleDateFormat.format(calendar.getTime());

            DocumentReference documentReference = FirebaseFirestore.getInstance().collection("Feed").document(idString);
            Map<String, Object> h = new HashMap<>();
            h.put("id", iduser);
            h.put("tanggal", saveCurrentDate);
            h.put("idfeed", idString);
            h.put("iklan", "t");
            h.put("username", username);
            h.put("imageview", imageuser);
            h.put("pesan", teksidgambar);
            h.put("statusfeed", "false");
            h.put("image", "false");
            h.put("video", "false");
            // The write's result is not observed; the timers below run whether or not it succeeds.
            documentReference.set(h);
            // onTick is empty; only the end of each delay matters.
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // Navigation and the dialog dismissal happen only here, after the full
                            // delay; finish takes this screen out of the back stack.
                            Intent mmm=new Intent(getApplicationContext(),PostinganDitinjau.class);
                            startActivity(mmm);
                            progressDialog.dismiss();
                            finish();
                        }
                    }.start();

                }
            }.start();
        }
    }

    /**
     * Writes an image post using downloadImageUrl, which the upload dispatcher sets just before
     * calling this. The document has the same shape as in tekssaja except that "image" holds that
     * URL, and the wait before leaving is 3 s plus 2 s.
     */
    private void teksgambar(){
        progressDialog.show();
        String teksgambar=textInputEditText.getText().toString();
        String userid=firebaseUser.getUid();
        String imageuser=txtidgambar.getText().toString();
        String teksidgambar=textInputEditText.getText().toString();
        String username=txtiduser.getText().toString();

        // The caption is checked only here, after the image upload has already finished, so an
        // empty caption stops just the Firestore write.
        if (TextUtils.isEmpty(teksgambar)){
            Toast.makeText(this, "Kolom Teks Masih Kosong", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }else {

            // Same id scheme as in tekssaja: the base-12 high bits of a UUID with the sign and the
            // letters removed.
            idString = "feed" + Long.toString(UUID.randomUUID().getMostSignificantBits(), 12)
                    .replaceAll("-", "")
                    .replaceAll("[a-z]", "");
            calendar = Calendar.getInstance();
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            String saveCurrentDate = simpleDateFormat.format(calendar.getTime());

            DocumentReference documentReference=FirebaseFirestore.getInstance().collection("Feed").document(idString);
            Map<String,Object> h=new HashMap<>();
            h.put("id",userid);
            h.put("tanggal",saveCurrentDate);
            h.put("idfeed",idString);
            h.put("iklan","t");
            h.put("pesan",teksidgambar);
            // Holds the download URL, where text and video posts store the string "false".
            h.put("image",downloadImageUrl);
            h.put("video","false");
            h.put("username",username);
            h.put("imageview",imageuser);
            h.put("statusfeed","false");

            documentReference.set(h);

            // 3000 ms and then 2000 ms, so the screen changes 5 s after the write is issued.
            new CountDownTimer(3000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {

                    new CountDownTimer(2000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            Intent mmm = new Intent(getApplicationContext(), PostinganDitinjau.class);
                            startActivity(mmm);
                            progressDialog.dismiss();
                            finish();
                        }
                    }.start();

                }
            }.start();
        }

    }

    /**
     * Video version of teksgambar. It reads downloadVideoUrl, which the video upload listener sets
     * just before the call, stores it under "video" with "image" set to "false", then waits the
     * same 3 s plus 2 s.
     */
    private void teksvideo(){
        progressDialog.show();
        String teksidgambar=textInputEditText.getText().toString();
        String userid=firebaseUser.getUid();
        String imageuser=txtidgambar.getText().toString();
        String teksgambar=textInputEditText.getText().toString();
        String username=txtiduser.getText().toString();

        // As in teksgambar, this check runs after the video is already in Storage.
        if (TextUtils.isEmpty(teksidgambar)){
            Toast.makeText(this, "Kolom Teks Masih Kosong", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }else {

            idString = "feed" + Long.toString(UUID.randomUUID().getMostSignificantBits(), 12)
                    .replaceAll("-", "")
                    .replaceAll("[a-z]", "");
            calendar = Calendar.getInstance();
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            String saveCurrentDate = simpleDateFormat.format(calendar.getTime());

            DocumentReference documentReference=FirebaseFirestore.getInstance().collection("Feed").document(idString);
            Map<String,Object> h=new HashMap<>();
            h.put("id",userid);
            h.put("tanggal",saveCurrentDate);
            h.put("idfeed",idString);
            h.put("iklan","t");
            h.put("pesan",teksgambar);
            h.put("image","false");
            // URL from the video upload; the other two writers store the string "false" here.
            h.put("video",downloadVideoUrl);
            h.put("username",username);
            h.put("imageview",imageuser);
            h.put("statusfeed","false");

            documentReference.set(h);

            new CountDownTimer(3000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {

                    new CountDownTimer(2000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            Intent mmm = new Intent(getApplicationContext(), PostinganDitinjau.class);
                            startActivity(mmm);
                            progressDialog.dismiss();
                            finish();
                        }
                    }.start();
                }
            }.start();
        }

    }

    /**
     * Opens the system content picker for images when storage read access is already held.
     * Otherwise it asks for the permission, and nothing opens yet, so the user taps again after
     * granting it.
     */
    private void OpenGallery() {

        if ( ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The result returns to onActivityResult with GalleryPick.
            startActivityForResult(intent,GalleryPick);

        } else {
            requestStoragePermission();

        }
    }

    /**
     * Always goes through requestStoragePermission, even when access is already held; the
     * videopickgallery call in that method is what opens the chooser.
     */
    private void pickVideoDialog() {
        requestStoragePermission();
    }

    /**
     * Shows an explanation dialog first when the platform says a rationale is due, and otherwise
     * requests at once. Both routes call videopickgallery right after requestPermissions, which
     * returns before the user answers.
     */
    private void requestStoragePermission() {
        boolean shouldProvideRationale=
                ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE);

        if (shouldProvideRationale){
            new AlertDialog.Builder(this)
                    .setTitle("Perizinan ini dibutuhkan")
                    .setMessage("Perizinan ini dibutuhkan untuk mengambil video dan gambar")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ActivityCompat.requestPermissions(PilihPostingActivity.this,new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE},STORAGE_PERMISSION_CODE);
                            videopickgallery();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE},STORAGE_PERMISSION_CODE);
            videopickgallery();

        }


    }

    private void videopickgallery() {
        // Rechecked because the caller may run before a pending permission request has been
        // answered; then nothing opens, and the user taps again once access is granted.
        if ( ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ){
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Wrapped in a chooser so the user picks which app supplies the video; the result
            // comes back with VIDEO_PICK_GALLERY_CODE.
            startActivityForResult(Intent.createChooser(intent,"Pilih Video"),VIDEO_PICK_GALLERY_CODE);
        }
    }

    /**
     * Plays the picked video in place as a preview; the upload branch reads video_uri, not the
     * view.
     */
    private void setVideotoVideoView() {
        videoView.setVideoURI(video_uri);
        videoView.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        // A cancelled picker leaves the stored URIs unchanged.
        if (resultCode==RESULT_OK){
            if (requestCode==VIDEO_PICK_GALLERY_CODE){
                // Accepted whatever post type is selected; only the video type uploads it.
                video_uri=data.getData();
                setVideotoVideoView();

            }else if (requestCode==GalleryPick && first){
                image_uri=data.getData();
                // Shows the picked image inside the add-image button as its preview.
                Glide.with(this).load(image_uri).into(btn_add_gambar);
                first=false;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the profile listener so its callback no longer updates views or starts Glide loads
        // for this destroyed activity.
        userListener.remove();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant does nothing here; the user taps the image or video control again to open a
        // picker.
        if (requestCode==STORAGE_PERMISSION_CODE){
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            }else {
                Toast.makeText(this, "Permissiom Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
