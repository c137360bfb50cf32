/*
 * Holds the card menu state and unlock flags as static fields, and paints cards into bitmaps when
 * asked. Both face overloads go through drawFace, which takes frame, canvas and rank colours from
 * the tables by index, wrapped with Math.floorMod so any int lands in range. Backs are painted by
 * getPokerCardBackgroundBitmap. Pixel size comes from cardWidth, so gCardHighResolutionFlag sets
 * the size of every bitmap made while it is on; the menu sample method turns it off around its
 * call. Custom pictures are read from preferenceSetupCustomPic through a dbPreferenceAdapter that
 * is opened and closed for each read.
 */
package studio.norvavel.iPokerCow.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import studio.norvavel.iPokerCow.free.R;
import studio.norvavel.iPokerCow.free.dbPreferenceAdapter;

/**
 * The cards: the menu choices and their unlock flags, and the drawing of faces and backs. A face
 * is drawn on its front canvas, framed in the colour of its style, with rank and suit in the
 * colours of its number style; a back is the colour of its card type.
 */
public class PokerCard {
	// menu choices (0 = random) and the resolved ones
	public static int gUserChooseCardType = 0, gUserChooseCardStyle = 0, gUserChooseCardNum = 0, gUserChooseFrontCanvas = 0;
	/**
	 * The types, styles, number styles and canvases actually in use, as opposed to the menu
	 * choices above, where 0 means random.
	 */
	public static int gUserCardType = 0, gUserCardStyle = 0, gUserCardNum = 0, gUserFrontCanvas = 0;
	/**
	 * true doubles the card width from 48 dp to 96 dp in cardWidth, and with it the height.
	 */
	public static boolean gCardHighResolutionFlag = false;
	/** The custom picture in use (pic_seq of preferenceSetupCustomPic), its face and back. */
	public static int gCustomFileSeq = -1;
	/**
	 * Read by getPokerCardSampleDrawable: when set, a type at or above gCard.length shows this
	 * picture as its face.
	 */
	public static Bitmap gCustomFileBitmap = null;
	public static Bitmap gCardBackgroundBitmap = null;

