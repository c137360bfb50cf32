/*
 * Sets up the home screen for this game. It opens the preference database, registers it and
 * mainProgram with HomeBasic, and turns on voice support. When settings change, it writes one
 * settings row by updating it, or inserting it if it is missing.
 */
package studio.norvavel.iPokerCow.free;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import studio.norvavel.library.home.HomeBasic;

/**
 * The home screen of the game.
 */
public class homeProgram extends HomeBasic {
	private dbPreferenceAdapter gPreference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getDefault();
		// gPreferenceDB and gVersion are used here only after getDefault() has run; all of this
		// setup happens before super.onCreate is called.
		gPreference = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
		setupDB(gPreference);
		setupDestClass(mainProgram.class);
		gVoiceSupportFlag = true;   //the game has player voices
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void savePreference() {
		ContentValues values = new ContentValues();
		values.put("background", gBackgroundType);
		values.put("background_type", gBackgroundType);
		values.put("background_alpha", gBackgroundAlpha[0]);
		values.put("background_alpha_mark", gBackgroundAlphaMarkColor[0]);
		values.put("music_type", gMusicType);
		values.put("sound_enable", gSoundEnable);
		values.put("snow_enable", gSnowEnable);
		values.put("snow_autostart_year", gSnowAutoStartYear);
		values.put("ch_new_year_autostart_year", gChineseNewYearAutoStartYear);
		values.put("switch_animator", gSwitchAnimator);
		values.put("cover_ads_type", gAdsCoverType);
		values.put("player_voice_enable", gPlayerVoiceEnable);
		SQLiteDatabase db = gPreference.getWritableDatabase();
		// update with a null where clause changes every row; if no row exists yet it returns 0 and
		// the same values are inserted, so the table ends up with exactly one row.
		if (db.update("preferenceSetup", values, null, null) == 0)
			db.insert("preferenceSetup", null, values);
		// The helper is closed after each save; the next getWritableDatabase call on it opens the
		// database again.
		gPreference.close();
	}
}
