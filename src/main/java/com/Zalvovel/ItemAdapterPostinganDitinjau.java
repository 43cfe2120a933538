/*
 * Shows the user's posts that are still under review as RecyclerView rows. Each row can be opened
 * to see its details or marked as deleted. onBindViewHolder copies each item's values into the
 * row's TextViews, and those views then serve as the row's storage: the delete dialog and onlick
 * read their values back from them, so they act on whatever was bound last. Each holder also
 * writes its context into the adapter's shared context field, which onlick uses to start
 * activities. Details open only for a signed-in user with a verified email; anyone else is sent to
 * AccountEarly.
 */
package com.Zalvovel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorleza.saham.R;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.AccountEarly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemAdapterPostinganDitinjau extends RecyclerView.Adapter<ItemAdapterPostinganDitinjau.ItemViewHolder> {

    /**
     * The adapter keeps the caller's list reference as is, and getItemCount reads its size
     * directly, so edits made elsewhere appear once the adapter is notified.
     */
    public List<ItemProductPostinganDitinjau> list;
    private OnItemClickListener listener;
    /**
     * Every ItemViewHolder constructor overwrites this field, so it holds the context of the most
     * recently created row, and all rows use it to start activities.
     */
    private Context context;
    FirebaseUser firebaseUser;

    public ItemAdapterPostinganDitinjau(List<ItemProductPostinganDitinjau> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params of item_ditinjau apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ditinjau,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        //BIND TEXT KE INTERFACE
        holder.tanggal.setText(list.get(position).getTanggal());
        holder.idfeed.setText(list.get(position).getIdfeed());
        holder.pesan.setText(list.get(position).getPesan());
        // Image and video values go into TextViews as well, so the label below and onlick can read
        // them back from the row.
        holder.idgambar.setText(list.get(position).getImage());
        holder.idvideo.setText(list.get(position).getVideo());

        // The string "false" marks a missing image or video; with both present the label names
        // both.
        if(holder.idgambar.getText().equals("false") && holder.idvideo.getText().equals("false")){
            holder.jenisposting.setText("Teks Saja");
        }else if(holder.idgambar.getText().equals("false") ){
            // Reached when only the image is "false"; for example, an image of "false" and a video
            // URL give the label Teks + Video.
            holder.jenisposting.setText("Teks + Video");
        }else if(holder.idvideo.getText().equals("false")){
            holder.jenisposting.setText("Teks + Gambar");
        }else{
            holder.jenisposting.setText("Teks + Gambar + Video");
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
        ProgressBar progressBar;
        private TextView idfeed;
        AdView adView;
        TextView iklanfeed;
        private TextView pesan;
        TextView idgambar;
        TextView idvideo;
        TextView jenisposting;
        ImageView image;
        VideoView videoView;
        private TextView tanggal;
        ImageButton dots;
        RelativeLayout relativeLayout;

        private View view;
        FirebaseUser firebaseUser;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            videoView = itemView.findViewById(R.id.video_view);
            image = itemView.findViewById(R.id.image_viewer);
            progressBar = itemView.findViewById(R.id.progress_video);
            jenisposting = itemView.findViewById(R.id.jenis_posting);
            dots = itemView.findViewById(R.id.dotss);
            // This listener is registered before idfeed is looked up below. That works because
            // idfeed is read only when the dialog's positive button is pressed, after the
            // constructor has assigned it.
            dots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
                    //judul dan pesan dialog box
                    builder.setTitle("Hapus Postingan");
                    builder.setMessage("Apakah Kamu Yakin Untuk Menghapusnya ?");
                    //kalau yakin maka akan menjalankan bro
                    builder.setPositiveButton("Yakin", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The document id comes from the idfeed view, which holds the value
                            // bound for the row's current position, so a recycled holder targets
                            // the post it is showing now.
                            DocumentReference updateFeed = FirebaseFirestore.getInstance()
                                    .collection("Feed")
                                    .document(idfeed.getText().toString());
                            Map<String,Object> updateStatusFeed = new HashMap<>();
                            // The document is not removed; only its statusfeed field changes, and
                            // update() leaves the other fields as they are. Nothing here waits for
                            // the write to finish.
                            updateStatusFeed.put("statusfeed","delete_saatditinjau");
                            updateFeed.update(updateStatusFeed);

                        }
                    });

                    //tombol untuk membatalkan
                    builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
            //FIND_BY_ID
            idfeed = (TextView)itemView.findViewById(R.id.id_feed);
            pesan = (TextView)itemView.findViewById(R.id.isi_pesan);
            tanggal = (TextView)itemView.findViewById(R.id.tanggal);

            idgambar = (TextView)itemView.findViewById(R.id.id_gambarr);
            idvideo = (TextView)itemView.findViewById(R.id.id_videoo);

            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

            //RELATIVE LAYOUT
            relativeLayout = (RelativeLayout)itemView.findViewById(R.id.relative_feed);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onlick();
                }
            });
         }

        /**
         * Reads the sign-in state at click time rather than using the value cached in the
         * constructor, so a sign-in or email verification made after the row was created counts.
         */
        public void onlick(){
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if(firebaseUser!=null && firebaseUser.isEmailVerified()){
                //MENDAPATKAN STRING UNTUK DI SIMPAN KE INTENT
                String tValue = tanggal.getText().toString();

                String pValue = pesan.getText().toString();
                String iValue = idfeed.getText().toString();

                String gValue = idgambar.getText().toString();
                String vValue = idvideo.getText().toString();

                //DI MASUKAN KE DALAM BUNDLE
                Bundle bundle = new Bundle();

                // These keys are the names under which the receiving activity finds the values in
                // its extras; image and video pass through unchanged, including the "false"
                // marker.
                bundle.putString("tanggal",tValue);
                bundle.putString("pesan",pValue);
                bundle.putString("idfeed",iValue);
                bundle.putString("image",gValue);
                bundle.putString("video",vValue);

                //MEMBUAT INTENT KE HALAMAN DETAIL FEED
                Intent intent = new Intent(context , DitinjauFeedDetails.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }else{
                context.startActivity(new Intent(context, AccountEarly.class));
            }

        }

    }
}
