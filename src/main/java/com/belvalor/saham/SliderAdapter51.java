/*
 * Supplies three swipeable pages to a ViewPager. Page n is built from entry n of three parallel
 * arrays: an image resource, a heading and a description. The pager calls instantiateItem to
 * inflate and fill a page, and uses the returned view itself as the page key. It passes that key
 * to isViewFromObject and later to destroyItem, which removes the page from the container.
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

public class SliderAdapter51 extends PagerAdapter {
    /**
     * Used only to obtain the layout inflater service in instantiateItem.
     */
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter51(Context context) {
        this.context = context;
    }


    /**
     * The three arrays are read at the same position. getCount returns the heading count, so the
     * image and description arrays need at least as many entries, or instantiateItem throws
     * ArrayIndexOutOfBoundsException. Here each has three.
     */
    public  int[]slide_images={
            R.drawable.ic_index,
            R.drawable.ic_index,
            R.drawable.ic_money
    };

    public String[]slide_heading={
            "Apa itu IHSG",
            "Fungsi IHSG",
            "Jumlah Saham yang termasuk IHSG"
    };

    public String[]slide_desc={
            "IHSG singkatan dari (Indeks Harga Saham Gabungan) adalah" +
                    "\nPergerakan rata-rata harga saham gabungan seluruh perusahaan yang terdaftar di Bursa Efek Indonesia." +
                    "\n\nKarena banyaknya perusahaan di BEI maka dibentuklah indeks harga saham yang menjadi acuan bagi investor untuk membeli perusahaan.",
            "Fungsi IHSG adalah penanda arah pasar" +
                    "\n\nKarena IHSG adalah indeks utama maka, semua saham yang ada di Bursa termasuk dalam IHSG maka secara rata-rata, kita dapat melihat kondisi bursa saham saat ini dengan hanya melihat IHSG" +
                    "\n\nJika IHSG cenderung meningkat, artinya harga-harga saham di BEI sedang meningkat" +
                    "\n\nSebaliknya, jika IHSG cebderung Turun,artinya harga-harga saham di BEI sedang merosot.",
            "Jumlah saat ini  per tanggal 12 Agustus 2020, saham yang sudah ada di Bursa saham ada 698 saham." +
                    "\n\nKarena banyaknya jumlah saham di bursa maka dibagilah saham tersebut ke dalam beberapa Indeks sesuai dengan kriteria masing - masing. "
    };

    @Override
    public int getCount() {
        return slide_heading.length;
    }

    /**
     * Compares by identity because instantiateItem returns the page view as its key. The cast
     * throws unless the key is a RelativeLayout, so the root of slidelayout_stock5 must be one.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        return view==(RelativeLayout) o;
    }

    @SuppressLint("ServiceCast")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the container with attachToRoot false gives the view the container's layout
        // params without attaching it. The explicit addView below then attaches it exactly once.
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

        // Removes the same view that instantiateItem added for this position.
        container.removeView((RelativeLayout)object);
    }
}
