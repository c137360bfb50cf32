package studio.norvavel.iPokerCow.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;

public class mainProgram extends Activity implements View.OnClickListener{

    // mainly context
    private ContextThemeWrapper cts;  // 對話框 v3

    // google play
	private int gCurrentScore = 0;

	private int gThrowSpeed;    // 出牌喊牌的速度設定（毫秒）

    // AlertDialog
    private AlertDialog ad ;

    private ExecutorService TASK_EXECUTOR;

    /**
     * Shows a seven-step slider for the throw-and-call speed. Steps 0..6 map to 100, 300, 500,
     * 750, 1000, 1500 and 2000 ms. The new value is committed only when OK is pressed.
     */
    private void  myThrowSpeed()
    {
    	// A gThrowSpeed that is not one of the seven listed values leaves the slider at step 2
    	// (0.5 second), while the label below still shows the real value, e.g. 1200 ms gives step
    	// 2 but "1.2 sec".
    	int myProgress = 2; //default 0.5 second
    	
    	// 轉換出繼桿值
        switch (gThrowSpeed) {
        	case 100 : myProgress = 0;
    			break;
        	case 300 : myProgress = 1;
    			break;
        	case 500 : myProgress = 2;
				break;
        	case 750 : myProgress = 3;
    			break;
        	case 1000 : myProgress = 4;
				break;
        	case 1500 : myProgress = 5;
    			break;
        	case 2000 : myProgress = 6;
				break;

        default:
            break;
        }

    	LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.choose_speed,null);

		final TextView speedNum = (TextView) view.findViewById(R.id.speedNum);
		// Float division gives seconds with a fraction, e.g. 750 ms shows as "0.75 sec"; integer
		// division would show "0 sec".
		speedNum.setText(gThrowSpeed/1000f + " sec");

