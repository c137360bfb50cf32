/*
 * Fills each row of a prize list from a PrizeIconItem: the picture, hidden when null, the text,
 * and a state mark. Rows whose enabled field is not 1 cannot be tapped, because the list asks
 * isEnabled before it handles a click.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import studio.norvavel.library.R;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * The rows of a prize list dialog: sample picture, text, and a lock or a mark for the current
 * choice.
 */
public class PrizeIconListDialogAdapter extends ArrayAdapter<PrizeIconItem>
  {
  private final int gIconSize;

  /**
   * @param pIconSize: icon side in pixels; 0 keeps the layout's
   */
  public PrizeIconListDialogAdapter( Context pContext, int pResource, List<PrizeIconItem> pItems, int pIconSize )
    {
    super( pContext, pResource, pItems );
    gIconSize=pIconSize;
    }

  @Override
  public boolean isEnabled( int position )
    {
    // Only the value 1 enables a row; 0 or any other number leaves the row shown but not
    // selectable.
    return getItem( position ).enabled == 1;
    }

  @Override
  public View getView( int position, View convertView, ViewGroup parent )
    {
    // Reuses a recycled row when the list offers one, so every field below is set again on each
    // call.
    View row=convertView != null ? convertView : LayoutInflater.from( getContext() ).inflate( R.layout.prize_icon_item, parent, false );
    PrizeIconItem item=getItem( position );
    ImageView icon=row.findViewById( R.id.item_icon );
    icon.setImageDrawable( item.icon );
    icon.setVisibility( item.icon == null ? View.GONE : View.VISIBLE );
    // Width and height are set together so the icon stays square; 0 or less keeps the layout's
    // size.
    if ( gIconSize > 0 ) icon.getLayoutParams().width=icon.getLayoutParams().height=gIconSize;
    ((TextView)row.findViewById( R.id.item_text )).setText( item.text );
    ImageView state=row.findViewById( R.id.item_state );
    // Any state other than -1 or 1 clears the mark, which also wipes a mark left by a recycled
    // row.
    if ( item.state == -1 )
      state.setImageResource( R.drawable.lock );
    else if ( item.state == 1 )
      state.setImageResource( R.drawable.item_chosen );
    else
      state.setImageDrawable( null );
    return row;
    }
  } // PrizeIconListDialogAdapter
