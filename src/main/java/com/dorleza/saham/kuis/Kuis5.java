/*
 * Runs one timed multiple-choice question in a chain of quiz screens, taking the running score and
 * a question-set name from the launching Intent and handing both on to Kuis6. onCreate requests a
 * banner ad and starts a 10-second countdown whose ticks show the seconds left and wire the four
 * option boxes. It loads the question from the Firestore document "pertanyaankelima" in the
 * collection named by the set name, and wires the next button. A tap on an option writes its
 * letter into hasil, and next compares that letter with the stored answer, adding one point on a
 * match. Whichever comes first, next or the end of the countdown, starts Kuis6 and closes this
 * screen.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorleza.saham.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DecimalFormat;
import java.util.Timer;

public class Kuis5 extends AppCompatActivity {

    FirebaseFirestore firebaseFirestore;
    TextView pertanyaanklu;
    private Timer timernext;
    private CountDownTimer countDownTimer;
    /**
     * Kept so onDestroy can detach the Firestore snapshot listener added in onCreate.
     */
    private ListenerRegistration listenerRegistration;

    RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4;

    /**
     * hasil holds the tapped letter and is empty until an option is chosen; jawabbenar holds the
     * correct letter from Firestore; skorsebelum shows the score received; skorr receives the
     * raised score after a right answer.
     */
    TextView soal, tva, tvb, tvc, tvd, jawabbenar, skorr, hasil, skorsebelum, skorkedua, timerui;

    Button next;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis5);

        pertanyaanklu = findViewById(R.id.pertanyaanklu);

        // The completion callback is empty, so the banner request below is sent without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // start() only posts the first tick to the main thread's queue, so onTick first runs after
        // onCreate has returned and after timerui, hasil and the other views further down have
        // been assigned.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long hitungmundur) {
                // Integer division drops the fraction, e.g. 9 400 ms left shows as "Waktu:9".
                timerui.setText("Waktu:" + hitungmundur / 1000);

                // SOAL OPSI A KALI INIIII
                relativeLayout1 = findViewById(R.id.rll1);
                // The option boxes are looked up and wired inside every tick, so they respond only
                // after the first tick has run, and each tick replaces the listeners with equal
                // ones.
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The letter stored in hasil is what the next button compares with the
                        // answer.
                        hasil.setText("A");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis41);

                        // The other three boxes are assigned in the same tick, before any tap can
                        // be delivered. Resetting them to kotakkuis4 leaves only one box showing
                        // the selected background.
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);


                    }
                });

                // SOAL OPSI B KALI INIIII
                relativeLayout2 = findViewById(R.id.rll2);
                relativeLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("B");
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis41);

                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);


                    }
                });

                // SOAL OPSI C KALI INIIII
                relativeLayout3 = findViewById(R.id.rll3);
                relativeLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("C");
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis41);

                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);


                    }
                });

                // SOAL OPSI D KALI INIIII
                relativeLayout4= findViewById(R.id.rll4);
                relativeLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("D");
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis41);

                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);


                    }
                });

            }

            @Override
            public void onFinish() {

                // Time ran out: the received score from skorsebelum goes on unchanged, so no point
                // is given even if a box is selected.
                Intent intent = new Intent(Kuis5.this, Kuis6.class);
                Bundle bundle = new Bundle();
                bundle.putString("score", skorsebelum.getText().toString());
                bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);

                countDownTimer.cancel();
                // The label is set just before finish closes the screen.
                timerui.setText("Waktu Habis");

                finish();

            }

        };
        countDownTimer.start();

        skorsebelum = findViewById(R.id.skorsebelum);

        // The score is kept as text and only parsed when an answer is right.
        String skor = getIntent().getStringExtra("score");
        skorsebelum.setText(skor);
        skorkedua = findViewById(R.id.skor_kedua);


        timerui = findViewById(R.id.textView2);
        jawabbenar = findViewById(R.id.jawab_benar);
        skorr = findViewById(R.id.skor);
        soal = findViewById(R.id.textView3);
        tva = findViewById(R.id.tvaa);
        tvb = findViewById(R.id.tvbb);
        tvc = findViewById(R.id.tvcc);
        tvd = findViewById(R.id.tvdd);


        // The set name chooses the Firestore collection below and is passed on unchanged in every
        // exit path.
        String pertanyaan = getIntent().getStringExtra("pertanyaan");
        pertanyaanklu.setText(pertanyaan);

        firebaseFirestore = FirebaseFirestore.getInstance();
        // Only the collection varies between sets; the document id is fixed for this screen, and
        // Kuis6 reads a different one.
        DocumentReference documentReference = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaankelima");
        // The listener stays attached until onDestroy and refills the texts whenever the document
        // changes on the server.
        listenerRegistration = documentReference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                // No snapshot is delivered when the listener fails
                if (value == null) {
                    return;
                }
                // A missing field gives null, which the TextView shows as empty. The jawab field
                // must hold the same letter and case as the option taps ("A" to "D") to match.
                tva.setText(value.getString("opsia"));
                tvb.setText(value.getString("opsib"));
                tvc.setText(value.getString("opsic"));
                tvd.setText(value.getString("opsid"));
                jawabbenar.setText(value.getString("jawab"));
                soal.setText(value.getString("soal"));

            }
        });

        hasil = findViewById(R.id.hasil_jawab);

        next = findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pilih = hasil.getText().toString();

                String benar = jawabbenar.getText().toString();

                // An empty hasil means no option was tapped, so a toast asks for a choice and the
                // screen stays with the timer still running.
                if (TextUtils.isEmpty(pilih)) {
                    Toast.makeText(Kuis5.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                } else {
                    // Exact, case-sensitive match. Before the snapshot arrives, jawabbenar is
                    // empty and cannot equal a tapped letter.
                    if (pilih.equals(benar)) {

                        // Stopping the timer first keeps onFinish from opening a second Kuis6.
                        countDownTimer.cancel();
                        // Integer.parseInt needs plain integer text such as "4"; an empty view or
                        // text with a grouping separator throws NumberFormatException.
                        int skors = Integer.parseInt(skorsebelum.getText().toString());
                        int correct = Integer.parseInt("1");

                        // Worked example: "4" gives skors 4 and skorBaru 5.0. String.valueOf gives
                        // "5.0", which formatNumberCurrency turns into "5", the score passed to
                        // Kuis6.
                        double skorBaru = (double) skors + correct;
                        skorr.setText(formatNumberCurrency(String.valueOf(skorBaru)));

                        Intent intent = new Intent(Kuis5.this, Kuis6.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("score", skorr.getText().toString());
                        bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);

                        finish();

                    } else {
                        // A wrong answer passes the received score on unchanged.
                        countDownTimer.cancel();

                        Intent intent = new Intent(Kuis5.this, Kuis6.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("score", skorsebelum.getText().toString());
                        bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);

                        finish();
                    }
                }
            }
        });

    }

    /**
     * Parses the text as a double and formats it with no decimals and three-digit grouping in the
     * default locale's separator, rounding half-even, e.g. "5.0" gives "5" and "1234.0" gives
     * "1,234" in an English locale.
     */
    private static String formatNumberCurrency (String number) {
        DecimalFormat df = new DecimalFormat("###,###,###");
        String formatted = df.format(Double.parseDouble(number));
        return formatted;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back stops the countdown as well, so a screen closed this way cannot still reach
        // onFinish.
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is also stopped when the screen goes without Back, e.g. on rotation, so a
        // screen that is gone cannot open Kuis6 again; the question's listener goes with it.
        countDownTimer.cancel();
        listenerRegistration.remove();
    }
}
