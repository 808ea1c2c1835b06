/*
 * Subclass of ImageLoader that only passes the context up, so it behaves the same.
 */
package air.os.renji.healthcarepublic.imagecache;

import android.content.Context;

/**
 * 可展开列表用的图片加载器，与 ImageLoader 相同
 */
public class ImageLoader2 extends ImageLoader {

	public ImageLoader2(Context context) {
		super(context);
	}
}
