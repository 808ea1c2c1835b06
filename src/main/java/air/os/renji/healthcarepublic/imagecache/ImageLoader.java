/*
 * Shows images in views without blocking the main thread. DisplayImage records which url each
 * ImageView wants and checks the memory cache first. On a miss, a pool thread runs load, which
 * reads the file cache or fetches the url, then caches the bitmap and posts it to the main thread,
 * where it is shown only if the view still wants that url.
 */
package air.os.renji.healthcarepublic.imagecache;

import air.os.renji.healthcarepublic.utils.BitmapUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表图片异步加载：内存缓存 + 文件缓存（FileManager.getSaveFilePath()），可选圆角
 */
public class ImageLoader {

	/**
	 * Five daemon threads shared by every loader instance, so they never keep the process alive.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(5, r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});
	/**
	 * Measured in bytes through sizeOf and capped at one eighth of the heap limit; the least
	 * recently used bitmaps are evicted first.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * Holds the latest url for each view, so a recycled row's late result for an old url is
	 * dropped; the weak keys let views be collected.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean roundedCorner;

	public ImageLoader(Context context) {
	}

	/** 开启图片圆角 */
	public void setRoundedCornerBitmap(boolean roundedCorner) {
		this.roundedCorner = roundedCorner;
	}

	/**
	 * 显示 url 的图片；内存中没有时后台从文件缓存或网络加载，onlyFromCache 为 true 时不再加载。
	 * adapter 为调用的列表适配器。
	 */
	public void DisplayImage(String url, ImageView imageView, Object adapter, boolean onlyFromCache) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (!onlyFromCache) {
			pool.submit(() -> {
				Bitmap b = load(url);
				if (b != null) {
					memoryCache.put(url, b);
					handler.post(() -> {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(b);
						}
					});
				}
			});
		}
	}

	private Bitmap load(String url) {
		File file = new File(FileManager.getSaveFilePath(), String.valueOf(url.hashCode()));
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			bitmap = BitmapUtil.loadBitmap(url);
			if (bitmap == null) {
				return null;
			}
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
			}
		}
		// The file keeps the unrounded image and rounding is applied at each load, so the memory
		// cache holds whichever form was produced at load time.
		return roundedCorner ? BitmapUtil.getRoundedCornerBitmap(bitmap) : bitmap;
	}
}
