/*
 * Robolectric tests of the user's own posts. They cover composing a text, image or video post on
 * PilihPostingActivity, the checks that refuse an empty or incomplete post, the storage permission
 * request, the lists of posts under review and published, and the comment API call. Results are
 * read back from Firestore's Feed and Users collections. Picked media are cache files whose
 * content is their own name, so a stored media URI can be checked by reading that file. The
 * publish, pick and posts helpers carry the compose, upload and verify sequence most tests share.
 */
package com.dorleza.saham;

import static com.dorleza.saham.FeedTest.row;
import static com.dorleza.saham.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zalvovel.DetailsFeedActivity;
import com.Zalvovel.DitinjauFeedDetails;
import com.Zalvovel.ItemAdapterPostinganPublished;
import com.Zalvovel.ItemProductPostinganPublished;
import com.Zalvovel.PilihPostingActivity;
import com.Zalvovel.PostinganDitinjau;
import com.Zalvovel.PostinganPublished;
import com.dorleza.saham.API.Config;
import com.dorleza.saham.API.RegisterApi;
import com.Zalvovel.ItemProductFeedDetails;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class PostsTest extends AppTest {

    @Test
    public void textPostGoesToReviewAndCanBeDeletedThere() throws Exception {
        signInVerified();
        PilihPostingActivity compose = start(PilihPostingActivity.class, null);
        // rltv_teks picks the text-only kind, so the stored post has no image or video.
        compose.findViewById(R.id.rltv_teks).performClick();
        DocumentSnapshot post = publish(compose, "Belajar saham itu seru.");
        assertEquals(VERIFIED_UID, post.getString("id"));
        // These flags are the string "false", not a boolean or null, so checks on them must
        // compare strings.
        assertEquals("false", post.getString("statusfeed"));
        assertEquals("false", post.getString("image"));
        assertEquals("false", post.getString("video"));
        assertEquals("budi", post.getString("username"));

        PostinganDitinjau review = start(PostinganDitinjau.class, null);
        // The dots menu on the first review row, the post just created, asks for confirmation, and
        // the positive button deletes it.
        row(review.findViewById(R.id.recylerview), 0).findViewById(R.id.dotss).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting under review keeps the Feed document and only sets its statusfeed to
        // delete_saatditinjau; the reopened list then starts with feed100006, the row that heads
        // it when no post has been added.
        assertEquals("delete_saatditinjau", posts("pesan", "Belajar saham itu seru.").getDocuments().get(0).getString("statusfeed"));
        review = start(PostinganDitinjau.class, null);
        assertEquals("feed100006", text(row(review.findViewById(R.id.recylerview), 0), R.id.id_feed));
    }

    @Test
    public void emptyTextOrNoTypeIsRefused() {
        signInVerified();
        PilihPostingActivity compose = start(PilihPostingActivity.class, null);
        // With no kind chosen and no text, upload starts nothing and shows the empty-text toast.
        assertNull(click(compose, R.id.btn_upload_toserver));
        assertEquals("Kolom Teks Masih Kosong", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next toast check prove a fresh toast rather than the
        // earlier one.
        ShadowToast.reset();
        compose.findViewById(R.id.rltv_teks).performClick();
        assertNull(click(compose, R.id.btn_upload_toserver));
        // Five simulated seconds give any delayed step a chance to navigate; none does, the last
        // dialog is no longer showing and no post with empty text was stored.
        idleFor(5000);
        assertNull(next(compose));
        assertEquals("Kolom Teks Masih Kosong", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(posts("pesan", "").isEmpty());
    }

    @Test
    public void addingMediaWithoutThePermissionAsksForIt() {
        signInVerified();
        for (int add : new int[]{R.id.card_view, R.id.image3}) {
            PilihPostingActivity compose = start(PilihPostingActivity.class, null);
            // card_view adds a video and image3 an image; without the permission both ask for
            // READ_EXTERNAL_STORAGE, which Robolectric records as an activity started for result
            // with the request-permissions action, and no picker follows.
            compose.findViewById(add).performClick();
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(compose).getLastRequestedPermission().requestedPermissions[0]);
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(compose).getNextStartedActivityForResult().intent.getAction());
            assertNull(shadowOf(compose).getNextStartedActivityForResult());
        }
    }

    @Test
    public void anUploadWithNoFileOrAFailedOneEndsTheWait() throws Exception {
        signInVerified();
        // Granting the permission lets the media buttons open the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PilihPostingActivity compose = start(PilihPostingActivity.class, null);
        ((EditText) compose.findViewById(R.id.txt_field_teks_video)).setText("Tanpa berkas.");
        // Choosing the image or the video kind with no file picked is refused, each with its own
        // toast, before any upload.
        compose.findViewById(R.id.rltv_teks_gambar).performClick();
        assertNull(click(compose, R.id.btn_upload_toserver));
        assertEquals("Pilih Gambar Dulu", ShadowToast.getTextOfLatestToast());
        compose.findViewById(R.id.rltv_teks_video).performClick();
        assertNull(click(compose, R.id.btn_upload_toserver));
        assertEquals("Pilih Video Dulu", ShadowToast.getTextOfLatestToast());

        int[][] kinds = {{R.id.image3, R.id.rltv_teks_gambar}, {R.id.card_view, R.id.rltv_teks_video}};
        for (int[] kind : kinds) {
            compose.findViewById(kind[0]).performClick();
            // The picked file is deleted straight away, so the upload starts but cannot read it;
            // for each kind the last dialog must be closed after that failure.
            pick(compose, "hilang").delete();
            compose.findViewById(kind[1]).performClick();
            click(compose, R.id.btn_upload_toserver);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void eachImagePostKeepsItsOwnImage() throws Exception {
        signInVerified();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] images = new String[2];
        for (int i = 0; i < 2; i++) {
            PilihPostingActivity compose = start(PilihPostingActivity.class, null);
            compose.findViewById(R.id.image3).performClick();
            // Each round picks a differently named file; the first post's image still reading back
            // gambar0.png shows the second pick did not replace it.
            pick(compose, "gambar" + i + ".png");
            compose.findViewById(R.id.rltv_teks_gambar).performClick();
            images[i] = publish(compose, "Grafik " + i).getString("image");
        }
        assertEquals("gambar0.png", new String(Files.readAllBytes(new File(Uri.parse(images[0]).getPath()).toPath())));
    }

    @Test
    public void aClosedComposeScreenNoLongerFollowsTheProfile() {
        signInVerified();
        // setup runs the lifecycle up to visible, and idle lets queued callbacks run before the
        // screen is destroyed.
        ActivityController<PilihPostingActivity> compose = Robolectric.buildActivity(PilihPostingActivity.class).setup();
        idle();
        compose.pause().stop().destroy();
        // A username change made after destroy must not reach the destroyed screen, so userid
        // keeps the name it showed before.
        FirebaseFirestore.getInstance().collection("Users").document(VERIFIED_UID).update(Collections.singletonMap("username", "budi2"));
        idle();
        assertEquals("budi", text(compose.get().getWindow().getDecorView(), R.id.userid));
    }

    @Test
    public void imageAndVideoPostsUploadTheirFile() throws Exception {
        signInVerified();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PilihPostingActivity compose = start(PilihPostingActivity.class, null);
        compose.findViewById(R.id.image3).performClick();
        pick(compose, "gambar.png");
        compose.findViewById(R.id.rltv_teks_gambar).performClick();
        // The stored image value is a URI whose path is read as a local file; its content matching
        // the picked name shows the post points at the chosen file.
        String image = publish(compose, "Grafik hari ini.").getString("image");
        assertEquals("gambar.png", new String(Files.readAllBytes(new File(Uri.parse(image).getPath()).toPath())));

        compose = start(PilihPostingActivity.class, null);
        compose.findViewById(R.id.card_view).performClick();
        pick(compose, "video.mp4");
        compose.findViewById(R.id.rltv_teks_video).performClick();
        DocumentSnapshot post = publish(compose, "Video candlestick.");
        // A video post leaves image as the string "false" and keeps its file in video.
        assertEquals("false", post.getString("image"));
        assertEquals("video.mp4", new String(Files.readAllBytes(new File(Uri.parse(post.getString("video")).getPath()).toPath())));
    }

    @Test
    public void reviewListsTheUsersPostsByTypeAndOpensOne() throws Exception {
        signInVerified();
        PostinganDitinjau review = start(PostinganDitinjau.class, null);
        RecyclerView list = review.findViewById(R.id.recylerview);
        // The first load holds 5 rows, labelled by kind in order: three text rows, then a video,
        // then an image.
        assertEquals(5, list.getAdapter().getItemCount());
        String[] kinds = {"Teks Saja", "Teks Saja", "Teks Saja", "Teks + Video", "Teks + Gambar"};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], text(row(list, i), R.id.jenis_posting));
        }
        assertEquals("feed100006", text(row(list, 0), R.id.id_feed));
        // Dragging repeats until a sixth row arrives, so scrolling loads further posts; the added
        // row is feed100001.
        waitUntil(() -> {
            drag(list);
            return list.getAdapter().getItemCount() == 6;
        });
        assertEquals("feed100001", text(row(list, 5), R.id.id_feed));

        // Row 3 is the video post; its details screen is started with the extras the click put in
        // the intent and must show the same message and a visible video view.
        View video = row(list, 3);
        video.findViewById(R.id.relative_feed).performClick();
        Intent details = next(review);
        assertEquals(DitinjauFeedDetails.class.getName(), details.getComponent().getClassName());
        DitinjauFeedDetails opened = (DitinjauFeedDetails) start(DitinjauFeedDetails.class, details.getExtras());
        assertEquals(text(video, R.id.isi_pesan), text(opened.getWindow().getDecorView(), R.id.isi_pesan));
        assertTrue(shown(opened.findViewById(R.id.video_view_id)));
    }

    @Test
    public void refreshingTheReviewListReplacesIt() throws Exception {
        signInVerified();
        PostinganDitinjau review = start(PostinganDitinjau.class, null);
        // A refresh relaunches PostinganDitinjau and finishes the current instance instead of
        // reloading in place.
        pullToRefresh(review.findViewById(R.id.swipe_refresh));
        assertEquals(PostinganDitinjau.class.getName(), next(review).getComponent().getClassName());
        assertTrue(review.isFinishing());
    }

    @Test
    public void publishedListsTheUsersPostsAndOpensOneWithItsAvatar() throws Exception {
        signInVerified();
        PostinganPublished published = start(PostinganPublished.class, null);
        RecyclerView list = published.findViewById(R.id.recylerview);
        // Rows arrive later, so the count is polled until all 5 are present.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        View image = row(list, 1);
        assertEquals("Grafik IHSG hari ini.", text(image, R.id.isi_pesan));
        image.findViewById(R.id.relative_feed).performClick();
        Intent details = next(published);
        assertEquals(DetailsFeedActivity.class.getName(), details.getComponent().getClassName());
        // For this image post the imageview and image extras carry the same media URL, and idfeed
        // is passed as the string 7.
        assertEquals("http://localhost:18080/belajarsaham/media/placeholder.png", details.getStringExtra("imageview"));
        assertEquals("http://localhost:18080/belajarsaham/media/placeholder.png", details.getStringExtra("image"));
        assertEquals("7", details.getStringExtra("idfeed"));
    }

    @Test
    public void aPublishedRowUsedForAnAdAndThenAPostShowsThatPost() {
        // The %s slots take iklan and imageview; the first item has iklan tampil and an image URL,
        // the second iklan t and an empty one.
        String post = "{iklan:'%s',imageview:'%s',username:'budi',image:'false',video:'false'}";
        ItemAdapterPostinganPublished adapter = new ItemAdapterPostinganPublished(Arrays.asList(
                new Gson().fromJson(String.format(post, "tampil", "http://localhost:18080/belajarsaham/media/placeholder.png"), ItemProductPostinganPublished.class),
                new Gson().fromJson(String.format(post, "t", ""), ItemProductPostinganPublished.class)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder is bound to the first item and then rebound to the second, as when a row is
        // recycled; after the second bind relative_feed must be shown and imagetoprofile empty.
        ItemAdapterPostinganPublished.ItemViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertTrue(shown(row.itemView.findViewById(R.id.relative_feed)));
        assertEquals("", text(row.itemView, R.id.imagetoprofile));
    }

    @Test
    public void theCommentCallCreatesAComment() throws Exception {
        // The call is executed in place and its body read; the created comment echoes the message
        // and username sent and gets idkomentar 4.
        ItemProductFeedDetails comment = Config.getApiClient().create(RegisterApi.class)
                .ardCreateData("8", VERIFIED_UID, "budi", "", "Setuju sekali.", "2024-05-09 10:00:00")
                .execute().body();
        assertEquals("Setuju sekali.", comment.getPesan());
        assertEquals("budi", comment.getUsername());
        assertEquals("4", comment.getIdkomentar());
    }

    /** Types the text, uploads, lets the screen's timers run and returns the stored post. */
    private static DocumentSnapshot publish(PilihPostingActivity compose, String text) {
        ((EditText) compose.findViewById(R.id.txt_field_teks_video)).setText(text);
        compose.findViewById(R.id.btn_upload_toserver).performClick();
        idleFor(6000);
        assertEquals(PostinganDitinjau.class.getName(), next(compose).getComponent().getClassName());
        // Success needs exactly one Feed document carrying this text, so each test must publish
        // distinct texts.
        QuerySnapshot stored = posts("pesan", text);
        assertEquals(1, stored.size());
        return stored.getDocuments().get(0);
    }

    /** Answers the picker the screen opened with a file holding its own name. */
    private static File pick(Activity compose, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes());
        // Drops the picker's launch from the plain started-activity queue, so a later
        // next(compose), as in publish, reads the screen opened after the upload.
        next(compose);
        Intent picker = shadowOf(compose).getNextStartedActivityForResult().intent;
        // receiveResult delivers RESULT_OK and a file URI to the screen, as a real picker would.
        shadowOf(compose).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    private static QuerySnapshot posts(String field, String value) {
        // getResult reads the task without waiting for it, so every caller runs this after idling.
        return FirebaseFirestore.getInstance().collection("Feed").whereEqualTo(field, value).get().getResult();
    }
}
