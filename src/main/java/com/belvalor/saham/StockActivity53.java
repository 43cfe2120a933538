/*
 * A lesson screen: SlidesScreen's onCreate calls slides(), which builds a new SliderAdapter53 for
 * its pager.
 */
package com.belvalor.saham;

import androidx.viewpager.widget.PagerAdapter;

import com.example.saham.SlidesScreen;

/**
 * Shows SliderAdapter53's slides.
 */
public class StockActivity53 extends SlidesScreen {

    @Override
    protected PagerAdapter slides() {
        return new SliderAdapter53(this);
    }
}
