/*
 * Shapes bitmaps into circles or rounded rectangles, converts between Drawable and Bitmap, and
 * fetches images over HTTP. Both shaping methods go through clip, which paints a rounded-rect mask
 * and then draws the source into it. loadBitmap does the fetching and returns null on any failure.
 * getBitmap and downloadBitmap run loadBitmap on a new thread and report back through a Handler.
 */
package air.os.renji.healthcarepublic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片工具：圆形/圆角处理、Drawable 与 Bitmap 互转、网络图片下载
 */
public class BitmapUtil {

	/** 取中间的正方形裁成圆形 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// bitmap must be non-null here. For a 300x200 bitmap, d = 200 and src = (50, 0, 250, 200),
		// the centred square.
		int w = bitmap.getWidth(), h = bitmap.getHeight(), d = Math.min(w, h);
		Rect src = new Rect((w - d) / 2, (h - d) / 2, (w + d) / 2, (h + d) / 2);
		// A corner radius of half the side turns the d x d rounded rect into a full circle.
		return clip(bitmap, src, d, d, d / 2f);
	}

	/** 圆角，下载失败传入 null 时返回 null */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// The radius is a tenth of the shorter side, so a 300x200 bitmap gets 20 px corners.
		return clip(bitmap, new Rect(0, 0, w, h), w, h, Math.min(w, h) / 10f);
	}

	private static Bitmap clip(Bitmap bitmap, Rect src, int w, int h, float radius) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF dst = new RectF(0, 0, w, h);
		// The mask must be drawn first. SRC_IN then keeps source pixels only where the mask is
		// opaque, and anti-aliasing softens the edge.
		canvas.drawRoundRect(dst, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// src is scaled to fill dst. Both callers pass a src that matches w x h, so nothing is
		// stretched.
		canvas.drawBitmap(bitmap, src, dst, paint);
		return out;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Uses the drawable's intrinsic size. A drawable without one reports -1, and createBitmap
		// then throws, so only drawables with a positive intrinsic size work.
		int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The bounds must be set before draw, or the drawable paints into whatever bounds it had
		// before.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** 下载图片，失败时返回 null */
	public static Bitmap loadBitmap(String url) {
		try (InputStream in = new URL(url).openStream()) {
			// decodeStream also returns null for data it cannot decode, so null covers both failed
			// downloads and bad image data.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	/** 后台下载，完成后给 handler 发 what，obj 为 {Bitmap, ImageView} */
	public static void getBitmap(ImageView imageView, String url, Handler handler, int what,
			Context context) {
		// The message reaches the handler's thread with a two-element array whose first element is
		// null when loading failed.
		new Thread(() -> handler.obtainMessage(what, new Object[] { loadBitmap(url), imageView }).sendToTarget())
				.start();
	}

	/** 后台下载，在主线程设置到 imageView，再给 handler 发 what（obj 为 Bitmap） */
	public static void downloadBitmap(ImageView imageView, String url, Handler handler, int what) {
		new Thread(() -> {
			Bitmap bitmap = loadBitmap(url);
			if (bitmap != null) {
				// The image set is posted before the message is sent, so on the same handler the
				// image is already set when what is handled. On failure only the message goes out,
				// with a null obj.
				handler.post(() -> imageView.setImageBitmap(bitmap));
			}
			handler.obtainMessage(what, bitmap).sendToTarget();
		}).start();
	}
}
