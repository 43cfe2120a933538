/*
 * Shows published feed posts as RecyclerView rows. Each row is either a normal post or, when the
 * item's iklan value is "tampil", an AdMob banner in place of the post. onBindViewHolder copies
 * item values into the row's TextViews and loads the profile picture and post image with Glide. It
 * also starts looping video playback that pauses while buffering is below 10 percent. The holder's
 * click handlers read the views back in onlick, which passes them to DetailsFeedActivity for a
 * user with a verified email or opens AccountEarly otherwise; each holder writes its context into
 * the shared adapter field used for that.
 */
package com.Zalvovel;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorleza.saham.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.user.AccountEarly;

import java.util.List;

public class ItemAdapterPostinganPublished extends RecyclerView.Adapter<ItemAdapterPostinganPublished.ItemViewHolder> {

    public List<ItemProductPostinganPublished> list;
    private OnItemClickListener listener;
    /**
     * Each holder constructor overwrites this field, so it holds the context of the most recently
     * created row, shared by all rows when starting activities.
     */
    private Context context;
    FirebaseUser firebaseUser;

    public ItemAdapterPostinganPublished(List<ItemProductPostinganPublished> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params for item_feed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        //MENAMPILKAN ADVERTISING
        holder.iklanfeed.setText(list.get(position).getIklan());

        //MEMBINDING IMAGE
        if(!list.get(position).getImageview().isEmpty()){
            holder.imagetoprofile.setText(list.get(position).getImageview());
            Glide.with(holder.itemView.getContext()).load(list.get(position).getImageview()).into(holder.profil_image);
        }else{
            holder.imagetoprofile.setText("");
            Glide.with(holder.itemView.getContext()).clear(holder.profil_image);
        }


        //BIND TEXT KE INTERFACE
        holder.name.setText(list.get(position).getUsername().toLowerCase());
        holder.tanggal.setText(list.get(position).getTanggal());
        holder.id.setText(list.get(position).getId());
        holder.idfeed.setText(list.get(position).getIdfeed());
        holder.pesan.setText(list.get(position).getPesan());
        holder.idgambar.setText(list.get(position).getImage());
        holder.idvideo.setText(list.get(position).getVideo());

        //BIND GAMBAR KE INTERFACE
        if(list.get(position).getImage().equals("false")){
            holder.image.setVisibility(View.GONE);
        }else{
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(holder.idgambar.getText().toString()).into(holder.image);

        }

        //BIND VIDEO KE INTERFACE
        if(list.get(position).getVideo().equals("false")){
            holder.videoView.setVisibility(View.GONE);
        }else{
            // The spinner stays up until buffering reports enough data.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(holder.idvideo.getText().toString());
            holder.videoView.setVideoURI(uri);
            // The buffering listener can be attached only here, because the MediaPlayer instance
            // first becomes available once the video is prepared.
            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {

                            // This check runs on every buffering update. At 5 percent the video
                            // pauses and the spinner shows; at 40 it plays and the spinner hides.
                            // Playback can therefore switch back and forth as the buffered share
                            // changes.
                            if (percent < 10) {
                                holder.videoView.setVisibility(View.VISIBLE);
                                holder.videoView.pause();
                                holder.progressBar.setVisibility(View.VISIBLE);
                            } else {
                                holder.videoView.setVisibility(View.VISIBLE);
                                holder.videoView.start();
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });

            // Starting again on completion makes the video loop.
            holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    holder.videoView.start();
                    mp.start();
                }
            });
            // VideoView remembers a start() made before preparation and begins playing once
            // prepared.
            holder.videoView.start();
        }


        //KONDISI IKLAN FEED
        if(holder.iklanfeed.getText().toString().equals("tampil")){
            holder.relativeLayout.setVisibility(View.GONE);
            holder.adView.setVisibility(View.VISIBLE);
            //MEMBUAT REQUEST KE ADMOB
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.adView.loadAd(adRequest);
        }else{
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.adView.setVisibility(View.GONE);
        }


   }

    public interface OnItemClickListener{
        void onItemClick(DocumentSnapshot snapshot, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        VideoView videoView;
        ImageView image;
        ProgressBar progressBar;
        TextView id;
        private TextView idfeed;
        private TextView name;
        TextView iklanfeed;
        //ADVERTISING
        AdView adView;
        private TextView pesan;

        private TextView tanggal;
        private ImageView profil_image;
        TextView likeid;
        ImageView imagecomment;
        TextView imagetoprofile;

        TextView idgambar;
        TextView idvideo;
        RelativeLayout relativeLayout;
        private View view;
        FirebaseUser firebaseUser;
        public ItemViewHolder(@NonNull View view) {
            super(view);
            context = view.getContext();

            videoView = view.findViewById(R.id.video_view);
            image = view.findViewById(R.id.image_viewer);
            progressBar = view.findViewById(R.id.progress_video);

            //ADVERTISING
            iklanfeed = (TextView)view.findViewById(R.id.iklanfeed);
            adView = (AdView)view.findViewById(R.id.adView);

            //FIND_BY_ID
            id = (TextView)view.findViewById(R.id.id_user);
            idfeed = (TextView)view.findViewById(R.id.id_feed);
            name = (TextView)view.findViewById(R.id.username);
            pesan = (TextView)view.findViewById(R.id.isi_pesan);
            tanggal = (TextView)view.findViewById(R.id.tanggal);

            profil_image = (ImageView)view.findViewById(R.id.profile_image);
            likeid = (TextView)view.findViewById(R.id.like_id);
            imagecomment = (ImageView)view.findViewById(R.id.comment);
            imagetoprofile = (TextView)view.findViewById(R.id.imagetoprofile);
            idgambar = (TextView)view.findViewById(R.id.id_gambarr);
            idvideo = (TextView)view.findViewById(R.id.id_videoo);

            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

           // relativeLayout is assigned only below, but it is read when the comment icon is
           // tapped, after the constructor finishes. The tap then takes the same path as tapping
           // the row.
           imagecomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   relativeLayout.callOnClick();
                }
            });


            //RELATIVE LAYOUT
            relativeLayout = view.findViewById(R.id.relative_feed);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onlick();
                }
            });

      }

        /**
         * Re-reads the current user at click time; only a signed-in user with a verified email
         * gets the details screen, and anyone else is sent to AccountEarly.
         */
        public void onlick(){
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if(firebaseUser!=null && firebaseUser.isEmailVerified()){
                //MENDAPATKAN STRING UNTUK DI SIMPAN KE INTENT
                String nValue = name.getText().toString();
                String tValue = tanggal.getText().toString();
                // Carries the profile picture URL from imagetoprofile, which is "" when the item
                // had none.
                String iValue = imagetoprofile.getText().toString();
                String pValue = pesan.getText().toString();
                String feedValue = idfeed.getText().toString();
                String gValue = idgambar.getText().toString();
                String vValue = idvideo.getText().toString();

                //DI MASUKAN KE DALAM BUNDLE
                Bundle bundle = new Bundle();
                bundle.putString("name",nValue);
                bundle.putString("tanggal",tValue);
                bundle.putString("imageview",iValue);
                bundle.putString("pesan",pValue);
                bundle.putString("idfeed",feedValue);
                bundle.putString("image",gValue);
                bundle.putString("video",vValue);

                //MEMBUAT INTENT KE HALAMAN COMMETS FEED
                Intent intent = new Intent(context , DetailsFeedActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }else{
                context.startActivity(new Intent(context, AccountEarly.class));
            }

        }



    }
}
