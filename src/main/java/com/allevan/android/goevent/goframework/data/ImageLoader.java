package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.allevan.android.goevent.goframework.util.ServerUrls;

/**
 * Helpers for loading drawables and images for the app.
 */
public class ImageLoader {

	private static Pattern retinaPattern = Pattern.compile("(.*)@2x\\.(jpg|jpeg|png|gif)");
	private static Pattern imagePattern = Pattern.compile("(.*)\\.(jpg|jpeg|png|gif)");

	private HashMap<String, String> imageFiles;

	private HashMap<String, String> designFiles;

	/**
	 * Both folders are indexed once, here, so files added later are never seen. When two files
	 * share a base name, the one listed last wins.
	 */
	public ImageLoader(Context context) {
		System.currentTimeMillis();

		File file = new File(android.support.v4.content.GoeventUtils.getResourcesPath(context) + File.separator + "Images");

		// Index the image files found in the resources folder.
		HashMap<String, String> imageFiles = new HashMap<String, String>();
		if (file.exists() && file.isDirectory()) {
			for (File image : file.listFiles()) {
				try {
					Matcher matcher = imagePattern.matcher(image.getName());
					if (matcher.find()) {
						// Keyed by the name without its extension, the same form that
						// buildImageName produces.
						imageFiles.put(matcher.group(1), image.getAbsolutePath());
					}
				} catch (Exception ignore) {
				}
			}
		}
		this.imageFiles = imageFiles;

		// Index the @2x design files found in the resources folder.
		HashMap<String, String> designFiles = new HashMap<String, String>();
		file = new File(android.support.v4.content.GoeventUtils.getResourcesPath(context) + File.separator + "Design");
		if (file.exists() && file.isDirectory()) {
			for (File design : file.listFiles()) {
				try {
					Matcher matcher = retinaPattern.matcher(design.getName());
					if (matcher.find()) {
						designFiles.put(matcher.group(1), design.getAbsolutePath());
					}
				} catch (Exception ignore) {
				}
			}
		}
		// Only names ending in "@2x" with an image extension are indexed from Design.
		this.designFiles = designFiles;
	}

	public static ImageLoader from(Context context) {
		return (((GoeventApplication) context.getApplicationContext()).getImageLoader());
	}

	/**
	 * Builds the name of an image to get from the resources of the module,
	 * according to the context.
	 *
	 * @param store       the store to use for the drawable.
	 * @param categoryId  the category id to use for the drawable.
	 * @param categoryRef the category ref to use for the drawable.
	 * @param format      the photo slot to use for the drawable.
	 * @param imageFormat the image format to use for the drawable.
	 * @return a string with the image name according to its arguments.
	 */
	public static String buildImageName(ImageStore store, int categoryId, int categoryRef, PhotoSlot format, String imageFormat) {
		// Produces store_category_ref + suffix + _format. Example: store "s", category "c", ref
		// 42, suffix "x", format "f" give "s_c_42x_f".
		return (String.format(Locale.US, "%s_%s_%d%s_%s",
				store.getName(),
				PreferenceKeys.getCategoryName(categoryId),
				categoryRef,
				format.getSuffix(),
				imageFormat));
	}

	/**
	 * Lookup order: an empty format gives the placeholder, then an indexed file in Images, then a
	 * bundled drawable, then the remote URL (only when useExternalHost), and finally the
	 * placeholder.
	 */
	private void loadInto(ImageView imageView, ImageStore store, int categoryId, int categoryRef, String imageFormat, PhotoSlot format, int placeholderId, boolean useExternalHost) {
		if (TextUtils.isEmpty(imageFormat)) {
			Picasso.with(imageView.getContext()).load(placeholderId).into(imageView);
		} else {
			String imageName = buildImageName(store, categoryId, categoryRef, format, imageFormat);
			String file = this.imageFiles.get(imageName);
			if (file == null) {
				final int imageId = DrawableResolver.getInstance(imageView.getContext()).getDrawableId(imageName);
				// A non-positive value means no bundled image.
				if (imageId > 0) {
					Picasso.with(imageView.getContext()).load(imageId).into(imageView);
				} else if (useExternalHost) {
					// The remote name always ends in .jpg whatever imageFormat is. The placeholder
					// shows while the image loads.
					String url = String.format(Locale.US, "http://s3.amazonaws.com/example-images/example-event/mobile/%s.jpg", imageName);
					Picasso.with(imageView.getContext()).load(ServerUrls.rewrite(imageView.getContext(), url)).placeholder(placeholderId).into(imageView);
				} else {
					Picasso.with(imageView.getContext()).load(placeholderId).into(imageView);
				}
			} else {
				// The "file:" prefix turns the absolute path into a URI that Picasso can load.
				Picasso.with(imageView.getContext()).load(String.format(Locale.US, "file:%s", file)).into(imageView);
			}
		}
	}

