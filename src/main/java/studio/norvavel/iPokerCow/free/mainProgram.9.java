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

public class mainProgram extends Activity implements View.OnClickListener{

    /**
     * This is the themed context that the style dialog is built with.
     */
    private ContextThemeWrapper cts;
    /**
     * This holds the most recently created dialog. Each call to myChooseCardStyle replaces it.
     */
    private AlertDialog ad;

    /**
     * Builds the card style list and shows it in a dialog. Position i in items is style number i
     * (0 to 19), and the click handler passes that same number to prizeCardStyleSingleProcess.
     * Inserting or reordering an entry means updating both the list and the handler.
     */
    private void myChooseCardStyle() {
        //選擇牌型面板
        final ArrayList<PrizeIconItem> items = new ArrayList<>();
        Drawable cardIcon;
        
        // Entry 0 gets a null icon and no flag check. Its last argument is 1 only when it is the
        // current gUserChooseCardStyle, otherwise 0.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]), null, 1, PokerCard.gUserChooseCardStyle==0 ? 1 : 0));

        // Each entry shows the sample of the previous style index; locked styles get -1
        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 0, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]), cardIcon, 1, PokerCard.gUserChooseCardStyle==1 ? 1 : 0));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 1, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]), cardIcon, 1, PokerCard.gUserChooseCardStyle==2 ? 1 : 0));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 2, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        // From style 3 onward, each entry reads element 0 of its own flag array. That array is
        // also the one handed to prizeCardStyleSingleProcess for the same style, so both places
        // must name the same array.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]), cardIcon, 1, ( PokerCard.gCardStyleFireFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==3 ? 1 : 0 ) ));
        

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 3, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]), cardIcon, 1, ( PokerCard.gCardStyleSnowFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==4 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 4, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]), cardIcon, 1, ( PokerCard.gCardStyleMarbleFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==5 ? 1 : 0 ) ));
        

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 5, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]), cardIcon, 1, ( PokerCard.gCardStylePaperFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==6 ? 1 : 0 ) ));
        
        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 6, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]), cardIcon, 1, ( PokerCard.gCardStyleMetalFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==7 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]), cardIcon, 1, ( PokerCard.gCardStyleBigFlatFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==8 ? 1 : 0 )));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 8, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]), cardIcon, 1, ( PokerCard.gCardStyleLightFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==9 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 9, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]), cardIcon, 1, ( PokerCard.gCardStyleBigLightFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==10 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 10, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]), cardIcon, 1, ( PokerCard.gCardStyleBubbleFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==11 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 11, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]), cardIcon, 1, ( PokerCard.gCardStyleInlayFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==12 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 12, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]), cardIcon, 1, ( PokerCard.gCardStyleBeauty1Flag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==13 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 13, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]), cardIcon, 1, ( PokerCard.gCardStyleBeauty2Flag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==14 ? 1 : 0 ) ));
        
        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 14, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]), cardIcon, 1, ( PokerCard.gCardStyleBeautyBig1Flag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==15 ? 1 : 0 ) ));
        
        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 15, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]), cardIcon, 1, ( PokerCard.gCardStyleBeautyBig2Flag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==16 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 16, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        // When gCardHighResolutionFlag is set, this entry takes the menu_card_style_small_inlay_h
        // label in place of gUserChooseCardStyleStr[17]. The click handler accepts either label
        // for style 17.
        items.add(new PrizeIconItem(getString(PokerCard.gCardHighResolutionFlag ? R.string.menu_card_style_small_inlay_h : PokerCard.gUserChooseCardStyleStr[17]), cardIcon, 1, ( PokerCard.gCardStyleSmallInlayFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==17 ? 1 : 0 ) ));

        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 17, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        // When gCardHighResolutionFlag is set, this entry takes the menu_card_style_stereoscopic_h
        // label in place of gUserChooseCardStyleStr[18]. Style 18 still reads
        // gCardStyleSmallLightFlag.
        items.add(new PrizeIconItem(getString(PokerCard.gCardHighResolutionFlag ? R.string.menu_card_style_stereoscopic_h : PokerCard.gUserChooseCardStyleStr[18]), cardIcon, 1, ( PokerCard.gCardStyleSmallLightFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==18 ? 1 : 0 ) ));

        // The sample for the last entry uses index 18, following the one-behind pattern. No sample
        // is ever drawn with index 19.
        cardIcon = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 18, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]), cardIcon, 1, ( PokerCard.gCardStyleOriginalFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==19 ? 1 : 0 ) ));

        //自帶icon和文字
        ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.menu_card_style))
            .setAdapter(
                new PrizeIconListDialogAdapter(mainProgram.this, android.R.layout.select_dialog_item, items, 0), 
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The handler matches the clicked item by its display text rather than by
                        // the position `which`, so every label used when building the list must
                        // have a branch here. The high-resolution labels for styles 17 and 18 are
                        // matched separately below. Two styles sharing the same string would
                        // always resolve to the first matching branch.
                        String mString = items.get(which).text;
                        if (mString.equals(getString(R.string.menu_card_type_rand))) {
                            // Styles 0, 1 and 2 pass a null flag array and a score of 0. Every
                            // other style passes its own flag array together with
                            // GameRule.gGeneralUnlockScore.
                            prizeCardStyleSingleProcess(null, 0, 0, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_flat))) {
                            prizeCardStyleSingleProcess(null, 1, 0, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_stereoscopic))) {
                            prizeCardStyleSingleProcess(null, 2, 0, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_fire))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_snow))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_marble))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_paper))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_metal))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_big_flat))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_light))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_big_light))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_bubble))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_inlay))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_beauty1))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_beauty2))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_beauty_big1))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_beauty_big2))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_small_inlay)) || mString.equals(getString(R.string.menu_card_style_small_inlay_h))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_small_light)) || mString.equals(getString(R.string.menu_card_style_stereoscopic_h))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18, GameRule.gGeneralUnlockScore, true); 
                        }
                        else if (mString.equals(getString(R.string.menu_card_style_original))) {
                            prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19, GameRule.gGeneralUnlockScore, true); 
                        }
                    }
                }
            ).create();
        
        // The window animation is set after create() because getWindow() is used to reach the
        // window attributes, and before show() so the animation applies when the dialog opens.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; //繪入動畫
        
        ad.show();
    }
    
}