	/**
	 * 26 entries: random first, then the 24 built-in types (as many as gCard has colours), then
	 * the custom type.
	 */
	public static final int[] gUserChooseCardTypeStr = {R.string.menu_card_type_rand,
			R.string.menu_card_type_yellow, R.string.menu_card_type_blue, R.string.menu_card_type_pink, R.string.menu_card_type_original,
			R.string.menu_card_type_chinese_new_year, R.string.menu_card_type_sea, R.string.menu_card_type_snow, R.string.menu_card_type_earth,
			R.string.menu_card_type_galaxy, R.string.menu_card_type_flower, R.string.menu_card_type_sunflower, R.string.menu_card_type_dandelion,
			R.string.menu_card_type_waterdroplet, R.string.menu_card_type_night, R.string.menu_card_type_light1, R.string.menu_card_type_light2,
			R.string.menu_card_type_taipei101, R.string.menu_card_type_tower, R.string.menu_card_type_balloon, R.string.menu_card_type_hot_balloon,
			R.string.menu_card_type_beach_wave, R.string.menu_card_type_dubai01, R.string.menu_card_type_dubai02, R.string.menu_card_type_dubai03,
			R.string.menu_card_type_custom};
	/**
	 * 20 entries: random first, then one per colour of gCardStyle, which has 19.
	 */
	public static final int[] gUserChooseCardStyleStr = {R.string.menu_card_type_rand,
			R.string.menu_card_style_flat, R.string.menu_card_style_stereoscopic, R.string.menu_card_style_fire, R.string.menu_card_style_snow,
			R.string.menu_card_style_marble, R.string.menu_card_style_paper, R.string.menu_card_style_metal, R.string.menu_card_style_big_flat,
			R.string.menu_card_style_light, R.string.menu_card_style_big_light, R.string.menu_card_style_bubble, R.string.menu_card_style_inlay,
			R.string.menu_card_style_beauty1, R.string.menu_card_style_beauty2, R.string.menu_card_style_beauty_big1, R.string.menu_card_style_beauty_big2,
			R.string.menu_card_style_small_inlay, R.string.menu_card_style_small_light, R.string.menu_card_style_original};
	/**
	 * 26 entries: random first, then one per row of gCardNum, which has 25.
	 */
	public static final int[] gUserChooseCardNumStr = {R.string.menu_card_type_rand,
			R.string.menu_card_num_black_red, R.string.menu_card_num_black_red_light, R.string.menu_card_num_blue_pink_light,
			R.string.menu_card_num_blue_red_light, R.string.menu_card_num_blue_pink_roman, R.string.menu_card_num_blue_pink_canday,
			R.string.menu_card_num_blue_pink_sugar, R.string.menu_card_num_blue_pink_bitmap, R.string.menu_card_num_white,
			R.string.menu_card_num_black, R.string.menu_card_num_blue_light, R.string.menu_card_num_pink_light, R.string.menu_card_num_red_light,
			R.string.menu_card_num_green_light, R.string.menu_card_num_black_yellow_light, R.string.menu_card_num_black_cyan_light,
			R.string.menu_card_num_black_green_light, R.string.menu_card_num_blue_light_roman, R.string.menu_card_num_pink_light_roman,
			R.string.menu_card_num_blue_light_candy, R.string.menu_card_num_pink_light_candy, R.string.menu_card_num_blue_light_bitmap,
			R.string.menu_card_num_pink_light_bitmap, R.string.menu_card_num_blue_light_sugar, R.string.menu_card_num_pink_light_sugar};
	/**
	 * 3 entries (auto first), while gFrontCanvas has 2 colours.
	 */
	public static final int[] gUserChooseFrontCanvasStr = {R.string.menu_card_front_canvas_auto,
			R.string.menu_card_front_canvas_white, R.string.menu_card_front_canvas_cream};

	/** The back colour of each built-in card type, in the order of the type menu. */
	public static final int[] gCard = {
			0xffe8c31a, 0xff1f5fbf, 0xffe86aa6, 0xff8c1c1c, 0xffd42a2a, 0xff1a9bb0, 0xffb8cfe0, 0xff3f8f3a,
			0xff2b1a5c, 0xffc2559d, 0xffe8a21a, 0xff9aa84a, 0xff4fb6e0, 0xff101a3a, 0xff6a4fd4, 0xffd47b2a,
			0xff5a6470, 0xffb03a2e, 0xff2ab07a, 0xffd4583a, 0xff1a6fb0, 0xff806040, 0xff3a8ab8, 0xff402060};
	/** The frame colour of each card style, in the order of the style menu. */
	public static final int[] gCardStyle = {
			0xff9e9e9e, 0xff5d4037, 0xffff5722, 0xff81d4fa, 0xffbdbdbd, 0xffd7ccc8, 0xff607d8b, 0xff3f51b5,
			0xffffeb3b, 0xff00bcd4, 0xff8bc34a, 0xff795548, 0xffe91e63, 0xff9c27b0, 0xfff06292, 0xffba68c8,
			0xff6d4c41, 0xff26a69a, 0xff212121};
	/** The rank colours of each number style, {black suits, red suits}, in the order of the menu. */
	public static final int[][] gCardNum = {
			{0xff000000, 0xffd50000}, {0xff263238, 0xffff1744}, {0xff1565c0, 0xffec407a}, {0xff1565c0, 0xffd50000},
			{0xff0d47a1, 0xffad1457}, {0xff1976d2, 0xfff06292}, {0xff1e88e5, 0xffff4081}, {0xff283593, 0xffc2185b},
			{0xffffffff, 0xffffffff}, {0xff000000, 0xff000000}, {0xff2196f3, 0xff2196f3}, {0xffec407a, 0xffec407a},
			{0xffff1744, 0xffff1744}, {0xff00c853, 0xff00c853}, {0xff000000, 0xffffc400}, {0xff000000, 0xff00b8d4},
			{0xff000000, 0xff00c853}, {0xff2962ff, 0xff2962ff}, {0xfff50057, 0xfff50057}, {0xff448aff, 0xff448aff},
			{0xffff4081, 0xffff4081}, {0xff0091ea, 0xff0091ea}, {0xffc51162, 0xffc51162}, {0xff82b1ff, 0xff82b1ff},
			{0xffff80ab, 0xffff80ab}};
	/**
	 * The inner fill of a face: white and a cream tone.
	 */
	private static final int[] gFrontCanvas = {0xffffffff, 0xfffff3d6};
	/**
	 * Indexed by pRank: 0 is "A" and 12 is "K".
	 */
	private static final String[] gRank = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
	/**
	 * Indexed by pSuit: spade, heart, diamond, club. drawFace treats indices 1 and 2 as the red
	 * suits.
	 */
	private static final String[] gSuit = {"\u2660", "\u2665", "\u2666", "\u2663"};

