/*
 * Supplies two text-only slides to a ViewPager. Each page is inflated from slidelayout_stock4, and
 * its heading and description come from the same index of two parallel arrays. The page count is
 * read from slide_heading, so slide_desc must be at least as long. The pager adds a page through
 * instantiateItem, matches it through isViewFromObject, and removes it through destroyItem, using
 * the inflated view itself as the page key.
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

public class SliderAdapter41 extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter41(Context context){
        // Kept for instantiateItem, which needs it to obtain the layout inflater.
        this.context = context; //getting the context for the slides
    }

    /**
     * Its length sets the page count, and slide_desc must hold an entry for every heading index.
     */
    public String[] slide_heading = {"Apa itu Fundamental", "Fungsi Laporan Keuangan"}; //string of slide heading
    public String[] slide_desc = {"Fundamental Saham adalah cara \nberinvestasi dipasar modal yang mendatangkan keuntungan dengan melihat laporan keuangan perusahaan atau neraca dan aspek yang lainnya", "Dengan melihat laporan keuangan kita dapat mengetahui tiga fungsi penting laporan keuangan :\n\n   1.Menilai kinerja dan kondisi perusahaan\napakah memiliki performance keuangan yang bagus\n\n   2.Menetapkan acuan harga saham\ndengan melihat laporan keuangan kita bisa tahu harga saham acuan\n\n    3.Mengevaluasi Saham\nuntuk memastikan apakah saham masih layak investasi atau tidak."}; //string of slide description

    @Override
    public int getCount() {
        // Two headings give pages 0 and 1; a third heading with no matching description would fail
        // when that page is built.
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the root view itself; the cast requires slidelayout_stock4's root to be
        // a RelativeLayout.
        return view ==(RelativeLayout)object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //Create the slide
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is attached exactly once by the explicit addView
        // below.
        View view = layoutInflater.inflate(R.layout.slidelayout_stock4, container, false);

        TextView slideheading = view.findViewById(R.id.slide_heading4);
        TextView slidedescription = view.findViewById(R.id.slide_desc4);

        slideheading.setText(slide_heading[position]);
        slidedescription.setText(slide_desc[position]);

        // The pager expects the page to be in the container before this method returns; the
        // returned view is the key later passed to isViewFromObject and destroyItem.
        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
        // Undoes the addView from instantiateItem when the pager drops a page outside its kept
        // range.
        container.removeView((RelativeLayout)object);
    }
}
