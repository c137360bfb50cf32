package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;

/**
 * A row of a prize list: text, sample picture and state (-1 locked, 1 the current choice, 0
 * other).
 */
public class PrizeIconItem
  {
  public final String text;
  public final Drawable icon;
  /** 1: the row can be chosen. */
  public final int enabled;
  /**
   * Values other than -1 and 1 show no mark, as 0 does.
   */
  public final int state;

  public PrizeIconItem( String pText, Drawable pIcon, int pEnabled, int pState )
    {
    text    =pText;
    icon    =pIcon;
    enabled =pEnabled;
    state   =pState;
    }
  } // PrizeIconItem
