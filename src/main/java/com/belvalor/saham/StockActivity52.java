/*
 * A lesson screen: SlidesScreen's onCreate calls slides(), which builds a new SliderAdapter52 for
 * its pager.
 */
package com.belvalor.saham;

import androidx.viewpager.widget.PagerAdapter;

import com.example.saham.SlidesScreen;

/**
 * Shows SliderAdapter52's slides.
 */
public class StockActivity52 extends SlidesScreen {

    @Override
    protected PagerAdapter slides() {
        return new SliderAdapter52(this);
    }
}
