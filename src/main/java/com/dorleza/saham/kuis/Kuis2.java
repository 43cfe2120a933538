/*
 * Shows the second question of the same quiz, read from the pertanyaankedua document of the
 * collection named by the pertanyaan extra, and carries the running score from the score extra. It
 * loads a banner ad, then runs the same ten-second countdown as the first question; its ticks wire
 * four buttons that store the chosen letter in hasil and highlight the matching layout. A correct
 * answer adds 1 to the incoming score, formats it and sends it to Kuis3, while a wrong answer or a
 * timeout sends the incoming score unchanged. The countdown and the Firestore listener are kept in
 * fields so onBackPressed and onDestroy can stop them.
 */
package com.dorleza.saham.kuis;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorleza.saham.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DecimalFormat;
import java.util.Timer;

public class Kuis2 extends AppCompatActivity {
    Button next;
    private CountDownTimer countDownTimer;
    private ListenerRegistration listenerRegistration;
    FirebaseFirestore firebaseFirestore;
    TextView soal;
    private Timer timernext;
    RelativeLayout relativeLayout1;
    RelativeLayout relativeLayout2;
    RelativeLayout relativeLayout3;
    RelativeLayout relativeLayout4;
    TextView hasil;
    TextView pertanyaanklu;
    TextView timerui;
    /**
     * Shows the score received from the previous screen; the wrong-answer and timeout paths
     * forward its text to Kuis3 as it is.
     */
    TextView skorsebelum;
    /**
     * Holds the formatted new score after a correct answer; Kuis3 receives its text, not the
     * number.
     */
    TextView skorr;
    TextView skorkedua;
    TextView jawabbenar;
    TextView tva;
    TextView tvb;
    TextView tvc;
    TextView tvd;
    private AdView mAdView;
    Button btna;
    Button btnb;
    Button btnc;
    Button btnd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis2);
        // The completion callback is empty, and the banner request below is sent without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        btna=findViewById(R.id.btn_a);
        btnb=findViewById(R.id.btn_b);
        btnc=findViewById(R.id.btn_c);
        btnd=findViewById(R.id.btn_d);
        pertanyaanklu = findViewById(R.id.pertanyaanklu);
        // start() posts its first tick to the main thread, so onTick first runs after onCreate has
        // assigned timerui, hasil, skorsebelum and relativeLayout1 below.
        countDownTimer=new CountDownTimer(10000,1000) {

            public void onTick(long millisUntilFinished) {
                timerui.setText("Waktu:"+ millisUntilFinished/1000);
                // Taps go to the buttons btna to btnd, but the highlight is drawn on the layouts.
                // relativeLayout2 to 4 are looked up on the tick, and each tick replaces the
                // previous listeners.
                btna.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("A");
                        // Only the chosen option's layout gets kotakkuis41; the other three return
                        // to kotakkuis4.
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });
                relativeLayout2 = findViewById(R.id.rll2);
                btnb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("B");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });
                relativeLayout3 = findViewById(R.id.rll3);
                btnc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("C");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });
                relativeLayout4 = findViewById(R.id.rll4);
                btnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("D");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis41);
                    }
                });
                    }
                    // On timeout the score text from skorsebelum goes on unchanged, the same as
                    // after a wrong answer.
                    public void onFinish() {

                        Intent intent = new Intent(Kuis2.this, Kuis3.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("score", skorsebelum.getText().toString());
                        bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        countDownTimer.cancel();
                        timerui.setText("Waktu Habis");
                        finish();
                    }
                }.start();
        skorsebelum =findViewById(R.id.skorsebelum);
        skorkedua =findViewById(R.id.skor_kedua);
        timerui=findViewById(R.id.textView2);
        jawabbenar = findViewById(R.id.jawab_benar);
        skorr = findViewById(R.id.skor);
        soal = findViewById(R.id.textView3);
        tva = findViewById(R.id.tvaa);
        tvb = findViewById(R.id.tvbb);
        tvc = findViewById(R.id.tvcc);
        tvd = findViewById(R.id.tvdd);
        Intent intent = getIntent();
        // The score extra is a string such as 10 or 11 from Kuis1; it is shown here and parsed
        // again by the next button.
        String skorsebelumtv = intent.getStringExtra("score");
        skorsebelum.setText(skorsebelumtv);
        String kelas = intent.getStringExtra("pertanyaan");
        pertanyaanklu.setText(kelas);
        firebaseFirestore = FirebaseFirestore.getInstance();
        // Live listener on the pertanyaankedua document: each snapshot replaces the options, the
        // correct letter and the question text, and a missing field leaves its TextView empty.
        listenerRegistration = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaankedua").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                // No snapshot is delivered when the listener fails
                if (documentSnapshot == null) {
                    return;
                }
                tva.setText(documentSnapshot.getString("opsia"));
                tvb.setText(documentSnapshot.getString("opsib"));
                tvc.setText(documentSnapshot.getString("opsic"));
                tvd.setText(documentSnapshot.getString("opsid"));
                jawabbenar.setText(documentSnapshot.getString("jawab"));
                soal.setText(documentSnapshot.getString("soal"));
            }
        });
        hasil = findViewById(R.id.hasil_jawab);
        relativeLayout1 = findViewById(R.id.rll1);
        next = findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local String shadows the skorsebelum TextView field, which is why the wrong
                // branch reaches the view through Kuis2.this.
                String skorsebelum = getIntent().getStringExtra("score");
                String hasiljawaban = hasil.getText().toString();
                String jawabanbenar = jawabbenar.getText().toString();
                // Without a chosen letter nothing happens beyond the toast, and the countdown
                // keeps running toward onFinish.
                if (TextUtils.isEmpty(hasiljawaban)) {
                    Toast.makeText(Kuis2.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                } else if (hasiljawaban.equals(jawabanbenar)) {
                    // Cancelled first so onFinish cannot open a second Kuis3 after this one.
                    countDownTimer.cancel();
                    // parseInt needs plain digits. The extra 11 gives 11 + 1 = 12.0, which
                    // formatNumberCurrency turns into 12; a missing or non-numeric extra throws
                    // NumberFormatException.
                    int s1 = Integer.parseInt( skorsebelum);
                    int s2 = Integer.parseInt("1");
                    double hasil = Double.valueOf(s1) + Double.valueOf(s2);
                    skorr.setText(formatNumberCurrency(String.valueOf(hasil)));
                    Intent intent = new Intent(Kuis2.this, Kuis3.class);
                    Bundle bundle = new Bundle();
                    // Forwards the formatted text, so a score of 1,000 or more reaches Kuis3 with
                    // a grouping separator in it.
                    bundle.putString("score", skorr.getText().toString());
                    bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    } else {       countDownTimer.cancel();
                             Intent intent = new Intent(Kuis2.this, Kuis3.class);
                             Bundle bundle = new Bundle();
                            bundle.putString("score", Kuis2.this.skorsebelum.getText().toString());
                            bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                            intent.putExtras(bundle);
                             startActivity(intent);
                             finish();
                        }

                    }

        });

        }
        /**
         * Groups digits with the pattern ###,###,### and shows no fraction digits, so 12.0 becomes
         * 12. From 1,000 upward the default locale's grouping separator is inserted.
         */
        private static String formatNumberCurrency(String text) {
            DecimalFormat numberFormat;
            numberFormat = new DecimalFormat("###,###,###");
            String fe = numberFormat.format(Double.parseDouble(text));
            return fe;
        }
    @Override
    public void onBackPressed(){
        // Back finishes the screen through super and then stops the countdown, so onFinish cannot
        // open Kuis3 after the user has left.
        super.onBackPressed();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is also stopped when the screen goes without Back, e.g. on rotation, so a
        // screen that is gone cannot open Kuis3 again; the question's listener goes with it.
        countDownTimer.cancel();
        listenerRegistration.remove();
    }
        }
