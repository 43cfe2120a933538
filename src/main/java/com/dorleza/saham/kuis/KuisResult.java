/*
 * Shows the result of a finished quiz. It reads the score and a quiz tag from the launching
 * intent, subtracts 10 from the score, and displays the result with thousands grouping. A
 * displayed value of exactly "10" counts as a pass: it shows the trophy and, for the five known
 * quiz tags, writes that quiz's number into the "kuis" field of the signed-in user's document in
 * the Users collection. Any other value shows the retry image. While this happens an interstitial
 * ad loads in the background, and both the OK button and the image button show it, if it has
 * arrived, before returning to KuisActivity.
 */
package com.dorleza.saham.kuis;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorleza.saham.R;
import com.example.saham.KuisActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DecimalFormat;
import java.util.HashMap;

public class KuisResult extends AppCompatActivity {

    ImageButton imageButton;

    ProgressDialog progressDialog;
    TextView hasil, tv_ok, tv_ulang, checkselesai, checkselesailagi;
    ImageView imageView2;
    Button btnok, buttonshare;

    /**
     * Set by the load callback when the ad arrives and null before that or after a failed load;
     * the two click handlers test this to choose their path.
     */
    private InterstitialAd mInterstialAd;
    FirebaseFirestore firebaseFirestore;
    FirebaseUser firebaseUser;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_kuis_result );

        hasil = (TextView) findViewById( R.id.hasil );
        imageView2 = (ImageView) findViewById( R.id.imageView2 );
        tv_ok = (TextView) findViewById( R.id.tv_ok );
        tv_ulang = (TextView) findViewById( R.id.tv_ulang );
        checkselesai = (TextView) findViewById( R.id.check_selesai );
        checkselesailagi = (TextView) findViewById( R.id.check_selesailagi );
        // The custom layout and transparent background are applied after show(), and
        // setCancelable(false) stops the back key from closing the dialog.
        progressDialog = new ProgressDialog( this );
        progressDialog.show();
        progressDialog.setContentView( R.layout.custom_dialog );
        progressDialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
        progressDialog.setCancelable( false );
        // A background thread closes the dialog after about 300 ms, so it is only on screen
        // briefly while the result screen is built.
        Thread thread = new Thread(){

            @Override
            public void run () {
                try {
                    sleep( 300 );
                    progressDialog.dismiss();
                    super.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

        Intent intent = getIntent();
        // Both extras are read as strings, and "score" must hold a whole number, because parseInt
        // below throws NumberFormatException on null or non-numeric text.
        String Score = intent.getStringExtra( "score" );
        String HasilCheck = intent.getStringExtra( "pertanyaan" );
        // The quiz tag is kept in this TextView and read back from it later to choose which quiz
        // number is recorded.
        checkselesai.setText( HasilCheck );

        int skor = Integer.parseInt( Score );
        int decreses = Integer.parseInt( "10" );
        // The result is the score minus a fixed 10, computed as a double. A score of "20" gives
        // 10.0, which formatNumberCurrency turns into "10"; a score of "15" gives 5.0 and shows
        // "5".
        double hasilAkhir = Double.valueOf( skor ) - Double.valueOf( decreses );
        hasil.setText( formatNumberCurrency( String.valueOf( hasilAkhir ) ) );

        firebaseFirestore = FirebaseFirestore.getInstance();
        // Can be null when nobody is signed in, and the pass branch calls getUid() on it directly,
        // so that branch expects a signed-in user.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // The pass test compares the formatted text on screen, not the number, so only a result
        // that formats to exactly "10" takes the trophy branch.
        if (hasil.getText().equals( "10" )) {
            imageView2.setImageResource( (R.drawable.ic_trophy) );
            tv_ok.setVisibility( View.VISIBLE );
            // Each known tag maps to one quiz number stored as a string, from kuispertama as "1"
            // to kuiskelima as "5", and any other tag records nothing. update() changes only the
            // "kuis" field of the existing document, and its result is not checked.
            if (checkselesai.getText().toString().equals( "kuispertama" )) {
                DocumentReference documentReference = firebaseFirestore.collection( "Users" ).document( firebaseUser.getUid() );
                HashMap<String, Object> edited = new HashMap<>();
                edited.put( "kuis", "1" );
                documentReference.update( edited );
            } else if (checkselesai.getText().toString().equals( "kuiskedua" )){
                DocumentReference documentReference = firebaseFirestore.collection( "Users" ).document( firebaseUser.getUid() );
                HashMap<String, Object> edited = new HashMap<>();
                edited.put( "kuis", "2" );
                documentReference.update( edited );
            } else if (checkselesai.getText().toString().equals( "kuisketiga" )){
                DocumentReference documentReference = firebaseFirestore.collection( "Users" ).document( firebaseUser.getUid() );
                HashMap<String, Object> edited = new HashMap<>();
                edited.put( "kuis", "3" );
                documentReference.update( edited );
            } else if (checkselesai.getText().toString().equals( "kuiskeempat" )){
                DocumentReference documentReference = firebaseFirestore.collection( "Users" ).document( firebaseUser.getUid() );
                HashMap<String, Object> edited = new HashMap<>();
                edited.put( "kuis", "4" );
                documentReference.update( edited );
            } else if (checkselesai.getText().toString().equals( "kuiskelima" )){
                DocumentReference documentReference = firebaseFirestore.collection( "Users" ).document( firebaseUser.getUid() );
                HashMap<String, Object> edited = new HashMap<>();
                edited.put( "kuis", "5" );
                documentReference.update( edited );
            }
        } else {
            // Any result other than "10" shows the retry arrow and the tv_ulang text instead of
            // tv_ok.
            imageView2.setImageResource( (R.drawable.ic_circular_arrow) );
            tv_ulang.setVisibility( View.VISIBLE );
        }

        // The completion listener is empty, and the ad load below does not wait for it.
        MobileAds.initialize( this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete (InitializationStatus initializationStatus) {
            }
        } );


        AdRequest adRequest = new AdRequest.Builder().build();


        // Loading runs asynchronously and this callback is what fills mInterstialAd, so a tap made
        // before it arrives takes the else path in the click handlers.
        InterstitialAd.load( KuisResult.this, getString( R.string.interstial2 ), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded ( InterstitialAd interstitialAd) {

                        mInterstialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad ( LoadAdError loadAdError) {
                        mInterstialAd = null;
                    }
                } );


        btnok = (Button) findViewById( R.id.btn_OK );
        btnok.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v) {
                // When an ad is loaded, this button shows it and returns to the quiz menu through
                // openquiz(), which finishes this activity. Otherwise it opens KuisActivity and
                // leaves this activity on the back stack.
                if (mInterstialAd != null) {
                    // show() returns right away, so openquiz() then starts KuisActivity and
                    // finishes this activity.
                    mInterstialAd.show( KuisResult.this );
                    openquiz();
                } else {
                    Log.d( "TAG", "The interstitial wasn't loaded yet." );
                    Intent intent = new Intent( KuisResult.this, KuisActivity.class );
                    startActivity( intent );
                }
            }
        } );

        buttonshare = (Button) findViewById( R.id.btn_share );
        buttonshare.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v) {
                // Pinning the Instagram package opens the app first. If it is not installed,
                // startActivity throws ActivityNotFoundException and the catch opens the web
                // address with any handler that accepts it.
                Uri uri = Uri.parse( "http://instagram.com/_u/" );
                Intent likeInsta = new Intent( Intent.ACTION_VIEW, uri );

                likeInsta.setPackage( "com.instagram.android" );
                try {
                    startActivity( likeInsta );
                } catch (ActivityNotFoundException e) {
                    startActivity( new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "http://instagram.com" ) ) );
                }
            }
        } );

        imageButton = (ImageButton) findViewById( R.id.imageButton );
        imageButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v) {
                // Like the OK button, this path calls openquiz(), which finishes this activity
                // after the ad is shown.
                if (mInterstialAd != null) {
                    mInterstialAd.show( KuisResult.this );
                    openquiz();
                } else {
                    Log.d( "TAG", "The interstitial wasn't loaded yet." );
                    Intent intent = new Intent( KuisResult.this, KuisActivity.class );
                    startActivity( intent );
                }
            }
        } );
    }

    /**
     * Parses the string as a double and formats it with grouped thousands and no fraction digits,
     * using the default locale's separators and DecimalFormat's default half-even rounding. For
     * example, "1234.0" becomes "1,234" in an English locale and "10.0" becomes "10".
     */
    private static String formatNumberCurrency ( String currency) {
        DecimalFormat myFormatter = new DecimalFormat( "###,###,###" );
        String price = myFormatter.format( Double.parseDouble( currency ) );
        return price;
    }

    /**
     * Starts KuisActivity and then finishes this activity, which removes the result screen from
     * the back stack.
     */
    public void openquiz () {
        Intent intent = new Intent( this, KuisActivity.class );
        startActivity( intent );
        finish();
    }
}
