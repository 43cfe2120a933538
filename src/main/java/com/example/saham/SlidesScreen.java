package com.example.saham;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A lesson screen that shows one slider adapter's slides in a pager.
 */
public abstract class SlidesScreen extends AppCompatActivity {

    protected abstract PagerAdapter slides();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slides);
        ViewPager viewPager = findViewById(R.id.slide_pager);
        viewPager.setAdapter(slides());
    }
}
