/*
 * Runs a portrait home screen that other activities extend. It loads saved settings from an SQLite
 * table and switches on seasonal snow, petal effects or music by the current date. It wires start,
 * setup and rank buttons, and builds a settings dialog of cyclic pickers for music, click sound,
 * voice, background, falling effect, transition and cover type. It launches the activity set by
 * setupDestClass and passes the settings as Intent extras. The shared gSwitchToOtherActivity flag
 * decides whether leaving the screen pauses or stops the shared MyMusic player and ends the
 * process. When the launched activity returns, settings are re-read and the background and music
 * icon are resynced.
 */
package studio.norvavel.library.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import studio.norvavel.library.effect.ShimmerFrameLayout;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * A subclass must call setupDB before this class's onCreate runs, because onCreate reads
 * preferences through gDB at once. It must call setupDestClass before the start button is pressed,
 * because that class is the target of the launch Intent.
 */
public class HomeBasic extends Activity{

    /**
     * getDefault sets this to the second-to-last segment of the package name, and it is used to
     * build gPreferenceDB.
     */
    protected String gAppName = null; 
    protected int gVersion = 1;
    /**
     * Built in getDefault as "appuser_" plus gAppName.
     */
    protected String gPreferenceDB = null;
    //gDB & gDestClass
    SQLiteOpenHelper gDB = null;
    protected String gAdMobKeyword = null;
    protected	String gAdMobKeywordDate = null;
    protected	String gAdMobKeywordUrl = "";
    protected String gPaymentPackageName = null;
    
    /**
     * Number of pixels in one density-independent pixel, set in getDefault. Layout offsets such as
     * 8 * px scale with it; at density 3.0, 8 * px is 24 pixels.
     */
    protected float px = 1;
    //screen parameter
    protected int gScreenWidth;
    /**
     * Portrait screen size in pixels. getDefault swaps the two values if the display reports
     * landscape, so the width is never larger than the height.
     */
    protected int gScreenHeight;
    private int gTitleHeight;
    private int gAdMobHeight;
    private int gAvailableWidth;
    /**
     * Screen height minus the cutout, the title or the API 35 margin, and the ad height. It is
     * used to size the snow and petal overlay views.
     */
    private int gAvailableHeight;

    /**
     * Index into the setup picker's background list, which is not the same as gBackgroundType.
     * changeBackgroundType maps it: index 0 gives type 0, index 1 and 2 both give type 1 with mark
     * colour 0 or 1, index 3 gives type 2, and any index n of 4 or more gives type n - 1.
     */
    protected int gBackgroundTypeTemp = 2;
    protected int gBackgroundType = 1;
    /**
     * Stored in one-element arrays so the WallpaperProcess calls receive the holder itself rather
     * than a copy of the int, and both sides work on the same slot.
     */
    protected final int[] gBackgroundAlpha = {180};
    protected final int[] gBackgroundAlphaMarkColor = {1};

    //Music Setup
    protected int gMusicType = 2; 
    /**
     * Created in the delayed runnable in initialView. It stays null until that runnable runs. Its
     * icon shows music as on whenever gMusicType is nonzero.
     */
    private Button gMusicButton; 
    private TextView music_setup_text, music_setup_num;


    //Snow & Sakura Effect
    protected SnowEffect se = null;
    protected SakuraEffect sakuraView = null;
    protected int gAdMobNotShowScore;
    protected boolean gAppTestMode;
    protected boolean gAppPayment;
    protected boolean gSMarketVersion;
    /**
     * Value 0 means no falling effect, 1 means snow, 2 means petals and 3 means both, as the
     * switches in the setup pickers apply them. It is also an index into gSnowStr.
     */
    protected int gSnowEnable = 0;
    /**
     * The last year in which the December snow auto-start fired. It is compared with the current
     * year so the auto-start happens at most once a year. gChineseNewYearAutoStartYear plays the
     * same role for the new-year music.
     */
    protected int gSnowAutoStartYear = 2012;
    protected int gChineseNewYearAutoStartYear = 2012;
    /**
     * 0 means the default transition, 1 means a zoom-in and 2 means a slide from the left, as
     * applied after startActivityForResult in startGame. It is also an index into
     * gSwitchAnimatorStr.
     */
    protected int gSwitchAnimator = 1;
    protected int gAdsCoverType = 0;
    private TextView snow_setup_text, snow_setup_num;
    private TextView switch_setup_text, switch_setup_num;
    private TextView background_setup_text, background_setup_num;
    private TextView cover_setup_text, cover_setup_num;
    /**
     * The themed context used to build both dialogs and passed to the rank view.
     */
    protected ContextThemeWrapper cts = new ContextThemeWrapper( this, android.R.style.Theme_Holo_Light );
    /**
     * Label arrays indexed by the matching setting value. Each picker shows element [value] and a
     * 1-based "value+1/length" counter, so every setting must stay in the range 0 to length-1.
     */
    private final int[] gSnowStr = {R.string.label_fly_effect_no, R.string.label_fly_effect_snow, R.string.label_fly_effect_flower, R.string.label_fly_effect_snow_flower};
    private final int[] gSwitchAnimatorStr = {R.string.setup_label_switch_animator_none, R.string.setup_label_switch_animator_zoom, R.string.setup_label_switch_animator_move};
    private final int[] gAdsCoverStr = {R.string.setup_label_ads_cover_0, R.string.setup_label_ads_cover_1, R.string.setup_label_ads_cover_2, R.string.setup_label_ads_cover_3};



    //Sound Pool
    protected SoundPool soundPool;
    /**
     * Maps a fixed key (0 for the button click, 1 for the option switch) to the sample id returned
     * by SoundPool.load.
     */
    protected HashMap<Integer, Integer> soundPoolMap;
    protected int gSoundEnable = 1;
    /**
     * The largest number of streams the SoundPool may play at the same time.
     */
    private static final int SOUND_COUNT=2;
    private TextView sound_setup_text, sound_setup_num;
    private final int[] gSoundStr = {R.string.label_setup_no, R.string.label_setup_yes};
    protected boolean gVoiceSupportFlag = false;  //是否支援角色語音
    protected int gPlayerVoiceEnable = 0;  //是否播放角色語音

