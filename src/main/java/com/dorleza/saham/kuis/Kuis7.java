/*
 * Shows one timed multiple-choice question and passes the running score on to Kuis8. The incoming
 * intent carries the score so far and the name of a Firestore collection, and that collection's
 * "pertanyaanketujuh" document fills the question, the four options and the answer key through a
 * snapshot listener. Tapping one of the four boxes writes its letter into the hasil view, and the
 * next button compares that letter with the key text. A correct answer, a wrong answer and the
 * ten-second countdown running out each cancel the timer, start Kuis8 with "score" and
 * "pertanyaan" extras, and finish this screen.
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
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DecimalFormat;
import java.util.Timer;

public class Kuis7 extends AppCompatActivity {
    FirebaseFirestore firebaseFirestore;
    Button next;
    RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4;
    /**
     * hasil holds the chosen letter and jawabbenar the key from the document; they are compared as
     * plain text, so a match needs the stored key to equal one of "A", "B", "C" or "D" exactly.
     */
    TextView tva,tvb,tvc,tvd,skorkedua,skorr,hasil,timerui,skorsebelum,jawabbenar,pertanyaanklu,soal;
    private CountDownTimer countDownTimer;
    private ListenerRegistration listenerRegistration;
    private Timer timernext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis7);
        skorsebelum = findViewById(R.id.skorsebelum);
        pertanyaanklu = findViewById(R.id.pertanyaanklu);
        // The score arrives as text and is shown unchanged; it is only parsed as an integer when a
        // correct answer is scored.
        String skorebelum = getIntent().getStringExtra("score");
        skorsebelum.setText(skorebelum);
        // Ten seconds in one-second steps; each tick shows the whole seconds left by integer
        // division, e.g. 7400 ms left shows "Waktu:7".
        countDownTimer = new CountDownTimer(10000,1000){
            @Override
            public void onTick(long l) {
                timerui.setText("Waktu"+":"+l/1000);
                // The four choice boxes are looked up and given new click listeners on every tick,
                // so the listeners are replaced each second while the countdown runs.
                relativeLayout1 = findViewById(R.id.rll1);
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped box gets the kotakkuis41 background and the other three get
                        // kotakkuis4, so one box at a time looks selected; the letter is what the
                        // next button scores.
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
            }

            @Override
            public void onFinish() {
                // Running out of time earns no point: the previous score text is forwarded
                // unchanged, along with the collection name so Kuis8 reads the same question set.
                Intent intent = new Intent(Kuis7.this,Kuis8.class);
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
        skorkedua = findViewById(R.id.skor_kedua);
        timerui = findViewById(R.id.textView2);
        jawabbenar = findViewById(R.id.jawab_benar);
        skorr = findViewById(R.id.skor);
        soal = findViewById(R.id.textView3);
        tva = findViewById(R.id.tvaa);
        tvb = findViewById(R.id.tvbb);
        tvc = findViewById(R.id.tvcc);
        tvd = findViewById(R.id.tvdd);
        // The collection name comes from the "pertanyaan" extra, so every screen in the chain
        // reads its own fixed document from the same collection.
        String pertanyaan = getIntent().getStringExtra("pertanyaan");
        pertanyaanklu.setText(pertanyaan);
        firebaseFirestore = FirebaseFirestore.getInstance();
        listenerRegistration = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaanketujuh").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
               // No snapshot is delivered when the listener fails
               if (value == null) {
                   return;
               }
               // Every snapshot, including later changes on the server, overwrites the option, key
               // and question texts, so the key compared on next is whatever arrived last.
               tva.setText(value.getString("opsia"));
               tvb.setText(value.getString("opsib"));
               tvc.setText(value.getString("opsic"));
               tvd.setText(value.getString("opsid"));
               jawabbenar.setText(value.getString("jawab"));
               soal.setText(value.getString("soal"));
            }
        });
        hasil =findViewById(R.id.hasil_jawab);
        next = findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jawab = hasil.getText().toString();
                String kunci = jawabbenar.getText().toString();
                // Nothing picked yet leaves hasil empty; a toast asks for a choice and the screen
                // stays, with the timer still running.
                if (TextUtils.isEmpty(jawab)) {
                    Toast.makeText(Kuis7.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                } else {
                    if (jawab.equals(kunci)) {
                       // The timer is cancelled before leaving so that its onFinish cannot open a
                       // second Kuis8.
                       countDownTimer.cancel();
                        // One point is added to the previous score, e.g. "6" gives 6.0 + 1.0 =
                        // 7.0, String.valueOf makes "7.0", and formatting turns it into "7".
                        int sebelum = Integer.parseInt(skorsebelum.getText().toString());
                        int jawaban = Integer.parseInt("1");

                        Double coins = Double.valueOf(sebelum) + Double.valueOf(jawaban);
                        // The formatted total goes through the skorr view, and that view's text is
                        // what Kuis8 receives as "score".
                        skorr.setText(formatNumberCurrency(String.valueOf(coins)));
                        Intent intent = new Intent(Kuis7.this,Kuis8.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("score",skorr.getText().toString());
                        bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                       finish();
                    } else {
                        // A wrong answer forwards the previous score unchanged, just like a
                        // timeout.
                        countDownTimer.cancel();
                        Intent intent = new Intent(Kuis7.this,Kuis8.class);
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
     * Parses the text as a double and prints it with grouped thousands and no decimals, e.g. "7.0"
     * becomes "7" and "1234.0" becomes "1,234" where the locale groups with a comma.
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
        // Back closes this screen without opening Kuis8; cancelling stops the countdown from
        // opening it later.
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is also stopped when the screen goes without Back, e.g. on rotation, so a
        // screen that is gone cannot open Kuis8 again; the question's listener goes with it.
        countDownTimer.cancel();
        listenerRegistration.remove();
    }
}