	// unlock flags (element 0): 1 open, 0 bought with score
	public static final int[] gCardTypeNewYearFlag = {0}, gCardTypeSeaFlag = {0}, gCardTypeSnowFlag = {0}, gCardTypeEarthFlag = {0},
			gCardTypeGalaxyFlag = {0}, gCardTypeFlowerFlag = {0}, gCardTypeSunflowerFlag = {0}, gCardTypeDandelionFlag = {0},
			gCardTypeWaterdropletFlag = {0}, gCardTypeNightFlag = {0}, gCardTypeLight1Flag = {0}, gCardTypeLight2Flag = {0},
			gCardTypeTaipei101Flag = {0}, gCardTypeTowerFlag = {0}, gCardTypeBalloonFlag = {0}, gCardTypeHotBalloonFlag = {0},
			gCardTypeBeachWaveFlag = {0}, gCardTypeDubai01Flag = {0}, gCardTypeDubai02Flag = {0}, gCardTypeDubai03Flag = {0},
			gCardTypeCustomFlag = {0};
	/**
	 * Big flat and big light start open, matching their column defaults of 1 in preferenceSetup;
	 * original also starts open but has no unlock column there.
	 */
	public static final int[] gCardStyleFireFlag = {0}, gCardStyleSnowFlag = {0}, gCardStyleMarbleFlag = {0}, gCardStylePaperFlag = {0},
			gCardStyleMetalFlag = {0}, gCardStyleBigFlatFlag = {1}, gCardStyleLightFlag = {0}, gCardStyleBigLightFlag = {1},
			gCardStyleBubbleFlag = {0}, gCardStyleInlayFlag = {0}, gCardStyleSmallInlayFlag = {0}, gCardStyleSmallLightFlag = {0},
			gCardStyleBeauty1Flag = {0}, gCardStyleBeauty2Flag = {0}, gCardStyleBeautyBig1Flag = {0}, gCardStyleBeautyBig2Flag = {0},
			gCardStyleOriginalFlag = {1};
	/**
	 * White starts open, matching card_num_white_unlock's default of 1; black-red starts open and
	 * has no unlock column in preferenceSetup.
	 */
	public static final int[] gCardNumBlackRedFlag = {1}, gCardNumBlackRedLightFlag = {0}, gCardNumBluePinkLightFlag = {0},
			gCardNumBlueRedLightFlag = {0}, gCardNumBluePinkRomanFlag = {0}, gCardNumBluePinkCandyFlag = {0}, gCardNumBluePinkSugarFlag = {0},
			gCardNumBluePinkBitmapFlag = {0}, gCardNumWhiteFlag = {1}, gCardNumBlackFlag = {0}, gCardNumBlueLightFlag = {0},
			gCardNumPinkLightFlag = {0}, gCardNumRedLightFlag = {0}, gCardNumGreenLightFlag = {0}, gCardNumBlackYellowLightFlag = {0},
			gCardNumBlackCyanLightFlag = {0}, gCardNumBlackGreenLightFlag = {0}, gCardNumBlueLightRomanFlag = {0},
			gCardNumPinkLightRomanFlag = {0}, gCardNumBlueLightCandyFlag = {0}, gCardNumPinkLightCandyFlag = {0},
			gCardNumBlueLightBitmapFlag = {0}, gCardNumPinkLightBitmapFlag = {0}, gCardNumBlueLightSugarFlag = {0},
			gCardNumPinkLightSugarFlag = {0};