    /**
     * Set to true just before startGame launches the next activity, and back to false in
     * initialData and onActivityResult. While it is true, startGame returns at once, and onStop
     * and onDestroy leave the shared music player and the process alone.
     */
    protected boolean gSwitchToOtherActivity = false;	//避免重複call activity

    //Setup
    private LinearLayout contentLayout = null;
    private TextView voice_setup_text, voice_setup_num;

    /**
     * The activity class that startGame's Intent targets.
     */
    Class gDestClass;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Orientation is fixed to portrait here, which is why onConfigurationChanged only passes
        // the call on.
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        // Preferences are read before the views are built, so initialView's date checks and
        // effects start from the saved values.
        readPreference();

        // 移除程式標題
        Window window = getWindow();
        // Full screen and, from Android P on, always laying out into the cutout area, so the home
        // layout can draw under a camera notch.
        window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        //extend layout into camera notch area
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
        // The title bar is removed before initial() calls setContentView, because a window feature
        // cannot be requested after content is set.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );

        initial();
    }

    @Override 
    public void onConfigurationChanged( Configuration config )  { 
        super.onConfigurationChanged( config ); 
    } 

    @Override
    protected void onStart() {
        // A cleared MyMusic.gAllowCheckMusicFlag makes this start skip resuming the player one
        // time and set the flag again. Later starts resume MyMusic.mp if it exists.
        if ( MyMusic.gAllowCheckMusicFlag ){
            if ( MyMusic.mp != null )
                MyMusic.mp.start();
        } else
            MyMusic.gAllowCheckMusicFlag = true;

        super.onStart();
    }

    @Override
    protected void onResume() {
        // The shimmer views come from R.layout.home, set in initialView during onCreate, so they
        // exist by the time onResume runs. Their animation runs only while the screen is in the
        // foreground.
        final ShimmerFrameLayout gTitleShimmer = (ShimmerFrameLayout) findViewById(R.id.appTitle_shimmer);
        gTitleShimmer.startShimmerAnimation();

        final ShimmerFrameLayout gButtonShimmer = (ShimmerFrameLayout) findViewById(R.id.button_shimmer);
        gButtonShimmer.startShimmerAnimation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops both shimmer animations as the screen leaves the foreground, matching onResume.
        final ShimmerFrameLayout gTitleShimmer = (ShimmerFrameLayout) findViewById(R.id.appTitle_shimmer);
        gTitleShimmer.stopShimmerAnimation();

        final ShimmerFrameLayout gButtonShimmer = (ShimmerFrameLayout) findViewById(R.id.button_shimmer);
        gButtonShimmer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Music pauses only when the user leaves the app. When leaving for the launched game
        // activity, the shared player keeps playing.
        if ( !gSwitchToOtherActivity ){ //避免重複call activity
            if ( MyMusic.mp != null && MyMusic.mp.isPlaying()  )
                MyMusic.mp.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops both effect overlays before teardown.
        if ( se != null )
            se.setSnowDisabled();
        if ( sakuraView != null )
            sakuraView.setSakuraDisabled();

        if ( !gSwitchToOtherActivity ){ //避免重複call activity
            if ( MyMusic.mp != null && MyMusic.mp.isPlaying()  ) {
                MyMusic.mp.stop();
                MyMusic.mp.release();
            }
        }

        // The SoundPool is always released, whether or not the next activity is starting, because
        // each onCreate makes a new one in initialData.
        if ( soundPool != null )
            soundPool.release();

        //leaving the app: end the process
        if ( !gSwitchToOtherActivity )
            android.os.Process.killProcess( android.os.Process.myPid() );
        super.onDestroy();
    }

    /**
     * Stores the helper that readPreference uses. It must be set before onCreate.
     */
    protected void setupDB( SQLiteOpenHelper db){
        gDB = db;
    }
    /**
     * Sets the activity class launched by startGame.
     */
    protected void setupDestClass( Class cls ){
        gDestClass = cls;
    }

    //########## Initial Related Start ##########
    private void initial(){
        // Data is set up before the views, because the button listeners created in initialView
        // play samples from soundPool.
        initialData();
        initialView();
        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream( AudioManager.STREAM_MUSIC );
    }

    private void initialData(){
        // Clears the launch guard on every creation, so a rebuilt screen can start the game again.
        gSwitchToOtherActivity = false;
        // Two streams, music stream, default quality. SoundPool loads samples asynchronously, so a
        // click played right after startup may not sound yet.
        soundPool = new SoundPool( SOUND_COUNT, AudioManager.STREAM_MUSIC, 0 );
        soundPoolMap = new HashMap<Integer, Integer>(); 
        // Key 0 is the button click used by the main buttons. Key 1 is the option-switch sound
        // used by every setup picker.
        soundPoolMap.put( 0, soundPool.load( this, R.raw.button_click, 1 ));   //按鍵
        soundPoolMap.put( 1, soundPool.load( this, R.raw.switch_option, 1 ));     //選項
    }

    protected void initialView(){
        // contentLayout is the layout that changeBackgroundType and the alpha dialog draw the
        // wallpaper into.
        setContentView( R.layout.home );
        contentLayout = (LinearLayout)findViewById( R.id.mainContent );

        //自動打開雪花特效判斷--------------------------------------------------------------
        String currDate;
        // Today as yyyyMMdd. The first four characters give the year and the rest give a month-day
        // number such as 1210.
        currDate = new SimpleDateFormat( "yyyyMMdd" ).format( new Date() );
        // The year is clamped up to a floor value, so a wrong device clock cannot drop below it.
        int currYear = Integer.parseInt( currDate.substring( 0, 4 ) );
        //年份最小為2015
        currYear = (currYear < 2015)?2015:currYear;

        // For example, the characters after the year, "1210", parse to 1210. That falls inside
        // 1201 to 1225, so the December auto-start can fire.
        int currDay = Integer.parseInt( currDate.substring( 4 ) ); //取月/日(mmdd)
        // Fires only in a year later than the stored gSnowAutoStartYear. Saving currYear below
        // blocks it for the rest of that year, even if the user turns snow off again.
        if ( ( currYear > gSnowAutoStartYear ) && ( currDay >= 1201 ) && ( currDay <= 1225 ) ){
            gSnowEnable = 1;
            // Switches to music type 8 unless music was turned off (type 0), which is kept.
            gMusicType = ( gMusicType == 0 )?0:8;
            // Only backgrounds of type 3 and above are replaced by type 14. Setup index 15 is the
            // index that changeBackgroundType maps back to type 14 (15 - 1).
            if ( gBackgroundType >= 3 ) {
                gBackgroundType = 14;
                gBackgroundTypeTemp = 14 + 1;
            }

            // Records the year before saving, so the next launch in the same year sees currYear
            // equal to the stored year and skips this block.
            gSnowAutoStartYear = currYear;
            savePreference();
        }

        // The same once-a-year rule as for snow, tracked with its own stored year.
        if ( currYear > gChineseNewYearAutoStartYear ){
            int dayNew = HolidayLayout.getToChineseNewYearDays( currYear ); //中國農曆新年
            // Only a day count from -20 through 4, inclusive, from the holiday helper switches the
            // music to type 9, again keeping type 0 (off) as off.
            if ( ( dayNew >= -20 ) && ( dayNew <= 4 ) ){
                gMusicType = ( gMusicType == 0 )?0:9;
                gChineseNewYearAutoStartYear = currYear;
                savePreference();
            }
        }

        // The snow overlay is always created and added. Its boolean argument starts it running
        // only for effect 1 or 3, so the setup pickers can later switch it on or off without
        // adding views.
        se = new SnowEffect( this, this.gScreenWidth, this.gAvailableHeight, 100, ( ( gSnowEnable == 1 ) || ( gSnowEnable == 3 ) ), true );
        addContentView( se, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT ) );
        // The petal overlay is likewise always present and starts enabled only for effect 2 or 3.
        sakuraView = new SakuraEffect( this, this.gScreenWidth, this.gAvailableHeight, ( ( gSnowEnable == 2 ) || ( gSnowEnable == 3 ) ) );
        addContentView( sakuraView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT ) );

        TextView button = (TextView)findViewById( R.id.startButton ); // start button
        button.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    // Plays the click sample at full left and right volume, priority 0, no loop
                    // and normal rate, and only when the sound setting is 1.
                    soundPool.play( soundPoolMap.get( 0 ), 1, 1, 0, 0, 1 );
                }
                startGame();	
            }
        } );

        button = (TextView)findViewById( R.id.setupButton ); // setup button
        button.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 0 ), 1, 1, 0, 0, 1 );
                }
                showSetup();	
            }
        } );

        button = (TextView)findViewById( R.id.rankButton ); // rank button
        button.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 )
                    soundPool.play( soundPoolMap.get( 0 ), 1, 1, 0, 0, 1 );

                openRank();	
            }
        } );

        // Runs after the date checks, so a seasonal music type chosen above is the one that
        // starts.
        playMusic( gMusicType );

        //set background graphics
        gBackgroundTypeTemp = WallpaperProcess.getBackgroundSetupIndex( gBackgroundType, gBackgroundAlphaMarkColor[0] );
        // gBackgroundTypeTemp is recomputed from the saved type and mark colour first, so the
        // date-forced value of 15 is replaced by whatever index WallpaperProcess returns for the
        // stored pair.
        changeBackgroundType( gBackgroundTypeTemp, true );

        // Waits 200 ms so the setup button and shimmer container have been laid out and report
        // real positions before the music button is placed next to them.
        new Handler().postDelayed( 
                new Runnable(){
                    // wait until the buttons are laid out

                    @Override
                    public void run(){
                        gMusicButton = new Button( HomeBasic.this );  //音樂按鈕
                        final View setupButton = findViewById( R.id.setupButton );
                        final View buttonShimmer = findViewById( R.id.button_shimmer );

                        //set music button: 所有View都畫出來後才執行
                        if ( setupButton.getTop() == 0 )	return;

                        // If the setup button still reports a top of 0 when the runnable runs, it
                        // returns before this point and the music button is never added, although
                        // gMusicButton is already assigned.
                        if ( gMusicType != 0 ){	
                            gMusicButton.setBackgroundResource( R.drawable.music_on_button );
                        } else {
                            gMusicButton.setBackgroundResource( R.drawable.music_off_button );
                        }
                        // When music is on, a tap turns it off through playMusic(0). When music is
                        // off, a tap opens the track chooser instead.
                        gMusicButton.setOnClickListener( new View.OnClickListener(){
                            public void onClick( View view ) {	
                                if ( gMusicType != 0 )
                                    playMusic( 0 ); //turn music off
                                else 
                                    changeMusicDialog();
                            }
                        } );
                        // Both size values are the setup button's height minus 8dp. The offsets
                        // add the shimmer container's left and top to the setup button's right and
                        // top, plus 5dp and 4dp margins, placing the icon just to the right of the
                        // setup button.
                        addContentView( gMusicButton, ViewProcess.setRelativeLayoutParams( setupButton.getHeight() - (int)(8 * px), setupButton.getHeight() - (int)(8 * px), buttonShimmer.getLeft() + setupButton.getRight() + (int)(5 * px) , buttonShimmer.getTop() + setupButton.getTop() + (int)(4 * px), 0 ) );
                    }
                }
                , 200 );

    }
    //########## Initial Related End ##########

    //########## Start Game Start ##########
    protected void startGame(){
        //避免重複call activity, initial value = false
        if ( gSwitchToOtherActivity )	return;
        // A device reporting "unknown" as manufacturer is put into test mode, and that flag is
        // passed on in the extras.
        if ( Build.MANUFACTURER.equals( "unknown" ) )	gAppTestMode = true;

        //get display cutout and navigation bar height
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ) {
            // On API 35 and above, the top cutout inset and the navigation bar height are measured
            // once and kept in static baseModel fields. They are re-measured only while still 0 or
            // below.
            if ( baseModel.gCutoutHeight <= 0 ){
                WindowInsets gWindowInsets = this.getWindow().getDecorView().getRootWindowInsets();
                if ( gWindowInsets != null ) {
                    DisplayCutout gDisplayCutout = gWindowInsets.getDisplayCutout();
                    if ( gDisplayCutout != null)
                        baseModel.gCutoutHeight = gDisplayCutout.getSafeInsetTop();
                }
            }

            if ( baseModel.gBottomNavigatorHeight <= 0 ) {
                Resources gResources = this.getResources();
                // Looks up the platform's own navigation_bar_height dimension. getIdentifier
                // returns 0 when it is not found, and the height is then left unchanged.
                int gResourceId = gResources.getIdentifier( "navigation_bar_height", "dimen", "android");
                if ( gResourceId > 0 )
                    baseModel.gBottomNavigatorHeight = gResources.getDimensionPixelSize( gResourceId );
            }
        }

        //handle to the next activity  
        Intent intent = new Intent( this , gDestClass );
        // Set before the activity starts, so the onStop and onDestroy that follow do not pause or
        // kill the shared music.
        gSwitchToOtherActivity = true; 
        //put global value
        intent.putExtra("appTestMode", gAppTestMode);
        intent.putExtra("appPayment", gAppPayment);
        intent.putExtra("vSMarketVersion", gSMarketVersion);
        intent.putExtra("admobKeyword", gAdMobKeyword);
        intent.putExtra("admobNotShowScore", gAdMobNotShowScore);
        intent.putExtra("paymentPackage", gPaymentPackageName);
        intent.putExtra("musicType", gMusicType);
        intent.putExtra("backgroundType", gBackgroundType);
        intent.putExtra("backgroundAlpha", gBackgroundAlpha[0]);
        intent.putExtra("backgroundAlphaMarkColor", gBackgroundAlphaMarkColor[0]);
        intent.putExtra("snowEnable", gSnowEnable);
        intent.putExtra("snowStartYear", gSnowAutoStartYear);
        intent.putExtra("chNewYearStartYear", gChineseNewYearAutoStartYear);
        intent.putExtra("soundEnable", gSoundEnable);
        intent.putExtra("voiceEnable", gPlayerVoiceEnable);
        intent.putExtra("switchAnimator", gSwitchAnimator);
        intent.putExtra("coverAdsType", gAdsCoverType);
        // Request code 0. onActivityResult does not check the code and resyncs state for any
        // result.
        startActivityForResult( intent, 0 );
        //畫面轉換方式
        if ( gSwitchAnimator == 1 ){  //scale
            // Any gSwitchAnimator value other than 1 or 2, such as 0, keeps the system's default
            // transition.
            overridePendingTransition( R.anim.scale_zoom_alpha_in, R.anim.no_animation );
        } else if ( gSwitchAnimator == 2 ){ //slide left in
            overridePendingTransition( R.anim.slide_left_in, R.anim.no_animation );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Reopens the launch guard so the start button works again.
        gSwitchToOtherActivity = false;

        // The launched activity may have changed settings in the database, so they are re-read
        // before the screen is resynced.
        readPreference();  //避免使用者在正式畫面選擇背景及音樂type會跟實際不同步
        //背景 
        int gBackgroundTypeTempOld = gBackgroundTypeTemp;
        // The background type comes from WallpaperProcess's static return value, not from the
        // database or the result Intent.
        gBackgroundType = WallpaperProcess.gBackgroundTypeReturnValue; //for return value in this activity
        gBackgroundTypeTemp = WallpaperProcess.getBackgroundSetupIndex( gBackgroundType, gBackgroundAlphaMarkColor[0] );
        // Redraws only when the picker index actually changed, to avoid reloading the same
        // wallpaper.
        if ( gBackgroundTypeTemp != gBackgroundTypeTempOld )
            changeBackgroundType( gBackgroundTypeTemp, true );

        //音樂
        try {
            // Wrapped in a try because gMusicButton is only assigned once the delayed runnable in
            // initialView has run. Any failure here is swallowed so the rest of the result
            // handling continues.
            if ( gMusicType != 0 )
                gMusicButton.setBackgroundResource( R.drawable.music_on_button );
            else 
                gMusicButton.setBackgroundResource( R.drawable.music_off_button );

        } catch ( Exception e ){}

        super.onActivityResult( requestCode, resultCode, data );
    }
    //########## Start Game End ##########
    //########## Show Setup Start ##########
    protected void showSetup(){
        // The view is inflated fresh on each call. Its text fields are held in instance fields so
        // the picker listeners can update them, and ReleaseSetupResource clears them when the
        // dialog closes.
        LayoutInflater factory = LayoutInflater.from( HomeBasic.this );
        final View textEntryView = factory.inflate( R.layout.home_setup, null );
        //more_setup_text
        TextView textView = (TextView)textEntryView.findViewById( R.id.more_setup_text );
        textView.setText( Html.fromHtml( getString( R.string.label_more_setup ) ) );
        //music_setup_text & music_setup_num
        music_setup_text = (TextView)textEntryView.findViewById( R.id.music_setup_text );
        music_setup_num = (TextView)textEntryView.findViewById( R.id.music_setup_num );
        // gMusicTypeStr holds string resource ids, so setText(int) resolves them. The counter is
        // 1-based: type 0 of 10 shows as "1/10".
        music_setup_text.setText( MyMusic.gMusicTypeStr[ gMusicType ] );
        // Shows the current music type's 1-based position out of the total number of types.
        music_setup_num.setText( (gMusicType + 1 )+"/"+MyMusic.gMusicTypeStr.length );
        Button tButton = (Button)textEntryView.findViewById( R.id.music_setup_previous );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gMusicType--;
                // Wraps from the first type to the last, so "previous" from type 0 (off) lands on
                // the final type.
                if ( gMusicType < 0 )
                    gMusicType = MyMusic.gMusicTypeStr.length-1;
                music_setup_text.setText( MyMusic.gMusicTypeStr[ gMusicType ] );
                music_setup_num.setText( (gMusicType + 1 )+"/"+MyMusic.gMusicTypeStr.length );
                if ( gMusicType == 0 ){
                    gMusicButton.setBackgroundResource( R.drawable.music_off_button );
                } else {
                    gMusicButton.setBackgroundResource( R.drawable.music_on_button );
                }
                // Music changes are applied at once as a preview. This call goes straight to
                // MyMusic and does not pass through playMusic's same-type check.
                MyMusic.playMusic( getBaseContext(), gMusicType );
            }
        } );
        tButton = (Button)textEntryView.findViewById( R.id.music_setup_next );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gMusicType++;
                if ( gMusicType == MyMusic.gMusicTypeStr.length )
                    gMusicType = 0;

                music_setup_text.setText( MyMusic.gMusicTypeStr[ gMusicType ] );
                music_setup_num.setText( (gMusicType + 1 )+"/"+MyMusic.gMusicTypeStr.length );
                if ( gMusicType == 0 ) {
                    gMusicButton.setBackgroundResource( R.drawable.music_off_button );
                } else {
                    gMusicButton.setBackgroundResource( R.drawable.music_on_button );
                }
                MyMusic.playMusic( getBaseContext(), gMusicType );
            }
        } );	

        //sound_setup_text & sound_setup_num
        sound_setup_text = (TextView)textEntryView.findViewById( R.id.sound_setup_text );
        sound_setup_num = (TextView)textEntryView.findViewById( R.id.sound_setup_num );
        // gSoundEnable indexes gSoundStr, so only 0 (no) and 1 (yes) are valid here.
        sound_setup_text.setText( gSoundStr[ gSoundEnable ] );
        sound_setup_num.setText( (gSoundEnable + 1 )+"/"+gSoundStr.length );
        tButton = (Button)textEntryView.findViewById( R.id.sound_setup_previous );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                // The feedback sound above is decided by the old value, so switching sound off
                // still clicks once, and switching it on is silent.
                gSoundEnable--;
                if ( gSoundEnable < 0 )
                    gSoundEnable = gSoundStr.length-1;
                sound_setup_text.setText( gSoundStr[ gSoundEnable ] );
                sound_setup_num.setText( (gSoundEnable + 1 )+"/"+gSoundStr.length );
            }
        } );
        tButton = (Button)textEntryView.findViewById( R.id.sound_setup_next );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gSoundEnable++;
                if ( gSoundEnable == gSoundStr.length )
                    gSoundEnable = 0;

                sound_setup_text.setText( gSoundStr[ gSoundEnable ] );
                sound_setup_num.setText( (gSoundEnable + 1 )+"/"+gSoundStr.length );
            }
        } );

        //voice_setup_text & voice_setup_num
        if ( gVoiceSupportFlag ){
            // The voice row is wired only when voice is supported. Otherwise these fields stay
            // null and its layout is hidden.
            voice_setup_text = (TextView)textEntryView.findViewById( R.id.voice_setup_text );
            voice_setup_num = (TextView)textEntryView.findViewById( R.id.voice_setup_num );
            voice_setup_text.setText( gSoundStr[ gPlayerVoiceEnable ] );
            voice_setup_num.setText( (gPlayerVoiceEnable + 1 )+"/"+gSoundStr.length );
            tButton = (Button)textEntryView.findViewById( R.id.voice_setup_previous );
            tButton.setOnClickListener( new View.OnClickListener(){
                public void onClick( View view ) {
                    if ( gSoundEnable == 1 ){
                        soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                    }

                    gPlayerVoiceEnable--;
                    if ( gPlayerVoiceEnable < 0 )
                        gPlayerVoiceEnable = gSoundStr.length-1;
                    voice_setup_text.setText( gSoundStr[ gPlayerVoiceEnable ] );
                    voice_setup_num.setText( (gPlayerVoiceEnable + 1 )+"/"+gSoundStr.length );
                }
            } );
            tButton = (Button)textEntryView.findViewById( R.id.voice_setup_next );
            tButton.setOnClickListener( new View.OnClickListener(){
                public void onClick( View view ) {
                    if ( gSoundEnable == 1 ){
                        soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                    }

                    gPlayerVoiceEnable++;
                    if ( gPlayerVoiceEnable == gSoundStr.length )
                        gPlayerVoiceEnable = 0;

                    voice_setup_text.setText( gSoundStr[ gPlayerVoiceEnable ] );
                    voice_setup_num.setText( (gPlayerVoiceEnable + 1 )+"/"+gSoundStr.length );
                }
            } );
        } else {
            // Hides the whole voice row, so gPlayerVoiceEnable keeps its stored value.
            textEntryView.findViewById( R.id.voice_setup_layout ).setVisibility( View.GONE );
        }

        //background_setup_text & background_setup_num
        background_setup_text = (TextView)textEntryView.findViewById( R.id.background_setup_text );
        // The label and counter use the picker index gBackgroundTypeTemp, not the stored
        // background type.
        background_setup_text.setText( WallpaperProcess.gBackgroundTypeStr[ gBackgroundTypeTemp ] );
        background_setup_num = (TextView)textEntryView.findViewById( R.id.background_setup_num );
        background_setup_num.setText( (gBackgroundTypeTemp + 1 )+"/"+WallpaperProcess.gBackgroundTypeStr.length );
        tButton = (Button)textEntryView.findViewById( R.id.background_setup_previous );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                // Wraps below 0 to the last entry of the background list.
                gBackgroundTypeTemp--;
                if ( gBackgroundTypeTemp < 0 )
                    gBackgroundTypeTemp = WallpaperProcess.gBackgroundTypeStr.length-1;
                background_setup_text.setText( WallpaperProcess.gBackgroundTypeStr[ gBackgroundTypeTemp ] );
                background_setup_num.setText( (gBackgroundTypeTemp + 1 )+"/"+WallpaperProcess.gBackgroundTypeStr.length );
                // Previews the new background at once. changeBackgroundType also updates
                // gBackgroundType and, for index 1 or 2, the mark colour, which savePreference
                // later reads.
                changeBackgroundType( gBackgroundTypeTemp, false );
            }
        } );
        tButton = (Button)textEntryView.findViewById( R.id.background_setup_next );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gBackgroundTypeTemp++;
                if ( gBackgroundTypeTemp == WallpaperProcess.gBackgroundTypeStr.length )
                    gBackgroundTypeTemp = 0;

                background_setup_text.setText( WallpaperProcess.gBackgroundTypeStr[ gBackgroundTypeTemp ] );
                background_setup_num.setText( (gBackgroundTypeTemp + 1 )+"/"+WallpaperProcess.gBackgroundTypeStr.length );
                changeBackgroundType( gBackgroundTypeTemp, false );
            }
        } );	

        background_setup_text.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                //只有背景設定 1, 2 會詢問使用者要填入的alpha
                if ( ( gBackgroundTypeTemp == 1 )
                        ||( gBackgroundTypeTemp == 2 ) ){
                    // Index 1 and 2 both map to background type 1, the only type whose alpha the
                    // user is asked to adjust here.
                    WallpaperProcess.openAlphaDialog( HomeBasic.this, contentLayout, gBackgroundAlpha, gBackgroundAlphaMarkColor, true, false );
                }
            }
        } );

        //snow_setup_text & snow_setup_num
        snow_setup_text = (TextView)textEntryView.findViewById( R.id.snow_setup_text );
        snow_setup_num = (TextView)textEntryView.findViewById( R.id.snow_setup_num );
        // Shows the current effect's label and its 1-based position out of four.
        snow_setup_text.setText( gSnowStr[ gSnowEnable ] );
        snow_setup_num.setText( (gSnowEnable + 1 )+"/"+gSnowStr.length );
        tButton = (Button)textEntryView.findViewById( R.id.snow_setup_previous );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gSnowEnable--;
                if ( gSnowEnable < 0 )
                    gSnowEnable = gSnowStr.length-1;
                snow_setup_text.setText( gSnowStr[ gSnowEnable ] );
                snow_setup_num.setText( (gSnowEnable + 1 )+"/"+gSnowStr.length );
                // Applies the new value to both overlays right away. Each case sets both views, so
                // no earlier state leaks through.
                switch ( gSnowEnable ){
                    case 0:
                        se.setSnowDisabled();
                        sakuraView.setSakuraDisabled();
                        break;
                    case 1:
                        se.setSnowEnabled();
                        sakuraView.setSakuraDisabled();
                        break;
                    case 2:
                        se.setSnowDisabled();
                        sakuraView.setSakuraEnabled();
                        break;
                    case 3:
                        se.setSnowEnabled();
                        sakuraView.setSakuraEnabled();
                        break;
                }		
            }
        } );
        tButton = (Button)textEntryView.findViewById( R.id.snow_setup_next );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gSnowEnable++;
                if ( gSnowEnable == gSnowStr.length )
                    gSnowEnable = 0;
                snow_setup_text.setText( gSnowStr[ gSnowEnable ] );
                snow_setup_num.setText( (gSnowEnable + 1 )+"/"+gSnowStr.length );
                switch ( gSnowEnable ){
                    case 0:
                        se.setSnowDisabled();
                        sakuraView.setSakuraDisabled();
                        break;
                    case 1:
                        se.setSnowEnabled();
                        sakuraView.setSakuraDisabled();
                        break;
                    case 2:
                        se.setSnowDisabled();
                        sakuraView.setSakuraEnabled();
                        break;
                    case 3:
                        se.setSnowEnabled();
                        sakuraView.setSakuraEnabled();	
                        break;
                }	
            }
        } );	

        //switch_setup_text & switch_setup_num
        switch_setup_text = (TextView)textEntryView.findViewById( R.id.switch_setup_text );
        switch_setup_num = (TextView)textEntryView.findViewById( R.id.switch_setup_num );
        // The transition setting is only stored here. It takes effect the next time startGame
        // launches the game.
        switch_setup_text.setText( gSwitchAnimatorStr[ gSwitchAnimator ] );
        switch_setup_num.setText( (gSwitchAnimator + 1 )+"/"+gSwitchAnimatorStr.length );
        tButton = (Button)textEntryView.findViewById( R.id.switch_setup_previous );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gSwitchAnimator--;
                if ( gSwitchAnimator < 0 )
                    gSwitchAnimator = gSwitchAnimatorStr.length-1;
                switch_setup_text.setText( gSwitchAnimatorStr[ gSwitchAnimator ] );
                switch_setup_num.setText( (gSwitchAnimator + 1 )+"/"+gSwitchAnimatorStr.length );
            }
        } );
        tButton = (Button)textEntryView.findViewById( R.id.switch_setup_next );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gSwitchAnimator++;
                if ( gSwitchAnimator == gSwitchAnimatorStr.length )
                    gSwitchAnimator = 0;
                switch_setup_text.setText( gSwitchAnimatorStr[ gSwitchAnimator ] );
                switch_setup_num.setText( (gSwitchAnimator + 1 )+"/"+gSwitchAnimatorStr.length );
            }
        } );	

        //cover_setup_text & cover_setup_num
        cover_setup_text = (TextView)textEntryView.findViewById( R.id.cover_setup_text );
        cover_setup_num = (TextView)textEntryView.findViewById( R.id.cover_setup_num );
        // The cover type is only stored here and is passed as the "coverAdsType" extra in
        // startGame.
        cover_setup_text.setText( gAdsCoverStr[ gAdsCoverType ] );
        cover_setup_num.setText( (gAdsCoverType + 1 )+"/"+gAdsCoverStr.length );
        tButton = (Button)textEntryView.findViewById( R.id.cover_setup_previous );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gAdsCoverType--;
                if ( gAdsCoverType < 0 )
                    gAdsCoverType = gAdsCoverStr.length-1;
                cover_setup_text.setText( gAdsCoverStr[ gAdsCoverType ] );
                cover_setup_num.setText( (gAdsCoverType + 1 )+"/"+gAdsCoverStr.length );
            }
        } );
        tButton = (Button)textEntryView.findViewById( R.id.cover_setup_next );
        tButton.setOnClickListener( new View.OnClickListener(){
            public void onClick( View view ) {
                if ( gSoundEnable == 1 ){
                    soundPool.play( soundPoolMap.get( 1 ), 1, 1, 0, 0, 1 );
                }

                gAdsCoverType++;
                if ( gAdsCoverType == gAdsCoverStr.length )
                    gAdsCoverType = 0;
                cover_setup_text.setText( gAdsCoverStr[ gAdsCoverType ] );
                cover_setup_num.setText( (gAdsCoverType + 1 )+"/"+gAdsCoverStr.length );
            }
        } );	


        // The dialog is built on the themed context cts so it always uses the Holo Light look.
        AlertDialog popSetupDialog = new AlertDialog.Builder( cts )
                .setTitle( R.string.label_home_setup )
                .setView( textEntryView )
                .setPositiveButton( getString( R.string.button_ok ),
                        new DialogInterface.OnClickListener() {
                            public void onClick( DialogInterface dialog, int whichButton ) {
                                // Both OK and cancel persist the current values, so the settings
                                // changed in the pickers are kept either way.
                                savePreference();
                                ReleaseSetupResource();
                            }
                        } )
                .setOnCancelListener( new DialogInterface.OnCancelListener(){
                    //the dialog was canceled (will not be called if dismiss() is called)
                    public void onCancel( DialogInterface dialog ) {
                        // Cancel (back key or outside tap) takes the same path as OK. Dismissing
                        // the dialog in code would skip this listener.
                        savePreference();
                        ReleaseSetupResource();
                    }
                } )
                .create();
        Window dialogWindow = popSetupDialog.getWindow();
        // Almost no dimming, so the background and effect previews stay visible behind the dialog.
        dialogWindow.setDimAmount( (float)0.05 );
        popSetupDialog.show();
    }

    //release resource
    private void ReleaseSetupResource(){
        // Drops the references to the closed dialog's views so the fields do not keep that view
        // tree alive between dialogs.
        music_setup_text = null;
        music_setup_num = null;
        sound_setup_text = null;
        sound_setup_num = null;
        background_setup_text = null;
        background_setup_num = null;
        snow_setup_text = null;
        snow_setup_num = null;
        switch_setup_text = null;
        switch_setup_num = null;
        cover_setup_text = null;
        cover_setup_num = null;
        voice_setup_text = null;
        voice_setup_num = null;
    }
    //########## Show Setup End ##########
    //########## Show View All App Start ##########
    protected void openRank(){
        // Opens the app list view on the themed context with argument 0.
        baseModel.myViewAllApp( cts, 0 );
    }
    //########## Show View All App End ##########
    //---------------------------------------------------
    protected void getDefault(){
        // Missing string extras give null. The int and boolean extras below fall back to the
        // defaults passed in, such as -1 for admobNotShowScore.
        gAdMobKeyword = getIntent().getStringExtra( "admobKeyword" );
        gPaymentPackageName = getIntent().getStringExtra( "paymentPackage" );
        gAppTestMode = getIntent().getBooleanExtra( "appTestMode", false );
        gAppPayment = getIntent().getBooleanExtra( "appPayment", false );
        // Defaults to -1 when the extra is absent.
        gAdMobNotShowScore = getIntent().getIntExtra( "admobNotShowScore", -1 );
        gSMarketVersion = getIntent().getBooleanExtra( "vSMarketVersion", false );

        //use to calculate the size in pixels for the correct screen density
        px = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics() );	
        // There is no title bar (FEATURE_NO_TITLE), so the title height is 0 in the
        // available-height formula.
        gTitleHeight = 0; 
        //app name & version
        gAppName = getPackageName().substring( 0, getPackageName().lastIndexOf( "." ) );
        // For a package "a.b.c.d", the first step keeps "a.b.c" and this step keeps "c". A package
        // name with fewer than two dots has no second-to-last segment to extract.
        gAppName = gAppName.substring( gAppName.lastIndexOf( "." )+1 );
        try {
            // On failure the default version 1 is kept.
            gVersion = this.getPackageManager().getPackageInfo( this.getPackageName(), 0 ).versionCode;
        } catch( Exception e ){
        }
        // Builds the preference database name from the app name.
        gPreferenceDB = "appuser_"+gAppName;

        //取得螢幕dpi
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the display's pixel metrics. The width and height are swapped below when they come
        // back in landscape order.
        this.getWindowManager().getDefaultDisplay().getMetrics( dm );
        gScreenWidth = dm.widthPixels;
        gScreenHeight = dm.heightPixels;
        //因為dm取得可能橫式轉直式或直式轉橫式
        if ( gScreenWidth > gScreenHeight ){
            // Swaps width and height so the values always describe portrait orientation, matching
            // the locked orientation.
            int gTemp = 0;
            gTemp = gScreenWidth;
            gScreenWidth = gScreenHeight;
            gScreenHeight = gTemp;
        }

        // No ad height is reserved on this screen.
        gAdMobHeight = 0;	//for list activity
        gAvailableWidth = gScreenWidth;
        // On API 35 and above with a measured cutout: height minus 25dp minus the cutout. With px
        // 3 and cutout 90, 2400 - 75 - 90 = 2235. Otherwise the title height (0) is subtracted
        // instead of 25dp. With no cutout, 2400 stays 2400.
        gAvailableHeight = gScreenHeight - ( ( ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ) && ( baseModel.gCutoutHeight > 0 ) )?0:gTitleHeight ) - ( ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ) && ( baseModel.gCutoutHeight > 0 )?(int)( 25*px ):0 ) - baseModel.gCutoutHeight - gAdMobHeight;
    }

    protected void readPreference(){				
        // Needs gDB already set through setupDB. The helper is closed at the end of this method.
        SQLiteDatabase preference = gDB.getReadableDatabase();
        Cursor cur = preference.rawQuery("select background_type, background_alpha, background_alpha_mark" 
                + "     , music_type, sound_enable, snow_enable, snow_autostart_year, ch_new_year_autostart_year"
                + "     , switch_animator, cover_ads_type, player_voice_enable"
                + "  from preferenceSetup", null);

        // With no rows, every field keeps its current value. With several rows, the loop applies
        // each row in turn, so the last row's values win.
        if ( cur != null && cur.getCount() > 0 ){
            cur.moveToFirst();
            do { 
                //background
                gBackgroundType = cur.getInt(cur.getColumnIndexOrThrow( "background_type" ));
                gBackgroundAlpha[0] = cur.getInt(cur.getColumnIndexOrThrow( "background_alpha" ));
                gBackgroundAlphaMarkColor[0] = cur.getInt(cur.getColumnIndexOrThrow( "background_alpha_mark" ));
                //music type & sound
                gMusicType = cur.getInt(cur.getColumnIndexOrThrow( "music_type" ));
                gSoundEnable = cur.getInt(cur.getColumnIndexOrThrow( "sound_enable" ));
                gPlayerVoiceEnable = cur.getInt(cur.getColumnIndexOrThrow( "player_voice_enable" ));  //played player voice
                //snow
                gSnowEnable = cur.getInt(cur.getColumnIndexOrThrow( "snow_enable" ));
                gSnowAutoStartYear = cur.getInt(cur.getColumnIndexOrThrow( "snow_autostart_year" ));
                gChineseNewYearAutoStartYear = cur.getInt(cur.getColumnIndexOrThrow( "ch_new_year_autostart_year" ));
                //switch
                gSwitchAnimator = cur.getInt(cur.getColumnIndexOrThrow( "switch_animator" ));
                gAdsCoverType = cur.getInt(cur.getColumnIndexOrThrow( "cover_ads_type" ));

            }	while(cur.moveToNext());
        }
        // The cursor and the helper are both closed after reading, so later calls reopen the
        // database.
        cur.close();
        gDB.close();	
    }  

    /**
     * An empty hook. The calls from initialView and the setup dialog store nothing unless a
     * subclass overrides it.
     */
    protected void savePreference(){}

    //########## Change Music Start ##########
    private AlertDialog musicDialog = null;
    /**
     * Builds a single-choice list of all music types with the current one preselected. Picking an
     * entry plays it and closes the list. Cancelling leaves the music unchanged.
     */
    private void changeMusicDialog(){
        // The items are resolved from the same string resource ids as the setup picker, so list
        // position equals music type.
        CharSequence[] items = new CharSequence[ MyMusic.gMusicTypeStr.length ];
        for ( int i = 0 ; i < MyMusic.gMusicTypeStr.length ; i++ )
            items[i] = getString( MyMusic.gMusicTypeStr[i] );

        musicDialog = new AlertDialog.Builder( cts )
                .setTitle( getString( R.string.title_change_music ) )
                .setSingleChoiceItems( items, gMusicType, new DialogInterface.OnClickListener(){
                    // chooseIndex is the list position and therefore the music type. Picking 0
                    // (off) turns music off.
                    public void onClick( DialogInterface dialog, int chooseIndex ) {
                        playMusic( chooseIndex );

                        musicDialog.dismiss();
                    }
                } )
                .setOnCancelListener( new DialogInterface.OnCancelListener(){
                    //the dialog was canceled (will not be called if dismiss() is called)
                    public void onCancel( DialogInterface dialog ) {
                    }
                } )
                .create();
        // The dialog animation is set on the window before show(), so it applies to this dialog's
        // appearance.
        musicDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        musicDialog.show();
    }

    /**
     * Restarts playback when there is no player, when the requested type is 1 or 2 (those always
     * restart, even if unchanged), or when the type differs from the current one. For example, a
     * request for 5 while 5 is already playing does nothing, but a request for 1 while 1 is
     * playing restarts it.
     */
    private void playMusic( int playTypeIndex ){
        //types 1 and 2 always restart
        if ( ( ( MyMusic.mp == null ) || ( playTypeIndex == 1 ) || ( playTypeIndex == 2 ) ) || ( playTypeIndex != gMusicType ) ){
            // The icon is updated only after the music button exists, because this method is also
            // called from initialView before the delayed runnable has created the button.
            gMusicType = playTypeIndex;
            if ( gMusicButton != null ){
                if ( gMusicType == 0 ){
                    gMusicButton.setBackgroundResource( R.drawable.music_off_button );
                } else {
                    gMusicButton.setBackgroundResource( R.drawable.music_on_button );
                }
            }
            MyMusic.playMusic( getBaseContext(), gMusicType );
        }
    }
    //########## Change Music End ##########
    //########## Change Background Image Start ##########
    private void changeBackgroundType( int gBackgroundTypeIndex, boolean keepCurrentBackground ){
        // Converts a setup-picker index into the stored background type. For example, index 2
        // gives type 1 with mark colour 1, and index 15 gives type 14.
        switch ( gBackgroundTypeIndex ){
            case 0:
                gBackgroundType = 0;
                break;
            case 1:
                gBackgroundType = 1;
                gBackgroundAlphaMarkColor[0] = 0;
                break;
            case 2:
                gBackgroundType = 1;
                gBackgroundAlphaMarkColor[0] = 1;
                break;
            case 3:
                gBackgroundType = 2;
                break;
            default:
                // From index 4 upward the type is the index minus one, because indexes 1 and 2
                // share type 1.
                gBackgroundType = gBackgroundTypeIndex - 1;
                break;
        }
        // WallpaperProcess draws the result into contentLayout, receiving the alpha and mark
        // colour holders themselves, with both trailing flags false.
        WallpaperProcess.changeBackgroundType( HomeBasic.this, contentLayout, gBackgroundType, gBackgroundAlpha, gBackgroundAlphaMarkColor, false, false );
    }
    //########## Change Background Image End ##########
}
