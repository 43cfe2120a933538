/*
 * Robolectric tests of the quiz flow. The KuisActivity menu unlocks later quizzes from the kuis
 * field of the user's Users document. Question screens pass a running score and the quiz name to
 * the next screen through intent extras, and KuisResult shows the score, picks a trophy or retry
 * image and records progress. Tests build each next screen from the intent the previous one
 * started so a whole run can be followed, and read Firestore fields back through a snapshot
 * listener.
 */
package com.dorleza.saham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorleza.saham.kuis.Kuis1;
import com.dorleza.saham.kuis.Kuis2;
import com.dorleza.saham.kuis.Kuis3;
import com.dorleza.saham.kuis.KuisResult;
import com.example.saham.Kuis10;
import com.example.saham.Kuis9;
import com.example.saham.KuisActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class QuizTest extends AppTest {

    @Test
    public void quizOneAlwaysOpens() throws Exception {
        signInVerified();
        KuisActivity menu = start(KuisActivity.class, null);
        menu.findViewById(R.id.button_kuis1).performClick();
        // The menu starts Kuis1 some time after the click, so the test waits for the started
        // intent before reading it.
        waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent quiz = next(menu);
        assertEquals(Kuis1.class.getName(), quiz.getComponent().getClassName());
        assertEquals("kuispertama", quiz.getStringExtra("pertanyaan"));
    }

    @Test
    public void laterQuizzesNeedTheCountAndTheProgress() {
        signInVerified();
        KuisActivity menu = start(KuisActivity.class, null);
        // Before any progress, quiz 2 is refused with the finish-quiz-1 toast and quiz 4 with a
        // toast of its own.
        assertNull(click(menu, R.id.button_kuis2));
        assertEquals("Sempurnakan dan Selesaikan Dahulu Kuis 1", ShadowToast.getTextOfLatestToast());
        assertNull(click(menu, R.id.button_kuis4));
        assertEquals("Belum Ada Kuis 4", ShadowToast.getTextOfLatestToast());

        // Progress 1 unlocks quiz 2 only; quiz 3 still waits for progress 2.
        setProgress("1");
        Intent quiz = click(menu, R.id.button_kuis2);
        assertEquals("kuiskedua", quiz.getStringExtra("pertanyaan"));
        assertNull(click(menu, R.id.button_kuis3));
        assertEquals("Sempurnakan dan Selesaikan Dahulu Kuis 2", ShadowToast.getTextOfLatestToast());

        Intent back = click(menu, R.id.back);
        assertEquals(PertanyaanUmum.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void aRunOfRightAnswersScoresTwentyAndShowsEachQuestion() {
        signInVerified();
        Bundle extras = new Bundle();
        extras.putString("pertanyaan", "kuispertama");
        String[] documents = {"pertanyaanpertama", "pertanyaankedua", "pertanyaanketiga",
                "pertanyaankeempat", "pertanyaankelima", "pertanyaankeenam", "pertanyaanketujuh",
                "pertanyaankedelapan", "pertanyaankesembilan", "pertanyaankesepuluh"};
        Activity quiz = start(Kuis1.class, extras);
        for (String document : documents) {
            // Each question screen needs a simulated second to load its question before the text
            // is compared with the soal field of that question's document.
            idleFor(1000);
            assertEquals(field("kuispertama", document, "soal"), text(quiz, R.id.textView3));
            Intent following = answer(quiz, text(quiz, R.id.jawab_benar));
            // The next screen is built from the started intent, extras included, so the score
            // carried through all ten questions reaches KuisResult.
            quiz = Robolectric.buildActivity(activityClass(following), following).setup().get();
            idle();
        }
        assertTrue(quiz instanceof KuisResult);
        // Ten right answers each add one to a start of 10, giving 20, and the result screen shows
        // 20 minus 10, that is 10.
        assertEquals("10", text(quiz, R.id.hasil));
    }

    @Test
    public void answersScoreAndTimeOutMovesOn() {
        Bundle extras = new Bundle();
        extras.putString("pertanyaan", "kuispertama");
        Activity first = start(Kuis1.class, extras);
        idleFor(1000);
        // Next with no answer picked shows a toast and starts nothing.
        assertNull(click(first, R.id.next_button));
        assertEquals("Pilih Salah Satu Jawaban", ShadowToast.getTextOfLatestToast());
        // Any letter but the one in jawab_benar is wrong; a wrong first answer still moves on,
        // with the score at 10.
        String wrong = "A".equals(text(first, R.id.jawab_benar)) ? "B" : "A";
        Intent second = answer(first, wrong);
        assertEquals(Kuis2.class.getName(), second.getComponent().getClassName());
        assertEquals("10", second.getStringExtra("score"));

        Activity onTime = Robolectric.buildActivity(Kuis2.class, second).setup().get();
        idleFor(1000);
        // A right answer adds one, so 10 becomes 11.
        assertEquals("11", answer(onTime, text(onTime, R.id.jawab_benar)).getStringExtra("score"));

        extras.putString("score", "12");
        Activity late = start(Kuis3.class, extras);
        // Ten simulated seconds with no answer let the question time out; it moves on with the
        // score unchanged at 12 and keeps the quiz name.
        idleFor(10000);
        Intent fourth = next(late);
        assertEquals("12", fourth.getStringExtra("score"));
        assertEquals("kuispertama", fourth.getStringExtra("pertanyaan"));
    }

    @Test
    public void fullScoreShowsTheTrophyAndRecordsProgress() {
        signInVerified();
        KuisResult result = result("kuispertama", "20");
        // A score of 20 shows as 10 with the trophy and tv_ok, and the first quiz sets the user's
        // kuis field to 1.
        assertEquals("10", text(result, R.id.hasil));
        assertEquals(R.drawable.ic_trophy, drawableOf(result));
        assertTrue(shown(result.findViewById(R.id.tv_ok)));
        assertEquals("1", field("Users", VERIFIED_UID, "kuis"));
        Intent menu = click(result, R.id.imageButton);
        assertEquals(KuisActivity.class.getName(), menu.getComponent().getClassName());
    }

    @Test
    public void lowerScoreShowsTheRetryArrowAndRecordsNothing() {
        signInVerified();
        KuisResult result = result("kuispertama", "15");
        // 15 shows as 5 with the retry arrow and tv_ulang, and kuis stays at 0.
        assertEquals("5", text(result, R.id.hasil));
        assertEquals(R.drawable.ic_circular_arrow, drawableOf(result));
        assertTrue(shown(result.findViewById(R.id.tv_ulang)));
        assertEquals("0", field("Users", VERIFIED_UID, "kuis"));
    }

    @Test
    public void eachQuizRecordsItsOwnProgress() {
        signInVerified();
        // Each quiz name maps to the progress a full score records, from kuiskedua 2 up to
        // kuiskelima 5.
        String[][] quizzes = {{"kuiskedua", "2"}, {"kuisketiga", "3"}, {"kuiskeempat", "4"}, {"kuiskelima", "5"}};
        for (String[] quiz : quizzes) {
            result(quiz[0], "20");
            assertEquals(quiz[1], field("Users", VERIFIED_UID, "kuis"));
        }
    }

    @Test
    public void progressOpensQuizzesTwoAndThreeInTurn() {
        signInVerified();
        result("kuispertama", "20");
        KuisActivity menu = start(KuisActivity.class, null);
        // The menu reads the progress the result screen wrote, so each full score unlocks the
        // following quiz.
        assertEquals("kuiskedua", click(menu, R.id.button_kuis2).getStringExtra("pertanyaan"));
        result("kuiskedua", "20");
        menu = start(KuisActivity.class, null);
        assertEquals("kuisketiga", click(menu, R.id.button_kuis3).getStringExtra("pertanyaan"));
    }

    @Test
    public void shareOpensInstagram() {
        signInVerified();
        Intent share = click(result("kuispertama", "12"), R.id.btn_share);
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        // The share button opens a view intent aimed at one fixed app package.
        assertEquals("com.instagram.android", share.getPackage());
    }

    @Test
    public void okReturnsToTheQuizMenu() {
        signInVerified();
        KuisResult result = result("kuispertama", "20");
        Intent menu = click(result, R.id.btn_OK);
        assertEquals(KuisActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    private static KuisResult result(String quiz, String score) {
        Bundle extras = new Bundle();
        extras.putString("pertanyaan", quiz);
        extras.putString("score", score);
        return start(KuisResult.class, extras);
    }

    /** Picks the box for that letter and presses Next; returns the screen that follows. */
    private static Intent answer(Activity quiz, String letter) {
        // Kuis2 lays out its choices under btn_ ids, the other question screens under rll ids; the
        // letter picks the box by offset from A, so C selects the third.
        int[] boxes = quiz instanceof Kuis2
                ? new int[]{R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d}
                : new int[]{R.id.rll1, R.id.rll2, R.id.rll3, R.id.rll4};
        quiz.findViewById(boxes[letter.charAt(0) - 'A']).performClick();
        return click(quiz, R.id.next_button);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // ClassNotFoundException becomes an AssertionError, so callers fail the test without
            // declaring a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void setProgress(String kuis) {
        // The cast to Object makes the map a Map of String to Object, the type update takes; idle
        // then lets the write reach listeners.
        FirebaseFirestore.getInstance().collection("Users").document(VERIFIED_UID)
                .update(Collections.singletonMap("kuis", (Object) kuis));
        idle();
    }

    private static String field(String collection, String document, String name) {
        // A one-element array lets the lambda hand the value out; the listener fires during idle,
        // and the value returned is whatever the last snapshot held.
        String[] value = new String[1];
        FirebaseFirestore.getInstance().collection(collection).document(document)
                .addSnapshotListener((snapshot, error) -> value[0] = snapshot.getString(name));
        idle();
        return value[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawableOf(Activity result) {
        // getCreatedFromResId gives the drawable resource the image was inflated from, so resource
        // ids are compared instead of images.
        return shadowOf(((ImageView) result.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void laterQuizzesAnswerBeforeTheAdHasLoaded() {
        signInVerified();
        // Unlike start, the menu is only created, started and resumed, with no visible step and no
        // idling, and in that state quiz 2 is refused with a different toast than on a settled
        // menu.
        KuisActivity menu = Robolectric.buildActivity(KuisActivity.class).create().start().resume().get();
        assertNull(click(menu, R.id.button_kuis2));
        assertEquals("Belum Ada Kuis 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedQuestionMovesOnOnlyOnce() {
        Bundle extras = new Bundle();
        extras.putString("pertanyaan", "kuispertama");
        extras.putString("score", "3");
        // Each pair is a question screen and the screen it must move to; Kuis10 hands over to
        // KuisResult.
        Class<?>[][] screens = {{Kuis2.class, Kuis3.class}, {Kuis9.class, Kuis10.class}, {Kuis10.class, KuisResult.class}};
        for (Class<?>[] screen : screens) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen[0]).putExtras(extras);
            // recreate destroys and rebuilds the screen as a rotation would; after the timeout
            // exactly one next screen may have been started, not one per instance.
            Activity rotated = Robolectric.buildActivity(screen[0].asSubclass(Activity.class), intent)
                    .setup().recreate().get();
            idleFor(10000);
            assertEquals(screen[1].getName(), next(rotated).getComponent().getClassName());
            assertNull(next(rotated));
        }
    }
}
