/*
 * Displays the activity_card_view2 layout on creation; the screen keeps no state and handles no
 * input itself.
 */
package com.example.saham;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CardView2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_view2);
    }
}
