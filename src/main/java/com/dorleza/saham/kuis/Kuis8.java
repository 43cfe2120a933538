/*
 * Shows the next timed multiple-choice question and passes the running score on to Kuis9. The
 * intent supplies the score so far and a Firestore collection name, and that collection's
 * "pertanyaankedelapan" document fills the question, options and answer key through a snapshot
 * listener. The four choice boxes are bound once here, before the countdown starts, and each
 * writes its letter into hasil for the next button to compare with the key. A correct answer goes
 * through openquiz with the raised score, while a wrong answer or the ten-second timeout forwards
 * the old score; all three cancel the timer and finish.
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
import com.example.saham.Kuis9;
import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DecimalFormat;
import java.util.Timer;

public class Kuis8 extends AppCompatActivity {
    FirebaseFirestore firebaseFirestore;
    Button next;
    private AdView mAdView;
    RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4;
    TextView tva,tvb,tvc,tvd,skorkedua,skorr,hasil,timerui,skorsebelum,jawabbenar,pertanyaanklu,soal;
    private CountDownTimer countDownTimer;
    private ListenerRegistration listenerRegistration;
    private Timer timernext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis8);
        jawabbenar = findViewById(R.id.jawab_benar);

        // These listeners read hasil only when tapped, which is after onCreate has assigned it
        // further down, and they keep one box shown as selected at a time.
        relativeLayout1 = findViewById(R.id.rll1);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               hasil.setText("A");
                relativeLayout1.setBackgroundResource(R.drawable.kotakkuis41);
                relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);

            }
        });
        relativeLayout2 = findViewById(R.id.rll2);
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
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
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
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
        relativeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasil.setText("D");
                relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                relativeLayout4.setBackgroundResource(R.drawable.kotakkuis41);
            }
        });
        hasil =findViewById(R.id.hasil_jawab);
        pertanyaanklu = findViewById(R.id.pertanyaanklu);
        // Ten seconds in one-second steps; each tick shows the remaining whole seconds, e.g. 3200
        // ms left shows "Waktu:3".
        countDownTimer = new CountDownTimer(10000,1000){
            @Override
            public void onTick(long l) {
                timerui.setText("Waktu"+":"+l/1000);
            }

            @Override
            public void onFinish() {
               // Timing out earns no point: the previous score text goes to Kuis9 unchanged,
               // together with the collection name.
               Intent intent = new Intent(Kuis8.this,Kuis9.class);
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
        skorsebelum = findViewById(R.id.skorsebelum);
        // The score arrives as text and is only parsed when a correct answer is scored.
        String skorebelum = getIntent().getStringExtra("score");
        skorsebelum.setText(skorebelum);
        skorkedua = findViewById(R.id.skor_kedua);
        timerui = findViewById(R.id.textView2);
        skorr = findViewById(R.id.skor);
        soal = findViewById(R.id.textView3);
        tva = findViewById(R.id.tvaa);
        tvb = findViewById(R.id.tvbb);
        tvc = findViewById(R.id.tvcc);
        tvd = findViewById(R.id.tvdd);
        String pertanyaan = getIntent().getStringExtra("pertanyaan");
        pertanyaanklu.setText(pertanyaan);
        firebaseFirestore = FirebaseFirestore.getInstance();
        // The collection is named by the "pertanyaan" extra; each snapshot, including later server
        // changes, overwrites the question, key and options.
        listenerRegistration = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaankedelapan").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
                // No snapshot is delivered when the listener fails
                if (value == null) {
                    return;
                }
                soal.setText(value.getString("soal"));
                jawabbenar.setText(value.getString("jawab"));
                tva.setText(value.getString("opsia"));
                tvb.setText(value.getString("opsib"));
                tvc.setText(value.getString("opsic"));
                tvd.setText(value.getString("opsid"));
            }
        });


        next = findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty hasil means no box was tapped; a toast asks for a choice and the timer
                // keeps running.
                String skor = skorsebelum.getText().toString();
                String jawab = hasil.getText().toString();
                String kunci = jawabbenar.getText().toString();
                if (TextUtils.isEmpty(jawab)) {
                    Toast.makeText(Kuis8.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                } else {
                    // The key is read again from the view here, so a snapshot that arrived after
                    // the screen opened decides the result.
                    if (jawab.equals(jawabbenar.getText().toString())) {
                       // Cancelling first keeps onFinish from opening a second Kuis9.
                       countDownTimer.cancel();
                        // One point is added, e.g. "7" gives 7.0 + 1.0 = 8.0, which is formatted
                        // as "8" and written to skorr.
                        int sebelum = Integer.parseInt(skor);
                        int jawaban = Integer.parseInt("1");

                        Double coins = Double.valueOf(sebelum) + Double.valueOf(jawaban);
                        skorr.setText(formatNumberCurrency(String.valueOf(coins)));
                        // openquiz reads the score from skorr, so it has to run after skorr is
                        // set.
                        openquiz();
                    } else {
                        // A wrong answer forwards the previous score unchanged, as a timeout does.
                        countDownTimer.cancel();
                        Intent intent = new Intent(Kuis8.this,Kuis9.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("score",skorsebelum.getText().toString());
                        bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                       finish();
                    }
                }
            }
        });
    }
    /**
     * Parses the text as a double and prints it with grouped thousands and no decimals, e.g. "8.0"
     * becomes "8".
     */
    private static String formatNumberCurrency(String value) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(Double.parseDouble(value));
    }
    /**
     * Opens Kuis9 with skorr's text as "score" and the collection name as "pertanyaan", then
     * finishes this screen; it is called only after a correct answer has written the new total to
     * skorr.
     */
    public void openquiz() {
        Intent intent = new Intent(this,Kuis9.class);
        Bundle bundle = new Bundle();
        bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
        bundle.putString("score",skorr.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
       finish();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves without opening Kuis9; cancelling keeps the countdown from opening it later.
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is also stopped when the screen goes without Back, e.g. on rotation, so a
        // screen that is gone cannot open Kuis9 again; the question's listener goes with it.
        countDownTimer.cancel();
        listenerRegistration.remove();
    }
}
