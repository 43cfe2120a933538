/*
 * Supplies five ViewPager pages, each describing one further price index. For a position,
 * instantiateItem inflates slidelayout_stock5 and fills its image, heading and description from
 * the same index of three parallel arrays. It then adds the page to the container and returns the
 * view as the page key. isViewFromObject compares that key by identity, and destroyItem removes it
 * from the container.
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

public class SliderAdapter55 extends PagerAdapter {
    /**
     * Only used to obtain the inflater service in instantiateItem.
     */
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter55(Context context) {
        this.context = context;
    }


    /**
     * Five entries, one for each heading. Page 0 uses ic_analytics, page 1 ic_index, and the rest
     * ic_report.
     */
    public  int[]slide_images={
            R.drawable.ic_analytics,
            R.drawable.ic_index,
            R.drawable.ic_report,
            R.drawable.ic_report,
            R.drawable.ic_report
    };

    public String[]slide_heading={
            "Indeks Harga 8",
            "Indeks Harga 9",
            "Indeks Harga 10",
            "Indeks Harga 11",
            "Indeks Harga 12"
    };

    /**
     * The trailing comma after the fifth string adds no element, so this array holds five
     * descriptions, matching the headings.
     */
    public String[]slide_desc={
            "Indeks harga kedelapan adalah indeks yang mengukur performa saham-saham yang membagikan deviden tunai selama tiga tahun terakhir dan memiliki deviden yield tinggi." +
                    "\n\nIndeks Saham yang termasuk dalam kategori kedelapan ini adalah IDX High Devidend 20" +
                    "\n\nUntuk kamu yang mau cari devidend besar, kamu bisa melirik saham-saham yang termasuk IDX High Devidend 20.",
            "Indeks harga kesembilan adalah indeks yang mengukur performa saham-saham perusahaan BUMN, BUMD, dan afiliasinya." +
                    "\n\nIndeks Saham yang termasuk dalam kategori kesembilan ini adalah IDX Bumn 20.",
            "Indeks harga kesepeluh adalah indeks yang mengukur 15 saham perbankan yang memiliki fundamental dan likuiditas yang baik" +
                    "\n\nIndeks Saham yang termasuk dalam kategori kesepuluh adalah InfoBank15. ",
            "Indeks harga kesebelas adalah indeks yang terdiri dari 18 saham yang konstituennya dipilih dari sektor-sektor infrastruktur, penunjang infrastruktur, dan pembiayaan infrastruktur" +
                    "\n\nIndeks Saham yang termasuk dalam kategori kesebelas ini adalah SMinfra 15.",
            "Indeks harga kesebelas adalah indeks yang terdiri dari 30 saham emiten-emiten yang memiliki peringkat investment grade dari PT Pemeringkat EFEk Indonesia (PEFINDO) yang berkapitalisasi pasar paling besar" +
                    "\n\nIndeks Saham yang termasuk dalam kategori keduabelas ini adalah PEFINDO I-Grade.",
    };

    @Override
    public int getCount() {
        // The heading count sets the page count. The pager then asks for positions 0 to 4, and all
        // three arrays are read at each of them.
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // Identity check against the view returned as the key. The RelativeLayout cast requires
        // that layout root type.
        return view==(RelativeLayout) o;
    }

    @SuppressLint("ServiceCast")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The view is inflated detached, with the container only supplying layout params. It is
        // filled, then added once with addView.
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

        // Removes the view instantiateItem created for this position.
        container.removeView((RelativeLayout)object);
    }
}
