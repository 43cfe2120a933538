/*
 * A lesson screen: SlidesScreen's onCreate calls slides(), which builds a new SliderAdapter42 for
 * its pager.
 */
package com.ixvevan;

import androidx.viewpager.widget.PagerAdapter;

import com.example.saham.SlidesScreen;

/**
 * Shows SliderAdapter42's slides.
 */
public class Stock42 extends SlidesScreen {

    @Override
    protected PagerAdapter slides() {
        return new SliderAdapter42(this);
    }
}
