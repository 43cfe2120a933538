/*
 * Supplies three ViewPager pages explaining stock indices. Each page is filled from the same
 * position in an image array, a heading array and a description array. Pages are inflated from the
 * shared slidelayout_stock5 layout and added to the container in instantiateItem. The view is
 * returned as the page key, checked by identity in isViewFromObject, and removed again in
 * destroyItem.
 */
package com.belvalor.saham;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorleza.saham.R;

public class SliderAdapter52 extends PagerAdapter {
    /**
     * Kept only to look up the inflater service when a page is built.
     */
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter52(Context context) {
        this.context = context;
    }


    /**
     * Three entries here, one per heading, and the same drawable on every page.
     */
    public  int[]slide_images={
            R.drawable.ic_report,
            R.drawable.ic_report,
            R.drawable.ic_report
    };

    public String[]slide_heading={
            "Apa itu Indeks Saham",
            "Fungsi Indeks saham",
            "22 jenis Indeks saham"
    };

    /**
     * Holds three strings. The third is a single element made by concatenating the numbered list
     * lines, so the list adds no pages.
     */
    public String[]slide_desc={
            "Indeks Saham adalah cerminan pergerakan harga saham-saham sesuai dengan kriteria tertentu." +
                    "\n\nJumlah indeks saham yang ada di BUrsa Efek Indonesia ada 22 jenis indeks.",
            "Kebaradaan indeks saham sangat membantu para investor untuk menentukan apakah mereka akan menjual, menahan atau membeli beberapa saham." +
                    "\n\nKarena untuk jenis indeks tertentu, telah melakukan seleksi ketat terhadap saham-saham berdasarkan ukuran kapitalisasi pasar dan likuiditasnya. " +
                    "  ",
            "1.IHSG" +
                    "\n2.LQ45" +
                    "\n3.IDX30" +
                    "\n4.IDX80" +
                    "\n5.Investor33" +
                    "\n6.Pefindo25"+
                    "\n7.Jasica"+
                    "\n8.Sri Kehati"+
                    "\n9.IDX High Devidend 20"+
                    "\n10.IDX Bumn 20"+
                    "\n11.Info Bank 15"+
                    "\n12.ISSI"+
                    "\n13.JII"+
                    "\n14.JII70"+
                    "\n15.Jasica"+
                    "\n16.IDX SMC"+
                    "\n17.IDX SMC Composite"+
                    "\n18.MNC36"+
                    "\n19.Bisnis 27"+
                    "\n20.Main Board Index"+
                    "\n21.SMinfra 15"+
                    "\n22.PEFINDO I-GRADE"+
            "\n\nKita akan membahas indeksnya di meu berikutnya. "
    };

    @Override
    public int getCount() {
        // The page count comes from the headings alone. For example, adding a fourth heading
        // without a fourth image would make position 3 throw in setImageResource's array lookup.
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // The key is the inflated view itself, so identity is enough. The cast requires the layout
        // root to be a RelativeLayout.
        return view==(RelativeLayout) o;
    }

    @SuppressLint("ServiceCast")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the layout and view ids of the other slider adapters. Inflation does not attach
        // the view, and it is added to the container once below.
        View view = layoutInflater.inflate(R.layout.slidelayout_stock5,container,false);

        ImageView slideimageview=(ImageView)view.findViewById(R.id.slide_image5);
        TextView slideheading=(TextView)view.findViewById(R.id.slide_heading5);
        TextView slidedesc=(TextView)view.findViewById(R.id.slide_desc5);

        slideimageview.setImageResource(slide_images[position]);
        slideheading.setText(slide_heading[position]);
        slidedesc.setText(slide_desc[position]);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The object received here is the view returned by instantiateItem, so the same
        // RelativeLayout cast applies.
        container.removeView((RelativeLayout)object);
    }

}
