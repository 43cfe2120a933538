/*
 * Shows one multiple-choice question read live from Firestore, gives the player ten seconds to
 * answer, and then opens Kuis4 with the running score and the collection name. The incoming score
 * and collection name arrive as the "score" and "pertanyaan" extras and are kept in text views.
 * Each field and handler below reads that state back from those views rather than from variables.
 * Tapping one of the four option boxes writes its letter into hasil. Next compares that letter
 * with the stored answer and adds one point on a match. When the countdown runs out instead, the
 * score goes on unchanged.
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

public class Kuis3 extends AppCompatActivity {
    /**
     * These views also hold the quiz state between callbacks: skorsebelum keeps the score that
     * came in, jawabbenar the expected letter, hasil the chosen letter, and skorr the raised score
     * sent on after a right answer.
     */
    TextView skorkedua, timerui,jawabbenar,skorr, soal, hasil,skorsebelum,pertanyaanklu;
    TextView tva,tvb,tvc,tvd;
    RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4;
    Button next;
    /**
     * Started in onCreate. Next, Back and onDestroy cancel it, so onFinish cannot open Kuis4 after
     * the screen has moved on.
     */
    private CountDownTimer countDownTimer;
    /**
     * Handle for the Firestore listener, kept so onDestroy can detach it.
     */
    private ListenerRegistration listenerRegistration;
    private Timer timernext;
    FirebaseFirestore firebaseFirestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis3);
        pertanyaanklu=findViewById(R.id.pertanyaanklu);
        // Ten seconds in one-second ticks. The display uses integer division, so for example 4600
        // ms left shows as "Waktu:4".
        countDownTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The first tick comes through the main thread's message queue after onCreate has
                // returned, so timerui and hasil, assigned further down, are set by then.
                timerui.setText("Waktu:" + millisUntilFinished / 1000L);

                // The option listeners are attached on every tick, so the boxes respond only after
                // the first tick has run. Each pass replaces the listener already on that view.
                relativeLayout1 = (RelativeLayout) findViewById(R.id.rll1);
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen letter goes into hasil for Next to compare. The highlight
                        // drawable goes on the tapped box and the plain one on the other three, so
                        // only one box looks selected; boxes B to D below do the same with their
                        // own letter.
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

                // Time ran out: the score that came in is passed on as it was, together with the
                // same collection name.
                Intent intent=new Intent(Kuis3.this,Kuis4.class);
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
        skorsebelum=findViewById(R.id.skorsebelum);
        // The score is expected to be a plain integer such as "2", because a right answer parses
        // it with Integer.parseInt.
        String extrakedua=getIntent().getStringExtra("score");
        skorsebelum.setText(extrakedua);
        skorkedua=(TextView) findViewById(R.id.skor_kedua);
        timerui = (TextView) findViewById(R.id.textView2);
        jawabbenar=(TextView) findViewById(R.id.jawab_benar);
        skorr=(TextView) findViewById(R.id.skor);
        soal = (TextView) findViewById(R.id.textView3);
        tva = findViewById(R.id.tvaa);
        tvb = findViewById(R.id.tvbb);
        tvc = findViewById(R.id.tvcc);
        tvd = findViewById(R.id.tvdd);
        String  extran= getIntent().getStringExtra("pertanyaan");
        pertanyaanklu.setText(extran);
        firebaseFirestore=FirebaseFirestore.getInstance();
        // Watches document "pertanyaanketiga" in the collection named by the "pertanyaan" extra.
        // The listener fires once with the current contents and again on each change, refilling
        // the question, the options and the expected letter.
        listenerRegistration = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaanketiga")
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                        // No snapshot is delivered when the listener fails
                        if (documentSnapshot == null) {
                            return;
                        }
                        // getString returns null for a missing field, and that view is then left
                        // empty.
                        tva.setText(documentSnapshot.getString("opsia"));
                        tvb.setText(documentSnapshot.getString("opsib"));
                        tvc.setText(documentSnapshot.getString("opsic"));
                        tvd.setText(documentSnapshot.getString("opsid"));
                        // The comparison on Next is exact and case-sensitive, so this field has to
                        // hold the same letter an option box writes, "A" to "D".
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
                // No option picked yet: a toast asks for a choice, and the screen and its
                // countdown carry on.
                if(TextUtils.isEmpty(hsl)){
                    Toast.makeText(Kuis3.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                }else if(hsl.equals(jwbn)){
                    // Right answer: the countdown is stopped first so onFinish cannot start a
                    // second Kuis4.
                    countDownTimer.cancel();
                    // For example, skorsebelum "2" gives angkaa 2 and angkac 3.0. String.valueOf
                    // makes that "3.0", and formatNumberCurrency turns it into "3", which skorr
                    // shows and the bundle carries.
                    int angkaa = Integer.parseInt(skorsebelum.getText().toString());
                    int angkab = Integer.parseInt("1");
                    double angkac = angkaa + angkab;
                    skorr.setText(formatNumberCurrency(String.valueOf(angkac)));
                    Intent intent=new Intent(Kuis3.this,Kuis4.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("score",skorr.getText().toString());
                    bundle.putString("pertanyaan",pertanyaanklu.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else{

                    // Wrong letter, or the question has not loaded yet and jawabbenar is still
                    // empty: the incoming score goes on unchanged.
                    countDownTimer.cancel();

                    Intent intent=new Intent(Kuis3.this,Kuis4.class);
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
     * Parses the text as a double and prints it with no fraction digits and a grouping separator
     * every three digits, using the default locale. For example, "3.0" becomes "3" and "1234.0"
     * becomes "1,234" where commas are used. Text that is not a number makes parseDouble throw
     * NumberFormatException.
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

        // super finishes the screen. The cancel that follows keeps the pending onFinish from
        // opening Kuis4 after Back.
        super.onBackPressed();
        countDownTimer.cancel();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is also stopped when the screen goes without Back, e.g. on rotation, so a
        // screen that is gone cannot open Kuis4 again; the question's listener goes with it.
        countDownTimer.cancel();
        listenerRegistration.remove();
    }
}
