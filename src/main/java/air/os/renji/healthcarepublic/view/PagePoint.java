/*
 * Draws a horizontal row of page-indicator dots, with the dot for the current page drawn from a
 * second bitmap. addPagePoint sets the dot count and resets to the first page. turnPageTo changes
 * the highlighted dot and requests a redraw. onDraw recomputes the whole layout on every pass, so
 * the row is centred on the screen width rather than on the view's own width.
 */
package air.os.renji.healthcarepublic.view;

import air.os.renji.healthcarepublic.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * 当前页面分页点
 */
public class PagePoint extends View {

	/* 两点之间的距离 */
	private int pointDistance = 10;

	/* 分页点数 */
	private int totalPage;

	/* 当前页 */
	private int currentPage;

	private int startX, startY;

	private int imageWidth;

	private Paint paint;

	private int totalWidth;

	private float denity;
	/**
	 * startY scales 40 by density / 2.0, so density 2.0 gives 40px and density 3.0 gives 60px.
	 */
	private float baseDenity = (float) 2.0;

	// 非当前页的点
	private Bitmap bmp;
	// 当前页的点
	private Bitmap bmp2;

	private int screenW, screenH;

	public PagePoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
		denity = dm.density;
		bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.diwn_w);
		bmp2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.dian_g);
		// Only this bitmap's width is used to space the row, so both dot images are laid out as if
		// they were this wide.
		imageWidth = bmp.getWidth();
		pointDistance = 10;
	}

	public PagePoint(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagePoint(Context context) {
		this(context, null);
	}

	/*
	 * 添加页点
	 */
	public void addPagePoint(int totalPage) {
		this.totalPage = totalPage;
		currentPage = 0; // 默认第一页
	}

	// 移动时调用
	public void turnPageTo(int index) {
		currentPage = index;
		// Row width is n dot widths plus n-1 gaps, e.g. width 20, 3 pages and gap 10 give 20*3 +
		// 10*2 = 80, so startX is (1080 - 80) / 2 = 500 on a 1080px screen.
		totalWidth = imageWidth * totalPage + pointDistance * (totalPage - 1);
		startX = (screenW - totalWidth) / 2;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		totalWidth = imageWidth * totalPage + pointDistance * (totalPage - 1);
		startX = (screenW - totalWidth) / 2;
		startY = (int) (40 * (denity/baseDenity));
		for (int i = 0; i < totalPage; i++) {
			Bitmap b = currentPage == i ? bmp2 : bmp;
			// Each dot steps one width plus one gap to the right: with the example above, the dots
			// sit at 500, 530 and 560.
			float left = startX + (imageWidth + pointDistance) * i;
			canvas.drawBitmap(b, left, startY, paint);
		}
	}
}
