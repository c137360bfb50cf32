/*
 * Turns the inherited snow effect into pink cherry petals by recolouring its paint and drawing
 * each flake as a flat oval; the Sakura switches forward to the snow ones.
 */
package studio.norvavel.library.effect.flower;

import android.content.Context;
import android.graphics.Canvas;

import studio.norvavel.library.effect.SnowEffect;

/**
 * Cherry petals falling over the screen while it is enabled.
 */
public class SakuraEffect extends SnowEffect
  {
  public SakuraEffect( Context context, int pWidth, int pHeight, boolean pEnabled )
    {
    super( context, pWidth, pHeight, 30, pEnabled, true );
    gPaint.setColor( 0xeeffb7c5 );
    }

  public void setSakuraEnabled()
    {
    setSnowEnabled();
    }

  public void setSakuraDisabled()
    {
    setSnowDisabled();
    }

  @Override
  protected void drawFlake( Canvas canvas, float pX, float pY, float pSize )
    {
    // With pSize 5 at (100, 50) the oval spans 92 to 108 across and 45 to 55 down.
    canvas.drawOval( pX - pSize * 1.6f, pY - pSize, pX + pSize * 1.6f, pY + pSize, gPaint );
    }
  } // SakuraEffect
