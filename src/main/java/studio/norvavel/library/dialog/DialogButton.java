package studio.norvavel.library.dialog;

import android.content.DialogInterface;

/**
 * One button of CommonDialog.Dialog: its text and what it does.
 */
public class DialogButton
  {
  public String buttonText;
  public DialogInterface.OnClickListener buttonListener;

  /**
   * Text and listener are kept as given; both fields stay public and can be replaced.
   */
  public DialogButton( String pButtonText, DialogInterface.OnClickListener pButtonListener )
    {
    buttonText     =pButtonText;
    buttonListener =pButtonListener;
    }
  } // DialogButton
