/*
 * Shows one feed post with its comments and lets the signed-in user post a new comment or a reply
 * to one. onCreate fills the post header from the launching intent's extras. A Firestore listener
 * keeps the sender's id, name and avatar in text views, and the comment list is loaded by POSTing
 * the post id to the server. The send button posts a reply or a new comment depending on the
 * input's hint, and the public static views can be reached from outside this class. After a server
 * answer the screen restarts itself with the same intent to reload, while a network error restores
 * the send button; onDestroy removes the listener registered in onCreate.
 */
package com.Zalvovel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dorleza.saham.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsFeedActivity extends AppCompatActivity {
    ImageButton ibb;
    TextView id;
    TextView idfeeder;
    TextView id_gambar;
    TextView id_video;
    TextView name;
    TextView pesan;
    TextView tanggal;
    String tanggalKomentar;
    ImageView profil_image;
    ImageButton btn_send;
    CircleImageView profile_send;
    TextView username_send;
    TextView iduserid;
    TextView image_send;
    ProgressBar progressBar;
    VideoView videoView;
    ProgressBar progressBar22;
    ImageView imageViewPost;
    FirebaseUser firebaseUser;
    /**
     * balasanlayout and pop_layout are both bound to the same layout_pop view; these static fields
     * point at the views of the latest instance and are reassigned on each onCreate.
     */
    public  static ConstraintLayout balasanlayout;
    public static TextView balasidkomentar;
    public static TextView balasiduser;
    public static ConstraintLayout pop_layout;
    public static ImageButton btn_popup;
    public static  EditText textInputLayout;
    public static TextView txtbalasid;
    private SimpleDateFormat simpleDateFormat;
    private Calendar calendar;
    RecyclerView recyclerView;
    ItemAdapterFeedDetails userRVAdapter;
    List<ItemProductFeedDetails> list = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    private int page = 1;
    public static int page2 = 1;
    ShimmerFrameLayout shimmerFrameLayout;
    String url2;
    SwipeRefreshLayout swipeRefreshLayout;
    ListenerRegistration profileRegistration;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_feed);

        url2 = getString(R.string.url_app)+"belajarsaham/paginationkomentar.php?halaman="+page2;

        //shimmer layout from komentar
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);

        //swipe refresh
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Refreshing relaunches this screen with its own intent and finishes the current one, so
        // the new instance's onCreate loads the comments again; overridePendingTransition(0, 0) on
        // both sides of the switch removes the transition animation.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                finish();
                // With both times at 1000 ms, the timer ticks once at start, which starts the
                // shimmer, and about one second later stops and hides the shimmer, shows the list
                // and clears the refresh spinner.
                new CountDownTimer(1000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        shimmerFrameLayout.startShimmer();

                    }
                    @Override
                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility( View.VISIBLE );
                    }
                }.start();
            }
        });

        videoView = (VideoView) findViewById(R.id.video_view_id);
        progressBar22 = (ProgressBar)findViewById(R.id.progress_video);
        imageViewPost = (ImageView) findViewById(R.id.image_view_id);

        ibb = findViewById(R.id.ibb);
        ibb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        idfeeder = (TextView)findViewById(R.id.id_feed);
        id_gambar = (TextView)findViewById(R.id.id_gambar);
        id_video = (TextView)findViewById(R.id.id_video);
        name = (TextView)findViewById(R.id.username);
        pesan = (TextView)findViewById(R.id.isi_pesan);
        tanggal = (TextView)findViewById(R.id.tanggal);
        profil_image = (ImageView)findViewById(R.id.profile_image);
        progressBar = (ProgressBar)findViewById(R.id.progress);

        // The extras carry the post as strings: poster name, date, feed id, avatar URL under
        // imageview, message text, and the image and video values; the feed id kept in idfeeder is
        // what the requests below send.
        Bundle bundle = getIntent().getExtras();
        String n = bundle.getString("name");
        String t = bundle.getString("tanggal");
        String i = bundle.getString("idfeed");
        String im = bundle.getString("imageview");
        String p = bundle.getString("pesan");
        String igb = bundle.getString("image");
        String vd = bundle.getString("video");

        idfeeder.setText(i);
        id_gambar.setText(igb);
        id_video.setText(vd);
        name.setText(n);
        tanggal.setText(t);
        pesan.setText(p);
        Glide.with(this).load(im).into(profil_image);

        //menampilkan user
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        profile_send = (CircleImageView)findViewById(R.id.profile_send);
        username_send = (TextView)findViewById(R.id.username_send);
        image_send = (TextView)findViewById(R.id.image_send);
        iduserid = (TextView)findViewById(R.id.id_user);
        // Fires on every change to the profile document, keeping the sender id, avatar URL and
        // name current, until onDestroy removes it. The text views hold these values for the
        // request parameters.
        profileRegistration = FirebaseFirestore.getInstance().collection("Users")
                .document(firebaseUser.getUid())
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                        // No snapshot is delivered when the listener fails
                        if (value == null) {
                            return;
                        }
                        // getString returns null for a missing field, and the text view then shows
                        // empty text, which is what the requests would send.
                        iduserid.setText(value.getString("id"));
                        image_send.setText(value.getString("image"));
                        Glide.with(DetailsFeedActivity.this).load(value.getString("image")).into(profile_send);
                        username_send.setText(value.getString("username"));
                    }
                });
        //tampil komentar dari database
        recyclerView = findViewById(R.id.recylerview_comment);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter gets the same list instance that the response listener appends to, so
        // calling notifyDataSetChanged after each add is what makes new rows appear.
        userRVAdapter = new ItemAdapterFeedDetails(list);
        recyclerView.setAdapter(userRVAdapter);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Comments are fetched once per onCreate. The server answers with a JSON array of comment
        // objects read by field name, and optString turns a missing field into an empty string.
        String url = getString(R.string.url_app)+"belajarsaham/paginationkomentar.php";
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i=0;i<array.length();i++){
                                JSONObject jsonObject = (JSONObject)array.get(i);
                                list.add(new ItemProductFeedDetails(
                                        jsonObject.optString("username"),
                                        jsonObject.optString("imageview"),
                                        jsonObject.optString("pesan"),
                                        jsonObject.optString("tanggal"),
                                        jsonObject.optString("idkomentar"))
                                );
                                // These steps run inside the loop, so they happen only when at
                                // least one comment arrives; an empty array leaves the shimmer in
                                // place. notifyDataSetChanged runs after every row, not once at
                                // the end.
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                userRVAdapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged; rows parsed and added before the
                            // bad element stay in the list.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network failure is ignored here, so the shimmer stays and no rows are
                    // added.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ){
            @Override
            protected Map<String,String> getParams(){
                Map<String ,String > params = new HashMap<String, String>();
                params.put("search",idfeeder.getText().toString());
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
        //tampilkan id  saat mengklik tombol reply
        balasidkomentar = findViewById(R.id.idkomentar_balas);
        balasiduser = findViewById(R.id.iduser_balas);
        balasanlayout = (ConstraintLayout) findViewById(R.id.layout_pop);
        txtbalasid = (TextView)findViewById(R.id.text_balasid);
        //POP
        pop_layout = (ConstraintLayout) findViewById(R.id.layout_pop);
        btn_popup = (ImageButton)findViewById(R.id.close_balas);
        // Closing the reply bar hides it, restores the default hint and clears text_balasid. With
        // the hint no longer equal to the reply marker, the next send posts a new comment.
        btn_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_layout.setVisibility(View.GONE);
                textInputLayout.setHint("Tulis Di Sini");
                txtbalasid.setText("");
            }
        });
        //reply comment
        textInputLayout = (EditText)findViewById(R.id.berkomentar);
        btn_send = (ImageButton)findViewById(R.id.button_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is refused; text made only of spaces counts as a message.
                String pesanan = textInputLayout.getText().toString();
                if (pesanan.isEmpty()){
                    Toast.makeText(DetailsFeedActivity.this, "Tulis Komentar Di Kolom Komentar", Toast.LENGTH_SHORT).show();
                }else {
                    // Reply mode is chosen only when the hint is exactly "Balas Pesan @~"; any
                    // other hint sends the text as a new comment on the post.
                    if (textInputLayout.getHint().toString().equals("Balas Pesan @~")){
                        // The send button is hidden while the request is in flight; every outcome
                        // restores it or restarts the screen.
                        progressBar.setVisibility(View.VISIBLE);
                        btn_send.setVisibility(View.GONE);
                        //reply
                        String url = getString(R.string.url_app)+"belajarsaham/balaskomentar.php";
                        StringRequest request = new StringRequest(
                                Request.Method.POST,
                                url,
                                new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    // Only kode equal to "1" counts as success. Both
                                                    // that and any other kode restart the screen to
                                                    // reload the comments, the latter after a failure
                                                    // toast; a body that is not JSON keeps the screen
                                                    // and restores the send button.
                                                    JSONObject object = new JSONObject(response);
                                                    String kode = object.optString("kode");
                                                    if (kode.equals("1")){
                                                        progressBar.setVisibility(View.GONE);
                                                        btn_send.setVisibility(View.VISIBLE);
                                                        overridePendingTransition(0, 0);
                                                        startActivity(getIntent());
                                                        overridePendingTransition(0, 0);
                                                        finish();
                                                    }else {
                                                        progressBar.setVisibility(View.GONE);
                                                        balasanlayout.setVisibility(View.GONE);
                                                        pop_layout.setVisibility(View.GONE);
                                                        Toast.makeText(DetailsFeedActivity.this, "Gagal Balas Komentar", Toast.LENGTH_SHORT).show();
                                                        overridePendingTransition(0, 0);
                                                        startActivity(getIntent());
                                                        overridePendingTransition(0, 0);
                                                        finish();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    gagalBalasKomentar();
                                                }
                                            }
                                        },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        gagalBalasKomentar();
                                    }
                                }
                        ) {@Override
                        protected Map<String,String> getParams(){
                            Map<String,String > param = new HashMap<String, String>();
                            // The reply targets the comment id in idkomentar_balas, which must be
                            // filled before sending. The name and avatar come from the text views
                            // the Firestore listener fills, so they are empty if it has not
                            // delivered yet.
                            param.put("idkomentar",balasidkomentar.getText().toString());
                            param.put("iduser",firebaseUser.getUid());
                            param.put("username",username_send.getText().toString());
                            param.put("imageview",image_send.getText().toString());
                            param.put("komentar",textInputLayout.getText().toString());
                            return param;
                        }

                        };
                        // Queued through MySingleton, the same path used for loading the list and
                        // for new comments.
                        MySingleton.getInstance(DetailsFeedActivity.this).addToRequestQueue(request);
                    }else {
                        //comment

                        progressBar.setVisibility(View.VISIBLE);
                        btn_send.setVisibility(View.GONE);

                        // "HH" is hour 0-23, so half past midnight is written as 00:30:00. The
                        // device's default time zone and locale apply.
                        calendar = Calendar.getInstance();
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        tanggalKomentar = simpleDateFormat.format(calendar.getTime());

                        savenote();
                    }
                }
            }

            // Posts a new comment on this feed post, timestamped with tanggalKomentar, which must be
            // set before this runs.
            private void savenote(){
                String url = getString(R.string.url_app)+"belajarsaham/createkomentar.php";
                StringRequest request = new StringRequest(
                        Request.Method.POST,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any response containing the character 1 counts as success, for
                                // example "1" or {"kode":"1"}; otherwise a failure toast is shown.
                                // Both branches then restart the screen with the same intent.
                                if (response.contains("1")){
                                    progressBar.setVisibility(View.GONE);
                                    btn_send.setVisibility(View.VISIBLE);
                                    overridePendingTransition(0, 0);
                                    startActivity(getIntent());
                                    overridePendingTransition(0, 0);
                                    finish();
                                }else {
                                    progressBar.setVisibility(View.GONE);
                                    balasanlayout.setVisibility(View.GONE);
                                    pop_layout.setVisibility(View.GONE);
                                    Toast.makeText(DetailsFeedActivity.this, "Gagal Balas Komentar", Toast.LENGTH_SHORT).show();
                                    overridePendingTransition(0, 0);
                                    startActivity(getIntent());
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                gagalBalasKomentar();
                            }
                        }
                ) {
                    @Override
                    protected Map<String,String> getParams(){
                        Map<String,String > param = new HashMap<String, String>();
                        // id is the feed post id from the extras; tanggal is the device-local
                        // timestamp formatted when send was tapped.
                        param.put("id",idfeeder.getText().toString());
                        param.put("iduser",firebaseUser.getUid());
                        param.put("username",username_send.getText().toString());
                        param.put("imageview",image_send.getText().toString());
                        param.put("pesan",textInputLayout.getText().toString());
                        param.put("tanggal",tanggalKomentar);
                        return param;
                    }

                };
                MySingleton.getInstance(DetailsFeedActivity.this).addToRequestQueue(request);
            }
        });
    }
    //on back press
    @Override
    public void onBackPressed() {
        // Closes the screen directly through finish(), without calling the superclass method.
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /** A reply or comment that was not sent: the send button comes back and the user is told. */
    private void gagalBalasKomentar() {
        // Unlike the paths where the server answered, this keeps the screen in place, so the typed
        // text stays in the input for another try.
        progressBar.setVisibility(View.GONE);
        btn_send.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Gagal Balas Komentar", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Removing the registration stops Firestore snapshots from writing into this screen's
        // views after it is destroyed; it runs before super.onDestroy.
        profileRegistration.remove();
        super.onDestroy();
    }

}
