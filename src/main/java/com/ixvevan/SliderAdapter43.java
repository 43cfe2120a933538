/*
 * Supplies five slides about earnings ratios to a ViewPager, each with an icon, a heading and a
 * description. It inflates the shared slidelayout_stock4 page and fills its image, heading and
 * description views from three parallel arrays at the pager's position. The page count comes from
 * slide_heading, so slide_images and slide_desc must keep one entry per heading, in the same
 * order. The inflated view is added to the container and returned as the page key;
 * isViewFromObject compares against it, and destroyItem removes it, both casting it to
 * RelativeLayout.
 */
package com.ixvevan;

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

public class SliderAdapter43 extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter43(Context context){
        // Needed later to get the LayoutInflater when a page is built.
        this.context = context; //getting the context for the slides
    }

    /**
     * Drawable resource ids by slide: index 0 uses ic_analytics and indexes 1 to 4 use
     * ic_question.
     */
    public int[] slide_images = {
            R.drawable.ic_analytics,
            R.drawable.ic_question,
            R.drawable.ic_question,
            R.drawable.ic_question,
            R.drawable.ic_question
    }; //slide image resources

    /**
     * Five headings give five pages, so each of the other two arrays must also have five entries.
     */
    public String[] slide_heading = {"Fungsi dari pengelompokkan Rasio Earnings", "EPS", "Rumus EPS ", "DPS", "Rasio Earnings Lainnya"}; //string of slide heading
    /**
     * Descriptions are aligned by index with the headings; for example, position 2 pairs "Rumus
     * EPS " with the EPS formula text.
     */
    public String[] slide_desc = {"Dengan mengelompokkan Rasio Earnings kita dapat mengetahui berapa keuntungan yang dihasilkan oleh perusahaan dengan ini kita bisa langsung mengetahui apakah perusahaan itu untung atau rugi. ","Eps adalah singkatan dari Earning Per Share yang digunakan oleh para investor untuk melihat laba yang dihasilkan oleh suatu perusahaan selama periode laporan keuangan (per 1 tahun) per lembar sahamnya.\n\nEPS adalah Rasio yang pertama dilihat,jika Nilainya positif maka perusahaan untung sedangakan nilainya negatif maka perusahaan sedang mengalami kerugian. ", "Rasio EPS didapat dengan rumus \n\n EPS = LABA BERSIH / JUMLAH SAHAM BEREDAR \n\n Laba bersih (NET PROFIT) dan Jumlah saham (Issued Shares) bisa kita lihat di laporan keuangan perusahaan atau yang sudah dirangkum diaplikasi Perusahaan Sekuritas dan aplikasi sejenis RTI Bussiness.\n\n EPS yang baik adalah Eps yang nilainya bukan negatif. ","DPS ( Dividend Per Share ) adalah jumlah dividend yang dibayarkan oleh perusahaan per lembar saham.\n\nDPS = TOTAL DEVIDEN / JUMLAH SAHAM BEREDAR.\n\nDimana Total Deviden didapat berdasarkan hasil rapat umum pemegang saham sedangkan jumlah saham bisa dilihat di laporan keuangan","Sebenarnya masih banyak rasio earnings yang belum kita bahas diantara lain (DPS,RPS,BVPS,CFPS,CEPS,NAVS),kita akan membahas rasio Earnings lainnya di topik 'FUNDAMENTAL ADVANCED'.\n\nUntuk saat ini kita hanya membahas EPS saja karena rasio inilah yang paling sering dilihat oleh investor pada umumnya."}; //string of slide description

    @Override
    public int getCount() {
        // Returns 5, so the pager asks for positions 0 to 4 and each array is read at those
        // indexes.
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check against the view returned by instantiateItem; the cast requires a
        // RelativeLayout root in the slide layout.
        return view ==(RelativeLayout)object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //Create the slide
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Not attached on inflate; the explicit addView below attaches it once.
        View view = layoutInflater.inflate(R.layout.slidelayout_stock4, container, false);

        ImageView slideImageView = view.findViewById(R.id.slide_image4);
        TextView slideheading = view.findViewById(R.id.slide_heading4);
        TextView slidedescription = view.findViewById(R.id.slide_desc4);

        // slide_image4 must exist in slidelayout_stock4, since this adapter sets it for every
        // page.
        slideImageView.setImageResource(slide_images[position]);

        slideheading.setText(slide_heading[position]);
        slidedescription.setText(slide_desc[position]);

        // The pager needs the page in the container before this method returns the key.
        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
        // Drops the page's view from the container when the pager discards that position.
        container.removeView((RelativeLayout)object);
    }
}
