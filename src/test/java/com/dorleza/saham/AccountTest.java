/*
 * Robolectric tests of the sign-in screen and the tools hub, run against the accounts AppTest
 * loads. A verified account's sign-in must open MainActivity and set the current user. Empty,
 * wrong and unverified attempts must each leave their own toast, and the first two must leave
 * nobody signed in. Every hub button must open its screen.
 */
package com.dorleza.saham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.Zalvovel.PostinganDitinjau;
import com.example.saham.BugActivity;
import com.example.saham.CardView2;
import com.example.saham.FollowActivity;
import com.example.saham.KuisActivity;
import com.example.saham.MainActivity;
import com.example.saham.RateAppActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.user.AccountEarly;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    @Test
    public void signInWithAVerifiedAccountGoesHome() {
        AccountEarly account = start(AccountEarly.class, null);
        Intent home = signIn(account, VERIFIED, VERIFIED_PASSWORD);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(VERIFIED_UID, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void signInRefusesEmptyWrongAndUnverified() {
        AccountEarly account = start(AccountEarly.class, null);
        // An empty password is refused before Firebase is called, so no screen starts and no user
        // is signed in.
        assertNull(signIn(account, VERIFIED, ""));
        assertEquals("Email dan Password Harus Diisi", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        assertNull(signIn(account, VERIFIED, "salah"));
        assertEquals("Gagal Masuk: Email atau Password Salah", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // This account's password is right, so sign-in succeeds, but its email is unverified, so
        // the third toast is expected.
        assertNull(signIn(account, "sari@contoh.id", "rahasia456"));
        assertEquals("Email Belum Diverifikasi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolsHubOpensItsScreens() {
        signInVerified();
        PertanyaanUmum tools = start(PertanyaanUmum.class, null);
        Object[][] buttons = {
                {R.id.button_kuis, KuisActivity.class}, {R.id.button_postingan, PostinganDitinjau.class},
                {R.id.button_rate, RateAppActivity.class}, {R.id.button_bug, BugActivity.class},
                {R.id.button_follow, FollowActivity.class}, {R.id.button_card, CardView2.class}};
        opensEach(tools, buttons);
    }

    /**
     * Fills both fields and clicks the sign-in button; click idles the main looper so the auth
     * callback has run, then returns the started intent or null.
     */
    private static Intent signIn(AccountEarly account, String email, String password) {
        ((EditText) account.findViewById(R.id.account_email)).setText(email);
        ((EditText) account.findViewById(R.id.account_password)).setText(password);
        return click(account, R.id.account_masuk);
    }
}
