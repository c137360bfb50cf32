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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.view.ViewProcess;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import studio.norvavel.iPokerCow.free.poker.GameRule;
import studio.norvavel.iPokerCow.free.poker.PokerCard;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.file.FileInfo;
import android.os.AsyncTask;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import android.content.res.AssetFileDescriptor;
import android.util.Log;
import android.widget.GridView;
import android.annotation.SuppressLint;
import studio.norvavel.model.anim.ImageViewAnimation;
import android.graphics.drawable.Drawable;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;
import android.database.Cursor;
import java.util.Map;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import android.content.Intent;
import android.net.Uri;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import studio.norvavel.model.Bitmap.DecodeImage;
import android.widget.SeekBar;
import android.widget.Button;
import studio.norvavel.library.data.StartAppProcess;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import androidx.annotation.NonNull;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import android.os.StrictMode;
import android.widget.Toast;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		}

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ) {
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
		gAvailableHeight=gScreenHeight-baseModel.gCutoutHeight-(((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)&&(baseModel.gCutoutHeight>0))?0:gTitleHeight)-gAdMobHeight-baseModel.gBottomNavigatorHeight;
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
		gPersonCardWidth=gScreenWidth*3/20;
		gPersonCardHeight=gScreenWidth*4/20;
		gComputerCardWidth=(int)(gPersonCardWidth*0.5f);
		gComputerCardHeight=(int)(gPersonCardHeight*0.5f);
		gComputerCardDistH=gPersonCardWidth/3;
		gComputerCardDistV=gPersonCardHeight/4;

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


    private void initialView()
{
    ll = (RelativeLayout) findViewById(R.id.mainContent);
    fabLayout =(RelativeLayout)findViewById(R.id.fabLayout);
    gUserPokerLayoutOnScrollView = (RelativeLayout)findViewById(R.id.userPokerLayoutOnScrollView);

    gWhichPointLayout = LayoutInflater.from(this).inflate(R.layout.which_point_layout, null);
    gWhichPointLayout.setVisibility(View.INVISIBLE);
    ll.addView(gWhichPointLayout);

    //假日布局，使用库中的
    String currDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
    // Only the first four characters of the yyyyMMdd string form the year; earlier years are
    // raised to 2015 before the date reaches the holiday layout.
    int currYear = Integer.parseInt(currDate.substring(0, 4));
    if (currYear < 2015)//2015年以前使用2015
        currYear = 2015;

    //季节效果：1、3为雪花，2、3为樱花
    if (gSnowEnable == 1 || gSnowEnable == 3) {
        // Snow is built only for modes 1 and 3, and sakura only for 2 and 3, so mode 3 runs both;
        // the repeated condition in the arguments is always true inside its branch.
        se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 100,
            gSnowEnable == 1 || gSnowEnable == 3, true);
    }
    if (gSnowEnable == 2 || gSnowEnable == 3) {
        sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight,
            gSnowEnable == 2 || gSnowEnable == 3);
    }

    // The month and day go in as one number from the last four characters, so the 14th of March
    // becomes 314, with leading zeros dropped by parseInt.
    HolidayLayout.showLayout(this, currYear, Integer.parseInt(currDate.substring(4)), gScreenWidth,
        gScreenHeight);

    sidebarInitial();  //侧边属性初始化

    //显示玩家和三个电脑的头像
    gFace = new ImageView[4];//显示头像
    gFaceBitmap = new Bitmap[4];//各头像位图
    gFaceSize = new int[4][2];
    gFaceLoc = new int[4][2];
    gFaceOrderNum = new TextView[4];   //显示各人的序号

    gFace[0] = new ImageView(this);
    gFace[0].setImageResource(R.drawable.person_face1);
    gFaceBitmap[0]=((BitmapDrawable)gFace[0].getDrawable()).getBitmap();

    gFaceSize[0][0] = gFaceSize[0][1] = gPersonCardWidth;
    gFaceLoc[0][0] = (int)(5*px);
    // The player's face sits directly above the player's cards: five pixels up from the bottom of
    // the available area, then the card height, then the face height, which equals the card width.
    gFaceLoc[0][1] = gAvailableHeight-5-gPersonCardHeight-gFaceSize[0][1];
    ll.addView(gFace[0],ViewProcess.setRelativeLayoutParams(gFaceSize[0][0], gFaceSize[0][1], gFaceLoc[0][0], gFaceLoc[0][1]));

    gFace[1] = new ImageView(this);
    gFace[1].setId(1);

    // Computer faces are square with the computer card height as their side, so their size follows
    // the card size rather than a fixed value.
    gFaceSize[1][0] = gFaceSize[1][1] = gComputerCardHeight;
    gFaceLoc[1][0] = gScreenWidth - gComputerCardWidth;
    // The right-hand computer face sits below a column of fifteen overlapping cards, since
    // fourteen vertical steps plus one full card height cover that column.
    gFaceLoc[1][1] = 15 + 14 * gComputerCardDistV+ gComputerCardHeight;


    gFaceBitmap[1]=getComputerPlayerCustomImage(1);
    gFace[1].setImageBitmap(gFaceBitmap[1]);
    ll.addView(gFace[1], ViewProcess.setRelativeLayoutParams(gFaceSize[1][0], gFaceSize[1][1], gFaceLoc[1][0], gFaceLoc[1][1]));

    gFace[2] = new ImageView(this);
    gFace[2].setId(2);

    gFaceSize[2][0] = gFaceSize[2][1] = gComputerCardHeight;
    gFaceLoc[2][0] = gScreenWidth - 10 - gComputerCardWidth;
    gFaceLoc[2][1] = 5;

    gFaceBitmap[2]=getComputerPlayerCustomImage(2);
    gFace[2].setImageBitmap(gFaceBitmap[2]);
    ll.addView(gFace[2], ViewProcess.setRelativeLayoutParams(gFaceSize[2][0], gFaceSize[2][1], gFaceLoc[2][0], gFaceLoc[2][1]));

    gFace[3] = new ImageView(this);
    gFace[3].setId(3);

    gFaceSize[3][0] = gFaceSize[3][1] = gComputerCardHeight;
    gFaceLoc[3][0] = 5;
    gFaceLoc[3][1] = 5;

    gFaceBitmap[3]=getComputerPlayerCustomImage(3);
    gFace[3].setImageBitmap(gFaceBitmap[3]);
    ll.addView(gFace[3], ViewProcess.setRelativeLayoutParams(gFaceSize[3][0], gFaceSize[3][1], gFaceLoc[3][0], gFaceLoc[3][1]));


    //计算每个人头像旁的orderNum
    int orderNumHight, orderNumWidth;
    orderNumWidth = (int)(20*px);
    orderNumHight = (int)(20*px);
    gFaceOrderNum[0] = new TextView(this);
    gFaceOrderNum[0].setBackgroundResource(R.drawable.layout_border);
    gFaceOrderNum[0].setPadding(0, 0, 0, 0);
    gFaceOrderNum[0].setGravity(Gravity.CENTER);
    gFaceOrderNum[0].setTextColor(Color.BLACK);
    gFaceOrderNum[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);   //两位数的文字尺寸
    // The player's order number overlaps the face's right edge by a third of its width and is
    // aligned with the face's bottom; the computer badges below are centred on an edge and raised
    // by four scaled pixels instead.
    ll.addView(gFaceOrderNum[0], ViewProcess.setRelativeLayoutParams(orderNumWidth,orderNumHight,
        gFaceLoc[0][0]+gFaceSize[0][0]-orderNumWidth/3, gFaceLoc[0][1]+gFaceSize[0][1]-orderNumHight));

    gFaceOrderNum[1] = new TextView(this);
    gFaceOrderNum[1].setBackgroundResource(R.drawable.layout_border);

    gFaceOrderNum[1].setPadding(0, 0, 0, 0);
    gFaceOrderNum[1].setGravity(Gravity.CENTER);
    gFaceOrderNum[1].setTextColor(Color.BLACK);
    gFaceOrderNum[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);   //两位数的文字尺寸
    ll.addView(gFaceOrderNum[1], ViewProcess.setRelativeLayoutParams(orderNumWidth,orderNumHight, gFaceLoc[1][0]-orderNumWidth/2, gFaceLoc[1][1]+gFaceSize[1][1]-orderNumHight/2-(int)(4*px)));

    gFaceOrderNum[2] = new TextView(this);
    gFaceOrderNum[2].setBackgroundResource(R.drawable.layout_border);

    gFaceOrderNum[2].setPadding(0, 0, 0, 0);
    gFaceOrderNum[2].setGravity(Gravity.CENTER);
    gFaceOrderNum[2].setTextColor(Color.BLACK);
    gFaceOrderNum[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);   //两位数的文字尺寸
    ll.addView(gFaceOrderNum[2], ViewProcess.setRelativeLayoutParams(orderNumWidth,orderNumHight, gFaceLoc[2][0]-orderNumWidth/2, gFaceLoc[2][1]+gFaceSize[2][1]-orderNumHight/2-(int)(4*px)));

    gFaceOrderNum[3] = new TextView(this);
    gFaceOrderNum[3].setBackgroundResource(R.drawable.layout_border);

    gFaceOrderNum[3].setPadding(0, 0, 0, 0);
    gFaceOrderNum[3].setGravity(Gravity.CENTER);
    gFaceOrderNum[3].setTextColor(Color.BLACK);
    gFaceOrderNum[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*px);   //两位数的文字尺寸
    // The left computer badge is centred on the face's right edge, while the other two computer
    // badges are centred on their faces' left edge, so every badge points toward the table.
    ll.addView(gFaceOrderNum[3], ViewProcess.setRelativeLayoutParams(orderNumWidth,orderNumHight, gFaceLoc[3][0]+gFaceSize[3][0]-orderNumWidth/2, gFaceLoc[3][1]+gFaceSize[3][1]-orderNumHight/2-(int)(4*px)));

    gCollectCardsNum = new TextView(this);
    gCollectCardsNum.setBackgroundResource(R.drawable.layout_border);
    gCollectCardsNum.setPadding(0, 0, 0, 0);
    gCollectCardsNum.setGravity(Gravity.CENTER);
    gCollectCardsNum.setTextColor(Color.BLACK);
    gCollectCardsNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13*px);
    // The collected-cards box is five and a half badges wide and sits to the left of a card
    // centred horizontally, three scaled pixels from it, vertically centred on the middle of that
    // card at half the throw height.
    ll.addView(gCollectCardsNum, ViewProcess.setRelativeLayoutParams((int)(orderNumWidth*5.5f),(int)(orderNumHight*1.8f), (int)(gAvailableWidth/2.0f-gPersonCardWidth/2.0f-3*px-orderNumWidth*5.5f), (int)(gThrowPageY/2.0f+gPersonCardHeight/2.0f-orderNumHight*0.9f)));
    gCollectCardsNum.setVisibility(View.INVISIBLE);
    //显示玩家说话的图片
    gPlayerSayImage = new ImageView(this);
    // A one-pixel placeholder keeps the view in the layout until its real size and position are
    // known; it stays hidden until then.
    ll.addView(gPlayerSayImage, ViewProcess.setRelativeLayoutParams(1,1,1,1));//默认大小
    gPlayerSayImage.setVisibility(View.INVISIBLE);

    // Only on Vanilla Ice Cream and later with a nonzero cutout height are two half-width labels
    // placed across the cutout band; otherwise the title bar background is set instead.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
        baseModel.gCutoutHeight > 0) {
        // The null checks keep a second call from adding duplicate cutout labels to the same
        // layout.
        if (gCutoutTextViewL == null) {
            gCutoutTextViewL = new TextView(cts);
            gCutoutTextViewL.setGravity(Gravity.CENTER_VERTICAL);
            gCutoutTextViewL.setPadding((int)(10*px),0, 0, 0);
            gCutoutTextViewL.setTypeface(null, Typeface.BOLD);
            gCutoutTextViewL.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17*px);
            gCutoutTextViewL.setShadowLayer(5,0,0,Color.WHITE);
            ll.addView(gCutoutTextViewL, ViewProcess.setRelativeLayoutParams(gScreenWidth/2,
                    baseModel.gCutoutHeight, 0, 0, 0));
        }
        if (gCutoutTextViewR == null) {
            gCutoutTextViewR = new TextView(cts);
            gCutoutTextViewR.setGravity(Gravity.CENTER_VERTICAL|Gravity.END);
            gCutoutTextViewR.setPadding(0,0, (int)(10*px), 0);
            gCutoutTextViewR.setTypeface(null, Typeface.BOLD);
            gCutoutTextViewR.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17*px);
            gCutoutTextViewR.setShadowLayer(5,0,0,Color.WHITE);
            ll.addView(gCutoutTextViewR, ViewProcess.setRelativeLayoutParams(
                    gScreenWidth/2, baseModel.gCutoutHeight, gScreenWidth/2, 0, 0));
        }
    } else {//设置标题栏背景
        // The title view's parent is treated as the toolbar, so this branch depends on the window
        // having a title view.
        View toolbar = (View)(getWindow().findViewById(android.R.id.title))
                .getParent();
        toolbar.setBackgroundResource(R.drawable.title_bg);
    }

    addToolbarLayout();	//工具栏建立
    addToolbarEvent();

    PlayerOnClickEvent(); 	//点击头像处理
    ComputerPlayerOnClickEvent();

    // Fifty-three card views are made up front, one per index, and each id equals its index so the
    // shared click handler can tell which card was tapped.
    gPage = new ImageView[53];
    gPageDisplay = new boolean[53];
    for (int i = 0; i < 53; i++) {
        gPage[i] = new ImageView(this);
        gPage[i].setId(i);
        gPage[i].setOnClickListener(this);
        gPageDisplay[i] = false;
    }

    // The value -1 marks that no winner has been decided yet.
    gWinner = -1;
    getCustomPictureSequenceList(gPageCustomSeqList);

    gCurrentPlayerArrow = new ImageView(this);
    gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
    ll.addView(gCurrentPlayerArrow);

    gPromptImage = new ImageView(this);
    gPromptImage.setVisibility(View.INVISIBLE);
    ll.addView(gPromptImage, new LinearLayout.LayoutParams(gAvailableWidth, gAvailableHeight));
    //卡牌样式布局
    RelativeLayout cardsStyle = (RelativeLayout) findViewById(R.id.cardsStyleLayout);
    cardsStyle.setLayoutParams(ViewProcess.setRelativeLayoutParams(gAvailableWidth,
        (int)(40*px), 0,(int)(gThrowPageY+gPersonCardHeight+10*px)));
}
    /**
     * Starts a new hand. It resolves card appearance, sets the AI level, deals all 52 cards,
     * places them on screen, then schedules the opening prompt and the first throw. The steps that
     * read gUserCardType must run after it is resolved here.
     */
    private void pokerRestart(){
        gFirstOomError=true;
        gWhichPointLayout.setVisibility(View.INVISIBLE);
        ((RelativeLayout)findViewById(R.id.cardsStyleLayout)).setVisibility(View.GONE);
        gPlayerSayImage.setVisibility(View.INVISIBLE);
        // A stored choice of 0 hands selection to the prize routine. Any other value is the menu
        // index, shifted down by one to get the actual style.
        if(PokerCard.gUserChooseCardStyle==0){
            prizeCardStyleSingleProcess(null, 0, 0, false);
        }else{
            PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
        }
        if(PokerCard.gUserChooseCardNum==0){
            prizeCardNumSingleProcess(null, 0, 0, false);
        }else{
            PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
        }
        if(PokerCard.gUserChooseCardType==0){
            prizeCardTypeSingleProcess(null, 0, 0, false);
        }else{
            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
            CardTypeTraditionStyleNumSetup();
        }
        // Types 24 and above use a custom picture. If it cannot be loaded, the choice falls back
        // to 0 and the prize routine picks a type again.
        if (PokerCard.gUserCardType >= 24) {
            if (PokerCard.gCustomFileBitmap == null) {
                PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);  //自定义的图片
                if ( PokerCard.gCustomFileBitmap== null) {
                    PokerCard.gUserChooseCardType = 0;
                    prizeCardTypeSingleProcess(null, 0, 0, false);
                    baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
                }
            }
            // The back image is only loaded once a custom face exists. If the back is still null,
            // the loop below shows the face image on the card backs instead.
            if (PokerCard.gCustomFileBitmap != null && PokerCard.gCardBackgroundBitmap == null) {
                PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);    //背景图片
            }
        }else{  //不是自定义图片，那么是自带的牌背
            PokerCard.gCardBackgroundBitmap=PokerCard.getPokerCardBackgroundBitmap(getBaseContext(),PokerCard.gUserCardType);
        }
        if(PokerCard.gUserChooseFrontCanvas==0){
            PokerCard.gUserFrontCanvas= (int) (Math.random()*2);
        }else{
            PokerCard.gUserFrontCanvas=PokerCard.gUserChooseFrontCanvas-1;
        }
        if(gCurrentScore<0){
            gCurrentScore=0;
        }
        // Each 1000 points raises the level by one: a score of 2500 gives level 3. The level shown
        // keeps the raw value, while gAILevel is capped at the number of rows in gAILevelPagenum
        // so it can index that table.
        gAILevel=(gCurrentScore/1000)+1;
        gAILevelShow=gAILevel;
        if(gAILevel>gAILevelPagenum.length){
            gAILevel=gAILevelPagenum.length;
        }
        // gPageOrder holds the index of each player's last card. A value of 12 means 13 cards, so
        // four players take all 52.
        for(int i=0;i<4;i++) {
            gPageOrder[i]=12;
            gFaceOrderNum[i].setText((gPageOrder[i]+1)+"");
        }
        List<Integer> totalPokerNum=new ArrayList<>();
        for(int i=0;i<52;i++) {
            totalPokerNum.add(i);
            //扑克背面图的背景
            if(PokerCard.gUserCardType<24){
                gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
            }else{
                if(PokerCard.gCardBackgroundBitmap!=null){
                    gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
                }else if(PokerCard.gCustomFileBitmap!=null){
                    gPage[i].setImageBitmap(PokerCard.gCustomFileBitmap);
                }
            }

            gPage[i].setVisibility(View.VISIBLE);
            gPageDisplay[i]=false;
        }
        // Marks every slot as empty (-1) before dealing, so leftover ids from the last hand are
        // never read.
        for(int i=0;i<=3;i++){
            for(int h=0;h<gPageNum[i].length;h++){
                gPageNum[i][h]=-1;
            }
        }

        //generate random number, for 4 people
        for(int i=0;i<=3;i++) {
            // Each draw removes the chosen id from totalPokerNum. This means no card is dealt
            // twice, and after 4 x 13 draws the list is empty.
            for (int h = 0; h <= gPageOrder[i]; h++) {
                int random = (int) (Math.random() * totalPokerNum.size());  //随机取一个已有的数字
                gPageNum[i][h]=totalPokerNum.get(random);
                totalPokerNum.remove(random);
            }
        }

        for(int i=0;i<4;i++){   //按点数排序，点数相同时按牌号
            SortUserPokerCards(i);
        }

        // A view can have only one parent, so a card that sat in the other layout during the last
        // hand is removed before it is added. Player 0's cards go to the scroll layout and all
        // others go to ll. bringToFront keeps them stacked in sorted order.
        for(int i=0;i<4;i++) {
            for (int h = 0; h <= gPageOrder[i]; h++) {
                //玩家0的牌放到gUserPokerLayoutOnScrollView，其他玩家的放到ll
                ViewParent viewParent=gPage[gPageNum[i][h]].getParent();
                if(i!=0){
                    if(viewParent==null) {
                        ll.addView(gPage[gPageNum[i][h]]);
                    }else if(viewParent==gUserPokerLayoutOnScrollView){
                        gUserPokerLayoutOnScrollView.removeView(gPage[gPageNum[i][h]]);
                        ll.addView(gPage[gPageNum[i][h]]);
                    }
                }else{
                    if(viewParent==null) {
                        gUserPokerLayoutOnScrollView.addView(gPage[gPageNum[i][h]]);
                    }else if(viewParent==ll){
                        ll.removeView(gPage[gPageNum[i][h]]);
                        gUserPokerLayoutOnScrollView.addView(gPage[gPageNum[i][h]]);
                    }
                }
                pageInitLocation(i,h);
                gPage[gPageNum[i][h]].bringToFront();
            }
        }
        // Only player 0's cards are drawn face up. The suit is id / 13 and the rank is id % 13, so
        // id 27 becomes suit 2, rank 1.
        for(int i=0;i<=gPageOrder[0];i++) {
            setViewPokerCardBitmap(gPage[gPageNum[0][i]], gPageNum[0][i]/13, gPageNum[0][i]%13, false);  //绘制扑克正面
            gPageDisplay[gPageNum[0][i]]=true;
        }
        gFace[0].setImageResource(R.drawable.person_face1);
        showTitle();
        fabRefresh.setEnabled(false);

        // Any nonzero dialog status is reset to 1. A status of 0 stays 0.
        if(gVoteDialogStatus!=0){
            gVoteDialogStatus =1;
        }
        gThrowCardsIcon.setVisibility(View.INVISIBLE);
        gGetCardsIcon.setVisibility(View.INVISIBLE);
        playMusic(gMusicType);

        // Adding the same effect view again on a later restart can throw because it already has a
        // parent. The exception is swallowed so the hand still starts.
        if(se!=null) {
            try {
                addContentView(se, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }catch (Exception e){

            }
        }
        if(sakuraView!=null) {
            try {
                addContentView(sakuraView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }catch (Exception e){

            }
        }

        gExplosionField= ExplosionField.attach2Window(this);
        gAnimationRunningFlag=true;
        gIsLastCardsFlag=false;
        PickCardsDataZero();
        fabLayout.bringToFront();   //放到最前面
        gGameRefreshing=false;
        // The prompt appears after 750 ms. The first throw waits 2250 ms, or 2600 ms when player
        // voice is on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowPromptImage(R.drawable.same_number, "scale");
            }
        }, 750);
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int startPlayer = gWinner;
                    // A winner of -1 means there is no previous winner, so player 0 starts.
                    if (gWinner == -1) {
                        startPlayer = 0;
                    }
                    showOrHidePlayer(startPlayer, true);
                    PlayerMapPagesAsyncTask playerThrow = new PlayerMapPagesAsyncTask(startPlayer, 0, false, "throw");
                    playerThrow.execute();
                }
        },2250+(gPlayerVoiceFlag==false?0:350));
    }

    private void sidebarInitial() {
        slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);
        // When the user starts dragging a closed drawer, the adapter is rebuilt so the subtitles
        // show the current settings.
        slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
                if (i == DrawerLayout.STATE_DRAGGING) {
                    if (!slideMenuLayout.isDrawerOpen(slideMenuList)) {
                        setSidebarAdapter();
                    }
                }
            }
        });
        slideMenuList = (ListView) findViewById(R.id.slideMenuList);
        // The menu is 88% of the screen width, e.g. 950 px on a 1080 px screen.
        slideMenuList.getLayoutParams().width = (int) (gScreenWidth * 0.88f);
        slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);
        setSidebarAdapter();
        slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
                    slideMenuLayout.closeDrawer(slideMenuList);
                }
                // These positions must match the order of the rows added in setSidebarAdapter.
                // Reordering either one breaks the mapping.
                switch (position) {
                    case 0:
                        ShowGameRuleMessage();
                        break;
                    case 1:
                        myChooseCardResolution();
                        break;
                    case 2:
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
                        break;
                    case 3:
                        myChooseCardType();
                        break;
                    case 4:
                        myChooseCardStyle();
                        break;
                    case 5:
                        myChooseCardNum();
                        break;
                    case 6:
                        myChooseCardStyleFrontCanvas();
                        break;
                    case 7:
                        myDefinePlayer();
                        break;
                    case 8:
                        ShowLeaderboard();
                        break;
                    case 9:
                        myGetLastCardsDialog();
                        break;
                    case 10:
                        myShowCheckResultDialog();
                        break;
                    case 11:
                        myThrowSpeed();
                        break;
                    case 12:
                        myShowRefreshDialog();
                        break;
                    case 13:
                        changeBackgroundDialog();
                        break;
                    case 14:
                        myBackupGameInfo();
                        break;
                    case 15:
                        baseModel.myViewAllApp(mainProgram.this, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds four parallel lists, one entry per menu row, in the order the click handler expects.
     * An alternate image of 0 means the row has no badge.
     */
    private void setSidebarAdapter() {
        List<String> titleList = new ArrayList<>();
        List<String> subtitleList = new ArrayList<>();
        List<Integer> imageList = new ArrayList<>();
        List<Integer> alterImageList = new ArrayList<>();

        // On SDK 35 and above, when the screen has a cutout, a leading newline pushes the first
        // row below it.
        titleList.add(((Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight>0)?"\n":"")+getString(R.string.label_game_rule_desc));
        imageList.add(R.drawable.question_mark);
        alterImageList.add(0);
        subtitleList.add((Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight>0)?"\n":"");

        titleList.add(getString(R.string.menu_card_resolution));
        imageList.add(R.drawable.menu_card_resolution);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(PokerCard.gCardHighResolutionFlag?(getString(R.string.label_card_resolution_high)+"\n"+getString(R.string.message_card_resolution_desc)):getString(R.string.label_card_resolution_low));

        titleList.add(getString(R.string.menu_card_type_custom_menu));
        imageList.add(R.drawable.background_type_custom);
        // The custom picture row shows a lock badge until it is unlocked or the app is paid.
        if(PokerCard.gCardTypeCustomFlag[0]==1||gAppPayment) {
            alterImageList.add(R.drawable.favorites_hot);
        }else{
            alterImageList.add(R.drawable.lock);
        }
        subtitleList.add(getString(R.string.label_pic_custom_desc));

        titleList.add(getString(R.string.menu_card_type));
        imageList.add(R.drawable.menu_card_type);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(getString(PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]));

        titleList.add(getString(R.string.menu_card_style));
        imageList.add(R.drawable.menu_card_style);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(getString(PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]));

        titleList.add(getString(R.string.menu_card_num));
        imageList.add(R.drawable.menu_card_num);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(getString(PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]));

        titleList.add(getString(R.string.menu_card_front));
        imageList.add(R.drawable.menu_card_front_canvas);
        alterImageList.add(0);
        subtitleList.add(getString(PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]));

        titleList.add(getString(R.string.title_change_pepple));
        imageList.add(R.drawable.play_icon);
        alterImageList.add(R.drawable.favorites_hot);
        subtitleList.add(getString(R.string.title_change_pepple_desc_v));

        titleList.add(getString(R.string.label_world_leaderboard));
        imageList.add(R.drawable.ic_insert_chart_red);
        alterImageList.add(0);
        subtitleList.add(getString(R.string.message_play_services_connecting_desc));

        titleList.add(getString(R.string.menu_get_last_cards));
        imageList.add(R.drawable.menu_get_last_cards);
        alterImageList.add(0);
        subtitleList.add(getString(gGetLastCardsFlag?R.string.label_get_last_cards_yes:R.string.label_get_last_cards_no));

        titleList.add(getString(R.string.menu_show_get_cow_result));
        imageList.add(R.drawable.view_detailed);
        alterImageList.add(0);
        subtitleList.add(getString(gShowCheckGetCardResultFlag?R.string.label_show_get_cow_result_yes:R.string.label_show_get_cow_result_no));

        titleList.add(getString(R.string.menu_speed));
        imageList.add(R.drawable.throw_speed);
        alterImageList.add(0);
        // gThrowSpeed is in milliseconds: 1500 is shown as 1.5 seconds.
        subtitleList.add((gThrowSpeed/1000f)+" "+getString(R.string.label_speed_second));

        titleList.add(getString(R.string.label_restart_dialog));
        imageList.add(R.drawable.menu_show_refresh_dialog);
        alterImageList.add(0);
        subtitleList.add(getString(gVoteDialogStatus==0?R.string.label_restart_dialog_no:R.string.label_restart_dialog_yes));

        int backgroundSetupIndex = WallpaperProcess.getBackgroundSetupIndex(WallpaperProcess.gBackgroundTypeReturnValue, gBackgroundAlphaMarkColor[0]);
        titleList.add(getString(R.string.menu_show_background));
        imageList.add(R.drawable.menu_show_background);
        alterImageList.add(0);
        subtitleList.add(getString(WallpaperProcess.gBackgroundTypeStr[backgroundSetupIndex]));

        titleList.add(getString(R.string.label_backup_game));
        imageList.add(R.drawable.ic_save_blue);
        alterImageList.add(0);
        subtitleList.add(getString(R.string.label_backup_game_desc2));

        titleList.add(getString(R.string.menu_view_all_app));
        imageList.add(android.R.drawable.sym_def_app_icon);
        alterImageList.add(0);
        subtitleList.add("");

        // When the app is not paid, a blank row is added at the end. Its position, 16, falls to
        // the switch's default case and does nothing.
        if(!gAppPayment) {
            titleList.add("");
            imageList.add(0);
            alterImageList.add(0);
            subtitleList.add("");
        }

        SidebarListAdapter sidebarListAdapter = new SidebarListAdapter(this, titleList, subtitleList, imageList, alterImageList);
        slideMenuList.setAdapter(sidebarListAdapter);
    }

    /**
     * Resets the table for a new round. A gSayCardNum of -1 means no number has been called yet.
     */
    private void PickCardsDataZero() {
        gSayCardNum=-1;
        gPickCards.clear();
        gActualThrowCards.clear();
        gActualThrowTotalCards.clear();
        gCollectCardsNum.setText(getString(R.string.label_desktop_card_nums)+" 0");
        gCollectCardsNum.setVisibility(View.INVISIBLE);
        gPlayerSayImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Selection-style sort that orders a player's first gPageOrder+1 cards by rank (id % 13) and,
     * for equal ranks, by card id. For example, ids 27 and 1 both have rank 1, so 1 comes before
     * 27. Each slot h ends up holding the smallest remaining card, which the layout code relies on
     * for left-to-right order.
     */
    private void SortUserPokerCards(int playerNum){  //sort the user's cards, 选择排序。h系指按高低排列的第几位
        for(int h=0;h<=gPageOrder[playerNum];h++) {
            for(int g=h;g<=gPageOrder[playerNum];g++){
                if ((gPageNum[playerNum][g]%13)<(gPageNum[playerNum][h]%13)) {
                    int temp=gPageNum[playerNum][g];
                    gPageNum[playerNum][g]=gPageNum[playerNum][h];
                    gPageNum[playerNum][h]=temp;
                }
                else if (((gPageNum[playerNum][g]%13)==(gPageNum[playerNum][h]%13))&&(gPageNum[playerNum][g]<gPageNum[playerNum][h])) {
                    int temp=gPageNum[playerNum][g];
                    gPageNum[playerNum][g]=gPageNum[playerNum][h];
                    gPageNum[playerNum][h]=temp;
                }
            }
        }
    }

    /**
     * Plays the throw animations for one card, with rotation and movement switched by index 1 of
     * the flag arrays. Both use gThrowSpeed as their duration, so they run together.
     */
    private void AnimationInitialAndStart(int Flag, int position, ImageView imageView){
        if(gAnimRotateFlag[1]==1) {
            ObjectAnimator animatedRotate = ObjectAnimator.ofFloat(imageView, "rotationY", 0.0f, 360f);
            animatedRotate.setDuration(gThrowSpeed);
            animatedRotate.start();
        }
        if(gAnimMoveFlag[1]==1) {
            float fromNum=0f, toNum=0f;
            // Each position sets the offset the card starts from before sliding to 0: position 0
            // starts below by the distance between the player's Y and the throw Y, 1 starts half a
            // screen width to the right, 2 starts half the available height above, and 3 starts
            // half a screen width to the left.
            if(position==0) {
                fromNum = gPersonOriginalY-gThrowPageY;
                toNum = 0;
            }else if(position==1){
                fromNum=gScreenWidth/2f;
                toNum=0;
            }else if(position==2) {
                toNum=0;
                fromNum=gAvailableHeight/2f*-1f;
            }else if(position==3){
                toNum=0;
                fromNum=gScreenWidth/2f*-1f;
            }
            // Positions 1 and 3 move horizontally, and positions 0 and 2 move vertically.
            String translationString=(position==1||position==3?"translationX":"translationY");
            ObjectAnimator animatedYMove = ObjectAnimator.ofFloat(imageView, translationString, fromNum, toNum);
            animatedYMove.setDuration(gThrowSpeed);
            animatedYMove.start();
        }
    }
	
	// Hides the prompt image a second after its animation; a newer prompt cancels a pending hide.
	private final Runnable gHidePromptImage = new Runnable() {
		public void run() {
			gPromptImage.setVisibility(ImageView.GONE);
		}
	};

	private void ShowPromptImage(int pGraphID, String pType) {
		handler.removeCallbacks(gHidePromptImage);
		gPromptImage.setVisibility(ImageView.VISIBLE);
		gPromptImage.bringToFront();
		gPromptImage.setImageResource(pGraphID);

		if(pType.equals("scale")) {
			if(gPromptAnimation == null) {
				// The scale animation is built once and kept in gPromptAnimation, so every later
				// "scale" prompt reuses the same object and listener. It shrinks from double size
				// to normal around the image centre.
				gPromptAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				gPromptAnimation.setInterpolator(new OvershootInterpolator());
				gPromptAnimation.setDuration(500);
				gPromptAnimation.setRepeatCount(0);
				gPromptAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						// The prompt stays up for a second after the animation, then is hidden.
						handler.postDelayed(gHidePromptImage, 1000);
					}
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationStart(Animation animation) {}				 
				});
			}
			gPromptImage.setAnimation(gPromptAnimation);
			gPromptAnimation.startNow();
		}
		else {
			// Any pType other than "scale" takes this branch. The image drops in from half the
			// available height above its place; with gAvailableHeight 800 it starts at -400 px. A
			// new animation is built on every call, unlike the scale branch.
			Animation gPromptAnimationJump = new TranslateAnimation(0, 0, -1 * gAvailableHeight / 2, 0);
			gPromptAnimationJump.setInterpolator(new BounceInterpolator());
			gPromptAnimationJump.setDuration(500);
			gPromptAnimationJump.setRepeatCount(0);
			gPromptAnimationJump.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					handler.postDelayed(gHidePromptImage, 1000);
				}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationStart(Animation animation) {}				 						 
			});
			gPromptImage.setAnimation(gPromptAnimationJump);
			gPromptAnimationJump.startNow();
		}
	}

	//顯示說話圖像, pId指定是那位選手, type = add/continue/pass/get
	private void ShowPlayerSay(int pId, String type) {
		gPlayerSayImage.setVisibility(ImageView.VISIBLE);
		gPlayerSayImage.bringToFront();
		// "pass" and "get" draw a per-player bubble placed next to that player's face from
		// gFaceLoc and gFaceSize. "add" and "continue" use one shared image placed by the player's
		// table side. An unknown type or a pId outside 0..3 leaves the image visible but
		// unchanged.
		if(type.equals("pass") || type.equals("get")) {
			// The bubble is a square 1.5 times the computer card height; with a height of 60 it is
			// 90x90.
			int graph_width = (int)(gComputerCardHeight * 1.5f);
			int graph_height = (int)(gComputerCardHeight * 1.5f);
			switch(pId) {
			case 0:
				if(type.equals("pass")) {
					gPlayerSayImage.setImageResource(R.drawable.pass_0);
				}
				else if(type.equals("get")) {
					gPlayerSayImage.setImageResource(R.drawable.get_0);
				}

				// For player 0 the bubble sits at 4/5 of the face width and rises three quarters
				// of its own height above the face.
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, gFaceLoc[pId][0] + gFaceSize[pId][0] * 4 / 5, gFaceLoc[pId][1] - graph_height * 3 / 4));
				break;
			case 1:
				if(type.equals("pass")) {
					gPlayerSayImage.setImageResource(R.drawable.pass_1);
				}
				else if(type.equals("get")) {
					gPlayerSayImage.setImageResource(R.drawable.get_1);
				}

				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, gFaceLoc[pId][0] - graph_width, gFaceLoc[pId][1] + (gFaceSize[pId][1] - graph_height) / 2));
				break;
			case 2:
				if(type.equals("pass")) {
					gPlayerSayImage.setImageResource(R.drawable.pass_2);
				}
				else if(type.equals("get")) {
					gPlayerSayImage.setImageResource(R.drawable.get_2);
				}

				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, gFaceLoc[pId][0] - graph_width, gFaceLoc[pId][1] + gFaceSize[pId][1]));
				break;
			case 3:
				if(type.equals("pass")) {
					gPlayerSayImage.setImageResource(R.drawable.pass_3);
				}
				else if(type.equals("get")) {
					gPlayerSayImage.setImageResource(R.drawable.get_3);
				}

				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, gFaceLoc[pId][0] + gFaceSize[pId][0], gFaceLoc[pId][1] + gFaceSize[pId][1]));
				break;
			default:
				break;
			}
		}
		else if(type.equals("add") || type.equals("continue")) {
			// This bubble is a square 1.3 times the player card width; with a width of 50 it is
			// 65x65.
			int graph_width = (int)(gPersonCardWidth * 1.3f);
			int graph_height = (int)(gPersonCardWidth * 1.3f);
			if(type.equals("add"))
				gPlayerSayImage.setImageResource(R.drawable.add_cards);
			else if(type.equals("continue"))
				gPlayerSayImage.setImageResource(R.drawable.continue_game);

			switch(pId) {
			case 0:
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, (int) (gAvailableWidth / 2.0f - graph_width / 2.0f), gUserPlayerArrowY));
				break;
			case 1:
				// Player 1 is on the right edge. The bubble is placed left of that player's cards
				// with a 5 px gap, scaled by px, and centred vertically.
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, (int)(gAvailableWidth - gComputerCardWidth - 5 * px - graph_width), (int)(gAvailableHeight / 2.0f - graph_height / 2.0f)));
				break;
			case 2:
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, (int)(gAvailableWidth / 2.0f - graph_width / 2.0f), (int)(gComputerCardHeight + 5 * px)));
				break;
			case 3:
				gPlayerSayImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(graph_width, graph_height, (int)(gComputerCardWidth + 5 * px), (int)(gAvailableHeight / 2.0f - graph_height / 2.0f)));
				break;
			default:
				break;
			}
		}
	}

	//電腦選手換頭像與聲音設定畫面
	private void ComputerPlayerEditor(int id) {
		// id is the clicked face view's id, used as a player index. This relies on the face
		// ImageViews having ids 1..3.
		gClickPlayerId = id;
		//change player interface
		LayoutInflater mInflater = LayoutInflater.from(this);
		View layout = mInflater.inflate(R.layout.change_player_info, null);
		// The flag is cleared when the editor opens. The image chooser result is expected to set
		// it back to true, so the OK button only saves a picture that was changed in this session.
		gPlayerCustomImageFlag[gClickPlayerId] = false;
		peopleImage = (ImageView)layout.findViewById(R.id.peopleImage);
		peopleImage.setImageDrawable(gFace[gClickPlayerId].getDrawable());
		peopleImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The request code identifies this image-pick request when the activity result comes
				// back.
				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), REQUEST_IMAGE_PLAYER_SELECT);
			}
		});
		final EditText peopleName = (EditText)layout.findViewById(R.id.peopleName);
		peopleName.setText(gPlayerName[gClickPlayerId]);
		final Spinner peopleVoice = (Spinner)layout.findViewById(R.id.peopleVoice);
		peopleVoice.setSelection(gPlayerVoiceType[gClickPlayerId]);
		ImageView voicePlay = (ImageView)layout.findViewById(R.id.voicePlay);
		voicePlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gVoicePlayType = peopleVoice.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		new AlertDialog.Builder(cts).setTitle(getString(R.string.title_change_pepple)).setView(layout)
		.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int picId;
				Bitmap pic;
				gPlayerName[gClickPlayerId] = peopleName.getText().toString();
				gPlayerVoiceType[gClickPlayerId] = peopleVoice.getSelectedItemPosition();
				//有換照片才儲存新照片至sqlite
				if(gPlayerCustomImageFlag[gClickPlayerId]) {
					pic = ((BitmapDrawable)(peopleImage.getDrawable())).getBitmap();
					if(pic != null) {
						// Custom pictures are stored under fixed negative keys: player 2 is -12,
						// player 3 is -13, and any other id is -11. Any earlier row with that key
						// is deleted before the insert, so each player keeps at most one picture.
						if(gClickPlayerId == 2)
							picId = -12;
						else if(gClickPlayerId == 3)
							picId = -13;
						else
							picId = -11;

						dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
						dbPreference.deleteCutomPic("pic_seq = " + picId);
						dbPreference.insertCutomPic(picId, pic);
						dbPreference.close();

						// The face is read back from the database instead of using pic directly.
						// This way the shown image matches what was stored.
						gFaceBitmap[gClickPlayerId] = getComputerPlayerCustomImage(gClickPlayerId);
						gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);
					}
				}
			}
		})
		.setNeutralButton(getString(R.string.label_player_info_init), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int picId;

				// Reset gives back the default name and built-in drawable and deletes the stored
				// picture. It does not touch the voice type.
				gPlayerName[gClickPlayerId] = getString(R.string.player) + " " + gClickPlayerId;
				if(gClickPlayerId == 1) {
					gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player1);
				}
				else if(gClickPlayerId == 2) {
					gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player2);
				}
				else if(gClickPlayerId == 3) {
					gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource(getResources(), R.drawable.player3);
				}
				gFace[gClickPlayerId].setImageBitmap(gFaceBitmap[gClickPlayerId]);

				if(gClickPlayerId == 2) {
					picId = -12;
				}
				else if(gClickPlayerId == 3) {
					picId = -13;
				}
				else {
					picId = -11;
				}

				dbPreferenceAdapter dbPreference = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
				dbPreference.deleteCutomPic("pic_seq = " + picId);
				dbPreference.close();
			}
		})
		.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}

	private void ComputerPlayerOnClickEvent() {
		for(int i = 1;i <= 3;i++) {
			gFace[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// In the free build the editor stays locked until
					// GameRule.gDefinePlayerUnlocked is set. Until then a dialog shows the unlock
					// score in red and the user's current score in blue.
					if(gAppPayment == false && GameRule.gDefinePlayerUnlocked == 0) {
						AlertDialog dialog = new AlertDialog.Builder(mainProgram.this.cts)
						.setTitle(getString(R.string.title_change_pepple))
						.setMessage(Html.fromHtml(getString(R.string.message_auto_unlock).replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>").replaceAll("\n", "<br>")
								+ " \"" + getString(R.string.title_change_pepple) + "\"" +
								getString(R.string.message_auto_unlock2).replaceAll("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replaceAll("\n", "<br>")))
								.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
									}
								}).create();
						dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
						dialog.show();
					}
					else {
						ComputerPlayerEditor(v.getId());
					}
				}
			});
		}
	}

	private void refreshVoteProcess() {
		// gVoteDialogStatus 0 means the user chose to hide the vote dialog, so the game restarts
		// straight away. Status 1 builds and shows the vote dialog. Any other status does nothing
		// here.
		if(gVoteDialogStatus == 0) {
			gAnimationRunningFlag = true;
			gCurrentPlayerArrow.setVisibility(ImageView.INVISIBLE);
			System.gc();
			if(gSoundEnable == 1) {
				soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
			}
			// gGameRefreshing stops a second restart task from starting while one is already
			// running.
			if(gGameRefreshing == false) {
				gGameRefreshing = true;
				(new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart))).execute();
			}
		}
		else if(gVoteDialogStatus == 1) {
			// The status is set to 2 before the dialog shows, so a repeat call cannot open a
			// second dialog. Cancelling the dialog returns it to 1.
			gVoteDialogStatus = 2;
			//refresh dialog
			LayoutInflater mInflater = LayoutInflater.from(mainProgram.this);
			gVoteDialogView = mInflater.inflate(R.layout.refresh_vote_v, null);
			((ImageView)gVoteDialogView.findViewById(R.id.player1_img)).setImageDrawable(gFace[1].getDrawable());
			((ImageView)gVoteDialogView.findViewById(R.id.player2_img)).setImageDrawable(gFace[2].getDrawable());
			((ImageView)gVoteDialogView.findViewById(R.id.player3_img)).setImageDrawable(gFace[3].getDrawable());
			((TextView)gVoteDialogView.findViewById(R.id.player1_name)).setText(gPlayerName[1]);
			((TextView)gVoteDialogView.findViewById(R.id.player2_name)).setText(gPlayerName[2]);
			((TextView)gVoteDialogView.findViewById(R.id.player3_name)).setText(gPlayerName[3]);
			ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.label_refresh) + " ?")
			.setView(gVoteDialogView)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					gVoteDialogStatus = 1;
				}
			})
			.show();

			// The vote is posted to run after the dialog view is laid out, so the text views it
			// fills in already exist.
			gVoteDialogView.post(new Runnable() {
				public void run() {
					//set vote
					int okString[] = {R.string.label_refresh_ok1, R.string.label_refresh_ok2, R.string.label_refresh_ok3};
					int noString[] = {R.string.label_refresh_no1, R.string.label_refresh_no2, R.string.label_refresh_no3};
					String say;
					int okCount = 0;
					for(int i = 0;i < gVote.length;i++) {
						// Each computer player agrees with probability 1/2, because
						// (int)(random*10) is 0..9 and 5..9 count as yes.
						gVote[i] = (int)(Math.random() * 10) >= 5;
						if(gVote[i]) {
							say = getString(okString[(int)(Math.random() * 3)]);
							((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.BLACK);
						}
						else {
							say = getString(noString[(int)(Math.random() * 3)]);
							((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setTextColor(Color.RED);
						}
						((TextView)gVoteDialogView.findViewById(gPlayerSayId[i])).setText(say);
						if(gVote[i])
							okCount++;
					}

					// Two or more of the three players agreeing means the refresh goes ahead. In
					// that case only one button is shown, and it reads "pass".
					if(okCount >= 2) {	//二人同意以上，直接重整
						((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(1.0f);
						((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(TextView.GONE);
						((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_pass));
					}
					else {	//續玩
						((LinearLayout)gVoteDialogView.findViewById(R.id.refresh_button_layout)).setWeightSum(2.0f);
						((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setVisibility(TextView.VISIBLE);
						((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setText(getString(R.string.label_refresh_continue));
					}

					// Listeners are attached only when none is present. The view is newly inflated
					// on each open, so in practice this runs every time.
					if(((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).hasOnClickListeners() == false) {
						((TextView)gVoteDialogView.findViewById(R.id.refresh_continue_button)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The continue button acts only in state 2, which ignores a double
								// tap after the first one. Ticking the hide box moves the state to
								// 0 so later refreshes skip the dialog; otherwise it moves to 3.
								if(gVoteDialogStatus == 2) {
									if(((CheckBox)gVoteDialogView.findViewById(R.id.vote_dialog_hide)).isChecked() == true)
										gVoteDialogStatus = 0;
									else
										gVoteDialogStatus = 3;
									gAnimationRunningFlag = true;
									gCurrentPlayerArrow.setVisibility(ImageView.INVISIBLE);
									(new refreshVoteProcessAsyncTask()).execute(0);
								}
							}
						});
					}

					if(((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).hasOnClickListeners() == false) {
						((TextView)gVoteDialogView.findViewById(R.id.refresh_cancel_button)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								gVoteDialogStatus = 1;
								ad.dismiss();
							}
						});
					}
				}
			});
		}
	}

	private class myRestartAsyncTask extends WaitingDialog {

		public myRestartAsyncTask(Activity activity, String message) {
			super(activity, message);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// The background work only publishes progress. The real restart runs in
			// onProgressUpdate because it changes views, and that must happen on the UI thread.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			System.gc();
			// The content view is reset before pokerRestart and the ad layout is added after it,
			// so both act on the fresh layout.
			setContentView(mainLayout);
			pokerRestart();
			addAdMobLayout();
		}
	}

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

        for (int lIndex : pFocusCardsStack) {

            if (pFocusCardPush == 1) {

                lLoc[0] = gPage[gPageNum[0][lIndex]].getLeft();

                lLoc[1] = gPersonStandInY;

                gPage[gPageNum[0][lIndex]].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, lLoc[0], lLoc[1]));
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

    private void computerPlay(int pPlayer) {
        gPickCards.clear();
        if (gSayCardNum == -1) {
            //隨機決定點數
            int lWhich = (int) (Math.random() * (gPageOrder[pPlayer] + 1));
            // A card number carries its rank in value % 13 (0..12) and its suit in value / 13. So
            // the rank said for this turn is the rank of a randomly chosen card in this computer's
            // hand.
            gSayCardNum = gPageNum[pPlayer][lWhich] % 13;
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

            boolean t_grab; //是否搶牌
            boolean t_throwAll; //是否出光所有牌面

            //手上牌很少時直接出光
            if ((gGetLastCardsFlag == false && gPageOrder[pPlayer] <= 2)
                    || (gGetLastCardsFlag == true && (gPageOrder[pPlayer] == 2 && t_pickCardsPool.size() == 3)
                    || (gPageOrder[pPlayer] == 1 && t_pickCardsPool.size() == 2))) {
                t_grab = false;
                t_throwAll = true;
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
                                t_grab = (int) (Math.random() * gAILevelPagenum[gAILevel - 1][1]) == 0;
                            } else if (gActualThrowTotalCards.size() <= gAILevelPagenum[gAILevel - 1][2]) {
                                t_grab = (int) (Math.random() * gAILevelPagenum[gAILevel - 1][(gActualThrowCards.size() == 2) ? 3 : 4]) == 0;
                            } else {
                                t_grab = (int) (Math.random() * gAILevelPagenum[gAILevel - 1][(gActualThrowCards.size() == 2) ? 5 : 6]) == 0;
                            }
                        } else {
                            //手上沒有同點數的牌
                            t_grab = gActualThrowCards.size() > 2 && (int) (Math.random() * gAILevelPagenum[gAILevel - 1][7]) == 0;

                            if (gActualThrowTotalCards.size() <= gAILevelPagenum[gAILevel - 1][2]) {
                                if ((int) (Math.random() * gAILevelPagenum[gAILevel - 1][8]) == 0) {
                                    t_grab = true;
                                }
                            } else if ((int) (Math.random() * gAILevelPagenum[gAILevel - 1][9]) == 0) {
                                t_grab = true;
                            }
                        }
                    } else {
                        t_grab = false;
                    }
                } else  //只要超過門檻，一定搶牌
                {
                    t_grab = true;
                }
                t_throwAll = false;
            }

            if (t_grab == true) {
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
                if (t_throwAll) {
                    //出光所有牌面
                    for (int i = 0; i <= gPageOrder[pPlayer]; i++) {
                        gPickCards.add(i);
                    }
                } else {
                    if (t_pickCardsPool.size() > 0) { //有可以出的牌面
                        //最多可出的張數依AI等級限制
                        int t_maxPickCards = 0;
                        if (t_pickCardsPool.size() < gAILevelPagenum[gAILevel - 1][10]) {
                            t_maxPickCards = t_pickCardsPool.size();
                        } else {
                            t_maxPickCards = gAILevelPagenum[gAILevel - 1][10];
                        }

                        //隨機決定要出幾張
                        int t_countPickCardsNums = (int) (Math.random() * t_maxPickCards) + 1;
                        for (int i = 1; i <= t_countPickCardsNums; i++) {
                            // The pool holds hand indexes, not card numbers. The head of the pool
                            // is always taken and removed, so the lowest matching indexes are
                            // played first.
                            int t_pickedIndex = t_pickCardsPool.get(0);
                            gPickCards.add(t_pickedIndex);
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
                                //避免選到已選過的牌，最多重試10次
                                int jj = 0;
                                do {
                                    jj++;
                                    t_countPickCardsNums = (int) (Math.random() * (gPageOrder[pPlayer] + 1));
                                } while (gPickCards.contains(t_countPickCardsNums) && jj < 10); //相同時重新選取
                                // A pick that still repeats after 10 tries is marked -1 and skipped, so
                                // fewer cards than t_discardCards may be thrown.
                                if (gPickCards.contains(t_countPickCardsNums)) {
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
    /**
     * pPickCardsCount is the count of cards matching the said rank.
     */
    private void computerPlayForLastCards(int pPlayer, int pPickCardsCount) {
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
                if (gActualThrowTotalCards.size() > 5 && gPageOrder[pPlayer] < 12 && pPickCardsCount < 2) {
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
        int i, j, t_pageId, t_pickIndex;
        t_pageId = pImageView.getId();
        t_pickIndex = -1;
        for (i = 0; i <= gPageOrder[0]; i++) {
            if (t_pageId == gPageNum[0][i]) {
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
        int t_pressedSayBarTop = (int) ((gAvailableHeight - t_pressedHeight) / 2 - (60 * pxH));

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
        int t_tmpPageNum = 0;

        for (Integer temp : gActualThrowCards) {
            pageCollectLocation(gPage[temp]);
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
	
	// 检查抓牌正确与否，出牌动画，然后一个玩家继续下一轮
	private void CheckGetCardRight() {
		int cardNum;
		
		// Each entry is a card index; index / 13 and index % 13 are the two arguments the bitmap
		// is built from, so index 27 gives 2 and 1. The card is flipped face up and marked shown
		// so later steps know its face is visible.
		for(Integer throwCard : gActualThrowCards) {
			cardNum=throwCard;
			Bitmap bmp=PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, cardNum/13, (cardNum % 13), getBaseContext());
			ImageViewAnimation.FlipAnimation(gPage[cardNum], "rotationY", null, false, bmp, false, 0F, 180F, 500, null);
			
			gPageDisplay[cardNum]=true;
		}
		
		// The 575 ms wait lets the 500 ms flip finish before the result is judged and shown.
		handler.postDelayed(new Runnable(){
			public void run(){
				// gSayRight is true only when every thrown card's rank (index % 13) equals the
				// announced gSayCardNum. An empty throw list leaves it true.
				gSayRight=true;
				
				for(Integer throwCard : gActualThrowCards) {
					// One mismatch is enough to prove the claim false, so the loop stops early.
					if((throwCard % 13)!=gSayCardNum) {
						gSayRight=false;
						break;
					}
				}
				
				// gSayRight true means the throw was honest, so the catch failed; that is why the
				// "error" prompt goes with true. Player 0 gets its own prompt images.
				if(gPlayer==0) {
					ShowPromptImage(gSayRight?R.drawable.cow_error_me:R.drawable.cow_right_me, "move");
					gFace[0].setImageResource(gSayRight?R.drawable.person_face3:R.drawable.person_face5);
				}else{
					ShowPromptImage(gSayRight?R.drawable.cow_error:R.drawable.cow_right, "move");
					if(gPlayer==1) 
						gFace[0].setImageResource(gSayRight?R.drawable.person_face4:R.drawable.person_face2);
					else
						gFace[0].setImageResource(R.drawable.person_face1);
					
				}
				
				// Sound id 3 plays for an honest throw and id 2 for a successful catch. Both are
				// looked up in soundPoolMap, which must hold these keys.
				if(gSoundEnable==1) {
					if(gSayRight) soundPool.play(soundPoolMap.get(3), 1, 1, 0, 0, 1);
					else soundPool.play(soundPoolMap.get(2), 1, 1, 0, 0, 1);
				}
				
				// The prompt stays on screen for 1.5 s before it explodes. The next step follows 1
				// s after that.
				handler.postDelayed(new Runnable(){
					public void run(){
						gExplosionField.clear();
						gExplosionField.explode(gPromptImage, true, false);
						
						handler.postDelayed(new Runnable(){
							public void run(){
								// The thrower is the player before gPlayer, wrapping 0 to 3, so
								// this assumes exactly four players in seats 0–3.
								int lastPlayer=gPlayer-1;
								if(lastPlayer<0) lastPlayer=3;
								
								// Both branches give the pile to the same player. The result
								// dialog only adds a pause before handing over. A wrong catch
								// gives the catcher the cards and the thrower plays next. A right
								// catch gives the thrower the cards, the catcher plays next, and
								// gIsLastCardsFlag is cleared.
								if(gShowCheckGetCardResultFlag)
									if(gSayRight)
										ShowCheckGetCardResult(gPlayer, lastPlayer, false);		//抓错了，是谁抓的谁收
									else{
										gIsLastCardsFlag=false;
										ShowCheckGetCardResult(gPlayer, lastPlayer, true);		//抓对了，出牌的玩家收
									}
									
								else
									if(gSayRight)
										AllThrowCardsToUserAnimation(gPlayer, lastPlayer);		//抓错了，是谁抓的谁收
									else{
										gIsLastCardsFlag=false;
										AllThrowCardsToUserAnimation(lastPlayer, gPlayer);		//抓对了，出牌的玩家收
									}
							}
						}, 1000);
						
					}
				}, 1500);
			}
		},575);
	}
	
	// 显示抓牌结果
	private void ShowCheckGetCardResult(final int pGetPlayer, final int pThrowPlayer, final boolean pGetCardResult) {
		// Shows a summary of the catch. When pGetCardResult is true the thrower takes the pile,
		// otherwise the catcher does. The game only goes on after the dialog is confirmed or
		// cancelled.
		showOrHidePlayer(pGetPlayer, false);

		LayoutInflater inflaterFactory = LayoutInflater.from(mainProgram.this);
		final View vDialogView = inflaterFactory.inflate(R.layout.get_cow_say_v, null);
		
		((ImageView)vDialogView.findViewById(R.id.get_player_img)).setImageDrawable(gFace[pGetPlayer].getDrawable());
		((ImageView)vDialogView.findViewById(R.id.throw_player_img)).setImageDrawable(gFace[pThrowPlayer].getDrawable());
		((TextView)vDialogView.findViewById(R.id.get_player_name)).setText(gPlayerName[pGetPlayer]);
		((TextView)vDialogView.findViewById(R.id.throw_player_name)).setText(gPlayerName[pThrowPlayer]);

		// Row 0 of each phrase table is for a right catch and row 1 for a wrong one. The index is
		// random within that row.
		int getSayIndex=(int)(Math.random()*gGetPlayerSay[pGetCardResult?0:1].length);
		((TextView)vDialogView.findViewById(R.id.get_player_say)).setText(gGetPlayerSay[pGetCardResult?0:1][getSayIndex]);
		
		int throwSayIndex=(int)(Math.random()*gThrowPlayerSay[pGetCardResult?0:1].length);
		((TextView)vDialogView.findViewById(R.id.throw_player_say)).setText(gThrowPlayerSay[pGetCardResult?0:1][throwSayIndex]);

		((TextView)vDialogView.findViewById(R.id.result_say)).setText(gGetResultSay[pGetCardResult?0:1].replaceAll("xxx", gPlayerName[pGetPlayer]).replaceAll("yyy", gPlayerName[pThrowPlayer]));

		((CheckBox)vDialogView.findViewById(R.id.not_show_again)).setChecked(false);
		
		ad = new AlertDialog.Builder(cts)
		.setView(vDialogView)
		.setPositiveButton(getString(R.string.button_ok),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// OK and cancel both read the checkbox, so "don't show again" takes effect either
				// way. Preferences are saved only when the flag actually changes.
				boolean gShowCheckGetCardResultFlagTemp=gShowCheckGetCardResultFlag;
				
				if(((CheckBox)vDialogView.findViewById(R.id.not_show_again)).isChecked()) gShowCheckGetCardResultFlag=false; 
				else gShowCheckGetCardResultFlag=true;
				
				if(gShowCheckGetCardResultFlag!=gShowCheckGetCardResultFlagTemp) savePreference();
				
				ad.dismiss();
				
				if(pGetCardResult)
					AllThrowCardsToUserAnimation(pThrowPlayer, pGetPlayer);
				else
					AllThrowCardsToUserAnimation(pGetPlayer, pThrowPlayer);
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				boolean gShowCheckGetCardResultFlagTemp=gShowCheckGetCardResultFlag;
				
				if(((CheckBox)vDialogView.findViewById(R.id.not_show_again)).isChecked()) gShowCheckGetCardResultFlag=false; 
				else gShowCheckGetCardResultFlag=true;
				
				if(gShowCheckGetCardResultFlag!=gShowCheckGetCardResultFlagTemp) savePreference();
				
				if(pGetCardResult)
					AllThrowCardsToUserAnimation(pThrowPlayer, pGetPlayer);
				else
					AllThrowCardsToUserAnimation(pGetPlayer, pThrowPlayer);
			}
		})
		.show();
		
	}
	
	// 收牌提示动画，然后给玩家发牌并继续游戏
	private void AllThrowCardsToUserAnimation(final int pCardsToPlayer, final int pContinuePlayer) {
		((RelativeLayout)findViewById(R.id.cardsStyleLayout)).setVisibility(View.INVISIBLE);
		gCurrentPlayerArrow.setVisibility(View.INVISIBLE);
		
		ShowPlayerSay(pCardsToPlayer, "add");
		
		TranslateAnimation PlayerSayAnimation = null;
		if(pCardsToPlayer==0) PlayerSayAnimation = new TranslateAnimation(0, 0, -200, 0);
		else if(pCardsToPlayer==1) PlayerSayAnimation = new TranslateAnimation(-200, 0, 0, 0);
		else if(pCardsToPlayer==2) PlayerSayAnimation = new TranslateAnimation(0, 0, 200, 0);
		else if(pCardsToPlayer==3) PlayerSayAnimation = new TranslateAnimation(200, 0, 0, 0);
		
		PlayerSayAnimation.setInterpolator(bi);
		PlayerSayAnimation.setDuration(500);
		PlayerSayAnimation.setRepeatCount(0);
		gPlayerSayImage.setAnimation(PlayerSayAnimation);
		PlayerSayAnimation.startNow();
		
		// 1.5 s lets the slide-in be seen before the cards are moved and the next round starts.
		handler.postDelayed(new Runnable(){
			public void run(){
				AllThrowCardsToUserAndContinueGame(pCardsToPlayer, pContinuePlayer);
			}
		},1500);
		
	}

	// 给收牌的玩家发牌，并开始下一轮
	private void AllThrowCardsToUserAndContinueGame(int pCardsToPlayer, int pContinuePlayer) {
		int cardNum;
		
		// gPageOrder holds the index of the player's last card, not a count. It is incremented
		// before storing, so the loops below use <=.
		for(Integer throwCard : gActualThrowTotalCards) {
			cardNum=throwCard;
			gPageOrder[pCardsToPlayer]++;
			gPageNum[pCardsToPlayer][gPageOrder[pCardsToPlayer]]=cardNum;
			
			// 自已收到的牌正面显示，并移到滚动布局
			if(pCardsToPlayer==0){
				if(!gPageDisplay[cardNum]) {
					setViewPokerCardBitmap(gPage[cardNum], cardNum / 13, cardNum % 13, false);
					gPageDisplay[cardNum]=true;
				}
				
				ViewParent pageParent=gPage[cardNum].getParent();
				
				if(pageParent==ll) {
					// 父类是总布局，移到滚动布局
					ll.removeView(gPage[cardNum]);
					gUserPokerLayoutOnScrollView.addView(gPage[cardNum]);
					
				}else if(pageParent==null){
					// 父类空的，直接加到滚动布局
					gUserPokerLayoutOnScrollView.addView(gPage[cardNum]);
				}
				
			// 别人收到的牌都是背面显示
			}else if(gPageDisplay[cardNum]){
				if(PokerCard.gUserCardType<=23) 
					gPage[cardNum].setImageBitmap(PokerCard.gCardBackgroundBitmap);
					
				// 自定义卡牌
				else if(PokerCard.gCardBackgroundBitmap!=null)
					gPage[cardNum].setImageBitmap(PokerCard.gCardBackgroundBitmap);
				
				else if(PokerCard.gCustomFileBitmap!=null)
					gPage[cardNum].setImageBitmap(PokerCard.gCustomFileBitmap);
				
				gPageDisplay[cardNum]=false;
			}
			
		}
		
		// Refreshing and sorting must come before restacking and positioning, because both loops
		// walk gPageNum in its new sorted order.
		RefreshPlayerPages(pCardsToPlayer, false);
		SortUserPokerCards(pCardsToPlayer);
		
		// 重新设置牌的层次顺序
		for(int i=0; i<=gPageOrder[pCardsToPlayer]; i++) {
			gPage[gPageNum[pCardsToPlayer][i]].bringToFront();
		}
		
		for(int i=0; i<=gPageOrder[pCardsToPlayer]; i++) {
			pageInitLocation(pCardsToPlayer, i);
		}
		
		PlayerMapPagesAsyncTask MapPagesAsyncTask=new PlayerMapPagesAsyncTask(pCardsToPlayer, 0, false, "get_cow");
		MapPagesAsyncTask.execute();
		
		// The turn passes to pContinuePlayer only after the hand is rebuilt. The pick data is then
		// reset for the new round.
		gPlayer=pContinuePlayer;
		PickCardsDataZero();
	}
	
	// 询问是否全部抓牌
	@SuppressLint("NewApi")
	private void myGetLastCardsDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_get_last_cards))
		.setPositiveButton(getString(R.string.label_get_last_cards_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// These dialogs only set a flag. Dismissing one without a button leaves the flag
				// as it was.
				gGetLastCardsFlag=true;
			}
		})
		.setNegativeButton(getString(R.string.label_get_last_cards_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				gGetLastCardsFlag=false;
			}
		})
		.create();

		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 	// 添加动画 
		alertDialog.show();
	}
	
	// 询问是否显示抓牌结果
	@SuppressLint("NewApi")
	private void myShowCheckResultDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_show_get_cow_result))
		.setPositiveButton(getString(R.string.label_show_get_cow_result_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				gShowCheckGetCardResultFlag=true;
			}
		})
		.setNegativeButton(getString(R.string.label_show_get_cow_result_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				gShowCheckGetCardResultFlag=false;
			}
		})
		.create();

		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 	// 添加动画 
		alertDialog.show();
	}
	
	// 开始新游戏对话框
	@SuppressLint("NewApi")
	private void myShowRefreshDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.label_restart_dialog))
		.setMessage(getString(R.string.message_restart_dialog))
		.setPositiveButton(getString(R.string.label_restart_dialog_yes),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 1 records a yes to restarting and 0 a no. The dialog itself does not restart
				// anything.
				gVoteDialogStatus=1;
			}
		})
		.setNegativeButton(getString(R.string.label_restart_dialog_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				gVoteDialogStatus=0;
			}
		})
		.create();
		
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 	// 添加动画 
		alertDialog.show();
	}
	
	/**
	 * A null bitmap is treated the same as an OutOfMemoryError. Only the first such failure saves
	 * preferences and shows the return-home dialog. Later failures fail silently.
	 */
	private void setViewPokerCardBitmap(ImageView image, final int p1, final int p2, boolean pIsBacksideFlag) {
		try{
			Bitmap myBitmap;
			boolean out_of_memory_flag=false;
			
			if(!pIsBacksideFlag)
				myBitmap=PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle,PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, p1, p2, getBaseContext());
			else
				myBitmap=PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null, PokerCard.gUserCardStyle,PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, p1, p2, getBaseContext());
			
			if(myBitmap==null) out_of_memory_flag=true;
			image.setImageBitmap(myBitmap);
			if(!out_of_memory_flag) return;
		}catch(OutOfMemoryError e){}
		
		if(gFirstOomError){
			gFirstOomError=false;
			savePreference();
			CommonDialog.AppWillBeReturnHome(this, gAskCloseFlag, getString(R.string.message_oom_error_for_pokercard));
		}
	}
	
	@SuppressLint({ "NewApi", "Recycle" })
	private void myChooseCardResolution() {
		LayoutInflater inflaterFactory = LayoutInflater.from(mainProgram.this);
		View v = inflaterFactory.inflate(R.layout.card_resolution_layout, null);	
		
		// The global resolution flag is switched to render a high and a low sample, then restored.
		// The choice only changes when the user taps one of the options.
		boolean gTempFlag=PokerCard.gCardHighResolutionFlag;
		PokerCard.gCardHighResolutionFlag=true;
		((ImageView)v.findViewById(R.id.resolutionHighImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
		PokerCard.gCardHighResolutionFlag=false;
		((ImageView)v.findViewById(R.id.resolutionLowImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
		PokerCard.gCardHighResolutionFlag=gTempFlag;
		
		v.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				PokerCard.gCardHighResolutionFlag=true;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
				ad.dismiss();
			}
		});

		v.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				PokerCard.gCardHighResolutionFlag=false;
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
				ad.dismiss();
			}
		});
		
		ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_resolution))
		.setView(v)
		.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
		    }
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		})
		.create();
		
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 	// 添加动画 
		ad.show();
	}

	/**
	 * Builds one row per card type, in label order 0 to 25, and shows them in a list dialog. Every
	 * sample is created each time the dialog opens, which means 24 drawables per call.
	 */
	private void myChooseCardType() {
		// Declared final because the click listener reads the rows after this method returns.
		final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
		// Row 0 has no sample and no flag check. It is only ever marked 1 or 0.
		String string = getString(PokerCard.gUserChooseCardTypeStr[0]);
		// The last value is 1 for the row equal to gUserChooseCardType and 0 for the others.
		items.add(new PrizeIconItem(string, null, 1,
				((PokerCard.gUserChooseCardType == 0) ? 1 : 0)));

		// Row n shows sample drawable n-1 (row 1 uses sample 0, row 25 uses sample 24). The first
		// row and the last row get no drawable, so sample indices always run one behind the label
		// indices.
		Drawable cardSampleDrawable0 = PokerCard.getPokerCardSampleDrawable(0, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[1]);
		items.add(new PrizeIconItem(string, cardSampleDrawable0, 1,
				((PokerCard.gUserChooseCardType == 1) ? 1 : 0)));

		Drawable cardSampleDrawable1 = PokerCard.getPokerCardSampleDrawable(1, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[2]);
		items.add(new PrizeIconItem(string, cardSampleDrawable1, 1,
				((PokerCard.gUserChooseCardType == 2) ? 1 : 0)));

		Drawable cardSampleDrawable2 = PokerCard.getPokerCardSampleDrawable(2, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[3]);
		items.add(new PrizeIconItem(string, cardSampleDrawable2, 1,
				((PokerCard.gUserChooseCardType == 3) ? 1 : 0)));

		Drawable cardSampleDrawable3 = PokerCard.getPokerCardSampleDrawable(3, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[4]);
		items.add(new PrizeIconItem(string, cardSampleDrawable3, 1,
				((PokerCard.gUserChooseCardType == 4) ? 1 : 0)));

		Drawable cardSampleDrawable4 = PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[5]);
		// From here on, the last value is -1 when element 0 of that type's flag array is 0.
		// Otherwise it is 1 for the current choice and 0 for the rest. The check is on the flag,
		// so a -1 row can still be the stored choice without showing as selected.
		items.add(new PrizeIconItem(string, cardSampleDrawable4, 1,
				(PokerCard.gCardTypeNewYearFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 5) ? 1 : 0)));

		Drawable cardSampleDrawable5 = PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[6]);
		items.add(new PrizeIconItem(string, cardSampleDrawable5, 1,
				(PokerCard.gCardTypeSeaFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 6) ? 1 : 0)));

		Drawable cardSampleDrawable6 = PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[7]);
		items.add(new PrizeIconItem(string, cardSampleDrawable6, 1,
				(PokerCard.gCardTypeSnowFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 7) ? 1 : 0)));

		Drawable cardSampleDrawable7 = PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[8]);
		items.add(new PrizeIconItem(string, cardSampleDrawable7, 1,
				(PokerCard.gCardTypeEarthFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 8) ? 1 : 0)));

		Drawable cardSampleDrawable8 = PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[9]);
		items.add(new PrizeIconItem(string, cardSampleDrawable8, 1,
				(PokerCard.gCardTypeGalaxyFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 9) ? 1 : 0)));

		Drawable cardSampleDrawable9 = PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[10]);
		items.add(new PrizeIconItem(string, cardSampleDrawable9, 1,
				(PokerCard.gCardTypeFlowerFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 10) ? 1 : 0)));

		Drawable cardSampleDrawable10 = PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[11]);
		items.add(new PrizeIconItem(string, cardSampleDrawable10, 1,
				(PokerCard.gCardTypeSunflowerFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 11) ? 1 : 0)));

		Drawable cardSampleDrawable11 = PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[12]);
		items.add(new PrizeIconItem(string, cardSampleDrawable11, 1,
				(PokerCard.gCardTypeDandelionFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 12) ? 1 : 0)));

		Drawable cardSampleDrawable12 = PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[13]);
		items.add(new PrizeIconItem(string, cardSampleDrawable12, 1,
				(PokerCard.gCardTypeWaterdropletFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 13) ? 1 : 0)));

		Drawable cardSampleDrawable13 = PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[14]);
		items.add(new PrizeIconItem(string, cardSampleDrawable13, 1,
				(PokerCard.gCardTypeNightFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 14) ? 1 : 0)));

		Drawable cardSampleDrawable14 = PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[15]);
		items.add(new PrizeIconItem(string, cardSampleDrawable14, 1,
				(PokerCard.gCardTypeLight1Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 15) ? 1 : 0)));

		Drawable cardSampleDrawable15 = PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[16]);
		items.add(new PrizeIconItem(string, cardSampleDrawable15, 1,
				(PokerCard.gCardTypeLight2Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 16) ? 1 : 0)));

		Drawable cardSampleDrawable16 = PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[17]);
		items.add(new PrizeIconItem(string, cardSampleDrawable16, 1,
				(PokerCard.gCardTypeTaipei101Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 17) ? 1 : 0)));

		Drawable cardSampleDrawable17 = PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[18]);
		items.add(new PrizeIconItem(string, cardSampleDrawable17, 1,
				(PokerCard.gCardTypeTowerFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 18) ? 1 : 0)));

		Drawable cardSampleDrawable18 = PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[19]);
		items.add(new PrizeIconItem(string, cardSampleDrawable18, 1,
				(PokerCard.gCardTypeBalloonFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 19) ? 1 : 0)));

		Drawable cardSampleDrawable19 = PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[20]);
		items.add(new PrizeIconItem(string, cardSampleDrawable19, 1,
				(PokerCard.gCardTypeHotBalloonFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 20) ? 1 : 0)));

		Drawable cardSampleDrawable20 = PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[21]);
		items.add(new PrizeIconItem(string, cardSampleDrawable20, 1,
				(PokerCard.gCardTypeBeachWaveFlag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 21) ? 1 : 0)));

		Drawable cardSampleDrawable21 = PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[22]);
		items.add(new PrizeIconItem(string, cardSampleDrawable21, 1,
				(PokerCard.gCardTypeDubai01Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 22) ? 1 : 0)));

		Drawable cardSampleDrawable22 = PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[23]);
		items.add(new PrizeIconItem(string, cardSampleDrawable22, 1,
				(PokerCard.gCardTypeDubai02Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 23) ? 1 : 0)));

		Drawable cardSampleDrawable23 = PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext());
		string = getString(PokerCard.gUserChooseCardTypeStr[24]);
		items.add(new PrizeIconItem(string, cardSampleDrawable23, 1,
				(PokerCard.gCardTypeDubai03Flag[0] == 0 ? -1 :
				(PokerCard.gUserChooseCardType == 24) ? 1 : 0)));

		// Row 25 has no sample drawable.
		string = getString(PokerCard.gUserChooseCardTypeStr[25]);  // Custom
		// This row is open when either gAppPayment is true or the custom flag's element 0 is
		// nonzero, and -1 only when neither holds. No other row depends on gAppPayment.
		items.add(new PrizeIconItem(string, null, 1,
				(gAppPayment || (PokerCard.gCardTypeCustomFlag[0] != 0)) ?
				(PokerCard.gUserChooseCardType == 25 ? 1 : 0) : -1));

		// The adapter receives the list itself, so its row order is the same as the label order
		// above.
		final PrizeIconListDialogAdapter adapter = new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0);
		// The builder uses cts rather than this activity, so cts must be set before this method
		// runs.
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_type))
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The choice is routed by the row's text, not by its position, so a row
						// label must equal exactly one of the resource strings below. A label that
						// matches none does nothing, and two card types sharing a label would both
						// go to the first branch.
						String string = items.get(which).text;
						// Each call passes the type's label index as the second argument, so the
						// number must match the row's index in gUserChooseCardTypeStr. Rows 0 to 4
						// pass a null flag array and a score of 0.
						if (string.equals(getString(R.string.menu_card_type_rand)))
							prizeCardTypeSingleProcess(null, 0, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_yellow)))
							prizeCardTypeSingleProcess(null, 1, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_blue)))
							prizeCardTypeSingleProcess(null, 2, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_pink)))
							prizeCardTypeSingleProcess(null, 3, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_original)))
							prizeCardTypeSingleProcess(null, 4, 0, true);
						else if (string.equals(getString(R.string.menu_card_type_chinese_new_year)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_sea)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_snow)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_earth)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_galaxy)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_flower)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_sunflower)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_dandelion)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_waterdroplet)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_night)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_light1)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_light2)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_taipei101)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_tower)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_balloon)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_hot_balloon)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_beach_wave)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_dubai01)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_dubai02)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_dubai03)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
						else if (string.equals(getString(R.string.menu_card_type_custom)))
							prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
					}
				}).create();
		// The animation is set on the window after create() and before show(), so it is already in
		// place for the opening transition.
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		// The dialog is kept in ad, so a second call replaces that reference without dismissing
		// any dialog already open.
		ad.show();
	}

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

    /**
     * Shows the list of card-number styles. Each row shows its lock state and whether it is the
     * current choice. A tap goes to prizeCardNumSingleProcess with that style's flag array, its
     * index and its unlock score. The row order here is what links each style's label, sample
     * image, flag array and index, so all four must stay aligned when a style is added or moved.
     */
    private void myChooseCardNum() {

        // Final so the click listener below can read the row labels after the method returns.
        final ArrayList<PrizeIconItem> items = new ArrayList<>();

        // last argument per entry: -1 not yet unlocked, 1 current choice, 0 otherwise
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null, 1, PokerCard.gUserChooseCardNum == 0 ? 1 : 0));

        // Row i (from 1 up) draws its sample with style index i - 1, while its label and selection
        // test use i. For example, row 5 uses gUserChooseCardNumStr[5], compares
        // gUserChooseCardNum with 5, and draws sample 4. Keep this offset when inserting rows.
        Drawable tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 0, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        // Each row's state has three values. -1 applies when the style's flag array holds 0 at
        // index 0, and this check wins over the current choice. Otherwise the state is 1 when
        // gUserChooseCardNum equals this row's index, and 0 in all other cases.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), tmpDrawable, 1, PokerCard.gCardNumBlackRedFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 1 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 1, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[2]), tmpDrawable, 1, PokerCard.gCardNumBlackRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 2 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 2, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[3]), tmpDrawable, 1, PokerCard.gCardNumBluePinkLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 3 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 3, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[4]), tmpDrawable, 1, PokerCard.gCardNumBlueRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 4 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 4, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[5]), tmpDrawable, 1, PokerCard.gCardNumBluePinkRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 5 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 5, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[6]), tmpDrawable, 1, PokerCard.gCardNumBluePinkCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 6 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 6, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[7]), tmpDrawable, 1, PokerCard.gCardNumBluePinkSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 7 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 7, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[8]), tmpDrawable, 1, PokerCard.gCardNumBluePinkBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 8 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 8, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[9]), tmpDrawable, 1, PokerCard.gCardNumWhiteFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 9 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 9, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[10]), tmpDrawable, 1, PokerCard.gCardNumBlackFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 10 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 10, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[11]), tmpDrawable, 1, PokerCard.gCardNumBlueLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 11 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 11, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[12]), tmpDrawable, 1, PokerCard.gCardNumPinkLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 12 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 12, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[13]), tmpDrawable, 1, PokerCard.gCardNumRedLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 13 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 13, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[14]), tmpDrawable, 1, PokerCard.gCardNumGreenLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 14 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 14, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[15]), tmpDrawable, 1, PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 15 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 15, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[16]), tmpDrawable, 1, PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 16 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 16, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[17]), tmpDrawable, 1, PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 17 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 17, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[18]), tmpDrawable, 1, PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 18 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 18, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[19]), tmpDrawable, 1, PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 19 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 19, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[20]), tmpDrawable, 1, PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 20 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 20, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[21]), tmpDrawable, 1, PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 21 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 21, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[22]), tmpDrawable, 1, PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 22 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 22, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[23]), tmpDrawable, 1, PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 23 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 23, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[24]), tmpDrawable, 1, PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 24 ? 1 : 0));

        tmpDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 24, PokerCard.gUserFrontCanvas, 4, getBaseContext());
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[25]), tmpDrawable, 1, PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? -1 : PokerCard.gUserChooseCardNum == 25 ? 1 : 0));

        // The adapter gets the same list object the listener reads. A tap position therefore maps
        // straight to items.get(which).
        PrizeIconListDialogAdapter listAdapter = new PrizeIconListDialogAdapter(mainProgram.this, android.R.layout.select_dialog_item, items, 0);

        // The themed wrapper, not the activity, builds the dialog, so the list takes the theme
        // held in cts.
        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_num))
                .setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    // Rows are matched by their visible label, not by the position in which. Each
                    // gUserChooseCardNumStr entry must resolve to the same text as the R.string
                    // tested below. A label that matches none of them makes the tap do nothing.
                    // Two styles sharing one text would always resolve to the first match.
                    public void onClick(DialogInterface dialog, int which) {
                        // The text read here is the resolved string from getString, so the
                        // comparisons below use the same locale as the labels.
                        String strName = items.get(which).text;
                        // The first row has no sample and no lock flag. It passes a null flag
                        // array and a zero score to select index 0 directly.
                        if (strName.equals(getString(R.string.menu_card_type_rand))) {
                            prizeCardNumSingleProcess(null, 0, 0, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_red))) {
                            // Every locked style passes its own flag array and
                            // GameRule.gGeneralUnlockScore. The index passed must equal the one
                            // the row used for its selection test, or the highlight and the
                            // applied style will drift apart.
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag, 1, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_red_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag, 2, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag, 3, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_red_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag, 4, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_roman))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag, 5, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_canday))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag, 6, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_sugar))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag, 7, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_pink_bitmap))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag, 8, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_white))) {
                            // Index 9 passes a null flag array and a zero score, like index 0,
                            // rather than its flag array and the unlock score.
                            prizeCardNumSingleProcess(null, 9, 0, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag, 10, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag, 11, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag, 12, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_red_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag, 13, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_green_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag, 14, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_yellow_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag, 15, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_cyan_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag, 16, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_black_green_light))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag, 17, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light_roman))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag, 18, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light_roman))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag, 19, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light_candy))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag, 20, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light_candy))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag, 21, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light_bitmap))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag, 22, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light_bitmap))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag, 23, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_blue_light_sugar))) {
                            prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag, 24, GameRule.gGeneralUnlockScore, true);
                        } else if (strName.equals(getString(R.string.menu_card_num_pink_light_sugar))) {
                            // The last index here, 25, must match the size of
                            // gUserChooseCardNumStr and the number of rows built above.
                            prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag, 25, GameRule.gGeneralUnlockScore, true);
                        }
                    }
                }).create();
        // The window animation is set after create and before show, so it applies to the dialog's
        // first appearance. getWindow is read from the created dialog, which is why create comes
        // first.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;

        // The dialog is shown without a check that the activity is still running. The caller is
        // expected to invoke this only while the activity is in the foreground.
        ad.show();
    }
	
    // ------------------------- change Card Bitmap -------------------------
    private void getCustomPictureSequenceList(List<Integer> pVal){
    	// The list is cleared first, so it always holds only positive pic_seq values in ascending
    	// order and is empty when none exist.
    	pVal.clear();
    	
    	dbPreferenceAdapter prefer = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
    	Cursor c = prefer.select("select pic_seq " +
    			                 " from preferenceSetupCustomPic" +
    					         " where pic_seq > 0" +
    			                 " order by pic_seq");
		
	    if (c.getCount() > 0) {
	    	c.moveToFirst();
	    	do {
	    		pVal.add(c.getInt(c.getColumnIndexOrThrow("pic_seq")));
	    	} while (c.moveToNext());
	    }
	    
	    c.close();
	    prefer.close();
    }
    
    private void prizeCardTypeSingleProcess(final int pValue[], final int pSelectedItem, final int pPrizeNum, boolean pFlag){
		// Proceeds without a prize exchange when the paid build picks the custom item 25, when no
		// unlock array is given, or when the prize is already unlocked (pValue[0] non-zero).
		if( (gAppPayment && pSelectedItem == 25) || pValue == null || pValue[0] != 0){
			// Item 25 is the custom-picture entry and leaves the card type untouched here;
			// changeCardPicture handles it.
			if(pSelectedItem != 25){
				PokerCard.gUserChooseCardType = pSelectedItem;
				
				// Choice 0 means random: draw a type until one passes its availability checks.
				if(PokerCard.gUserChooseCardType == 0){
					// pick a random card type until an available one is found
					int iCount = 0;
					boolean isFinish= false;
					do{
						++iCount;
						if(iCount < 8){
							// First eight draws span every built-in type plus one slot per custom
							// picture; gCard.length plus list size, e.g. 24 built-ins and 3
							// customs gives 0..26, where 24..26 map to custom pictures.
							PokerCard.gUserCardType = (int)(Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
						}else{
							// After seven rejected draws the range shrinks to 0..5 with 4 remapped
							// to 5 and 5 to 6, so only types 0-3, 5 and 6 can come out; this
							// bounds the retries when most themed types are unavailable.
							PokerCard.gUserCardType = (int)(Math.random() * 6);
							if(PokerCard.gUserCardType == 5){
								PokerCard.gUserCardType = 6;
							}else if(PokerCard.gUserCardType == 4){
								PokerCard.gUserCardType = 5;
							}
						}
						
						if(PokerCard.gUserCardType <= 3){	// 0: Traditional Style, 1: Cute 1, 2: Cute 2, 3: OCcuty 3
							if(PokerCard.gUserCardType == 3){
								// Type 3 is only accepted once g_time exceeds 2; with g_time at 0
								// it is redrawn.
								if(g_time <= 2){
									// continue in a do-while jumps to the condition check;
									// isFinish is still false, so the loop draws again.
									continue;
								}
							}
							
							CardTypeTraditionStyleNumSetup();
						}else if(PokerCard.gUserCardType >= 24){		// custom picture
						    // Custom indices start at 24, so SetIndex is the position in
						    // gPageCustomSeqList, e.g. 26 gives index 2.
						    int SetIndex = PokerCard.gUserCardType - 24;
						    PokerCard.gCustomFileSeq = gPageCustomSeqList.get(SetIndex);
						    PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
						    PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
						}else{
							// Each themed type is kept only when its flag slot 0 is 1; otherwise
							// the draw is rejected and repeated.
							switch(PokerCard.gUserCardType){
			    				case 4:     // 0: Happy New Year
			    					if(PokerCard.gCardTypeNewYearFlag[0] == 1){
			    						// New Year needs g_time above 2 and then passes a coin
			    						// flip, so even when unlocked it is picked at half the
			    						// rate of other types.
			    						if(g_time > 2){
			    							if((int)(Math.random() * 2) == 1){
			    								// 50%
			    							}else{
			    								continue;
			    							}
			    						}else{
			    							continue;
			    						}
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 5:     // 0: 02.海浪沙灘01
			    					if(PokerCard.gCardTypeSeaFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 6:     // 0: 01.雪地
			    					if(PokerCard.gCardTypeSnowFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 7:     // 0: 01.草原
			    					if(PokerCard.gCardTypeEarthFlag[0] == 1){
			    						if((int)(Math.random() * 2) != 1){
			    							// 50%
			    							continue;
			    						}
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 8:		// 0: [寶藏星球]
			    					if(PokerCard.gCardTypeGalaxyFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			
			    				case 9:     // 0: [花枝草皮]
			    					if(PokerCard.gCardTypeFlowerFlag[0] == 1){
			    						// Card number 0 has no picture for this type, so the draw
			    						// is rejected while gUserCardNum is 0.
			    						if(PokerCard.gUserCardNum == 0){
			    							// zero pic is ignore
			    							continue;
			    						}
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 10:     // 0: 向日葵
			    					if(PokerCard.gCardTypeSunflowerFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 11:     // 0: 白花3
			    					if(PokerCard.gCardTypeDandelionFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 12:     // 0: 水滴
			    					if(PokerCard.gCardTypeWaterdropletFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 13:     // 0: 夜景1
			    					if(PokerCard.gCardTypeNightFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 14:     // 0: [夜燈1]
			    					if(PokerCard.gCardTypeLight1Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 15:     // 0: [夜燈2]
			    					if(PokerCard.gCardTypeLight2Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 16:     // 0: 台北101
			    					if(PokerCard.gCardTypeTaipei101Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
                                case 17:     // 0: 東京鐵塔 02
			    					if(PokerCard.gCardTypeTowerFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 18:     // 0: 熱氣球
			    					if(PokerCard.gCardTypeBalloonFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 19:     // 0: 熱氣球 02
			    					if(PokerCard.gCardTypeHotBalloonFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 20:     // 0: 海岸海浪 03
			    					if(PokerCard.gCardTypeBeachWaveFlag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 21:     // 0: [杜拜01]斷臂塔
			    					if(PokerCard.gCardTypeDubai01Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;

			    				case 22:     // 0: [杜拜02]七星帆船
			    					if(PokerCard.gCardTypeDubai02Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				case 23:     // 0: [杜拜03]七星帆船夜景
			    					if(PokerCard.gCardTypeDubai03Flag[0] == 1){
			    						
			    					}else{
			    						continue;
			    					}
			    					break;
			    					
			    				// Any type value without a case is rejected and redrawn.
			    				default:
			    					continue;
			    					
			    			}
						}
						
						isFinish = true;
						
						
					 }while(isFinish == false);
				}else{
					// Menu items are offset by one from card types because item 0 is the random
					// choice, e.g. item 5 selects type 4.
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					CardTypeTraditionStyleNumSetup();
				}
			}
			
			// pFlag lets a caller set the card type without redrawing cards or closing the open
			// dialog.
			if(pFlag){			
				changeCardPicture(pSelectedItem, -1);
				
				if(ad != null){
					ad.dismiss();
				}
			}
			
		}else{
			// Locked prize: offer to spend score when it covers the price, otherwise only explain
			// the shortfall.
			if(gCurrentScore >= pPrizeNum){
	        	AlertDialog alert = new AlertDialog.Builder(cts)
	      		  .setTitle(getString(R.string.label_title_prize_exchange))
	      		  .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock)
						.replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
						.replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
						.replaceAll("\n", "<br>")))
		  		  .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int whichButton) {
				    	  // Score is deducted and the prize marked unlocked in the same array the
				    	  // caller passed, so the unlock is visible to whoever holds pValue.
				    	  gCurrentScore -= pPrizeNum;
						  pValue[0] = 1;
				    	  
				    	  if(pSelectedItem != 25){
		    	  			  PokerCard.gUserChooseCardType = pSelectedItem;
		    		          PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
				    	  }
				    	  
				    	  changeCardPicture(pSelectedItem, -1);
				    	  
				    	  // Refresh the title so the reduced score shows.
				    	  showTitle();
				      }
				  })
		  		  .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int whichButton) {
				    	  // nothing
				      }
				  })
		  		  .create();
	        	
	        	// Animation is set after create() because the window only exists once the dialog
	        	// is built.
	        	alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                alert.show();
	        }else{
				AlertDialog alert = new AlertDialog.Builder(cts)
	        		  .setTitle(getString(R.string.label_title_prize_exchange))
	        		  .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock)
							.replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
							.replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>")
							.replaceAll("\n", "<br>")))
	    		  		  .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int whichButton) {
					    	  // nothing
					      }
					  })
	    		  	  .create();
	        	
				alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				alert.show();
	        }
		}
	};

	
    /**
     * For type 3, default style and number choices (0) map to style 18 and number 0; explicit
     * choices are left unchanged.
     */
    private void CardTypeTraditionStyleNumSetup(){
    	if(PokerCard.gUserCardType == 3){     // OCcuty 3
    		if(PokerCard.gUserChooseCardStyle == 0){    // default
    			PokerCard.gUserCardStyle = 18;
    		}
    		if(PokerCard.gUserChooseCardNum == 0){      // default
    			PokerCard.gUserCardNum = 0;
    		}
    	}
	}
	
    //============================================== Dialog ==============================================
	private void myChooseCardStyleFrontCanvas(){
        
        ArrayList<PrizeIconItem> g_CardStyleFrontCanvas = new ArrayList<PrizeIconItem>();
        // Entry 0 is Auto and has no sample image; the last argument marks the currently chosen
        // entry.
        g_CardStyleFrontCanvas.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]), null, 1, PokerCard.gUserChooseFrontCanvas==0?1:0));
		
		Drawable sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext());
		g_CardStyleFrontCanvas.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]), sampleDrawable, 1, PokerCard.gUserChooseFrontCanvas==1?1:0));
		
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext());
		g_CardStyleFrontCanvas.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]), sampleDrawable, 1, PokerCard.gUserChooseFrontCanvas==2?1:0));
		
		
		ad = new AlertDialog.Builder(cts)
    		  .setTitle(getString(R.string.menu_card_front))
    		  .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, g_CardStyleFrontCanvas, 0), 
    				new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	    	  			  PokerCard.gUserChooseFrontCanvas = which;
	    	  			
	    	  			  if(PokerCard.gUserChooseFrontCanvas == 0){    // Auto
	    	  				 // Auto picks canvas 0 or 1 at random; explicit choices are offset by
	    	  				 // one past the Auto entry.
	    	  				 PokerCard.gUserFrontCanvas = (int)(Math.random() * 2);
	    	  			  }else{
	    	  				 PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
	    	  			  }
	    	  			  
	     	  			  // Redraw with the current custom sequence so a custom type keeps its
	     	  			  // picture.
	     	  			  changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
	     	  			
	    	  			  ad.dismiss();
	                  }
	              }).create();
		
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
    }

	//------------------------------ change Card Type ------------------------------
	@SuppressWarnings("unchecked")
	private void changeCardPicture(int pSelectedItem, int pCustomSeq){
	    if(pSelectedItem != 25){
			// Types below 24 are built-in and take their back bitmap from resources; 24 and above
			// use the custom bitmaps already loaded.
			if(PokerCard.gUserCardType < 24){
				// Prize
				PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
				
	    		// refresh all picture
		    	for(int i=0; i<52; i++){
		    		if(gPageDisplay[i]){            			
	        			ImageView mImageView = gPage[i];
	        			if(mImageView != null){
	        				setViewPokerCardBitmap(mImageView, i / 13, i % 13, false);
	        			}
		    		}else{
	        			ImageView mImageView = gPage[i];
	        			if(mImageView != null){
	        				mImageView.setImageBitmap(PokerCard.gCardBackgroundBitmap);
	        			}
		    		}
				}
		    	
			}else{
				changeCardPictureWithCustom();
			}
	    }else{
	    	if(pCustomSeq != -1){
	    		// Load failures for the given sequence are swallowed and the cards stay as they
	    		// were.
	    		try{
					PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
					PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
	     	  	    
					changeCardPictureWithCustom();
	    		}catch(Exception e){
	    			
	    		}

		    }else{
		        dbPreferenceAdapter prefer = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
				Cursor ct = prefer.select("select count(*) cnt from preferenceSetupCustomPic");
				ct.moveToFirst();
				final int vCount = ct.getInt(ct.getColumnIndexOrThrow("cnt"));
				ct.close();
				prefer.close();
		    	
				// show all custom style
				if(vCount == 0){
					gPageCustomType = 0;
					FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), REQUEST_IMAGE_SELECT);
				}else{
    	            final List<IconItemWithDelete> g_CardStylePicAllCustomPic = new ArrayList<IconItemWithDelete>();
    	            final IconListDialogWithDeleteAdapter adapter = new IconListDialogWithDeleteAdapter(getBaseContext(), android.R.layout.select_dialog_item, g_CardStylePicAllCustomPic, 0);
    	            
    	            // custom cards
    	            AlertDialog alert;
    	            
    	            Bitmap vImageBitmap;
    	    		byte[] imageBytes;
    	    		byte[] imageBytes2 = null;
    	            
    	    		// First list entry is the add-new item; it is identified later by its text,
    	    		// not its position.
    	    		g_CardStylePicAllCustomPic.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
    	    		dbPreferenceAdapter prefer2 = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
    	    		Cursor c = prefer2.select("select pic_seq, pic_image, pic_image2 " +
    	    			                     " from preferenceSetupCustomPic" +
    	    				                 " where pic_seq >= 0" +
    	    			                     " order by pic_seq asc");
    		    	
    		    	if(c.getCount() > 0){
    		    		int iPicSeq    = c.getColumnIndex("pic_seq");
    		    		int iPicImage  = c.getColumnIndex("pic_image");
    		    		int iPicImage2 = c.getColumnIndex("pic_image2");
    		    		c.moveToFirst();
    		    		if(c != null){
    		    			do{				    		
    			    			vImageBitmap = null;
    				    		try{
    				    			imageBytes = c.getBlob(iPicImage);
    					    		imageBytes2 = c.getBlob(iPicImage2);
    					    		vImageBitmap = PokerCard.getPokerCustomPicBitmap(imageBytes, imageBytes2);
    				    		}catch(IllegalStateException e){
    				    			
    				    		}
    			    			
    			    			if(vImageBitmap != null){
    				    			// Width doubles plus 23 pixels when a second image exists so
    				    			// front and back sit side by side; e.g. px 1 gives 151 wide,
    				    			// 64 high.
    				    			vImageBitmap = ImageChooseStyle.Adjust(vImageBitmap, 1, (int)(imageBytes2 == null ? 64 * px : 64 * px * 2 + 23), (int)(64 * px));	// mWidth: double + line
    					    		// add delete item
    				    			g_CardStylePicAllCustomPic.add(new IconItemWithDelete("" + c.getInt(iPicSeq), new BitmapDrawable(getResources(), vImageBitmap), new View.OnClickListener(){
    									@Override
    									public void onClick(View v) {
    										// The tag holds the row id and position set by the
    										// adapter; the id is the pic_seq text.
    										final Map<String, Object> iTag = (HashMap<String, Object>) v.getTag();
    			    						
    			    						dbPreferenceAdapter prefer = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
    			    						prefer.deleteCutomPic("pic_seq = " + iTag.get("id"));
    			    						prefer.close();
    			    						
    			    						// reload seq list
    			    						getCustomPictureSequenceList(gPageCustomSeqList);
    			    						
    			    						// remove item
    			    						g_CardStylePicAllCustomPic.remove(Integer.parseInt("" + iTag.get("position")));
    			    						
    			    						adapter.notifyDataSetChanged();
    										
    									}
    	    		    	        	}));
    			    			}
    		    			} while (c.moveToNext());
    		    		}
    		    	}
    		    	
    				c.close();
    				prefer2.close();
    				
    	 	    	alert = new AlertDialog.Builder(cts)
  		     		    .setTitle(getString(R.string.menu_card_type_custom))
	  		     		.setAdapter(adapter, 
			      				new DialogInterface.OnClickListener() {
			 	   	                  public void onClick(DialogInterface dialog, int which) {
			 	   	                	  String iText = g_CardStylePicAllCustomPic.get(which).text;
			 	   	                	
			 	   	                	  if(iText.equals(getString(R.string.label_select_pic_new))){
				 	   	                	  // The free build allows at most 100 stored pictures;
				 	   	                	  // vCount is the count when the dialog opened, so
				 	   	                	  // deletions made in it do not raise the limit.
				 	   	                	  if(gAppPayment || vCount < 100){
							    	            	// open select
										    	    gPageCustomType = 0;   // add
										    	    
										    	    FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), REQUEST_IMAGE_SELECT);
				 	   	                	  }else{
				 	   	                		baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
				 	   	                	  }
			 	   	                	  }else{
			                    	            try{
			   				 	  			  	// select new card style
			    	  			  		  	PokerCard.gUserChooseCardType = 25;
			    	 		              	// Choice 25 maps to card type 24, the first custom
			    	 		              	// type.
			    	 		              	PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
			    	 		              	
			    	 		              	// Non-add rows carry their pic_seq as text, which is
			    	 		              	// parsed back to find the picture.
			    	 		              	PokerCard.gCustomFileSeq = Integer.parseInt(iText);
			    	 		              	PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
			    	 		              	PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
			    	 	     	  	    
			    	 	     	  	        // Items are cleared on select and on cancel so the
			    	 	     	  	        // list holding bitmaps is emptied when the dialog
			    	 	     	  	        // closes.
			    	 	     	  	        g_CardStylePicAllCustomPic.clear();
			    	 	     	  	        adapter.clear();
			    	 	     	  	   
			    	 	     	  	        changeCardPictureWithCustom();
			                    	        }catch(Exception e){
			                    		
			                    	        }
			 	   	                	  }
			 	               }})
	  		         .setOnCancelListener(new DialogInterface.OnCancelListener() {
			                      @Override
			                      public void onCancel(DialogInterface arg0) {
			                    	  g_CardStylePicAllCustomPic.clear();
			                    	  adapter.clear();
			                    	  
			                      }
			                  })
  				     .create();
  			     	alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
  	  		     	alert.show();
				}
		    	
		    }
	    }
	}
	
	private void changeCardPictureWithCustom(){
		for(int i=0; i<52; i++){
    		// Face-down cards show the custom back, falling back to the front picture when no back
    		// exists, and are left as they are if neither loaded.
    		if(gPageDisplay[i]){           
    			ImageView mImageView = gPage[i];
    			if(mImageView != null){
    				setViewPokerCardBitmap(mImageView, i / 13, i % 13, true);
    			}
    		}else{
    			ImageView mImageView = gPage[i];
    			if(mImageView != null){
    				if(PokerCard.gCardBackgroundBitmap != null){
    					gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
    				}else if(PokerCard.gCustomFileBitmap != null){
    					gPage[i].setImageBitmap(PokerCard.gCustomFileBitmap);
    				}
    			}
    		}
		}
	}
	private static final int REQUEST_IMAGE_CAPTURE = 0, REQUEST_IMAGE_SELECT = 1, REQUEST_IMAGE_CUT = 2, REQUEST_IMAGE_PLAYER_SELECT = 3,
			REQUEST_IMAGE_PLAYER_CUT = 4, REQUEST_GOOGLE_GAME_SERVICE_HOME = 1001, REQUEST_GOOGLE_GAME_SERVICE_BUY = 1002;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Results other than RESULT_OK, including a cancelled picker or crop, are ignored and
		// leave the current card and player images unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_IMAGE_SELECT) {
				Uri uri = intent.getData();
				if (uri != null)
					customImagePhotoCut(uri);
			} else if (requestCode == REQUEST_IMAGE_PLAYER_SELECT) {
				Uri uri = intent.getData();
				if (uri != null)
					playerPhotoCut(uri, gClickPlayerId);
			} else if (requestCode == REQUEST_IMAGE_CAPTURE || requestCode == REQUEST_IMAGE_CUT || (requestCode == UCrop.REQUEST_CROP && uCropType == REQUEST_IMAGE_CUT)) {
				try {
					if (intent != null) {
						// A gPageCustomType of 0 or 1 adds a new custom card. Any higher value
						// replaces the image stored under the current gCustomFileSeq.
						if (gPageCustomType <= 1) {
							PokerCard.gUserChooseCardType = 25;
							// gUserChooseCardType counts from 1 and gUserCardType from 0, so
							// choosing 25 gives card type 24.
							PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;

							PokerCard.gCustomFileBitmap = null;
							File appDir = FileInfo.getExternalAccessDir(this);
							// Without an external directory, UCrop never runs. The bitmap can then
							// only come from the "data" extra, which may be absent.
							if (appDir == null) {
								Bundle extras = intent.getExtras();
								if (extras != null)
									PokerCard.gCustomFileBitmap = extras.getParcelable("data");
							} else
								PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(appDir.getAbsolutePath() + "/.pokerCowImg.jpg", 0, 0);
							// If no image was produced, the choice falls back to type 0 and the
							// user is told, so the empty custom type is never drawn.
							if (PokerCard.gCustomFileBitmap == null) {
								PokerCard.gUserChooseCardType = 0;
								prizeCardTypeSingleProcess(null, 0, 0, false);
								baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
								return;
							}
							PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
							dbPreferenceAdapter dbProfile = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
							// The raw cropped bitmap is saved here. Rounding and shadow are
							// applied only after OK, so those effects never reach the database.
							dbProfile.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
							dbProfile.close();

							// Reloads the sequence list so it includes the newly inserted picture.
							getCustomPictureSequenceList(gPageCustomSeqList);

							// alert
							View promptsView = LayoutInflater.from(cts).inflate(R.layout.poker_pic_define, null);// 加载自定定义布局
							ImageView pokerPicForeground = promptsView.findViewById(R.id.poker_pic_foreground);
							pokerPicForeground.setImageBitmap(PokerCard.gCustomFileBitmap);
							ImageView pokerPicBackground = promptsView.findViewById(R.id.poker_pic_background);
							pokerPicBackground.setImageBitmap(PokerCard.gCustomFileBitmap);
							pokerPicBackground.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									gPageCustomType = 2; // modify
									// Tapping the preview switches to modify mode (2) and reopens
									// the picker. The next result then takes the replace branch
									// instead of inserting again.
									FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), REQUEST_IMAGE_SELECT);
									ad.dismiss();
								}

							});
							ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.title_poker_define)).setView(promptsView) // 自定义的xml布局文件
									.setCancelable(false).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The radius (10) and shadow (3) here must match the
											// values in the replace branch so both paths draw
											// cards the same way.
											PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
											PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);
											PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
											// draw
											changeCardPictureWithCustom();
										}
									}).create();
							ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;// 设置窗口弹出动画
							ad.show();
						} else {
							File appDir = FileInfo.getExternalAccessDir(this);
							if (appDir == null) {
								Bundle extras = intent.getExtras();
								if (extras != null)
									PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
							} else
								PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(appDir.getAbsolutePath() + "/.pokerCowImg.jpg", 0, 0);
							dbPreferenceAdapter dbProfile = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
							// The row is matched by pic_seq, so gCustomFileSeq must still hold the
							// sequence of the picture being edited.
							dbProfile.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
							dbProfile.close();
							// The unmodified bitmap is stored first. Both static bitmaps then get
							// the same rounding and shadow before redrawing.
							PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
							PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);
							PokerCard.gCardBackgroundBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCardBackgroundBitmap, 10);
							PokerCard.gCardBackgroundBitmap = ShadowImage.generateShadow(PokerCard.gCardBackgroundBitmap, 3);
							changeCardPictureWithCustom();
						}
					}
				} catch (Exception ex) {
				}
			} else if (requestCode == REQUEST_IMAGE_PLAYER_CUT || (requestCode == UCrop.REQUEST_CROP && uCropType == REQUEST_IMAGE_PLAYER_CUT)) {
				try {
					if (intent != null) {
						Bitmap bmp;

						File appDir = FileInfo.getExternalAccessDir(this);
						if (appDir == null) {
							bmp = null;
							Bundle extras = intent.getExtras();
							if (extras != null)
								bmp = extras.getParcelable("data");
						} else
							bmp = DecodeImage.decodeFile(appDir.getAbsolutePath() + "/.pokerCowPlayer.jpg", 0, 0);

						// A successful crop marks this player as having a custom picture.
						// Otherwise the player's default drawable is restored. Ids other than 1 to
						// 3 keep the current image.
						if (bmp != null) {
							peopleImage.setImageBitmap(bmp);
							gPlayerCustomImageFlag[gClickPlayerId] = true;
						} else {
							switch (gClickPlayerId) {
							case 1:
								peopleImage.setImageResource(R.drawable.player1);
								break;
							case 2:
								peopleImage.setImageResource(R.drawable.player2);
								break;
							case 3:
								peopleImage.setImageResource(R.drawable.player3);
								break;
							}
						}
					}
				} catch (Exception ex) {
				}
			} else if (REQUEST_GOOGLE_GAME_SERVICE_BUY == requestCode)
				MyGameServices.processOnActivityResult(cts, intent);
			else if (REQUEST_GOOGLE_GAME_SERVICE_HOME == requestCode) {
			}
		}
	}

	/**
	 * The new sequence is one past the current maximum, so a maximum of 3 gives 4. Only mode 0
	 * picks a new sequence. Other modes keep the existing one for updates.
	 */
	private void customImagePhotoCut(Uri uri) {
		int picSeq;

		if (gPageCustomType == 0) { // 自定义新牌面
			dbPreferenceAdapter dbProfile;
			Cursor cursor;

			dbProfile = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
			cursor = dbProfile.select("select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0");
			PokerCard.gCustomFileSeq = 0;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (cursor != null) {
					do {
						picSeq = cursor.getInt(cursor.getColumnIndexOrThrow("max_pic_seq"));
						PokerCard.gCustomFileSeq = picSeq;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			dbProfile.close();
			PokerCard.gCustomFileSeq++;
		}

		File appDir = FileInfo.getExternalAccessDir(this);
		// The crop only starts when an external directory exists. Otherwise no crop result arrives
		// and nothing changes.
		if (appDir != null) {
			uCropType = REQUEST_IMAGE_CUT;
			// The 75:110 aspect ratio matches the 150x220 maximum size, since 150/220 reduces to
			// 75/110.
			UCrop.of(uri, Uri.fromFile(new File(appDir, ".pokerCowImg.jpg"))).withAspectRatio(75, 110).withMaxResultSize(150, 220).start(mainProgram.this);
		}
	}

	private void playerPhotoCut(Uri uri, int playerId) {
		File appDir = FileInfo.getExternalAccessDir(this);
		if (appDir != null) {
			uCropType = REQUEST_IMAGE_PLAYER_CUT;
			// Player pictures are cropped square, at most 240x240, into a separate file so they
			// never overwrite a card image.
			UCrop.of(uri, Uri.fromFile(new File(appDir, ".pokerCowPlayer.jpg"))).withAspectRatio(1, 1).withMaxResultSize(240, 240).start(mainProgram.this);
		}
	}

	/**
	 * valueAchieve is a one-element array so the dialog callback can mark the style unlocked in
	 * place. A null array means the style needs no unlock.
	 */
	private void prizeCardStyleSingleProcess(final int valueAchieve[], int chooseCardStyle, final int unLockScore, boolean drawPicAllFlag) {
		if (valueAchieve != null && valueAchieve[0] == 0) {
			// Unlocking is offered only when the score covers the cost. Otherwise an
			// information-only dialog shows both numbers.
			if (gCurrentScore >= unLockScore) {
				AlertDialog dialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange))
						.setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
								.replace("yyy", "<font color='#FF0000'>" + unLockScore + "</font>").replaceAll("\n", "<br>")))
						.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The score is deducted only when the user confirms, not when the
								// dialog opens.
								gCurrentScore -= unLockScore;
								valueAchieve[0] = 1;
								PokerCard.gUserChooseCardStyle = chooseCardStyle;
								PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
								changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
								showTitle();
								ad.dismiss();
							}
						}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange))
						.setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
								.replace("yyy", "<font color='#FF0000'>" + unLockScore + "</font>").replaceAll("\n", "<br>")))
						.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				dialog.show();
			}
		} else {
			PokerCard.gUserChooseCardStyle = chooseCardStyle;
			// Choice 0 means random style. Any other choice is 1-based and maps to style index
			// choice minus 1.
			if (PokerCard.gUserChooseCardStyle == 0) {
				// pick a random style until an unlocked one is found; after 7 tries, only the basic styles are drawn
				int findTry = 0;
				boolean topStyleFlag;
				do {
					findTry++;
					if (findTry < 8)
						PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
					else {
						// After 7 misses, only basic styles are drawn: 0..4, or 0..5 at high
						// resolution, map to 0, 1, 4, 7, 9 and 18. This keeps the loop from
						// searching all styles forever.
						PokerCard.gUserCardStyle = (int) (Math.random() * (PokerCard.gCardHighResolutionFlag ? 6 : 5));
						if (PokerCard.gUserCardStyle == 4)
							PokerCard.gUserCardStyle = 9;
						else if (PokerCard.gUserCardStyle == 3)
							PokerCard.gUserCardStyle = 7;
						else if (PokerCard.gUserCardStyle == 2)
							PokerCard.gUserCardStyle = 4;
						else if (PokerCard.gUserCardStyle == 5)
							PokerCard.gUserCardStyle = 18;
					}
					topStyleFlag = false;
					// Styles 0 and 1 require g_time > 1 until the basic styles are drawn, so the
					// search ends even when every other basic style is locked. Marble (4) always
					// requires g_time > 1.
					if (PokerCard.gUserCardStyle <= 1) {
						if (g_time > 1 || findTry >= 8)
							topStyleFlag = true;
					} else {
						switch (PokerCard.gUserCardStyle) {
						case 2:
							if (PokerCard.gCardStyleFireFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 3:
							if (PokerCard.gCardStyleSnowFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 4:
							if (PokerCard.gCardStyleMarbleFlag[0] == 1) {
								if (g_time > 1)
									topStyleFlag = true;
							}
							break;
						case 5:
							if (PokerCard.gCardStylePaperFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 6:
							if (PokerCard.gCardStyleMetalFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 7:
							if (PokerCard.gCardStyleBigFlatFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 8:
							if (PokerCard.gCardStyleLightFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 9:
							if (PokerCard.gCardStyleBigLightFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 10:
							if (PokerCard.gCardStyleBubbleFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 11:
							if (PokerCard.gCardStyleInlayFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 12:
							if (PokerCard.gCardStyleBeauty1Flag[0] == 1)
								topStyleFlag = true;
							break;
						case 13:
							if (PokerCard.gCardStyleBeauty2Flag[0] == 1)
								topStyleFlag = true;
							break;
						case 14:
							if (PokerCard.gCardStyleBeautyBig1Flag[0] == 1)
								topStyleFlag = true;
							break;
						case 15:
							if (PokerCard.gCardStyleBeautyBig2Flag[0] == 1)
								topStyleFlag = true;
							break;
						case 16:
							if (PokerCard.gCardStyleSmallInlayFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 17:
							if (PokerCard.gCardStyleSmallLightFlag[0] == 1)
								topStyleFlag = true;
							break;
						case 18:
							if (PokerCard.gCardStyleOriginalFlag[0] == 1) {
								// In random mode gUserChooseCardStyle is 0, so style 18 qualifies
								// only at high resolution.
								if (PokerCard.gCardHighResolutionFlag || (PokerCard.gUserChooseCardStyle != 0))
									topStyleFlag = true;
							}
							break;
						}
					}
				} while (!topStyleFlag);
			} else
				PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
			// The full redraw and dialog dismissal happen only when drawPicAllFlag is set.
			// Otherwise only the style fields change.
			if (drawPicAllFlag) { // 所有牌面
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
				ad.dismiss();
			}
		}
	}

    /**
     * Applies the card-number style choice at list position pSelectedItem, or asks to spend score
     * on it when it is still locked. pValue is this item's unlock flag, shared by reference: null
     * or a nonzero first element means the item is usable now. pPrizeNum is the score cost, and
     * pDrawPicAllFlag says whether to repaint the cards and close the chooser dialog at once.
     */
    private void prizeCardNumSingleProcess(final int[] pValue, int pSelectedItem, final int pPrizeNum, boolean pDrawPicAllFlag) {
        // Items without a flag array count as free. Locked items go to the score check in the else
        // branches instead.
        if (pValue == null || pValue[0] != 0) {
            PokerCard.gUserChooseCardNum = pSelectedItem;
            // Position 0 means "random". Every other position is the card index plus one, as the
            // else branch shows.
            if (PokerCard.gUserChooseCardNum == 0) {
                int i = 0;
                boolean foundFlag = false;
                // Draws indices until one lands on a style whose flag's first element is 1. A
                // "continue" skips the foundFlag assignment, so the loop test sends it round for
                // another draw.
                do {
                    i++;
                    // The first seven draws (i = 1..7) pick uniformly over all of gCardNum. From
                    // the eighth draw on, only indices 0, 2 and 8 are tried, so a shortage of
                    // unlocked styles narrows the search instead of repeating full draws. The loop
                    // still ends only when one of those three is unlocked.
                    if (i < 8) {
                        PokerCard.gUserCardNum = (int) (PokerCard.gCardNum.length * Math.random());
                    } else {
                        // Maps a draw of 0, 1 or 2 to index 0, 2 or 8 respectively. For example, a
                        // draw of 1 becomes index 2.
                        PokerCard.gUserCardNum = (int) (3.0d * Math.random());
                        if (PokerCard.gUserCardNum == 2) {
                            PokerCard.gUserCardNum = 8;
                        } else if (PokerCard.gUserCardNum == 1) {
                            PokerCard.gUserCardNum = 2;
                        }
                    }
                    // Math.random() is never negative, so this test always passes. Every index
                    // reaches the switch.
                    if (PokerCard.gUserCardNum > -1) {
                        // Each case accepts its index only when the matching style flag is 1. The
                        // case numbers must stay aligned with the card-style order in gCardNum.
                        switch (PokerCard.gUserCardNum) {
                            case 0:
                                if (PokerCard.gCardNumBlackRedFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 1:
                                if (PokerCard.gCardNumBlackRedLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 2:
                                if (PokerCard.gCardNumBluePinkLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 3:
                                if (PokerCard.gCardNumBlueRedLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 4:
                                if (PokerCard.gCardNumBluePinkRomanFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 5:
                                if (PokerCard.gCardNumBluePinkCandyFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 6:
                                if (PokerCard.gCardNumBluePinkSugarFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 7:
                                if (PokerCard.gCardNumBluePinkBitmapFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 8:
                                if (PokerCard.gCardNumWhiteFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 9:
                                if (PokerCard.gCardNumBlackFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 10:
                                if (PokerCard.gCardNumBlueLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 11:
                                if (PokerCard.gCardNumPinkLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 12:
                                if (PokerCard.gCardNumRedLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 13:
                                if (PokerCard.gCardNumGreenLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 14:
                                if (PokerCard.gCardNumBlackYellowLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 15:
                                if (PokerCard.gCardNumBlackCyanLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 16:
                                if (PokerCard.gCardNumBlackGreenLightFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 17:
                                if (PokerCard.gCardNumBlueLightRomanFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 18:
                                if (PokerCard.gCardNumPinkLightRomanFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 19:
                                if (PokerCard.gCardNumBlueLightCandyFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 20:
                                if (PokerCard.gCardNumPinkLightCandyFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 21:
                                if (PokerCard.gCardNumBlueLightBitmapFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 22:
                                if (PokerCard.gCardNumPinkLightBitmapFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 23:
                                if (PokerCard.gCardNumBlueLightSugarFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            case 24:
                                if (PokerCard.gCardNumPinkLightSugarFlag[0] == 1) {
                                    break;
                                } else {
                                    continue;
                                }
                            // Indices above 24 have no flag and are always rejected. A gCardNum
                            // longer than 25 only costs extra draws.
                            default:
                                continue;
                        }
                    }
                    foundFlag = true;
                } while (!foundFlag);

            } else {
                // Converts the list position to a card index. For example, position 3 selects
                // index 2.
                PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
            }
            // When pDrawPicAllFlag is false, the caller handles repainting and closing the dialog.
            if (pDrawPicAllFlag) {
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                ad.dismiss();
            }
        } else if (gCurrentScore >= pPrizeNum) {
            AlertDialog m_Dialog = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock)
                            .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                            .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deducts the cost before marking the item unlocked. Because pValue is
                            // the caller's array, setting element 0 to 1 keeps the item unlocked
                            // for later calls without another charge.
                            gCurrentScore -= pPrizeNum;
                            pValue[0] = 1;

                            // Uses the same position-to-index rule as the direct path: the chosen
                            // card index is pSelectedItem - 1. A random pick is never reached from
                            // here.
                            PokerCard.gUserChooseCardNum = pSelectedItem;
                            PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
                            changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                            // Refreshes the title so the reduced score shows at once.
                            showTitle();
                            // Closes the outer chooser held in ad, not this confirmation dialog,
                            // which closes on its own.
                            ad.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            m_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            m_Dialog.show();
        } else {
            // Score too low: shows the score and the cost, and changes nothing.
            AlertDialog m_Dialog = new AlertDialog.Builder(cts)
                    .setTitle(getString(R.string.label_title_prize_exchange))
                    .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock)
                            .replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>")
                            .replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
                    .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            m_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
            m_Dialog.show();
        }
    }

    /**
     * Opens the dialog for editing the three computer players' pictures, names and voices, plus
     * the user's voice. Every control is enabled only when gDefinePlayerUnlocked is 1 or
     * gAppPayment is true. Otherwise the dialog is view-only and explains the unlock score.
     */
    private void myDefinePlayer() {
        View m_View = LayoutInflater.from(cts).inflate(R.layout.change_player_all, null);

        // Clears the custom-picture flags so that only pictures picked during this dialog get
        // saved on OK. The image-chooser result handler is expected to set the flag for
        // gClickPlayerId.
        for (int i = 0; i < 4; i++) {
            gPlayerCustomImageFlag[i] = false;
        }

        // Slot 0 is the user. The picture only shows a notice and the name is fixed to "me", but
        // the voice can still change.
        ImageView peopleImageX = (ImageView) m_View.findViewById(R.id.peopleImage0);
        peopleImageX.setImageDrawable(gFace[0].getDrawable());
        peopleImageX.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        peopleImageX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.me_not_edit));
            }
        });
        EditText peopleName0 = (EditText) m_View.findViewById(R.id.peopleName0);
        peopleName0.setText(getString(R.string.me));
        peopleName0.setEnabled(false);

        final Spinner sp0 = (Spinner) m_View.findViewById(R.id.peopleVoice0);
        sp0.setSelection(gPlayerVoiceType[0]);
        sp0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        ImageView voicePlay0 = (ImageView) m_View.findViewById(R.id.voicePlay0);
        voicePlay0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        voicePlay0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previews the voice currently shown in the spinner, not the saved
                // gPlayerVoiceType. Passing -1 to PersonVoicePlay is how these previews call it.
                gVoicePlayType = sp0.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        final ImageView peopleImage1 = (ImageView) m_View.findViewById(R.id.peopleImage1);
        peopleImage1.setImageDrawable(gFace[1].getDrawable());
        peopleImage1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        peopleImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which opponent and which preview view the chosen image belongs to.
                // The request code identifies this chooser when the result comes back.
                gClickPlayerId = 1;
                peopleImage = peopleImage1;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), REQUEST_IMAGE_PLAYER_SELECT);
            }
        });
        final EditText peopleName1 = (EditText) m_View.findViewById(R.id.peopleName1);
        peopleName1.setText(gPlayerName[1]);
        peopleName1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        final Spinner sp1 = (Spinner) m_View.findViewById(R.id.peopleVoice1);
        sp1.setSelection(gPlayerVoiceType[1]);
        sp1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        ImageView voicePlay1 = (ImageView) m_View.findViewById(R.id.voicePlay1);
        voicePlay1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        voicePlay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gVoicePlayType = sp1.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        final ImageView peopleImage2 = (ImageView) m_View.findViewById(R.id.peopleImage2);
        peopleImage2.setImageDrawable(gFace[2].getDrawable());
        peopleImage2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        peopleImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gClickPlayerId = 2;
                peopleImage = peopleImage2;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), REQUEST_IMAGE_PLAYER_SELECT);
            }
        });
        final EditText peopleName2 = (EditText) m_View.findViewById(R.id.peopleName2);
        peopleName2.setText(gPlayerName[2]);
        peopleName2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        final Spinner sp2 = (Spinner) m_View.findViewById(R.id.peopleVoice2);
        sp2.setSelection(gPlayerVoiceType[2]);
        sp2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        ImageView voicePlay2 = (ImageView) m_View.findViewById(R.id.voicePlay2);
        voicePlay2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        voicePlay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gVoicePlayType = sp2.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        final ImageView peopleImage3 = (ImageView) m_View.findViewById(R.id.peopleImage3);
        peopleImage3.setImageDrawable(gFace[3].getDrawable());
        peopleImage3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        peopleImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gClickPlayerId = 3;
                peopleImage = peopleImage3;
                FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), REQUEST_IMAGE_PLAYER_SELECT);
            }
        });
        final EditText peopleName3 = (EditText) m_View.findViewById(R.id.peopleName3);
        peopleName3.setText(gPlayerName[3]);
        peopleName3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        final Spinner sp3 = (Spinner) m_View.findViewById(R.id.peopleVoice3);
        sp3.setSelection(gPlayerVoiceType[3]);
        sp3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);

        ImageView voicePlay3 = (ImageView) m_View.findViewById(R.id.voicePlay3);
        voicePlay3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
        voicePlay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gVoicePlayType = sp3.getSelectedItemPosition();
                PersonVoicePlay(-1);
            }
        });

        // Locked state: the text shows the auto-unlock score in place of "yyy" and the current
        // score in place of "xxx", with newlines turned into <br> for Html.fromHtml.
        if (GameRule.gDefinePlayerUnlocked != 1 && !gAppPayment) {
            TextView descTextView = (TextView) m_View.findViewById(R.id.descTextView);
            String m_Text = getString(R.string.message_auto_unlock)
                    .replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>")
                    .replaceAll("\n", "<br>")
                    +
                    getString(R.string.message_auto_unlock3)
                            .replaceAll("xxx", "<font color='#FF0000'>" + gCurrentScore + "</font>")
                            .replaceAll("\n", "<br>");
            descTextView.setText(Html.fromHtml(m_Text));
        } else {
            TextView descTextView = (TextView) m_View.findViewById(R.id.descTextView);
            descTextView.setText(getString(R.string.label_click_image_to_edit_player));
            // Unlocked state: hides the lock overlay on the player pictures.
            m_View.findViewById(R.id.lockPeopleEditImage).setVisibility(View.GONE);
        }

        final CheckBox peopleVoiceCheck = (CheckBox) m_View.findViewById(R.id.peopleVoiceCheck);
        peopleVoiceCheck.setChecked(gPlayerVoiceFlag);

        AlertDialog.Builder m_Dialog = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.title_change_pepple))
                .setView(m_View);
        // The OK button exists only when editing is allowed. In the locked state, nothing entered
        // in the dialog can be saved.
        if (GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) {
            m_Dialog.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Names and voice types are copied from the widgets only on OK. Cancel leaves
                    // the fields untouched.
                    gPlayerName[1] = peopleName1.getText().toString();
                    gPlayerName[2] = peopleName2.getText().toString();
                    gPlayerName[3] = peopleName3.getText().toString();
                    gPlayerVoiceFlag = peopleVoiceCheck.isChecked();
                    gPlayerVoiceType[0] = sp0.getSelectedItemPosition();
                    gPlayerVoiceType[1] = sp1.getSelectedItemPosition();
                    gPlayerVoiceType[2] = sp2.getSelectedItemPosition();
                    gPlayerVoiceType[3] = sp3.getSelectedItemPosition();
                    Bitmap m_CustomImage;
                    dbPreferenceAdapter m_Db = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                    // Saves a picture only for opponents whose picture was replaced in this
                    // session. This relies on the preview holding a BitmapDrawable.
                    if (gPlayerCustomImageFlag[1]) {
                        m_CustomImage = ((BitmapDrawable) peopleImage1.getDrawable()).getBitmap();
                        if (m_CustomImage != null) {
                            // Stores each opponent's picture under a fixed negative sequence: -11,
                            // -12 or -13 for players 1, 2 or 3. Deleting before inserting keeps
                            // one row per player.
                            m_Db.deleteCutomPic("pic_seq = -11");
                            m_Db.insertCutomPic(-11, m_CustomImage);
                            // Reloads the picture from storage so the table face shows the saved
                            // version.
                            gFaceBitmap[1] = getComputerPlayerCustomImage(1);
                            gFace[1].setImageBitmap(gFaceBitmap[1]);
                        }
                    }
                    if (gPlayerCustomImageFlag[2]) {
                        m_CustomImage = ((BitmapDrawable) peopleImage2.getDrawable()).getBitmap();
                        if (m_CustomImage != null) {
                            m_Db.deleteCutomPic("pic_seq = -12");
                            m_Db.insertCutomPic(-12, m_CustomImage);
                            gFaceBitmap[2] = getComputerPlayerCustomImage(2);
                            gFace[2].setImageBitmap(gFaceBitmap[2]);
                        }
                    }
                    if (gPlayerCustomImageFlag[3]) {
                        m_CustomImage = ((BitmapDrawable) peopleImage3.getDrawable()).getBitmap();
                        if (m_CustomImage != null) {
                            m_Db.deleteCutomPic("pic_seq = -13");
                            m_Db.insertCutomPic(-13, m_CustomImage);
                            gFaceBitmap[3] = getComputerPlayerCustomImage(3);
                            gFace[3].setImageBitmap(gFaceBitmap[3]);
                        }
                    }
                    // Closes the helper after all three players are written.
                    m_Db.close();
                }
            });
        }
        // The button reads "cancel" when editing is allowed and "understand" when locked. Either
        // way it only closes the dialog.
        m_Dialog.setNegativeButton((GameRule.gDefinePlayerUnlocked == 1 || gAppPayment) ? getString(R.string.button_cancel) : getString(R.string.button_understand), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ad.dismiss();
            }
        });
        // Keeps the dialog in ad, because the negative button and prizeCardNumSingleProcess both
        // dismiss it through that field.
        ad = m_Dialog.create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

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
		
		AlertDialog dialog = new AlertDialog.Builder(cts)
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
                        .executeOnExecutor(TASK_EXECUTOR, 0);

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
			// When player 0 loses, the loss is 5 points per card left, as shown on the line above.
			gAddScore = gAddScore - 5 * (gPageOrder[0] + 1);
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
		gPlayerVoiceFlag = intent.getIntExtra("voiceEnable", 0)==1;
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
        int lToolbarWidth =gAvailableWidth- (int) (px*10), lToolbarHeight= gPersonStandInY;

        fabMenu = findViewById(R.id.fabMenu);

        fabLayout.getLayoutParams().width =lToolbarWidth;
        // From SDK 35 on, a positive cutout height is added, so the toolbar still reaches the
        // player row when content extends under the display cutout.
        fabLayout.getLayoutParams().height = lToolbarHeight+(Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM&&baseModel.gCutoutHeight>0?baseModel.gCutoutHeight:0);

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
            adMob.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gAdMobHeight));//提前要給寬才正確,fab也是
            ll.addView(adMob);
        }

        addContentView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The ad is only requested when the app is unpaid, not in test mode and the network is up.
        // In every other case the placeholder image, if added, stays as the background.
        if (gAppPayment) return;
        if (gAppTestMode) return;
        if (!Network.checkNetworkStatus((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) return;
        // The load runs on the shared executor rather than the default serial one, so it does not
        // queue behind other tasks.
        new getAdMobAsyncTask().executeOnExecutor(TASK_EXECUTOR, 0);
    }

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
                            mRewardedAd.show(mainProgram.this, new OnUserEarnedRewardListener() {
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
                        // A load failure also closes the activity when the ad was to be shown, so
                        // a game-over ad never blocks exit; a failed preload only leaves it empty.
                        if (gShowAdsAfterLoadedFlag) GameOverProcessAfterShowAds();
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
        int lNextPlayer = pNowPlayer + 1;
        // Four seats, 0 to 3: 3 wraps to 0, so from 2 the next is 3 and from 3 the next is 0.
        return lNextPlayer > 3 ? 0 : lNextPlayer;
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
                    // Random index into the twelve refusal lines.
                    int index = (int) (Math.random() * s.length);
                    String denyVote = getString(s[index]);
                    TextView voText = gVoteDialogView.findViewById(gPlayerSayId[i]);
                    voText.setText(denyVote);
                }
            }
            System.gc();
            // The flag makes the restart start only once, even if several refresh tasks run.
            if (!gGameRefreshing) {
                gGameRefreshing = true;
                new myRestartAsyncTask(mainProgram.this, getString(R.string.label_restart)).execute();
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
    }	//the flag to stop running if app will end
	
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

}
