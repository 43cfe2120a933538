/*
 * A lesson screen: SlidesScreen's onCreate calls slides(), which builds a new SliderAdapter54 for
 * its pager.
 */
package com.belvalor.saham;

import androidx.viewpager.widget.PagerAdapter;

import com.example.saham.SlidesScreen;

/**
 * Shows SliderAdapter54's slides.
 */
public class StockActivity54 extends SlidesScreen {

    @Override
    protected PagerAdapter slides() {
        return new SliderAdapter54(this);
    }
}
