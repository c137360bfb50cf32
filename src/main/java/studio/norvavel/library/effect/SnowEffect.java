package studio.norvavel.library.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Flakes falling over the screen while it is enabled; a view that lets touches through.
 */
public class SnowEffect extends View
  {
  protected final Paint gPaint=new Paint( Paint.ANTI_ALIAS_FLAG );
  private final Random gRandom=new Random();
  private final int gWidth, gHeight;
  private final float[] gX, gY, gSpeed, gSize;
  private boolean gEnabled;

  /**
   * @param pCount:      number of flakes
   * @param pEnabled:    falling from the start
   * @param pRandomSize: flakes of different sizes (else all one size)
   */
  public SnowEffect( Context context, int pWidth, int pHeight, int pCount, boolean pEnabled, boolean pRandomSize )
    {
    super( context );
    // At least 1, because Random.nextInt(0) throws. A negative pCount throws
    // NegativeArraySizeException; 0 gives no flakes.
    gWidth  =Math.max( 1, pWidth );
    gHeight =Math.max( 1, pHeight );
    gX=new float[pCount]; gY=new float[pCount]; gSpeed=new float[pCount]; gSize=new float[pCount];
    float unit=context.getResources().getDisplayMetrics().density;
    for ( int i=0 ; i < pCount ; i++ )
      {
      gX[i]     =gRandom.nextInt( gWidth );
      gY[i]     =gRandom.nextInt( gHeight );
      // Radius is 1.5–4.5 dp when random, else 2.5 dp. Speed is 0.8 × radius per frame, e.g. 5 px
      // at density 2 falls 4 px per frame.
      gSize[i]  =unit * ( pRandomSize ? 1.5f + gRandom.nextFloat() * 3f : 2.5f );
      gSpeed[i] =gSize[i] * 0.8f;
      }
    gPaint.setColor( 0xddffffff );
    // Not clickable, so touches pass to the views below.
    setClickable( false );
    gEnabled=pEnabled;
    }

  public void setSnowEnabled()
    {
    gEnabled=true;
    invalidate();
    }

  public void setSnowDisabled()
    {
    gEnabled=false;
    invalidate();
    }

  /** One flake; subclasses draw other shapes. */
  protected void drawFlake( Canvas canvas, float pX, float pY, float pSize )
    {
    canvas.drawCircle( pX, pY, pSize, gPaint );
    }

  @Override
  protected void onDraw( Canvas canvas )
    {
    // While disabled, nothing is drawn and no redraw is posted, so the loop stops.
    // setSnowEnabled's invalidate starts it again.
    if ( !gEnabled ) return;
    for ( int i=0 ; i < gX.length ; i++ )
      {
      drawFlake( canvas, gX[i], gY[i], gSize[i] );
      gY[i] +=gSpeed[i];
      gX[i] +=( gRandom.nextFloat() - 0.5f ) * gSize[i];
      if ( gY[i] > gHeight )
        {
        // A flake past the bottom restarts just above the top at a new random x. gWidth and
        // gHeight come from the constructor, not the view's current size.
        gY[i] =-gSize[i];
        gX[i] =gRandom.nextInt( gWidth );
        }
      }
    // About 25 frames a second, so the falling speed depends on this delay.
    postInvalidateDelayed( 40 );
    }
  } // SnowEffect
