/*
 * Shows a menu screen of five stock lesson buttons and a back button, and each button starts
 * another activity through an explicit Intent. In onCreate it shows a dialog that cannot be
 * cancelled, and a background thread dismisses it after one second. It then initializes the Mobile
 * Ads SDK, starts two interstitial loads, and requests native ads for two template views. The
 * first interstitial load fills a field that four button listeners share. The first of buttons 52
 * to 55 pressed after the ad loads shows it and clears the field, and later presses only log a
 * message.
 */
package com.belvalor.saham;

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

public class MainActivityStock5 extends AppCompatActivity {
    /**
     * Set by the interstial2 load callback. It is null until that ad loads, after a failed load,
     * and after a button listener has shown it once.
     */
    private InterstitialAd mInterstialAd;
    private InterstitialAd mInterstialidd;
    /**
     * Set by the interstial1 load callback, and set to null when that load fails.
     */
    private InterstitialAd mInterstialid;
    /**
     * Shared between onCreate and the timer thread that dismisses it.
     */
    ProgressDialog progressDialog;

    private ImageButton backbutton3;
    private Button buttonopen51;
    private Button button52;
    private Button button53;
    private Button button54;
    private Button button55;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity5);

        // The custom layout is set after show() and the window background is made transparent, so
        // only custom_dialog is visible. Because cancelling is turned off, the back key cannot
        // close the dialog, and only the thread below dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.custom_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);
        // Waits 1000 ms off the main thread and then dismisses the dialog. If the sleep is
        // interrupted, dismiss is skipped and only the stack trace is printed.
        Thread thread = new Thread() {

            public void run() {
                try {
                    sleep(1000);
                    progressDialog.dismiss();
                    super.run();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };thread.start();



        // The completion listener is empty, and the ad loads below are started without waiting for
        // it.
        MobileAds.initialize(this,  new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();
        // A successful load stores the ad for the button listeners. A failed load sets the field
        // to null, so those listeners take their log branch instead of calling show().
        InterstitialAd.load(this, getString(R.string.interstial2),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstialAd = interstitialAd;




            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error

                mInterstialAd = null;

            }
        });

        AdRequest interstitialrequest = new AdRequest.Builder().build();

        // This second interstitial uses the interstial1 unit and its own request, and only fills
        // mInterstialid.
        InterstitialAd.load(this,getString(R.string.interstial1), interstitialrequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull   InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstialid = interstitialAd;


                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error

                        mInterstialid = null;

                    }
                });

        // Every native ad delivered is set on both nativeads9 and nativeads7. With two ads
        // requested, a second arrival replaces the first in both templates. Both ids must exist in
        // the activity5 layout, or findViewById returns null and setNativeAd throws.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.nativeads_unit3))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                        // Show the ad.
                        TemplateView template = findViewById(R.id.nativeads9);
                        template.setNativeAd(nativeAd);
                        TemplateView template1 = findViewById(R.id.nativeads7);
                        template1.setNativeAd(nativeAd);



                    }
                })
                .withAdListener(new AdListener() {
                    // Load errors are ignored, so the template views are left without an ad.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();
        // The second argument asks for up to two native ads in one call.
        adLoader.loadAds(new AdRequest.Builder().build(), 2);


        // The back button only starts MainActivity through buttonopen3. Nothing here calls
        // finish(), so this screen stays on the back stack.
        backbutton3 = (ImageButton) findViewById(R.id.backbutton3);
        backbutton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                buttonopen3();

            }

        });

        // Button 51 starts its lesson screen with no interstitial attempt.
        buttonopen51 = (Button) findViewById(R.id.button_stock51);
        buttonopen51.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                buttonopen51();

            }

        });

        button52 = (Button) findViewById(R.id.button_stock52);
        button52.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                buttonopen52();
                // The lesson activity is started first, and then the interstitial is shown over it
                // if loaded. The field is cleared because an InterstitialAd object is shown once,
                // so buttons 53 to 55 then find null.
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivityStock5.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }

        });

        button53 = (Button) findViewById(R.id.button_stock53);
        button53.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                buttonopen53();
                // Same order as button 52: start the screen, then show and clear the shared ad if
                // it is present.
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivityStock5.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }

        });

        button54 = (Button) findViewById(R.id.button_stock54);
        button54.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                buttonopen54();
                // Same shared-ad check as buttons 52 and 53.
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivityStock5.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }

        });

        button55 = (Button) findViewById(R.id.button_stock55);
        button55.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                buttonopen55();
                // Same shared-ad check as buttons 52 to 54.
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivityStock5.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }

        });




    }
    public void buttonopen3(){
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Each buttonopen5x method maps one button to one StockActivity5x class with an explicit
     * Intent and adds no extras.
     */
    public void buttonopen52(){
        Intent intent=new Intent(this, StockActivity52.class);
        startActivity(intent);
    }

    public void buttonopen51(){
        Intent intent=new Intent(this, StockActivity51.class);
        startActivity(intent);
    }

    public void buttonopen53(){
        Intent intent=new Intent(this, StockActivity53.class);
        startActivity(intent);
    }

    public void buttonopen54(){
        Intent intent=new Intent(this, StockActivity54.class);
        startActivity(intent);
    }

    public void buttonopen55(){
        Intent intent=new Intent(this, StockActivity55.class);
        startActivity(intent);
    }

}
