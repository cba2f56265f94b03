// Stand-in for GreenDroid's AsyncImageView.OnImageViewLoadListener (obfuscated greendroid.widget.b,
// library not served): a() = loading started, b() = loading failed, c() = loading ended.
package greendroid.widget;

/**
 * These methods take no arguments, while GreenDroid's listener methods receive the image view,
 * plus the bitmap when loading ends and the error when it fails.
 */
public interface b {
	void a();

	void b();

	void c();
}
