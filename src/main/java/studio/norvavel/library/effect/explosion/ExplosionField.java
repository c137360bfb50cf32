/*
 * An overlay view, added over the activity content, that turns another view into a grid of
 * coloured dots which fly out, fall and fade. explode samples the view's own pixels into
 * gParticles and starts an animator. Each frame of that animator sets the shared gProgress, which
 * onDraw uses to place and fade every particle. When progress reaches 1, all particles are
 * removed, and the view can be shown again.
 */
package studio.norvavel.library.effect.explosion;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A layer over the whole window in which views burst into particles.
 */
public class ExplosionField extends View
  {
  /**
   * The view is split into 12 × 12 cells, giving 144 particles per explosion.
   */
  private static final int GRID=12;
  private static final long DURATION=900;
  private final List<float[]> gParticles=new ArrayList<>();   //x, y, dx, dy, size, colour
  private final Paint gPaint=new Paint( Paint.ANTI_ALIAS_FLAG );
  private final Random gRandom=new Random();
  private float gProgress=1f;

  public ExplosionField( Context context )
    {
    super( context );
    }

  public static ExplosionField attach2Window( Activity pActivity )
    {
    ViewGroup root=(ViewGroup)pActivity.findViewById( android.R.id.content );
    ExplosionField field=new ExplosionField( pActivity );
    // Each call adds another field that fills android.R.id.content, so one field per activity is
    // enough.
    root.addView( field, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
    return field;
    }

  public void clear()
    {
    gParticles.clear();
    invalidate();
    }

  /**
   * The view bursts into particles of its own colours.
   *
   * @param pHideView:    the view is hidden while it bursts
   * @param pRestoreView: the view shows again when the burst is over
   */
  public void explode( final View pView, final boolean pHideView, final boolean pRestoreView )
    {
    // Views that are not laid out yet are treated as 1 × 1 px, so createBitmap never gets a zero
    // size.
    int width=Math.max( 1, pView.getWidth() ), height=Math.max( 1, pView.getHeight() );
    Bitmap picture=Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
    // The view draws itself into the bitmap so particles can take its real colours.
    pView.draw( new Canvas( picture ) );
    int[] field=new int[2], view=new int[2];
    getLocationInWindow( field );
    // The difference between the two window positions converts the view's pixel coordinates into
    // this field's coordinates.
    pView.getLocationInWindow( view );
    float unit=getResources().getDisplayMetrics().density;
    for ( int i=0 ; i < GRID ; i++ )
      for ( int j=0 ; j < GRID ; j++ )
        {
        // Cell centres: for a width of 120, each cell is 10 px wide and x runs 5, 15, …, 115. For
        // views under 12 px the integer division collapses cells, and the min() calls keep the
        // sample inside the bitmap.
        int x=i * width / GRID + width / GRID / 2, y=j * height / GRID + height / GRID / 2;
        int colour=picture.getPixel( Math.min( x, width - 1 ), Math.min( y, height - 1 ) );
        // Fully transparent pixels become opaque amber, so no particle is invisible.
        if ( ( colour >>> 24 ) == 0 ) colour=0xffffcc33;
        // dx spans ±width/2 and dy runs from -0.7 to +0.3 of the height, so most particles move
        // upward; the radius is 2–4 dp.
        gParticles.add( new float[]{ view[0] - field[0] + x, view[1] - field[1] + y,
                                     ( gRandom.nextFloat() - 0.5f ) * width, ( gRandom.nextFloat() - 0.7f ) * height,
                                     unit * ( 2 + gRandom.nextInt( 3 ) ), colour } );
        }
    // When pHideView is true the view becomes INVISIBLE, so it keeps its space in the layout while
    // the dots take its place.
    if ( pHideView ) pView.setVisibility( View.INVISIBLE );

    ValueAnimator animator=ValueAnimator.ofFloat( 0f, 1f );
    animator.setDuration( DURATION );
    animator.addUpdateListener( animation -> {
      gProgress=(Float)animation.getAnimatedValue();
      // At the end, every particle in the field is removed, including those of other explosions,
      // and the view is shown again only if pRestoreView asked for it.
      if ( gProgress >= 1f )
        {
        gParticles.clear();
        if ( pRestoreView ) pView.setVisibility( View.VISIBLE );
        }
      invalidate();
    } );
    animator.start();
    // Moves the field above any sibling views added to the content after it.
    bringToFront();
    }

  @Override
  protected void onDraw( Canvas canvas )
    {
    for ( float[] p : gParticles )
      {
      gPaint.setColor( (int)p[5] );
      // Particles fade linearly: at progress 0.5 the alpha is 127, and at 1 it is 0.
      gPaint.setAlpha( (int)( 255 * ( 1f - gProgress ) ) );
      // Gravity grows with the square of progress: at density 2 and progress 0.5 the drop is 0.25
      // × 2 × 200 = 100 px, on top of the straight-line motion.
      float gravity=gProgress * gProgress * getResources().getDisplayMetrics().density * 200;
      canvas.drawCircle( p[0] + p[2] * gProgress, p[1] + p[3] * gProgress + gravity, p[4], gPaint );
      }
    }
  } // ExplosionField
