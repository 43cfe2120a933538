package com.example.saham;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the activity_module layout with the screen's title from the manifest; the lesson
 * modules without content here extend it.
 */
public class ModuleScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        TextView title = findViewById(R.id.module_title);
        title.setText(getTitle());
    }
}
