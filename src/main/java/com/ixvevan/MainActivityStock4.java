/*
 * Menu screen that opens seven Stock4x screens and goes back to MainActivity. It also shows a
 * one-second loading dialog and several ads. onCreate shows the non-cancelable dialog, then starts
 * three interstitial loads into separate fields and one native request for three ads shown in
 * three template views. After that it wires each button to a buttonopen method. Buttons 42, 45, 46
 * and 47 navigate first and then show mInterstialAd if its load callback has already stored an ad,
 * so those four taps share one ad.
 */
package com.ixvevan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class MainActivityStock4 extends AppCompatActivity {
    private ImageButton backbutton3;
    /**
     * Field names don't follow the view ids: button12 is bound to button_stock43 and button4 to
     * button_stock44.
     */
    private Button buttonopen41;
    private Button button42;
    private Button button12;
    private Button button4;
    private Button button46;
    private Button button45;
    private Button button47;

    /**
     * Shown at the start of onCreate and dismissed from a background thread about a second later.
     */
    ProgressDialog progressDialog;
    /**
     * Null until its load callback stores an ad, and null again after a failed load or after one
     * button shows it.
     */
    private InterstitialAd mInterstialAd;
    /**
     * Set only by the interstial3 load callback below.
     */
    private InterstitialAd mInterstialid;
    /**
     * Set only by the interstial4 load callback below.
     */
    private InterstitialAd mInterstialidd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4); //display layout activity4.xml

        //Progres
        progressDialog = new ProgressDialog(this);
        // show() comes before setContentView because the dialog installs its own progress layout
        // when first shown; setting custom_dialog afterwards replaces it.
        progressDialog.show();
        progressDialog.setContentView(R.layout.custom_dialog);
        // The transparent window background leaves only custom_dialog's own drawing visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps can't close it, so it closes only when the timer thread
        // dismisses it.
        progressDialog.setCancelable(false);
        // The timer is fixed at 1000 ms and ignores ad loading, so the dialog hides after about
        // one second whether or not any ad has arrived.
        Thread threadProgress = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    progressDialog.dismiss();
                    super.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


        };
        threadProgress.start();

        //Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Interstial new
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result arrives later in one of the two callbacks; until then mInterstialAd stays
        // null and taps only navigate.
        InterstitialAd.load(this,getString(R.string.interstial2), adRequest,
                new InterstitialAdLoadCallback() {
                    // condition if the iklan went wrong
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing on failure makes the button handlers take their log-only
                        // branch.
                        mInterstialAd = null;
                    }
                    // condition if the iklan was loaded
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstialAd reference will be null until
                        // an ad is loaded.
                        mInterstialAd = interstitialAd;
                    }
                });

        // Interstial new
        AdRequest adRequestt = new AdRequest.Builder().build();
        // Same pattern as above for the interstial3 unit, stored in mInterstialid.
        InterstitialAd.load(this,getString(R.string.interstial3), adRequestt,
                new InterstitialAdLoadCallback() {
                    // condition if the iklan went wrong
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstialid = null;
                    }
                    // condition if the iklan was loaded
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstialid reference will be null until
                        // an ad is loaded.
                        mInterstialid = interstitialAd;
                    }
                });

        // Interstial new
        AdRequest adRequesttt = new AdRequest.Builder().build();
        // Same pattern for the interstial4 unit, stored in mInterstialidd.
        InterstitialAd.load(this,getString(R.string.interstial4), adRequesttt,
                new InterstitialAdLoadCallback() {
                    // condition if the iklan went wrong
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstialidd = null;
                    }
                    // condition if the iklan was loaded
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstialidd reference will be null until
                        // an ad is loaded.
                        mInterstialidd = interstitialAd;
                    }
                });


        //native Ads
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.nativeads_unit3))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Every delivered ad is set on all three templates. With up to three ads
                        // in one request, this callback may run several times, and each template
                        // ends up showing the most recently delivered ad.
                        TemplateView template = findViewById(R.id.nativeads6);
                        template.setNativeAd(nativeAd);
                        TemplateView templatee = findViewById(R.id.nativeads7);
                        templatee.setNativeAd(nativeAd);
                        TemplateView templateee = findViewById(R.id.nativeads9);
                        templateee.setNativeAd(nativeAd);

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

        // loadAds requests up to three native ads in one request, matching the three template
        // views.
        adLoader.loadAds(new AdRequest.Builder().build(),3);



        //Activity
        backbutton3 = findViewById(R.id.backbutton3);
        // The back arrow does not finish this activity; it starts MainActivity through
        // buttonopen3().
        backbutton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonopen3();
            }
        });

        //Buttonopen41
        buttonopen41 = findViewById(R.id.button_stock41);
        // Opens Stock41 with no ad check.
        buttonopen41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonopen();

            }
        });

        //Buttonopen42
        button42 = findViewById(R.id.button_stock42);
        button42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonopen42();
                // Navigation starts first. The interstitial is shown only if its load callback has
                // already run; otherwise the tap just navigates and logs. Buttons 42, 45, 46 and
                // 47 all use this same mInterstialAd, which is shown once and then cleared.
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivityStock4.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                };
            }
        });

        //Buttonopen43
        button12 = findViewById(R.id.button_stock43);
        // Opens Stock43 through buttonopen12, again with no ad.
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonopen12();

            }
        });

        //Buttonopen44
        button4 = findViewById(R.id.button_stock44);
        // Opens Stock44 with no ad.
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonopen4();

            }
        });

        //Buttonopen45
        button45 = findViewById(R.id.button_stock45);
        button45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonopen45();
                // mInterstialAd is loaded only once in onCreate. After any of buttons 42, 45, 46
                // or 47 has shown it, later taps here only navigate and log until the activity is
                // created again.
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivityStock4.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                };
            }
        });

        //Buttonopen46
        button46 = findViewById(R.id.button_stock46);
        button46.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonopen46();
                // Same shared check as button 42: if the ad is loaded it is shown once and then
                // cleared.
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivityStock4.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                };
            }
        });

        //Buttonopen47
        button47 = findViewById(R.id.button_stock47);
        button47.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonopen47();
                // Same shared check as button 42.
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivityStock4.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                };
            }
        });

    }// end of onCreate

    /**
     * Each buttonopen method builds an explicit Intent for one screen and starts it without
     * finishing this activity, so Back returns to this menu.
     */
    public void buttonopen(){
        Intent open41 = new Intent(this,
                Stock41.class);
        startActivity(open41);
    }

    /**
     * Used by the back arrow; it puts a new MainActivity on top instead of returning to an earlier
     * one.
     */
    public void buttonopen3(){
        Intent opendd41 = new Intent(this,
                MainActivity.class);
        startActivity(opendd41);
    }

    public void buttonopen42(){
        Intent open42 = new Intent(this,
                Stock42.class);
        startActivity(open42);
    }

    /**
     * Despite its name this opens Stock43, matching the button_stock43 view it is wired to.
     */
    public void buttonopen12(){
        Intent opensgs = new Intent(this,
                Stock43.class);
        startActivity(opensgs);
    }

    /**
     * Opens Stock44 for the button_stock44 view.
     */
    public void buttonopen4(){
        Intent opensgs = new Intent(this,
                Stock44.class);
        startActivity(opensgs);
    }

    /**
     * Opens Stock45, then the caller may show the shared interstitial.
     */
    public void buttonopen45(){
        Intent open12 = new Intent(this,
                Stock45.class);
        startActivity(open12);
    }

    /**
     * Opens Stock46; the caller handles the ad afterwards.
     */
    public void buttonopen46(){
        Intent open12 = new Intent(this,
                Stock46.class);
        startActivity(open12);
    }

    /**
     * Opens Stock47; the caller handles the ad afterwards.
     */
    public void buttonopen47(){
        Intent open12 = new Intent(this,
                Stock47.class);
        startActivity(open12);
    }


} // end of MainActivityStock4
