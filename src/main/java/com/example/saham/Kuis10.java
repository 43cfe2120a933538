/*
 * Runs one timed multiple-choice question and then hands the score on to KuisResult. The question,
 * the four options and the correct letter come live from the Firestore document
 * pertanyaankesepuluh, in the collection named by the incoming pertanyaan extra. The running total
 * arrives in the score extra. A 10-second countdown installs the option-row tap handlers, and each
 * handler writes a letter into hasil; the next button compares that letter with the stored answer.
 * A correct answer adds one to the score, while a wrong answer or a timeout keeps it, and each of
 * these outcomes passes the score and collection name forward and finishes this screen.
 */
package com.example.saham;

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

import com.dorleza.saham.kuis.KuisResult;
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

public class Kuis10 extends AppCompatActivity {
    /**
     * These views also act as the screen's state: hasil holds the tapped letter, jawabbenar the
     * letter stored in the question document, skorsebelum the incoming score and pertanyaanklu the
     * collection name passed on to the next screen.
     */
    TextView hasil, jawabbenar, skorkedua, soal, skorr, skorsebelum,tva,tvb,tvc,tvd,timerui;
    Button next;
    RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4;
    private Timer timernext;
    FirebaseFirestore firebaseFirestore;
    TextView pertanyaanklu;
    /**
     * Shared by the tick and finish callbacks, the next button, onBackPressed and onDestroy; each
     * path that leaves the screen cancels it so that a later onFinish cannot open KuisResult a
     * second time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept so that onDestroy can detach the Firestore listener.
     */
    private ListenerRegistration registration;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis10);
        skorsebelum=findViewById(R.id.skorsebelum);
        pertanyaanklu=findViewById(R.id.pertanyaanklu);
        //Banner Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialisation callback is empty, and the banner request below is sent without
            // waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Hasil Score
        Intent intent = getIntent();
        // The previous screen must send a whole-number string here, because a correct answer
        // parses it with Integer.parseInt, which throws on any other text.
        String receivedInformation = intent.getStringExtra("score");
        skorsebelum.setText(receivedInformation);

        //CounterTime
        countDownTimer=new CountDownTimer(10000,1000) {
            // Each tick looks up the four option rows again and replaces their click listeners, so
            // each row keeps exactly one listener and taps only register once the first tick has
            // run.
            @Override
            public void onTick(long l) {
                // Integer division floors the remaining time, so 9,400 ms left shows as Waktu:9.
                timerui.setText("Waktu:" +l/1000);
                relativeLayout1 = findViewById(R.id.rll1);
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The last tap wins: it records its letter and highlights its own row with
                        // kotakkuis41, and it resets the other three rows to kotakkuis4.
                        hasil.setText("A");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });

                relativeLayout2 = findViewById(R.id.rll2);
                relativeLayout2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        hasil.setText("B");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });
                relativeLayout3 = findViewById(R.id.rll3);
                relativeLayout3.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        hasil.setText("C");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });
                relativeLayout4 = findViewById(R.id.rll4);
                relativeLayout4.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        hasil.setText("D");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis41);
                    }
                });
            }

            @Override
            public void onFinish() {
                // On timeout no answer is scored, so the unchanged incoming score and the
                // collection name go to KuisResult.
                Intent intent = new Intent(Kuis10.this,KuisResult.class);
                Bundle bundle = new Bundle();
                bundle.putString("score",skorsebelum.getText().toString());
                bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                countDownTimer.cancel();
                timerui.setText("Waktu Habis");
                finish();
            }
        }.start();

        //Hubungkan layout
        skorkedua=findViewById(R.id.skor_kedua);
        // timerui is only found after start(), but the ticks are delivered through the main
        // thread's message queue after onCreate returns, so the first onTick already sees it.
        timerui =findViewById(R.id.textView2);
        jawabbenar=findViewById(R.id.jawab_benar);
        skorr=findViewById(R.id.skor);
        soal=findViewById(R.id.textView3);
        tva=findViewById(R.id.tvaa);
        tvb=findViewById(R.id.tvbb);
        tvc=findViewById(R.id.tvcc);
        tvd=findViewById(R.id.tvdd);

        //Mengambil data Intent Intent
        Intent intents = getIntent();
        // This must be set before the document reference is built, because the collection name is
        // read back from this view.
        String receivedInformations = intents.getStringExtra("pertanyaan");
        pertanyaanklu.setText(receivedInformations);

        //Mengambil Data Firestore Database
        firebaseFirestore=FirebaseFirestore.getInstance();
        // The collection varies with the incoming extra, while the document name is fixed for this
        // tenth question.
        DocumentReference docRef = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaankesepuluh");
        // The listener fires once with the current document and again on every later change, so an
        // edit in Firestore refreshes the question and answer while the screen is open.
        registration = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot,
                                @Nullable FirebaseFirestoreException e) {
                // No snapshot is delivered when the listener fails
                if (snapshot == null) {
                    return;
                }
                // getString returns null for a missing field. The jawab field must hold the same
                // letter and case as the taps write ("A" to "D"), since the check is an exact
                // equals.
                String opsia = snapshot.getString("opsia");
                tva.setText(opsia);
                String opsib = snapshot.getString("opsib");
                tvb.setText(opsib);
                String opsic = snapshot.getString("opsic");
                tvc.setText(opsic);
                String opsid = snapshot.getString("opsid");
                tvd.setText(opsid);
                String jawabbenarr = snapshot.getString("jawab");
                jawabbenar.setText(jawabbenarr);
                String soall = snapshot.getString("soal");
                soal.setText(soall);
            }
        });

        //Opsi Jawaban
        hasil=findViewById(R.id.hasil_jawab);
        next = findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String hasiljawab =hasil.getText().toString();
                String hasiljawabbenar = jawabbenar.getText().toString();
                // With no option chosen the screen stays, and the countdown keeps running.
                if (TextUtils.isEmpty(hasiljawab)) {
                    Toast.makeText(Kuis10.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                }else if (hasiljawab.equals(hasiljawabbenar)) {
                    countDownTimer.cancel();
                    // Worked example: the score "4" parses to 4, then 4 + 1 gives 5.0, whose
                    // string "5.0" is formatted to "5" and sent on as the new score.
                    int skorsebelumnya = Integer.parseInt(skorsebelum.getText().toString());
                    int penambahanscore = Integer.parseInt("1");
                    double hasilhitung = Double.valueOf(skorsebelumnya) + Double.valueOf(penambahanscore);
                    skorr.setText(formatNumberCurrency(String.valueOf(hasilhitung)));
                    Intent intent = new Intent(Kuis10.this,KuisResult.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("score",skorr.getText().toString());
                    bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else {
                    // A wrong letter forwards the score exactly as it arrived.
                    countDownTimer.cancel();
                    Intent intent = new Intent(Kuis10.this,KuisResult.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("score",skorsebelum.getText().toString());
                    bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }});
    }
    /**
     * Parses the text as a double and formats it with no fraction digits and digits grouped in
     * threes; 5.0 becomes "5", and 1234.0 becomes "1,234" in a locale that groups with commas.
     */
    private static String formatNumberCurrency(String value) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(value));
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen is already finishing, so cancelling stops the countdown from still opening
        // KuisResult after the user has left.
        countDownTimer.cancel();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen, e.g. on rotation, must not open KuisResult when its countdown ends.
        countDownTimer.cancel();
        // Detaches the snapshot listener so that later document changes no longer write into this
        // screen's views.
        registration.remove();
    }
}
