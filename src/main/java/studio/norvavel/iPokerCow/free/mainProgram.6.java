package studio.norvavel.iPokerCow.free;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

    private ContextThemeWrapper cts;

    private       List<Integer>   gPickCards;
    private       List<Integer>   gActualThrowCards;
    private       List<Integer>   gActualThrowTotalCards;
    private       RelativeLayout  fabLayout;
    private       boolean         gGetLastCardsFlag;
    private       boolean         gIsLastCardsFlag;
    private       ImageView       gPlayerSayImage;
    private       TextView        gCollectCardsNum;
    private       View            gWhichPointLayout;

    private ImageView[] gFace;
    private Bitmap[]    gFaceBitmap;
    private ImageView[] gPage;
    private boolean[]   gPageDisplay;
    private final int[][] gPageNum;
    private final int[]   gPageOrder;
    private int gSayCardNum;
    private final int[] gCardNumImage;
    private final int[] gCardPagesImage;
    private boolean gAnimationRunningFlag;
    Handler handler;

    private int gAILevel;
    private final int[][] gAILevelPagenum;
    private float           pxW = 1; // 傳回螢幕寬度倍率
    private float           pxH = 1; // 傳回螢幕高度倍率

    private int  gPlayerVoiceType[];
    private String  gPlayerVoicePrefix[];
    private boolean gPlayerVoiceFlag;
    private int gVoicePlayType;
    private int gPlayerVoiceWhichScene; // 播放時機 0-出牌時以張數、頁數或點數為音檔名稱做播放 1-開始搶牌
    private int gPlayerVoiceRunType; // 0-張數 1-頁數 2-點數

    private              int     gPlayer           = 0;                               //0自己，順時鐘轉1，2，3
    private              boolean gGameRunningFlag;                                    //遊戲是否執行中

    private RelativeLayout gUserPokerLayoutOnScrollView;
    private RelativeLayout    ll;
    private ImageView         gThrowCardsIcon;
    private ImageView         gGetCardsIcon;
    private FloatingActionButton fabRefresh;

    private int               gThrowSpeed;

    private class ComputerPlayAsyncTask extends AsyncTask<Integer, Integer, String>
    {
        //iInterval為等待的毫秒數
        @Override
        protected String doInBackground(Integer... iInterval) {
            try {
                Thread.sleep(iInterval[0]);
            } catch (Exception e) {
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // The wait ran off the UI thread. If the turn has since passed to seat 0, no computer
            // move is made.
            if (gPlayer > 0) {
                computerPlay(gPlayer);
            }
        }
    }

    private void computerPlay(int pPlayer) {
        gPickCards.clear();
        if (gSayCardNum == -1) {
            //隨機決定點數
            int gWhich = (int) (Math.random() * (gPageOrder[pPlayer] + 1));
            // A card number carries its rank in value % 13 (0..12) and its suit in value / 13. So
            // the rank said for this turn is the rank of a randomly chosen card in this computer's
            // hand.
            gSayCardNum = gPageNum[pPlayer][gWhich] % 13;
        }

        //找出手上與目前點數相同的牌
        List<Integer> t_pickCardsPool = new ArrayList<>();
        for (int i = 0; i <= gPageOrder[pPlayer]; i++) {
            if (gPageNum[pPlayer][i] % 13 == gSayCardNum) {
                t_pickCardsPool.add(i);
            }
        }


        if (gIsLastCardsFlag) { //最後搶牌
            computerPlayForLastCards(pPlayer, t_pickCardsPool.size());
            return;
        } else {
            //上一家
            int driverPlayerId = pPlayer - 1;
            if (driverPlayerId < 0) {
                driverPlayerId = 3;
            }

            boolean t_pass; //是否搶牌
            boolean t_priority; //是否出光所有牌面

            //手上牌很少時直接出光
            if ((gGetLastCardsFlag == false && gPageOrder[pPlayer] <= 2)
                    || (gGetLastCardsFlag == true && (gPageOrder[pPlayer] == 2 && t_pickCardsPool.size() == 3)
                    || (gPageOrder[pPlayer] == 1 && t_pickCardsPool.size() == 2))) {
                t_pass = false;
                t_priority = true;
            } else {
                //桌上張數加上手上同點數張數小於門檻時，依機率決定是否搶牌
                if (gActualThrowCards.size() + t_pickCardsPool.size() < gAILevelPagenum[gAILevel - 1][0]) {
                    // With no cards on the table there is nothing to grab. A single card in the
                    // whole pile is only grabbed when it came from the player at seat 0.
                    if (gActualThrowCards.size() > 0 && (gActualThrowTotalCards.size() != 1 || driverPlayerId == 0)) {
                        if (t_pickCardsPool.size() > 0) {
                            if (gActualThrowCards.size() > 2) {
                                // A grab happens with a chance of 1 in n, where n is the table
                                // value for this AI level. For example, n = 4 gives a 25% chance.
                                t_pass = (int) (Math.random() * gAILevelPagenum[gAILevel - 1][1]) == 0;
                            } else if (gActualThrowTotalCards.size() <= gAILevelPagenum[gAILevel - 1][2]) {
                                t_pass = (int) (Math.random() * gAILevelPagenum[gAILevel - 1][(gActualThrowCards.size() == 2) ? 3 : 4]) == 0;
                            } else {
                                t_pass = (int) (Math.random() * gAILevelPagenum[gAILevel - 1][(gActualThrowCards.size() == 2) ? 5 : 6]) == 0;
                            }
                        } else {
                            //手上沒有同點數的牌
                            t_pass = gActualThrowCards.size() > 2 && (int) (Math.random() * gAILevelPagenum[gAILevel - 1][7]) == 0;

                            if (gActualThrowTotalCards.size() <= gAILevelPagenum[gAILevel - 1][2]) {
                                if ((int) (Math.random() * gAILevelPagenum[gAILevel - 1][8]) == 0) {
                                    t_pass = true;
                                }
                            } else if ((int) (Math.random() * gAILevelPagenum[gAILevel - 1][9]) == 0) {
                                t_pass = true;
                            }
                        }
                    } else {
                        t_pass = false;
                    }
                } else  //只要超過門檻，一定搶牌
                {
                    t_pass = true;
                }
                t_priority = false;
            }

            if (t_pass == true) {
                //搶牌
                if (gPlayerVoiceFlag && gGameRunningFlag) {
                    gVoicePlayType = gPlayerVoiceType[pPlayer];
                    PersonVoicePlay(1);
                }
                ShowPlayerSay(pPlayer, "get");
                // The speech image stays up for 500 ms before the grab is checked. The check is
                // skipped if the game has stopped in the meantime.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (gGameRunningFlag) {
                            gPlayerSayImage.setVisibility(View.INVISIBLE);
                            CheckGetCardRight();
                        }
                    }
                }, 500);
            } else {
                if (t_priority) {
                    //出光所有牌面
                    for (int i = 0; i <= gPageOrder[pPlayer]; i++) {
                        gPickCards.add(i);
                    }
                } else {
                    if (t_pickCardsPool.size() > 0) { //有可以出的牌面
                        //最多可出的張數依AI等級限制
                        int t_priorityFlag = 0;
                        if (t_pickCardsPool.size() < gAILevelPagenum[gAILevel - 1][10]) {
                            t_priorityFlag = t_pickCardsPool.size();
                        } else {
                            t_priorityFlag = gAILevelPagenum[gAILevel - 1][10];
                        }

                        //隨機決定要出幾張
                        int t_countPickCardsNums = (int) (Math.random() * t_priorityFlag) + 1;
                        for (int i = 1; i <= t_countPickCardsNums; i++) {
                            // The pool holds hand indexes, not card numbers. The head of the pool
                            // is always taken and removed, so the lowest matching indexes are
                            // played first.
                            int t_chickenGoatPicked = t_pickCardsPool.get(0);
                            gPickCards.add(t_chickenGoatPicked);
                            t_pickCardsPool.remove(0);
                        }
                    } else {
                        //沒有同點數的牌，隨機出牌，張數依AI等級決定
                        int t_discardCards = 1;
                        if (gAILevelPagenum[gAILevel - 1][10] == 2) {
                            //3分之1機率出兩張
                            if ((int) (Math.random() * 3) == 2) {
                                t_discardCards = 2;
                            }
                        } else if (gAILevelPagenum[gAILevel - 1][10] == 3) {
                            //7分之3機率出兩張，7分之1機率出三張
                            int t_countDiscardCards = (int) (Math.random() * 7);
                            if (t_countDiscardCards >= 3 && t_countDiscardCards <= 5) {
                                t_discardCards = 2;
                            } else if (t_countDiscardCards == 6) {
                                t_discardCards = 3;
                            }
                        }

                        for (int i = 1; i <= t_discardCards; i++) {
                            int t_countPickCardsNums;
                            if (gPickCards.size() == 0) {
                                t_countPickCardsNums = (int) (Math.random() * (gPageOrder[pPlayer] + 1));
                            } else {
                                //避免選到與第一張相同的牌，最多重試10次
                                int jj = 0;
                                do {
                                    jj++;
                                    t_countPickCardsNums = (int) (Math.random() * (gPageOrder[pPlayer] + 1));
                                } while (t_countPickCardsNums == gPickCards.get(0) && jj < 10); //相同時重新選取
                                // After 10 tries -1 marks the draw as failed. That card is then
                                // skipped, so fewer cards than t_discardCards may be thrown.
                                if (jj >= 10) {
                                    t_countPickCardsNums = -1;
                                }
                            }
                            if (t_countPickCardsNums != -1) {
                                gPickCards.add(t_countPickCardsNums);
                            }
                        }
                    }
                }


                //甩牌前先播甩牌語音
                if (gPlayerVoiceFlag) {
                    if (gGameRunningFlag) {
                        gPlayerVoiceRunType = 0;
                        gVoicePlayType = gPlayerVoiceType[gPlayer];
                        PersonVoicePlay(0);
                    }
                    // The throw starts 200 ms after the throw voice begins, even when no voice was
                    // played because the game had stopped.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (gGameRunningFlag) {
                                throwPage(pPlayer);
                            }
                        }
                    }, 200);
                } else {
                    throwPage(pPlayer);
                }

            }
        }
    }

    private int gAvailableHeight;
    /**
     * t_pickCardsPool here is the count of cards matching the said rank, not the list itself.
     */
    private void computerPlayForLastCards(int pPlayer, int t_pickCardsPool) {
        boolean t_pass = true;


        // t_pass starts true, so a table count outside 1..3 ends the game. Three cards on the
        // table are always grabbed.
        switch (gActualThrowCards.size())
        {
            case 1:
                if (gActualThrowTotalCards.size() > 5 && gPageOrder[pPlayer] < 12) {
                    t_pass = true;
                } else {
                    t_pass = false;
                }
                break;
            case 2:
                if (gActualThrowTotalCards.size() > 5 && gPageOrder[pPlayer] < 12 && t_pickCardsPool < 2) {
                    t_pass = true;
                } else {
                    t_pass = false;
                }
                break;
            case 3:
                t_pass = false;
                break;
        }

        if (!t_pass) {
            if (gPlayerVoiceFlag && gGameRunningFlag) {
                gVoicePlayType = gPlayerVoiceType[pPlayer];
                PersonVoicePlay(1);
            }

            ShowPlayerSay(pPlayer, "get");
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (gGameRunningFlag) {
                        gPlayerSayImage.setVisibility(View.INVISIBLE);
                        CheckGetCardRight();
                    }
                }
            }, 500);

        } else { //不搶牌，遊戲結束
            gameOver();
        }


    }






    private void personPlaySetup(boolean pLastCard) {
        //開啟刷新卡牌鈕
        fabRefresh.setEnabled(true);
        gThrowCardsIcon.setVisibility(View.VISIBLE);

        if (pLastCard == false) {
            gThrowCardsIcon.setImageResource(R.drawable.throw_cards_button);
        } else {
            gThrowCardsIcon.setImageResource(R.drawable.pass_cards_button);
        }

        gGetCardsIcon.setVisibility(View.VISIBLE);

        if (gSayCardNum == -1) {
            // Grabbing is disabled until a rank has been said, which is when gSayCardNum is no
            // longer -1.
            gGetCardsIcon.setEnabled(false);
            gGetCardsIcon.setImageResource(R.drawable.get_cards_disable);
        } else {
            gGetCardsIcon.setEnabled(true);
            gGetCardsIcon.setImageResource(R.drawable.get_cards_button);
        }

        gPickCards.clear();
        for (int i = 0; i <= gPageOrder[0]; i++) {
            //全部牌還原為不選狀態
            personCardPageStandIn(gPickCards, 0);
        }
        gAnimationRunningFlag = false;
    }

    private void personPlay(ImageView pImageView) {
        if (gAnimationRunningFlag == true) {
            return;
        }
        int i, j, l, t_pickIndex;
        l = pImageView.getId();
        t_pickIndex = -1;
        for (i = 0; i <= gPageOrder[0]; i++) {
            if (l == gPageNum[0][i]) {
                //從gPickCards找是否已點選相同的卡牌（二次點選同一張即收回），未點選時t_pickIndex=-1
                for (j = 0; j < gPickCards.size(); j++) {
                    if (i == gPickCards.get(j)) {
                        t_pickIndex = j;
                        break;
                    } else {
                        t_pickIndex = -1;
                    }
                }

                if (t_pickIndex == -1) {
                    // At most three cards can be picked at once. Tapping a picked card again
                    // removes it from the list.
                    if (gPickCards.size() < 3) {
                        gPickCards.add(i);
                    } else {
                        baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_choose_cards_3));
                    }
                } else {
                    gPickCards.remove(t_pickIndex);
                }
                // replace swaps every letter n in the label for the count of picked cards.
                if (gWhichPointLayout.getVisibility() == View.VISIBLE) {
                    ((TextView) gWhichPointLayout.findViewById(R.id.desc_text)).setText(getString(R.string.label_which_point).replace("n", gPickCards.size() + ""));
                }
                break;
            }
        }

        if (gPlayer == 0) {
            personCardPageStandIn(gPickCards, 1);
        }

    }

    private void ShowWhichPointLayout() {
        if (gWhichPointLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // For example, with pxW = 1 and a screen 1080 wide, the box is 600 wide and its left edge
        // sits at (1080 - 600) / 2 = 240.
        int t_pressedWidth = (int) (600 * pxW);
        int t_pressedHeight = (int) (520 * pxH);
        int t_pressedSayBarLeft = (gScreenWidth - t_pressedWidth) / 2;
        // The box is centred in the available height and then raised by 60 scaled pixels.
        int t_pressedSayBarTop = (int) ((int) ((gAvailableHeight - t_pressedHeight) / 2) - (60 * pxH)) ;

        gWhichPointLayout.setVisibility(View.VISIBLE);
        gWhichPointLayout.bringToFront();

        gWhichPointLayout.setLayoutParams(ViewProcess.setRelativeLayoutParams(t_pressedWidth, t_pressedHeight, t_pressedSayBarLeft, t_pressedSayBarTop));

        ((TextView) gWhichPointLayout.findViewById(R.id.desc_text)).setText(getString(R.string.label_which_point).replace("n", gPickCards.size() + ""));

        // The adapter is set only once and reused each time the box is shown.
        if(((GridView)gWhichPointLayout.findViewById(R.id.which_point_grid)).getAdapter()==null) {
            ((GridView) gWhichPointLayout.findViewById(R.id.which_point_grid)).setAdapter(new setWhichPointGridAdapter());
        }

        fabLayout.bringToFront();
    }

    private void throwPage(int pPlayer) {
        gAnimationRunningFlag = true;
        int t_cardType = 0;
        int t_tmpPageNum = 0;

        for (Integer temp : gActualThrowCards) {
            pageCollectLocation(gPage[t_tmpPageNum = temp]);
        }

        if (gActualThrowTotalCards.size() > 0) {
            gCollectCardsNum.setVisibility(View.VISIBLE);
            gCollectCardsNum.setText(getString(R.string.label_desktop_card_nums) + " " + gActualThrowTotalCards.size());
        }
        //上一輪出的牌已收走，改記錄本輪出的牌
        gActualThrowCards.clear();
        for (int j = 0; j < gPickCards.size(); j++) {
            int i = gPickCards.get(j);
            // Entries of -1 are cards already thrown in an earlier turn. They are ignored here and
            // in the animation loop below.
            if (gPageNum[pPlayer][i] == -1) {
                continue;
            }
            t_cardType = gPageNum[pPlayer][i] / 13;
            gActualThrowCards.add(gPageNum[pPlayer][i]);
            gActualThrowTotalCards.add(gPageNum[pPlayer][i]);
            if (pPlayer == 0) {
                //自己出的牌改顯示牌背
                if (PokerCard.gUserCardType < 24) {
                    gPage[gPageNum[pPlayer][i]].setImageBitmap(PokerCard.gCardBackgroundBitmap);
                } else {
                    if (PokerCard.gCardBackgroundBitmap != null) {
                        gPage[gPageNum[pPlayer][i]].setImageBitmap(PokerCard.gCardBackgroundBitmap);
                    } else if (PokerCard.gCustomFileBitmap != null) {
                        gPage[gPageNum[pPlayer][i]].setImageBitmap(PokerCard.gCustomFileBitmap);
                    }
                }
                gPageDisplay[gPageNum[pPlayer][i]] = false;
            }

            if (pPlayer == 0) {
                //牌面從捲動區移到主畫面
                if (gPage[gPageNum[pPlayer][i]].getParent() == gUserPokerLayoutOnScrollView) {
                    gUserPokerLayoutOnScrollView.removeView(gPage[gPageNum[pPlayer][i]]);
                    ll.addView(gPage[gPageNum[pPlayer][i]]);
                }
            }

            gPage[gPageNum[pPlayer][i]].bringToFront();
            pageThrowLocation(gPage[gPageNum[pPlayer][i]], gPickCards.size(), j);
        }

        for (Integer temp : gPickCards) {
            t_tmpPageNum = gPageNum[pPlayer][temp];
            if (t_tmpPageNum == -1) {
                continue;
            }
            AnimationInitialAndStart(gThrowSpeed, pPlayer, gPage[t_tmpPageNum]);
        }
        if (gSoundEnable == 1) {
            soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
        }
        // The follow-up waits 50 ms beyond the throw animation time, so the hand is updated only
        // after the cards have landed.
        handler.postDelayed(new Runnable() {
            public void run() {
                throwPageAfter(pPlayer);
            }
        }, gThrowSpeed + 50);

    }


    private void throwPageAfter(int pPlayer) {
        //把出過的牌由手牌移除
        for (Integer temp : gPickCards) {
            // Thrown slots are marked -1 before the hand is refreshed.
            gPageNum[pPlayer][temp] = -1;
        }

        RefreshPlayerPages(pPlayer, true);
        if (gSayCardNum != -1) {
            showThrowCardsType(gSayCardNum, gPickCards.size());
        }

        // This test runs before gPlayer moves to the next seat. An empty hand only ends the game
        // before the last-cards phase; during that phase it starts last-card grabbing instead.
        if (gPageOrder[gPlayer] < 0 && gGetLastCardsFlag == false) {
            gameOver();
        } else {
            if (gPageOrder[pPlayer] < 0) {
                gIsLastCardsFlag = true;
            }
            showOrHidePlayer(gPlayer, false);

            //自己出牌,玩家臉面還原
            if (gPlayer == 0)
                gFace[0].setImageResource(R.drawable.person_face1);

            // Turn order is 0, 1, 2, 3 and then back to 0.
            gPlayer++;
            if (gPlayer > 3) {
                gPlayer = 0;
            }

            //換人了
            showOrHidePlayer(gPlayer, true);
            if (gPlayer > 0) {

                //等待電腦出牌時鎖定刷新卡牌鈕
                fabRefresh.setEnabled(false);
                // Computer seats play after a 500 ms wait. Seat 0 gets its buttons set up instead.
                new ComputerPlayAsyncTask().execute(500);
            } else {
                personPlaySetup(gIsLastCardsFlag);

            }
        }
    }
    private int gScreenWidth;
    private MediaPlayer gMp;
    private int gSoundEnable;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;

    //語音模組1－播放語音
    private void PersonVoicePlay(int t_voiceScene) {
        gPlayerVoiceWhichScene = t_voiceScene;
        if (gMp == null) {
            gMp = new MediaPlayer();
            gMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (gGameRunningFlag) {
                        PersonVoicePlayCompleteProcess();
                    }
                }
            });
        }
        // The player is reset before each new source, because setDataSource needs the idle state.
        gMp.reset();

        try {
            String filename="";
            if (gPlayerVoiceWhichScene==0) {
                //出牌語音
                if (gPlayerVoiceRunType==0) {
                    int t_pickNum = gPickCards.size();
                    if (t_pickNum != 2) {
                        filename = "num_" + t_pickNum;
                    } else {
                        // A throw of two cards uses a separate file, for example "num_2p".
                        filename = "num_" + t_pickNum + "p";
                    }
                } else if (gPlayerVoiceRunType == 1) {
                    filename = "page";
                } else if (gPlayerVoiceRunType ==2) {
                    filename = "num_";
                    if (gSayCardNum==0) {
                        // Rank 0 is voiced from file "num_1a". Other ranks use rank + 1, for
                        // example rank 4 gives "num_5".
                        filename += (gSayCardNum + 1) + "a";
                    } else {
                        filename += gSayCardNum + 1;
                    }
                }
                Log.i("test",gPlayerVoiceRunType+": "+filename);
            } else if (gPlayerVoiceWhichScene==1) {
                //搶牌語音
                filename = "get_";

                //隨機產生號碼
                filename+=(int)(Math.random()*3+1);
            } else if (gPlayerVoiceWhichScene==2) {
                //搶牌正確語音
                filename = "get_right";
            } else if (gPlayerVoiceWhichScene==3) {
                //搶牌錯誤語音
                filename = "get_error";
            } else if (gPlayerVoiceWhichScene==4) {
                //PASS語音
                filename = "pass" ;
            } else {
                filename = "example" ;
            }


            //檔案放在 Assets
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(gPlayerVoicePrefix[gVoicePlayType] + "_" + filename + ".mp3");
            //設定要播放的檔案
            gMp.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            //AssetFileDescriptor可以關閉了
            assetFileDescriptor.close();
            //必須先「預備」後才能播放
            gMp.prepare();
            //開始播放
            gMp.start();

        } catch (Exception e) {
            // A missing or unplayable file is handled as if playback had finished, so the voice
            // sequence and the grab check still go on.
            PersonVoicePlayCompleteProcess();
        }
    }


    //語音模組2－音檔播完後所執行的動作
    private void PersonVoicePlayCompleteProcess() {
        if (gPlayerVoiceWhichScene==0) {
            //依序播放張數、頁數、點數
            if (gPlayerVoiceRunType >= 0 && gPlayerVoiceRunType < 2) {
                gPlayerVoiceRunType++;
                PersonVoicePlay(gPlayerVoiceWhichScene);
            }
        } else if (gPlayerVoiceWhichScene==1) {
            //自己搶牌時才檢查
            if (gPlayer==0) {
                CheckGetCardRight();
            }
        }
    }

    private void showThrowCardsType(int pCardNum, int pCardType) {
        ((ImageView) findViewById(R.id.current_player)).setImageBitmap(gFaceBitmap[gPlayer]);
        ((ImageView) findViewById(R.id.card_num)).setImageResource(gCardNumImage[pCardNum]);
        ((ImageView) findViewById(R.id.card_pages)).setImageResource(gCardPagesImage[pCardType]);
        ((RelativeLayout)findViewById(R.id.cardsStyleLayout)).setVisibility(View.VISIBLE);
    }



}
