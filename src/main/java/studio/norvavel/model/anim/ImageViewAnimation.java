package studio.norvavel.model.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

/**
 * Turns a view over and shows its other side.
 */
public class ImageViewAnimation {

	/**
	 * Turns pView about the axis of pPropertyName ("rotationY" or "rotationX") from pFrom to pTo;
	 * half-way the view takes the new picture (as image, or as background when the flag says so),
	 * and it ends the right way round, at pFrom again.
	 */
	public static ValueAnimator FlipAnimation(final View pView, String pPropertyName,
			final Drawable pDrawable, final boolean pDrawableAsBackground,
			final Bitmap pBitmap, final boolean pBitmapAsBackground,
			final float pFrom, final float pTo, long pDuration, Animator.AnimatorListener pListener) {
		// Found by name, so rotationY uses getRotationY and setRotationY; an unknown name throws.
		final Property<View, Float> property = Property.of(View.class, Float.class, pPropertyName);
		// An array so the listener can set it; the face changes only once.
		final boolean[] turned = {false};
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(pDuration);
		animator.addUpdateListener(animation -> {
			float fraction = animation.getAnimatedFraction();
			// If cancelled before half-way, the face never changes.
			if (fraction >= 0.5f && !turned[0]) {
				turned[0] = true;
				// A bitmap wins over the drawable; a view that is not an ImageView always takes it
				// as background.
				Drawable face = pBitmap != null ? new BitmapDrawable(pView.getResources(), pBitmap) : pDrawable;
				boolean asBackground = pBitmap != null ? pBitmapAsBackground : pDrawableAsBackground;
				if (face != null) {
					if (asBackground || !(pView instanceof ImageView)) pView.setBackground(face);
					else ((ImageView) pView).setImageDrawable(face);
				}
			}
			// the second half comes from the other side, so the new face is not mirrored
			float angle = pFrom + (pTo - pFrom) * fraction;
			// From 0 to 180: at half, 90 becomes -90, and the end, 180, becomes 0, so the view
			// ends at pFrom.
			property.set(pView, turned[0] ? angle - (pTo - pFrom) : angle);
		});
		if (pListener != null) animator.addListener(pListener);
		animator.start();
		return animator;
	}
}
