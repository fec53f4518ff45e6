/*
 * Stand-in for the FancyCoverFlow cover-flow widget library (at.technikum.mti.fancycoverflow), which
 * no package registry serves: a small replacement written from this app's use of it. A Gallery
 * (horizontal, centred, item clicks) that can draw below each cover its mirror image, fading out,
 * ratio * the cover's height tall and gap pixels below it.
 */
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	private boolean reflectionEnabled = false;
	private float reflectionRatio = 0.4f;
	private int reflectionGap = 20;
	private final Paint fadePaint = new Paint();

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public void setReflectionEnabled(boolean reflectionEnabled) {
		this.reflectionEnabled = reflectionEnabled;
		invalidate();
	}

	/** Height of the reflection as a part of the cover's height. */
	public void setReflectionRatio(float reflectionRatio) {
		this.reflectionRatio = reflectionRatio;
		invalidate();
	}

	/** Pixels between a cover and its reflection. */
	public void setReflectionGap(int reflectionGap) {
		this.reflectionGap = reflectionGap;
		invalidate();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		int width = child.getWidth();
		int height = (int) (child.getHeight() * reflectionRatio);
		if (reflectionEnabled && width > 0 && height > 0) {
			int top = child.getBottom() + reflectionGap;
			int saved = canvas.saveLayer(child.getLeft(), top, child.getRight(), top + height, null);
			// the cover upside down, its bottom edge against the gap
			canvas.save();
			canvas.translate(child.getLeft(), top + child.getHeight());
			canvas.scale(1f, -1f);
			child.draw(canvas);
			canvas.restore();
			// fades from half opaque below the cover to clear
			fadePaint.setShader(new LinearGradient(0, top, 0, top + height, 0x80ffffff, 0x00ffffff,
					Shader.TileMode.CLAMP));
			canvas.drawRect(child.getLeft(), top, child.getRight(), top + height, fadePaint);
			canvas.restoreToCount(saved);
		}
		return more;
	}
}
