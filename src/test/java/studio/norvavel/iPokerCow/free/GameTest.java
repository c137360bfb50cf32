/*
 * Drives the poker-cow game activity end to end under Robolectric. It builds the activity, rigs
 * hands by rewriting its private card arrays through reflection, then advances the main looper
 * until it is the person's turn and plays by clicking the real views. The get, set and call
 * helpers reach private members by name, so a renamed member fails a test with an AssertionError.
 * A hand lives in gPageNum as card numbers per seat, with gPageOrder holding each seat's last used
 * index: a seat holds order plus one cards, and -1 means empty. AsyncTask work runs inline so that
 * dealing and dialogs finish within the pumped time.
 */
package studio.norvavel.iPokerCow.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import studio.norvavel.iPokerCow.free.poker.GameRule;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Runs AsyncTask bodies on the calling thread, so work the game starts completes while the
     * looper is idled instead of waiting on a background executor.
     */
    @Before
    public void tasksRunInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup takes the activity through create, start and resume with both the soundEnable and
     * musicType extras at 0, then returns the live instance.
     */
    static mainProgram buildGame() {
        Intent intent = new Intent().putExtra("soundEnable", 0).putExtra("musicType", 0);
        return Robolectric.buildActivity(mainProgram.class, intent).setup().get();
    }

    /** Lets the game's timers and posted tasks run for ms of its time. */
    static void pump(int ms) {
        // Advances the main looper clock 50 ms per step and runs every task that falls due in each
        // step. ms is rounded up to a multiple of 50: pump(120) runs three steps, 150 ms in all,
        // and pump(0) does nothing.
        for (int t = 0; t < ms; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets time pass and draws the window each frame, as the host does (sliding views settle in draw). */
    static void frames(Activity activity, int ms) {
        View decor = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects a zero size, which the
        // decor view has before it has been laid out.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        // Steps are 16 ms, and each is followed by a draw, so frames(game, 1000) draws 63 times
        // over 1008 ms.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Runs the game until the person's throw button is up. */
    static void untilMyTurn(mainProgram game) {
        // Waits 300 ms before polling, then checks after each 50 ms of game time, for about 30.3 s
        // in all.
        pump(300);
        for (int t = 0; t < 30000; t += 50) {
            pump(50);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // Any showing dialog that holds a not_show_again view is treated as a result dialog
            // and accepted with its positive button, so play can go on to the next turn.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.not_show_again) != null) okResultDialog();
            // The turn counts as the person's only when all three hold at once: the throw icon is
            // visible, no animation is running and gPlayer is seat 0.
            if (((View) get(game, "gThrowCardsIcon")).getVisibility() == View.VISIBLE && !(boolean) get(game, "gAnimationRunningFlag")
                    && (int) get(game, "gPlayer") == 0) return;
        }
        fail("the person's turn never came");
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object object, String name) {
        try {
            Field field = field(object.getClass(), name);
            return (T) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object object, String name, Object value) {
        try {
            field(object.getClass(), name).set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks from the runtime class up through its superclasses, so a field declared in a parent is
     * found. If a name repeats, the declaration nearest the runtime class wins.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name; get and set turn this into an
        // AssertionError.
        throw new NoSuchFieldException(name);
    }

    /**
     * Takes the first declared method of mainProgram (inherited ones are not searched) whose name
     * and parameter count match, without checking parameter types. An exception thrown inside the
     * invoked method arrives wrapped in InvocationTargetException and is rethrown as an
     * AssertionError.
     */
    static void call(mainProgram game, String name, Object... args) {
        for (Method method : mainProgram.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    method.invoke(game, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    /** Moves the given cards into a seat's hand (swapping out others) and sorts every hand. */
    static void give(mainProgram game, int seat, int... cards) {
        int[][] num = get(game, "gPageNum");
        int[] order = get(game, "gPageOrder");
        for (int card : cards) {
            int fromSeat = -1, fromIndex = -1;
            for (int s = 0; s < 4; s++)
                for (int i = 0; i <= order[s]; i++)
                    if (num[s][i] == card) { fromSeat = s; fromIndex = i; }
            // The card is already in the target hand, so there is nothing to move.
            if (fromSeat == seat) continue;
            for (int i = 0; i <= order[seat]; i++) {
                final int held = num[seat][i];
                // Only cards outside the requested set are swapped out, so a card moved in earlier
                // in this loop is never pushed back out.
                if (Arrays.stream(cards).noneMatch(c -> c == held)) {
                    num[fromSeat][fromIndex] = held;
                    num[seat][i] = card;
                    break;
                }
            }
        }
        // Swaps leave hands unordered, so the game's own sort is run on every seat by reflection.
        for (int s = 0; s < 4; s++) call(game, "SortUserPokerCards", s);
    }

    static List<Integer> hand(mainProgram game, int seat) {
        int[][] num = get(game, "gPageNum");
        int[] order = get(game, "gPageOrder");
        // Copies the seat's current cards into a new array, so the list does not follow later
        // changes to gPageNum; the refresh test relies on this for its before and after
        // comparison.
        Integer[] cards = new Integer[order[seat] + 1];
        for (int i = 0; i <= order[seat]; i++) cards[i] = num[seat][i];
        return Arrays.asList(cards);
    }

    static int held(mainProgram game) {
        int n = 0;
        for (int s = 0; s < 4; s++) n += hand(game, s).size();
        return n;
    }

    /** A new hand was dealt: the cards in hands and on the table are 52 less whole quartets. */
    static void assertNewHand(mainProgram game) {
        // A deal throws off whole quartets, so the cards held plus those on the table fall short
        // of 52 by a multiple of 4.
        int onTable = ((List<?>) get(game, "gActualThrowTotalCards")).size();
        assertEquals(0, (52 - held(game) - onTable) % 4);
        // Requiring more than 40 allows at most two quartets to be gone: 44 held with none on the
        // table passes, and 36 fails.
        assertTrue(held(game) + onTable > 40);
    }

    static void pick(mainProgram game, int... indexes) {
        ImageView[] pages = get(game, "gPage");
        // The indexes are positions in seat 0's sorted hand; gPage is indexed by card number, so
        // each click lands on that card's image.
        for (int i : indexes) pages[hand(game, 0).get(i)].performClick();
    }

    static void sayRank(mainProgram game, int rank) {
        GridView grid = ((View) get(game, "gWhichPointLayout")).findViewById(R.id.which_point_grid);
        // Builds the adapter's view for the rank position and clicks it as the grid would. In
        // these tests position 0 is the ace rank and 11 matches the poker_q image.
        grid.getAdapter().getView(rank, null, grid).performClick();
    }

    static void okResultDialog() {
        // Assumes the latest dialog is an AlertDialog and that it has a positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewHandDealsAllCardsSortedAndThrowsQuartetsOff() {
        mainProgram game = buildGame();
        // Cards run through suits of 13, so 0, 13, 26 and 39 all have rank 0 (card % 13).
        give(game, 0, 0, 13, 26, 39);   // four aces
        untilMyTurn(game);
        ImageView[] pages = get(game, "gPage");
        for (int ace : new int[]{0, 13, 26, 39}) {
            // The aces formed a quartet, so each card's image is GONE and no seat still holds it.
            assertEquals(View.GONE, pages[ace].getVisibility());
            for (int s = 0; s < 4; s++) assertFalse(hand(game, s).contains(ace));
        }
        assertEquals(0, (52 - held(game)) % 4);
        for (int s = 0; s < 4; s++) {
            int[] perRank = new int[13];
            int last = -1;
            for (int card : hand(game, s)) {
                // card % 13 is the rank. Each hand must be in rank order, and no rank may appear
                // four times once the deal has thrown quartets off.
                assertTrue("sorted", card % 13 >= last);
                last = card % 13;
                assertTrue("no quartet left", ++perRank[card % 13] < 4);
            }
        }
    }

    @Test
    public void theOpeningPromptStaysUpASecondWithoutHoldingTheScreen() {
        mainProgram game = buildGame();
        pump(800);                       // the opening prompt shows at 750 ms
        ImageView prompt = get(game, "gPromptImage");
        android.view.animation.Animation animation = prompt.getAnimation();
        ((android.view.animation.Animation.AnimationListener) get(animation, "mListener")).onAnimationEnd(animation);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        pump(1000);
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void yourTurnPicksUpToThreeAsksTheRankAndThrows() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        View throwIcon = get(game, "gThrowCardsIcon");
        // Throwing with nothing picked only brings up the choose-cards-first message.
        throwIcon.performClick();
        assertEquals(game.getString(R.string.message_choose_cards_first),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Of four picks only the first three are kept, and the fourth brings up the three-card
        // limit message.
        pick(game, 0, 1, 2, 3);
        List<Integer> picked = get(game, "gPickCards");
        assertEquals(Arrays.asList(0, 1, 2), picked);
        assertEquals(game.getString(R.string.message_choose_cards_3),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        List<Integer> thrown = hand(game, 0).subList(0, 3);
        // Copies the three cards into a list of their own for the equals check after the throw.
        thrown = Arrays.asList(thrown.toArray(new Integer[0]));
        throwIcon.performClick();
        View grid = get(game, "gWhichPointLayout");
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The rank prompt's description must mention the count of 3 picked cards.
        assertTrue(((TextView) grid.findViewById(R.id.desc_text)).getText().toString().contains("3"));

        // Saying rank 11 throws the three picked cards, which then sit in gActualThrowCards.
        sayRank(game, 11);
        assertEquals(thrown, get(game, "gActualThrowCards"));
        pump(600);
        // Once the throw has settled the hand is down to 10 cards, and the said rank is shown as
        // the queen image.
        assertEquals(10, hand(game, 0).size());
        assertEquals(R.drawable.poker_q, shadowOf(((ImageView) game.findViewById(R.id.card_num)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aComputerSeatThrowsTheSaidRank() {
        mainProgram game = buildGame();
        // Seat 0 gets three aces and seat 3 the fourth, so an ace thrown by seat 3 is honest.
        give(game, 0, 13, 26, 39);
        give(game, 3, 0);                // seat 3 holds one ace
        untilMyTurn(game);
        set(game, "gPlayer", 3);
        set(game, "gSayCardNum", 0);
        // With gPlayer forced to 3 and gSayCardNum to rank 0, computerPlay runs seat 3's turn
        // directly.
        call(game, "computerPlay", 3);
        untilMyTurn(game);
        assertEquals(Arrays.asList(0), get(game, "gActualThrowCards"));
        assertFalse(hand(game, 3).contains(0));
        // After seat 3's throw the person's grab icon is enabled, so the throw can be challenged.
        assertTrue(((View) get(game, "gGetCardsIcon")).isEnabled());
    }

    @Test
    public void aRightGrabGivesThePileToTheThrowerAndAWrongOneToTheGrabber() {
        mainProgram game = buildGame();
        // Seat 1 holds two aces and seat 2 the other two, so seat 0 holds none and any ace claim
        // from seat 0 is a lie.
        give(game, 1, 13, 26);           // seat 1 holds two aces, you hold none
        give(game, 2, 0, 39);
        untilMyTurn(game);
        // Copies the three cards seat 0 is about to throw, which are all falsely said to be aces.
        List<Integer> lie = Arrays.asList(hand(game, 0).subList(0, 3).toArray(new Integer[0]));
        pick(game, 0, 1, 2);
        ((View) get(game, "gThrowCardsIcon")).performClick();
        sayRank(game, 0);                // three cards said to be aces: seat 1 must grab
        // Gives the other seats time to grab and the result dialog time to show.
        pump(5000);
        okResultDialog();
        pump(3000);
        // A correct grab returns the lying pile to the thrower, so all three cards are back in
        // seat 0's hand.
        for (int card : lie) assertTrue(hand(game, 0).contains(card));

        mainProgram second = buildGame();
        give(second, 0, 13, 26, 39);
        give(second, 3, 0);
        untilMyTurn(second);
        set(second, "gPlayer", 3);
        set(second, "gSayCardNum", 0);
        call(second, "computerPlay", 3);
        untilMyTurn(second);
        ((View) get(second, "gGetCardsIcon")).performClick();   // the ace was honest
        pump(3200);
        okResultDialog();
        pump(2000);
        // A wrong grab sends the pile to seat 0. With its three aces, the fourth either sits in
        // seat 0's hand or has already been thrown off as a quartet, which hides its image.
        assertTrue(hand(second, 0).contains(0) || ((View[]) get(second, "gPage"))[0].getVisibility() == View.GONE);
        assertFalse(hand(second, 3).contains(0));
    }

    @Test
    public void gameOverScoresSavesAndATapDealsANewHand() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        int[] order = get(game, "gPageOrder");
        set(game, "gCurrentScore", 110);
        // gPageOrder holds last indexes, so {3, -1, 2, 2} leaves seat 0 with 4 cards and seats 1
        // to 3 with 0, 3 and 3. At 5 per card seat 0 loses 20, and 110 - 20 = 90 is raised to the
        // floor of 100.
        System.arraycopy(new int[]{3, -1, 2, 2}, 0, order, 0, 4);     // you keep 4 cards: 5x4 lost
        call(game, "gameOver");
        assertEquals(100, (int) get(game, "gCurrentScore"));        // not below the start score
        assertEquals(100, (int) get(game, "gMaxScore"));

        set(game, "gCurrentScore", 200);
        // 200 - 20 = 180 is above the floor, and it also becomes the best score.
        call(game, "gameOver");
        assertEquals(180, (int) get(game, "gCurrentScore"));
        assertEquals(180, (int) get(game, "gMaxScore"));

        set(game, "gCurrentScore", 480);
        // Now seat 0 is empty and the others keep 3, 1 and 5 cards, 9 in all. At 5 per card seat 0
        // gains 45, so 480 becomes 525.
        System.arraycopy(new int[]{-1, 2, 0, 4}, 0, order, 0, 4);    // others keep 3, 1 and 5 cards
        call(game, "gameOver");
        assertEquals(525, (int) get(game, "gCurrentScore"));
        assertEquals(525, (int) get(game, "gMaxScore"));
        // The static player-unlock flag is 1 after this game over.
        assertEquals(1, GameRule.gDefinePlayerUnlocked);
        // Reads the first preferenceSetup row through the app's own database helper to confirm
        // that gameOver saved both scores.
        dbPreferenceAdapter adapter = new dbPreferenceAdapter(game, "appuser_iPokerCow", null, 1);
        try (Cursor cursor = adapter.select("select current_score, max_score from preferenceSetup")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(525, cursor.getInt(0));
            assertEquals(525, cursor.getInt(1));
        }
        adapter.close();

        // The game-over overlay is the last child of the content view, and tapping it deals a new
        // hand.
        lastContentChild(game).performClick();
        untilMyTurn(game);
        assertNewHand(game);
    }

    @Test
    public void refreshVotesAndRestartsOrContinues() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        List<Integer> before = hand(game, 0);

        ((View) get(game, "fabRefresh")).performClick();
        // Tapping refresh shows the vote dialog after a short delay, with player1_say filled in.
        pump(100);
        View vote = get(game, "gVoteDialogView");
        assertFalse(((TextView) vote.findViewById(R.id.player1_say)).getText().toString().isEmpty());
        // Cancelling the vote keeps the current hand and sets gVoteDialogStatus to 1.
        vote.findViewById(R.id.refresh_cancel_button).performClick();
        assertEquals(1, (int) get(game, "gVoteDialogStatus"));

        ((View) get(game, "fabRefresh")).performClick();
        pump(100);
        vote = get(game, "gVoteDialogView");
        ((android.widget.CheckBox) vote.findViewById(R.id.vote_dialog_hide)).setChecked(true);
        // With vote_dialog_hide checked, continuing deals again and sets gVoteDialogStatus to 0.
        vote.findViewById(R.id.refresh_continue_button).performClick();
        untilMyTurn(game);
        assertEquals(0, (int) get(game, "gVoteDialogStatus"));
        // before is a copied list, so a different hand shows a fresh deal took place.
        assertNotEquals(before, hand(game, 0));
        assertNewHand(game);
    }

    @Test
    public void keysCloseDrawerMenuAndGridThenAskToGoHome() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        DrawerLayout drawer = game.findViewById(R.id.slideMenuLayout);
        View list = game.findViewById(R.id.slideMenuList);
        // The menu key opens the side drawer; frames draws as it waits because the drawer slide
        // only advances when drawn.
        game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        frames(game, 1000);
        assertTrue(drawer.isDrawerOpen(list));
        // Back closes whatever is open, in this order: the drawer, then the floating menu, then
        // the rank grid. Only when none is open does it ask to go home.
        game.onBackPressed();
        frames(game, 1000);
        assertFalse(drawer.isDrawerOpen(list));

        FloatingActionMenu menu = game.findViewById(R.id.fabMenu);
        menu.open(false);
        pump(500);
        assertTrue(menu.isOpened());
        game.onBackPressed();
        pump(500);
        assertFalse(menu.isOpened());

        pick(game, 0);
        ((View) get(game, "gThrowCardsIcon")).performClick();
        game.onBackPressed();
        // Back leaves the rank grid INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, ((View) get(game, "gWhichPointLayout")).getVisibility());

        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.message_is_app_return_home), shadowOf(dialog).getTitle().toString());
        // Confirming the go-home prompt finishes the game activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pump(100);
        assertTrue(game.isFinishing());
    }

    @Test
    public void theHomeStartButtonHandsOnItsSettingsAndReadsThemBack() {
        homeProgram home = Robolectric.buildActivity(homeProgram.class).setup().get();
        pump(300);
        set(home, "gSwitchAnimator", 2);
        set(home, "gMusicType", 0);
        home.findViewById(R.id.startButton).performClick();
        // Start launches the game for a result, passing the home screen's switchAnimator and
        // musicType values as extras.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(mainProgram.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("switchAnimator", -1));
        assertEquals(0, intent.getIntExtra("musicType", -1));

        mainProgram game = Robolectric.buildActivity(mainProgram.class, intent).setup().get();
        assertEquals(2, (int) get(game, "gSwitchAnimator"));
        // Picks track 4 from inside the game before leaving it.
        call(game, "playMusic", 4);                   // a track chosen in the game
        game.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pump(100);
        assertTrue(game.isFinishing());

        // The result carries a null data intent, yet the home screen ends up with music type 4, so
        // the value does not come from the returned extras.
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        pump(100);
        assertEquals(4, (int) get(home, "gMusicType"));
    }

    /** The overlay that the game-over screen adds last. */
    static View lastContentChild(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the overlay being added after every other child of android.R.id.content.
        return content.getChildAt(content.getChildCount() - 1);
    }
}
