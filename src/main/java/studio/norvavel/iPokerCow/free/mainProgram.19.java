package studio.norvavel.iPokerCow.free;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.util.Map;

import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

	//define gobal variable
	//AdMob
	private String gAdMobKeyword = null;			//設定廣告關鍵詞
	private String gAdMobKeywordUrl = "";			////設定廣告關鍵詞Url
	private int gAdMobWidth = 0;				//廣告寬度
	private int gScreenWidth;					//螢幕寬
	private float px = 1;
	
	//Player (first player equal 0)
	private int gPlayer;					//current player
	private int gStartScore;					//start score
	private int gMaxScore;						//max score
	private int gCurrentScore;					//current score
	
	//Map Page
	private int gPersonCardWidth;        
	private int gPersonCardHeight; 	
	private ImageView [] gPage; 			//map page image view instance
	private boolean [] gPageDisplay;			//page if display on screen
	/**
	 * gPageNum[player][slot] holds a card number whose view is gPage[card], or -1 once the card
	 * has left the table.
	 */
	private final int [] [] gPageNum;
	/**
	 * The number of cards each player still holds; it bounds the quartet scan.
	 */
	private final int [] gPageOrder;		//Cards left by the first, second, third, fourth person 
	
	/**
	 * Async tasks check this flag so they stop scheduling more work once it is false.
	 */
	private boolean gGameRunningFlag = false;	//the flag to stop running if app will end
	
	//AdMob
	private class getAdMobAsyncTask extends AsyncTask<Integer,Integer,String>{
	String vAdMobKeyword="";
		@Override
		protected String doInBackground(Integer... arg0) {
			
			// A keyword set in code is used before the one read from gAdMobKeywordUrl; with
			// neither, no ad is shown.
			if (gAdMobKeyword!=null && !gAdMobKeyword.equals(""))
					vAdMobKeyword=gAdMobKeyword;
			else if (!gAdMobKeywordUrl.equals("")){
				//Workaround to bypass the NetworkOnMainThreadException
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				//Read from Url
				vAdMobKeyword=Network.getContentFromHtml(gAdMobKeywordUrl,true).toString();
			}
			// The request flag is passed through as text, so onPostExecute can compare it with
			// "0".
			return String.valueOf(arg0[0]);
		}
		@Override
		protected void onPostExecute(String aKeyword) {
			// A fetched keyword containing "Error" stops the ad setup, so nothing is added to the
			// screen.
			if (vAdMobKeyword.indexOf("Error")>-1) return;
			//Content
			if (vAdMobKeyword!=null && !vAdMobKeyword.equals("")){
				//Keep the ad unit id
				gAdMobKeyword=vAdMobKeyword;
				//Create a layout
				LinearLayout vLinearLayout = new LinearLayout(mainProgram.this);
				vLinearLayout.setOrientation(LinearLayout.VERTICAL);
				vLinearLayout.setGravity(Gravity.BOTTOM);
				// Bottom padding keeps the ad above the bottom navigation bar.
				vLinearLayout.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);
				
				AdRequest vAdRequest=null;
				// Any flag other than "0" asks for non-personalized ads; both branches cap the ad
				// content rating at "T".
				if (aKeyword!=null && !aKeyword.equals("0")){
					//Request non-personalized ads
					Bundle extras = new Bundle();
					extras.putString("npa", "1");
					extras.putString("max_ad_content_rating","T");
					vAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras) .build();
				}
				else{
					Bundle extras = new Bundle();
					extras.putString("max_ad_content_rating","T");
					vAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras) .build();
				}
				
				AdView vAdView = new AdView(mainProgram.this);
				//Setting up the ad unit id
				vAdView.setAdUnitId(gAdMobKeyword);

				//Get screen width
				if (gAdMobWidth==0){
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					gAdMobWidth=(int)((float)gScreenWidth/metrics.density);
				}
				vAdView.setAdSize(new AdSize(gAdMobWidth,60));
				//Activate advertisements for the layout
				vAdView.loadAd(vAdRequest);
				//Insert the ad view into the layout
				vLinearLayout.addView(vAdView);

		        // The ad layout is added on top of the existing content view, not in place of it.
		        addContentView(vLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			}

		}
	}
	//Restore to the cloud storage to read data asynchronous processing
	private class backupGameInfoReadWaitingAsyncTask extends AsyncTask<Integer,Integer,String>{

		@Override
		protected String doInBackground(Integer... arg0) {
			// Polls once a second until both the saved game and the leaderboard have been read; if
			// either never finishes, this task never returns.
			while (!MyGameServices.gBackupReadArchieveFinished || !MyGameServices.gBackupReadLeaderboardFinished)
				try {Thread.sleep(1000);} catch (Exception err) {}
			
			return null;
		}

		@Override
		protected void onPostExecute(String aString){
			//New settings
			Toast.makeText(mainProgram.this, getString(R.string.message_play_services_readed),Toast.LENGTH_LONG).show();
			for (Map<String,String> vData:MyGameServices.gBackupList){
				if (vData.get("type").equals("leaderboard")){
					// Only the lowest seven digits of the leaderboard value are used as the score,
					// e.g. 12345678 gives 2345678.
					int vScore=Integer.parseInt(vData.get("val"))%10000000;
					if (vScore>=0) gCurrentScore=vScore;
					// The restored score is never below the starting score, and the maximum
					// follows it upward.
					if (gCurrentScore<gStartScore) gCurrentScore=gStartScore;
					if (gCurrentScore>gMaxScore) gMaxScore=gCurrentScore;
					// Unlocking depends only on the restored score, so a lower cloud score locks
					// the player again.
					if(gCurrentScore>=GameRule.gDefinePlayerAutoUnlockScore){
						GameRule.gDefinePlayerUnlocked = 1;
					}
					else GameRule.gDefinePlayerUnlocked = 0;
					showTitle();
				}
				else{
					// Each achievement id maps to one card look; any value other than "lock"
					// counts as unlocked.
					String vID = vData.get("id");
					if (vID.equals(getString(R.string.achievement)))			PokerCard.gCardTypeNightFlag[0]			=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_2)))		PokerCard.gCardTypeLight1Flag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_3)))		PokerCard.gCardTypeLight2Flag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_4)))		PokerCard.gCardTypeTaipei101Flag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_5)))		PokerCard.gCardTypeTowerFlag[0]			=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_6)))		PokerCard.gCardTypeBalloonFlag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_7)))		PokerCard.gCardTypeHotBalloonFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_8)))		PokerCard.gCardTypeBeachWaveFlag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_9)))		PokerCard.gCardTypeDubai01Flag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_10)))	PokerCard.gCardTypeDubai02Flag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_11)))	PokerCard.gCardTypeDubai03Flag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_12)))	PokerCard.gCardTypeCustomFlag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_13)))	PokerCard.gCardStyleFireFlag[0]			=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_14)))	PokerCard.gCardStyleSnowFlag[0]			=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_15)))	PokerCard.gCardStylePaperFlag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_16)))	PokerCard.gCardStyleMetalFlag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_17)))	PokerCard.gCardStyleBigLightFlag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_18)))	PokerCard.gCardStyleBubbleFlag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_19)))	PokerCard.gCardStyleSmallInlayFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_20)))	PokerCard.gCardStyleSmallLightFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_21)))	PokerCard.gCardStyleBeauty1Flag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_22)))	PokerCard.gCardStyleBeauty2Flag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_23)))	PokerCard.gCardStyleBeautyBig1Flag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_24)))	PokerCard.gCardStyleBeautyBig2Flag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_25)))	PokerCard.gCardNumBlackFlag[0]			=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_26)))	PokerCard.gCardNumGreenLightFlag[0]		=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_27)))	PokerCard.gCardNumBlackYellowLightFlag[0]=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_28)))	PokerCard.gCardNumBlackCyanLightFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_29)))	PokerCard.gCardNumBlackGreenLightFlag[0]=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_30)))	PokerCard.gCardNumBlueLightRomanFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_31)))	PokerCard.gCardNumPinkLightRomanFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_32)))	PokerCard.gCardNumBlueLightCandyFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_33)))	PokerCard.gCardNumPinkLightCandyFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_34)))	PokerCard.gCardNumBlueLightBitmapFlag[0]=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_35)))	PokerCard.gCardNumPinkLightBitmapFlag[0]=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_36)))	PokerCard.gCardNumBlueLightSugarFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
					else if (vID.equals(getString(R.string.achievement_37)))	PokerCard.gCardNumPinkLightSugarFlag[0]	=vData.get("val").equals("lock")? 0 : 1;
				}
			}
		}
	}
	
	//Map page asynchronous processing	
	private class PlayerMapPagesAsyncTask extends AsyncTask<Integer,Integer,String>{
		String vStatus="";
		int vPlayer,vIndex,vPickIndex=0,vAnimationTime=750;
		boolean vCurrentPlayerHaveThrowFlag;
		String vPlayStage;
		
		public PlayerMapPagesAsyncTask(int aPlayer,int aIndex,boolean aCurrentPlayerHaveThrowFlag,String aPlayStage) {
			vPlayer=aPlayer;
			vIndex=aIndex;
			vCurrentPlayerHaveThrowFlag=aCurrentPlayerHaveThrowFlag;
			vPlayStage=aPlayStage;
		}
		
		@Override
		protected void onPreExecute() {
			//react game preparation
			vPickIndex=vIndex;
			// Scans four consecutive slots starting at vPickIndex; the last start checked is
			// gPageOrder[vPlayer]-3, so the window vPickIndex+3 stays inside the player's cards.
			do {
				//find the cards that should be quartet, if found to add the animation
				if ((gPageNum[vPlayer][vPickIndex] % 13 == gPageNum[vPlayer][vPickIndex + 1] % 13)
						&& (gPageNum[vPlayer][vPickIndex] % 13 == gPageNum[vPlayer][vPickIndex + 2] % 13)
						&& (gPageNum[vPlayer][vPickIndex] % 13 == gPageNum[vPlayer][vPickIndex + 3] % 13)){
					// Player 0's cards are already face up, so only the other players' quartet
					// cards need their faces drawn before they fly off.
					if (vPlayer!=0){
						//update the images of the quartet cards
						for (int j=0;j<4;j++){
							setViewPokerCardBitmap(gPage[gPageNum[vPlayer][vPickIndex+j]],gPageNum[vPlayer][vPickIndex+j]/13,gPageNum[vPlayer][vPickIndex+j]%13,false);
							//mark as displayed
							gPageDisplay[gPageNum[vPlayer][vPickIndex+j]]=true;
						}
					}
					//Defines the animation of the quartet cards
					TranslateAnimation vAnim=null;
					// Each player sits on a different side of the screen, so the quartet slides
					// toward that player's edge; distances are scaled by px so they match the
					// screen density.
					switch (vPlayer){
						case 0:
							vAnim = new TranslateAnimation( Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,Animation.ABSOLUTE,-120*px);
							break;
						case 1:
							vAnim = new TranslateAnimation( Animation.ABSOLUTE, 0,Animation.ABSOLUTE,-80*px,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0);
							break;
						case 2:
							vAnim = new TranslateAnimation( Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,Animation.ABSOLUTE,100*px);
							break;
						case 3:
							vAnim = new TranslateAnimation( Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 80*px,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0);
							break;
						default:
							vAnim = new TranslateAnimation( Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0);
							break;
					}
					vAnim.setDuration(vAnimationTime);
		            vAnim.setRepeatCount(0);
		            
		            gPage[gPageNum[vPlayer][vPickIndex]].setAnimation(vAnim);
		            gPage[gPageNum[vPlayer][vPickIndex+1]].setAnimation(vAnim);
		            gPage[gPageNum[vPlayer][vPickIndex+2]].setAnimation(vAnim);
		            gPage[gPageNum[vPlayer][vPickIndex+3]].setAnimation(vAnim);
		            vAnim.startNow();
					
					// "ani" tells doInBackground to wait out the animation and onPostExecute to
					// remove the four cards; the loop breaks so only one quartet is handled per
					// task.
					vStatus="ani";
					vCurrentPlayerHaveThrowFlag=true;
					//End the animation determines whether a quartet card can jump out of the loop 						
					break;
				}
				//determine pages to continue to execute the event if at least one
				if (++vPickIndex>gPageOrder[vPlayer]-3)
					vStatus="end";
				else
					vStatus="add";
				//determine if that should end right now
			} while (gGameRunningFlag && vStatus.equals("add"));
		}

		@Override
		protected String doInBackground(Integer... intParam) {
			// Waits 50 ms less than the animation, so with vAnimationTime 750 the sleep is 700 ms
			// and the cards are removed just before the animation ends.
			try {Thread.sleep(vStatus.equals("ani") ? vAnimationTime-50 : 0);} catch (Exception err) {}
			return null;
		}

		@Override
		protected void onPostExecute(String aString) {
			//determine if that should end right now
			if(!gGameRunningFlag) return;
			//If vStatus==ani the quartet cards are moved off screen and their slots are cleared
			if (vStatus.equals("ani") && vPickIndex!=-1){
				for (int j=0;j<4;j++){
					// A slot already at -1 has no view; indexing gPage with -1 would throw.
					if (gPageNum[vPlayer][vPickIndex+j]!=-1){
						gPage[gPageNum[vPlayer][vPickIndex+j]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gScreenWidth+10, 1));
						gPage[gPageNum[vPlayer][vPickIndex+j]].setVisibility(View.GONE);
						gPageNum[vPlayer][vPickIndex+j]=-1;
					}
				}
				// Skips the four cleared slots so the next task resumes scanning at the first card
				// after the quartet.
				vPickIndex+=4;
			}
			//continue to execute
			if (vPickIndex<=gPageOrder[vPlayer]-3){
				(new PlayerMapPagesAsyncTask(vPlayer,vPickIndex,vCurrentPlayerHaveThrowFlag,vPlayStage)).execute();
			}
			//end the reading and proceed to the appropriate behavior
			else{
				PlayerMapPageEnd(vPlayer,vCurrentPlayerHaveThrowFlag,vPlayStage);
			}
		}
		
	}

	private class ComputerPlayAsyncTask extends AsyncTask<Integer,Integer,String>{

		@Override
		protected String doInBackground(Integer... params) {
			// The delay in ms comes from the first execute argument, so callers must pass one.
			try {Thread.sleep(params[0]);} catch (Exception err) {}
			return null;
		}
		@Override
		protected void onPostExecute(String aString) {
			//Determine the function should execute
			if (gPlayer>0)
				computerPlay(gPlayer);
		}
	}

}
