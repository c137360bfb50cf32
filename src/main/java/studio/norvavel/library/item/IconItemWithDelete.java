package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A row of a list with a delete button; without a listener the row has no delete button.
 */
public class IconItemWithDelete
  {
  public final String text;
  /**
   * Null hides the icon and shows the text instead; with an icon, the text serves only as the
   * delete tag's "id".
   */
  public final Drawable icon;
  public final View.OnClickListener deleteListener;

  public IconItemWithDelete( String pText, Drawable pIcon, View.OnClickListener pDeleteListener )
    {
    text           =pText;
    icon           =pIcon;
    deleteListener =pDeleteListener;
    }
  } // IconItemWithDelete
