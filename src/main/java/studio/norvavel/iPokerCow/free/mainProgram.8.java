package studio.norvavel.iPokerCow.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import java.util.ArrayList;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity implements View.OnClickListener {
	/**
	 * Only read in myChooseCardType here, where a true value opens the custom card-type row
	 * whatever its flag holds.
	 */
	private boolean gAppPayment;

	/**
	 * Theme wrapper that the card-type dialog is built from. It must not be null when
	 * myChooseCardType runs.
	 */
	private ContextThemeWrapper cts;
	/**
	 * Holds the card-type dialog that was shown most recently.
	 */
	private AlertDialog ad;

	/**
	 * Builds one row per card type, in label order 0 to 25, and shows them in a list dialog. Every
	 * sample is created each time the dialog opens, which means 24 drawables per call.
	 */
	private void myChooseCardType() {
		// Declared final because the click listener reads the rows after this method returns.
		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		// Row 0 has no sample and no flag check. It is only ever marked 1 or 0.
		String string = getString(PokerCard.gUserChooseCardTypeStr[0]);
		// The last value is 1 for the row equal to gUserChooseCardType and 0 for the others.
		items.add(new PrizeIconItem(string, null, 1,
				((PokerCard.gUserChooseCardType == 0) ? 1 : 0)));

		// Row n shows sample drawable n-1 (row 1 uses sample 0, row 25 uses sample 24). The first
		// row and the last row get no drawable, so sample indices always run one behind the label
		// indices.
		Drawable cardSampleDrawable0 = PokerCard.getPokerCardSampleDrawable(0, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[1]);
		items.add(new PrizeIconItem(string, cardSampleDrawable0, 1,
				((PokerCard.gUserChooseCardType == 1) ? 1 : 0)));

		Drawable cardSampleDrawable1 = PokerCard.getPokerCardSampleDrawable(1, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[2]);
		items.add(new PrizeIconItem(string, cardSampleDrawable1, 1,
				((PokerCard.gUserChooseCardType == 2) ? 1 : 0)));

		Drawable cardSampleDrawable2 = PokerCard.getPokerCardSampleDrawable(2, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[3]);
		items.add(new PrizeIconItem(string, cardSampleDrawable2, 1,
				((PokerCard.gUserChooseCardType == 3) ? 1 : 0)));

		Drawable cardSampleDrawable3 = PokerCard.getPokerCardSampleDrawable(3, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[4]);
		items.add(new PrizeIconItem(string, cardSampleDrawable3, 1,
				((PokerCard.gUserChooseCardType == 4) ? 1 : 0)));

		Drawable cardSampleDrawable4 = PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[5]);
		// From here on, the last value is -1 when element 0 of that type's flag array is 0.
		// Otherwise it is 1 for the current choice and 0 for the rest. The check is on the flag,
		// so a -1 row can still be the stored choice without showing as selected.
		items.add(new PrizeIconItem(string, cardSampleDrawable4, 1,
				(PokerCard.gCardTypeNewYearFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 5) ? 1 : 0)));

		Drawable cardSampleDrawable5 = PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[6]);
		items.add(new PrizeIconItem(string, cardSampleDrawable5, 1,
				(PokerCard.gCardTypeSeaFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 6) ? 1 : 0)));

		Drawable cardSampleDrawable6 = PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[7]);
		items.add(new PrizeIconItem(string, cardSampleDrawable6, 1,
				(PokerCard.gCardTypeSnowFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 7) ? 1 : 0)));

		Drawable cardSampleDrawable7 = PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[8]);
		items.add(new PrizeIconItem(string, cardSampleDrawable7, 1,
				(PokerCard.gCardTypeEarthFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 8) ? 1 : 0)));

		Drawable cardSampleDrawable8 = PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[9]);
		items.add(new PrizeIconItem(string, cardSampleDrawable8, 1,
				(PokerCard.gCardTypeGalaxyFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 9) ? 1 : 0)));

		Drawable cardSampleDrawable9 = PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[10]);
		items.add(new PrizeIconItem(string, cardSampleDrawable9, 1,
				(PokerCard.gCardTypeFlowerFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 10) ? 1 : 0)));

		Drawable cardSampleDrawable10 = PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[11]);
		items.add(new PrizeIconItem(string, cardSampleDrawable10, 1,
				(PokerCard.gCardTypeSunflowerFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 11) ? 1 : 0)));

		Drawable cardSampleDrawable11 = PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[12]);
		items.add(new PrizeIconItem(string, cardSampleDrawable11, 1,
				(PokerCard.gCardTypeDandelionFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 12) ? 1 : 0)));

		Drawable cardSampleDrawable12 = PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[13]);
		items.add(new PrizeIconItem(string, cardSampleDrawable12, 1,
				(PokerCard.gCardTypeWaterdropletFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 13) ? 1 : 0)));

		Drawable cardSampleDrawable13 = PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[14]);
		items.add(new PrizeIconItem(string, cardSampleDrawable13, 1,
				(PokerCard.gCardTypeNightFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 14) ? 1 : 0)));

		Drawable cardSampleDrawable14 = PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[15]);
		items.add(new PrizeIconItem(string, cardSampleDrawable14, 1,
				(PokerCard.gCardTypeLight1Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 15) ? 1 : 0)));

		Drawable cardSampleDrawable15 = PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[16]);
		items.add(new PrizeIconItem(string, cardSampleDrawable15, 1,
				(PokerCard.gCardTypeLight2Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 16) ? 1 : 0)));

		Drawable cardSampleDrawable16 = PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[17]);
		items.add(new PrizeIconItem(string, cardSampleDrawable16, 1,
				(PokerCard.gCardTypeTaipei101Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 17) ? 1 : 0)));

		Drawable cardSampleDrawable17 = PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[18]);
		items.add(new PrizeIconItem(string, cardSampleDrawable17, 1,
				(PokerCard.gCardTypeTowerFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 18) ? 1 : 0)));

		Drawable cardSampleDrawable18 = PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[19]);
		items.add(new PrizeIconItem(string, cardSampleDrawable18, 1,
				(PokerCard.gCardTypeBalloonFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 19) ? 1 : 0)));

		Drawable cardSampleDrawable19 = PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[20]);
		items.add(new PrizeIconItem(string, cardSampleDrawable19, 1,
				(PokerCard.gCardTypeHotBalloonFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 20) ? 1 : 0)));

		Drawable cardSampleDrawable20 = PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[21]);
		items.add(new PrizeIconItem(string, cardSampleDrawable20, 1,
				(PokerCard.gCardTypeBeachWaveFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 21) ? 1 : 0)));

		Drawable cardSampleDrawable21 = PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[22]);
		items.add(new PrizeIconItem(string, cardSampleDrawable21, 1,
				(PokerCard.gCardTypeDubai01Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 22) ? 1 : 0)));

		Drawable cardSampleDrawable22 = PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[23]);
		items.add(new PrizeIconItem(string, cardSampleDrawable22, 1,
				(PokerCard.gCardTypeDubai02Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 23) ? 1 : 0)));

		Drawable cardSampleDrawable23 = PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[24]);
		items.add(new PrizeIconItem(string, cardSampleDrawable23, 1,
				(PokerCard.gCardTypeDubai03Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 24) ? 1 : 0)));

		// Row 25 has no sample drawable.
		string = getString(PokerCard.gUserChooseCardTypeStr[25]);  // Custom
		// This row is open when either gAppPayment is true or the custom flag's element 0 is
		// nonzero, and -1 only when neither holds. No other row depends on gAppPayment.
		items.add(new PrizeIconItem(string, null, 1,
				(gAppPayment || (PokerCard.gCardTypeCustomFlag[0] != 0)) ?
				(PokerCard.gUserChooseCardType == 25 ? 1 : 0) : -1));

		// The adapter receives the list itself, so its row order is the same as the label order
		// above.
		final PrizeIconListDialogAdapter adapter = new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0);
		// The builder uses cts rather than this activity, so cts must be set before this method
		// runs.
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_type))
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The choice is routed by the row's text, not by its position, so a row
						// label must equal exactly one of the resource strings below. A label that
						// matches none does nothing, and two card types sharing a label would both
						// go to the first branch.
						String string = items.get(which).text;
						// Each call passes the type's label index as the second argument, so the
						// number must match the row's index in gUserChooseCardTypeStr. Rows 0 to 4
						// pass a null flag array and a score of 0.
						if (string.equals(getString(R.string.menu_card_type_rand)))
							prizeCardTypeSingleProcess(null, 0, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_yellow)))
							prizeCardTypeSingleProcess(null, 1, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_blue)))
							prizeCardTypeSingleProcess(null, 2, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_pink)))
							prizeCardTypeSingleProcess(null, 3, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_original)))
							prizeCardTypeSingleProcess(null, 4, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_chinese_new_year)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_sea)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_snow)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_earth)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_galaxy)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_flower)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_sunflower)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_dandelion)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_waterdroplet)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_night)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_light1)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_light2)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_taipei101)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_tower)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_balloon)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_hot_balloon)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_beach_wave)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_dubai01)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_dubai02)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_dubai03)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_custom)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
					}
				}).create();
		// The animation is set on the window after create() and before show(), so it is already in
		// place for the opening transition.
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		// The dialog is kept in ad, so a second call replaces that reference without dismissing
		// any dialog already open.
		ad.show();
	}

}
