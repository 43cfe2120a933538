/*
 * Binds a list of reply comments into RecyclerView rows, each showing a username, the comment text
 * and a profile picture. The adapter keeps the list reference it is given and reads it on every
 * bind, so changes to that list appear once the adapter is notified.
 */
package com.Zalvovel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorleza.saham.R;

import java.util.List;

public class ItemAdapterBalasanKomentar extends RecyclerView.Adapter<ItemAdapterBalasanKomentar.ItemViewHolder> {
    public List<ItemProductBalasanKomentar> list;
    private Context context;

    public ItemAdapterBalasanKomentar(List<ItemProductBalasanKomentar> list) {
        this.list = list;
    }

    @Override
    public ItemAdapterBalasanKomentar.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_details_balas, parent, false);
        return new ItemAdapterBalasanKomentar.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemAdapterBalasanKomentar.ItemViewHolder holder, int position) {
        holder.imager.setText(list.get(position).getImageview());
        holder.komentar.setText(list.get(position).getKomentar());
        holder.username.setText(list.get(position).getUsername());
        // The image URL was just placed in the imager text view, and Glide loads the picture from
        // that view's text into profile_image.
        Glide.with(holder.itemView.getContext()).load(holder.imager.getText().toString()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView imager,komentar,username;
        private View view;
        private ImageView imageView;

        public ItemViewHolder(View view) {
            super(view);
            // Each new holder sets the adapter's shared context field to the context of its own
            // view.
            context = view.getContext();

            imager=view.findViewById(R.id.imager);
            komentar=view.findViewById(R.id.isi_pesan2);
            username=view.findViewById(R.id.username);
            imageView = view.findViewById(R.id.profile_image);
        }

    }
}
