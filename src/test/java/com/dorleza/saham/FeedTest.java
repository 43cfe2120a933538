/*
 * Robolectric tests of the feed and post-details screens against the backend at localhost:18080
 * and Firestore. They cover paging, like counts and like status, media and ad rows, comments,
 * replies, comment timestamps, and a destroyed details screen that must ignore later profile
 * changes. Network answers arrive asynchronously, so the tests poll with waitUntil and get rows
 * through row, which scrolls until a row is laid out. The backend helper reads server state over
 * HTTP, so the tests can check what was stored as well as what is shown.
 */
package com.dorleza.saham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Zalvovel.DetailsFeedActivity;
import com.Zalvovel.FeedActivity;
import com.Zalvovel.ItemAdapterBalasanKomentar;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class FeedTest extends AppTest {

    @Test
    public void feedShowsPagesWithLikesAndOpensDetails() throws Exception {
        signInVerified();
        FeedActivity feed = start(FeedActivity.class, null);
        RecyclerView list = FeedActivity.userRV;
        View first = row(list, 0);
        assertEquals("budi", text(first, R.id.username));
        // Counts and like status arrive after the rows themselves, so they are polled rather than
        // asserted at once.
        waitUntil(() -> "2 Suka".equals(text(first, R.id.jumlahsuka)));
        waitUntil(() -> "like".equals(text(first, R.id.id_check_status)));
        assertEquals(5, list.getAdapter().getItemCount());

        first.findViewById(R.id.comment).performClick();
        Intent details = next(feed);
        assertEquals(DetailsFeedActivity.class.getName(), details.getComponent().getClassName());
        // The comment button passes the post's idfeed, and the first row is post 8.
        assertEquals("8", details.getStringExtra("idfeed"));

        // Position 7 is past the five rows first shown, so it exists only after dragging loads
        // more; each attempt drags once more.
        waitUntil(() -> {
            drag(list);
            return list.findViewHolderForAdapterPosition(7) != null;
        });
    }

    @Test
    public void likingAddsOneOnlyOnce() throws Exception {
        signInVerified();
        start(FeedActivity.class, null);
        View liked = row(FeedActivity.userRV, 0);
        View other = row(FeedActivity.userRV, 1);
        waitUntil(() -> "like".equals(text(liked, R.id.id_check_status)) && "1 Suka".equals(text(other, R.id.jumlahsuka)));
        // Row 0 (post 8) is already liked with 2 likes and row 1 (post 7) has 1; tapping both must
        // leave 2 on each, so the repeat like adds nothing.
        liked.findViewById(R.id.like).performClick();
        other.findViewById(R.id.like).performClick();
        assertEquals("2 Suka", text(liked, R.id.jumlahsuka));
        assertEquals("2 Suka", text(other, R.id.jumlahsuka));
        // The backend count is polled because the like request is asynchronous; post 8 must still
        // have 2.
        waitUntil(() -> "2".equals(likes("7")));
        assertEquals("2", likes("8"));

        // A new screen loads counts and status from the backend again, so this checks the stored
        // values and not only the ones the first screen changed on screen.
        start(FeedActivity.class, null);
        View again = row(FeedActivity.userRV, 1);
        waitUntil(() -> "like".equals(text(again, R.id.id_check_status)) && "2 Suka".equals(text(again, R.id.jumlahsuka)));
        View stillTwo = row(FeedActivity.userRV, 0);
        waitUntil(() -> "2 Suka".equals(text(stillTwo, R.id.jumlahsuka)));
    }

    @Test
    public void feedRowsShowMediaAndAdsByTheirMarkers() throws Exception {
        signInVerified();
        start(FeedActivity.class, null);
        RecyclerView list = FeedActivity.userRV;
        // The first four rows cover the text-only, image, video and ad layouts; the ad row also
        // hides its like count.
        View textOnly = row(list, 0);
        assertFalse(shown(textOnly.findViewById(R.id.image_viewer)));
        assertFalse(shown(textOnly.findViewById(R.id.framelayout_video)));
        assertFalse(shown(textOnly.findViewById(R.id.nativeads21)));
        assertTrue(shown(row(list, 1).findViewById(R.id.image_viewer)));
        assertTrue(shown(row(list, 2).findViewById(R.id.framelayout_video)));
        View ad = row(list, 3);
        assertTrue(shown(ad.findViewById(R.id.nativeads21)));
        assertFalse(shown(ad.findViewById(R.id.jumlahsuka)));
    }

    @Test
    public void detailsShowCommentsAndTheirReplies() throws Exception {
        signInVerified();
        // post builds the extras for post 8.
        DetailsFeedActivity details = start(DetailsFeedActivity.class, post("8"));
        assertEquals("budi", text(details.getWindow().getDecorView(), R.id.username));
        RecyclerView comments = details.findViewById(R.id.recylerview_comment);
        View first = row(comments, 0);
        assertEquals("Sektor perbankan masih menarik menurut saya.", text(first, R.id.isi_pesan));
        assertEquals(3, comments.getAdapter().getItemCount());
        // The first comment's reply section appears after an asynchronous load, while the second
        // comment, which has no replies yet, keeps it hidden.
        waitUntil(() -> shown(first.findViewById(R.id.cslayout2)));
        assertFalse(shown(row(comments, 1).findViewById(R.id.cslayout2)));

        // btn_lihatt toggles the reply list and swaps its label between the two texts on each tap.
        first.findViewById(R.id.btn_lihatt).performClick();
        assertTrue(shown(first.findViewById(R.id.lihatbalasan)));
        assertEquals("Tutup Balasan", text(first, R.id.text_lihat));
        first.findViewById(R.id.btn_lihatt).performClick();
        assertFalse(shown(first.findViewById(R.id.lihatbalasan)));
        assertEquals("Lihat Balasan", text(first, R.id.text_lihat));
    }

    @Test
    public void commentingPostsOnlyAMessage() throws Exception {
        signInVerified();
        DetailsFeedActivity details = start(DetailsFeedActivity.class, post("8"));
        row(details.findViewById(R.id.recylerview_comment), 0);
        // An empty message only shows a toast; send returns null because no screen is started.
        assertEquals(null, send(details, ""));
        assertEquals("Tulis Komentar Di Kolom Komentar", ShadowToast.getTextOfLatestToast());

        // A sent comment reloads the details screen; a newly started screen must then show it as
        // the fourth comment, under the signed-in user's name.
        Intent reload = send(details, "Saya pilih sektor teknologi.");
        assertEquals(DetailsFeedActivity.class.getName(), reload.getComponent().getClassName());
        DetailsFeedActivity again = start(DetailsFeedActivity.class, post("8"));
        RecyclerView comments = again.findViewById(R.id.recylerview_comment);
        row(comments, 0);
        waitUntil(() -> comments.getAdapter().getItemCount() == 4);
        assertEquals("Saya pilih sektor teknologi.", text(row(comments, 3), R.id.isi_pesan));
        assertEquals("budi", text(row(comments, 3), R.id.username));
    }

    @Test
    public void replyingToACommentStoresAReply() throws Exception {
        signInVerified();
        DetailsFeedActivity details = start(DetailsFeedActivity.class, post("8"));
        View second = row(details.findViewById(R.id.recylerview_comment), 1);
        // Tapping reply on the second comment puts the box into reply mode, naming that comment's
        // author.
        second.findViewById(R.id.balaspesan).performClick();
        EditText box = details.findViewById(R.id.berkomentar);
        assertEquals("Balas Pesan @~", box.getHint().toString());
        assertEquals("Membalas Pesan @~budi", text(details.getWindow().getDecorView(), R.id.text_balasid));

        // The reply is stored against that comment, so after reloading, the second comment has one
        // reply.
        Intent reload = send(details, "Energi juga bagus.");
        assertEquals(DetailsFeedActivity.class.getName(), reload.getComponent().getClassName());
        DetailsFeedActivity again = start(DetailsFeedActivity.class, post("8"));
        View replied = row(again.findViewById(R.id.recylerview_comment), 1);
        waitUntil(() -> shown(replied.findViewById(R.id.cslayout2)));
        RecyclerView replies = replied.findViewById(R.id.lihatbalasan);
        assertEquals(1, replies.getAdapter().getItemCount());
    }

    @Test
    public void aLikeAfterSigningInOnTheOpenFeedIsStored() throws Exception {
        // The feed opens signed out and the user signs in afterwards; the like must still be
        // stored.
        start(FeedActivity.class, null);
        View other = row(FeedActivity.userRV, 1);
        signInVerified();
        other.findViewById(R.id.like).performClick();
        waitUntil(() -> "2".equals(likes("7")));
    }

    @Test
    public void scrolledCommentsShowTheirOwnReplies() throws Exception {
        // Twelve more comments after the three existing ones make 15 on post 8. The comment with
        // id 15 sits at position 14, so its reply checks that a row reached only by scrolling
        // shows its own replies.
        for (int i = 0; i < 12; i++) {
            // The query is written URL-encoded, where + stands for a space.
            backend("createkomentar.php?id=8&username=sari&tanggal=2024-05-09+10:00:00&pesan=Komentar+" + i);
        }
        backend("balaskomentar.php?idkomentar=15&username=budi&komentar=Setuju+juga");
        signInVerified();
        DetailsFeedActivity details = start(DetailsFeedActivity.class, post("8"));
        RecyclerView comments = details.findViewById(R.id.recylerview_comment);
        row(comments, 0);
        waitUntil(() -> {
            drag(comments);
            return comments.findViewHolderForAdapterPosition(14) != null;
        });
        View last = comments.findViewHolderForAdapterPosition(14).itemView;
        waitUntil(() -> shown(last.findViewById(R.id.cslayout2)));
        RecyclerView replies = last.findViewById(R.id.lihatbalasan);
        assertEquals("Setuju juga", ((ItemAdapterBalasanKomentar) replies.getAdapter()).list.get(0).getKomentar());
    }

    @Test
    public void aCommentAtHalfPastMidnightIsStampedHourZero() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        long day = 24 * 3600_000L;
        // the zone in which it is now half past midnight
        long offset = Math.floorMod(1800_000L - System.currentTimeMillis(), day);
        // The offset is folded into plus or minus 12 hours. For example, at 02:00 UTC floorMod(1
        // 800 000 − 7 200 000, day) is 81 000 000, more than half a day, so the zone is 81 000 000
        // − 86 400 000 = −5 400 000 ms, UTC−1:30, where it is 00:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "halfpastmidnight"));
        try {
            signInVerified();
            DetailsFeedActivity details = start(DetailsFeedActivity.class, post("8"));
            row(details.findViewById(R.id.recylerview_comment), 0);
            send(details, "Tengah malam.");
        } finally {
            TimeZone.setDefault(zone);
        }
        // The backend's comment list must hold a time with hour 00, the local hour when the
        // comment was sent.
        assertTrue(backend("paginationkomentar.php?search=8").contains(" 00:"));
    }

    @Test
    public void aClosedDetailsScreenGetsNoProfileChanges() throws Exception {
        signInVerified();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DetailsFeedActivity.class);
        // The screen is created and destroyed before the profile changes, so its sender name must
        // keep the value it had.
        DetailsFeedActivity closed = Robolectric.buildActivity(DetailsFeedActivity.class, intent.putExtras(post("8")))
                .setup().pause().stop().destroy().get();
        // Updating the user's document notifies any Firestore listener still registered, and idle
        // lets such a listener run.
        FirebaseFirestore.getInstance().collection("Users").document(VERIFIED_UID)
                .update(Map.<String, Object>of("username", "budi2"));
        idle();
        assertEquals("budi", text(closed.getWindow().getDecorView(), R.id.username_send));
    }

    /**
     * Builds extras for a text-only post with the given idfeed by budi; image and video are
     * "false", so it has no media.
     */
    private static Bundle post(String idfeed) {
        Bundle extras = new Bundle();
        extras.putString("name", "budi");
        extras.putString("tanggal", "2024-05-08 20:00:00");
        extras.putString("idfeed", idfeed);
        extras.putString("imageview", "http://localhost:18080/belajarsaham/media/placeholder.png");
        extras.putString("pesan", "Menurut kalian, sektor apa yang menarik tahun ini?");
        extras.putString("image", "false");
        extras.putString("video", "false");
        return extras;
    }

    /** Types the message, presses send and waits for the screen it reloads, if any. */
    private static Intent send(DetailsFeedActivity details, String message) throws Exception {
        ((EditText) details.findViewById(R.id.berkomentar)).setText(message);
        details.findViewById(R.id.button_send).performClick();
        idle();
        // A non-empty message reloads the screen only after the backend answers, so it waits for a
        // started activity; an empty one is refused at once.
        if (message.isEmpty()) {
            return next(details);
        }
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        return next(details);
    }

    /** Waits for the row at that position to be laid out on screen and returns it. */
    static View row(RecyclerView list, int position) throws Exception {
        // Waiting for the count first keeps scrollToPosition from aiming past the end of the
        // adapter.
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        // A one-element array lets the lambda hand out the holder, since a lambda cannot assign a
        // local variable.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> {
            // again each time: a row's VideoView takes focus when made, and the list scrolls to it
            list.scrollToPosition(position);
            // idleFor moves the looper clock ahead 50 ms so layout and posted work can run.
            idleFor(50);
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0].itemView;
    }

    /** The backend's like count for a post. */
    private static String likes(String idfeed) {
        return backend("numberoflike.php?likeidfeed=" + idfeed);
    }

    /** Calls the backend directly, e.g. "numberoflike.php?likeidfeed=8", and returns its answer. */
    private static String backend(String call) {
        // Each call opens a new connection; an I/O failure becomes unchecked so the helper can be
        // used inside BooleanSupplier lambdas.
        try (InputStream in = new URL("http://localhost:18080/belajarsaham/" + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
