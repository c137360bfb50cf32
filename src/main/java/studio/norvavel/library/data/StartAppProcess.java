/*
 * Runs a splash screen that stores launch settings in static fields of baseModel, shows a
 * language-dependent full-screen start image, and after a 600 ms delay measures the display cutout
 * and navigation bar, starts the given activity and finishes itself. run must be called from the
 * host activity's onCreate before any content is set, because the window feature request only
 * works before setContentView. baseModel.setIntentPutExtra receives the splash window and the
 * intent before the launch, so anything it adds travels with the intent. setAdMobBackground is a
 * separate helper that picks one of two background drawables at random.
 */
package studio.norvavel.library.data;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Locale;

import studio.norvavel.library.R;
import studio.norvavel.model.baseModel;

public class StartAppProcess
  {
  /**
   * 引動程式並設計畫面：
   *
   * @param pCanvas:      父視窗 (須在activity_Main.onCreate時填入，才能切換畫面)
   * @param mainProgram:  子程式 
   * @param appPayment:   是否付費使用 (true:不要廣告; false:要廣告)
   * @param gAdMobKeyword:程式的類別 (AppLevel用)
   * @param gAdMobNotShowScore:不要廣告連結 (AppLevel類別)
   * @param infoMessage：  info訊息
   * @param gSMarketVersion：推薦版本 (SMart or Market)
   */
  public static void run( final Activity pCanvas, final Class mainProgram,
                          final boolean appPayment, final String gAdMobKeyword,
                          final int gAdMobNotShowScore, final String infoMessage,
                          final boolean gSMarketVersion )
    {
    // 1.0 設定:
    if ( appPayment )
      baseModel.gAppPayment    =true;    //購買版本
    else
      baseModel.gAdMobKeyword  =gAdMobKeyword;    //關鍵字
    // These two fields are written on every call, but only one of gAppPayment or gAdMobKeyword is
    // written, so a paid launch leaves the keyword at whatever value it already had.
    baseModel.gAdMobNotShowScore =gAdMobNotShowScore;   //不要廣告的評分Level
    baseModel.gSMarketVersion    =gSMarketVersion;      //是否為推薦版本


    //2.0 設定啟動畫面 (全螢幕)

    pCanvas.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN );
    // requestWindowFeature throws once content has been added, so it has to come before
    // setContentView.
    pCanvas.requestWindowFeature( Window.FEATURE_NO_TITLE );
    pCanvas.setContentView( R.layout.start_canvas );

    // The start_canvas layout must contain start_image; otherwise findViewById returns null and
    // the setImageResource calls below throw.
    ImageView imgFind=(ImageView)pCanvas.findViewById( R.id.start_image );
    //依系統語言選擇啟動圖片
    String language =Locale.getDefault().getLanguage(); //(java.util.Locale)
    // getLanguage returns only the language code, so every Chinese locale, whatever its region or
    // script, gets the zh image.
    if ( language.equals( "zh" ) )
      imgFind.setImageResource(R.drawable.start_image_zh);
    else
      imgFind.setImageResource(R.drawable.start_image);

    // The localized OK, cancel, info title and more-app strings and the caller's infoMessage are
    // handed to baseModel in this fixed argument order.
    baseModel.setBasicInfo(
pCanvas.getString(R.string.button_ok),
pCanvas.getString(R.string.button_cancel),
pCanvas.getString(R.string.dialog_title_info),
infoMessage,
pCanvas.getString(R.string.button_more_app)
);

    //3.0 Sleep 600ms.(設定不要播放Logo的Interval)
    Handler mHandler=new Handler();
    // The Handler is bound to the calling thread's looper, so the runnable runs on that thread 600
    // ms later; the window insets may still be null then, which the null check below handles.
    mHandler.postDelayed( new Runnable()
       {
       public void run()
        {
        // Left with back during the delay: the game is not started.
        if ( pCanvas.isFinishing() )
          return;
        Window window=pCanvas.getWindow();

        //瀏海高度
        baseModel.gCutoutHeight = 0;
        baseModel.gBottomNavigatorHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {    //API 35的才有*****************
            WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
            if ( windowInsets != null ) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if ( displayCutout != null ) {

                    // Takes the first nonzero safe inset in the order top, left, right; for
                    // example a landscape notch with top 0 and left 80 gives 80. The bottom inset
                    // is never checked.
                    if ( displayCutout.getSafeInsetTop() > 0 )
                        baseModel.gCutoutHeight = displayCutout.getSafeInsetTop();
                    else if ( displayCutout.getSafeInsetLeft() > 0 )
                        baseModel.gCutoutHeight = displayCutout.getSafeInsetLeft();
                    else if ( displayCutout.getSafeInsetRight() > 0 )
                        baseModel.gCutoutHeight = displayCutout.getSafeInsetRight();

                }
            }

            //底部瀏覽器高度：
            Resources resources = pCanvas.getResources();
            // getIdentifier returns 0 when the system has no such dimen, and the height then stays
            // 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                baseModel.gBottomNavigatorHeight = resources.getDimensionPixelSize(resourceId);
            }
        }

        // 移除子視窗，並且執行進入遊戲之子視窗(只執行一次):
        Intent intent=new Intent( pCanvas, mainProgram );
        baseModel.setIntentPutExtra( window, intent );
        pCanvas.startActivity( intent );
        // Finishing the splash means back from the started activity does not return here.
        pCanvas.finish();
        } // run
       }, 600 );



    }



  /**
   * 隨機選擇廣告背景圖片
   */

  public static void setAdMobBackground( View backgroundImage )
    {
    // Math.random() is in [0, 1), so doubling and truncating gives 0 or 1 with equal chance; for
    // example 0.73 becomes 1.46 and then 1. No other case can reach the switch.
    int mAnswer=(int)(Math.random() * 2.0);
    switch ( mAnswer )
      {
      case 0:
        backgroundImage.setBackgroundResource( R.drawable.one_family1 );
        break;
      case 1:
        backgroundImage.setBackgroundResource( R.drawable.one_family2 );
        break;
      }
    } // setAdMobBackground


  } // StartAppProcess
