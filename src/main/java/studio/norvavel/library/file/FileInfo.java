package studio.norvavel.library.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Files of the app and the system's picture chooser.
 */
public class FileInfo
  {
  /** Opens the system's image chooser; the picked picture comes back to onActivityResult. */
  public static void OpenChooseImageActivity( Activity pActivity, String pTitle, int pRequestCode )
    {
    Intent intent=new Intent( Intent.ACTION_GET_CONTENT );
    intent.setType( "image/*" );
    // Only items that can be opened as a stream are offered.
    intent.addCategory( Intent.CATEGORY_OPENABLE );
    // The chooser with pTitle shows every time, even when only one app could handle the pick.
    pActivity.startActivityForResult( Intent.createChooser( intent, pTitle ), pRequestCode );
    }

  /** The app's external files folder, or null when there is no external storage. */
  public static File getExternalAccessDir( Context pContext )
    {
    File dir=pContext.getExternalFilesDir( null );
    // Also null when the folder cannot be made; a returned folder existed or was just created.
    if ( dir != null && !dir.exists() && !dir.mkdirs() ) return null;
    return dir;
    }
  } // FileInfo
