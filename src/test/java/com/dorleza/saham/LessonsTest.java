/*
 * Robolectric tests of the learning screens: the intro slide pager and its buttons, the glossary
 * list filtered by a search query, the menus whose buttons each open one lesson, the slide
 * contents of selected lessons, and a few screens that only need to open. Menus are checked
 * through opensEach with a table of view id and expected activity, and slide text is read from
 * pages the ViewPager has already built.
 */
package com.dorleza.saham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.belvalor.saham.MainActivityStock5;
import com.belvalor.saham.StockActivity51;
import com.belvalor.saham.StockActivity52;
import com.belvalor.saham.StockActivity53;
import com.belvalor.saham.StockActivity54;
import com.belvalor.saham.StockActivity55;
import com.bridevo.MainActivity1;
import com.dorrodor.StockActivity1;
import com.example.saham.BugActivity;
import com.example.saham.CardView2;
import com.example.saham.FollowActivity;
import com.example.saham.MainActivity;
import com.example.saham.RateAppActivity;
import com.ixvevan.MainActivityStock4;
import com.ixvevan.Stock41;
import com.ixvevan.Stock42;
import com.ixvevan.Stock43;
import com.ixvevan.Stock44;
import com.ixvevan.Stock45;
import com.ixvevan.Stock46;
import com.ixvevan.Stock47;

import org.junit.Test;

public class LessonsTest extends AppTest {

    @Test
    public void introSlidesStepThroughAndFinishGoesHome() {
        StockActivity1 intro = start(StockActivity1.class, null);
        ViewPager pager = intro.findViewById(R.id.viewPagerActivity1);
        // Four pages in the adapter and four children in the dot row, one dot per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) intro.findViewById(R.id.dot_layoutActivity1)).getChildCount());
        TextView heading = pager.getChildAt(0).findViewById(R.id.slide_heading4);
        assertEquals("Apa itu Pasar Modal ?", heading.getText().toString());

        // Next moves one page forward and makes the previous button visible at page 1; previous
        // then returns to page 0.
        click(intro, R.id.nextBtnActivity1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(intro.findViewById(R.id.prevBtnActivity1)));
        click(intro, R.id.prevBtnActivity1);
        assertEquals(0, pager.getCurrentItem());
        // Three presses from page 0 reach the last page, index 3 of 4, which is where the finish
        // button appears.
        for (int i = 0; i < 3; i++) {
            click(intro, R.id.nextBtnActivity1);
        }
        assertEquals(3, pager.getCurrentItem());
        assertTrue(shown(intro.findViewById(R.id.FinishBtnActivity1)));
        Intent home = click(intro, R.id.FinishBtnActivity1);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void glossaryFiltersAsYouTypeAndGoesBack() throws Exception {
        MainActivity1 glossary = start(MainActivity1.class, null);
        ListView list = glossary.findViewById(R.id.list);
        assertEquals(30, list.getAdapter().getCount());
        SearchView search = glossary.findViewById(R.id.search);
        // Passing false sets the query text without submitting it, so only the text-change path
        // narrows the list.
        search.setQuery("cuan", false);
        // The count is polled because the filter result can arrive after setQuery returns; of the
        // 30 entries only one matches.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Each entry is a term and its meaning joined by a newline.
        assertEquals("CUAN\nKeuntungan atau Profit", list.getAdapter().getItem(0));
        Intent back = click(glossary, R.id.backbutton1);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void fundamentalMenuOpensItsLessons() {
        MainActivityStock4 menu = start(MainActivityStock4.class, null);
        Object[][] buttons = {
                {R.id.button_stock41, Stock41.class}, {R.id.button_stock42, Stock42.class},
                {R.id.button_stock43, Stock43.class}, {R.id.button_stock44, Stock44.class},
                {R.id.button_stock45, Stock45.class}, {R.id.button_stock46, Stock46.class},
                {R.id.button_stock47, Stock47.class}};
        opensEach(menu, buttons);
        // Stock41 has 2 slides; only the first 42 characters of its second slide's description are
        // compared, exactly the length of the expected prefix.
        assertEquals("Dengan melihat laporan keuangan kita dapat",
                secondSlide(start(Stock41.class, null), 2, R.id.slide_desc4).substring(0, 42));
        assertEquals("EPS", secondSlide(start(Stock43.class, null), 5, R.id.slide_heading4));
        assertEquals("Analisa Fundamental 4",
                ((TextView) start(Stock44.class, null).findViewById(R.id.module_title)).getText().toString());
        Intent back = click(menu, R.id.backbutton3);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void indexMenuOpensItsSlides() {
        MainActivityStock5 menu = start(MainActivityStock5.class, null);
        Object[][] buttons = {
                {R.id.button_stock51, StockActivity51.class}, {R.id.button_stock52, StockActivity52.class},
                {R.id.button_stock53, StockActivity53.class}, {R.id.button_stock54, StockActivity54.class},
                {R.id.button_stock55, StockActivity55.class}};
        opensEach(menu, buttons);
        // Every index lesson must show a non-empty heading on its first slide, found through
        // slide_pager and slide_heading5 rather than the ids the fundamental lessons use.
        for (Object[] button : buttons) {
            Activity lesson = start((Class<? extends Activity>) button[1], null);
            ViewPager pager = lesson.findViewById(R.id.slide_pager);
            TextView heading = pager.getChildAt(0).findViewById(R.id.slide_heading5);
            assertTrue(heading.getText().length() > 0);
        }
    }

    @Test
    public void plainScreensOpen() {
        for (Class<? extends Activity> screen : new Class[]{
                RateAppActivity.class, BugActivity.class, FollowActivity.class, CardView2.class}) {
            assertTrue(start(screen, null).getWindow().getDecorView().isShown());
        }
    }

    /** Reads a view of the lesson's second slide, which the pager lays out next to the first. */
    private static String secondSlide(Activity lesson, int slides, int viewId) {
        // Fails early if the lesson holds a different number of slides than expected, before page
        // 1 is read.
        ViewPager pager = lesson.findViewById(R.id.slide_pager);
        assertEquals(slides, pager.getAdapter().getCount());
        return ((TextView) pager.getChildAt(1).findViewById(viewId)).getText().toString();
    }
}
