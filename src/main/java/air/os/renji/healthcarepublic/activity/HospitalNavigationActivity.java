/*
 * Shows a building-navigation screen: a map image taken from the "pic1" and "pic2" intent extras,
 * plus a list of the hospital's buildings. queryData fetches the buildings for Config.hosId, sorts
 * them by building number and passes them to init_Building, which lays them out two per row as
 * buttons that open HospitalFloorActivity. The two tab buttons swap the image and rebuild the same
 * list. Touches on the image go through the GestureDetector to onSingleTapUp, which maps the tap
 * into image coordinates and matches it against the hotspot rows in imagePoints_n. onDestroy
 * recycles whichever bitmaps are still held.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.BuildingInfo;
import air.os.renji.healthcarepublic.entity.HosBuildInfo;
import air.os.renji.healthcarepublic.request.BuildReq;
import air.os.renji.healthcarepublic.response.BuildRes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selmeria.wdm.tools.DataCache;
import com.melnevik.base.gson.GsonServlet;
import com.melnevik.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 楼栋定位
 */
public class HospitalNavigationActivity extends FinalActivity implements View.OnTouchListener,
		GestureDetector.OnGestureListener {
	private FinalBitmap fb;
	/**
	 * The click attributes below name afinalClick, so that method's name and public View signature
	 * must stay in step with them.
	 */
	@ViewInject(id = R.id.hn_ll_all_content)
	LinearLayout hn_ll_all_content;
	@ViewInject(id = R.id.im_pic)
	ImageView im_pic;

	@ViewInject(click = "afinalClick", id = R.id.btn_back)
	Button btn_back;

	@ViewInject(click = "afinalClick", id = R.id.btn_pingmian_pic)
	Button btn_pingmian_pic;
	@ViewInject(click = "afinalClick", id = R.id.btn_shijing_pic)
	Button btn_shijing_pic;
	@ViewInject(id = R.id.hn_building)
	LinearLayout hn_building; // 显示楼栋

	/**
	 * The matrix and currentScale together convert view touch coordinates back to image
	 * coordinates in onSingleTapUp.
	 */
	private GestureDetector gestureDetector;
	private Matrix matrix;
	private int screenWidth;
	private int screenHeigh;
	private float currentScale = 1;
	private Bitmap bitmap_pm;
	private Bitmap bitmap_st;

	/**
	 * Filled once by the building response and then reused by every tab switch, so both tabs show
	 * the same sorted list.
	 */
	private ArrayList<BuildingInfo> building_Infos_n = new ArrayList<BuildingInfo>();
	/**
	 * Each row holds x, y, build_no, build_name and build_id as strings. The array starts empty,
	 * so taps match nothing until rows are supplied.
	 */
	private String[][] imagePoints_n = {};

	/**
	 * Paths relative to Config.down_path; a null or blank value leaves the current image in place.
	 */
	private String url_pm;
	private String url_sj;

	/**
	 * Per-axis tolerance in image coordinates, so a hotspot accepts taps inside a square 61 units
	 * wide.
	 */
	private static final float IMAGE_TRIGGER_SPACE = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_navigation);
		// image手势监听
		gestureDetector = new GestureDetector(getApplicationContext(), this);
		matrix = new Matrix();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		// fb must exist before initView, which uses it to load the plan image.
		fb = FinalBitmap.create(HospitalNavigationActivity.this);
		initView();
		queryData();
	}

	private void initView() {
		im_pic.setOnTouchListener(this);
		url_pm = getIntent().getStringExtra("pic1");
		if (url_pm != null && !url_pm.trim().equals("")) {
			fb.display(im_pic, Config.down_path + url_pm);
		}
		url_sj = getIntent().getStringExtra("pic2");

	}

	private void queryData() {
		DataCache datacache = DataCache.getCache(this);
		datacache.setUrl(Config.url);

		// 获取当前院区的楼栋信息
		BuildReq req = new BuildReq();
		// The response is handled asynchronously in the listener below; nothing after this call
		// may assume the building list is filled.
		req.setOperType("8");
		req.setHosId(Config.hosId);
		final GsonServlet<BuildReq, BuildRes> gServlet = new GsonServlet<BuildReq, BuildRes>(this);
		gServlet.request(req, BuildRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<BuildReq, BuildRes>() {

			@Override
			public void onResponseEndSuccess(BuildReq commonReq, BuildRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					// Entries are appended, not replaced, so a second call of queryData would
					// duplicate buildings.
					for (HosBuildInfo hosBuildInfo : commonRes.getHosBuildInfos()) {
						String build_no = hosBuildInfo.getDeptBuilNo();
						String build_name = hosBuildInfo.getDeptBuilName();
						BuildingInfo buildingInfo = new BuildingInfo(hosBuildInfo.getId(), build_no, build_name);
						building_Infos_n.add(buildingInfo);
					}
					Collections.sort(building_Infos_n, new Comparator<BuildingInfo>() {
						@Override
						public int compare(BuildingInfo lhs, BuildingInfo rhs) {
							int nResult = 0;
							// Numbers compare numerically, so "2" sorts before "10". If either
							// number is null or blank, the pair counts as equal.
							if (lhs.getBuild_no() != null && !"".equals(lhs.getBuild_no()) && rhs.getBuild_no() != null
									&& !"".equals(rhs.getBuild_no())) {
								nResult = Integer.parseInt(lhs.getBuild_no()) - Integer.parseInt(rhs.getBuild_no());
							}
							return nResult;
						}
					});
					// Rendering happens only after sorting, so rows appear in building-number
					// order.
					init_Building(building_Infos_n);

				}

			}

			@Override
			public void onResponseEndErr(BuildReq commonReq, BuildRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponseEnd(BuildReq commonReq, BuildRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}
		});

	}

	// 设置图片的参数
	private LinearLayout.LayoutParams setLayoutParams(Bitmap bitmap, int screenWidth, int screenHeigh) {
		// 调整图片的显示模式：宽度替换屏幕宽度，高度等比例缩放
		int bt_width = bitmap.getWidth(); // 图片的实际宽度
		int bt_height = bitmap.getHeight(); // 图片的实际高度
		// The width is scaled to the screen and the height keeps the aspect ratio. For example,
		// screenWidth 1080 and a 540x300 bitmap give 1080*300/540 = 600.
		int scaledHeight = screenWidth * bt_height / bt_width;
		return new LinearLayout.LayoutParams(screenWidth - DensityUtil.dip2px(10), scaledHeight);
	}

	// 点击触发方法
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		// Selecting this tab restores the plan image and its tab states; the list is rebuilt from
		// the cached buildings without a new request.
		case R.id.btn_pingmian_pic:
			Animation slideRightInAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_right_in);
			hn_ll_all_content.startAnimation(slideRightInAnimation);
			if (url_pm != null && !url_pm.trim().equals("")) {
				fb.display(im_pic, Config.down_path + url_pm);
			}
			btn_pingmian_pic.setBackgroundResource(R.drawable.tyhealth_tableft_down);
			btn_shijing_pic.setBackgroundResource(R.drawable.tyhealth_tabright_up);
			init_Building(building_Infos_n);
			break;
		case R.id.btn_shijing_pic:
			Animation slideLeftInAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_left_in);
			hn_ll_all_content.startAnimation(slideLeftInAnimation);
			if (url_sj != null && !url_sj.trim().equals("")) {
				fb.display(im_pic, Config.down_path + url_sj);
			}
			btn_pingmian_pic.setBackgroundResource(R.drawable.tyhealth_tableft_up);
			btn_shijing_pic.setBackgroundResource(R.drawable.tyhealth_tabright_down);
			init_Building(building_Infos_n);
			break;
		}
	}

	public void init_Building(final ArrayList<BuildingInfo> building_Infos) {

		// The list is rebuilt on each tab switch, so the old rows must be removed first or they
		// would pile up.
		if (hn_building.getChildCount() > 0) {
			hn_building.removeAllViews();
		}
		// 行数，每行显示两个
		int shequLineCount = building_Infos.size() % 2 == 0 ? building_Infos.size() / 2 : building_Infos.size() / 2 + 1;
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout shequ_layout_child = null;
		for (int i = 0; i < shequLineCount; i++) {
			// 导入布局并显示
			shequ_layout_child = (LinearLayout) inflater.inflate(R.layout.hn_budilng_list, null);
			// 获取某一行的两个组件
			LinearLayout hn_ll_budilng_item = (LinearLayout) shequ_layout_child.findViewById(R.id.hn_ll_budilng_item);
			// 再新布局中的控件中设置数据
			for (int j = 0; j < 2 && i * 2 + j < building_Infos.size(); j++) {
				// 查找新布局中的控件并设置功能
				Button shequ_btnButton = (Button) hn_ll_budilng_item.getChildAt(j);

				// Values are copied into finals so each button's listener keeps its own building
				// after the loop moves on.
				final String build_no = building_Infos.get(i * 2 + j).getBuild_no();
				final String build_name = building_Infos.get(i * 2 + j).getBuild_name();
				final String build_id = building_Infos.get(i * 2 + j).getId();

				shequ_btnButton.setText(Html.fromHtml(build_no + "、" + build_name));
				shequ_btnButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (build_no != null) {
							Intent intent = new Intent(v.getContext(), HospitalFloorActivity.class);
							intent.putExtra("build_no", build_no);
							intent.putExtra("build_name", build_name);
							intent.putExtra("build_id", build_id);
							startActivity(intent);
						}
					}
				});
			}
			hn_building.addView(shequ_layout_child);
		}

	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Returning true for the down event lets the touch listener claim the gesture, so the
		// later up event reaches onSingleTapUp.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// 在点击事件中，响应相应坐标的点击
		float[] values = new float[9];
		matrix.getValues(values);
		float currentTransX = values[Matrix.MTRANS_X];
		float currentTransY = values[Matrix.MTRANS_Y];
		// The translation is removed and the result divided by the scale. For example, a tap at
		// (130, 80) with translation (10, 20) and scale 1 gives (120, 60), which matches a hotspot
		// at (100, 50) because both gaps are within 30.
		float x = (e.getX() - currentTransX) / currentScale;
		float y = (e.getY() - currentTransY) / currentScale;
		String[][] points = imagePoints_n;

		for (int i = 0; i < points.length; i++) {
			float z = Math.abs(x - Integer.valueOf(points[i][0]));
			float p = Math.abs(y - Integer.valueOf(points[i][1]));
			if (z <= IMAGE_TRIGGER_SPACE && p <= IMAGE_TRIGGER_SPACE) {
				// The first matching hotspot ends the search even when it has no build_no, so
				// overlapping hotspots resolve to the earlier row.
				if (points[i][2] != null) {
					Intent intent = new Intent(getApplicationContext(), HospitalFloorActivity.class);
					intent.putExtra("build_no", points[i][2]);
					intent.putExtra("build_name", points[i][3]);
					intent.putExtra("build_id", points[i][4]);
					startActivity(intent);
				}
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return gestureDetector.onTouchEvent(arg1);
	}

	@Override
	protected void onDestroy() {
		// Each bitmap is checked and nulled so recycling happens at most once, before the activity
		// is torn down.
		if (bitmap_pm != null && !bitmap_pm.isRecycled()) {
			bitmap_pm.recycle(); // 回收图片所占的内存
			bitmap_pm = null;
		}
		if (bitmap_st != null && !bitmap_st.isRecycled()) {
			bitmap_st.recycle(); // 回收图片所占的内存
			bitmap_st = null;
		}
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 carries {Bitmap, ImageView}. im_pic is resized to the bitmap's scaled
			// height before the bitmap is shown; other message codes are ignored.
			case 0:
				Object[] object = (Object[]) msg.obj;
				bitmap_pm = (Bitmap) object[0];
				if (bitmap_pm != null) {
					ImageView iv_icon = (ImageView) object[1];
					im_pic.setLayoutParams(setLayoutParams(bitmap_pm, screenWidth, screenHeigh));
					iv_icon.setImageBitmap(bitmap_pm);
				}
				break;
			}
		}
	};
}
