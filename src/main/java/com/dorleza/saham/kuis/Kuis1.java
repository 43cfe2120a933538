/*
 * Shows the first question of a quiz, reading the options, the answer and the question text live
 * from the pertanyaanpertama document of the Firestore collection named by the incoming pertanyaan
 * extra. A ten-second CountDownTimer drives the screen: each tick updates the countdown and wires
 * the four option layouts, whose clicks store the chosen letter in hasil and highlight that
 * layout. The next button compares hasil with the stored answer and opens Kuis2 with a score
 * string and the collection name, and the timer running out does the same. The timer and the
 * listener are kept in fields so onBackPressed and onDestroy can stop them.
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

import java.util.Timer;

public class Kuis1 extends AppCompatActivity {
    Button next;
    /**
     * Holds the collection name from the intent; both the Firestore query and the extras sent to
     * Kuis2 read it back from this view's text.
     */
    TextView pertanyaanklu;
    private CountDownTimer countDownTimer;
    private ListenerRegistration listenerRegistration;
    TextView timer;
    FirebaseFirestore firebaseFirestore;
    TextView soal;
    private Timer timernext;
    RelativeLayout relativeLayout1;
    RelativeLayout relativeLayout2;
    RelativeLayout relativeLayout3;
    RelativeLayout relativeLayout4;
    /**
     * Holds the letter A to D written by the option clicks; the next button compares this text
     * with jawabbenar.
     */
    TextView hasil;
    TextView timerui;
    /**
     * Receives the document's jawab field, the correct letter that hasil must equal exactly, case
     * included.
     */
    TextView jawabbenar;
    TextView skorr;
    TextView tva;
    TextView tvb;
    TextView tvc;
    TextView tvd;
    TextView document;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuis1);
        pertanyaanklu = findViewById(R.id.pertanyaanklu);
        // Counts down 10,000 ms in 1,000 ms steps. start() only posts the first tick to the main
        // thread, so onTick runs after onCreate has assigned timerui, hasil and relativeLayout1
        // further down.
        countDownTimer=new CountDownTimer(10000,1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, so 9,400 ms left shows as
                // Waktu:9.
                timerui.setText("Waktu:"+ millisUntilFinished/1000);
                // Every tick re-attaches the four click listeners, each replacing the one set on
                // the previous tick. No option responds before the first tick, and relativeLayout2
                // to 4 are only looked up here.
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("A");
                        // The selected option gets the kotakkuis41 background and the other three
                        // are reset to kotakkuis4, so exactly one option looks chosen.
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis41);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis4);

                    }
                });

                relativeLayout2 = findViewById(R.id.rll2);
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
                relativeLayout3 = findViewById(R.id.rll3);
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
                relativeLayout4 = findViewById(R.id.rll4);
                relativeLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasil.setText("D");
                        relativeLayout1.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout2.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout3.setBackgroundResource(R.drawable.kotakkuis4);
                        relativeLayout4.setBackgroundResource(R.drawable.kotakkuis41);
                    }
                });  }

            // Running out of time counts as a wrong answer: Kuis2 gets score 10, as in the wrong
            // branch of the next button, even if a letter was picked.
            public void onFinish() {
                Intent intent = new Intent(Kuis1.this, Kuis2.class);
                Bundle bundle = new Bundle();
                bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                bundle.putString("score", "10");
                intent.putExtras(bundle);
                startActivity(intent);
                countDownTimer.cancel();
                timerui.setText("Waktu Habis");
                finish();
            }
        }.start();
        timer = findViewById(R.id.timer);
        timerui=findViewById(R.id.textView2);
        jawabbenar = findViewById(R.id.jawab_benar);
        skorr = findViewById(R.id.skor);
        soal = findViewById(R.id.textView3);
        tva = findViewById(R.id.tvaa);
        tvb = findViewById(R.id.tvbb);
        tvc = findViewById(R.id.tvcc);
        tvd = findViewById(R.id.tvdd);
        Intent intent = getIntent();
        String kelas = intent.getStringExtra("pertanyaan");
        pertanyaanklu.setText(kelas);
        firebaseFirestore = FirebaseFirestore.getInstance();
        // Listens to the pertanyaanpertama document, so edits in Firestore replace the texts while
        // the screen is open; a missing field leaves its TextView empty.
        listenerRegistration = firebaseFirestore.collection(pertanyaanklu.getText().toString()).document("pertanyaanpertama").addSnapshotListener(new EventListener<DocumentSnapshot>() {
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
                String hasiljawaban = hasil.getText().toString();
                String jawabanbenar = jawabbenar.getText().toString();
                // With no letter chosen the screen stays and the countdown keeps running, so the
                // timer can still move on to Kuis2 with score 10.
                if (TextUtils.isEmpty(hasiljawaban)) {
                    Toast.makeText(Kuis1.this, "Pilih Salah Satu Jawaban", Toast.LENGTH_SHORT).show();
                } else if (hasiljawaban.equals(jawabanbenar)) {
                    // Cancelling before leaving stops onFinish from opening a second Kuis2 after
                    // this one.
                    countDownTimer.cancel();
                        Intent intent = new Intent(getApplicationContext(), Kuis2.class);
                        Bundle bundle = new Bundle();
                        // A correct first answer sends 11 and a wrong one sends 10. Kuis2 parses
                        // this string as an int and adds 1 for its own correct answer, so 11
                        // becomes 12.
                        bundle.putString("score", "11");
                        bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {       countDownTimer.cancel();
                            Intent intent = new Intent(getApplicationContext(), Kuis2.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("pertanyaan", pertanyaanklu.getText().toString());
                            bundle.putString("score", "10");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }

                    }

        });

        }

    @Override
    protected void onResume() {
        super.onResume();
        }
    @Override
    public void onBackPressed(){
        // Back finishes the screen through super and then stops the countdown, so onFinish cannot
        // open Kuis2 once the user has left.
        super.onBackPressed();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is also stopped when the screen goes without Back, e.g. on rotation, so a
        // screen that is gone cannot open Kuis2 again; the question's listener goes with it.
        countDownTimer.cancel();
        listenerRegistration.remove();
    }
        }
