/*
 * Runs one timed multiple-choice question and then moves on to Kuis10. The question, options and
 * correct letter are read live from the Firestore document pertanyaankesembilan, in the collection
 * named by the incoming pertanyaan extra, and the running total comes in the score extra. A
 * 10-second countdown installs tap handlers on four option rows, and each handler writes its
 * letter into hasil. The next button compares that letter with the stored answer. A correct answer
 * adds one to the score, a wrong answer or timeout keeps it, and each outcome forwards the score
 * and collection name to Kuis10 and finishes this screen.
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

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DecimalFormat;
import java.util.Timer;

public class Kuis9 extends AppCompatActivity {
    /**
     * hasil holds the tapped letter and jawabbenar the correct letter from Firestore; skorsebelum
     * keeps the incoming score, and pertanyaanklu keeps the collection name handed to Kuis10.
     */
    TextView hasil, jawabbenar, skorkedua, soal, skorr, skorsebelum,tva,tvb,tvc,tvd,timerui;
    Button next;
    RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4;
    private Timer timernext;
    FirebaseFirestore firebaseFirestore;
    TextView pertanyaanklu;
    /**
     * Each path that leaves the screen cancels it, so that onFinish cannot later open Kuis10 a
     * second time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept so that onDestroy can stop the Firestore listener.
     */
    private ListenerRegistration registration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis9);
        skorsebelum=findViewById(R.id.skorsebelum);
        pertanyaanklu=findViewById(R.id.pertanyaanklu);

        //CounterTime
        countDownTimer=new CountDownTimer(10000,1000) {
            // Every tick re-finds the option rows and replaces their listeners, so a row never has
            // more than one listener, and taps take effect only after the first tick.
            @Override
            public void onTick(long l) {
                // The remaining milliseconds are floor-divided, so 9,400 ms shows Waktu:9.
                timerui.setText("Waktu:" +l/1000);
                relativeLayout1 = findViewById(R.id.rll1);
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the letter and highlights only this row with kotakkuis41,
                        // resetting the rest to kotakkuis4; the most recent tap decides the
                        // answer.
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
                // Time ran out, so the score goes on unchanged together with the collection name.
                Intent intent = new Intent(Kuis9.this,Kuis10.class);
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

        // Read after the timer has started, but before any tick runs. The value must be a
        // whole-number string, because a correct answer passes it to Integer.parseInt.
        Intent intent = getIntent();
        String receivedInformation = intent.getStringExtra("score");
        skorsebelum.setText(receivedInformation);

        //Hubungkan layout
        skorkedua=findViewById(R.id.skor_kedua);
        // Found after start(), yet it is available to onTick, because ticks arrive through the
        // main thread's queue after onCreate has finished.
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
        // The collection name must be in the view before the next step, which reads it back to
        // build the document path.
        String receivedInformations = intents.getStringExtra("pertanyaan");
        pertanyaanklu.setText(receivedInformations);

        //Mengambil Data Firestore Database
        firebaseFirestore=FirebaseFirestore.getInstance();
        // The collection comes from the extra, and the document name is fixed for the ninth
        // question.
        DocumentReference docRef = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaankesembilan");
        // The listener delivers the current document first and again on each change, so the screen
        // shows any update while it is open.
        registration = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot,
                                @Nullable FirebaseFirestoreException e) {
                // No snapshot is delivered when the listener fails
                if (snapshot == null) {
                    return;
                }
                // getString returns null for an absent field. The jawab value must match the
                // tapped letter exactly, including case, to count as correct.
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
                // If nothing has been chosen, only a toast appears, and the countdown continues.
                if (TextUtils.isEmpty(hasiljawab)) {
                    Toast.makeText(Kuis9.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                }else if (hasiljawab.equals(hasiljawabbenar)) {
                    countDownTimer.cancel();
                    // Worked example: the score "7" becomes 7, then 7 + 1 gives 8.0, and its
                    // string "8.0" formats to "8", which Kuis10 receives as the score.
                    int skorsebelumnya = Integer.parseInt(skorsebelum.getText().toString());
                    int penambahanscore = Integer.parseInt("1");
                    double hasilhitung = (double)skorsebelumnya + penambahanscore;
                    skorr.setText(formatNumberCurrency(String.valueOf(hasilhitung)));
                    Intent intent = new Intent(Kuis9.this,Kuis10.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("score",skorr.getText().toString());
                    bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else {
                    // A wrong letter forwards the incoming score unchanged.
                    countDownTimer.cancel();
                    Intent intent = new Intent(Kuis9.this,Kuis10.class);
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
     * Parses the text as a double and formats it without fraction digits, grouping digits in
     * threes; for example, 8.0 becomes "8".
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
        // Cancelling after the back press stops the countdown from opening Kuis10 once the user
        // has already left.
        countDownTimer.cancel();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen, e.g. on rotation, must not open Kuis10 when its countdown ends.
        countDownTimer.cancel();
        // Stops Firestore from writing into the views of this destroyed screen.
        registration.remove();
    }
}
