/*
 * Shows a modal progress dialog while its task runs. onPreExecute opens the dialog on the UI
 * thread, doInBackground does the work (here it returns null at once, so subclasses put their work
 * there), and onPostExecute closes the dialog.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * A background task that shows a waiting dialog with a message while it runs.
 */
public class WaitingDialog extends AsyncTask<String, String, String>
  {
  protected final Activity gActivity;
  private final String gMessage;
  private ProgressDialog gDialog=null;

  public WaitingDialog( Activity pActivity, String pMessage )
    {
    gActivity =pActivity;
    gMessage  =pMessage;
    }

  @Override
  protected void onPreExecute()
    {
    // Arguments: no title, indeterminate true, cancelable false, so the Back key cannot close the
    // dialog while the task runs.
    gDialog=ProgressDialog.show( gActivity, null, gMessage, true, false );
    }

  @Override
  protected String doInBackground( String... params )
    {
    return null;
    }

  @Override
  protected void onPostExecute( String result )
    {
    // The dialog is dismissed only while it is showing and the activity is not finishing, so a
    // closing activity's window is not touched.
    if ( gDialog != null && gDialog.isShowing() && !gActivity.isFinishing() )
      gDialog.dismiss();
    }
  } // WaitingDialog
