// Stand-in for GreenDroid's ImageCache (obfuscated greendroid.app.b, library not served): an
// in-memory bitmap cache keyed by string, whose entries the VM may reclaim under memory pressure.
// a(String) = get, b() = flush; putBitmap under its own name.
package greendroid.app;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class b {

	private final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

	public synchronized Bitmap a(String key) {
		SoftReference<Bitmap> ref = bitmaps.get(key);
		return ref == null ? null : ref.get();
	}

	public synchronized void putBitmap(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			bitmaps.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}

	public synchronized void b() {
		bitmaps.clear();
	}
}
