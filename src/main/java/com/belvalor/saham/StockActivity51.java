/*
 * A lesson screen: SlidesScreen's onCreate calls slides(), which builds a new SliderAdapter51 for
 * its pager.
 */
package com.belvalor.saham;

import androidx.viewpager.widget.PagerAdapter;

import com.example.saham.SlidesScreen;

/**
 * Shows SliderAdapter51's slides.
 */
public class StockActivity51 extends SlidesScreen {

    @Override
    protected PagerAdapter slides() {
        return new SliderAdapter51(this);
    }
}
