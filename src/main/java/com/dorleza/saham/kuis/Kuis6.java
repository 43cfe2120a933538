/*
 * Runs the next timed question in the same chain, receiving the running score and set name from
 * Kuis5 and passing them on to Kuis7. onCreate starts a 10-second countdown whose ticks show the
 * seconds left and wire the four option boxes. It loads the question from the Firestore document
 * "pertanyaankeenam" in the collection named by the set name, and wires the next button. Tapping
 * an option stores its letter; next compares it with the stored answer and adds one point on a
 * match. Next or the end of the countdown, whichever comes first, cancels the timer, starts Kuis7
 * and closes the screen.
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
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DecimalFormat;
import java.util.Timer;

public class Kuis6 extends AppCompatActivity {

    FirebaseFirestore firebaseFirestore;
    TextView pertanyaanklu;
    private Timer timernext;
    private CountDownTimer countDownTimer;
    /**
     * Kept so onDestroy can detach the snapshot listener.
     */
    private ListenerRegistration listenerRegistration;

    RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4;

    TextView soal, tva, tvb, tvc, tvd, jawabbenar, skorr, hasil, skorsebelum, skorkedua, timerui;

    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis6);

        skorsebelum =  findViewById(R.id.skorsebelum);
        pertanyaanklu = findViewById(R.id.pertanyaanklu);

        // The score arrives as text, e.g. "5" from Kuis5, and is shown before the countdown
        // starts.
        String skor = getIntent().getStringExtra("score");
        skorsebelum.setText(skor);

        // The first tick is posted to the main thread's queue, so it runs after onCreate has
        // assigned timerui and hasil further down.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long hitungmundur) {
                // Integer division shows whole seconds, e.g. 3 700 ms left shows as "Waktu:3".
                timerui.setText("Waktu:" + hitungmundur / 1000);

                // SOAL OPSI A KALI INIIII
                relativeLayout1 = findViewById(R.id.rll1);
                // The boxes are looked up and wired inside every tick, so taps work only after the
                // first tick.
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The letter in hasil is what the next button compares with jawabbenar.
                        hasil.setText("A");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis41);

                        // Only the tapped box keeps kotakkuis41, and the other three are reset to
                        // kotakkuis4.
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

                // Time ran out: the received score passes on unchanged to Kuis7 with the same set
                // name.
                Intent intent = new Intent(Kuis6.this, Kuis7.class);
                Bundle bundle = new Bundle();
                bundle.putString("score", skorsebelum.getText().toString());
                bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                countDownTimer.cancel();
                timerui.setText("Waktu Habis");

                finish();


            }

        };
        countDownTimer.start();

        skorkedua = findViewById(R.id.skor_kedua);


        timerui = findViewById(R.id.textView2);
        jawabbenar = findViewById(R.id.jawab_benar);
        skorr = findViewById(R.id.skor);
        soal = findViewById(R.id.textView3);
        tva = findViewById(R.id.tvaa);
        tvb = findViewById(R.id.tvbb);
        tvc = findViewById(R.id.tvcc);
        tvd = findViewById(R.id.tvdd);


        // The set name picks the collection below and goes on to Kuis7 in every exit path.
        String pertanyaan = getIntent().getStringExtra("pertanyaan");
        pertanyaanklu.setText(pertanyaan);

        firebaseFirestore = FirebaseFirestore.getInstance();
        DocumentReference documentReference = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaankeenam");
        // The listener stays attached until onDestroy and refills the texts on every change of the
        // document.
        listenerRegistration = documentReference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                // No snapshot is delivered when the listener fails
                if (value == null) {
                    return;
                }
                // A missing field shows as empty text. The jawab field must match a tapped letter
                // exactly, in the same case.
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

                // With no option tapped, a toast asks for a choice and the countdown keeps
                // running.
                if (TextUtils.isEmpty(pilih)) {
                    Toast.makeText(Kuis6.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                } else {
                    // Before the snapshot arrives jawabbenar is empty, so no tapped letter can
                    // match it.
                    if (pilih.equals(benar)) {

                        countDownTimer.cancel();
                        // parseInt accepts only plain integer text; an empty view or a grouped
                        // number such as "1,234" throws NumberFormatException.
                        int skors = Integer.parseInt(skorsebelum.getText().toString());
                        int correct = Integer.parseInt("1");

                        // Worked example: "5" gives 6.0, String.valueOf gives "6.0", and
                        // formatNumberCurrency yields "6", which is sent to Kuis7.
                        double skorBaru = (double) skors + correct;
                        skorr.setText(formatNumberCurrency(String.valueOf(skorBaru)));

                        Intent intent = new Intent(Kuis6.this, Kuis7.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("score", skorr.getText().toString());
                        bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);

                        finish();

                    } else {
                        // A wrong answer passes the received score on unchanged.
                        countDownTimer.cancel();

                        Intent intent = new Intent(Kuis6.this, Kuis7.class);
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
     * Formats the parsed double without decimals, grouping every three digits with the default
     * locale's separator, e.g. "6.0" gives "6".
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
        // Back also stops the countdown so a screen closed this way cannot still reach onFinish
        // and open Kuis7.
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is also stopped when the screen goes without Back, e.g. on rotation, so a
        // screen that is gone cannot open Kuis7 again; the question's listener goes with it.
        countDownTimer.cancel();
        listenerRegistration.remove();
    }
}
