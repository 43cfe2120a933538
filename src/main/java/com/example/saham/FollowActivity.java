/*
 * Displays the activity_follow layout on creation; the screen keeps no state and handles no input
 * itself.
 */
package com.example.saham;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FollowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
    }
}
