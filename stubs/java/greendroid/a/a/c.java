// Stand-in for GreenDroid's MapPinDrawable (obfuscated greendroid.a.a.c, library not served): a map
// pin drawn in code, a round head in the pin colour ringed in the border colour over a short needle.
package greendroid.a.a;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class c extends Drawable {

	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int size;

	public c(Resources res, int pinColor, int borderColor) {
		float density = res.getDisplayMetrics().density;
		size = (int) (24 * density);
		fill.setColor(pinColor);
		border.setColor(borderColor);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2 * density);
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size * 3 / 2;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float radius = b.width() / 2f - border.getStrokeWidth();
		float cx = b.exactCenterX();
		float cy = b.top + b.width() / 2f;
		canvas.drawLine(cx, cy, cx, b.bottom, border);
		canvas.drawCircle(cx, cy, radius, fill);
		canvas.drawCircle(cx, cy, radius, border);
	}

	@Override
	public void setAlpha(int alpha) {
		fill.setAlpha(alpha);
		border.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		fill.setColorFilter(filter);
		border.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
