/*
 * A lesson screen: SlidesScreen's onCreate calls slides(), which builds a new SliderAdapter41 for
 * its pager.
 */
package com.ixvevan;

import androidx.viewpager.widget.PagerAdapter;

import com.example.saham.SlidesScreen;

/**
 * Shows SliderAdapter41's slides.
 */
public class Stock41 extends SlidesScreen {

    @Override
    protected PagerAdapter slides() {
        return new SliderAdapter41(this);
    }
}
