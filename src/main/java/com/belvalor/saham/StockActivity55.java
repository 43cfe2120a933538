/*
 * A lesson screen: SlidesScreen's onCreate calls slides(), which builds a new SliderAdapter55 for
 * its pager.
 */
package com.belvalor.saham;

import androidx.viewpager.widget.PagerAdapter;

import com.example.saham.SlidesScreen;

/**
 * Shows SliderAdapter55's slides.
 */
public class StockActivity55 extends SlidesScreen {

    @Override
    protected PagerAdapter slides() {
        return new SliderAdapter55(this);
    }
}
