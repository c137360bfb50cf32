package studio.norvavel.iPokerCow.free;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.HashMap;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

	private int gTitleHeight;
	private ImageView[] gPage;
	private int gPersonCardWidth;
	private int gPersonCardHeight;
	private ImageView gCurrentPlayerArrow;
	
	private int gAdMobNotShowScore;
	
	private String gAppName = null;
	private int gVersion = 1;
	private String gPreferenceDB = null;
	private String gAdMobKeyword = null;

	private final int gPageOrder[] = new int[4];
	private int gWinner;
	private boolean gGameRefreshing = false;
	private int gAddScore;
	private TextView gTvAddScore;
	private TextView gTvNewScore;

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private ImageView gRewardImage;

	private Bitmap[] gFaceBitmap;
	
	private int gScreenWidth;
	private int gAvailableHeight;

	private float px = (float) 1.0;

	//背景圖片類別
	private int gBackgroundType;
	//背景圖片顏色
	private final int[] gBackgroundAlpha = new int[2];
	private final int[] gBackgroundAlphaMarkColor = new int[2];
	
	//-----------------------------------------
	//Preference Items
	private int gMusicType;
	private int gSoundEnable;
	private boolean gPlayerVoiceFlag;
	private boolean gAppTestMode;
	private boolean gAppPayment;
	private int gSnowEnable;
	private int gSnowAutoStartYear;
	private int gChineseNewYearAutoStartYear;
	private int gSwitchAnimator;
	private int gAdsCoverType;
	
	private int gStartScore;
	private int gMaxScore;
	private int gCurrentScore;

	private class myRestartAsyncTask extends WaitingDialog{
		public myRestartAsyncTask(Activity activity, String supplyAPIString) {
			super(activity, supplyAPIString);
		}
		@Override
		protected String doInBackground(String... params) {
			// The work is sent to onProgressUpdate because it changes views, and that callback
			// runs on the UI thread.
			publishProgress();
			return null;
		}
        @Override
        protected void onProgressUpdate(String... progress) {
			System.gc();			
			setContentView(mainLayout);
			pokerRestart();
			//設置接下來的廣告板版 發起AdMob
			addAdMobLayout();
        }		
	}
	
	/*遊戲結束*/
	private void gameOver(){
		int i;		
		// Hides all 53 card views, indexes 0 to 52; gPage must hold at least 53 entries.
		for(i=0; i<=52; i++){
			gPage[i].setVisibility(View.GONE);
		}
		RelativeLayout styleLayout = (RelativeLayout)findViewById(R.id.cardsStyleLayout);
		styleLayout.setVisibility(View.INVISIBLE);		
		gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
		
		PickCardsDataZero();	//將切好牌的數值歸零
		
		LinearLayout gameOverLayout = new LinearLayout(this);
		gameOverLayout.setBackgroundColor(0xeaffffff);
		gameOverLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout rlayout = new RelativeLayout(this);
		LinearLayout llayout = new LinearLayout(this);
		llayout.setOrientation(LinearLayout.VERTICAL);
		int size0 = (int) (gPersonCardWidth/2.0f);
		int size = (int) (gPersonCardWidth/4.0f);
		int fontsize1 = size*2;
		int fontsize2 = size*3;
		ImageView[] img = new ImageView[4];
		TextView[] tv = new TextView[5];
		// gPageOrder holds each player's remaining-card index, so a value v means v+1 cards left;
		// min starts above any real value so the first player always sets it.
		int min = 1000;
		int max = 0;
		int winner = 0;
		int loser = 0;
		// Scans players 3 down to 0; the "<=" makes the lowest-indexed player win a tie on fewest
		// cards left, while the strict ">" makes the highest-indexed player the loser on a tie for
		// most.
		for(i=3; i>=0; i--){
			if(gPageOrder[i]<=min){
				min = gPageOrder[i];
				winner = i;
			}
			if(gPageOrder[i]>max){
				max = gPageOrder[i];
				loser = i;
			}
		}
		
		//排列顯示順序
		int[] k0 = {1, 2, 3, 0};
		// Faces are drawn in the order 1, 2, 3, then 0, so player 0 appears in the bottom row; the
		// text array tv is filled by row, not by player.
		for(i=0; i<4; i++){
			img[k0[i]] = new ImageView(this);
			if(k0[i]>0){
				img[k0[i]].setImageBitmap(gFaceBitmap[k0[i]]);
			}else{
				img[k0[i]].setImageResource(R.drawable.person_face2);
				if(loser==0){
					img[k0[i]].setImageResource(R.drawable.person_face3);
				}
				if(winner==0){
					img[k0[i]].setImageResource(R.drawable.person_face6);
				}
			}
			rlayout.addView(img[k0[i]], 
			ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardWidth, 10, size0+10 + (gPersonCardHeight+10)*i));
			tv[i] = new TextView(this);
			tv[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
			if(k0[i]==winner){
				gWinner = winner;
				tv[i].setText(getString(R.string.winner));

			}else{
				// Each other player's line shows cards left and the penalty at 5 points per card;
				// for example gPageOrder 3 prints 4 cards and 5x4=20.
				tv[i].setText("剩 " + (gPageOrder[k0[i]] + 1) + " 張：" + "5x"+(gPageOrder[k0[i]] + 1)+"="+((gPageOrder[k0[i]] + 1)*5));
			}
			if(k0[i]==0){
				if(winner==0){
					tv[i].setTextColor(0xff0000ff);
				}else{
					tv[i].setTextColor(0xffff0000);
				}
			}else{
				tv[i].setTextColor(0xff888888);
			}
			rlayout.addView(tv[i], 
					ViewProcess.setRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gPersonCardWidth, gPersonCardWidth+20, size0+10 + (gPersonCardHeight+10)*i));
		}				

		gameOverLayout.addView(rlayout);
		tv[4] = new TextView(this);
		tv[4].setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
		tv[4].setText(" ");
		llayout.addView(tv[4]);
		gAddScore = 0;
		//最終分數
		if(winner==0){
			int plus = 0;
			TextView ftv = new TextView(this);
			ftv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			ftv.setTextColor(0xff888888);
			String score = "  ";
			// Only when player 0 wins: it collects 5 points per card left from players 1 to 3; for
			// example 2, 0 and 4 give 15 + 5 + 25 = 45.
			for(i=1; i<=3; i++){
				plus = (5 * (gPageOrder[i] + 1));
				gAddScore = gAddScore + plus;
				if(i!=3){
					score = score + plus + " + ";
				}else{
					score = score + plus + " = ";
				}
			}
			score = score + gAddScore;
			ftv.setText(score);
			llayout.addView(ftv);
		}else{
			TextView ftv = new TextView(this);
			ftv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			ftv.setTextColor(0xff888888);
			ftv.setText(" ");
			llayout.addView(ftv);
			// When player 0 loses, the loss is 5 times gPageOrder[0], not 5 times cards left; for
			// example gPageOrder 3 subtracts 15.
			gAddScore = gAddScore - 5 * gPageOrder[0];
		}
		// The best score is updated from the sum before the floor below is applied, so a reset to
		// the start score never counts as a new best.
		if(gCurrentScore+gAddScore>gMaxScore){
			gMaxScore = gCurrentScore+gAddScore; 
		}
		
		LinearLayout scoreLayout = new LinearLayout(this);
		scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView stv = new TextView(this);
		stv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
		stv.setTextColor((gAddScore>=0)?0xff5555ff:0xffff5555);
		stv.setText(" " + gCurrentScore);
		scoreLayout.addView(stv);
		stv = new TextView(this);
		stv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
		stv.setText((gAddScore>=0)?"+":"-");
		scoreLayout.addView(stv);
		gTvAddScore = new TextView(this);
		gTvAddScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
		gTvAddScore.setTextColor((gAddScore>=0)?0xff5555ff:0xffff5555);
		gTvAddScore.setText(""+Math.abs(gAddScore));
		scoreLayout.addView(gTvAddScore);
		stv = new TextView(this);
		stv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
		stv.setText("=");
		scoreLayout.addView(stv);
		// gCurrentScore changes here, after the old value was drawn and before the new total; the
		// views above show the score before the round.
		gCurrentScore+=gAddScore;
		gTvNewScore = new TextView(this);
		gTvNewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
		gTvNewScore.setTextColor((gAddScore>=0)?0xff5555ff:0xffff5555);
		gTvNewScore.setText(""+(gCurrentScore));
		scoreLayout.addView(gTvNewScore);
		llayout.addView(scoreLayout);
		gameOverLayout.addView(llayout);
		boolean enoughScore = true;
		//剩餘分數不足start score時自動打回 start score
		if(gCurrentScore < gStartScore){
			enoughScore = false;
			LinearLayout enoughScoreLayout = new LinearLayout(this);
			enoughScoreLayout.setOrientation(LinearLayout.HORIZONTAL);			 
			TextView estv = new TextView(this);
			estv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
			estv.setTextColor(0xffff5555);
			estv.setText("" + gCurrentScore);
			enoughScoreLayout.addView(estv);
			estv = new TextView(this);
			estv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
			estv.setText("+");
			enoughScoreLayout.addView(estv);
			estv = new TextView(this);
			estv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
			estv.setTextColor(0xffff5555);
			estv.setText("" + (gStartScore - gCurrentScore));
			enoughScoreLayout.addView(estv);
			estv = new TextView(this);
			estv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
			estv.setText("=");
			enoughScoreLayout.addView(estv);
			// Reset after the old total and the shortfall are drawn, so the row reads old +
			// shortfall = start score.
			gCurrentScore = gStartScore;
			estv = new TextView(this);
			estv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
			estv.setTextColor(0xffff5555);
			estv.setText(gCurrentScore + " (" + getString(R.string.label_least_min_score) + ")");
			enoughScoreLayout.addView(estv);
			gameOverLayout.addView(enoughScoreLayout);
		}

		//解禁神秘玩家
		if(gCurrentScore>=GameRule.gDefinePlayerAutoUnlockScore){
			GameRule.gDefinePlayerUnlocked = 1; 
		}else{
			GameRule.gDefinePlayerUnlocked = 0;
		}
		
		LinearLayout allLayout = new LinearLayout(this);
		allLayout.setBackgroundColor(0x33ffffff);
		allLayout.setPadding(0,0,(int)(8*px),0);
		allLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		//輸分且分數足夠時顯示獎勵按鈕
		if(gAddScore<0 && enoughScore){
			gRewardImage = new ImageView(this);
			gRewardImage.setBackgroundResource(R.drawable.reward_button);
			gRewardImage.setImageResource((gAddScore>=0)?R.drawable.reward_x2:R.drawable.reward_0);
			gRewardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OpenAskShowRewardDialog();
				}
			});
			allLayout.addView(gRewardImage, (int)(90*px+20*px), (int)(50*px));
		}
		final Button runAgain = new Button(this);
		runAgain.setBackgroundColor(0x00ffffff);
		runAgain.setTextColor(0x55000000);
		runAgain.setText(getString(R.string.button_reset));
		runAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize2);
		runAgain.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		runAgain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				restartFromGameOver();
			}
		});		
		allLayout.addView(runAgain);				
		// Tapping anywhere on the overlay restarts, the same as the reset button.
		allLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				restartFromGameOver();
			}			
		});
		// Both overlays span the available height plus the cutout height so they also cover the
		// area under a display cutout.
		addContentView(gameOverLayout, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight + baseModel.gCutoutHeight));
		addContentView(allLayout, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight + baseModel.gCutoutHeight));
		// Saved last so the changed current and best scores are both stored.
		savePreference();
	}

	private void restartFromGameOver(){
		System.gc();
		if(gSoundEnable==1)
		soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
		
		// gGameRefreshing stops a second restart task while one is running; it is only set here,
		// so the code that clears it must run before another restart can start.
		if(!gGameRefreshing){
			gGameRefreshing = true;
			new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart)).execute();
		}
	}


	private void getDefault(){
		Intent intent = getIntent();
		gAdMobKeyword = intent.getStringExtra("admobKeyword");
		gAppTestMode = intent.getBooleanExtra("appTestMode", false);
		gAppPayment = intent.getBooleanExtra("appPayment", false);
		gAdMobNotShowScore = intent.getIntExtra("admobNotShowScore", -1);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// px is the pixel size of 1 dp, used to scale the fixed sizes in this screen.
		px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
		gTitleHeight = (int) (25*px);
		// Drops the last package segment, then keeps the segment before it;
		// "studio.norvavel.iPokerCow.free" gives "iPokerCow".
		gAppName = getPackageName().substring(0, getPackageName().lastIndexOf("."));
		gAppName = gAppName.substring(gAppName.lastIndexOf(".")+1);
		// If the version lookup fails, gVersion stays 1.
		try{
			gVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		}catch(Exception e){}		
		gPreferenceDB = "appuser_" + gAppName;
		
		gMusicType = intent.getIntExtra("musicType", 2);
		gSoundEnable = intent.getIntExtra("soundEnable", 0);
		gPlayerVoiceFlag = (intent.getIntExtra("voiceEnable", 0)==1)?true:false;
		gSnowEnable = intent.getIntExtra("snowEnable", 0);
		gSnowAutoStartYear = intent.getIntExtra("snowStartYear", 2012);
		gChineseNewYearAutoStartYear = intent.getIntExtra("chNewYearStartYear", 2012);
		gSwitchAnimator = intent.getIntExtra("switchAnimator", 0);
		gAdsCoverType = intent.getIntExtra("coverAdsType", 0);		
		gBackgroundType = intent.getIntExtra("backgroundType", 1);
		// Only index 0 of the two background arrays is read from the intent.
		gBackgroundAlpha[0] = intent.getIntExtra("backgroundAlpha", 180);
		gBackgroundAlphaMarkColor[0] = intent.getIntExtra("backgroundAlphaMarkColor", 1);
	}
	
}
