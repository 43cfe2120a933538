/*
 * Shows five quiz buttons and decides from two live Firestore documents which quiz each tap may
 * open. Snapshot listeners copy the "jumlah" field of Setting/jumlahkuis and the signed-in user's
 * "kuis" field into two TextViews, and the button handlers later read those TextViews back instead
 * of querying Firestore. One interstitial ad is loaded in onCreate and shared: whichever button is
 * tapped first after it loads shows it and clears the field. Every quiz opens the same Kuis1
 * activity with a different "pertanyaan" extra. The listener registrations made in onCreate are
 * removed in onDestroy.
 */
package com.example.saham;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorleza.saham.PertanyaanUmum;
import com.dorleza.saham.kuis.Kuis1;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

public class KuisActivity extends AppCompatActivity {
    /**
     * Mirrors the user's "kuis" value; quiz N (for N from 2 to 5) opens only when this text is
     * exactly the string N-1.
     */
    TextView checkid;
    FirebaseFirestore firebaseFirestore;
    FirebaseUser firebaseUser;
    /**
     * Mirrors the published quiz count; buttons 2 to 5 parse this text with Integer.parseInt, so
     * it must hold a plain integer when they are tapped.
     */
    TextView jumlahkuis;
    Button kuis1;
    Button kuis2;
    Button kuis3;
    Button kuis4;
    Button kuis5;
    ImageButton backbutton;
    private InterstitialAd mInterstialAd;
    ProgressDialog progressDialog;
    private AdView mAdView;
    /**
     * Both registrations are assigned in onCreate and removed in onDestroy, so onCreate must have
     * run before onDestroy can use them.
     */
    ListenerRegistration jumlahRegistration;
    ListenerRegistration kuisRegistration;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis);

        // The initialization callback is empty and nothing waits on it; the interstitial load
        // below is started right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // mInterstialAd stays null until this callback runs and is cleared once the ad is shown.
        // Every quiz button branches on it, so a tap made before loading finishes takes the no-ad
        // path.
        InterstitialAd.load(this, getString(R.string.interstial3), adRequest, new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstialAd = interstitialAd;
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstialAd = null;
            }
        });

        backbutton = findViewById(R.id.back);
        backbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finishing after the start keeps this screen off the back stack, so pressing back
                // in PertanyaanUmum does not return here.
                Intent intent = new Intent(KuisActivity.this, PertanyaanUmum.class);
                startActivity(intent);
                finish();
            }
        });

        checkid = findViewById(R.id.check_kuisid);

        firebaseFirestore = FirebaseFirestore.getInstance();
        // A signed-in user is assumed here: its uid names the Users document that the second
        // listener watches.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        jumlahkuis = findViewById(R.id.jumlah_kuis);
        //=========================================jumlah kuis
        jumlahRegistration = firebaseFirestore.collection("Setting").document("jumlahkuis").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException firebaseFirestoreException) {
                // No snapshot is delivered when the listener fails
                if (documentSnapshot == null) {
                    return;
                }
                jumlahkuis.setText(documentSnapshot.getString("jumlah"));
            }
        });

        //==============================================cek id kuis
        kuisRegistration = firebaseFirestore.collection("Users").document(firebaseUser.getUid()).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException firebaseFirestoreException) {
                // No snapshot is delivered when the listener fails
                if (documentSnapshot == null) {
                    return;
                }
                // Buttons 2 to 5 compare this text with one exact string each, so a value such as
                // "3" unlocks only quiz 4 and none of the earlier ones.
                checkid.setText(documentSnapshot.getString("kuis"));
            }
        });
        progressDialog = new ProgressDialog(this);
        // show() runs before setContentView so the custom layout replaces the dialog's default
        // content instead of being overwritten when the dialog is first created.
        progressDialog.show();
        progressDialog.setContentView(R.layout.custom_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);
        // The dialog is dismissed by a timer thread about 200 ms later, whether or not either
        // Firestore snapshot has arrived by then.
        new Thread() {
            public void run() {
                try {
                    sleep(200);
                    progressDialog.dismiss();
                    super.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        kuis1= findViewById(R.id.button_kuis1);
        // Quiz 1 has no count or progress check; it opens on every tap, after the ad when one is
        // loaded.
        kuis1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mInterstialAd != null) {
                    mInterstialAd.show(KuisActivity.this);
                    mInterstialAd = null;
                    // The 2000 ms wait runs on a separate thread, so the interstitial gets time on
                    // screen before openquiz starts Kuis1 and finishes this activity.
                    new Thread() {
                        public void run() {
                            try {
                                sleep(2000);
                                openquiz();
                                finish();
                                super.run();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    return;
                }
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                openquiz();
            }
        });
        kuis2 = findViewById(R.id.button_kuis2);
        kuis2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Example: with jumlah text "3", tapping quiz 3 passes 3 < 3 as false, then opens
                // Kuis1 only if checkid reads "2"; with jumlah "2" it toasts that quiz 3 does not
                // exist yet.
                int jumlah = Integer.parseInt(jumlahkuis.getText().toString());
                int nomorKuis = Integer.parseInt("2");
                // A loaded interstitial is shown first; with no ad the tap only logs that. The
                // toast or the quiz follows either way.
                if (mInterstialAd != null) {
                    mInterstialAd.show(KuisActivity.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                // The count check comes before the progress check, so a quiz that has not been
                // published is reported as missing whatever the user's progress is.
                if (jumlah < nomorKuis) {
                    Toast.makeText(KuisActivity.this, "Belum Ada Kuis 2", Toast.LENGTH_LONG).show();
                } else if (checkid.getText().toString().equals("1")) {
                    Intent intent = new Intent(KuisActivity.this, Kuis1.class);
                    Bundle bundle = new Bundle();
                    // Kuis1 is the target for all five quizzes; this extra is the only thing that
                    // differs between them ("kuiskedua" here).
                    bundle.putString("pertanyaan", "kuiskedua");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(KuisActivity.this, "Sempurnakan dan Selesaikan Dahulu Kuis 1", Toast.LENGTH_LONG).show();
                }
            }
        });
        kuis3 = findViewById(R.id.button_kuis3);
        // Same flow as quiz 2, shifted by one: requires a count of at least 3 and a "kuis" value
        // of "2", and sends "kuisketiga".
        kuis3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int jumlah = Integer.parseInt(jumlahkuis.getText().toString());
                int nomorKuis = Integer.parseInt("3");
                if (mInterstialAd != null) {
                    mInterstialAd.show(KuisActivity.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                if (jumlah < nomorKuis) {
                    Toast.makeText(KuisActivity.this, "Belum Ada Kuis 3", Toast.LENGTH_LONG).show();
                } else if (checkid.getText().toString().equals("2")) {
                    Intent intent = new Intent(KuisActivity.this, Kuis1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pertanyaan", "kuisketiga");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(KuisActivity.this, "Sempurnakan dan Selesaikan Dahulu Kuis 2", Toast.LENGTH_LONG).show();
                }
            }
        });
        kuis4 = findViewById(R.id.button_kuis4);
        // Requires a count of at least 4 and a "kuis" value of "3", and sends "kuiskeempat".
        kuis4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int jumlah = Integer.parseInt(jumlahkuis.getText().toString());
                int nomorKuis = Integer.parseInt("4");
                if (mInterstialAd != null) {
                    mInterstialAd.show(KuisActivity.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                if (jumlah < nomorKuis) {
                    Toast.makeText(KuisActivity.this, "Belum Ada Kuis 4", Toast.LENGTH_LONG).show();
                } else if (checkid.getText().toString().equals("3")) {
                    Intent intent = new Intent(KuisActivity.this, Kuis1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pertanyaan", "kuiskeempat");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(KuisActivity.this, "Sempurnakan dan Selesaikan Dahulu Kuis 3", Toast.LENGTH_LONG).show();
                }
            }
        });
        kuis5 = findViewById(R.id.button_kuis5);
        // Requires a count of at least 5 and a "kuis" value of "4", and sends "kuiskelima".
        kuis5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int jumlah = Integer.parseInt(jumlahkuis.getText().toString());
                int nomorKuis = Integer.parseInt("5");
                if (mInterstialAd != null){
                    mInterstialAd.show(KuisActivity.this);
                    mInterstialAd = null;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                if (jumlah < nomorKuis) {
                    Toast.makeText(KuisActivity.this, "Belum Ada Kuis 5", Toast.LENGTH_LONG).show();
                } else if (checkid.getText().toString().equals("4")) {
                    Intent intent = new Intent(KuisActivity.this, Kuis1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pertanyaan", "kuiskelima");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(KuisActivity.this, "Sempurnakan dan Selesaikan Dahulu Kuis 4", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Only delegates to the superclass; the listeners keep running between onCreate and onDestroy
     * without any resume work.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the registrations stops snapshot callbacks from writing into the views of a
        // destroyed activity.
        jumlahRegistration.remove();
        kuisRegistration.remove();
    }
    /**
     * Used by the quiz 1 button on both paths, with and without an ad; it finishes this activity
     * after starting Kuis1.
     */
    public void openquiz() {
        Intent intent = new Intent(this, Kuis1.class);
        Bundle bundle = new Bundle();
        bundle.putString("pertanyaan", "kuispertama");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
