/*
 * Displays the activity_rate_app layout and adds no behavior of its own.
 */
package com.example.saham;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RateAppActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app);
    }
}
