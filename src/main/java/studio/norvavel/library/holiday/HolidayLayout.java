package studio.norvavel.library.holiday;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

import studio.norvavel.library.R;

/**
 * Holiday decoration: a banner from 1 to 25 December and around Chinese New Year.
 */
public class HolidayLayout
  {
  /** Chinese New Year, as MMdd, for the years from 2015 on. */
  private static final int   gFirstYear =2015;
  /**
   * Indexed by year less gFirstYear: 2017 is index 2, 128, so 28 January. Later years need only
   * more entries, since the range check follows the length.
   */
  private static final int[] gChineseNewYear={
     219,  208,  128,  216,  205,  125,  212,  201,  122,  210,      //2015-2024
     129,  217,  206,  126,  213,  203,  123,  211,  131,  219,      //2025-2034
     208,  128,  215,  204,  124,  212                               //2035-2040
    };
  /** Returned for a year the table does not hold: never inside a holiday window. */
  private static final int NO_DATE =9999;

  /**
   * Today less that year's Chinese New Year, in days: negative before it, positive after it.
   */
  public static int getToChineseNewYearDays( int pYear )
    {
    Calendar today=Calendar.getInstance();
    // Calendar.MONTH counts from 0, hence + 1 to build MMdd.
    return getChineseNewYearDays( pYear, ( today.get( Calendar.MONTH ) + 1 ) * 100 + today.get( Calendar.DAY_OF_MONTH ) );
    }

  /**
   * The date pYear/pMonthDay (MMdd) less that year's Chinese New Year, in days: negative before it.
   */
  private static int getChineseNewYearDays( int pYear, int pMonthDay )
    {
    if ( pYear < gFirstYear || pYear >= gFirstYear + gChineseNewYear.length )
      return NO_DATE;
    int newYear=gChineseNewYear[ pYear - gFirstYear ];
    Calendar from=Calendar.getInstance();
    // clear() zeroes the time fields, so both dates fall at midnight and the difference is whole
    // days.
    from.clear();
    // Calendar months count from 0, so MMdd's month is reduced by one.
    from.set( pYear, pMonthDay / 100 - 1, pMonthDay % 100 );
    Calendar to=(Calendar)from.clone();
    to.set( pYear, newYear / 100 - 1, newYear % 100 );
    // Rounding takes up a day that is an hour short or long across a daylight-saving change.
    return Math.round( ( from.getTimeInMillis() - to.getTimeInMillis() ) / 86400000f );
    }

  /**
   * Adds the holiday banner on top of the activity on holiday dates, nothing on other days.
   *
   * @param pMonthDay: month and day as MMdd (e.g. 1224)
   */
  public static void showLayout( Activity pActivity, int pYear, int pMonthDay, int pWidth, int pHeight )
    {
    int text, colour;
    int newYearDays=getChineseNewYearDays( pYear, pMonthDay );
    // Christmas is checked first, so it wins if both windows ever meet.
    if ( pMonthDay >= 1201 && pMonthDay <= 1225 )
      {
      text   =R.string.holiday_christmas;
      colour =0xcc1b7a2e;
      }
    else if ( newYearDays >= -20 && newYearDays <= 4 )
      {
      text   =R.string.holiday_new_year;
      colour =0xccc62828;
      }
    else
      return;

    TextView banner=new TextView( pActivity );
    banner.setText( text );
    banner.setTextColor( 0xffffd54f );
    banner.setBackgroundColor( colour );
    banner.setGravity( Gravity.CENTER );
    // A strip pWidth wide and 1/24 of pHeight tall at the bottom; each call adds another banner
    // over the content.
    FrameLayout.LayoutParams params=new FrameLayout.LayoutParams( pWidth, pHeight / 24, Gravity.BOTTOM );
    pActivity.addContentView( banner, params );
    }
  } // HolidayLayout
