/*
 * Static helpers that build themed AlertDialogs and an overlay view inside an activity. Dialog and
 * Prompt turn newlines into HTML line breaks, give the dialog window the DialogAnimations_Default
 * style and show it at once; Prompt can also dismiss itself after a delay through a Handler.
 * AppWillBeClosed and AppWillBeReturnHome report the user's choice by writing element 0 of a
 * caller-owned boolean array: their default leave actions write false and finish the activity, and
 * their cancel buttons write true. The shorter overloads only fill in a default theme, gravity or
 * listener and delegate. Toast places a view over the activity content and hides it after a delay,
 * with optional in and out animations.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import studio.norvavel.library.R;

public class CommonDialog
  {
  /**
   * Button role follows list position: the first is positive, the last negative, the rest neutral.
   * One button gives only a positive one, two give positive and negative, and with four or more
   * each middle button overwrites the builder's single neutral slot, so only the second-last
   * remains. An empty list gives a dialog without buttons.
   */
  public static void Dialog( Context currContext, int pIcon, String pTitleMessage, String pMessage,
                             List<DialogButton> pButtonKind )
    {
    // Wrapping the context in Holo Light gives the dialog the same look whatever theme the app
    // uses.
    ContextThemeWrapper mContext=new ContextThemeWrapper( currContext, android.R.style.Theme_Holo_Light );
    AlertDialog.Builder ad=new AlertDialog.Builder( mContext ).setIcon( pIcon ).setTitle( pTitleMessage );
    if ( pMessage != null )
      {
      if ( !pMessage.equals( "" ) )
        {
        // Html.fromHtml collapses raw newlines into spaces, so they become <br>; for example
        // "a\nb" shows on two lines. A null or empty message leaves the dialog without a message
        // area.
        pMessage =pMessage.replaceAll( "\n", "<br>" );
        ad.setMessage( Html.fromHtml( pMessage ) );   //Html.fromHtml(cxx)
        }
      }

    int mCnt=0;
    for ( DialogButton dialogButton : pButtonKind )
      {
      mCnt++;
      if ( mCnt == 1 )
        ad.setPositiveButton( dialogButton.buttonText, dialogButton.buttonListener );
      else if ( mCnt == pButtonKind.size() )
        ad.setNegativeButton( dialogButton.buttonText, dialogButton.buttonListener );
      else
        ad.setNeutralButton( dialogButton.buttonText, dialogButton.buttonListener );
      }

    AlertDialog alertDialog=ad.create();
    // The animation style goes on the window attributes after create and before show, so it
    // already applies when the dialog opens.
    alertDialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
    alertDialog.show();
    } // Dialog


  /**
   * pAppContext只能放在Activity
   *
   * @param pAppContext
   * @param pIcon
   * @param pTitleMessage
   * @param pMessage
   * @param pGravity:     1:水平置中, 2:靠右, 其他:預設
   * @param pShortPeriod: 顯示時間(ms)，0:顯示確定按鈕不自動關閉
   */
  public static void Prompt( Context pAppContext, int pIcon, String pTitleMessage, String pMessage, int pGravity, long pShortPeriod )
    {
    ContextThemeWrapper mContext=new ContextThemeWrapper( pAppContext, android.R.style.Theme_Holo_Light );
    AlertDialog.Builder ad=new AlertDialog.Builder( mContext ).setIcon( pIcon ).setTitle( pTitleMessage );
    if ( pMessage != null )
      {
      if ( !pMessage.equals( "" ) )
        {
        pMessage =pMessage.replaceAll( "\n", "<br>" );
        ad.setMessage( Html.fromHtml( pMessage ) );   //Html.fromHtml(cxx)
        }
      }

    // With 0 the OK button is added, and its empty listener still closes the dialog because
    // AlertDialog buttons dismiss after a click. A negative period gets neither the button nor the
    // timer below.
    if ( pShortPeriod == 0 )
      ad.setPositiveButton( pAppContext.getString( R.string.button_ok ), new DialogInterface.OnClickListener()
      {
      public void onClick( DialogInterface dialog, int whichButton )
        {
        // 不用理他...
        }
      } );

    final AlertDialog ad2=ad.create();
    ad2.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
    ad2.show();

    // Gravity is set after show because the dialog's views exist only from then on; 1 centres the
    // text, 2 right-aligns it, and any other value keeps the default.
    if ( pGravity == 1 )
      ((TextView)ad2.findViewById( android.R.id.message )).setGravity( Gravity.CENTER_HORIZONTAL );
    else if ( pGravity == 2 )
      ((TextView)ad2.findViewById( android.R.id.message )).setGravity( Gravity.RIGHT );

    if ( pShortPeriod > 0 )
      {
      // For example a period of 1500 closes the dialog 1.5 s after it was shown, on the calling
      // thread's looper.
      new Handler().postDelayed( new Runnable()
       {
       public void run()
        {
        // A dialog whose activity is already gone has no window left to dismiss.
        if ( !( pAppContext instanceof Activity ) || !( (Activity)pAppContext ).isDestroyed() )
          ad2.dismiss();
        } // run
       }, pShortPeriod );
      }
    } // Prompt


  /**
   * Passes gravity 0, which keeps the default text alignment.
   */
  public static void Prompt( Context pAppContext, int pIcon, String pTitleMessage, String pMessage, long pShortPeriod )
    {
    Prompt( pAppContext, pIcon, pTitleMessage, pMessage, 0, pShortPeriod );
    }


  /**
   * pView is added over the whole content area and is never removed, only set to GONE. Adding a
   * view that already has a parent throws, so each call needs a view without a parent.
   */
  public static void Toast( final Activity pActivity, final View pView, long pShowTime,
                            final Animation pInAnimation, long pInAnimationTime, final Animation pOutAnimation, final long pOutAnimationTime )
    {
    ViewGroup.LayoutParams viewPara=new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
    pActivity.addContentView( pView, viewPara );

    // The hide timer is posted before the in animation starts, so pShowTime counts from this call
    // and includes the in animation; for example 2000 ms shown with a 500 ms fade-in leaves 1500
    // ms at full view.
    new Handler().postDelayed( new Runnable()
     {
     public void run()
      {
      //結束顯示 -> 開始進行淡出動畫
      if ( pOutAnimation != null && pOutAnimationTime > 0 )
        {
        // With repeat count 0, onAnimationEnd fires after a single run, and that is what hides the
        // view.
        pOutAnimation.setDuration( pOutAnimationTime );
        pOutAnimation.setRepeatCount( 0 );
        pOutAnimation.setAnimationListener( new Animation.AnimationListener()
         {
         @Override
         public void onAnimationStart( Animation animation )
          {
          } // onAnimationStart


         @Override
         public void onAnimationRepeat( Animation animation )
          {
          }


         @Override
         public void onAnimationEnd( Animation animation )
          {
          // 動畫結束 -> 移除畫面
          pView.setVisibility( View.GONE );
          }
         } ); // setAnimationListener

        // clearAnimation drops an in animation that may still be running, so the out animation
        // replaces it instead of competing with it.
        pView.clearAnimation();
        pView.setAnimation( pOutAnimation );
        pOutAnimation.startNow();
        }
      else
        pView.setVisibility( View.GONE );
      }
     }, pShowTime );

    //顯示動畫
    if ( pInAnimation != null && pInAnimationTime > 0 )
      {
      pInAnimation.setDuration( pInAnimationTime );
      pInAnimation.setRepeatCount( 0 );

      pView.setAnimation( pInAnimation );
      pInAnimation.startNow();
      }
    } // Toast


  /**
   * A pImageId of 0 leaves the ImageView empty but still in the layout, and the trailing <br> adds
   * space under the text. Unlike the other dialogs this one keeps the context's own theme and sets
   * no window animation.
   */
  public static void showImageDialog( Context pContext, int pIcon, String pTitle, String pMessage, int pImageId )
    {
    ImageView imageView=new ImageView( pContext );
    if ( pImageId != 0 )
      imageView.setImageResource( pImageId );

    TextView textView=new TextView( pContext );
    textView.setGravity( Gravity.CENTER );
    textView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                                                          ViewGroup.LayoutParams.WRAP_CONTENT ) );
    if ( pMessage != null )
      {
      if ( !pMessage.equals( "" ) )
        {
        pMessage =pMessage.replaceAll( "\n", "<br>" );
        pMessage =pMessage + "<br>";
        textView.setText( Html.fromHtml( pMessage ) );
        }
      }

    LinearLayout linearLayout=new LinearLayout( pContext );
    linearLayout.setOrientation( LinearLayout.VERTICAL );        //一個一個結合餘下元件
    linearLayout.addView( imageView ); // 圖片的顯示方式
    linearLayout.addView( textView ); // 文字的顯示方式

    AlertDialog.Builder ad=new AlertDialog.Builder( pContext );
    ad.setIcon( pIcon ).setTitle( pTitle ).setView( linearLayout )
       .setPositiveButton( pContext.getString( R.string.button_ok ), new DialogInterface.OnClickListener()
        {
        @Override
        public void onClick( DialogInterface dialog, int which )
          {
          }
        } ).create().show();
    } // showImageDialog


  public static void AppWillBeClosed( final Activity pActivity, final boolean[] pAskCloseFlag, String pMessage )
    {
    ContextThemeWrapper mContext=new ContextThemeWrapper( pActivity, android.R.style.Theme_Holo_Light );
    AppWillBeClosed( pActivity, pAskCloseFlag, pMessage, mContext );
    }


  /**
   * OK writes false to pAskCloseFlag[0] and finishes the activity, cancel writes true, and the
   * rate button leaves the flag unchanged. The message goes to Html.fromHtml without newline
   * conversion, so line breaks must already be written as <br>.
   */
  public static void AppWillBeClosed( final Activity pActivity, final boolean[] pAskCloseFlag, String pMessage, ContextThemeWrapper mContext )
    {
    //產生Dialog並且標題咧：

    AlertDialog.Builder ad=new AlertDialog.Builder( mContext )
       .setTitle( pActivity.getString( R.string.message_is_app_close ) )
       .setPositiveButton( pActivity.getString( R.string.button_ok ), new DialogInterface.OnClickListener()
        {
        public void onClick( DialogInterface dialog, int whichButton )
          {
          pAskCloseFlag[0] =false;
          pActivity.finish();
          }
        } )
       .setNeutralButton( pActivity.getString( R.string.button_rank_app ), new DialogInterface.OnClickListener()
        {
        public void onClick( DialogInterface dialog, int whichButton )
          {
          // The market: scheme needs an app-store app installed; without one there is nothing to
          // open, and the dialog just closes.
          Uri uri=Uri.parse( "market://details?id=" + pActivity.getPackageName() );
          Intent intent=new Intent( Intent.ACTION_VIEW, uri );
          try
            {
            pActivity.startActivity( intent );
            }
          catch ( ActivityNotFoundException e )
            {
            }
          }
        } )
       .setNegativeButton( pActivity.getString( R.string.button_cancel ), new DialogInterface.OnClickListener()
        {
        public void onClick( DialogInterface dialog, int whichButton )
          {
          pAskCloseFlag[0] =true;
          }
        } );

    if ( pMessage != null )
      {
      if ( !pMessage.equals( "" ) )
        {
        ad.setMessage( Html.fromHtml( pMessage ) );
        }
      }

    AlertDialog alertDialog=ad.create();
    alertDialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
    alertDialog.show();
    } // AppWillBeClosed


  public static void AppWillBeReturnHome( final Activity pActivity, final boolean[] pAskCloseFlag, String pMessage )
    {
    // The default leave action matches OK in AppWillBeClosed: it writes false to the flag and
    // finishes the activity.
    AppWillBeReturnHome( pActivity, pAskCloseFlag, pMessage, new DialogInterface.OnClickListener()
    {
    public void onClick( DialogInterface dialog, int whichButton )
      {
      pAskCloseFlag[0] =false;
      pActivity.finish();
      }
    } );
    }


  /**
   * pDialogOnClick replaces the whole positive action, so it must write the flag or finish the
   * activity itself if that is wanted; only the cancel button writes the flag here, setting it to
   * true.
   */
  public static void AppWillBeReturnHome( final Activity pActivity, final boolean[] pAskCloseFlag, String pMessage, DialogInterface.OnClickListener pDialogOnClick )
    {
    //產生Dialog並且標題咧：
    ContextThemeWrapper mContext=new ContextThemeWrapper( pActivity, android.R.style.Theme_Holo_Light );

    AlertDialog.Builder ad=new AlertDialog.Builder( mContext )
       .setTitle( pActivity.getString( R.string.message_is_app_return_home ) )
       .setPositiveButton( pActivity.getString( R.string.label_return_home ), pDialogOnClick )
       .setNegativeButton( pActivity.getString( R.string.label_return_home_cancel ), new DialogInterface.OnClickListener()
        {
        public void onClick( DialogInterface dialog, int whichButton )
          {
          pAskCloseFlag[0] =true;
          }
        } );

    if ( pMessage != null )
      {
      if ( !pMessage.equals( "" ) )
        ad.setMessage( Html.fromHtml( pMessage ) );
      }

    AlertDialog alertDialog=ad.create();
    alertDialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimations_Default;
    alertDialog.show();
    } // AppWillBeReturnHome
  } // CommonDialog
