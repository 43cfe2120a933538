/*
 * Supplies two text slides about stock ratios to a ViewPager, using the same slidelayout_stock4
 * page and heading and description ids as the other slide adapters. The two parallel arrays are
 * read at the pager's position in instantiateItem, and the page count comes from slide_heading
 * alone. Each page view is both added to the container and returned as its key, so
 * isViewFromObject and destroyItem both work on that view, cast to RelativeLayout. Only the two
 * text views are set, so any image in the layout stays as inflated.
 */
package com.ixvevan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorleza.saham.R;

public class SliderAdapter42 extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter42(Context context){
        // Stored for instantiateItem, where it provides the inflater service.
        this.context = context; //getting the context for the slides
    }

    /**
     * Page count follows this array; slide_desc has to keep the same length and order.
     */
    public String[] slide_heading = {"Apa itu Rasio Saham", "Beberapa Macam Rasio"}; //string of slide heading
    public String[] slide_desc = {"Rasio saham adalah alat yang dipergunaknan investor unyuk menilai sehat atau tidaknya perusahaan yang dibeli,\n\nDan juga untuk mengetahui Valuasi harga suatu saham,apakah harga saham suatu perusahaan tergolong murah atau mahal.","Ada beberapa macam Rasio yang telah disusun oleh manajemen perusahaan dan ada beberapa kelompok penggolongan Rasio tersebut diantaranya:\n\n1.Earnings (Rasio Pendapatan Perusahaan)\n\n2.Valuation (Rasio untuk menilai murah atau mahalnya harga saham)\n\n3.Profitability (Rasio yang diperoleh dari hasil usaha perusahaan)\n\n4.Liquidity (Rasio likuiditas perusahaan).\n\nKita akan membahasnya di menu berikutnya satu persatu secara lengkap"}; //string of slide description

    @Override
    public int getCount() {
        // Returns 2 for the two headings, so positions 0 and 1 are the only ones requested.
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only when the pager's view is the same object instantiateItem returned; the cast
        // assumes a RelativeLayout root.
        return view ==(RelativeLayout)object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //Create the slide
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container is passed for layout parameters only; attaching happens through addView
        // below.
        View view = layoutInflater.inflate(R.layout.slidelayout_stock4, container, false);

        TextView slideheading = view.findViewById(R.id.slide_heading4);
        TextView slidedescription = view.findViewById(R.id.slide_desc4);

        slideheading.setText(slide_heading[position]);
        slidedescription.setText(slide_desc[position]);

        // Adding the page here is what makes it visible; returning without adding would leave an
        // empty pager slot.
        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
        // Removes the page view that instantiateItem added, found by the key it returned.
        container.removeView((RelativeLayout)object);
    }
}
