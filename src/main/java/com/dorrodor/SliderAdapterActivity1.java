/*
 * Supplies four tutorial slides to a ViewPager, each built from the same layout and filled from
 * three parallel arrays of images, headings and descriptions indexed by page position. The pager
 * asks getCount for the page total, calls instantiateItem to inflate and attach a page, and calls
 * destroyItem to detach it.
 */
package com.dorrodor;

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

public class SliderAdapterActivity1 extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    public SliderAdapterActivity1(Context context){
        this.context = context;
    }

    /**
     * The three arrays must stay the same length, because getCount reads only slide_heading while
     * instantiateItem indexes all three with the same position.
     */
    public int[] slide_images = {
            R.drawable.ic_trading,
            R.drawable.ic_trading,
            R.drawable.ic_trading,
            R.drawable.ic_trading
    };

    public String[] slide_heading = {
            "Apa itu Pasar Modal ?",
            "Pasar Modal Menurut UU 8 tahun 1995",
            "Perbedaan Pasar Modal dan Pasar pada umumnya",
            "Produk Pasar Modal yang terkenal diindonesia ?"
    };

    public String[] slide_desc = {
            "Secara prinsip Pasar Modal sama dengan pasar umumnya, yaitu tempat bertemunya antara penjual dan pembeli dan adanya barang yang diperjualbeliakan.",
            "Menurut UU 8 Tahun 1955.\n"
            +"Pasar Modal adalah kegiatan yang bersangkutan dengan Penawaran Umum dan perdagangan Efek, Perusahaan Publik yang berkaitan dengan efek yang diterbitkannya, serta lembaga dan profesi yang berkaitan dengan efek.\n\n"
            +"Pasar Modal berbeda dengan Pasar Uang.",
            "Pertama Barangnya.\n"
            +"Di Pasar Modal yang diperjualbelikan adalah Produk Investasi (Saham, Reksa Dana, Obligasi, Option, Warrant, Right) sedangkan \n"
            +"Pasar pada umumnya menjual barang konsumsi.\n\n"
            +"Kedua Mekanismenya, Mekanisme jual beli Pasar Modal sebagian besar sudah online trading.",
            "Produk Pasar Modal ada beragam mulai dari Saham (Surat/Bukti milik atas suatu perusahaan), \n\n" +
            "Obligasi (Surat Utang = Masyarakat bertindak seperti bank mengutangi perusahaan secara langsung, \n" +
            "Sukuk (Pembiayaan syariah), \n\nReksa Dana (Pembelian tidak langsung terhadap 3 produk diatas melalui Manajer Investasi)"
    };

    @Override
    public int getCount() {
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key that instantiateItem returns is the inflated view itself, so an identity
        // comparison is enough. The cast requires the layout's root to be a RelativeLayout.
        return view == (RelativeLayout)object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly below, and
        // attaching it here as well would add it twice.
        View view = layoutInflater.inflate(R.layout.slidelayout_stock44, container, false);

        ImageView slideImageView = (ImageView) view.findViewById(R.id.slide_image4);
        TextView slideHeading = (TextView) view.findViewById(R.id.slide_heading4);
        TextView slideDesc = (TextView) view.findViewById(R.id.slide_desc4);

        // position runs from 0 to getCount() - 1, which is 0 to 3 here, and selects the matching
        // entry from each array.
        slideImageView.setImageResource(slide_images[position]);
        slideHeading.setText(slide_heading[position]);
        slideDesc.setText(slide_desc[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned for this position.
        container.removeView((RelativeLayout)object);
    }
}
