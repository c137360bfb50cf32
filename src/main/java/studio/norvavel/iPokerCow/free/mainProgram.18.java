package studio.norvavel.iPokerCow.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * Home activity for the cow poker game.
 * <p>
 * ４人ポーカーゲーム画面
 */
@SuppressWarnings("deprecation")
public class mainProgram extends Activity implements View.OnClickListener {

    // Activity screen - 画面パーツ
    private RelativeLayout ll;
    private RelativeLayout mainLayout;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private ListView slideMenuList;
    private DrawerLayout slideMenuLayout;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabSetup, fabMusic, fabRefresh;
    // Resolution for different models of mobile phones (mobile phone pixel ratio)
    // 各種機種（携帯のピクセル率）の解像度
    private float pxW = 1;
    // 問答無用の終了に利用する
    private final boolean[] gAskCloseFlag = { true };
    private int gBackgroundType;
    private final int[] gBackgroundAlpha;
    private final int[] gBackgroundAlphaMarkColor;
    private int gMusicType = 0;
    private ContextThemeWrapper cts;
    private AlertDialog ad;
    Handler handler;

    // Game state
    private boolean gAppTestMode;
    private ImageView gGetCardsIcon;
    private ImageView gThrowCardsIcon;
    private int gPlayer;
    private boolean gPlayerVoiceFlag;
    private int gVoicePlayType;
    private int gMaxScore;
    private int gCurrentScore;
    private int gAddScore;
    private TextView gTvAddScore;
    private TextView gTvNewScore;
    private ImageView gRewardImage;
    private int gSayCardNum;
    private List<Integer> gPickCards;
    private final int[] gCardNumImage;
    private boolean gIsLastCardsFlag;
    private int[] gPlayerVoiceType;
    private int gPlayerVoiceRunType;
    private View gVoteDialogView;
    private int[] gPlayerSayId;
    private boolean[] gVote;
    private boolean gGameRunningFlag;
    private boolean gGameRefreshing;
    private int gSoundEnable;
    private View gWhichPointLayout;

    //============================================================
    // 広告
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    private boolean gShowAdsAfterLoadedFlag = false;
    private ProgressDialog gAdsLoadingProgressDialog;
    private int gAdMobRewardNum;
    private int gAdMobRewardTotalCnt;
    private String gAdMobRewardKeyword;

