package studio.norvavel.iPokerCow.free;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {
	
	private String gAppName = null;
	private int gVersion = 1;
	private String gPreferenceDB = null;
	private String gAdMobKeyword = null;
	private String gAdMobKeywordDate = null;
	private String gAdMobKeywordUrl = "";
	private int gAdMobInterstitialShowFlag = 0;
	private int gAdMobWidth = 0;
	private int gScreenWidth, gScreenHeight, gTitleHeight, gAdMobHeight, gAvailableWidth , gAvailableHeight ;
	private int gAdMobNotShowScore;
	private boolean gAppPayment;
	private boolean gAppTestMode;
	private float px = 1.0f;
	private float pxW = 1.0f;
	private float pxH = 1.0f;
	private int g_time = 0;
	private final int gFreeLimitTime = 99999;
	private final int[] gBackgroundAlpha = {180};
	private final int[] gBackgroundAlphaMarkColor = {1};
	
	private int gMusicType = 2;
	private SnowEffect se = null;
	private SakuraEffect sakuraView = null;
	private int gSnowEnable = 0;
	private int gSnowAutoStartYear = 2012;
	private int gChineseNewYearAutoStartYear = 2012;
	private int gSwitchAnimator = 1;
	private int gAdsCoverType = 0;
	private final boolean[] gAskCloseFlag = {true};
	/**
	 * Wraps this activity in the Holo Light theme, presumably for dialogs created with cts.
	 */
	private ContextThemeWrapper cts = new ContextThemeWrapper( this, android.R.style.Theme_Holo_Light );	
	private String gAdMobRewardKeyword = null;
	private int gAdMobRewardNum = 0;
	private int gAdMobRewardTotalCnt = 0;
	private ProgressDialog gAdsLoadingProgressDialog = null;
	private int gStartScore = 100;
	private int gMaxScore = 100;
	private int gCurrentScore = 100;
	private int gAddScore = 0;
	private TextView gTvAddScore = null;
	private TextView gTvNewScore = null;

	
	private static final int SOUND_COUNT = 5;
	
	private int gClickPlayerId;
	private int gPlayer;
	private List<Integer> gPageCustomSeqList=new ArrayList<Integer>(); //自行訂義牌型順序 	
	private int gPageCustomType=0; 
	private boolean gFirstOomError=true; 
	/**
	 * There are 4 players. Each holds at most 39 cards, with gPageOrder giving each hand's current
	 * count.
	 */
	private final int[][] gPageNum = new int[4][39]; //每一組玩家之牌
	private final int[] gPageOrder = new int[4]; //每一組玩家有幾張牌
	private int gSayCardNum = -1; //猜幾點
	private List<Integer> gPickCards=new ArrayList<Integer>(); //拿掉的牌 	
	private List<Integer> gActualThrowCards=new ArrayList<Integer>(); //每一回合實際拿掉的最後一張牌 	
	private List<Integer> gActualThrowTotalCards=new ArrayList<Integer>(); //所有回合實際拿掉的最後一張牌 	
	private final int[] gCardNumImage={
			R.drawable.poker_a, 	R.drawable.poker_2,		R.drawable.poker_3,		R.drawable.poker_4,
	        R.drawable.poker_5,	R.drawable.poker_6,		R.drawable.poker_7,		R.drawable.poker_8,
	        R.drawable.poker_9,	R.drawable.poker_10,	R.drawable.poker_j,		R.drawable.poker_q,
	        R.drawable.poker_k
	    };
	private final int[] gCardPagesImage={
			-1, 	R.drawable.num_1,		R.drawable.num_2,		R.drawable.num_3
	    };	 

	private ImageView gThrowCardsIcon,gGetCardsIcon,gCurrentPlayerArrow,gRewardImage=null;
	private boolean gGetLastCardsFlag=true,gIsLastCardsFlag=false,gSayRight=true,gShowCheckGetCardResultFlag=true;
	private final String[][] gGetPlayerSay = {
			{"\u6293\u5c0d\u4e86", "\u731c\u5c0d\u4e86", "\u88ab\u6211\u6293\u5230\u4e86", "\u54c8\u54c8", "Ya !!"},
			{"\u6293\u932f\u4e86", "\u731c\u932f\u4e86", "\u54c7\u7d2f, \u932f\u4e86", "\u54c7\u7d2f"}
		};
	private final String[][] gThrowPlayerSay = {
			{"\u54ce, \u88ab\u6293\u5230\u4e86", "\u54ce", "\u771f\u5012\u6963", "\u600e\u6703\u88ab\u6293\u5462", "\u54c7\u7d2f, \u88ab\u6293\u5230", "\u54c7\u7d2f"},
			{"\u54c8\u54c8", "\u6293\u932f\u4e86\u5594", "Ya !!", "\u4e0d\u8981\u96a8\u4fbf\u4e82\u6293"}
		};
	private final String[] gGetResultSay = {
			"\u3010xxx\u3011\u6293\u5c0d\u4e86\uff0c\n\u684c\u9762\u4e0a\u6240\u6709\u724c\u6b78\u3010yyy\u3011\uff0c\n\u3010yyy\u3011\u6709\u56db\u5f35\u76f8\u540c\u6578\u5b57\u724c\u5247\u4e1f\u68c4\u4e4b\uff0c\n\u4e14\u7531\u3010xxx\u3011\u7e7c\u7e8c\u51fa\u724c\u3002",
			"\u3010xxx\u3011\u6293\u932f\u4e86\uff0c\n\u684c\u9762\u4e0a\u6240\u6709\u724c\u6b78\u3010xxx\u3011\uff0c\n\u3010xxx\u3011\u6709\u56db\u5f35\u76f8\u540c\u6578\u5b57\u724c\u5247\u4e1f\u68c4\u4e4b\uff0c\n\u4e14\u7531\u3010yyy\u3011\u7e7c\u7e8c\u51fa\u724c\u3002"
		};
	private int gWinner=-1;
	private int gAILevel=1;
	private int gAILevelShow=1;
	private final int gAILevelInterval=1000;
	/**
	 * Each row is one AI level, and each row has 11 entries.
	 */
	private final int[][] gAILevelPagenum={
			{5, 4, 10, 7, 8, 6, 7, 6, 7, 6, 1}, {5, 4, 9, 6, 7, 5, 6, 5, 6, 5, 2},
			{5, 3, 8, 5, 6, 4, 5, 4, 5, 4, 2}, {5, 3, 7, 4, 5, 3, 4, 3, 4, 3, 3},
			{5, 2, 6, 3, 4, 2, 3, 2, 3, 2, 3}
		};
	private String[] gPlayerName={"", "", "", ""};
	private boolean[] gPlayerCustomImageFlag={false, false, false, false};
	private int[] gPlayerVoiceType={0, 5, 1, 4};
	/**
	 * Voice prefixes are indexed by the values in gPlayerVoiceType, which must stay between 0 and
	 * 6.
	 */
	private String[] gPlayerVoicePrefix={"m1508", "m1204", "m1011", "m345", "w1513", "w204", "w1501"};
	private int gPlayerVoiceWhichScene=0;
	private int gPlayerVoiceRunType=0;
	private boolean gPlayerVoiceFlag;
	private int gVoicePlayType;
	private ImageView gPlayerSayImage;
	private TextView gCollectCardsNum=null;
	private TextView gCutoutTextViewL;
	private TextView gCutoutTextViewR;
	private ExplosionField gExplosionField;
	private ImageView[] gFace;
	private Bitmap[] gFaceBitmap;
	private int[][] gFaceLoc;
	private TextView[] gFaceOrderNum;
	private int[][] gFaceSize;
	private ImageView[] gPage;
	private boolean[] gPageDisplay;
	private ImageView peopleImage;
	private int uCropType;

	private int gPersonCardWidth, gPersonCardHeight, gComputerCardWidth, gComputerCardHeight;
	private int gComputerCardDistH, gComputerCardDistV;
	private int gPersonOriginalY, gPersonStandInY, gUserPlayerArrowY, gThrowPageY;
	
	private int gBackgroundType = 1,gIsScore=1;
	private ImageView gPromptImage=null;
	private Animation gPromptAnimation=null;
	BounceInterpolator bi=new BounceInterpolator();
	private View gVoteDialogView=null;
	private int gVoteDialogStatus=1;
	private int[] gPlayerSayId={R.id.player1_say, R.id.player2_say, R.id.player3_say};
	private boolean[] gVote=new boolean[3];
	private int gThrowSpeed=500;
	private int gAnimAlphaFlag=0;
	private final int[] gAnimRotateFlag={1, 0};
	private final int[] gAnimMoveFlag={1, 1};
	private final int[] gAnimScaleFlag={1, 0};
	private final int[] gAnimBounceFlag={1, 0};
	private boolean gAnimationRunningFlag=true;
	private boolean gGameRunningFlag=true;
	private boolean gGameRefreshing=false;
	private int gSoundEnable=1;
	private AlertDialog ad=null;
	private RelativeLayout mainLayout=null;
	private RelativeLayout ll=null;
	private RelativeLayout gUserPokerLayoutOnScrollView=null;
	private View gWhichPointLayout=null;
	Handler handler=new Handler();
	/**
	 * Two background threads are shared by all tasks on this screen.
	 */
	private ExecutorService TASK_EXECUTOR=Executors.newFixedThreadPool(2);

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	
	private static int gScoreType;

	private MediaPlayer gMp=null;
	
	private FloatingActionButton fabMusic,fabSetup,fabRefresh;
	private FloatingActionMenu fabMenu;
	private RelativeLayout fabLayout;
	
	private DrawerLayout slideMenuLayout;
	private ListView slideMenuList;
	
	private RewardedAd mRewardedAd;
	private InterstitialAd mInterstitialAd;
    private boolean gShowAdsAfterLoadedFlag=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Defaults and then saved preferences must load before setupOrientation and initial. Both
		// use gAppPayment, gAdsCoverType and gBackgroundType.
		getDefault();
		readPreference();
		
		// The window flags must be set before initial() calls setContentView. The no-title request
		// in particular fails if made after content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// From API 28, content may draw into the display cutout area.
		if ( Build.VERSION.SDK_INT >= 28 ) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		}

		if ( Build.VERSION.SDK_INT >= 35 ) {
			if (baseModel.gCutoutHeight>0)
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}			    
		
		setupOrientation();
		
		initial();
		// The view tree from initial() must exist before a new round is dealt.
		pokerRestart();
	    
		changeBackgroundType(gBackgroundType,false);
		
	    addAdMobLayout();		
	    addAdMobRewardedVideoAd();
	    
	}

	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig);
	}

	protected void onStart() {
		// Music is shared app-wide through MyMusic. It resumes whenever this screen becomes
		// visible.
		if(MyMusic.mp!=null) MyMusic.mp.start();
		super.onStart();
	}

	protected void onStop() {
		// Music pauses on stop only while the close prompt is enabled.
		if(gAskCloseFlag[0]) if( MyMusic.mp!=null && MyMusic.mp.isPlaying() ) MyMusic.mp.pause();					
		super.onStop();
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_MENU)
      {
    	  // The menu key toggles the side drawer. The adapter is rebuilt each time the drawer
    	  // opens, so it shows current settings.
    	  if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
    		  slideMenuLayout.closeDrawer(slideMenuList);
          } else {
              this.setSidebarAdapter();
    		  slideMenuLayout.openDrawer(slideMenuList);
          }
          return true;
      }
      return super.onKeyDown(keyCode, event);
    }	    
	
    public void onBackPressed() {
		// Back closes the topmost overlay first, in this order: drawer, floating menu, then the
		// point picker. Only after that does it leave the screen.
		if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
			slideMenuLayout.closeDrawer(slideMenuList);
		} else if ( fabMenu.isOpened() ) {
			fabMenu.close(true);
		} else if (gWhichPointLayout.getVisibility()==View.VISIBLE) {
			gWhichPointLayout.setVisibility(View.INVISIBLE);
		} else {			
	    	// Preferences are saved before asking to close. They persist even if the dialog is
	    	// dismissed.
	    	if(gAskCloseFlag[0]) {
	    		savePreference();
				DialogInterface.OnClickListener listenerAskClose = new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int whichButton ) {
						// With interstitials disabled or no network, the game ends at once.
						// Otherwise an interstitial is loaded and shown first.
						if ( gAdMobInterstitialShowFlag == 0 || !(Network.checkNetworkStatus( (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE ) )) ) GameOverProcessAfterShowAds();
						else loadInterstitialAd(true);
					}
				};
				
		    	CommonDialog.AppWillBeReturnHome( mainProgram.this, gAskCloseFlag, null, listenerAskClose );	    		
	    	} else {
	    		// The flag is cleared before finishing, so running game loops see the stop.
	    		gGameRunningFlag=false;
	    		super.onBackPressed();
		    	if 		(gSwitchAnimator==1) overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
	    		else if (gSwitchAnimator==2) overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
	    	}
			
		}
	}
    
	/**
	 * gGameRunningFlag is cleared on every finish path. The exit transition must be set after
	 * super.finish() to take effect.
	 */
	public void finish() { 
		gGameRunningFlag=false;
		super.finish(); 
    	if ( gSwitchAnimator==1 ) overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
    	else if ( gSwitchAnimator==2 ) overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
	}

	protected void onDestroy() {
		if(se!=null) se.setSnowDisabled();	
		if(sakuraView!=null) sakuraView.setSakuraDisabled();	
		// The pool is paused before it is released, which cuts off sounds still playing.
		if(soundPool!=null) {
			soundPool.autoPause();
	    	soundPool.release();
		}
		if( gMp!=null ){
			gMp.stop();
			gMp.reset();
		}
		
		// The flag is cleared again here in case the activity is destroyed without finish().
		gGameRunningFlag=false;
    	MyGameServices.disconnect();	

		super.onDestroy();
	};	
	
	private void setupOrientation(){	
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
		DisplayMetrics metric=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		gScreenWidth=metric.widthPixels;
		gScreenHeight=metric.heightPixels;
		// Orientation is forced to portrait just above, but the metrics may still report landscape
		// at this point. The two values are swapped so width is always the shorter side.
		if (gScreenWidth>gScreenHeight) {
			gScreenWidth=gScreenHeight;
			gScreenHeight=metric.widthPixels;
		}
		// Paid builds show no banner, so they reserve no height for it. Free builds reserve 60
		// units scaled by px.
		gAdMobHeight=(gAppPayment?0:(int)(60*px));
		gAvailableWidth=gScreenWidth;
		// Usable board height is the portrait height minus the cutout, the title bar, the ad strip
		// and the bottom navigator. From API 35 with a cutout, the title bar is requested away in
		// onCreate, so its height is not subtracted. Example: 1280 tall, 40 cutout, 60 title, 60
		// ad, 0 navigator gives 1120.
		gAvailableHeight=gScreenHeight-baseModel.gCutoutHeight-(((Build.VERSION.SDK_INT >= 35)&&(baseModel.gCutoutHeight>0))?0:gTitleHeight)-gAdMobHeight-baseModel.gBottomNavigatorHeight;
		// Ad cover types 1 to 3 take a further 20, 40 or 60 scaled units off the board height. Any
		// other value leaves it unchanged.
		switch(gAdsCoverType) {
    		case 1: gAvailableHeight=gAvailableHeight-(int)(20*px);
					break;
    		case 2: gAvailableHeight=gAvailableHeight-(int)(40*px);
					break;
    		case 3: gAvailableHeight=gAvailableHeight-(int)(60*px);
			 		break;
		}		
		// Scale factors are relative to a 720x1280 design. A 1080x1920 screen gives pxW = pxH =
		// 1.5.
		pxW=(float)gScreenWidth/(float)720;
		pxH=(float)gScreenHeight/(float)1280;
		
	}	
	
	private void initial() {
		setMainView();

		initialData();
		
		initialView();
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);			

		MyGameServices.initialGameService(this);
	}
	
	private void setMainView() {
    	mainLayout = (RelativeLayout) LayoutInflater.from( this ).inflate( R.layout.main, null );
	    setContentView(mainLayout);
	}		 
	
	private void initialData() {
		// The pool plays up to SOUND_COUNT streams at once. Keys 0 to 4 map to the sound IDs
		// returned by load; playback code looks sounds up by these keys.
		soundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<>();
		soundPoolMap.put(0, soundPool.load(this, R.raw.refresh_blackout_harp1, 1));		
		soundPoolMap.put(1, soundPool.load(this, R.raw.card_throw, 1));		
		soundPoolMap.put(2, soundPool.load(this, R.raw.guess_right, 1));		
		soundPoolMap.put(3, soundPool.load(this, R.raw.magic5, 1));
		soundPoolMap.put(4, soundPool.load(this, R.raw.explosion_sound, 1));
		WallpaperProcess.gBackgroundTypeReturnValue=gBackgroundType;
	    
		// Card sizes come from the screen width only, at a 3:4 ratio. The integer maths truncates:
		// width 720 gives 108x144 for the person's cards, and 54x72 for computer cards at half
		// that size.
		gPersonCardWidth=(int)(gScreenWidth*3/20);
		gPersonCardHeight=(int)(gScreenWidth*4/20);
		gComputerCardWidth=(int)(gPersonCardWidth*0.5f);
		gComputerCardHeight=(int)(gPersonCardHeight*0.5f);
		gComputerCardDistH=(int)(gPersonCardWidth/3);
		gComputerCardDistV=(int)(gPersonCardHeight/4);

		// The person's cards sit 5 pixels above the bottom of the usable area. This depends on
		// gAvailableHeight, so setupOrientation must run before initialData.
		gPersonOriginalY=gAvailableHeight -5 -gPersonCardHeight;
		// A raised card moves up by about a third of the card height. With a 144-pixel card that
		// is 44 pixels.
		gPersonStandInY=gPersonOriginalY - (int)((float)gPersonCardHeight/3.25f);
		gUserPlayerArrowY=(int)(gPersonOriginalY-10*px-(float)gPersonCardWidth/2-32*px);
		// The thrown pile is centred vertically in the area above the person's hand, then lifted
		// by half a card and 10 scaled units.
		gThrowPageY=(int)(((float)gAvailableHeight - gPersonCardHeight)/2 - gPersonCardHeight/2.0f - 10*px);

		// Empty names fall back to localized defaults. Names set by readPreference are kept.
		if (gPlayerName[0].equals("")) gPlayerName[0]= getString(R.string.me);
		if (gPlayerName[1].equals("")) gPlayerName[1]= getString(R.string.player)+" 1";
		if (gPlayerName[2].equals("")) gPlayerName[2]= getString(R.string.player)+" 2";
		if (gPlayerName[3].equals("")) gPlayerName[3]= getString(R.string.player)+" 3";

		gAdMobWidth=0;
		
	}	

}