	/** Card width in pixels at the current resolution; the height is 4/3 of it. */
	private static int cardWidth(Context pContext) {
		float density = pContext.getResources().getDisplayMetrics().density;
		// Example: at density 2.0 the width is 48 × 2 = 96 px at low resolution and 192 px at
		// high; the height is then 128 or 256 px.
		return (int) ((gCardHighResolutionFlag ? 96 : 48) * density);
	}

	/** The face of a card: pSuit 0-3 (spade, heart, diamond, club), pRank 0-12 (A to K). */
	public static Bitmap getPokerCardBitmap(int pCardType, int pCardStyle, int pCardNum, int pFrontCanvas, int pSuit, int pRank, Context pContext) {
		// Draws a plain face with no picture; the back colour of pCardType plays no part in it.
		return drawFace(null, cardWidth(pContext), pCardStyle, pCardNum, pFrontCanvas, pSuit, pRank);
	}

	/** The face of a card of the custom type: the custom picture under the rank and suit. */
	public static Bitmap getPokerCardBitmap(Bitmap pCustomFront, Bitmap pCustomBack, int pCardStyle, int pCardNum, int pFrontCanvas, int pSuit, int pRank, Context pContext) {
		// Passes pCustomFront as the picture, which drawFace scales into the inner area so it
		// fills it.
		return drawFace(pCustomFront, cardWidth(pContext), pCardStyle, pCardNum, pFrontCanvas, pSuit, pRank);
	}

	private static Bitmap drawFace(Bitmap pPicture, int pWidth, int pCardStyle, int pCardNum, int pFrontCanvas, int pSuit, int pRank) {
		// Integer arithmetic: a width of 96 gives a height of 128, and a width of 50 gives 66.
		int width = pWidth, height = pWidth * 4 / 3;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// For a width of 96, the corners are 9.6 px and the frame is about 6.86 px; the inner area
		// uses half the corner radius.
		float corner = width / 10f, frame = width / 14f;
		RectF card = new RectF(0, 0, width, height);

		// floorMod keeps any index in range, including negative ones: style -1 gives the last of
		// the 19 frame colours, and style 19 wraps to the first.
		paint.setColor(gCardStyle[Math.floorMod(pCardStyle, gCardStyle.length)]);
		// The whole card is painted in the frame colour first; the canvas painted next covers all
		// of it but the border of width frame.
		canvas.drawRoundRect(card, corner, corner, paint);
		paint.setColor(gFrontCanvas[Math.floorMod(pFrontCanvas, gFrontCanvas.length)]);
		RectF inner = new RectF(frame, frame, width - frame, height - frame);
		canvas.drawRoundRect(inner, corner / 2, corner / 2, paint);
		// The picture is scaled to the inner rectangle, whatever its aspect ratio, and hides the
		// canvas colour under it; the text below is drawn last so it stays on top.
		if (pPicture != null) canvas.drawBitmap(pPicture, null, inner, new Paint(Paint.FILTER_BITMAP_FLAG));

		int[] colours = gCardNum[Math.floorMod(pCardNum, gCardNum.length)];
		// Hearts and diamonds (1, 2) take the second colour of the pair and spades and clubs the
		// first, so {black, red} pairs colour by suit and single-colour pairs look the same for
		// all suits.
		int colour = (pSuit == 1 || pSuit == 2) ? colours[1] : colours[0];
		String rank = gRank[Math.floorMod(pRank, gRank.length)], suit = gSuit[Math.floorMod(pSuit, gSuit.length)];
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.LEFT);
		// Rank in the top-left corner, 0.3 of the width high: for a width of 96, size 28.8 with
		// its baseline at about 35.7 px.
		drawOutlined(canvas, rank, frame * 1.4f, frame + width * 0.3f, width * 0.3f, colour, paint);
		// A small suit sits under the rank at 0.24 of the width; the big centred suit below is
		// half the width, with its baseline at 72% of the height.
		drawOutlined(canvas, suit, frame * 1.4f, frame + width * 0.55f, width * 0.24f, colour, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		drawOutlined(canvas, suit, width * 0.58f, height * 0.72f, width * 0.5f, colour, paint);
		return bitmap;
	}

