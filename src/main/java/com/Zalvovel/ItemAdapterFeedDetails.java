/*
 * Shows the comments of one feed post, each in an item_feed_details row, with banner ad rows
 * marked by a special username. Tapping a comment's reply label writes the commenter's name and
 * comment id into static views of DetailsFeedActivity and opens the keyboard on its input field.
 * Each holder fetches its comment's replies from paginationbalaskomentar.php once, after its first
 * bind has put the comment id in the idkomentar view. It fills its own nested list with them and
 * lets the user expand or collapse it. The adapter's context field is set by each holder
 * constructor and used by showKeyboard.
 */
package com.Zalvovel;

import android.content.Context;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dorleza.saham.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemAdapterFeedDetails extends RecyclerView.Adapter<ItemAdapterFeedDetails.ItemViewHolder>  {

     FirebaseUser firebaseUser;
     public  List<ItemProductFeedDetails> list;

    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onItemClick(DocumentSnapshot documentSnapshot, int position);
    }

    /**
     * The list is kept by reference; the caller must notify the adapter after changing it.
     */
    public ItemAdapterFeedDetails(List<ItemProductFeedDetails> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only ever reused for the comment it
        // fetched the replies of.
        return position;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                 LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                 // attachToRoot is false because RecyclerView attaches the row itself.
                 View itemView = layoutInflater.inflate (R.layout.item_feed_details, viewGroup, false);
                 return new ItemViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
           ItemProductFeedDetails item = list.get(position);

          try {
              // Any exception thrown while starting the profile image load is printed and the bind
              // goes on.
              Glide.with(holder.itemView.getContext()).load(item.getImageview()).into(holder.profil_image);
          }catch(Exception e){
              e.printStackTrace();
          }

        // The username firebase_iklan_admob marks an ad row: the banner shows, the account layout
        // hides, and a new banner request is made on each bind.
        if(item.getUsername().equals("firebase_iklan_admob")) {

            holder.adView.setVisibility(View.VISIBLE);
            holder.relativeLayout.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.adView.loadAd(adRequest);

        }

        else
        {
            holder.adView.setVisibility(View.GONE);
            holder.relativeLayout.setVisibility(View.VISIBLE);
            // Only non-ad rows get a name; the lowercased name is also what the reply label
            // quotes.
            holder.name.setText(list.get(position).getUsername().toLowerCase());

        }

        // Message, date and comment id are set for ad rows too; the reply tap and the reply fetch
        // read the idkomentar text set here.
        holder.pesan.setText(list.get(position).getPesan());

        holder.tanggalan.setText(list.get(position).getTanggal());
        holder.idkomentar.setText(list.get(position).getIdkomentar());

    }
    /**
     * Uses the context stored by the most recently built holder. showSoftInput leaves a keyboard
     * that is already showing open.
     */
    public void showKeyboard() {
        // Relies on a holder having been built so context is non-null.
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Targets the static input field of DetailsFeedActivity, so that activity must have set it
        // up.
        manager.showSoftInput(DetailsFeedActivity.textInputLayout, 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){

        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Row part holding the author's account details; hidden on ad rows.
         */
        ConstraintLayout relativeLayout;
        private TextView name;
        private TextView pesan;
        ImageView profil_image;


        private TextView balaspesan;


        private TextView tanggalan;
        private TextView idkomentar;

        AdView adView;

        public ImageButton imageButton2;
        private ConstraintLayout constraintLayout;
        private RecyclerView expandableview;
        /**
         * Owned by this holder and shared with its nested adapter, so adding to it and then
         * notifying shows the replies.
         */
        private List<ItemProductBalasanKomentar> itemProductBalasanKomentars = new ArrayList<>();
        private TextView textlihat;
        Button lihatt;
        private String url;
        private String search;
        private ItemAdapterBalasanKomentar itemAdapterBalasanKomentar;

        private View view;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each new holder replaces the adapter's context with its own.
            context	= itemView.getContext();


            //kita check apakah gambar admob ataukah gambar bukan...
            relativeLayout = (ConstraintLayout) itemView.findViewById(R.id.account);
            adView = itemView.findViewById(R.id.adView2);

            name = (TextView) itemView.findViewById(R.id.username);
            pesan = (TextView) itemView.findViewById(R.id.isi_pesan);
            profil_image = (ImageView) itemView.findViewById(R.id.profile_image);
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            balaspesan = (TextView) itemView.findViewById(R.id.balaspesan);

            tanggalan = (TextView) itemView.findViewById(R.id.tanggalan);
            idkomentar = (TextView) itemView.findViewById(R.id.idkomentar_balasan);

            // Reply tap: prepares DetailsFeedActivity's input to answer this comment.
            balaspesan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The label quotes the name currently shown in this row.
                    DetailsFeedActivity.txtbalasid.setText("Membalas Pesan @~"+name.getText().toString());
                    // Copies this row's comment id into balasidkomentar.
                    DetailsFeedActivity.balasidkomentar.setText(idkomentar.getText().toString());
                    // The input gets focus before showKeyboard asks the input method to show for
                    // it.
                    DetailsFeedActivity.textInputLayout.requestFocus();
                    DetailsFeedActivity.balasanlayout.setVisibility(View.VISIBLE);
                    DetailsFeedActivity.textInputLayout.setHint("Balas Pesan @~");
                    DetailsFeedActivity.textInputLayout.setHintTextColor(itemView.getResources().getColor(R.color.gnt_outline));
                    showKeyboard();
                }
            });

            imageButton2 = itemView.findViewById(R.id.imageButton2);

            constraintLayout  = itemView.findViewById(R.id.cslayout2);
            expandableview = (RecyclerView) itemView.findViewById(R.id.lihatbalasan);
            textlihat = itemView.findViewById(R.id.text_lihat);
            lihatt = itemView.findViewById(R.id.btn_lihatt);


            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            expandableview.setHasFixedSize(true);
            // The nested adapter shares itemProductBalasanKomentars, so it starts empty until the
            // fetch fills it.
            itemAdapterBalasanKomentar = new ItemAdapterBalasanKomentar (itemProductBalasanKomentars);
            expandableview.setAdapter(itemAdapterBalasanKomentar);
            // Fixed size is set because reply rows do not change the nested list's own bounds.
            expandableview.setLayoutManager(layoutManager);

               // Replies are fetched once per holder, not on each bind; getItemViewType keeps each
               // holder to one comment.
               url = itemView.getContext().getResources().getString(R.string.url_app) + "belajarsaham/paginationbalaskomentar.php";
               StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                   @Override
                   public void onResponse(String response) {

                       try {
                           // The reply is a JSON object with value and result; if either key is
                           // missing getString throws and the error is only printed, leaving the
                           // section as the layout set it.
                           JSONObject jsonObject = new JSONObject(response);
                           String value = jsonObject.getString("value");
                           String messages = jsonObject.getString("result");

                           // A value of "1" means result holds the JSON text of a reply array; any
                           // other value hides the reply section.
                           if (value.equals("1")) {
                               try {

                                   JSONArray arrayresult = new JSONArray(messages);
                                   for (int x = 0; x < arrayresult.length(); x++) {


                                       // The section becomes visible as soon as at least one reply
                                       // is present.
                                       constraintLayout.setVisibility(View.VISIBLE);

                                       JSONObject object1 = (JSONObject) arrayresult.get(x);
                                       // optString turns a missing field into an empty string
                                       // instead of failing the reply.
                                       itemProductBalasanKomentars.add(new ItemProductBalasanKomentar(object1.optString("komentar"), object1.optString("username"), object1.optString("imageview")));
                                       Log.d("Tested", "recylerviewbalaspesan" + response);

                                       ///  tutup balas pesan
                                       lihatt.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               // A collapsed list opens with an animated
                                               // transition, the label becomes "Tutup Balasan" and
                                               // the arrow points up; a second tap reverses all
                                               // three.
                                               if (expandableview.getVisibility() == View.GONE) {
                                                   TransitionManager.beginDelayedTransition(constraintLayout,
                                                           new AutoTransition());
                                                   expandableview.setVisibility(View.VISIBLE);
                                                   textlihat.setText("Tutup Balasan");
                                                   imageButton2.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_up_24);
                                               } else {
                                                   TransitionManager.beginDelayedTransition(constraintLayout,
                                                           new AutoTransition());
                                                   expandableview.setVisibility(View.GONE);
                                                   textlihat.setText("Lihat Balasan");
                                                   imageButton2.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                                               }
                                           }
                                       });
                                   }
                                   // One refresh after the whole array is added; with two replies
                                   // the list grows by two and redraws once.
                                   itemAdapterBalasanKomentar.notifyDataSetChanged();


                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }

                           // ini artinya tidak ada balasan
                           }
                            else{ constraintLayout.setVisibility(View.GONE); }

                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
               }, new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {

                   }
               }) {
                   @Override
                   protected Map<String, String> getParams() {
                       Map<String, String> params = new HashMap<String, String>();
                       // getParams runs on Volley's thread, so it sends the id read when the
                       // request was queued.
                       params.put("search", search);
                       return params;
                   }
               };

               // The app's shared request queue is used. The request is sent once the row is
               // attached, after its first bind has set the id.
               itemView.post(new Runnable() {
                   @Override
                   public void run() {
                       // Read after the first bind has filled idkomentar; if no bind has happened
                       // yet the text is empty and so is the search.
                       search = idkomentar.getText().toString();
                       // Queued once per holder on the shared queue; later binds never fetch
                       // again.
                       MySingleton.getInstance(itemView.getContext()).addToRequestQueue(stringRequest);
                   }
               });

        }
    }
}
