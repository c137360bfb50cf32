/*
 * Draws its children normally, and while started also sweeps a soft white band across them on
 * every animation frame. The animator only updates gProgress and invalidates; dispatchDraw turns
 * that value into the band's position. A gProgress of -1 means idle, and the children are then
 * drawn plainly.
 */
package studio.norvavel.library.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose children are swept by a band of light while the shimmer runs.
 */
public class ShimmerFrameLayout extends FrameLayout
  {
  private final Paint gPaint=new Paint( Paint.ANTI_ALIAS_FLAG );
  private ValueAnimator gAnimator=null;
  private float gProgress=-1;

  public ShimmerFrameLayout( Context context, AttributeSet attrs )
    {
    super( context, attrs );
    // ViewGroups start with drawing switched off; this switches it on for this layout.
    setWillNotDraw( false );
    // SRC_ATOP lights only pixels the children have already drawn, so transparent areas around
    // them stay transparent.
    gPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_ATOP ) );
    }

  public void startShimmerAnimation()
    {
    // A second start while running is ignored, so only one animator ever drives the band.
    if ( gAnimator != null ) return;
    gAnimator=ValueAnimator.ofFloat( 0f, 1f );
    gAnimator.setDuration( 1500 );
    gAnimator.setRepeatCount( ValueAnimator.INFINITE );
    gAnimator.addUpdateListener( animation -> {
      gProgress=(Float)animation.getAnimatedValue();
      invalidate();
    } );
    gAnimator.start();
    }

  public void stopShimmerAnimation()
    {
    if ( gAnimator != null ) gAnimator.cancel();
    gAnimator=null;
    gProgress=-1;
    invalidate();
    }

  @Override
  protected void dispatchDraw( Canvas canvas )
    {
    if ( gProgress < 0 || getWidth() == 0 )
      {
      super.dispatchDraw( canvas );
      return;
      }
    // An offscreen layer makes SRC_ATOP combine with the children alone and not with whatever lies
    // behind the frame.
    int layer=canvas.saveLayer( 0, 0, getWidth(), getHeight(), null );
    super.dispatchDraw( canvas );
    // the band moves from left of the frame to right of it
    float center=-getWidth()/2f + gProgress * getWidth() * 2f;
    // Transparent at both ends and 0xaa white in the middle; CLAMP keeps everything outside the
    // band transparent, so it leaves the rest untouched.
    gPaint.setShader( new LinearGradient( center - getWidth()/4f, 0, center + getWidth()/4f, 0,
                                          new int[]{ 0x00ffffff, 0xaaffffff, 0x00ffffff }, null, Shader.TileMode.CLAMP ) );
    canvas.drawRect( 0, 0, getWidth(), getHeight(), gPaint );
    canvas.restoreToCount( layer );
    }
  } // ShimmerFrameLayout
