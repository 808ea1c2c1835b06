// Stand-in for afinal's FinalBitmap (net.tsz.afinal): shows pictures from URLs in ImageViews.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture off the main thread, keeps it in a small memory cache and sets it on the
 * view on the main thread. A failed load leaves the view as it is.
 */
public class FinalBitmap {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 << 20) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private static final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "FinalBitmap");
		t.setDaemon(true);
		return t;
	});

	/** The last URL asked for each view, so a recycled list row keeps only its own picture. */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	private final Handler handler;

	private FinalBitmap(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * Each call makes a new loader here, while afinal's create hands back one shared instance.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(ImageView imageView, String url) {
		wanted.put(imageView, url);
		Bitmap b = cache.get(url);
		if (b != null) {
			imageView.setImageBitmap(b);
			return;
		}
		pool.execute(() -> {
			Bitmap bm = load(url);
			if (bm != null) {
				handler.post(() -> {
					cache.put(url, bm);
					if (url.equals(wanted.get(imageView))) {
						imageView.setImageBitmap(bm);
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
