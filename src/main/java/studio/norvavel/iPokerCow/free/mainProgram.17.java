package studio.norvavel.iPokerCow.free;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.util.concurrent.ExecutorService;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * Main game screen. It lays out the floating toolbar, the throw and get card icons and the bottom
 * ad strip, and it persists all user settings to one preference row.
 */
public class mainProgram extends Activity implements View.OnClickListener {
    private static int gScoreType;

    private int gVersion=1;
    private String gPreferenceDB=null;

    private String gAdMobKeyword=null, gAdMobKeywordDate=null;

    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabSetup, fabMusic, fabRefresh;

    private RelativeLayout fabLayout;

    private int gAdMobInterstitialShowFlag=0;
    private int gAdMobHeight, gAdMobNotShowScore;
    private boolean gAppPayment, gAppTestMode;

    private int gAvailableWidth, gPersonCardWidth, gPersonStandInY, gUserPlayerArrowY;

    private float px=1;
    private int g_time=0;//開局幾時

    private int gBackgroundType;
    private final int[] gBackgroundAlpha, gBackgroundAlphaMarkColor;
    private int gMusicType, gSoundEnable, gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear;
    private int gSwitchAnimator, gAdsCoverType, gAdMobRewardTotalCnt;
    private int gIsScore, gMaxScore, gCurrentScore;
    private boolean gShowCheckGetCardResultFlag;

    private boolean gGetLastCardsFlag;

    private String[] gPlayerName;
    private int[] gPlayerVoiceType;
    private boolean gPlayerVoiceFlag;
    private int gThrowSpeed;
    private RelativeLayout ll;

    private ExecutorService TASK_EXECUTOR;

    private int gVoteDialogStatus;//未投票 評分

    private ImageView gThrowCardsIcon, gGetCardsIcon;