	// ********************************************************************************
	// Static Resources
	// ********************************************************************************

	public final Drawable getDrawable(final Context context, final String name) {
		// A Design file wins over a drawable resource with the same name. Returns null when
		// neither exists.
		Drawable drawable = null;

		// 1. If the drawable comes from a file, we'll decode it without
		// setting the target density to LDPI.
		String fileName = this.designFiles.get(name);
		// The density is set to xhigh so the @2x bitmap scales like an xhdpi asset instead of
		// being drawn at its full pixel size.
		Resources resources = context.getResources();
		if (fileName != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(fileName);
			// Mark the drawable respects it with a hidpi resolution.
			bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
			drawable = new BitmapDrawable(resources, bitmap);

		} else {
			// 2. If the drawable comes from the resources, use the classic
			// way.
			int identifier = resources.getIdentifier(name, "drawable", context.getPackageName());
			if (identifier != 0) {
				drawable = resources.getDrawable(identifier);
			}
		}

		return (drawable);
	}

	/**
	 * Same lookup as getDrawable, but the result is wrapped in ColorStateBitmapDrawable.
	 */
	public final Drawable getBitmapDrawable(Context context, String name) {
		ColorStateBitmapDrawable drawable = null;

		// 1. If the drawable comes from a file, we'll decode it without
		// setting the target density to LDPI.
		String fileName = this.designFiles.get(name);
		Resources resources = context.getResources();
		if (fileName != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(fileName);
			// Mark the drawable respects it with a hidpi resolution.
			bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
			drawable = new ColorStateBitmapDrawable(resources, bitmap);

		} else {
			// 2. If the drawable comes from the resources, use the classic
			// way.
			int identifier = resources.getIdentifier(name, "drawable", context.getPackageName());
			if (identifier != 0) {
				drawable = new ColorStateBitmapDrawable(resources, identifier);
			}
		}

		return (drawable);
	}

	// ********************************************************************************
	// Remote Placeholders
	// ********************************************************************************

	/**
	 * Asynchronously loads a discover image into an ImageView.
	 *
	 * @param imageView   is the ImageView to load a discover image into.
	 * @param categoryId  is the category ID of the image to load.
	 * @param categoryRef is the category refernce of the image to load.
	 * @param imageFormat is the image format of the image.
	 */
	public final void loadDiscoverImage(ImageView imageView, int categoryId, int categoryRef, String imageFormat) {
		loadInto(imageView, ImageStore.DISCOVER, categoryId, categoryRef, imageFormat, PhotoSlot.PHOTO_1, R.drawable.default_ds, true);
	}

	/**
	 * Asynchronously loads a detail image into an ImageView.
	 *
	 * @param imageView   is the ImageView to load a detail image into.
	 * @param categoryId  is the category ID of the image to load.
	 * @param categoryRef is the category refernce of the image to load.
	 * @param imageFormat is the image format of the image.
	 */
	public final void loadDetailImage(ImageView imageView, int categoryId, int categoryRef, String imageFormat) {
		loadInto(imageView, ImageStore.DETAIL_VIEW, categoryId, categoryRef, imageFormat, PhotoSlot.PHOTO_1, R.drawable.default_dt, true);
	}

	/**
	 * Asynchronously loads a thumbnail into an ImageView.
	 *
	 * @param imageView   is the ImageView to load a thumbnail into.
	 * @param categoryId  is the category ID of the image to load.
	 * @param categoryRef is the category refernce of the image to load.
	 * @param imageFormat is the image format of the image.
	 */
	public final void loadThumbnail(ImageView imageView, int categoryId, int categoryRef, String imageFormat) {
		loadInto(imageView, ImageStore.THUMBNAIL, categoryId, categoryRef, imageFormat, PhotoSlot.PHOTO_1, R.drawable.default_th, false);
	}

	// ********************************************************************************
	// Helper methods
	// ********************************************************************************

	public static Bitmap downloadBitmap(String url) {
		// A simple image downloader that doesn't cache its results.
		Bitmap bitmap = null;
		// A blocking network call, so it must not run on the main thread. Returns null on an
		// IOException or when the data does not decode.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			Log.e(ImageLoader.class.getSimpleName(), "Error fetching bitmap from url", e);
		}

		return (bitmap);
	}

}