		final SeekBar sb = (SeekBar) view.findViewById(R.id.seekBar1);
		sb.setProgress(myProgress);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
            }

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
            }

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// A progress outside 0..6 leaves this at 500, so the label would read "0.5 sec"
				// even though OK would keep the old speed.
				int myThrowSpeed = 500;
		    	
		    	// 轉換出繼桿值
		        switch (progress) {
		        	case 0 : myThrowSpeed = 100;
		    			break;
		        	case 1 : myThrowSpeed = 300;
		    			break;
		        	case 2 : myThrowSpeed = 500;
	    				break;
		        	case 3 : myThrowSpeed = 750;
		    			break;
		        	case 4 : myThrowSpeed = 1000;
	    				break;
		        	case 5 : myThrowSpeed = 1500;
		    			break;
		        	case 6 : myThrowSpeed = 2000;
	    				break;
		        default:
		            break;
		        }
				
				speedNum.setText(myThrowSpeed/1000f + " sec");
			}
			
		});
		
		android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_speed))
				.setView(view)
				.setPositiveButton(getString(R.string.button_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int id) 
					{
						// 未知的進度值則保留原設定
						int newThrowSpeed = gThrowSpeed;
				    	
				    	// 轉換出繼桿值
				        switch (sb.getProgress()) {
				        	case 0 : newThrowSpeed = 100;
				    			break;
				        	case 1 : newThrowSpeed = 300;
				    			break;
				        	case 2 : newThrowSpeed = 500;
		    					break;
				        	case 3 : newThrowSpeed = 750;
				    			break;
				        	case 4 : newThrowSpeed = 1000;
		    					break;
				        	case 5 : newThrowSpeed = 1500;
				    			break;
				        	case 6 : newThrowSpeed = 2000;
		    					break;
				        default:
				            break;
				        }
				        
						// This is the only place gThrowSpeed changes in this dialog; moving the
						// slider alone only updates the label, and Cancel leaves the setting as it
						// was.
						gThrowSpeed = newThrowSpeed;
					}
				})
				.setNegativeButton(getString(R.string.button_cancel),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,final int which) {
					}
				})
                .create();

        // The animation style is set on the created dialog before show(), so it applies to the
        // opening animation too.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		dialog.show();
    }
    // show leader board
    private void ShowLeaderboard()
    {
        // The score is submitted to this leaderboard before it is shown; gCurrentScore starts at 0
        // until something else sets it.
        String leaderboardID = getString(R.string.leaderboard);
        String actionText = getString(R.string.app_name);
        MyGameServices.SubmitScoreAndShowLeaderboard(this, cts, leaderboardID, actionText, gCurrentScore);

    }
	
	/* =========== Game Backup  ============= */

    private void myBackupGameInfo()
    {
        /* get the backup layout */
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.game_backup,null);

        LinearLayout gameBackupSave = (LinearLayout) view.findViewById(R.id.gameBackupSave);
        gameBackupSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 寫入其他資料
                List<String> gameListInfo = new ArrayList<String>();
                MyGameServices.addBackupInfo(gameListInfo, "leaderboard",
                        getString(R.string.leaderboard_2), gCurrentScore + "");
                // The type tag "archieve" is passed as it stands; a reader that matches on the tag
                // must use the same spelling.
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement), PokerCard.gCardTypeNightFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_2), PokerCard.gCardTypeLight1Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_3), PokerCard.gCardTypeLight2Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_4), PokerCard.gCardTypeTaipei101Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_5), PokerCard.gCardTypeTowerFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_6), PokerCard.gCardTypeBalloonFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_7), PokerCard.gCardTypeHotBalloonFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_8), PokerCard.gCardTypeBeachWaveFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_9), PokerCard.gCardTypeDubai01Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_10), PokerCard.gCardTypeDubai02Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_11), PokerCard.gCardTypeDubai03Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_12), PokerCard.gCardTypeCustomFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_13), PokerCard.gCardStyleFireFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_14), PokerCard.gCardStyleSnowFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_15), PokerCard.gCardStylePaperFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_16), PokerCard.gCardStyleMetalFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_17), PokerCard.gCardStyleBigLightFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_18), PokerCard.gCardStyleBubbleFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_19), PokerCard.gCardStyleSmallInlayFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_20), PokerCard.gCardStyleSmallLightFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_21), PokerCard.gCardStyleBeauty1Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_22), PokerCard.gCardStyleBeauty2Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_23), PokerCard.gCardStyleBeautyBig1Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_24), PokerCard.gCardStyleBeautyBig2Flag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_25), PokerCard.gCardNumBlackFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_26), PokerCard.gCardNumGreenLightFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_27), PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_28), PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_29), PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_30), PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_31), PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_32), PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_33), PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_34), PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_35), PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_36), PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? "lock":"unlock" );
                MyGameServices.addBackupInfo(gameListInfo, "archieve",
                        getString(R.string.achievement_37), PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? "lock":"unlock" );

                // ad is assigned further down in this method, but this listener only runs after
                // the dialog has been shown, so ad is already set by then.
                MyGameServices.backupGameInfoSave(mainProgram.this, cts, gameListInfo);
                ad.dismiss();
            }
        } );

        LinearLayout gameBackupRead = (LinearLayout) view.findViewById(R.id.gameBackupRead);
        gameBackupRead.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the leaderboard_2 key is requested on read, so unlock flags are written on
                // save but not restored here.
                List<String> keyList = new ArrayList<String>();
                keyList.add(getString(R.string.leaderboard_2));

                // The read is started before the waiting task is launched, so the task has a
                // request to wait on; the task runs on TASK_EXECUTOR rather than the default
                // serial executor.
                MyGameServices.backupGameInfoRead(mainProgram.this, cts, keyList);

                // 背景等待讀取結果
                new backupGameInfoReadWaitingAsyncTask()
                        .executeOnExecutor(TASK_EXECUTOR, new Integer[]{0});

                // Dismissing right after launching does not cancel the background read; its result
                // is handled by the waiting task.
                ad.dismiss();
            }
        } );

        // The dialog is kept in the ad field so the two row listeners above can dismiss it after
        // their action.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.label_backup_game))
                .setView(view)
                .setPositiveButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        }).create();
        // The window animation is set before show() so it also covers the opening of the dialog.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }
    /* =========== Game Backup End  ============= */


    private void  ShowGameRuleMessage()
    {
        // Shows the game rules as HTML formatted by Html.fromHtml. The text is written inline
        // rather than taken from string resources, so it is not localized.
        new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.label_game_rule_desc))
                .setMessage(Html.fromHtml("<b>"+ "規則說明，如下：" + "</b><br>"+
                        "<br><b> <font color='#FF0000'>" + "棄牌：" + "</font></b><br><br>"+
                        "<b>1)</b> " + "遊戲一開始，每個人的【<font color='#0000FF'>手牌</font>】中，將【<font color='#0000FF'>4 張相同數字的牌</font>】丟棄之。" + "<br>"+
                        "<br><b> <font color='#FF0000'>" + "出牌與喊牌：" + "</font></b><br><br>" +
                        "<b>2)</b> " + "先選擇手牌中任意張數（<font color='#0000FF'>1～3 張</font>）的牌（可以不用相同的數字），然後【<font color='#0000FF'>蓋牌</font>】丟出來，然後【<font color='#0000FF'>喊幾張某數字牌</font>】（如：2 張 A），而喊的數字，可以跟丟牌的數字不相同。"  + "<br>"+
                        "<br><b>3)</b> " + "換【<font color='#0000FF'>下一位玩家</font>】，可以接著【<font color='#0000FF'>出牌喊牌</font>（喊牌數字必須與上一位玩家相同）】或【<font color='#0000FF'>抓牌</font>】。"  + "<br>"+
                        "<br><b> <font color='#FF0000'>" + "抓牌：" + "</font></b><br><br>" +
                        "<b>4)</b> " + "玩家若覺得上一位玩家【<font color='#0000FF'>丟出來的牌與喊的牌不相同</font>】，則可以【<font color='#0000FF'>抓牌</font>】。"  + "<br>"+
                        "<br><b>5)</b> " + "若【<font color='#0000FF'>抓對</font>】了，則【桌面上所有蓋的牌】，都加入到【<font color='#0000FF'>上一位吹牛的玩家</font>】手牌中。"  + "<br>"+
                        "<br><b>6)</b> " + "若【<font color='#0000FF'>抓錯</font>】了，則【桌面上所有蓋的牌】，都加入到【<font color='#0000FF'>喊抓牌的玩家</font>】手牌中。"  + "<br>"+
                        "<br><b> <font color='#FF0000'>" + "贏家：" + "</font></b><br><br>" +
                        "<b>7)</b> " + "最先把【<font color='#0000FF'>手牌全丟完</font>】的玩家，就是贏家。"  + "<br>"+
                        "" ))
                .setPositiveButton(getString(R.string.button_understand),
                        new DialogInterface.OnClickListener() {
                            // No action is needed here; the builder dismisses the dialog when the
                            // button is pressed.
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        }).show();
    }

}