    /**
     * 音楽と背景の変更対話ボックス
     */
    private void changeMusicAndBackgroundDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.music_background_setup, null);
        final LinearLayout linearLayout = view.findViewById(R.id.music_main_setup);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every dialog is stored in the shared field ad, so it has to be dismissed before
                // the next dialog replaces it.
                ad.dismiss();
                // Open the music dialog
                changeMusicDialog();
            }
        });
        final LinearLayout background_main_setup = view.findViewById(R.id.background_main_setup);
        background_main_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                // Call background dialog 调用背景对话框
                changeBackgroundDialog();
            }
        });
        // The cancel button has an empty handler; the dialog closes and nothing changes.
        ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.func_music_backgroud)).setView(view)
                .setPositiveButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).create();
        // windowAnimations control open and close the dialog animation effects
        //noinspection ConstantConditions
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Music change dialog box 变更音乐对话框
     */
    private void changeMusicDialog() {
        // 音楽总数取得
        int size = MyMusic.gMusicTypeStr.length;
        CharSequence[] musicTitle = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            musicTitle[i] = getString(MyMusic.gMusicTypeStr[i]);
        }
        ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.title_change_music))
                .setSingleChoiceItems(musicTitle, gMusicType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playMusic(which);
                        // Music starts before the dialog closes; playMusic ignores picking the
                        // same track again.
                        ad.dismiss();
                    }
                }).create();
        //noinspection ConstantConditions
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Play Music
     * 音楽を再生する
     */
    private void playMusic(int pMusicType) {
        if (MyMusic.mp != null) {
            // Same music (other than type 1) already playing: nothing to do
            if (pMusicType != 1 && pMusicType == gMusicType) {
                return;
            }
        }
        // Stored before playing so the music dialog preselects this entry next time.
        gMusicType = pMusicType;
        MyMusic.playMusic(getBaseContext(), pMusicType);
    }

    /**
     * Change background Dialog
     * <p>
     * 背景を変更するダイアログ
     */
    private void changeBackgroundDialog() {
        WallpaperProcess.openBackgroundDialog(this, cts, WallpaperProcess.gBackgroundTypeReturnValue,
                gBackgroundAlphaMarkColor, gBackgroundAlpha, ll, gSoundEnable, soundPool, soundPoolMap,
                "showTitle", null);
    }

    /**
     * @param pType            Background type 背景種類
     * @param pShowTitleString flag passed on to the background change
     */
    private void changeBackgroundType(int pType, boolean pShowTitleString) {
        // 背景の種類
        gBackgroundType = pType;
        // 背景を変更する
        WallpaperProcess.changeBackgroundType(this, ll, pType, gBackgroundAlpha, gBackgroundAlphaMarkColor,
                pShowTitleString, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View pView) {
        if (pView == fabSetup) {
            // fabメニューを閉じる
            fabMenu.close(true);
            // The same button both opens and closes the drawer; the adapter is rebuilt on each
            // open.
            if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
                slideMenuLayout.closeDrawer(slideMenuList);
            } else {
                setSidebarAdapter();
                slideMenuLayout.openDrawer(slideMenuList);
            }
        } else if (pView == fabMusic) {
            // fabメニューを閉じる
            fabMenu.close(true);
            changeMusicAndBackgroundDialog();
        } else if (pView == fabRefresh) {
            // fabメニューを閉じる
            fabMenu.close(true);
            refreshVoteProcess();
        } else if (pView == gThrowCardsIcon) {
            // On the last cards the throw button ends the game instead of throwing.
            if (gIsLastCardsFlag) {
                gameOver();
                return;
            } else {
                if (gPickCards.size() == 0) {
                    // No cards chosen yet
                    AlertDialog dialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.dialog_title_info))
                            .setMessage(Html.fromHtml(getString(R.string.message_choose_cards_first)))
                            .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            }).setNegativeButton(getString(R.string.label_game_rule_desc), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    ShowGameRuleMessage();
                                }
                            }).create();
                    //noinspection ConstantConditions
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                    dialog.show();
                } else {
                    // No point said yet: let the player choose one
                    if (gSayCardNum == -1) {
                        ShowWhichPointLayout();
                    } else {
                        // throw button
                        // 投げる ボタン
                        gThrowCardsIcon.setVisibility(View.INVISIBLE);
                        // Get card button
                        // 取り込みボタン
                        gGetCardsIcon.setVisibility(View.INVISIBLE);
                        if (gPlayerVoiceFlag) {
                            if (gGameRunningFlag) {
                                gPlayerVoiceRunType = 0;
                                gVoicePlayType = gPlayerVoiceType[gPlayer];
                                PersonVoicePlay(0);
                            }
                            // Same voice-then-throw sequence as in the point grid: a 200 ms delay,
                            // then a fresh check of gGameRunningFlag.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    if (gGameRunningFlag) {
                                        throwPage(gPlayer);
                                    }
                                }
                            }, 200);
                        } else {
                            throwPage(gPlayer);
                        }
                    }
                }
            }
        } else if (pView == gGetCardsIcon) {
            // throw button
            // 投げる ボタン
            gThrowCardsIcon.setVisibility(View.INVISIBLE);
            // Get card button
            // 取り込みボタン
            gGetCardsIcon.setVisibility(View.INVISIBLE);
            // With voices on, PersonVoicePlay(1) runs instead of CheckGetCardRight here, so the
            // voice path must lead to that check itself.
            if (gPlayerVoiceFlag) {
                gVoicePlayType = gPlayerVoiceType[gPlayer];
                PersonVoicePlay(1);
            } else {
                CheckGetCardRight();
            }
        } else {
            // Any other clicked view is taken to be an ImageView; a non-ImageView registered here
            // would throw ClassCastException.
            personPlay((ImageView) pView);
        }
    }

    //===============================================================
    // 広告関連
    private void addAdMobRewardedVideoAd() {
        // The ad unit string is read only once and reused for later loads.
        if (gAdMobRewardKeyword == null) {
            gAdMobRewardKeyword = getString(R.string.ads_reward_keyword);
        }
    }

    /**
     * Loads a reward ad if the network is available.
     */
    private void OpenAskShowRewardDialog() {
        // Test mode skips rewarded ads entirely.
        if (gAppTestMode) {
            return;
        }
        // 現在のシステムネットワーク接続状態を取得する
        if (!Network.checkNetworkStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            // The offline message wording depends on whether the pending score change is a gain or
            // a loss.
            baseModel.showDialog(cts, getString(R.string.dialog_title_info), gAddScore >= 0 ? getString(R.string.message_network_offline_reward) : getString(R.string.message_network_offline_reward_0));
            return;
        }
        // リワード広告をロードします。
        loadRewardedVideoAd();
    }

    /**
     * Loads the reward-based video ad.
     * リワードベースのビデオ広告を読み込みます。
     */
    private void loadRewardedVideoAd() {
        // Reset before every load so a reward from an earlier ad cannot count for this one.
        gAdMobRewardNum = 0;
        gAdsLoadingProgressDialog = ProgressDialog.show(cts,
                getString(R.string.label_reawrd_progress_title),
                getString(R.string.label_reawrd_progress_loading), true, false);
        // コンテンツに応じた年齢調整
        Bundle extras = new Bundle();
        // Limits served ad content to the "T" maturity rating.
        extras.putString("max_ad_content_rating", "T");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        RewardedAd.load(mainProgram.this, gAdMobRewardKeyword,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedAd = null;
                        gAdsLoadingProgressDialog.dismiss();
                        baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_reawrd_load_failure));
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        gAdsLoadingProgressDialog.dismiss();
                        // The ad is shown as soon as it loads, so the loading dialog must be
                        // dismissed first.
                        if (mRewardedAd != null) {
                            FullScreenContentCallback fullScreenContentCallback =
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // The ad object is single-use; it is dropped before
                                            // the reward is applied.
                                            mRewardedAd = null;
                                            if (gAdMobRewardNum > 0) {// 報酬ある場合
                                                afterRewardViewedProcess();
                                            } else {
                                                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_reawrd_no_finish));
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            mRewardedAd = null;
                                        }

                                        @Override
                                        public void onAdImpression() {
                                        }

                                        @Override
                                        public void onAdClicked() {
                                        }
                                    };
                            mRewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                            // 広告を表示します。
                            Activity activityContext = mainProgram.this;
                            mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // The earned amount is kept so the dismiss callback can tell a
                                    // finished view (above 0) from one closed early.
                                    gAdMobRewardNum = rewardItem.getAmount();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Applies the reward after the rewarded ad was watched.
     */
    private void afterRewardViewedProcess() {
        // Counts every completed reward view, whether the score went up or down.
        gAdMobRewardTotalCnt++;
        if (gSoundEnable == 1) {
            soundPool.play(soundPoolMap.get(4), 1, 1, 0, 0, 1);
        }
        // A non-negative gAddScore is added a second time and shown doubled; a negative one is
        // subtracted, which raises the score by its size, and the gain is shown as 0.
        if (gAddScore >= 0) {
            // Only this branch updates the maximum; the negative branch can raise gCurrentScore
            // without touching gMaxScore.
            gCurrentScore += gAddScore;
            if (gCurrentScore > gMaxScore) {
                gMaxScore = gCurrentScore;
            }
            // New score
            // 新スコア
            gTvAddScore.setText("" + gAddScore * 2);
            gTvNewScore.setText("" + gCurrentScore);

        } else {
            gCurrentScore -= gAddScore;
            gTvAddScore.setText("0");
            gTvNewScore.setText("" + gCurrentScore);
        }
        if (gRewardImage != null) {
            gRewardImage.setVisibility(View.GONE);
        }
        // Save high score
        savePreference();
    }

    /**
     * インタースティシャルAdを読み込みます。
     *
     * @param isShow show the ad as soon as it is loaded
     */
    private void loadInterstitialAd(boolean isShow) {
        // Kept in a field because the load callback reads it later to decide whether to show at
        // once.
        gShowAdsAfterLoadedFlag = isShow;
        if (gShowAdsAfterLoadedFlag) {
            gAdsLoadingProgressDialog = ProgressDialog.show(cts, getString(R.string.label_interstitial_progress_title), Html.fromHtml(getString(R.string.label_interstitial_progress_loading)), true, false);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mainProgram.this, getString(R.string.ads_interstitial_keyword), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(
                            new FullScreenContentCallback(){
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    mInterstitialAd = null;
                                    if (MyMusic.mp != null) {
                                        MyMusic.mp.start();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    mInterstitialAd = null;
                                    // Any failure to show still ends the activity, so game over
                                    // never hangs on an ad.
                                    GameOverProcessAfterShowAds();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    if (MyMusic.mp != null && MyMusic.mp.isPlaying()) {
                                        MyMusic.mp.pause();
                                    }
                                    // Stops the music check from resuming playback while the ad
                                    // covers the screen; the music resumes on dismiss.
                                    MyMusic.gAllowCheckMusicFlag = false;
                                    // Finishing starts as soon as the ad shows; music resumes in
                                    // the dismiss callback.
                                    GameOverProcessAfterShowAds();
                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                }

                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                }
                            });
                        // Without the flag the ad is only preloaded into mInterstitialAd for later
                        // use.
                        if (gShowAdsAfterLoadedFlag) {
                            if (gAdsLoadingProgressDialog != null) {
                                gAdsLoadingProgressDialog.dismiss();
                            }
                            mInterstitialAd.show(mainProgram.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        if (gAdsLoadingProgressDialog != null) {
                            gAdsLoadingProgressDialog.dismiss();
                        }
                        // A load failure also closes the activity, so a game-over ad never blocks
                        // exit.
                        GameOverProcessAfterShowAds();
                    }
            });
    }

    // Closes the activity without asking
    private void GameOverProcessAfterShowAds() {
        // Clearing the flag lets finish() proceed without the close confirmation.
        gAskCloseFlag[0] = false;
        this.finish();
    }

    // Next player, back to player 0 after player 3
    private int GetNextPlayer(int pNowPlayer) {
        int PlayerNum = pNowPlayer + 1;
        // Four seats, 0 to 3: 3 wraps to 0, so from 2 the next is 3 and from 3 the next is 0.
        return PlayerNum > 3 ? 0 : PlayerNum;
    }

    private void PlayerOnClickEvent() {
    }

    @SuppressLint("InflateParams")
    private void addToolbarLayoutOnAdMob(ViewGroup subject) {
    }

    /**
     * Adapter for choosing the point - 选择点数
     */
    private class setWhichPointGridAdapter extends BaseAdapter {

        public Object getItem(int pArg1) {
            return pArg1;
        }

        public long getItemId(int pArg0) {
            return pArg0;
        }

        public int getCount() {
            // Thirteen point choices; each position indexes gCardNumImage and becomes gSayCardNum,
            // so the array needs at least 13 entries.
            return 13;
        }

        @SuppressLint("InflateParams")
        public View getView(final int pPosition, View pConvertView, ViewGroup pParent) {
            ImageView iv = new ImageView(mainProgram.this);
            iv.setImageResource(gCardNumImage[pPosition]);
            iv.setBackgroundResource(R.drawable.home_button);
            // Five cells per row
            int size = (int) (((pxW * 600) - (pxW * 60)) / 5);
            iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A point may only be said once cards are picked, the same rule the throw
                    // button enforces.
                    if (gPickCards.size() == 0) {
                        baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_choose_cards_first));
                        return;
                    }
                    // Records the chosen point before throwing; the throw button reads
                    // gSayCardNum, and -1 there means no point chosen yet.
                    gSayCardNum = pPosition;
                    gWhichPointLayout.setVisibility(View.INVISIBLE);
                    gThrowCardsIcon.setVisibility(View.INVISIBLE);
                    gGetCardsIcon.setVisibility(View.INVISIBLE);
                    if (gPlayerVoiceFlag) {
                        // The voice plays only while the game is running, but the delayed throw is
                        // still scheduled and re-checks the flag itself.
                        if (gGameRunningFlag) {
                            gPlayerVoiceRunType = 0;
                            gVoicePlayType = gPlayerVoiceType[gPlayer];
                            PersonVoicePlay(0);
                        }
                        // The throw waits 200 ms after the voice starts, and is skipped if the
                        // game stopped in the meantime.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (gGameRunningFlag) {
                                    throwPage(gPlayer);
                                }
                            }
                        }, 200);
                    } else {
                        throwPage(gPlayer);
                    }
                }
            });
            return iv;
        }
    }

    /**
     * Shows the players' refusal lines and restarts the game.
     */
    private class refreshVoteProcessAsyncTask extends AsyncTask<Integer, Integer, String> {
        protected String doInBackground(Integer... params) {
            try {
                // The 250 ms pause keeps the refusal lines visible before the vote dialog closes.
                Thread.sleep(250);// 暂停（毫秒）
            } catch (InterruptedException ignore) {
            }
            return null;
        }

        protected void onPreExecute() {
            int[] s = {R.string.label_refresh_angry1, R.string.label_refresh_angry2,
                    R.string.label_refresh_angry3, R.string.label_refresh_angry4,
                    R.string.label_refresh_angry5, R.string.label_refresh_angry6,
                    R.string.label_refresh_angry7, R.string.label_refresh_angry8,
                    R.string.label_refresh_angry9, R.string.label_refresh_angry10,
                    R.string.label_refresh_angry11, R.string.label_refresh_angry12};
            // let player deny - ＰＬＡＹＥＲにＮＯ！を表明させる
            for (int i = 0; i < gVote.length; i++) {
                if (!gVote[i]) {
                    // Random index 0 to 11 into the twelve refusal lines; if s ever grows, the
                    // multiplier has to grow with it.
                    int index = (int) (Math.random() * 12.0d);
                    String denyVote = getString(s[index]);
                    TextView voText = gVoteDialogView.findViewById(gPlayerSayId[i]);
                    voText.setText(denyVote);
                }
            }
            System.gc();
            // The flag makes the restart start only once, even if several refresh tasks run.
            if (!gGameRefreshing) {
                gGameRefreshing = true;
                String RestartStr = getString(R.string.label_restart);
                myRestartAsyncTask Nrh = new myRestartAsyncTask(mainProgram.this, RestartStr);
                Nrh.execute();
            }
        }

        protected void onPostExecute(String result) {
            // ad has to still be the vote dialog here; opening another dialog first would close
            // that one instead.
            ad.dismiss();
            if (gSoundEnable == 1) {
                soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * Restarts the game behind a waiting dialog.
     */
    private class myRestartAsyncTask extends WaitingDialog {
        public myRestartAsyncTask(Activity pActivity, String pWaitStr) {
            super(pActivity, pWaitStr);
        }

        protected String doInBackground(String... params) {
            // All the work runs in onProgressUpdate, because the views may only be touched on the
            // UI thread.
            publishProgress();
            return null;
        }

        // UI thread
        protected void onProgressUpdate(String... values) {
            System.gc();
            // Restarting puts the whole main layout back before the game state resets.
            setContentView(mainLayout);

            pokerRestart();

            addAdMobLayout();
        }
    }
}
