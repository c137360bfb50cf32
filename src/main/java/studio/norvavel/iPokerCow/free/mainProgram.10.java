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

/**
 * Activity that builds the menus, including the card-face picker. It listens for view clicks
 * itself.
 */
public class mainProgram extends Activity implements View.OnClickListener {
    /**
     * Themed context used to build dialogs. It must be set before myChooseCardNum runs, because
     * AlertDialog.Builder is given this wrapper.
     */
    private ContextThemeWrapper cts;

    /**
     * Holds the most recently built dialog. Each call to myChooseCardNum replaces it.
     */
    private AlertDialog ad;

    /**
     * Shows the list of card-number styles. Each row shows its lock state and whether it is the
     * current choice. A tap goes to prizeCardNumSingleProcess with that style's flag array, its
     * index and its unlock score. The row order here is what links each style's label, sample
     * image, flag array and index, so all four must stay aligned when a style is added or moved.
     */
    private void myChooseCardNum() {

        // Final so the click listener below can read the row labels after the method returns.
        final ArrayList<PrizeIconItem> items = new ArrayList<>();

        // last argument per entry: -1 not yet unlocked, 1 current choice, 0 otherwise
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null, 1, PokerCard.gUserChooseCardNum == 0 ? 1 : 0));

        // Row i (from 1 up) draws its sample with style index i - 1, while its label and selection
        // test use i. For example, row 5 uses gUserChooseCardNumStr[5], compares
        // gUserChooseCardNum with 5, and draws sample 4. Keep this offset when inserting rows.
        Drawable tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 0, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        // Each row's state has three values. -1 applies when the style's flag array holds 0 at
        // index 0, and this check wins over the current choice. Otherwise the state is 1 when
        // gUserChooseCardNum equals this row's index, and 0 in all other cases.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), tmpDrawable, 1, PokerCard.gCardNumBlackRedFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 1 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 1, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[2]), tmpDrawable, 1, PokerCard.gCardNumBlackRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 2 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 2, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[3]), tmpDrawable, 1, PokerCard.gCardNumBluePinkLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 3 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 3, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[4]), tmpDrawable, 1, PokerCard.gCardNumBlueRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 4 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 4, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[5]), tmpDrawable, 1, PokerCard.gCardNumBluePinkRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 5 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 5, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[6]), tmpDrawable, 1, PokerCard.gCardNumBluePinkCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 6 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 6, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[7]), tmpDrawable, 1, PokerCard.gCardNumBluePinkSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 7 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 7, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[8]), tmpDrawable, 1, PokerCard.gCardNumBluePinkBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 8 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 8, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[9]), tmpDrawable, 1, PokerCard.gCardNumWhiteFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 9 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 9, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[10]), tmpDrawable, 1, PokerCard.gCardNumBlackFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 10 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 10, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[11]), tmpDrawable, 1, PokerCard.gCardNumBlueLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 11 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 11, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[12]), tmpDrawable, 1, PokerCard.gCardNumPinkLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 12 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 12, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[13]), tmpDrawable, 1, PokerCard.gCardNumRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 13 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 13, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[14]), tmpDrawable, 1, PokerCard.gCardNumGreenLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 14 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 14, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[15]), tmpDrawable, 1, PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 15 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 15, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[16]), tmpDrawable, 1, PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 16 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 16, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[17]), tmpDrawable, 1, PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 17 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 17, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[18]), tmpDrawable, 1, PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 18 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 18, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[19]), tmpDrawable, 1, PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 19 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 19, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[20]), tmpDrawable, 1, PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 20 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 20, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[21]), tmpDrawable, 1, PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 21 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 21, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[22]), tmpDrawable, 1, PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 22 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 22, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[23]), tmpDrawable, 1, PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 23 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 23, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[24]), tmpDrawable, 1, PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 24 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 24, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[25]), tmpDrawable, 1, PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 25 ? 1 : 0));

        // The adapter gets the same list object the listener reads. A tap position therefore maps
        // straight to items.get(which).
        PrizeIconListDialogAdapter listAdapter = new PrizeIconListDialogAdapter(mainProgram.this, android.R.layout.select_dialog_item, items, 0);

        // The themed wrapper, not the activity, builds the dialog, so the list takes the theme
        // held in cts.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_num))
                .setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    // Rows are matched by their visible label, not by the position in which. Each
                    // gUserChooseCardNumStr entry must resolve to the same text as the R.string
                    // tested below. A label that matches none of them makes the tap do nothing.
                    // Two styles sharing one text would always resolve to the first match.
                    public void onClick(DialogInterface dialog, int which) {
                        // The text read here is the resolved string from getString, so the
                        // comparisons below use the same locale as the labels.
                        String strName = items.get(which).text;
                        // The first row has no sample and no lock flag. It passes a null flag
                        // array and a zero score to select index 0 directly.
                        if (strName.equals(getString(R.string.menu_card_type_rand))) {
                            prizeCardNumSingleProcess(null, 0, 0, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_red))) {
                            // Every locked style passes its own flag array and
                            // GameRule.gGeneralUnlockScore. The index passed must equal the one
                            // the row used for its selection test, or the highlight and the
                            // applied style will drift apart.
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag, 1, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_red_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag, 2, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag, 3, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_red_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag, 4, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_roman))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag, 5, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_canday))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag, 6, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_sugar))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag, 7, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_bitmap))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag, 8, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_white))) {
                            // Index 9 passes a null flag array and a zero score, like index 0,
                            // rather than its flag array and the unlock score.
                            prizeCardNumSingleProcess(null, 9, 0, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag, 10, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag, 11, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag, 12, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_red_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag, 13, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_green_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag, 14, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_yellow_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag, 15, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_cyan_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag, 16, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_green_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag, 17, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light_roman))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag, 18, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light_roman))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag, 19, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light_candy))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag, 20, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light_candy))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag, 21, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light_bitmap))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag, 22, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light_bitmap))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag, 23, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light_sugar))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag, 24, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light_sugar))) {
                            // The last index here, 25, must match the size of
                            // gUserChooseCardNumStr and the number of rows built above.
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag, 25, GameRule.gGeneralUnlockScore, true);
                        }
                    }
                }).create();
        // The window animation is set after create and before show, so it applies to the dialog's
        // first appearance. getWindow is read from the created dialog, which is why create comes
        // first.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;

        // The dialog is shown without a check that the activity is still running. The caller is
        // expected to invoke this only while the activity is in the foreground.
        ad.show();
    }
}
