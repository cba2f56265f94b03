// Stand-in for Polaris's MapCalloutDrawable (obfuscated com.cyrilmottier.polaris.c, map library not
// served by any registry): the background of a map callout drawn in code, a dark rounded bubble with
// a needle at the bottom centre pointing at the pin. Its padding keeps the content off the needle.
package com.cyrilmottier.polaris;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class c extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final float radius;
	private final int needle;

	public c(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		radius = 6 * density;
		needle = (int) (10 * density);
		paint.setColor(0xE6202020);
	}

	@Override
	public boolean getPadding(Rect padding) {
		int p = (int) radius;
		padding.set(p, p, p, p + needle);
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float bottom = b.bottom - needle;
		float cx = b.exactCenterX();
		path.reset();
		path.addRoundRect(new RectF(b.left, b.top, b.right, bottom), radius, radius, Path.Direction.CW);
		path.moveTo(cx - needle, bottom);
		path.lineTo(cx, b.bottom);
		path.lineTo(cx + needle, bottom);
		path.close();
		canvas.drawPath(path, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
