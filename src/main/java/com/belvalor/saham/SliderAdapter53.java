/*
 * Supplies four ViewPager pages, each describing one group of price indices. A page is built by
 * inflating slidelayout_stock5 and filling its image, heading and text from one position of three
 * parallel arrays. instantiateItem adds the page view to the container and returns it as the key.
 * isViewFromObject matches that key by identity, and destroyItem takes the view back out.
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

public class SliderAdapter53 extends PagerAdapter {
    /**
     * Used only to get the inflater service for each new page.
     */
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter53(Context context) {
        this.context = context;
    }


    /**
     * Four entries, matching the four headings.
     */
    public  int[]slide_images={
            R.drawable.ic_index,
            R.drawable.ic_index,
            R.drawable.ic_index,
            R.drawable.ic_report
    };

    public String[]slide_heading={
            "Indeks Harga 1",
            "Indeks Harga 2",
            "Indeks Harga 3",
            "Indeks Harga 4"
    };

    /**
     * The trailing comma after the last string is allowed in a Java array initializer and adds no
     * element, so the length stays four.
     */
    public String[]slide_desc={
            "Indeks harga pertama adalah IHSG yang mengukur pergerakan harga-harga semua saham yang terdaftar di Bursa Efek Indonesia.",
            "Indeks harga kedua adalah indeks yang mengukur performa saham-saham likuiditas tinggi dan dan kapitalisasi pasar besar." +
                    "\n\nIndeks Saham yang termasuk dalam kategori kedua ini adalah" +
                    "\n\nLQ45,IDX30,IDX80,Kompas100,Bisnis27,Investor33,dan MNCN36.",
            "Indeks harga ketiga adalah indeks yang mengukur performa saham-saham memiliki kapitalisasi pasar kecil dan menengah" +
                    "\n\nIndeks Saham yang termasuk dalam kategori ketiga adalah" +
                    "\n\nIDX SMC Composite,IDX SMC,dan PEFINDO25 ",
            "Indeks harga keempat adalah indeks yang dinyatakan sebagai saham syariah sesuai dengan Daftar Efek Syariah (DES) yang ditetapkan oleh Otoritas Jasa Keuangan (OJK)" +
                    "\n\nIndeks Saham yang termasuk dalama kategori keempat ini adalah" +
                    "\n\nISSI (Indeks Saham Syariah)" +
                    "\nJII (Jakarta Islamic Index)" +
                    "\nJII70 (Jakarta Islamic Index 70).",

    };

    @Override
    public int getCount() {
        // All three arrays are indexed by the position the pager passes in, up to this count minus
        // one. Positions 0 to 3 therefore must exist in each array.
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // The cast throws ClassCastException unless the key is a RelativeLayout, which holds while
        // the layout root is one.
        return view==(RelativeLayout) o;
    }

    @SuppressLint("ServiceCast")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The inflater is fetched again on every call. Inflation uses the container only for
        // layout params, and the view is attached by the addView below.
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        // Detaches the page view that instantiateItem attached for this position.
        container.removeView((RelativeLayout)object);
    }
}
