/*
 * Builds the side menu rows from four parallel lists read at the same index. The titles give the
 * count and the item, the images and badges are drawable ids, and a subtitle may be empty. The
 * other three lists must hold at least as many entries as the titles.
 */
package studio.norvavel.library.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import studio.norvavel.library.R;

/**
 * The rows of the side menu: picture, title, subtitle and a badge; an image id of 0 shows none.
 */
public class SidebarListAdapter extends BaseAdapter
  {
  private final Context gContext;
  private final List<String> gTitles, gSubtitles;
  private final List<Integer> gImages, gBadges;

  public SidebarListAdapter( Context pContext, List<String> pTitles, List<String> pSubtitles,
                             List<Integer> pImages, List<Integer> pBadges )
    {
    gContext   =pContext;
    gTitles    =pTitles;
    gSubtitles =pSubtitles;
    gImages    =pImages;
    gBadges    =pBadges;
    }

  @Override
  public int getCount()
    {
    return gTitles.size();
    }

  @Override
  public Object getItem( int position )
    {
    return gTitles.get( position );
    }

  @Override
  public long getItemId( int position )
    {
    return position;
    }

  @Override
  public View getView( int position, View convertView, ViewGroup parent )
    {
    // A recycled row keeps its old views, so every view below is reset rather than left alone.
    View row=convertView != null ? convertView : LayoutInflater.from( gContext ).inflate( R.layout.sidebar_item, parent, false );
    setImage( (ImageView)row.findViewById( R.id.sidebar_image ), gImages.get( position ) );
    setImage( (ImageView)row.findViewById( R.id.sidebar_badge ), gBadges.get( position ) );
    ((TextView)row.findViewById( R.id.sidebar_title )).setText( gTitles.get( position ) );
    TextView subtitle=row.findViewById( R.id.sidebar_subtitle );
    subtitle.setText( gSubtitles.get( position ) );
    // An empty subtitle is hidden so the row shows the title alone; visibility is set both ways
    // because rows are recycled.
    subtitle.setVisibility( gSubtitles.get( position ).isEmpty() ? View.GONE : View.VISIBLE );
    return row;
    }

  private static void setImage( ImageView pImage, int pId )
    {
    // Id 0 clears the picture instead of loading a resource, which also removes a picture left in
    // a recycled row.
    if ( pId == 0 )
      pImage.setImageDrawable( null );
    else
      pImage.setImageResource( pId );
    }
  } // SidebarListAdapter
