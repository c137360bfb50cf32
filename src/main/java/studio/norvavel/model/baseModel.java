package studio.norvavel.model;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

/**
 * Settings that the splash records for the whole app, and the small dialogs and links every screen
 * shares.
 */
public class baseModel
  {
  public static boolean gAppPayment          =false;  //購買版本
  public static String  gAdMobKeyword        =null;   //廣告關鍵字
  public static int     gAdMobNotShowScore   =0;      //不要廣告的評分Level
  public static boolean gSMarketVersion      =false;  //推薦版本
  public static int     gCutoutHeight        =0;      //瀏海高度
  public static int     gBottomNavigatorHeight =0;    //底部瀏覽器高度

  /**
   * Defaults until setBasicInfo; the dialogs show these texts.
   */
  private static String gButtonOk     ="OK";
  private static String gButtonCancel ="Cancel";
  private static String gInfoTitle    ="Info";
  private static String gInfoMessage  ="";
  private static String gButtonMoreApp="More";

  /** The maker's listing in the app store. */
  private static final String gMakerAppsUri ="market://search?q=pub:Norvavel+Studio";

  public static void setBasicInfo( String pButtonOk, String pButtonCancel, String pInfoTitle,
                                   String pInfoMessage, String pButtonMoreApp )
    {
    gButtonOk      =pButtonOk;
    gButtonCancel  =pButtonCancel;
    gInfoTitle     =pInfoTitle;
    gInfoMessage   =pInfoMessage;
    gButtonMoreApp =pButtonMoreApp;
    }

  /**
   * Hands the recorded settings to the next screen (read back by HomeBasic.getDefault). The
   * window is the splash's, passed while it is still alive.
   */
  public static void setIntentPutExtra( Window pWindow, Intent pIntent )
    {
    // The key names must match what the next screen reads; appTestMode is always sent false.
    pIntent.putExtra( "appPayment", gAppPayment );
    pIntent.putExtra( "admobKeyword", gAdMobKeyword );
    pIntent.putExtra( "admobNotShowScore", gAdMobNotShowScore );
    pIntent.putExtra( "vSMarketVersion", gSMarketVersion );
    pIntent.putExtra( "appTestMode", false );
    }

  /**
   * An information dialog with an OK button; a null title takes the info title.
   */
  public static void showDialog( Context pContext, String pTitle, String pMessage )
    {
    // A null button listener just closes the dialog.
    new AlertDialog.Builder( pContext )
       .setTitle( pTitle == null ? gInfoTitle : pTitle )
       .setMessage( pMessage )
       .setPositiveButton( gButtonOk, null )
       .show();
    }

  /**
   * Opens the app store's listing of all the maker's apps; without a store the info dialog says
   * so. pType 0 is the listing itself.
   */
  public static void myViewAllApp( Context pContext, int pType )
    {
    Intent intent=new Intent( Intent.ACTION_VIEW, Uri.parse( gMakerAppsUri ) );
    // Needed when pContext is not an activity.
    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    try
      {
      pContext.startActivity( intent );
      }
    catch ( ActivityNotFoundException e )
      {
      // Reached when no app handles the link; the more-apps label becomes the title.
      showDialog( pContext, gButtonMoreApp, gInfoMessage );
      }
    }
  } // baseModel
