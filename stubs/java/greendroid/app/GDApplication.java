// Stand-in for GreenDroid's GDApplication (library not served by any registry): an Application that
// names the home activity and hands out a shared executor and image cache. Obfuscated names kept as
// the code calls them: a() = getHomeActivityClass, s() = getExecutor, t() = getImageCache.
package greendroid.app;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GDApplication extends Application {

	private ExecutorService executor;
	private b imageCache;

	/** The activity the home button leads to. */
	public abstract Class<?> a();

	public synchronized ExecutorService s() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		return executor;
	}

	public synchronized b t() {
		if (imageCache == null) {
			imageCache = new b();
		}
		return imageCache;
	}
}
