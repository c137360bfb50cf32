package studio.norvavel.library.view;

import android.widget.RelativeLayout;

/**
 * Layout parameters that place a view at an absolute position in its parent.
 */
public class ViewProcess
  {
  /**
   * No right or bottom margin.
   */
  public static RelativeLayout.LayoutParams setRelativeLayoutParams( int pWidth, int pHeight, int pLeft, int pTop )
    {
    return setRelativeLayoutParams( pWidth, pHeight, pLeft, pTop, 0 );
    }

  /**
   * @param pRight: right margin
   */
  public static RelativeLayout.LayoutParams setRelativeLayoutParams( int pWidth, int pHeight, int pLeft, int pTop, int pRight )
    {
    // Without alignment rules a RelativeLayout child sits at its parent's top left, so the margins
    // act as x and y.
    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams( pWidth, pHeight );
    params.setMargins( pLeft, pTop, pRight, 0 );
    return params;
    }
  } // ViewProcess
