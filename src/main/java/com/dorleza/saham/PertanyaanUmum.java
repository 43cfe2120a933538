/*
 * Tools hub: onCreate sets the layout, then wires each of six buttons to start one fixed screen on
 * top of this one, which stays behind it in the back stack.
 */
package com.dorleza.saham;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.Zalvovel.PostinganDitinjau;
import com.example.saham.BugActivity;
import com.example.saham.CardView2;
import com.example.saham.FollowActivity;
import com.example.saham.KuisActivity;
import com.example.saham.RateAppActivity;

/**
 * The tools tab: the hub that opens the quiz menu, the user's posts, and the rate-app, bug,
 * follow and card screens.
 */
public class PertanyaanUmum extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before opens runs, because until then findViewById returns null
        // and setting the listener would throw.
        setContentView(R.layout.activity_pertanyaan_umum);
        opens(R.id.button_kuis, KuisActivity.class);
        opens(R.id.button_postingan, PostinganDitinjau.class);
        opens(R.id.button_rate, RateAppActivity.class);
        opens(R.id.button_bug, BugActivity.class);
        opens(R.id.button_follow, FollowActivity.class);
        opens(R.id.button_card, CardView2.class);
    }

    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this is the activity; a bare this would be the listener, which is
                // not a Context.
                startActivity(new Intent(PertanyaanUmum.this, screen));
            }
        });
    }
}
