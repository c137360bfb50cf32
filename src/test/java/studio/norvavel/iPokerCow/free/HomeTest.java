/*
 * Checks the splash and home activities under Robolectric and reads persisted settings straight
 * from the app's preferenceSetup table through dbPreferenceAdapter. A test can seed that table
 * with store before starting the home screen. stored reads one column of the first row afterwards,
 * so results depend on what the home screen writes back. The snow view is found among the content
 * view's children by exact class, and music state is read through the static MyMusic.mp player.
 */
package studio.norvavel.iPokerCow.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.model.baseModel;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The database name that every dbPreferenceAdapter here opens; the other test classes pass the
     * same name as a literal.
     */
    private static final String DB = "appuser_iPokerCow";

    private static homeProgram startHome() {
        homeProgram home = Robolectric.buildActivity(homeProgram.class).setup().get();
        // Runs every task already due on the main looper, so work posted during start-up has
        // finished before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The stored value of a preferenceSetup column. */
    static int stored(String column) {
        dbPreferenceAdapter adapter = new dbPreferenceAdapter(RuntimeEnvironment.getApplication(), DB, null, 1);
        // The column name is pasted into the SQL text, and a missing row fails the assertion
        // instead of giving a default.
        try (Cursor cursor = adapter.select("select " + column + " from preferenceSetup")) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(0);
        } finally {
            adapter.close();
        }
    }

    private static SnowEffect snow(homeProgram home) {
        ViewGroup content = home.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i).getClass() == SnowEffect.class) return (SnowEffect) content.getChildAt(i);
        throw new AssertionError("no snow view");
    }



    private static void store(ContentValues values) {
        dbPreferenceAdapter adapter = new dbPreferenceAdapter(RuntimeEnvironment.getApplication(), DB, null, 1);
        // Inserts a new row with only the given columns, written before the home screen starts so
        // that it reads these values.
        adapter.getWritableDatabase().insert("preferenceSetup", null, values);
        adapter.close();
    }

    @Test
    public void splashOpensTheHomeScreenWithTheExtrasAfter600ms() {
        activity_Main splash = Robolectric.buildActivity(activity_Main.class).setup().get();
        assertNotNull(splash.findViewById(R.id.start_image));
        // At 500 ms nothing has been launched yet; the next 100 ms crosses 600 ms, and the home
        // screen intent appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(homeProgram.class.getName(), intent.getComponent().getClassName());
        // The splash passes its ad keyword, a false payment flag and a 0 score threshold, then
        // finishes itself and leaves the static gAppPayment false.
        assertEquals(splash.getString(R.string.admob_keyword), intent.getStringExtra("admobKeyword"));
        assertFalse(intent.getBooleanExtra("appPayment", true));
        assertEquals(0, intent.getIntExtra("admobNotShowScore", -1));
        assertTrue(splash.isFinishing());
        assertFalse(baseModel.gAppPayment);
    }

    @Test
    public void decemberSnowStartsOnceAYearAndMusicOffStaysOff() {
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        int monthDay = Integer.parseInt(new SimpleDateFormat("MMdd").format(new Date()));
        // The expected results depend on today: inside the window computed here, the home screen
        // switches snow on and records this year; outside it, the stored values stay as seeded.
        boolean snowSeason = monthDay >= 1201 && monthDay <= 1225;
        ContentValues values = new ContentValues();
        values.put("music_type", 0);
        values.put("snow_enable", 0);
        // A start year of last year means this year's automatic start has not happened yet.
        values.put("snow_autostart_year", year - 1);
        store(values);

        homeProgram home = startHome();
        assertEquals(snowSeason, (boolean) GameTest.get(snow(home), "gEnabled"));
        assertEquals(0, stored("music_type"));
        assertEquals(snowSeason ? 1 : 0, stored("snow_enable"));
        assertEquals(snowSeason ? year : year - 1, stored("snow_autostart_year"));
        // With music_type 0 stored, no player is created.
        assertNull(MyMusic.mp);

        // this year's start is done: snow switched off again stays off
        ContentValues off = new ContentValues();
        // After this year's start has been recorded, writing snow_enable 0 keeps the next home
        // screen's snow off.
        off.put("snow_enable", 0);
        dbPreferenceAdapter adapter = new dbPreferenceAdapter(home, DB, null, 1);
        adapter.getWritableDatabase().update("preferenceSetup", off, null, null);
        adapter.close();
        assertFalse((boolean) GameTest.get(snow(startHome()), "gEnabled"));
    }

    @Test
    public void setupChangesAreSavedOnOkAndOnCancelAndReadBack() {
        homeProgram home = startHome();
        home.findViewById(R.id.setupButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sound_setup_next).performClick();        // sound 1 -> 0
        dialog.findViewById(R.id.voice_setup_next).performClick();        // voice 0 -> 1
        dialog.findViewById(R.id.switch_setup_previous).performClick();   // zoom -> none
        // OK saves all three changed settings at once.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored("sound_enable"));
        assertEquals(1, stored("player_voice_enable"));
        assertEquals(0, stored("switch_animator"));

        homeProgram again = startHome();
        again.findViewById(R.id.setupButton).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reopened dialog reads back the saved sound setting and shows its no label.
        assertEquals(again.getString(R.string.label_setup_no),
                ((TextView) dialog.findViewById(R.id.sound_setup_text)).getText().toString());
        dialog.findViewById(R.id.cover_setup_next).performClick();        // cover 0 -> 1
        // Cancelling the dialog also saves, here the changed cover choice.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stored("cover_ads_type"));
    }

    @Test
    public void theMusicButtonTurnsMusicOffOrChoosesATrack() {
        // Gives every media source a 60 s length; the shadow player needs media info for a source
        // before it can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        homeProgram home = startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(MyMusic.mp.isPlaying());
        View button = GameTest.lastContentChild(home);            // the music button, added last
        // While music plays, a tap stops it, clears MyMusic.mp and shows the music-off image.
        button.performClick();
        assertNull(MyMusic.mp);
        assertEquals(R.drawable.music_off_button, shadowOf(button.getBackground()).getCreatedFromResId());

        button.performClick();
        // While music is off, a tap opens a track list; item 4 starts playing again and restores
        // the music-on image.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
        assertTrue(MyMusic.mp.isPlaying());
        assertEquals(R.drawable.music_on_button, shadowOf(button.getBackground()).getCreatedFromResId());
        // The player is static and outlives the test, so it is released and cleared.
        MyMusic.mp.release();
        MyMusic.mp = null;
    }

    @Test
    public void rankButtonOpensTheStoreListing() {
        homeProgram home = startHome();
        home.findViewById(R.id.rankButton).performClick();
        // The intent is started through the application, and it views a uri with the market
        // scheme.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
    }
}
