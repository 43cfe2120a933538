/*
 * Supplies five ViewPager pages. Three describe further price indices, and two cover the main and
 * development listing boards. Each page takes the image, heading and text stored at its position
 * in three parallel arrays and is inflated from the shared slidelayout_stock5 layout. The pager
 * gets the page view back as its key, matches it by identity, and passes it to destroyItem when
 * the page leaves.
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

public class SliderAdapter54 extends PagerAdapter {
    /**
     * Kept only for the inflater lookup in instantiateItem.
     */
    Context context;
    LayoutInflater layoutInflater;

    public SliderAdapter54(Context context) {
        this.context = context;
    }


    /**
     * Five drawables for five headings. Pages 0 and 1 use ic_index and pages 2 to 4 use ic_report.
     */
    public  int[]slide_images={
            R.drawable.ic_index,
            R.drawable.ic_index,
            R.drawable.ic_report,
            R.drawable.ic_report,
            R.drawable.ic_report
    };

    /**
     * The two board headings sit at positions 2 and 3, between the sixth and seventh index pages,
     * so reordering them means moving the matching images and descriptions too.
     */
    public String[]slide_heading={
            "Indeks Harga 5",
            "Indeks Harga 6",
            "Papan Utama",
            "Papan Pengembangan",
            "Indeks Harga 7"
    };

    /**
     * Five strings. The pages are matched by position, so entry 2 is the main-board text and entry
     * 3 the development-board text.
     */
    public String[]slide_desc={
            "Indeks harga kelima adalah indeks JASICA (Jakarta Stock Industrial Classification) yang mengukur pergerakan harga-harga semua saham yang sesuai sektor industrinya." +
                    "\n\nIndustrinya antara lain" +
                    "\nPertanian,Pertambangan,Manufaktur,Keuangan,Barang Konsumsi,Aneka Industri,Properti/Real Estate,dan Konstruksi Bangunan.",
            "Indeks harga keenam adalah indeks yang mengukur performa harga seluruh saham sesuai dengan papan pecatatannya." +
                    "\nPapan pencatatannya antara lain:"+
                    "\n\n1.Papan Utama (Main Board Index)" +
                    "\n\n2.Papan Pengembangan (Developmnet Board Index).",
            "Sebelum lanjut indeks ketujuh,kita bahas sedikit tentang Papan Utama dan Papan Pengembangan." +
                    "\n\nPapan utama adalah Papan yang ditujukan untuk Calon Emiten atau Emiten yang mempunyai ukuran besar dan mempunyai track record",
            "Sementara, Papan Pengembangan adalah Papan yang dimaksudkan untuk perusahaan-perusahaan yang belum dapat memenuhi persyaratan di papan pencatatan utama." +
                    "\n\nTermasuk perusahaan yang prospektif namun belum menghasilkan keuntungan,dan perusahaan sedang dalam masa penyehatan.",
            "Indeks harga ketujuh adalah indeks yang mengukur performa saham-saham yang memiliki kesadaran terhadap lingkungan hidup, sosial, dan tata kelola perusahaan yang baik" +
                    "\n\nIndeks Saham yang termasuk dalam kategori ketujuh adalah SRI KEHATI" +
                    "\n\nIndeks ini diluncurkan dan dikelola dengan Yayasan Keanekaragaman Hayati Indonesia (Yayasan KEHATI)."

    };

    @Override
    public int getCount() {
        // Returns five from the headings. Every array must keep at least five entries, or a swipe
        // to the last page throws.
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // Works because the key returned by instantiateItem is the view, and that view's root must
        // be a RelativeLayout for the cast.
        return view==(RelativeLayout) o;
    }

    @SuppressLint("ServiceCast")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Builds the page without attaching it, fills the three views, then attaches it once to
        // the container.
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

        // Removes the page view added in instantiateItem.
        container.removeView((RelativeLayout)object);
    }
}
