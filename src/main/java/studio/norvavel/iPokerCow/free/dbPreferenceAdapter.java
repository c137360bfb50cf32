/*
 * Creates and serves the preference database. On first open, onCreate builds table preferenceSetup
 * from the gPreferenceColumns definitions and a custom-picture table. insert and update map
 * positional arguments onto those columns through preferenceValues, so the argument order must
 * match the array order. The custom-picture methods store Bitmaps as PNG blobs keyed by pic_seq.
 * Each operation fetches its database from SQLiteOpenHelper, and closing is left to the caller.
 */
package studio.norvavel.iPokerCow.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The preference database that the home screen and the game share: table preferenceSetup holds one
 * row of settings, table preferenceSetupCustomPic the custom card pictures.
 */
public class dbPreferenceAdapter extends SQLiteOpenHelper {

	/**
	 * The columns of preferenceSetup in the order of mainProgram.savePreference's insert and update
	 * arguments, each with the value the code starts with.
	 */
	private static final String[] gPreferenceColumns = {
			"time INTEGER DEFAULT 0", "get_admob_date TEXT DEFAULT ''", "admob_keyword TEXT", "card_type INTEGER DEFAULT 0",
			"background INTEGER DEFAULT 1", "background_type INTEGER DEFAULT 1", "background_alpha INTEGER DEFAULT 180", "background_alpha_mark INTEGER DEFAULT 1",
			"card_style INTEGER DEFAULT 0", "card_front_canvas INTEGER DEFAULT 0", "card_num INTEGER DEFAULT 0", "music_type INTEGER DEFAULT 2",
			"sound_enable INTEGER DEFAULT 1", "switch_animator INTEGER DEFAULT 1", "cover_ads_type INTEGER DEFAULT 0", "score_type INTEGER DEFAULT 0",
			"is_score INTEGER DEFAULT 1", "max_score INTEGER DEFAULT 100", "current_score INTEGER DEFAULT 100", "card_resolution INTEGER DEFAULT 0",
			"card_type_newyear_unlock INTEGER DEFAULT 0", "card_type_sea_unlock INTEGER DEFAULT 0", "card_type_snow_unlock INTEGER DEFAULT 0",
			"card_type_earth_unlock INTEGER DEFAULT 0", "card_type_galaxy_unlock INTEGER DEFAULT 0", "card_type_flower_unlock INTEGER DEFAULT 0",
			"card_type_sunflower_unlock INTEGER DEFAULT 0", "card_type_dandelion_unlock INTEGER DEFAULT 0", "card_type_waterdroplet_unlock INTEGER DEFAULT 0",
			"card_type_night_unlock INTEGER DEFAULT 0", "card_type_light1_unlock INTEGER DEFAULT 0", "card_type_light2_unlock INTEGER DEFAULT 0",
			"card_type_taipei101_unlock INTEGER DEFAULT 0", "card_type_tower_unlock INTEGER DEFAULT 0", "card_type_balloon_unlock INTEGER DEFAULT 0",
			"card_type_hot_balloon_unlock INTEGER DEFAULT 0", "card_type_beach_wave_unlock INTEGER DEFAULT 0", "card_type_dubai1_unlock INTEGER DEFAULT 0",
			"card_type_dubai2_unlock INTEGER DEFAULT 0", "card_type_dubai3_unlock INTEGER DEFAULT 0", "card_type_custom_unlock INTEGER DEFAULT 0",
			"card_type_custom_pic_seq INTEGER DEFAULT -1",
			"card_style_fire_unlock INTEGER DEFAULT 0", "card_style_snow_unlock INTEGER DEFAULT 0", "card_style_marble_unlock INTEGER DEFAULT 0",
			"card_style_paper_unlock INTEGER DEFAULT 0", "card_style_metal_unlock INTEGER DEFAULT 0", "card_style_big_flat_unlock INTEGER DEFAULT 1",
			"card_style_light_unlock INTEGER DEFAULT 0", "card_style_big_light_unlock INTEGER DEFAULT 1", "card_style_bubble_unlock INTEGER DEFAULT 0",
			"card_style_inlay_unlock INTEGER DEFAULT 0", "card_style_small_inlay_unlock INTEGER DEFAULT 0", "card_style_small_light_unlock INTEGER DEFAULT 0",
			"card_style_beauty1_unlock INTEGER DEFAULT 0", "card_style_beauty2_unlock INTEGER DEFAULT 0", "card_style_beauty_big1_unlock INTEGER DEFAULT 0",
			"card_style_beauty_big2_unlock INTEGER DEFAULT 0",
			"card_num_blue_light_roman_unlock INTEGER DEFAULT 0", "card_num_pink_light_roman_unlock INTEGER DEFAULT 0",
			"card_num_blue_light_bitmap_unlock INTEGER DEFAULT 0", "card_num_pink_light_bitmap_unlock INTEGER DEFAULT 0",
			"card_num_blue_light_candy_unlock INTEGER DEFAULT 0", "card_num_pink_light_candy_unlock INTEGER DEFAULT 0",
			"card_num_blue_light_sugar_unlock INTEGER DEFAULT 0", "card_num_pink_light_sugar_unlock INTEGER DEFAULT 0",
			"card_num_black_unlock INTEGER DEFAULT 0", "card_num_blue_light_unlock INTEGER DEFAULT 0", "card_num_pink_light_unlock INTEGER DEFAULT 0",
			"card_num_red_light_unlock INTEGER DEFAULT 0", "card_num_green_light_unlock INTEGER DEFAULT 0", "card_num_blank_yellow_light_unlock INTEGER DEFAULT 0",
			"card_num_black_cyan_light_unlock INTEGER DEFAULT 0", "card_num_blank_green_light_unlock INTEGER DEFAULT 0",
			"card_num_blue_pink_light_unlock INTEGER DEFAULT 0", "card_num_blue_red_light_unlock INTEGER DEFAULT 0",
			"card_num_blue_pink_roman_unlock INTEGER DEFAULT 0", "card_num_blue_pink_candy_unlock INTEGER DEFAULT 0",
			"card_num_blue_pink_sugar_unlock INTEGER DEFAULT 0", "card_num_blue_pink_bitmap_unlock INTEGER DEFAULT 0",
			"card_num_black_red_light_unlock INTEGER DEFAULT 0", "card_num_white_unlock INTEGER DEFAULT 1",
			"player1_name TEXT DEFAULT ''", "player2_name TEXT DEFAULT ''", "player3_name TEXT DEFAULT ''",
			"player0_voice INTEGER DEFAULT 0", "player1_voice INTEGER DEFAULT 5", "player2_voice INTEGER DEFAULT 1", "player3_voice INTEGER DEFAULT 4",
			"player_voice_enable INTEGER DEFAULT 0", "throw_speed INTEGER DEFAULT 500", "snow_enable INTEGER DEFAULT 0",
			"snow_autostart_year INTEGER DEFAULT 2012", "ch_new_year_autostart_year INTEGER DEFAULT 2012", "vote_dialog_status INTEGER DEFAULT 1",
			"ads_not_show_score INTEGER DEFAULT 0", "ads_interstitial_show INTEGER DEFAULT 0", "ads_reward_total_cnt INTEGER DEFAULT 0",
			"show_check_cow_result INTEGER DEFAULT 1", "get_last_cards INTEGER DEFAULT 1",
			"unlock_general_score INTEGER DEFAULT 200", "unlock_define_pic_score INTEGER DEFAULT 300", "unlock_define_user_score INTEGER DEFAULT 500"
	};

