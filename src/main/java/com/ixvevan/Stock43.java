/*
 * A lesson screen: SlidesScreen's onCreate calls slides(), which builds a new SliderAdapter43 for
 * its pager.
 */
package com.ixvevan;

import androidx.viewpager.widget.PagerAdapter;

import com.example.saham.SlidesScreen;

/**
 * Shows SliderAdapter43's slides.
 */
public class Stock43 extends SlidesScreen {

    @Override
    protected PagerAdapter slides() {
        return new SliderAdapter43(this);
    }
}
