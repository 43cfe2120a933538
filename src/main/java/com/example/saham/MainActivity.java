/*
 * Builds the home screen: a short shimmer placeholder, a dialog when neither Wi-Fi nor mobile data
 * is connected, bottom navigation, and a grid of buttons that each start a stock or feature
 * activity. A native ad is loaded into a TemplateView, and one interstitial is loaded into
 * mInterstialAd. Only the card1, card4 and stock5 buttons use that interstitial: they start their
 * screen, then show the ad if it has loaded and clear the field, so it appears at most once per
 * activity instance. Pull to refresh restarts the activity with its own intent. The time spent in
 * onCreate is logged at its end.
 */
package com.example.saham;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Zalvovel.FeedActivity;
import com.dorleza.saham.PertanyaanUmum;
import com.dorrodor.StockActivity1;
import com.bridevo.MainActivity1;
import com.ixvevan.MainActivityStock4;
import com.belvalor.saham.MainActivityStock5;
import com.ericdevstock6.saham.MainActivityStock6;
import com.erickdevstock1.saham.MainActivityStock1;
import com.erickdevstock2.saham.MainActivityStock2;
import com.erickdevstock3.saham.MainActivityStock3;
import com.erickdevstock7.saham.MainActivityStock7;
import com.erickdevstock9.saham.MainActivityStock9;
import com.facebook.shimmer.ShimmerFrameLayout;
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.user.AccountEarly;

public class MainActivity extends AppCompatActivity {
    FirebaseUser firebaseUser;
    /**
     * Set only by the load callback near the end of onCreate, so card taps made before the ad
     * finishes loading take the log-only path.
     */
    InterstitialAd mInterstialAd;
    ShimmerFrameLayout shimmerFrameLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    Button button1;
    Button button11;
    Button button12;
    Button button13;
    Button button4;
    Button button44;
    Button button5;
    Button button6;
    Button button9;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Start of the onCreate timing logged on its last line.
        long startTime = System.currentTimeMillis();
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Refresh relaunches this activity with its own intent and no transition animation, and
        // finishes this copy. It then hides the list behind the shimmer until the timer below
        // finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                finish();
                overridePendingTransition(0, 0);
                new CountDownTimer(1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        shimmerFrameLayout.startShimmer();
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }

                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }
                }.start();
            }
        });
        // The 1000 ms interval is longer than the 100 ms total, so onTick runs once as the timer
        // starts, hiding the list behind the shimmer, and onFinish shows it again about 100 ms
        // later.
        new CountDownTimer(100, 1000) {
            public void onTick(long millisUntilFinished) {
                shimmerFrameLayout.startShimmer();
                swipeRefreshLayout.setVisibility(View.GONE);
            }

            public void onFinish() {
                shimmerFrameLayout.stopShimmer();
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }.start();
        // Only Wi-Fi and mobile are checked. Any other connected network type counts as offline here.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The dialog appears only when each of the two networks is either null or not connected; a
        // connected Wi-Fi alone or mobile alone is enough to skip it.
        if (!(wifiInfo != null && wifiInfo.isConnected()) && !(mobileInfo != null && mobileInfo.isConnected())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled by back or an outside tap; "Connect" opens the Wi-Fi
            // settings screen and "Keluar" finishes this activity.
            builder.setMessage("Tidak Terhubung Ke Internet").setCancelable(false).setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            }).setNegativeButton("Keluar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.create().show();
        }
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The home item is selected before the listener is attached, so this call does not run any
        // of the navigation below.
        bottomNavigationView.setSelectedItemId(R.id.homeid);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Home returns true and does nothing, share opens FeedActivity, tools opens a
                // screen chosen by the user's state, and any other item returns false so it is not
                // shown as selected.
                int itemId = menuItem.getItemId();
                if (itemId != R.id.homeid) {
                    if (itemId != R.id.share) {
                        if (itemId != R.id.tools) {
                            return false;
                        }
                        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                        // A missing user and a user whose email is not verified are both sent to
                        // AccountEarly; only a verified user reaches PertanyaanUmum, with the
                        // slide animation.
                        if (firebaseUser == null || !firebaseUser.isEmailVerified()) {
                            startActivity(new Intent(getApplicationContext(), AccountEarly.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), PertanyaanUmum.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_from_left);
                        }
                        return true;
                    }
                    startActivity(new Intent(getApplicationContext(), FeedActivity.class));
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_from_left);
                }
                return true;
            }
        });
        button1 = findViewById(R.id.buttoncard1);
        button1.setOnClickListener(new View.OnClickListener() {
            // The stock screen starts first, then the interstitial is shown if one has loaded. A
            // shown ad is dropped, so later card taps open their screens without one.
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, StockActivity1.class);
                startActivity(intent);
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivity.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
        button4 = findViewById(R.id.buttoncard4);
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainActivity1.class);
                startActivity(intent);
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivity.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
        // The button4 field is reused for card7; the card4 listener stays attached to its own
        // view, and this card opens its screen without the interstitial.
        button4 = findViewById(R.id.buttoncard7);
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MainActivityStock6.class));
            }
        });
        button5 = findViewById(R.id.button_stock5);
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Third and last use of the shared interstitial, after card1 and card4.
                Intent intent = new Intent(MainActivity.this, Stock4.class);
                startActivity(intent);
                if (mInterstialAd != null) {
                    mInterstialAd.show(MainActivity.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
        button6 = findViewById(R.id.buttonstock6);
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MainActivityStock5.class));
            }
        });
        button44 = findViewById(R.id.button_stock4);
        button44.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MainActivityStock4.class));
            }
        });
        // The button1 field is reused for stock8; the card1 listener set earlier stays on the
        // card1 view.
        button1 = findViewById(R.id.buttonstock8);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MainActivityStock7.class));
            }
        });
        button9 = findViewById(R.id.buttoncard9);
        button9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MainActivityStock9.class));
            }
        });
        button11 = findViewById(R.id.button_stock11);
        button11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MainActivityStock1.class));
            }
        });
        button12 = findViewById(R.id.button_stock12);
        button12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MainActivityStock2.class));
            }
        });
        button13 = findViewById(R.id.button_stock13);
        button13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MainActivityStock3.class));
            }
        });

        // The callback is empty and nothing waits on it; both ad loads below start right after
        // this call.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // On success the native ad is bound into the nativeads10 template; on failure the listener
        // does nothing and the template is left as it was.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.nativeads_unit3)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public void onNativeAdLoaded(NativeAd nativeAd) {
                ((TemplateView) findViewById(R.id.nativeads10)).setNativeAd(nativeAd);
            }
        }).withAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loaded after all click listeners are in place; each tap reads the field when it happens,
        // so the ad is used as soon as this callback sets it.
        InterstitialAd.load(this, getString(R.string.interstial1), adRequest, new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstialAd = interstitialAd;
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstialAd = null;
            }
        });
        // Logs the milliseconds spent between the start of onCreate and this point, with a null
        // tag.
        Log.i(null, "bindView time: " + (System.currentTimeMillis() - startTime));
    }
}
