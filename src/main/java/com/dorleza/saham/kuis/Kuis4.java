/*
 * Shows the fourth quiz question, read live from Firestore, with a ten-second countdown, and then
 * opens Kuis5 carrying the running score and the collection name. Both values arrive as the
 * "score" and "pertanyaan" extras and are held in text views. The Firestore listener, the option
 * boxes and the Next button all read and write that shared view state. A chosen letter that
 * matches the stored answer adds one point; a wrong letter or a timeout passes the score on
 * unchanged. Every way out cancels the countdown.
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
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DecimalFormat;
import java.util.Timer;

public class Kuis4 extends AppCompatActivity {
    /**
     * These views carry the quiz state: skorsebelum holds the score received, jawabbenar the
     * expected letter, hasil the letter picked, and skorr the score after a right answer.
     */
    TextView skorkedua, timerui,jawabbenar,skorr, soal, hasil,skorsebelum,pertanyaanklu;
    TextView tva,tvb,tvc,tvd;
    RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4;
    Button next;
    /**
     * Cancelled on Next, on Back and in onDestroy, so its onFinish cannot open Kuis5 after the
     * screen has already moved on.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept so that onDestroy can detach the Firestore listener.
     */
    private ListenerRegistration listenerRegistration;
    private Timer timernext;
    FirebaseFirestore firebaseFirestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis4);
        skorsebelum=findViewById(R.id.skorsebelum);
        pertanyaanklu=findViewById(R.id.pertanyaanklu);
        String extrakedua=getIntent().getStringExtra("score");
        // The score is set before the countdown starts, and it must be a plain integer such as "3"
        // for the parse on a right answer.
        skorsebelum.setText(extrakedua);
        // Runs for 10000 ms with a tick every 1000 ms. The label truncates, so for example 7800 ms
        // left shows as "Waktu:7".
        countDownTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Ticks arrive through the main thread's message queue after onCreate returns, so
                // timerui and hasil, found further down, are already assigned.
                timerui.setText("Waktu:" + millisUntilFinished / 1000L);

                // The option listeners are set again on every tick, so a tap registers only after
                // the first tick. Each new listener replaces the previous one on that box.
                relativeLayout1 = (RelativeLayout) findViewById(R.id.rll1);
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hasil keeps the picked letter for Next. The highlight drawable marks the
                        // tapped box and the plain one resets the other three, so one box at most
                        // looks chosen; boxes B to D do the same with their letters.
                        hasil.setText("A");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });
                relativeLayout2 = (RelativeLayout) findViewById(R.id.rll2);
                relativeLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("B");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });
                relativeLayout3 = (RelativeLayout) findViewById(R.id.rll3);
                relativeLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("C");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);
                    }
                });
                relativeLayout4 = (RelativeLayout) findViewById(R.id.rll4);
                relativeLayout4.setOnClickListener(new View.OnClickListener() {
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

            public void onFinish() {

                // Timeout: the score received is forwarded as it is, with the same collection
                // name.
                Intent intent=new Intent(Kuis4.this,Kuis5.class);
                Bundle bundle=new Bundle();
                bundle.putString("score",skorsebelum.getText().toString());
                bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                countDownTimer.cancel();
                timerui.setText("Waktu Habis");
                finish();

            }
        }.start();
        skorkedua=(TextView) findViewById(R.id.skor_kedua);
        timerui = (TextView) findViewById(R.id.textView2);
        jawabbenar=(TextView) findViewById(R.id.jawab_benar);
        skorr=(TextView) findViewById(R.id.skor);
        soal = (TextView) findViewById(R.id.textView3);
        tva = findViewById(R.id.tvaa);
        tvb = findViewById(R.id.tvbb);
        tvc = findViewById(R.id.tvcc);
        tvd = findViewById(R.id.tvdd);
        String extran = getIntent().getStringExtra("pertanyaan");
        // The collection name is passed to Kuis5 unchanged on every path, so later screens read
        // from the same collection.
        pertanyaanklu.setText(extran);
        firebaseFirestore=FirebaseFirestore.getInstance();
        // This reads the "pertanyaankeempat" document of the collection named by the "pertanyaan"
        // extra. Each update of that document refreshes the question, the options and the answer.
        listenerRegistration = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaankeempat")
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                        // No snapshot is delivered when the listener fails
                        if (documentSnapshot == null) {
                            return;
                        }
                        // A missing field gives null from getString, and the matching view then
                        // shows nothing.
                        tva.setText(documentSnapshot.getString("opsia"));
                        tvb.setText(documentSnapshot.getString("opsib"));
                        tvc.setText(documentSnapshot.getString("opsic"));
                        tvd.setText(documentSnapshot.getString("opsid"));
                        // Next compares this text exactly and case-sensitively, so it has to be
                        // one of the letters the option boxes write, "A" to "D".
                        jawabbenar.setText(documentSnapshot.getString("jawab"));
                        soal.setText(documentSnapshot.getString("soal"));
                    }
                });
        hasil = (TextView) findViewById(R.id.hasil_jawab);

        next = (Button) findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hsl = hasil.getText().toString();
                String jwbn= jawabbenar.getText().toString();
                // Nothing chosen: only a toast is shown, and the countdown keeps running on this
                // screen.
                if(TextUtils.isEmpty(hsl)){
                    Toast.makeText(Kuis4.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                }else if(hsl.equals(jwbn)){
                    // Stopping the countdown before leaving keeps onFinish from opening another
                    // Kuis5.
                    countDownTimer.cancel();
                    // For example, a received score of "3" gives angkaa 3 and angkac 4.0.
                    // String.valueOf yields "4.0", which formatNumberCurrency reduces to "4", and
                    // that is sent on as the score.
                    int angkaa = Integer.parseInt(skorsebelum.getText().toString());
                    int angkab = Integer.parseInt("1");
                    double angkac = angkaa + angkab;
                    skorr.setText(formatNumberCurrency(String.valueOf(angkac)));
                    Intent intent=new Intent(Kuis4.this,Kuis5.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("score",skorr.getText().toString());
                    bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else{

                    // Wrong letter, or no question loaded yet so jawabbenar is still empty: the
                    // received score is sent on as it was.
                    countDownTimer.cancel();

                    Intent intent=new Intent(Kuis4.this,Kuis5.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("score",skorsebelum.getText().toString());
                    bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });


    }

    /**
     * Turns numeric text into a whole number with a grouping separator every three digits, using
     * the default locale. For example, "4.0" becomes "4" and "2500.0" becomes "2,500" where commas
     * are used. Non-numeric input makes parseDouble throw NumberFormatException.
     */
    private static String formatNumberCurrency(String amount) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
        double amountParsed = Double.parseDouble(amount);
        return decimalFormat.format(amountParsed);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {

        // super finishes the screen on Back. The cancel after it stops the countdown so it cannot
        // later start Kuis5.
        super.onBackPressed();
        countDownTimer.cancel();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is also stopped when the screen goes without Back, e.g. on rotation, so a
        // screen that is gone cannot open Kuis5 again; the question's listener goes with it.
        countDownTimer.cancel();
        listenerRegistration.remove();
    }
}
