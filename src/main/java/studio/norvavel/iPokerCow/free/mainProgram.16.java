package studio.norvavel.iPokerCow.free;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import java.text.SimpleDateFormat;
import java.util.Date;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.iPokerCow.free.poker.PokerCard;

/**
 * Activity for the card game. It also listens for view clicks. readPreference copies the stored
 * setup into this object and into static fields of PokerCard and GameRule, so those static values
 * are shared by everything that reads them.
 */
public class mainProgram extends Activity implements View.OnClickListener{
    private static int gScoreType;
    private final int[] gBackgroundAlpha;

    private int gVersion = 1;
    // definition of the database holding preference records
    private String gPreferenceDB = null;

    private int g_time = 0;

    private int gIsScore;

    private int gStartScore;

    private int gMaxScore;

    private int gCurrentScore;

    private String[] gPlayerName;
    private int[] gPlayerVoiceType;

    private int gThrowSpeed;

    private String gAdMobKeywordDate = null;
    private boolean gGetLastCardsFlag;
    private boolean gShowCheckGetCardResultFlag;
    private int gVoteDialogStatus;
    private int gAdMobNotShowScore;
    private int gAdMobInterstitialShowFlag = 0;
    private int gAdMobRewardTotalCnt;

    /**
     * Loads the whole preferenceSetup table into memory. Every row overwrites the same fields, so
     * if there are several rows the last one wins. If the table is empty, every field keeps its
     * current value and only the steps after the loop run.
     */
    private void readPreference() {
        // 讀下出牌設定
        dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        // No WHERE clause, so every row is returned. The loop below does not pick between them.
        Cursor curPreference = dbPreference.select("select * from preferenceSetup");
        if (curPreference.getCount() > 0) {
            curPreference.moveToFirst();
            if (curPreference != null) {
                do {
                    // Each column is found with getColumnIndexOrThrow. A column missing from the
                    // table raises IllegalArgumentException and stops the load part way, with some
                    // fields already overwritten.
                    g_time = curPreference.getInt(curPreference.getColumnIndexOrThrow("time"));
                    gAdMobKeywordDate = curPreference.getString(curPreference.getColumnIndexOrThrow("get_admob_date"));
                    PokerCard.gUserChooseCardType = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type"));
                    // gBackgroundAlpha is a final array. Writing element 0 changes the value seen
                    // by any code holding the same array, without replacing the reference.
                    gBackgroundAlpha[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("background_alpha"));
                    PokerCard.gUserChooseCardStyle = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style"));
                    PokerCard.gUserChooseFrontCanvas = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_front_canvas"));
                    PokerCard.gUserChooseCardNum = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num"));
                    // gScoreType is static, so this value is shared by every instance of this
                    // activity, not just this one.
                    gScoreType = curPreference.getInt(curPreference.getColumnIndexOrThrow("score_type"));
                    gIsScore = curPreference.getInt(curPreference.getColumnIndexOrThrow("is_score"));
                    gMaxScore = curPreference.getInt(curPreference.getColumnIndexOrThrow("max_score"));
                    gCurrentScore = curPreference.getInt(curPreference.getColumnIndexOrThrow("current_score"));
                    // The column stores an int. Only the value 1 turns high resolution on; 0 and
                    // any other number turn it off.
                    PokerCard.gCardHighResolutionFlag = (curPreference.getInt(curPreference.getColumnIndexOrThrow("card_resolution")) == 1);

                    // Each unlock flag is kept in element 0 of a PokerCard array and copied as a
                    // raw int, not turned into a boolean. Every array needs at least one element.
                    PokerCard.gCardTypeNewYearFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_newyear_unlock"));
                    PokerCard.gCardTypeSeaFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_sea_unlock"));
                    PokerCard.gCardTypeSnowFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_snow_unlock"));
                    PokerCard.gCardTypeEarthFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_earth_unlock"));
                    PokerCard.gCardTypeGalaxyFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_galaxy_unlock"));
                    PokerCard.gCardTypeFlowerFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_flower_unlock"));
                    PokerCard.gCardTypeSunflowerFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_sunflower_unlock"));
                    PokerCard.gCardTypeDandelionFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_dandelion_unlock"));
                    PokerCard.gCardTypeWaterdropletFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_waterdroplet_unlock"));
                    PokerCard.gCardTypeNightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_night_unlock"));
                    PokerCard.gCardTypeLight1Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_light1_unlock"));
                    PokerCard.gCardTypeLight2Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_light2_unlock"));
                    PokerCard.gCardTypeTaipei101Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_taipei101_unlock"));

                    PokerCard.gCardTypeTowerFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_tower_unlock"));
                    PokerCard.gCardTypeBalloonFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_balloon_unlock"));
                    PokerCard.gCardTypeHotBalloonFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_hot_balloon_unlock"));
                    PokerCard.gCardTypeBeachWaveFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_beach_wave_unlock"));
                    PokerCard.gCardTypeDubai01Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_dubai1_unlock"));
                    PokerCard.gCardTypeDubai02Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_dubai2_unlock"));
                    PokerCard.gCardTypeDubai03Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_dubai3_unlock"));
                    // The custom card type's unlock flag and its picture sequence number are read
                    // together. gCustomFileSeq is a plain static int, not an array slot.
                    PokerCard.gCardTypeCustomFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_custom_unlock"));
                    PokerCard.gCustomFileSeq = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_type_custom_pic_seq"));


                    PokerCard.gCardStyleFireFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_fire_unlock"));
                    PokerCard.gCardStyleSnowFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_snow_unlock"));
                    PokerCard.gCardStyleMarbleFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_marble_unlock"));
                    PokerCard.gCardStylePaperFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_paper_unlock"));
                    PokerCard.gCardStyleMetalFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_metal_unlock"));
                    PokerCard.gCardStyleBigFlatFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_big_flat_unlock"));
                    PokerCard.gCardStyleLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_light_unlock"));
                    PokerCard.gCardStyleBigLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_big_light_unlock"));
                    PokerCard.gCardStyleBubbleFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_bubble_unlock"));
                    PokerCard.gCardStyleInlayFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_inlay_unlock"));
                    PokerCard.gCardStyleSmallInlayFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_small_inlay_unlock"));
                    PokerCard.gCardStyleSmallLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_small_light_unlock"));
                    PokerCard.gCardStyleBeauty1Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_beauty1_unlock"));
                    PokerCard.gCardStyleBeauty2Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_beauty2_unlock"));
                    PokerCard.gCardStyleBeautyBig1Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_beauty_big1_unlock"));
                    PokerCard.gCardStyleBeautyBig2Flag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_style_beauty_big2_unlock"));

                    PokerCard.gCardNumBlueLightRomanFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_light_roman_unlock"));
                    PokerCard.gCardNumPinkLightRomanFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_pink_light_roman_unlock"));

                    PokerCard.gCardNumBlueLightBitmapFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_light_bitmap_unlock"));
                    PokerCard.gCardNumPinkLightBitmapFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_pink_light_bitmap_unlock"));
                    PokerCard.gCardNumBlueLightCandyFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_light_candy_unlock"));
                    PokerCard.gCardNumPinkLightCandyFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_pink_light_candy_unlock"));
                    PokerCard.gCardNumBlueLightSugarFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_light_sugar_unlock"));
                    PokerCard.gCardNumPinkLightSugarFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_pink_light_sugar_unlock"));

                    PokerCard.gCardNumBlackFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_black_unlock"));
                    PokerCard.gCardNumBlueLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_light_unlock"));
                    PokerCard.gCardNumPinkLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_pink_light_unlock"));
                    PokerCard.gCardNumRedLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_red_light_unlock"));
                    PokerCard.gCardNumGreenLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_green_light_unlock"));
                    // These two column names are spelled "blank" rather than "black". The lookup
                    // must match the table exactly, or getColumnIndexOrThrow throws.
                    PokerCard.gCardNumBlackYellowLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blank_yellow_light_unlock"));
                    PokerCard.gCardNumBlackCyanLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_black_cyan_light_unlock"));
                    PokerCard.gCardNumBlackGreenLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blank_green_light_unlock"));

                    PokerCard.gCardNumBluePinkLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_pink_light_unlock"));
                    PokerCard.gCardNumBlueRedLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_red_light_unlock"));
                    PokerCard.gCardNumBluePinkRomanFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_pink_roman_unlock"));
                    PokerCard.gCardNumBluePinkCandyFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_pink_candy_unlock"));
                    PokerCard.gCardNumBluePinkSugarFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_pink_sugar_unlock"));
                    PokerCard.gCardNumBluePinkBitmapFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_blue_pink_bitmap_unlock"));

                    PokerCard.gCardNumBlackRedLightFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_black_red_light_unlock"));
                    PokerCard.gCardNumWhiteFlag[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("card_num_white_unlock"));

                    // Names are read only into slots 1 to 3. Slot 0 of gPlayerName is never set
                    // here and keeps whatever it held before. The array needs at least 4 elements.
                    gPlayerName[1] = curPreference.getString(curPreference.getColumnIndexOrThrow("player1_name"));
                    gPlayerName[2] = curPreference.getString(curPreference.getColumnIndexOrThrow("player2_name"));
                    gPlayerName[3] = curPreference.getString(curPreference.getColumnIndexOrThrow("player3_name"));

                    // Voice types fill slots 0 to 3, including player 0. A gPlayerVoiceType array
                    // shorter than 4 throws ArrayIndexOutOfBoundsException.
                    gPlayerVoiceType[0] = curPreference.getInt(curPreference.getColumnIndexOrThrow("player0_voice"));
                    gPlayerVoiceType[1] = curPreference.getInt(curPreference.getColumnIndexOrThrow("player1_voice"));
                    gPlayerVoiceType[2] = curPreference.getInt(curPreference.getColumnIndexOrThrow("player2_voice"));
                    gPlayerVoiceType[3] = curPreference.getInt(curPreference.getColumnIndexOrThrow("player3_voice"));

                    gThrowSpeed = curPreference.getInt(curPreference.getColumnIndexOrThrow("throw_speed"));

                    gVoteDialogStatus = curPreference.getInt(curPreference.getColumnIndexOrThrow("vote_dialog_status"));

                    gAdMobNotShowScore = curPreference.getInt(curPreference.getColumnIndexOrThrow("ads_not_show_score"));
                    gAdMobInterstitialShowFlag = curPreference.getInt(curPreference.getColumnIndexOrThrow("ads_interstitial_show"));
                    gAdMobRewardTotalCnt = curPreference.getInt(curPreference.getColumnIndexOrThrow("ads_reward_total_cnt"));
                    // Both flags are true only when the stored int equals 1.
                    gShowCheckGetCardResultFlag = (curPreference.getInt(curPreference.getColumnIndexOrThrow("show_check_cow_result")) == 1);
                    gGetLastCardsFlag = (curPreference.getInt(curPreference.getColumnIndexOrThrow("get_last_cards")) == 1);

                    // These unlock thresholds are static in GameRule. The check after the loop
                    // uses gDefinePlayerAutoUnlockScore, so it must be loaded first.
                    GameRule.gGeneralUnlockScore = curPreference.getInt(curPreference.getColumnIndexOrThrow("unlock_general_score"));
                    GameRule.gDefinePictureUnlockScore = curPreference.getInt(curPreference.getColumnIndexOrThrow("unlock_define_pic_score"));
                    GameRule.gDefinePlayerAutoUnlockScore = curPreference.getInt(curPreference.getColumnIndexOrThrow("unlock_define_user_score"));

                    // read last line record
                } while (curPreference.moveToNext());
            }
        }
        // The cursor is closed before the database adapter. It is still closed when the table is
        // empty.
        curPreference.close();
        // g_time goes up by one on every call, after the stored value is read, so it includes the
        // current call. With an empty table it counts up from the value already in memory.
        g_time ++;
        // A null date and an empty date are handled the same way. Both are replaced with today's
        // date.
        if(gAdMobKeywordDate == null || gAdMobKeywordDate.equals(""))
        {
            // The pattern gives eight digits: four for the year, then two for the month and two
            // for the day. SimpleDateFormat uses the device's default time zone, so "today" is the
            // local date.
            SimpleDateFormat todaySdf = new SimpleDateFormat("yyyyMMdd");
            Date todayDate = new Date();
            gAdMobKeywordDate = todaySdf.format(todayDate);
        }
        // Puts a floor under the score. A stored score below gStartScore is raised to gStartScore.
        // For example, with a start of 1000 and a stored score of 400, the score becomes 1000.
        if(gCurrentScore<gStartScore){
            gCurrentScore=gStartScore;
        }
        // The unlock state is worked out again from the score on every load, not stored, so it can
        // switch back to 0. This must run after the floor above, because that can raise the score
        // past the threshold. With a threshold of 500, a score of 499 gives 0 and a score of 500
        // gives 1.
        if(gCurrentScore>=GameRule.gDefinePlayerAutoUnlockScore) {
            GameRule.gDefinePlayerUnlocked = 1;
        }else{
            GameRule.gDefinePlayerUnlocked = 0;
        }
        // The adapter is closed only after the cursor has been read and closed, because the cursor
        // depends on it.
        dbPreference.close();
    }

}
