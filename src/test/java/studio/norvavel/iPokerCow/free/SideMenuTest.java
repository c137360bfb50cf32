/*
 * Exercises each row of the game's side menu list and the dialogs it opens, reusing GameTest's
 * helpers to build the game, reach the person's turn and read private fields. Many choices end in
 * static fields of PokerCard, GameRule, MyMusic and WallpaperProcess, which outlive one test.
 * Media sources report a 300 ms length so players can start, and any player left in MyMusic.mp is
 * released after each test. Picture picking is answered by hand: chooseAndCrop answers the chooser
 * with a generated picture, then writes the crop file itself before reporting success.
 */
package studio.norvavel.iPokerCow.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerCow.free.GameTest.*;
import static studio.norvavel.iPokerCow.free.HomeTest.stored;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.libraryDialog.WallpaperProcess;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SideMenuTest {

    @Before
    public void setUp() {
        // Runs AsyncTask work inline, as GameTest does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void stopMusic() {
        // MyMusic.mp is static, so a player left over from one test would carry into the next.
        if (MyMusic.mp != null) MyMusic.mp.release();
        MyMusic.mp = null;
    }

    static void row(mainProgram game, int position) {
        ListView list = game.findViewById(R.id.slideMenuList);
        // Clicks the row at this position the way the ListView would, passing no row view, then
        // waits 100 ms for the row's dialog.
        list.performItemClick(null, position, position);
        pump(100);
    }

    static Bitmap shown(ImageView view) {
        // Assumes the image holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The picture of the first card in your hand. */
    static Bitmap firstCardFace(mainProgram game) {
        // gPage is indexed by card number, so the first card of seat 0's sorted hand selects its
        // image.
        return shown(((ImageView[]) get(game, "gPage"))[hand(game, 0).get(0)]);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pump(100);
    }



    static Uri picture(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        // A 30x44 solid PNG in the cache folder serves as the picked picture.
        Bitmap bitmap = Bitmap.createBitmap(30, 44, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The host's part: the chooser hands back a picture, the crop screen writes its file. */
    static void chooseAndCrop(mainProgram game, String cropFile) throws IOException {
        ShadowActivity shadow = shadowOf(game);
        // The app first starts a chooser; answering it with the file uri makes the app start the
        // crop activity next.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadow.receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().setData(picture(game, "chosen.png")));
        pump(100);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        Uri out = picture(game, "cropped.png");
        // The crop activity never runs, so its output is made by moving a second picture to the
        // given name in the external files folder.
        assertTrue(new File(out.getPath()).renameTo(new File(game.getExternalFilesDir(null), cropFile)));
        // The crop result carries an empty intent, and the app then reads the file by the name it
        // chose.
        shadow.receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent());
        pump(100);
    }

    @Test
    public void theDrawerOpensFromTheSetupButtonWithTheCurrentSettings() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        ((View) get(game, "fabSetup")).performClick();
        frames(game, 1000);
        DrawerLayout drawer = game.findViewById(R.id.slideMenuLayout);
        ListView list = game.findViewById(R.id.slideMenuList);
        assertTrue(drawer.isDrawerOpen(list));
        // There are 17 rows. Row 11 shows gThrowSpeed in seconds, so 500 ms reads 0.5 and 1500
        // reads 1.5.
        assertEquals(17, list.getAdapter().getCount());
        View speed = list.getAdapter().getView(11, null, list);
        assertEquals("0.5 " + game.getString(R.string.label_speed_second), ((TextView) speed.findViewById(R.id.sidebar_subtitle)).getText().toString());

        set(game, "gThrowSpeed", 1500);
        ((View) get(game, "fabSetup")).performClick();
        // Two taps with drawn frames between them close the drawer and open it again, which
        // rebuilds the rows with the new speed.
        frames(game, 1000);
        ((View) get(game, "fabSetup")).performClick();
        frames(game, 1000);
        speed = list.getAdapter().getView(11, null, list);
        assertEquals("1.5 " + game.getString(R.string.label_speed_second), ((TextView) speed.findViewById(R.id.sidebar_subtitle)).getText().toString());
    }

    @Test
    public void theRulesRowShowsTheRules() {
        mainProgram game = buildGame();
        row(game, 0);
        assertEquals(game.getString(R.string.label_game_rule_desc), shadowOf(dialog()).getTitle().toString());
        // Checks one phrase from the rules text rather than the whole text.
        assertTrue(message(dialog()).contains("4 張相同數字的牌"));
    }

    @Test
    public void theResolutionRowShowsBothSamplesAndRedrawsTheCards() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        row(game, 1);
        Bitmap high = shown(dialog().findViewById(R.id.resolutionHighImage));
        Bitmap low = shown(dialog().findViewById(R.id.resolutionLowImage));
        // The high-resolution sample is twice as wide as the low one.
        assertEquals(2 * low.getWidth(), high.getWidth());
        dialog().findViewById(R.id.resolutionHigh).performClick();
        assertTrue(PokerCard.gCardHighResolutionFlag);
        // Choosing high redraws the hand's cards at the high sample's width.
        assertEquals(high.getWidth(), firstCardFace(game).getWidth());
    }

    @Test
    public void aLockedCardTypeCostsScoreAndAFreeOneIsTakenAtOnce() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        row(game, 3);
        shadowOf(dialog()).clickOnItem(1);                        // yellow, free
        assertEquals(0, PokerCard.gUserCardType);
        // The card back's centre pixel matches the first colour in gCard.
        assertEquals(PokerCard.gCard[0], PokerCard.gCardBackgroundBitmap.getPixel(PokerCard.gCardBackgroundBitmap.getWidth() / 2, PokerCard.gCardBackgroundBitmap.getHeight() / 2));

        row(game, 3);
        shadowOf(dialog()).clickOnItem(6);                        // sea, locked, score 100
        // Without enough score, a locked type only shows a notice with the understand button and
        // leaves its unlock flag at 0.
        assertEquals(game.getString(R.string.button_understand), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ok(dialog());
        assertEquals(0, PokerCard.gCardTypeSeaFlag[0]);

        set(game, "gCurrentScore", 300);
        row(game, 3);
        shadowOf(dialog()).clickOnItem(6);
        // With 300 points, the dialog names the current score; OK then spends gGeneralUnlockScore,
        // unlocks the sea type and selects it as type 5.
        assertTrue(message(dialog()).contains("300"));
        ok(dialog());
        assertEquals(1, PokerCard.gCardTypeSeaFlag[0]);
        assertEquals(300 - GameRule.gGeneralUnlockScore, (int) get(game, "gCurrentScore"));
        assertEquals(5, PokerCard.gUserCardType);
    }

    @Test
    public void cardStylesRandomOrBoughtAreDrawn() throws InterruptedException {
        mainProgram game = buildGame();
        untilMyTurn(game);
        row(game, 4);
        shadowOf(dialog()).clickOnItem(0);                        // random ends on a free style
        assertEquals(0, PokerCard.gUserChooseCardStyle);
        set(game, "gCurrentScore", 250);
        row(game, 4);
        shadowOf(dialog()).clickOnItem(3);                        // fire
        ok(dialog());
        assertEquals(1, PokerCard.gCardStyleFireFlag[0]);
        assertEquals(2, PokerCard.gUserCardStyle);
        Bitmap face = firstCardFace(game);
        // The fire colour is found one pixel in from the left edge, halfway down the first card.
        assertEquals(PokerCard.gCardStyle[2], face.getPixel(1, face.getHeight() / 2));

        // early on, with the big styles locked, random still ends on a basic style
        set(game, "g_time", 1);
        // Locks the fire and both big styles, so the random pick must end on style 0 or 1.
        PokerCard.gCardStyleBigFlatFlag[0] = PokerCard.gCardStyleBigLightFlag[0] = 0;
        PokerCard.gCardStyleFireFlag[0] = 0;
        PokerCard.gCardHighResolutionFlag = false;
        // Runs the random pick on a daemon thread and joins it for 5 s, so a search that never
        // ends fails the test rather than hanging it.
        Thread random = new Thread(() -> call(game, "prizeCardStyleSingleProcess", null, 0, 0, false));
        random.setDaemon(true);
        random.start();
        random.join(5000);
        assertFalse("the random style search never ends", random.isAlive());
        assertTrue(PokerCard.gUserCardStyle <= 1);
        // Restores the big-style flags, which are static and seen by later tests.
        PokerCard.gCardStyleBigFlatFlag[0] = PokerCard.gCardStyleBigLightFlag[0] = 1;
    }

    @Test
    public void numberStylesRandomOrFixedAreDrawn() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        row(game, 5);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(0, PokerCard.gUserChooseCardNum);
        row(game, 5);
        shadowOf(dialog()).clickOnItem(9);                        // white, free
        // List item 9 selects number style 8.
        assertEquals(8, PokerCard.gUserCardNum);
        row(game, 5);
        shadowOf(dialog()).clickOnItem(10);                       // black, locked
        assertEquals(game.getString(R.string.button_understand), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theFrontCanvasChoiceRedrawsTheCards() {
        mainProgram game = buildGame();
        untilMyTurn(game);
        row(game, 6);
        shadowOf(dialog()).clickOnItem(2);
        // Item 2 records choice 2 and sets front canvas 1.
        assertEquals(2, PokerCard.gUserChooseFrontCanvas);
        assertEquals(1, PokerCard.gUserFrontCanvas);
        Bitmap face = firstCardFace(game);
        assertEquals(0xfffff3d6, face.getPixel(face.getWidth() / 2, face.getHeight() / 10 + 2));
    }

    @Test
    public void aCustomPictureIsBoughtCroppedStoredAndListed() throws IOException {
        mainProgram game = buildGame();
        untilMyTurn(game);
        set(game, "gCurrentScore", 400);
        row(game, 2);
        ok(dialog());                                              // spend the picture's price
        assertEquals(1, PokerCard.gCardTypeCustomFlag[0]);
        // The picture price is taken off the score as soon as the unlock is confirmed.
        assertEquals(400 - GameRule.gDefinePictureUnlockScore, (int) get(game, "gCurrentScore"));
        chooseAndCrop(game, ".pokerCowImg.jpg");
        assertNotNull(dialog().findViewById(R.id.poker_pic_foreground));
        ok(dialog());
        // Confirming the cropped picture selects card type 24 and stores the picture so it can be
        // read back.
        assertEquals(24, PokerCard.gUserCardType);
        assertNotNull(PokerCard.getPokerCustomPicBitmap(game, "appuser_iPokerCow", 1, 1));

        row(game, 2);                                              // the stored pictures, with delete
        ListView list = dialog().getListView();
        // The stored-picture list has two rows, and the delete button in row 1 removes the stored
        // picture.
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(studio.norvavel.library.R.id.item_delete).performClick();
        assertNull(PokerCard.getPokerCustomPicBitmap(game, "appuser_iPokerCow", 1, 1));
    }

    @Test
    public void playersAreLockedBelowTheScoreThenEditedStoredAndReset() throws IOException {
        mainProgram game = buildGame();
        untilMyTurn(game);
        row(game, 7);
        // Below the unlock score the players dialog hides its OK button.
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        set(game, "gCurrentScore", 600);
        // Unlocks player editing through the static flag.
        GameRule.gDefinePlayerUnlocked = 1;
        row(game, 7);
        AlertDialog players = dialog();
        ((EditText) players.findViewById(R.id.peopleName1)).setText("Amy");
        players.findViewById(R.id.peopleImage1).performClick();
        chooseAndCrop(game, ".pokerCowPlayer.jpg");
        ok(players);
        // The name reaches gPlayerName[1], and the cropped picture is stored as a blob that can be
        // read back.
        assertEquals("Amy", ((String[]) get(game, "gPlayerName"))[1]);
        assertNotNull(PokerCard.convertDbBlobToBitmap(game, "appuser_iPokerCow", 1, -11, "pic_image"));

        ((View[]) get(game, "gFace"))[1].performClick();           // the single editor
        // The single editor's neutral button resets seat 1 to the default numbered name and
        // removes its picture.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        pump(100);
        assertEquals(game.getString(R.string.player) + " 1", ((String[]) get(game, "gPlayerName"))[1]);
        assertNull(PokerCard.convertDbBlobToBitmap(game, "appuser_iPokerCow", 1, -11, "pic_image"));

        ((View[]) get(game, "gFace"))[2].performClick();
        ((EditText) dialog().findViewById(R.id.peopleName)).setText("Bob");
        ok(dialog());
        // savePreference writes the names, so a newly built game reads seat 2's name back.
        call(game, "savePreference");
        mainProgram next = buildGame();
        assertEquals("Bob", ((String[]) get(next, "gPlayerName"))[2]);
    }

    @Test
    public void theLeaderboardKeepsTheBestScore() {
        mainProgram game = buildGame();
        set(game, "gCurrentScore", 321);
        // The leaderboard shows the best score, so a later, lower score still shows 321.
        row(game, 8);
        assertEquals("321", message(dialog()));
        set(game, "gCurrentScore", 120);
        row(game, 8);
        assertEquals("321", message(dialog()));
    }

    @Test
    public void optionsAreKept() {
        mainProgram game = buildGame();
        row(game, 9);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();     // don't get the last cards
        pump(100);
        row(game, 10);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();     // don't show grab results
        pump(100);
        row(game, 11);
        ((SeekBar) dialog().findViewById(R.id.seekBar1)).setProgress(5);
        ok(dialog());
        row(game, 12);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();     // no vote dialog
        pump(100);
        // savePreference writes all four choices to the table.
        call(game, "savePreference");
        assertEquals(0, stored("get_last_cards"));
        assertEquals(0, stored("show_check_cow_result"));
        assertEquals(1500, stored("throw_speed"));
        assertEquals(0, stored("vote_dialog_status"));
    }

    @Test
    public void backgroundAndMusicFromTheirDialogs() {
        mainProgram game = buildGame();
        row(game, 13);
        dialog().findViewById(studio.norvavel.libraryDialog.R.id.background_setup_next).performClick();
        assertEquals(2, WallpaperProcess.gBackgroundTypeReturnValue);        // alpha white -> white
        ok(dialog());

        ((View) get(game, "fabMusic")).performClick();
        dialog().findViewById(R.id.music_main_setup).performClick();
        // Track 5 starts playing and is saved as music_type 5.
        shadowOf(dialog()).clickOnItem(5);
        assertNotNull(MyMusic.mp);
        assertTrue(MyMusic.mp.isPlaying());
        call(game, "savePreference");
        assertEquals(5, stored("music_type"));
        assertEquals(2, stored("background_type"));
    }

    @Test
    public void aBackupSavedIsReadBack() {
        mainProgram game = buildGame();
        set(game, "gCurrentScore", 777);
        PokerCard.gCardTypeNightFlag[0] = 1;
        row(game, 14);
        // Saves score 777 and the night unlock, after which both are changed so the read can
        // restore them.
        dialog().findViewById(R.id.gameBackupSave).performClick();
        set(game, "gCurrentScore", 100);
        PokerCard.gCardTypeNightFlag[0] = 0;
        row(game, 14);
        dialog().findViewById(R.id.gameBackupRead).performClick();
        // Waits up to 50 rounds, each a 100 ms real sleep plus 100 ms of looper time, for the
        // restored score, since the read needs real time as well as looper time.
        for (int i = 0; i < 50 && (int) get(game, "gCurrentScore") != 777; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { }
            pump(100);
        }
        assertEquals(777, (int) get(game, "gCurrentScore"));
        assertEquals(1, PokerCard.gCardTypeNightFlag[0]);
    }

    @Test
    public void adsBannerRewardOfflineAndInterstitial() {
        Intent fromHome = new Intent().putExtra("soundEnable", 0).putExtra("musicType", 0).putExtra("admobKeyword", "unit");
        mainProgram game = org.robolectric.Robolectric.buildActivity(mainProgram.class, fromHome).setup().get();
        // Polls up to 50 times for an AdView anywhere in the content tree, sleeping in real time
        // between pumps.
        for (int i = 0; i < 50 && find(game.findViewById(android.R.id.content), AdView.class) == null; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { }
            pump(50);
        }
        assertNotNull(find(game.findViewById(android.R.id.content), AdView.class));

        untilMyTurn(game);
        int[] order = get(game, "gPageOrder");
        set(game, "gCurrentScore", 300);
        // Seat 0 keeps four cards, which costs 20 points.
        System.arraycopy(new int[]{3, -1, 2, 2}, 0, order, 0, 4);     // a lost hand: -20
        call(game, "gameOver");
        assertEquals(280, (int) get(game, "gCurrentScore"));
        ((View) get(game, "gRewardImage")).performClick();
        // Tapping the reward image after the loss restores the 20 points.
        pump(100);
        assertEquals(300, (int) get(game, "gCurrentScore"));

        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, asking for a reward shows the offline message.
        shadowOf(manager).setActiveNetworkInfo(null);
        call(game, "OpenAskShowRewardDialog");
        assertEquals(game.getString(R.string.message_network_offline_reward_0), message(dialog()));

        mainProgram leaving = buildGame();
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        set(leaving, "gAdMobInterstitialShowFlag", 1);
        // With the interstitial flag set and a network up, leaving shows the interstitial, which
        // leaves MyMusic.gAllowCheckMusicFlag false.
        leaving.onBackPressed();
        ok(dialog());
        pump(100);
        assertTrue(leaving.isFinishing());
        assertFalse(MyMusic.gAllowCheckMusicFlag);                 // the interstitial was shown
    }

    @Test
    public void voicesPlayFromTheAssets() throws IOException {
        String[] prefixes = {"m1508", "m1204", "m1011", "m345", "w1513", "w204", "w1501"};
        String[] names = {"num_1", "num_2p", "num_3", "page", "num_1a", "num_2", "num_13", "get_1", "get_2", "get_3", "get_right", "get_error", "pass", "example"};
        mainProgram game = buildGame();
        // Every voice prefix must have an asset for every voice name, because openFd throws when
        // one is missing.
        for (String prefix : prefixes)
            for (String name : names) game.getAssets().openFd(prefix + "_" + name + ".mp3").close();

        set(game, "gPlayerVoiceFlag", true);
        untilMyTurn(game);
        pick(game, 0);
        ((View) get(game, "gThrowCardsIcon")).performClick();
        // With voices on, saying a rank starts gMp playing.
        sayRank(game, 3);
        android.media.MediaPlayer player = get(game, "gMp");
        assertNotNull(player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first: it returns the view itself if it matches, otherwise the first
        // match among its children in order, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