	public dbPreferenceAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each entry is a full column definition, so its type and DEFAULT go straight into the
		// schema, giving "create table preferenceSetup (time INTEGER DEFAULT 0, get_admob_date
		// TEXT DEFAULT '', …)"; an insert that names fewer columns gets these defaults for the
		// rest.
		db.execSQL("create table preferenceSetup (" + String.join(", ", gPreferenceColumns) + ")");
		// There is no key or unique constraint, so several rows can share a pic_seq;
		// PokerCard.convertDbBlobToBitmap reads only the first row that matches.
		db.execSQL("create table preferenceSetupCustomPic (pic_seq INTEGER, pic_image BLOB, pic_image2 BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The SQL is run as given, with no bound arguments; the caller owns the returned Cursor and
	 * must close it.
	 */
	public Cursor select(String sql) {
		return getReadableDatabase().rawQuery(sql, null);
	}

	/** Inserts the settings row; the values come in the order of the columns. */
	public long insert(Object... values) {
		// Returns the new row id, or -1 if SQLite rejects the row; nothing stops a second settings
		// row from being added.
		return getWritableDatabase().insert("preferenceSetup", null, preferenceValues(values));
	}

	/** Rewrites the settings rows that pWhere selects ("" for all of them). */
	public int update(String pWhere, Object... values) {
		// pWhere must not be null, because isEmpty is called on it; an empty string becomes a null
		// where clause, which rewrites every row. Returns the number of rows changed.
		return getWritableDatabase().update("preferenceSetup", preferenceValues(values), pWhere.isEmpty() ? null : pWhere, null);
	}

	private static ContentValues preferenceValues(Object[] values) {
		ContentValues contentValues = new ContentValues();
		for (int i = 0; i < values.length; i++) {
			// The column name is the text before the first space of the definition, so values[3]
			// goes to "card_type" and values[0] to "time"; passing more values than
			// gPreferenceColumns has entries throws ArrayIndexOutOfBoundsException.
			String column = gPreferenceColumns[i].substring(0, gPreferenceColumns[i].indexOf(' '));
			// A null value is written as SQL NULL, not as the column default. Only Integer keeps
			// its type; anything else, such as a Long, is stored as its toString text, which
			// SQLite's INTEGER affinity turns back into a number when the text is numeric.
			if (values[i] == null) contentValues.putNull(column);
			else if (values[i] instanceof Integer) contentValues.put(column, (Integer) values[i]);
			else contentValues.put(column, values[i].toString());
		}
		return contentValues;
	}

	/**
	 * Adds a new row with only the front picture, so pic_image2 stays NULL until updateCutomPic
	 * sets it; an existing row with the same pSeq is not replaced. pImage must not be null.
	 */
	public long insertCutomPic(int pSeq, Bitmap pImage) {
		ContentValues values = new ContentValues();
		values.put("pic_seq", pSeq);
		values.put("pic_image", toBlob(pImage));
		return getWritableDatabase().insert("preferenceSetupCustomPic", null, values);
	}

	public int deleteCutomPic(String pWhere) {
		// A null pWhere deletes every custom picture, following SQLiteDatabase.delete.
		return getWritableDatabase().delete("preferenceSetupCustomPic", pWhere, null);
	}

	/** Replaces the front and the back picture; a null picture stays as it is. */
	public int updateCutomPic(String pWhere, Bitmap pImage, Bitmap pImage2) {
		ContentValues values = new ContentValues();
		if (pImage != null) values.put("pic_image", toBlob(pImage));
		if (pImage2 != null) values.put("pic_image2", toBlob(pImage2));
		// Returning 0 here avoids calling update with empty ContentValues, which SQLiteDatabase
		// rejects with an IllegalArgumentException.
		if (values.size() == 0) return 0;
		return getWritableDatabase().update("preferenceSetupCustomPic", values, pWhere, null);
	}

	private static byte[] toBlob(Bitmap pImage) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect; the blob keeps every
		// pixel, including alpha. pImage must not be null.
		pImage.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
