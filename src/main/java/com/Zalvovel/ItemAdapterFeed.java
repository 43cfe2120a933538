/*
 * Binds each feed post to a row of the item_feed layout: author, date, text, an optional image, an
 * auto-looping video, an optional native ad, and a like button backed by three POST endpoints
 * under the app's base URL. Each bind copies the list item's fields onto the ItemViewHolder. It
 * then queues two requests on the shared MySingleton queue, one for the like count and one for
 * whether the current user liked the post, and their replies update the row's views. The holder
 * keeps the like state as the text of idcheckstatus and the count in jumlahsuka2, and the like tap
 * reads and changes both. The adapter's context field is set by every holder constructor and is
 * read when a native ad is requested.
 */
package com.Zalvovel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dorleza.saham.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.user.AccountEarly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list is held by reference, not copied, so changes the caller makes to it show only after the
 * adapter is notified.
 */
public class ItemAdapterFeed extends RecyclerView.Adapter<ItemAdapterFeed.ItemViewHolder>
{

  public  List<ItemProductFeed> list;
  /**
   * Set by each ItemViewHolder constructor to its view's context, so it holds the context of the
   * most recently created holder; onBindViewHolder reads it to get the native ad unit string.
   */
  private Context context;

    public ItemAdapterFeed(List<ItemProductFeed> list) {
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position: row 3 has id 3 whatever post is in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only hands a recycled holder back to
        // the position it was built for; a list of 50 posts can create up to 50 types.
        return position;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = layoutInflater.inflate (R.layout.item_feed, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

                // Start time for the bind-duration log at the end of this method.
                long start = System.currentTimeMillis();
                 ItemProductFeed item = list.get(position);
                // Every field is copied onto the holder so onlick and the listeners below read the
                // post this row shows; iklanfeed, idgambar and idvideo must be non-null because
                // equals is called on them.
                holder.iklanfeed = item.getIklan();
                holder.imagetoprofile = item.getImageview();
                // The lowercased text is also what onlick later sends as the name.
                holder.name.setText(item.getUsername().toLowerCase());
                holder.tanggal.setText(item.getTanggal());
                holder.id = item.getId();
                holder.idfeed = item.getIdfeed();
                holder.pesan.setText(item.getPesan());
                holder.idgambar = item.getImage();
                holder.idvideo = item.getVideo();
                // Read again on each bind; the like-status request below sends this user's uid.
                holder.firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

                 Glide.with(holder.itemView.getContext()).load(holder.imagetoprofile).into(holder.profil_image);

        //native ads

        if(holder.iklanfeed.equals("native"))
        {
            // Native ad rows hide the like count and show the TemplateView instead.
            holder.jumlahsuka.setVisibility(View.GONE);
            holder.nativeads.setVisibility(View.VISIBLE);
            MobileAds.initialize(holder.itemView.getContext());

            MobileAds.initialize(holder.itemView.getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });


            // The ad unit id comes from the adapter's context field, so at least one holder must
            // already exist; the loaded ad goes into the nativeads21 template found in this row's
            // own view.
            AdLoader adLoader = new AdLoader.Builder(holder.itemView.getContext(), context.getString(R.string.nativeads_unit))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            TemplateView template = holder.itemView.findViewById(R.id.nativeads21);
                            template.setNativeAd(nativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();


            // A fresh ad is requested on every bind of an ad row.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        else
        {
            // Rows without the "native" marker keep the template hidden, which also undoes a
            // previous bind of the same holder.
            holder.nativeads.setVisibility(View.GONE);
        }

        //image handling

        if(holder.idgambar.equals("false"))
        {
          // The literal "false" marks a post without an image; any other value is handed to Glide
          // as the image source.
          holder.image.setVisibility(View.GONE);
        }
        else
        {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(holder.idgambar).into(holder.image);
        }

        //video handling
        // video plays automatically, without controls
        if(holder.idvideo.equals("false"))
        {
        // Same "false" marker for video: no video means no spinner and no video frame.
        holder.progressBar2.setVisibility(View.GONE);
        holder.frameLayoutVideo.setVisibility(View.GONE);
        }
         else {

            Uri uri = Uri.parse(holder.idvideo);

            // The spinner stays until the player reports it is prepared.
            holder.progressBar2.setVisibility(View.VISIBLE);

            // A small thumbnail from the video path becomes the VideoView background, so the row
            // shows a frame before playback starts.
            Bitmap bMap = ThumbnailUtils.createVideoThumbnail(holder.idvideo, MediaStore.Video.Thumbnails.MINI_KIND);
            Drawable drawable = new BitmapDrawable(holder.itemView.getResources(), bMap);

            holder.videoView.setBackground(drawable);
            holder.frameLayoutVideo.setVisibility(View.VISIBLE);

            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Once prepared, the spinner goes and playback starts with no user action.
                    holder.progressBar2.setVisibility(View.GONE);
                    mediaPlayer.start();

                }
            });

            holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    holder.progressBar2.setVisibility(View.GONE);

                    // Starting again on completion makes the video loop.
                    mediaPlayer.start();

                }
            });



            // The URI is set after both listeners, so they are already in place when preparation
            // begins.
            holder.videoView.setVideoURI(uri);

        }





        //jumlah suka
        String Url = holder.itemView.getContext().getResources().getString(R.string.url_app)+"belajarsaham/numberoflike.php";
        // numberoflike.php takes the feed id as likeidfeed and replies with the count as plain
        // text.
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.d("Tested", "checkk1" + response);

                       // Whitespace around the number is dropped; a reply that is still not an
                       // integer leaves the count as it was.
                       try {
                           holder.jumlahsuka2 = Integer.parseInt(response.trim());
                           // A reply of " 12\n" becomes 12 and the row shows "12 Suka".
                           holder.jumlahsuka.setText(holder.jumlahsuka2+" Suka");
                       } catch (NumberFormatException e) {
                           e.printStackTrace();
                       }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("likeidfeed", holder.idfeed);
                return params;
            }
        };
        // Queued on the app-wide MySingleton queue; the reply can arrive after the row has
        // scrolled away.
        MySingleton.getInstance(holder.itemView.getContext()).addToRequestQueue(stringRequest1);


        String Url1 = holder.itemView.getContext().getResources().getString(R.string.url_app)+"belajarsaham/checklikefeed.php";
        // checklikefeed.php gets the user id and feed id and replies with a JSON array of objects
        // carrying statuslike.
        StringRequest stringRequest25 = new StringRequest(Request.Method.POST, Url1, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {

                     try
                     {
                     // Each object overwrites idcheckstatus, so with several objects the last one
                     // decides the state; an empty array leaves the row as it was.
                     JSONArray arrayresult = new JSONArray(response);
                     for(int x = 0; x < arrayresult.length(); x++){
                         JSONObject object1 = (JSONObject) arrayresult.get(x);

                                       holder.idcheckstatus.setText(object1.optString("statuslike"));

                                       if(object1.optString("statuslike").equals("like")) {

                                        // A "like" status draws the filled heart.
                                        holder.btn_like.setBackgroundResource(R.drawable.ic_heart__1_);
                                        // The text ends as "like", which the tap handler checks to
                                        // decide whether to send a like.
                                        holder.idcheckstatus.setText("");
                                        holder.idcheckstatus.setText("like");

                                      }
                                      else
                                      {
                                          // Any other status draws the outline heart, and
                                          // idcheckstatus keeps that value, so a tap will send a
                                          // like.
                                          holder.btn_like.setBackgroundResource(R.drawable.ic_heart);


                                      }

                         }

                     } catch (JSONException e) {
                       // A reply that is not a JSON array only prints the error; the button keeps
                       // its current look.
                       e.printStackTrace();
                      }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // firebaseUser was read at this bind. With no signed-in user, getUid throws here and
                // the request ends in the error listener, which ignores it.
                params.put("searchid", holder.firebaseUser.getUid());
                params.put("searchfeed", holder.idfeed);
                return params;
            }
        };
        MySingleton.getInstance(holder.itemView.getContext()).addToRequestQueue(stringRequest25);


        // Set on each bind, so the listener always refers to the current post's holder fields.
        holder.btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Animation myAnim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.bounce);

                // Use bounce interpolator
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);

                // The bounce plays on every tap, liked or not.
                holder.btn_like.startAnimation(myAnim);

                if( holder.idcheckstatus.getText().toString().equals("like"))
                {

                    // A post already marked like only redraws the filled heart; no request is
                    // sent, so a like cannot be undone from here.
                    holder.btn_like.setBackgroundResource(R.drawable.ic_heart__1_);
                }
                else
                {
                    // Read at tap time, so a sign-in made after the row was bound counts.
                    holder.firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    holder.btn_like.setBackgroundResource(R.drawable.ic_heart__1_);
                    // The count rises before the server answers: a row showing "4 Suka" shows "5
                    // Suka" at once. If the count reply has not come yet, jumlahsuka2 holds its
                    // earlier value, 0 for a new holder, so the row shows "1 Suka".
                    holder.jumlahsuka2 = holder.jumlahsuka2 + 1;
                    holder.idcheckstatus.setText("like");
                    holder.jumlahsuka.setText(holder.jumlahsuka2+" Suka");


                    // likefeed.php receives the user id, feed id and statuslike=like; a successful
                    // reply is ignored.
                    String Url = holder.itemView.getContext().getResources().getString(R.string.url_app)+"belajarsaham/likefeed.php";
                    StringRequest stringRequest2 = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {


                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Log.d("Error.Re", String.valueOf(error.getMessage()));
                            // The like was not stored, so the row goes back to how it was before
                            // the tap.
                            holder.jumlahsuka2 = holder.jumlahsuka2 - 1;
                            // Clearing the status lets a later tap try the like again.
                            holder.idcheckstatus.setText("");
                            holder.jumlahsuka.setText(holder.jumlahsuka2+" Suka");
                            holder.btn_like.setBackgroundResource(R.drawable.ic_heart);

                            String check = error.getMessage();
                            // When the message equals the text of the NullPointerException that
                            // getUid raises on a null user, nobody is signed in and the account
                            // screen opens; any other error only rolls the row back.
                            if("java.lang.NullPointerException: Attempt to invoke virtual method 'java.lang.String com.google.firebase.auth.FirebaseUser.getUid()' on a null object reference".equals(check))
                            {
                                Intent intent = new Intent(holder.itemView.getContext(), AccountEarly.class);
                                holder.itemView.getContext().startActivity(intent);
                            }
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            // getParams runs when Volley builds the request body, using the user
                            // read at tap time.
                            params.put("id", holder.firebaseUser.getUid());
                            params.put("idfeed", holder.idfeed);
                            params.put("statuslike", "like");
                            return params;
                        }
                    };
                    MySingleton.getInstance(holder.itemView.getContext()).addToRequestQueue(stringRequest2);
                }

            }
        });


      holder.tested();
      long end = System.currentTimeMillis();
      // Logged with the context's string form as tag, e.g. "bindView time: 12"; the requests are
      // asynchronous, so this covers only setting them up and queuing them.
      Log.i(String.valueOf(holder.itemView.getContext()),"bindView time: " +(end-start));
    }

    @Override
    public int getItemCount() {
        // Ad rows are ordinary list items, so they count toward this size.
        return list.size();
    }


    /**
     * Inner, not static, so its constructor can write the adapter's context field.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{

        /**
         * Copies of the bound post's fields, set in onBindViewHolder and read by onlick and the
         * request parameters.
         */
        String iklanfeed;
        String id;
        String idfeed ;
        String idgambar;
        String idvideo;
        String imagetoprofile;

        FirebaseUser firebaseUser;
         ImageButton btn_like;
         TemplateView nativeads;
        /**
         * Like count as last shown; changed by the count reply, a tap, and a failed like.
         */
        int jumlahsuka2;
        /**
         * idcheckstatus holds "like" when the current user has liked the post; the tap handler
         * decides from this text.
         */
        TextView idcheckstatus, jumlahsuka;

         VideoView videoView;
         FrameLayout frameLayoutVideo;
         ImageView image;
         ProgressBar progressBar2;
         TextView pesan;

        TextView name;
        TextView  tanggal;
        ImageView profil_image;
        boolean liked;

        ImageView imagecomment;


        MediaMetadataRetriever mediaMetadataRetriever;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // Overwrites the adapter-wide context, so the most recently built holder's context is
            // the one used.
            context	= itemView.getContext();
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

            nativeads  = itemView.findViewById(R.id.nativeads21);
            // Hidden until a bind shows it for an ad row.
            nativeads.setVisibility(View.GONE);

            jumlahsuka = itemView.findViewById(R.id.jumlahsuka);
            videoView  = itemView.findViewById(R.id.video_view);
            progressBar2 = itemView.findViewById(R.id.progressssss);
            image = itemView.findViewById(R.id.image_viewer);
            idcheckstatus = itemView.findViewById(R.id.id_check_status);
            frameLayoutVideo = itemView.findViewById(R.id.framelayout_video);
            btn_like = itemView.findViewById(R.id.like);
            name = (TextView) itemView.findViewById(R.id.username);
            pesan = (TextView) itemView.findViewById(R.id.isi_pesan);
            tanggal = (TextView) itemView.findViewById(R.id.tanggal);
            profil_image = (ImageView) itemView.findViewById(R.id.profile_image);
            imagecomment = (ImageView) itemView.findViewById(R.id.comment);
            imagecomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap on the comment icon runs the sign-in check and navigation in onlick.
                    onlick();
                }
            });
        }




        /**
         * Opens the post's details only for a signed-in user whose email is verified; everyone
         * else is sent to AccountEarly. Name, date and message come from the views, so the name is
         * the lowercased text the bind set.
         */
        public void onlick()
        {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            firebaseUser = mAuth.getCurrentUser();
            if (firebaseUser != null && firebaseUser.isEmailVerified()) {
                // user is verified, open the feed details

                String nameuser = name.getText().toString();
                String dates = tanggal.getText().toString();
                String isi_pesan = pesan.getText().toString();
                //send bundle ......
                Bundle bundle = new Bundle();
                bundle.putString("name", nameuser);
                bundle.putString("tanggal", dates);
                bundle.putString("imageview", imagetoprofile);
                bundle.putString("pesan", isi_pesan);
                bundle.putString("idfeed",idfeed);
                bundle.putString("image",idgambar);
                bundle.putString("video",idvideo);

                // Started from the adapter's shared context, that of the last holder built.
                Intent intent = new Intent(context, DetailsFeedActivity.class);
                //kirim..
                intent.putExtras(bundle);
                context.startActivity(intent);

            } else {
                // not signed in or email not verified: go to the account screen
                Intent intent = new Intent(context, AccountEarly.class);
                context.startActivity(intent);
            }

        }

        public final void tested() {

        }


    }


}