	/** Text with a thin outline, so that it reads on any canvas. */
	private static void drawOutlined(Canvas pCanvas, String pText, float pX, float pY, float pSize, int pColour, Paint pPaint) {
		// The Paint is shared with the caller and is left in FILL style with pColour and this text
		// size.
		pPaint.setTextSize(pSize);
		pPaint.setStyle(Paint.Style.STROKE);
		// Pure white text gets a dark grey outline twice as thick (size/6 instead of size/12): for
		// size 28.8 that is 4.8 px instead of 2.4 px. Every other colour gets a white outline.
		boolean light = pColour == 0xffffffff;
		pPaint.setStrokeWidth(pSize / (light ? 6f : 12f));
		pPaint.setColor(light ? 0xff37474f : 0xffffffff);
		// The outline is stroked first and the fill drawn over it, so only the part of the stroke
		// outside the glyph stays visible.
		pCanvas.drawText(pText, pX, pY, pPaint);
		pPaint.setStyle(Paint.Style.FILL);
		pPaint.setColor(pColour);
		pCanvas.drawText(pText, pX, pY, pPaint);
	}

	/** The back of a card of a built-in type. */
	public static Bitmap getPokerCardBackgroundBitmap(Context pContext, int pCardType) {
		int width = cardWidth(pContext), height = width * 4 / 3;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		// The white rounded card shows as a border round the inset panel in the type colour, whose
		// corners are half as round (width/20).
		canvas.drawRoundRect(new RectF(0, 0, width, height), width / 10f, width / 10f, paint);
		// Only the colour from gCard differs between types; a type outside 0–23 wraps around
		// through floorMod.
		paint.setColor(gCard[Math.floorMod(pCardType, gCard.length)]);
		float frame = width / 14f;
		canvas.drawRoundRect(new RectF(frame, frame, width - frame, height - frame), width / 20f, width / 20f, paint);
		return bitmap;
	}

	/**
	 * A sample for the menus. pKind 1 shows the back of pCardType; 2, 3 and 4 show a face (the ace
	 * of hearts) in the given style, front canvas and number style.
	 */
	public static Drawable getPokerCardSampleDrawable(int pCardType, int pCardStyle, int pCardNum, int pFrontCanvas, int pKind, Context pContext) {
		boolean flag = gCardHighResolutionFlag;
		// Menu samples are always made at the small size; the saved flag is put back afterwards,
		// so the game's resolution setting is left as it was.
		gCardHighResolutionFlag = false;
		// pKind 1 draws the back; any other kind draws the ace of hearts (suit 1, rank 0). It
		// shows the custom picture only when the type is past the built-in colours and a custom
		// picture is loaded; otherwise it draws a plain face.
		Bitmap bitmap = (pKind == 1) ? getPokerCardBackgroundBitmap(pContext, pCardType)
				: (pCardType >= gCard.length && gCustomFileBitmap != null) ? getPokerCardBitmap(gCustomFileBitmap, null, pCardStyle, pCardNum, pFrontCanvas, 1, 0, pContext)
				: getPokerCardBitmap(pCardType, pCardStyle, pCardNum, pFrontCanvas, 1, 0, pContext);
		gCardHighResolutionFlag = flag;
		return new BitmapDrawable(pContext.getResources(), bitmap);
	}

