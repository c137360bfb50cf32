package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import studio.norvavel.library.R;
import studio.norvavel.library.item.IconItemWithDelete;

/**
 * The rows of a list dialog with a delete button each; the button's tag is a Map with "id" (the
 * row's text) and "position" (its index).
 */
public class IconListDialogWithDeleteAdapter extends ArrayAdapter<IconItemWithDelete>
  {
  private final int gIconSize;

  /**
   * @param pIconSize: icon side in pixels; 0 keeps the picture's
   */
  public IconListDialogWithDeleteAdapter( Context pContext, int pResource, List<IconItemWithDelete> pItems, int pIconSize )
    {
    super( pContext, pResource, pItems );
    gIconSize=pIconSize;
    }

  @Override
  public View getView( int position, View convertView, ViewGroup parent )
    {
    // A recycled row keeps the last row's icon, visibility, tag and listener, so each is set again
    // below.
    View row=convertView != null ? convertView : LayoutInflater.from( getContext() ).inflate( R.layout.icon_item_with_delete, parent, false );
    IconItemWithDelete item=getItem( position );
    ImageView icon=row.findViewById( R.id.item_icon );
    icon.setImageDrawable( item.icon );
    // The text shows only for rows without an icon.
    icon.setVisibility( item.icon == null ? View.GONE : View.VISIBLE );
    // Only the height is set; the width stays as the layout gives it.
    if ( gIconSize > 0 ) icon.getLayoutParams().height=gIconSize;
    ((TextView)row.findViewById( R.id.item_text )).setText( item.icon == null ? item.text : "" );
    View delete=row.findViewById( R.id.item_delete );
    delete.setVisibility( item.deleteListener == null ? View.GONE : View.VISIBLE );
    // A new map on every bind, so a click reads the id and position of the row bound now, not of
    // an earlier row that used this view.
    Map<String, Object> tag=new HashMap<>();
    tag.put( "id", item.text );
    tag.put( "position", position );
    delete.setTag( tag );
    delete.setOnClickListener( item.deleteListener );
    return row;
    }
  } // IconListDialogWithDeleteAdapter
