/*
 * Shows a searchable glossary of stock-trading terms, each entry a term and its Indonesian
 * meaning, in a ListView, plus one native ad and a back button. onCreate builds the list once,
 * binds it to an ArrayAdapter, and hands that same adapter to the SearchView listener, so every
 * keystroke filters what the ListView shows. The ad request runs asynchronously, and its callback
 * fills the template view whenever the ad arrives. The back button starts MainActivity.
 */
package com.bridevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.dorleza.saham.R;
import com.example.saham.MainActivity;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;

public class MainActivity1 extends AppCompatActivity {
    SearchView mysearchview;
    ListView mylist;
    /**
     * Backing data for the adapter: one string per row, filled once in onCreate.
     */
    ArrayList<String> list;
    /**
     * Shared between onCreate and the query listener, which filters through it rather than
     * changing list.
     */
    ArrayAdapter<String> adapter;
    private ImageButton backbutton1;
    private InterstitialAd mInterstialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2); //display layout activity2.xml

        //Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //native Ads
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.nativeads_unit))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The template view is looked up only when the ad arrives, and the ad is
                        // shown in place of whatever the layout had there.
                        TemplateView template = findViewById(R.id.nativeads21);
                        template.setNativeAd(nativeAd);

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        // loadAd asks for a single native ad, which matches the single template view.
        adLoader.loadAd(new AdRequest.Builder().build());



        //Activity
        backbutton1 = findViewById(R.id.backbutton1);
        // The click only delegates to backbutton(), which does the navigation.
        backbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backbutton();
            }
        });

        mysearchview = findViewById(R.id.search);
        mylist = findViewById(R.id.list);
        //putting elements in my Array List
        list = new ArrayList<>();
        // Each entry is "TERM\nmeaning"; simple_list_item_1 shows both lines in one TextView, and
        // the filter searches the whole string.
        list.add("STOCK SPLIT\nPemecahan jumlah lembar saham menjadi lebih banyak");
        list.add("REVERSE STOCK\nPengecilan jumlah lembar saham menjadi lebih sedikit");
        list.add("CUAN\nKeuntungan atau Profit");
        list.add("SEROK\nMemborong saham ");
        list.add("CUTLOSS\nJual rugi");
        list.add("NYANGKUT\nHarga saham turun dari harga belinya dan belum mau dijual");
        list.add("SPEKULAN\nOrang yang mengambil keuntungan dengan analisa perkiraan atau feeling");
        list.add("CAPITAL LOSS\nPenurunan harga saham");
        list.add("LIKUIDASI\nBangkrut");
        list.add("AVERAGE DOWN\nBeli saham di harga lebih rendah dari harga sebelumnya");
        list.add("BUY ON WEAKNESS\nBeli di harga bawah/rendah");
        list.add("RESISTANCE\nTitik harga tertinggi");
        list.add("WITHDRAW\nPenarikan dana");
        list.add("SUPPORT\nTitik harga terendah");
        list.add("LIKUID\nSaham yang mudah diperjualbelikan");
        list.add("UPTREND\nHarga saham naik");
        list.add("MARGIN TRADING\nBeli saham pake utang di perusahaan sekuritas");
        list.add("DOWNTREND\nHarga saham turun");
        list.add("EMITEN\nPerusahaan");
        list.add("BID\nHarga Penawaran");
        list.add("OFFER\nPenawaran jual");
        list.add("BUYBACK\nPembelian kembali saham yang beredar di publik");
        list.add("SHORT SELLING\nPinjam saham untuk dijual");
        list.add("MANIPULASI PASAR\nUpaya mempengaruhi investor lain dalam mengambil keputusan");
        list.add("PORTOFOLIO\nKumpulan aset investasi yang menunjukkan jumlak kepemilikan saham");
        list.add("BANDAR\nPihak yang memiliki modal besar dan menggerakan harga saham secara signifikan");
        list.add("REKENING EFEK\nRekening penampung saham");
        list.add("KETINGGALAN KERETA\nHarga sudah naik tinggi sebelum kita membelinya");
        list.add("RDN\nRekening yang ditujukan bagi nasabah untuk penyelesaian transaksi di Pasar Modal");
        list.add("DISTRIBUSI SAHAM\nAksi menjual saham yang dilakukan secara bertahap");



        //create adapter
        adapter = new ArrayAdapter<String>(MainActivity1.this, android.R.layout.simple_list_item_1,list);
        // From here the ListView draws whatever the adapter currently holds, so a filtered adapter
        // means a shortened list.
        mylist.setAdapter(adapter);
        //performing filtering
        mysearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false on submit leaves the SearchView's default handling in place, because
            // filtering already happens as the user types.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // ArrayAdapter's filter compares lowercase text against the start of the entry or
                // of each space-separated word. Typing "down" keeps DOWNTREND and also AVERAGE
                // DOWN, through the word "down\nbeli". Filtering runs asynchronously, and empty
                // text brings back all entries.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }// end of onCreate

    /**
     * Starts MainActivity on top without finishing this activity, so this screen stays on the back
     * stack.
     */
    public void backbutton(){
        Intent backstock1 = new Intent(this,
                MainActivity.class);
        startActivity(backstock1);
    }
} // end of MainActivity1