	/** A face (the king of spades) at the current resolution. */
	public static Bitmap getPokerCardResolutionSampleDrawable(int pCardType, int pCardStyle, int pCardNum, int pFrontCanvas, Context pContext) {
		// Unlike the menu sample, this keeps gCardHighResolutionFlag as it is, so it shows the
		// size a card will really have.
		return getPokerCardBitmap(pCardType, pCardStyle, pCardNum, pFrontCanvas, 0, 12, pContext);
	}

	/** The front picture (pic_image) stored under pSeq, or null. */
	public static Bitmap getPokerCustomPicBitmap(Context pContext, String pDbName, int pVersion, int pSeq) {
		return convertDbBlobToBitmap(pContext, pDbName, pVersion, pSeq, "pic_image");
	}

	/** The back picture (pic_image2) stored under pSeq, or null. */
	public static Bitmap getPokerCustomPicBackBitmap(Context pContext, String pDbName, int pVersion, int pSeq) {
		return convertDbBlobToBitmap(pContext, pDbName, pVersion, pSeq, "pic_image2");
	}

	/** Front and back pictures side by side (the front alone without a back). */
	public static Bitmap getPokerCustomPicBitmap(byte[] pFront, byte[] pBack) {
		// A null or undecodable array gives a null bitmap, since BitmapFactory.decodeByteArray
		// returns null for data it cannot read.
		Bitmap front = pFront == null ? null : BitmapFactory.decodeByteArray(pFront, 0, pFront.length);
		Bitmap back = pBack == null ? null : BitmapFactory.decodeByteArray(pBack, 0, pBack.length);
		// Without a back, the front alone is returned, and that may itself be null.
		if (front == null || back == null) return front;
		// The gap is a sixth of the front width and at least 1 px: fronts and backs 120 px wide
		// give a gap of 20 and a result 260 px wide, as tall as the taller picture.
		int gap = Math.max(1, front.getWidth() / 6);
		// A new ARGB_8888 bitmap starts fully transparent, so the gap and any height difference
		// stay see-through.
		Bitmap both = Bitmap.createBitmap(front.getWidth() + gap + back.getWidth(), Math.max(front.getHeight(), back.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(both);
		canvas.drawBitmap(front, 0, 0, null);
		canvas.drawBitmap(back, front.getWidth() + gap, 0, null);
		return both;
	}

	/** The picture in pColumn of preferenceSetupCustomPic under pSeq, or null. */
	public static Bitmap convertDbBlobToBitmap(Context pContext, String pDbName, int pVersion, int pSeq, String pColumn) {
		// A new helper is opened for each read and closed in the finally block, so nothing stays
		// open between calls.
		dbPreferenceAdapter adapter = new dbPreferenceAdapter(pContext, pDbName, null, pVersion);
		Bitmap bitmap = null;
		// try-with-resources closes the cursor before the finally block closes the helper; pSeq is
		// bound as an argument, while pColumn is inserted into the SQL text.
		try (Cursor cursor = adapter.getReadableDatabase().rawQuery("select " + pColumn + " from preferenceSetupCustomPic where pic_seq = ?",
				new String[]{String.valueOf(pSeq)})) {
			// Only the first matching row is read. No row or a NULL cell, such as pic_image2
			// before updateCutomPic has set it, leaves the result null.
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				byte[] blob = cursor.getBlob(0);
				bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
			}
		} finally {
			adapter.close();
		}
		return bitmap;
	}
}
