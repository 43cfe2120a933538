/*
 * Robolectric tests of the home screen MainActivity and the bottom navigation it shares with
 * FeedActivity. They cover the loading shimmer giving way to the card list, a dialog when no
 * network is reported, pull-to-refresh restarting the screen, each card's target screen, and which
 * screen the tools tab opens for an anonymous, a signed-in and a verified user. Each test starts a
 * screen through helpers inherited from AppTest, moves simulated time forward, then reads the
 * intent the screen started to see where it navigated.
 */
package com.dorleza.saham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Zalvovel.FeedActivity;
import com.belvalor.saham.MainActivityStock5;
import com.bridevo.MainActivity1;
import com.dorrodor.StockActivity1;
import com.ericdevstock6.saham.MainActivityStock6;
import com.erickdevstock1.saham.MainActivityStock1;
import com.erickdevstock2.saham.MainActivityStock2;
import com.erickdevstock3.saham.MainActivityStock3;
import com.erickdevstock7.saham.MainActivityStock7;
import com.erickdevstock9.saham.MainActivityStock9;
import com.example.saham.MainActivity;
import com.example.saham.Stock4;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvevan.MainActivityStock4;
import com.user.AccountEarly;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheCardsAfterTheShimmer() {
        MainActivity home = start(MainActivity.class, null);
        // One simulated second is enough for the shimmer to be replaced by the refreshable
        // content, and since no dialog was ever created the latest-dialog lookup stays null.
        idleFor(1000);
        assertFalse(shown(home.findViewById(R.id.shimmerFrameLayout)));
        assertTrue(shown(home.findViewById(R.id.swipe_refresh)));
        assertTrue(home.findViewById(R.id.buttoncard1).isShown());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeWithNoNetworkAsksToConnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the Wi-Fi and the mobile entries leaves the shadow ConnectivityManager
        // reporting no network, which is what makes the screen open its dialog on start.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        start(MainActivity.class, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tidak Terhubung Ke Internet", shadowOf(dialog).getMessage().toString());
        // A single start must show exactly one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pullToRefreshReloadsHome() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        pullToRefresh(swipe);
        // Refreshing relaunches MainActivity and finishes the current instance, and the swipe
        // layout is expected to stop its spinner within one simulated second.
        assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        idleFor(1000);
        assertTrue(shown(swipe));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void homeCardsOpenTheirModules() {
        MainActivity home = start(MainActivity.class, null);
        // Pairs of clickable view id and the activity its click must launch; ids and class numbers
        // do not line up, for example buttoncard4 opens MainActivity1 and button_stock5 opens
        // Stock4.
        Object[][] cards = {
                {R.id.buttoncard1, StockActivity1.class}, {R.id.buttoncard4, MainActivity1.class},
                {R.id.buttoncard7, MainActivityStock6.class}, {R.id.button_stock5, Stock4.class},
                {R.id.buttonstock6, MainActivityStock5.class}, {R.id.button_stock4, MainActivityStock4.class},
                {R.id.buttonstock8, MainActivityStock7.class}, {R.id.buttoncard9, MainActivityStock9.class},
                {R.id.button_stock11, MainActivityStock1.class}, {R.id.button_stock12, MainActivityStock2.class},
                {R.id.button_stock13, MainActivityStock3.class}};
        opensEach(home, cards);
        // Each target is also started on its own, so a screen that crashes while launching fails
        // this test.
        for (Object[] card : cards) {
            start((Class<? extends Activity>) card[1], null);
        }
    }

    @Test
    public void bottomNavigationOpensFeedAndToolsByUser() {
        MainActivity home = start(MainActivity.class, null);
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        // With no one signed in, the tools tab opens AccountEarly instead of PertanyaanUmum.
        navigation.setSelectedItemId(R.id.share);
        assertEquals(FeedActivity.class.getName(), next(home).getComponent().getClassName());
        navigation.setSelectedItemId(R.id.tools);
        assertEquals(AccountEarly.class.getName(), next(home).getComponent().getClassName());

        signIn("sari@contoh.id", "rahasia456");
        // Moving to homeid first makes the next tools selection a real change;
        // BottomNavigationView treats picking the already selected item as a reselection, so tools
        // would not navigate again.
        navigation.setSelectedItemId(R.id.homeid);
        navigation.setSelectedItemId(R.id.tools);
        // A plain signIn is not enough; only signInVerified below makes tools open PertanyaanUmum.
        assertEquals(AccountEarly.class.getName(), next(home).getComponent().getClassName());

        signInVerified();
        navigation.setSelectedItemId(R.id.homeid);
        navigation.setSelectedItemId(R.id.tools);
        assertEquals(PertanyaanUmum.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void feedToolsTabOpensToolsForAVerifiedUser() {
        FeedActivity feed = start(FeedActivity.class, null);
        BottomNavigationView navigation = feed.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.tools);
        assertEquals(AccountEarly.class.getName(), next(feed).getComponent().getClassName());
        signInVerified();
        // Unlike on the home screen, homeid here starts MainActivity, and that intent has to be
        // consumed before the tools intent can be read.
        navigation.setSelectedItemId(R.id.homeid);
        assertEquals(MainActivity.class.getName(), next(feed).getComponent().getClassName());
        navigation.setSelectedItemId(R.id.tools);
        assertEquals(PertanyaanUmum.class.getName(), next(feed).getComponent().getClassName());
    }
}