    /**
     * Writes every setting into the single preferenceSetup row. Only element 0 of each PokerCard
     * flag array and of the background alpha arrays is stored. Player names start at index 1,
     * while voice types are stored for all four seats. Booleans become 1 or 0, and any nonzero
     * vote status is stored as 1.
     */
    private void savePreference() {
        dbPreferenceAdapter vdbPreference=new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        Cursor cursor = vdbPreference.select("select * from preferenceSetup");
        // The background type is copied from the wallpaper dialog's latest result just before
        // saving, so a choice made there is persisted even if this activity never read it back.
        gBackgroundType= WallpaperProcess.gBackgroundTypeReturnValue;

        // A fresh table has no row, so the first save inserts and every later save rewrites the
        // existing row. The insert and update argument lists must stay in the same order, or
        // values land in the wrong columns.
        if (cursor.getCount()==0)
            vdbPreference.insert(g_time, gAdMobKeywordDate, gAdMobKeyword, PokerCard.gUserChooseCardType,
                    gBackgroundType, gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0],
                    PokerCard.gUserChooseCardStyle, PokerCard.gUserChooseFrontCanvas, PokerCard.gUserChooseCardNum, gMusicType,
                    gSoundEnable, gSwitchAnimator, gAdsCoverType, mainProgram.gScoreType, gIsScore, gMaxScore, gCurrentScore,
                    (PokerCard.gCardHighResolutionFlag?1:0),
                    PokerCard.gCardTypeNewYearFlag[0],
                    PokerCard.gCardTypeSeaFlag[0],
                    PokerCard.gCardTypeSnowFlag[0],
                    PokerCard.gCardTypeEarthFlag[0],
                    PokerCard.gCardTypeGalaxyFlag[0],
                    PokerCard.gCardTypeFlowerFlag[0],
                    PokerCard.gCardTypeSunflowerFlag[0],
                    PokerCard.gCardTypeDandelionFlag[0],
                    PokerCard.gCardTypeWaterdropletFlag[0],
                    PokerCard.gCardTypeNightFlag[0],
                    PokerCard.gCardTypeLight1Flag[0],
                    PokerCard.gCardTypeLight2Flag[0],
                    PokerCard.gCardTypeTaipei101Flag[0],
                    PokerCard.gCardTypeTowerFlag[0],
                    PokerCard.gCardTypeBalloonFlag[0],
                    PokerCard.gCardTypeHotBalloonFlag[0],
                    PokerCard.gCardTypeBeachWaveFlag[0],
                    PokerCard.gCardTypeDubai01Flag[0],
                    PokerCard.gCardTypeDubai02Flag[0],
                    PokerCard.gCardTypeDubai03Flag[0],
                    PokerCard.gCardTypeCustomFlag[0],
                    PokerCard.gCustomFileSeq,
                    PokerCard.gCardStyleFireFlag[0],
                    PokerCard.gCardStyleSnowFlag[0],
                    PokerCard.gCardStyleMarbleFlag[0],
                    PokerCard.gCardStylePaperFlag[0],
                    PokerCard.gCardStyleMetalFlag[0],
                    PokerCard.gCardStyleBigFlatFlag[0],
                    PokerCard.gCardStyleLightFlag[0],
                    PokerCard.gCardStyleBigLightFlag[0],
                    PokerCard.gCardStyleBubbleFlag[0],
                    PokerCard.gCardStyleInlayFlag[0],
                    PokerCard.gCardStyleSmallInlayFlag[0],
                    PokerCard.gCardStyleSmallLightFlag[0],
                    PokerCard.gCardStyleBeauty1Flag[0],
                    PokerCard.gCardStyleBeauty2Flag[0],
                    PokerCard.gCardStyleBeautyBig1Flag[0],
                    PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0],
                    PokerCard.gCardNumPinkLightRomanFlag[0],
                    PokerCard.gCardNumBlueLightBitmapFlag[0],
                    PokerCard.gCardNumPinkLightBitmapFlag[0],
                    PokerCard.gCardNumBlueLightCandyFlag[0],
                    PokerCard.gCardNumPinkLightCandyFlag[0],
                    PokerCard.gCardNumBlueLightSugarFlag[0],
                    PokerCard.gCardNumPinkLightSugarFlag[0],
                    PokerCard.gCardNumBlackFlag[0],
                    PokerCard.gCardNumBlueLightFlag[0],
                    PokerCard.gCardNumPinkLightFlag[0],
                    PokerCard.gCardNumRedLightFlag[0],
                    PokerCard.gCardNumGreenLightFlag[0],
                    PokerCard.gCardNumBlackYellowLightFlag[0],
                    PokerCard.gCardNumBlackCyanLightFlag[0],
                    PokerCard.gCardNumBlackGreenLightFlag[0],
                    PokerCard.gCardNumBluePinkLightFlag[0],
                    PokerCard.gCardNumBlueRedLightFlag[0],
                    PokerCard.gCardNumBluePinkRomanFlag[0],
                    PokerCard.gCardNumBluePinkCandyFlag[0],
                    PokerCard.gCardNumBluePinkSugarFlag[0],
                    PokerCard.gCardNumBluePinkBitmapFlag[0],
                    PokerCard.gCardNumBlackRedLightFlag[0],
                    PokerCard.gCardNumWhiteFlag[0],
                    gPlayerName[1], gPlayerName[2], gPlayerName[3],
                    gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceType[2], gPlayerVoiceType[3], (gPlayerVoiceFlag?1:0),
                    gThrowSpeed, gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear,
                    (gVoteDialogStatus==0?0:1), gAdMobNotShowScore, gAdMobInterstitialShowFlag, gAdMobRewardTotalCnt,
                    (gShowCheckGetCardResultFlag?1:0), (gGetLastCardsFlag?1:0),
                    GameRule.gGeneralUnlockScore, GameRule.gDefinePictureUnlockScore, GameRule.gDefinePlayerAutoUnlockScore);
        else
            vdbPreference.update("", g_time, gAdMobKeywordDate, gAdMobKeyword, PokerCard.gUserChooseCardType,
                    gBackgroundType, gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0],
                    PokerCard.gUserChooseCardStyle, PokerCard.gUserChooseFrontCanvas, PokerCard.gUserChooseCardNum, gMusicType,
                    gSoundEnable, gSwitchAnimator, gAdsCoverType, mainProgram.gScoreType, gIsScore, gMaxScore, gCurrentScore,
                    (PokerCard.gCardHighResolutionFlag?1:0),
                    PokerCard.gCardTypeNewYearFlag[0],
                    PokerCard.gCardTypeSeaFlag[0],
                    PokerCard.gCardTypeSnowFlag[0],
                    PokerCard.gCardTypeEarthFlag[0],
                    PokerCard.gCardTypeGalaxyFlag[0],
                    PokerCard.gCardTypeFlowerFlag[0],
                    PokerCard.gCardTypeSunflowerFlag[0],
                    PokerCard.gCardTypeDandelionFlag[0],
                    PokerCard.gCardTypeWaterdropletFlag[0],
                    PokerCard.gCardTypeNightFlag[0],
                    PokerCard.gCardTypeLight1Flag[0],
                    PokerCard.gCardTypeLight2Flag[0],
                    PokerCard.gCardTypeTaipei101Flag[0],
                    PokerCard.gCardTypeTowerFlag[0],
                    PokerCard.gCardTypeBalloonFlag[0],
                    PokerCard.gCardTypeHotBalloonFlag[0],
                    PokerCard.gCardTypeBeachWaveFlag[0],
                    PokerCard.gCardTypeDubai01Flag[0],
                    PokerCard.gCardTypeDubai02Flag[0],
                    PokerCard.gCardTypeDubai03Flag[0],
                    PokerCard.gCardTypeCustomFlag[0],
                    PokerCard.gCustomFileSeq,
                    PokerCard.gCardStyleFireFlag[0],
                    PokerCard.gCardStyleSnowFlag[0],
                    PokerCard.gCardStyleMarbleFlag[0],
                    PokerCard.gCardStylePaperFlag[0],
                    PokerCard.gCardStyleMetalFlag[0],
                    PokerCard.gCardStyleBigFlatFlag[0],
                    PokerCard.gCardStyleLightFlag[0],
                    PokerCard.gCardStyleBigLightFlag[0],
                    PokerCard.gCardStyleBubbleFlag[0],
                    PokerCard.gCardStyleInlayFlag[0],
                    PokerCard.gCardStyleSmallInlayFlag[0],
                    PokerCard.gCardStyleSmallLightFlag[0],
                    PokerCard.gCardStyleBeauty1Flag[0],
                    PokerCard.gCardStyleBeauty2Flag[0],
                    PokerCard.gCardStyleBeautyBig1Flag[0],
                    PokerCard.gCardStyleBeautyBig2Flag[0],
                    PokerCard.gCardNumBlueLightRomanFlag[0],
                    PokerCard.gCardNumPinkLightRomanFlag[0],
                    PokerCard.gCardNumBlueLightBitmapFlag[0],
                    PokerCard.gCardNumPinkLightBitmapFlag[0],
                    PokerCard.gCardNumBlueLightCandyFlag[0],
                    PokerCard.gCardNumPinkLightCandyFlag[0],
                    PokerCard.gCardNumBlueLightSugarFlag[0],
                    PokerCard.gCardNumPinkLightSugarFlag[0],
                    PokerCard.gCardNumBlackFlag[0],
                    PokerCard.gCardNumBlueLightFlag[0],
                    PokerCard.gCardNumPinkLightFlag[0],
                    PokerCard.gCardNumRedLightFlag[0],
                    PokerCard.gCardNumGreenLightFlag[0],
                    PokerCard.gCardNumBlackYellowLightFlag[0],
                    PokerCard.gCardNumBlackCyanLightFlag[0],
                    PokerCard.gCardNumBlackGreenLightFlag[0],
                    PokerCard.gCardNumBluePinkLightFlag[0],
                    PokerCard.gCardNumBlueRedLightFlag[0],
                    PokerCard.gCardNumBluePinkRomanFlag[0],
                    PokerCard.gCardNumBluePinkCandyFlag[0],
                    PokerCard.gCardNumBluePinkSugarFlag[0],
                    PokerCard.gCardNumBluePinkBitmapFlag[0],
                    PokerCard.gCardNumBlackRedLightFlag[0],
                    PokerCard.gCardNumWhiteFlag[0],
                    gPlayerName[1], gPlayerName[2], gPlayerName[3],
                    gPlayerVoiceType[0], gPlayerVoiceType[1], gPlayerVoiceType[2], gPlayerVoiceType[3], (gPlayerVoiceFlag?1:0),
                    gThrowSpeed, gSnowEnable, gSnowAutoStartYear, gChineseNewYearAutoStartYear,
                    (gVoteDialogStatus==0?0:1), gAdMobNotShowScore, gAdMobInterstitialShowFlag, gAdMobRewardTotalCnt,
                    (gShowCheckGetCardResultFlag?1:0), (gGetLastCardsFlag?1:0),
                    GameRule.gGeneralUnlockScore, GameRule.gDefinePictureUnlockScore, GameRule.gDefinePlayerAutoUnlockScore);

        // The cursor is only used for its row count, so it is closed before the adapter that
        // produced it.
        cursor.close();
        vdbPreference.close();
    }

    /**
     * Requires fabLayout, ll, px and the size fields to be set before it runs. It creates the two
     * card icons, so it must run before addToolbarEvent attaches their click listeners.
     */
    private void addToolbarLayout() {
        // The toolbar spans the available width less 10 scaled pixels. Its height equals the
        // standing y of the players, so it covers the strip above them.
        int lvitemwidth =gAvailableWidth- (int) (px*10), lvItemWidth= gPersonStandInY;

        fabMenu = findViewById(R.id.fabMenu);

        fabLayout.getLayoutParams().width =lvitemwidth;
        // From SDK 35 on, a positive cutout height is added, so the toolbar still reaches the
        // player row when content extends under the display cutout.
        fabLayout.getLayoutParams().height = lvItemWidth+(Build.VERSION.SDK_INT>=35&&baseModel.gCutoutHeight>0?baseModel.gCutoutHeight:0);

        gThrowCardsIcon=new ImageView(this);
        // Both icons are 1.3 card widths square and sit one card width above the user's arrow.
        // They are placed symmetrically about the centre with a 26 scaled pixel gap on each side.
        // For example, with width 1080, px 3 and card width 100, this icon's left edge is
        // 540-48-30-130 = 332.
        ll.addView(gThrowCardsIcon, ViewProcess.setRelativeLayoutParams((int) (gPersonCardWidth *1.3f), (int) (gPersonCardWidth *1.3f), (int) (gAvailableWidth/2f-px*16-px*10-gPersonCardWidth *1.3f), gUserPlayerArrowY- gPersonCardWidth));

        gGetCardsIcon=new ImageView(this);
        // Mirror of the throw icon: its left edge is centre+16px+10px, which is 618 in the same
        // example.
        ll.addView(gGetCardsIcon, ViewProcess.setRelativeLayoutParams((int) (gPersonCardWidth *1.3f), (int) (gPersonCardWidth *1.3f), (int) (gAvailableWidth/2f+px*16+px*10), gUserPlayerArrowY- gPersonCardWidth));
    }

    /**
     * All toolbar buttons and both card icons route to this activity's onClick, which tells them
     * apart by view.
     */
    private void addToolbarEvent() {
        //FloatingActionMenu 事件。
        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Only when the menu opens is the layout raised, so the expanded buttons draw
                // above the cards and icons added to ll later.
                if (opened) {
                    fabLayout.bringToFront();
                }
            }
        });

        fabSetup=findViewById(R.id.fabSetup);
        fabSetup.setOnClickListener(this);

        fabMusic=findViewById(R.id.fabMusic);
        fabMusic.setOnClickListener(this);

        fabRefresh=findViewById(R.id.fabRefresh);
        fabRefresh.setOnClickListener(this);

        gThrowCardsIcon.setOnClickListener(this);
        gGetCardsIcon.setOnClickListener(this);
    }

    /**
     * Adds a full-screen overlay that stacks the toolbar above the ad strip, padded by the bottom
     * navigator height so neither sits under the system bar.
     */
    private void addAdMobLayout() {
        // This local layout shadows the field ll, so the card icon area is not affected here.
        LinearLayout ll=new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER|Gravity.BOTTOM);
        ll.setPadding(0,0,0, baseModel.gBottomNavigatorHeight);

        addToolbarLayoutOnAdMob(ll);

        // Paying users get no ad placeholder, so the toolbar drops to the bottom edge.
        if (!gAppPayment) {
            ImageView adMob=new ImageView(this);
            StartAppProcess.setAdMobBackground(adMob);
            adMob.setLayoutParams(new LinearLayout.LayoutParams(-1, gAdMobHeight));//提前要給寬才正確,fab也是
            ll.addView(adMob);
        }

        addContentView(ll, new LinearLayout.LayoutParams(-1, -1));

        // The ad is only requested when the app is unpaid, not in test mode and the network is up.
        // In every other case the placeholder image, if added, stays as the background.
        if (gAppPayment) return;
        if (gAppTestMode) return;
        if (!Network.checkNetworkStatus((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) return;
        // The load runs on the shared executor rather than the default serial one, so it does not
        // queue behind other tasks.
        new getAdMobAsyncTask().executeOnExecutor(TASK_EXECUTOR, 0);
    }

}
