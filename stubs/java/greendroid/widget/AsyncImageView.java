// Stand-in for GreenDroid's AsyncImageView (library not served): an ImageView that loads its image
// from a URL off the main thread (local file: URLs and paths, http(s) through HttpURLConnection),
// shows a default image meanwhile, and keeps loaded bitmaps in the application's image cache.
// Obfuscated names kept as the code calls them: a(int) = setInDensity,
// a(b) = setOnImageViewLoadListener, b(Bitmap) / b(int) = setDefaultImageBitmap / Resource,
// f() = reload, e() = isLoaded, d() = isLoading.
package greendroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import greendroid.app.GDApplication;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncImageView extends ImageView {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private String url;
	private Bitmap defaultBitmap;
	private int defaultResource;
	private int inDensity;
	private b listener;
	private boolean loading;
	private boolean loaded;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUrl(String url) {
		if (url != null && url.equals(this.url) && (loaded || loading)) {
			return;
		}
		this.url = url;
		loaded = false;
		loading = false;
		Bitmap cached = url == null || cache() == null ? null : cache().a(url);
		if (cached != null) {
			setImageBitmap(cached);
			loaded = true;
			return;
		}
		showDefault();
		f();
	}

	public void a(int density) {
		inDensity = density;
	}

	public void a(b listener) {
		this.listener = listener;
	}

	public void b(Bitmap bitmap) {
		defaultBitmap = bitmap;
		defaultResource = 0;
		if (!loaded) {
			showDefault();
		}
	}

	public void b(int resId) {
		defaultResource = resId;
		defaultBitmap = null;
		if (!loaded) {
			showDefault();
		}
	}

	public boolean d() {
		return loading;
	}

	public boolean e() {
		return loaded;
	}

	/** Starts loading the current URL unless it is loaded or loading already. */
	public void f() {
		if (url == null || loaded || loading) {
			return;
		}
		loading = true;
		if (listener != null) {
			listener.a();
		}
		final String requested = url;
		final Context context = getContext();
		Runnable job = new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(context, requested, inDensity);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						onLoaded(requested, bitmap);
					}
				});
			}
		};
		if (context.getApplicationContext() instanceof GDApplication) {
			((GDApplication) context.getApplicationContext()).s().execute(job);
		} else {
			new Thread(job).start();
		}
	}

	private void onLoaded(String requested, Bitmap bitmap) {
		if (!requested.equals(url)) {
			return;
		}
		loading = false;
		if (bitmap == null) {
			if (listener != null) {
				listener.b();
			}
			return;
		}
		if (cache() != null) {
			cache().putBitmap(requested, bitmap);
		}
		loaded = true;
		setImageBitmap(bitmap);
		if (listener != null) {
			listener.c();
		}
	}

	private void showDefault() {
		if (defaultBitmap != null) {
			setImageBitmap(defaultBitmap);
		} else if (defaultResource != 0) {
			setImageResource(defaultResource);
		} else {
			setImageDrawable(null);
		}
	}

	private greendroid.app.b cache() {
		Context app = getContext().getApplicationContext();
		return app instanceof GDApplication ? ((GDApplication) app).t() : null;
	}

	static Bitmap load(Context context, String url, int density) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (density != 0) {
			options.inDensity = density;
			options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
			options.inScaled = true;
		}
		try {
			if (url.startsWith("http:") || url.startsWith("https:")) {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				try {
					InputStream in = connection.getInputStream();
					try {
						return BitmapFactory.decodeStream(in, null, options);
					} finally {
						in.close();
					}
				} finally {
					connection.disconnect();
				}
			}
			File file = new File(url.startsWith("file:") ? url.substring(5).replaceFirst("^//", "") : url);
			return file.isFile() ? BitmapFactory.decodeFile(file.getPath(), options) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
