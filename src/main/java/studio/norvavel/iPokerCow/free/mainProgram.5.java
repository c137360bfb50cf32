package studio.norvavel.iPokerCow.free;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import java.util.List;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

    //版本
    private int gVersion = 1;

    //自适应好手机部件显示
    private int
            gPersonCardHeight,
            gPersonCardWidth,
            gComputerCardHeight,
            gComputerCardWidth,
            gComputerCardDistV,
            gComputerCardDistH,
            gAvailableWidth,
            gAvailableHeight,
            gPersonOriginalY,
            gPersonStandInY,
            gThrowPageY,
            gScreenWidth,
            gUserPlayerArrowY;

    private float px = 1;

    private final int gBackgroundAlphaMarkColor[] = {1, 0};

    private int
            gMaxScore,
            gCurrentScore,//显示当前分数
            gWinner,
            gAILevelShow,
            gVoicePlayType,
            gPlayer;

    //记录每个玩家手牌数
    private final int gPageOrder[] = {-1, -1, -1, -1};

    //牌面所有权,初始-1
    private final int gPageNum[][] = {
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}
    };

    private boolean
            gGetLastCardsFlag,
            gIsLastCardsFlag,
            gPlayerVoiceFlag,//玩家配音选项
            gGameRunningFlag;

    private String gPreferenceDB = null;

    private Bitmap[] gFaceBitmap;

    private int[] gPlayerVoiceType;
    private ImageView[] gPage, gFace;
    private TextView[] gFaceOrderNum;
    private ImageView
            gCurrentPlayerArrow,
            gPlayerSayImage;//玩家说话

    private TextView gCutoutTextViewL, gCutoutTextViewR;

    private FloatingActionButton fabRefresh;

    private int[][] gFaceLoc;

    private int[][] gFaceSize;

    Handler handler;

    private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... paramArgs) {
            try {
                Thread.sleep(paramArgs[0]);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Player 0 is the person, so only a computer seat plays when the wait ends.
            if (gPlayer > 0) {
                computerPlay(gPlayer);
            }
        }

    }

    /*
    *  获取AI的定制形象
    * */
    private Bitmap getComputerPlayerCustomImage(int pComputerPlayer) {

        // Player 1 uses scene -11 by default; players 2 and 3 use -12 and -13.
        int lComputerCustomScene = -11;

        switch (pComputerPlayer) {
            case 2:
                lComputerCustomScene = -12;
                break;
            case 3:
                lComputerCustomScene = -13;
                break;
        }

        gFaceBitmap[pComputerPlayer] = PokerCard.convertDbBlobToBitmap(mainProgram.this, gPreferenceDB, gVersion, lComputerCustomScene, "pic_image");

        // A stored custom image gets rounded corners and a shadow; with no stored image the
        // bundled drawable for that seat is used as it is.
        if (gFaceBitmap[pComputerPlayer] != null) {

            gFaceBitmap[pComputerPlayer] = RoundRadiusImage.generateRoundRadius(gFaceBitmap[pComputerPlayer], 20);

            gFaceBitmap[pComputerPlayer] = ShadowImage.generateShadow(gFaceBitmap[pComputerPlayer], 10);

        } else {

            switch (pComputerPlayer) {
                case 1:
                    gFaceBitmap[pComputerPlayer] = BitmapFactory.decodeResource(this.getResources(), R.drawable.player1);
                    break;
                case 2:

                    gFaceBitmap[pComputerPlayer] = BitmapFactory.decodeResource(this.getResources(), R.drawable.player2);
                    break;
                case 3:

                    gFaceBitmap[pComputerPlayer] = BitmapFactory.decodeResource(this.getResources(), R.drawable.player3);
                    break;
            }

        }

        return gFaceBitmap[pComputerPlayer];

    }

    public void showTitle() {

        // On Android 15 and above with a display cutout, the score goes into the two cutout
        // labels; otherwise it goes into the window title in fixed dark colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {

            boolean lIsDarkModeSetuped = false;

            // Dark text is used on background type 1 when the alpha mark is 1, or on any type from
            // 2 up; otherwise light text is used.
            if (WallpaperProcess.gBackgroundTypeReturnValue == 1 && gBackgroundAlphaMarkColor[0] == 1 || WallpaperProcess.gBackgroundTypeReturnValue >= 2) {

                lIsDarkModeSetuped = true;

            }

            gCutoutTextViewL.setText(Html.fromHtml((lIsDarkModeSetuped ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_score) + "</font>" + (lIsDarkModeSetuped ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gCurrentScore + "</font><br>" + (lIsDarkModeSetuped ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_max_score2) + "</font>" + (lIsDarkModeSetuped ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gMaxScore + "</font>", 0));
            gCutoutTextViewR.setText(Html.fromHtml((lIsDarkModeSetuped ? "<font color='#000000'>" : "<font color='#FFFFFF'>") + getString(R.string.label_title_ai_level) + "</font>" + (lIsDarkModeSetuped ? "<font color='#0000FF'>" : "<font color='#00FFFF'>") + gAILevelShow + "</font>", 0));

        } else {

            setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.label_title_score) + "</font><font color='#0000FF'>" + gCurrentScore + "</font>"
                    + " "
                    + "<font color='#000000'>" + getString(R.string.label_title_max_score) + "</font><font color='#0000FF'>" + gMaxScore + "</font>"
                    + " "
                    + "<font color='#000000'>" + getString(R.string.label_title_ai_level) + "</font><font color='#0000FF'>" + gAILevelShow + "</font>"));

        }


    }

    private int[] pageInitLocation(int pPlayer, int pPageOrderNum) {

        int[] lLoc = {0, 0};
        int lPageLoc;

        switch (pPlayer) {
            case 0:
                float lDiff = (float) (gScreenWidth) - px * 2 - px * 2 - gPersonCardWidth;
                // gPageOrder holds the index of the last card, not the count, so dividing here
                // splits the spare width among count-1 gaps; a hand of one card has gPageOrder 0
                // and the division yields infinity, which the upper clamp then caps.
                int lPerPageMarginLeft = (int) (lDiff / gPageOrder[pPlayer]);
                // The step between hand cards is kept between 63% and 100% of a card width plus
                // the 2px margin, so cards never spread apart nor overlap more than about a third.
                if (lPerPageMarginLeft > gPersonCardWidth + px * 2) {
                    lPerPageMarginLeft = (int) (gPersonCardWidth + px * 2);
                } else if (lPerPageMarginLeft < (int) (gPersonCardWidth * 0.63F)) {
                    lPerPageMarginLeft = (int) (gPersonCardWidth * 0.63F);
                }
                lLoc[0] = (int) (px * 2 + lPerPageMarginLeft * pPageOrderNum);
                lLoc[1] = gPersonOriginalY;
                gPage[gPageNum[pPlayer][pPageOrderNum]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, lLoc[0], lLoc[1]));
                break;
            case 1:
                lLoc[0] = gScreenWidth - gComputerCardWidth;
                lPageLoc = pPageOrderNum;
                if (gPageOrder[pPlayer] <= 12) {
                    lLoc[1] = gComputerCardHeight + 10 + gComputerCardDistV * (12 - pPageOrderNum);
                } else {
                    // Past 12 cards the offset is scaled by 12/count, so the column never grows
                    // longer than 12 slots; with 14 cards, slot 0 sits 12 steps down and slot 13
                    // about 0.86 steps down, counting upward like the twelve-or-fewer case.
                    lLoc[1] = gComputerCardHeight + 10 + gComputerCardDistV * 12 * (gPageOrder[pPlayer] - lPageLoc) / gPageOrder[pPlayer];
                }
                gPage[gPageNum[pPlayer][pPageOrderNum]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, lLoc[0], lLoc[1]));
                break;
            case 2:
                lPageLoc = pPageOrderNum;
                if (gPageOrder[pPlayer] <= 12) {
                    lLoc[0] = (gScreenWidth - gComputerCardWidth * 2 - (int) (px * 15)) - lPageLoc * gComputerCardDistH;
                } else {
                    // The same 12/count scaling as the right column keeps the top row within 12
                    // card steps when a computer holds more than twelve cards.
                    lLoc[0] = (gScreenWidth - gComputerCardWidth * 2 - (int) (px * 15)) - gComputerCardDistH * 12 * lPageLoc / gPageOrder[pPlayer];
                }
                lLoc[1] = 5;
                gPage[gPageNum[pPlayer][pPageOrderNum]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, lLoc[0], lLoc[1]));
                break;
            case 3:
                lLoc[0] = 5;
                lPageLoc = pPageOrderNum;
                if (gPageOrder[pPlayer] <= 12) {
                    lLoc[1] = gComputerCardHeight + 10 + gComputerCardDistV * lPageLoc;
                } else {
                    lLoc[1] = gComputerCardHeight + 10 + gComputerCardDistV * 12 * lPageLoc / gPageOrder[pPlayer];
                }
                gPage[gPageNum[pPlayer][pPageOrderNum]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gComputerCardWidth, gComputerCardHeight, lLoc[0], lLoc[1]));
                break;
        }

        return lLoc;

    }

    /*
    *
    *  @param pThrowCard 当前弃牌
    * */
    private void pageThrowLocation(View pThrowCard, int pCardNum, int pOrder) {

        int lDistance = (gPersonCardWidth / 16);
        int lStartPoint, pLeft, pTop;

        // Centres pCardNum thrown cards, spaced by a sixteenth of a card width, in the width left
        // between the two side computer columns; with width 1000, side cards 60, cards 100 and two
        // thrown, the start is (1000-120-200-6)/2 = 337.
        lStartPoint = (gAvailableWidth - gComputerCardWidth * 2 - pCardNum * gPersonCardWidth - (pCardNum - 1) * lDistance) / 2;
        // The side column width is added back because lStartPoint was computed without it; pOrder
        // counts from 0.
        pLeft = lStartPoint + gComputerCardWidth + pOrder * (lDistance + gPersonCardWidth);
        pTop = gThrowPageY;

        pThrowCard.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, pLeft, pTop));

    }

    private void pageCollectLocation(View pThrowCard) {

        // A collected card is centred across the full width and placed halfway down to the throw
        // row.
        int pLeft = (int) ((float) (gAvailableWidth) / 2 - gPersonCardWidth / 2F);

        int pTop = (int) ((float) gThrowPageY / 2);

        pThrowCard.setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, pLeft, pTop));

    }

    private void personCardPageStandIn(List<Integer> pFocusCardsStack, int pFocusCardPush) {

        int lLoc[] = {0, 0};

        // Loops to gPageOrder inclusive because it stores the last index; first every card drops
        // back to the resting row, keeping its current x.
        for (int i = 0; i <= gPageOrder[0]; i++) {

            lLoc[0] = gPage[gPageNum[0][i]].getLeft();

            lLoc[1] = gPersonOriginalY;

            gPage[gPageNum[0][i]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, lLoc[0], lLoc[1]));
        }

        for (int lPercent : pFocusCardsStack) {

            if (pFocusCardPush == 1) {

                lLoc[0] = gPage[gPageNum[0][lPercent]].getLeft();

                lLoc[1] = gPersonStandInY;

                gPage[gPageNum[0][lPercent]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, lLoc[0], lLoc[1]));
            }
        }

    }

    /**
     * 每个玩家结束阶段
     *
     * @param pPlayer            当前玩家
     * @param pStayAtCurrentPage 牌停留在当前面板
     * @param pPlayStage         游戏阶段 throw
     */
    private void PlayerMapPageEnd(final int pPlayer, boolean pStayAtCurrentPage, final String pPlayStage) {

        int lCardsTotal;

        int lWinner;

        int lNextPlayer;

        // A "throw" stage ends with either a pass or a played card; any other stage is treated as
        // the end of a draw.
        if (pPlayStage.equals("throw")) {

            // On a pass the bubble is shown first and this method is called again with
            // pStayAtCurrentPage true after the delay, longer when a voice clip plays, so the rest
            // runs once the pass has been displayed.
            if (!pStayAtCurrentPage) {

                ShowPlayerSay(pPlayer, "pass");

                if (gPlayerVoiceFlag) {
                    gVoicePlayType = gPlayerVoiceType[pPlayer];
                    PersonVoicePlay(4);
                }

                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The delayed run checks gGameRunningFlag because the game may have ended
                        // or restarted while waiting.
                        if (gGameRunningFlag) {
                            gPlayerSayImage.setVisibility(View.INVISIBLE);
                            PlayerMapPageEnd(pPlayer, true, pPlayStage);
                        }
                    }
                }, gPlayerVoiceFlag ? 350 + 300 : 300);

                return;

            }

            //重置整个玩家面板
            RefreshPlayerPages(pPlayer, true);

            //弃牌后当前玩家灯箱状态
            showOrHidePlayer(pPlayer, false);

            lNextPlayer = GetNextPlayer(pPlayer);

            showOrHidePlayer(lNextPlayer, true);

            // With no winner yet (-1) play comes back to player 0; the round goes on until the
            // turn reaches that player again.
            lWinner = gWinner == -1 ? 0 : gWinner;

            // Reaching the winner closes the round: a prompt is shown and the winner, or player 0
            // on a draw, leads the next turn after 1.5 s.
            if (lNextPlayer != lWinner) {
                new PlayerMapPagesAsyncTask(lNextPlayer, 0, false, pPlayStage).execute();
            } else {

                ShowPromptImage(gWinner == -1 ? R.drawable.draw_from_starter : R.drawable.draw_from_winner, "scale");

                handler.postDelayed(new Runnable() {
                    public void run() {
                        gPlayer = gWinner == -1 ? 0 : gWinner;
                        showOrHidePlayer(gPlayer, true);
                        if (gPlayer == 0) {
                            //玩家
                            personPlaySetup(false);
                        } else {
                            //电脑
                            fabRefresh.setEnabled(false);
                            // The computer's move runs after a 500 ms pause in the background, and
                            // onPostExecute calls computerPlay on the UI thread; the refresh
                            // button stays disabled meanwhile.
                            new ComputerPlayAsyncTask().execute(500);
                        }
                    }
                }, 1500);

            }

        } else {

            //重置整个玩家面板
            RefreshPlayerPages(pPlayer, true);

            lCardsTotal = gPageOrder[pPlayer];

            // An empty hand ends the game unless the last-cards mode is on, where the flag is set
            // instead and the game carries on.
            if (lCardsTotal < 0 && gGetLastCardsFlag == false) {
                gameOver();
                return;
            } else if (lCardsTotal < 0) {
                gIsLastCardsFlag = true;
            }

            //当前玩家灯箱状态
            showOrHidePlayer(pPlayer, false);

            // This checks gPlayer, the current turn holder, which may differ from pPlayer.
            if (gPageOrder[gPlayer] < 0) {

                gameOver();

            } else {

                ShowPlayerSay(gPlayer, "continue");

                handler.postDelayed(new Runnable() {
                    public void run() {

                        gPlayerSayImage.setVisibility(View.INVISIBLE);

                        showOrHidePlayer(gPlayer, true);

                        if (gPlayer > 0) {
                            fabRefresh.setEnabled(false);
                            new ComputerPlayAsyncTask().execute(500);
                        } else {
                            personPlaySetup(gIsLastCardsFlag);
                        }
                    }
                }, 1200);
            }
        }

    }

    /**
     * 刷新当前玩家牌面
     *
     * @param pPlayer       当前玩家
     * @param pIsInitialize 重新布置牌面位置
     */
    private void RefreshPlayerPages(int pPlayer, boolean pIsInitialize) {

        //压缩空位
        for (int j = 0; j < gPageNum[pPlayer].length; j++) {

            if (gPageNum[pPlayer][j] == -1) {

                //后面第一张牌左移补位
                for (int k = j + 1; k < gPageNum[pPlayer].length; k++) {

                    int lTemp;

                    lTemp = gPageNum[pPlayer][k];

                    if (lTemp != -1) {
                        gPageNum[pPlayer][j] = lTemp;
                        gPageNum[pPlayer][k] = -1;
                        break;
                    }

                }

            }

        }

        //重新计算手牌
        gPageOrder[pPlayer] = -1;

        for (int j = 0; j < gPageNum[pPlayer].length; j++) {

            if (gPageNum[pPlayer][j] != -1) {
                gPageOrder[pPlayer]++;
            }

        }

        // Shows the real card count, which is one more than the last index.
        gFaceOrderNum[pPlayer].setText((gPageOrder[pPlayer] + 1) + "");

        if (pIsInitialize) {

            for (int g = 0; g <= gPageOrder[pPlayer]; g++) {

                if (gPageNum[pPlayer][g] != -1) {

                    pageInitLocation(pPlayer, g);

                }

            }

        }

    }

    private void showOrHidePlayer(int pPlayer, boolean pIsShow) {

        int lArrowWidth = (int) (px * 32);
        int lArrowHeight = (int) (px * 32);

        // For player 0 a hide call does nothing, so the arrow stays where it is until another
        // player is shown.
        if (pPlayer == 0) {
            if (pIsShow) {
                gCurrentPlayerArrow.setVisibility(View.VISIBLE);
                gCurrentPlayerArrow.setImageResource(R.drawable.arrow_down);

                gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(lArrowWidth, lArrowHeight, (int) (gAvailableWidth / 2f - lArrowWidth / 2f), gUserPlayerArrowY));
            }
        } else {

            if (pIsShow) {

                // The active computer face is enlarged by 12px on every side and gets a blue
                // shadow; hiding it resets the size and position and puts back the plain bitmap,
                // which also clears that shadow.
                gFace[pPlayer].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[pPlayer][0] + 24, gFaceSize[pPlayer][1] + 24, gFaceLoc[pPlayer][0] - 12, gFaceLoc[pPlayer][1] - 12));

                ShadowImage.generateShadow(gFace[pPlayer], 20, Color.BLUE);

                gCurrentPlayerArrow.setVisibility(View.VISIBLE);

                switch (pPlayer) {
                    case 1:
                        gCurrentPlayerArrow.setImageResource(R.drawable.arrow_right);
                        gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(lArrowWidth, lArrowHeight, (int) (gAvailableWidth - gComputerCardWidth - px * 5 - lArrowWidth), (int) (gAvailableHeight / 2f - lArrowHeight / 2f)));
                        break;
                    case 2:
                        gCurrentPlayerArrow.setImageResource(R.drawable.arrow_up);
                        gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(lArrowWidth, lArrowHeight, (int) (gAvailableWidth / 2f - lArrowWidth / 2f), (int) (gComputerCardHeight + px * 5)));
                        break;
                    case 3:
                        gCurrentPlayerArrow.setImageResource(R.drawable.arrow_left);
                        gCurrentPlayerArrow.setLayoutParams(ViewProcess.setRelativeLayoutParams(lArrowWidth, lArrowHeight, (int) (gComputerCardWidth + px * 5), (int) (gAvailableHeight / 2f - lArrowHeight / 2f)));
                        break;
                }

            } else {

                gFace[pPlayer].setLayoutParams(ViewProcess.setRelativeLayoutParams(gFaceSize[pPlayer][0], gFaceSize[pPlayer][1], gFaceLoc[pPlayer][0], gFaceLoc[pPlayer][1]));
                gFace[pPlayer].setImageBitmap(gFaceBitmap[pPlayer]);

            }

        }

    }

}
