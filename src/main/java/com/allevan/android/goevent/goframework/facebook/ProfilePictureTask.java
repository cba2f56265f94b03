/*
 * Loads the bitmap for the URL passed to execute, which loadProfilePicture builds from the cached
 * user id. If the lookup on the object from getImageCache yields null, the bitmap is downloaded
 * and stored with putBitmap. On the UI thread it is scaled to a square of userinfo_image_size and
 * set on the view.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * Facebook image loader for profile pics.
 * 
 * 
 */
final class ProfilePictureTask extends AsyncTask<String, Void, Bitmap> {

	/**
	 * Weak reference so a pending task does not keep the view alive; both steps skip their work
	 * once it is cleared.
	 */
	private WeakReference<ImageView> target;

	private String url;

	public ProfilePictureTask(ImageView v) {
		target = new WeakReference<ImageView>(v);
	}
	@Override
	protected final Bitmap doInBackground(String... params) {
		Bitmap bm = null;
		ImageView v = target.get();
		if (v != null) {
			url = params[0];
            greendroid.app.b cache = android.support.v4.content.GoeventUtils.getImageCache(v.getContext());
			bm = cache.a(url);
			if (bm == null) {
				bm = ImageLoader.downloadBitmap(url);
				cache.putBitmap(url, bm);
			}
		}
		return bm;
	}

	@Override
	protected final void onPostExecute(Bitmap result) {
		ImageView v = target.get();
		// A null bitmap, as when the view was already gone in doInBackground, leaves the current
		// drawable untouched.
		if (v != null && result != null) {
			Resources res = v.getResources();
			int imageSize = res.getDimensionPixelSize(R.dimen.userinfo_image_size);
			Drawable drw = new BitmapDrawable(res, Bitmap.createScaledBitmap(result, imageSize, imageSize, true));
			v.setImageDrawable(drw);
		}
	}
}
