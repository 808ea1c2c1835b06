/*
 * Menu screen with five image buttons that open the search screens, above an auto-advancing
 * picture banner. initView fills the ViewPager with five bundled drawables, sizes the dot
 * indicator to match, and starts a background thread. Every two seconds that thread posts the next
 * page index to the main-thread handler, which moves both the pager and the dots. queryPicData
 * replaces the pages with the pictures returned for Config.hosId and downloads each one into its
 * own ImageView. onDestroy sets isExit so the timer loop ends.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.IndicationDotList;
import air.os.renji.healthcarepublic.adapter.MyViewPagerAdapter;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.entity.PhHotPic;
import air.os.renji.healthcarepublic.request.MobileHospitalInfoReq;
import air.os.renji.healthcarepublic.response.MobileHostpitalInfoRes;
import air.os.renji.healthcarepublic.utils.BitmapUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.wdm.tools.DataCache;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 智能导诊
 * **/
public class IntelligentGuideActivity extends FinalActivity {

	/**
	 * All five images and the back button share onMyClick through the annotation's click
	 * attribute.
	 */
	@ViewInject(click = "onMyClick", id = R.id.btn_back)
	Button btn_back;

	@ViewInject(click = "onMyClick", id = R.id.iv_ayyz)
	ImageView iv_ayyz; // 按医院找

	@ViewInject(click = "onMyClick", id = R.id.iv_ajbz)
	ImageView iv_ajbz; // 按疾病找

	@ViewInject(click = "onMyClick", id = R.id.iv_fjyy)
	ImageView iv_fjyy; // 附近医院

	@ViewInject(click = "onMyClick", id = R.id.iv_rtdz)
	ImageView iv_rtdz; // 人体导诊

	@ViewInject(click = "onMyClick", id = R.id.iv_zhcx)
	ImageView iv_zhcx; // 综合查询

	@ViewInject(id = R.id.index_indication)
	IndicationDotList index_indication;

	@ViewInject(id = R.id.main_viewpager_picture)
	ViewPager vp_picture;

	@ViewInject(id = R.id.main_tv_pic)
	TextView tv_pic;

	private MyViewPagerAdapter myPicViewPagerAdapter;
	/**
	 * The page list read by both the handler and the timer thread; the thread uses its size to
	 * wrap the page index.
	 */
	private List<View> picViews;
	/**
	 * Parallel to the pages by index; tv_pic shows entry 0.
	 */
	private List<String> pic_title;
	private List<String> pic_download_url;
	/**
	 * Read only by handler case 1, which builds one page for each non-null bitmap.
	 */
	private List<Bitmap> bitmap_web_list;
	/**
	 * A single params object shared by every page view, filling the pager in both directions.
	 */
	private LinearLayout.LayoutParams layoutParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intelligent_guide2);

		picViews = new ArrayList<View>();
		pic_title = new ArrayList<String>();
		pic_download_url = new ArrayList<String>();
		bitmap_web_list = new ArrayList<Bitmap>();

		initView();
	}

	private void initView() {
		// 图片开始
		vp_picture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the dots in step when the user swipes by hand.
				index_indication.setIndex(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		ImageView initiateImageView3 = new ImageView(getApplicationContext());
		initiateImageView3.setLayoutParams(layoutParams);
		initiateImageView3.setScaleType(ImageView.ScaleType.FIT_XY);
		initiateImageView3.setImageResource(R.drawable.system_gg3);
		picViews.add(initiateImageView3);

		ImageView initiateImageView4 = new ImageView(getApplicationContext());
		initiateImageView4.setLayoutParams(layoutParams);
		initiateImageView4.setScaleType(ImageView.ScaleType.FIT_XY);
		initiateImageView4.setImageResource(R.drawable.system_gg4);
		picViews.add(initiateImageView4);

		ImageView initiateImageView7 = new ImageView(getApplicationContext());
		initiateImageView7.setLayoutParams(layoutParams);
		initiateImageView7.setScaleType(ImageView.ScaleType.FIT_XY);
		initiateImageView7.setImageResource(R.drawable.system_gg7);
		picViews.add(initiateImageView7);

		ImageView initiateImageView5 = new ImageView(getApplicationContext());
		initiateImageView5.setLayoutParams(layoutParams);
		initiateImageView5.setScaleType(ImageView.ScaleType.FIT_XY);
		initiateImageView5.setImageResource(R.drawable.system_gg5);
		picViews.add(initiateImageView5);

		ImageView initiateImageView6 = new ImageView(getApplicationContext());
		initiateImageView6.setLayoutParams(layoutParams);
		initiateImageView6.setScaleType(ImageView.ScaleType.FIT_XY);
		initiateImageView6.setImageResource(R.drawable.system_gg6);
		picViews.add(initiateImageView6);

		// Five pages here, so the dots show five positions, starting at the first.
		index_indication.setCount(picViews.size());
		index_indication.setIndex(0);
		myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
		vp_picture.setAdapter(myPicViewPagerAdapter);

		// Started after picViews is filled, because the loop reads its size to decide when to
		// wrap.
		thread.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views that the timer thread cannot.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				picViews.clear();
				int i = 0;
				// The counter i tracks the position in the bitmap list so that titles of failed
				// bitmaps can be dropped. For example, bitmaps [A, null, C] with titles [a, b, c]:
				// i=1 removes b, leaving titles [a, c] for pages [A, C].
				for (Bitmap bitmap : bitmap_web_list) {
					if (bitmap != null) {
						ImageView imageView = new ImageView(getApplicationContext());
						imageView.setLayoutParams(layoutParams);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setImageBitmap(bitmap);
						picViews.add(imageView);
					} else {
						if (i < pic_title.size()) {
							pic_title.remove(i);
						}
					}
					i++;
				}
				if (pic_title.size() > 0) {
					tv_pic.setText(pic_title.get(0));
				}
				index_indication.setCount(picViews.size());
				index_indication.setIndex(0);
				myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
				vp_picture.setAdapter(myPicViewPagerAdapter);
				break;
			case 2:
			// The timer thread sends what=3 with arg1 as the page index to select.
			case 3:
				int position = msg.arg1;
				index_indication.setIndex(position);
				vp_picture.setCurrentItem(position);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Checked by the loop; while it is true the loop does not advance pages.
	 */
	private boolean isTouch;
	private int index = 0;

	/**
	 * Set only in onDestroy; the loop checks it before each tick.
	 */
	private boolean isExit = false;

	// 每隔两秒切换到下一张图片
	private Thread thread = new Thread() {
		public void run() {
			try {
				while (!isExit) {
					if (!isTouch) {
						// The sleep comes before the send. The first tick therefore carries index
						// 0, and page 0 stays up for about four seconds before page 1 appears.
						sleep(2000);
						Message message = new Message();
						message.arg1 = index;
						message.what = 3;
						handler.sendMessage(message);
						index++;
						// Wraps the index. With five pages it runs 0, 1, 2, 3, 4, then back to 0.
						if (index > (picViews.size() - 1)) {
							index = 0;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.iv_ayyz:
			startActivity(new Intent(this, HospitalListActivity.class));
			break;
		case R.id.iv_ajbz:
			startActivity(new Intent(this, ComplaintListActivity.class));
			break;
			
		case R.id.iv_zhcx:
			startActivity(new Intent(this, ComprehensiveQueryActivity.class));
			break;
		case R.id.iv_fjyy:
			startActivity(new Intent(this, NearbyHospitalActivity.class));
			break;
		case R.id.iv_rtdz:
			startActivity(new Intent(this, HumanGuidanceActivity.class));
			break;
		default:
			break;
		}
	}

	private void queryPicData() {
		// The cache is pointed at Config.url before the request is issued.
		DataCache datacache = DataCache.getCache(this);
		datacache.setUrl(Config.url);

		MobileHospitalInfoReq req = new MobileHospitalInfoReq();
		PhHospitalInfo hospinfo = new PhHospitalInfo();
		// The request carries only the hospital ID, wrapped in a PhHospitalInfo.
		hospinfo.setId(Config.hosId);
		req.setPhHospitalInfo(hospinfo);
		req.setOperType("325");

		GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes> gServlet = new GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes>(
				this);
		gServlet.request(req, MobileHostpitalInfoRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHostpitalInfoRes>() {

			@Override
			public void onResponseEndSuccess(MobileHospitalInfoReq commonReq,
					MobileHostpitalInfoRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null) {
					pic_title.clear();
					pic_download_url.clear();
					// Clears the titles, URLs and pages together so they stay index-aligned with
					// the returned picture list.
					picViews.clear();
					for (int i = 0; i < commonRes.getPicList().size(); i++) {
						PhHotPic phHotPic = commonRes.getPicList().get(i);
						phHotPic.getPicPath().replaceAll("upload/hotpic/", "");

						pic_download_url.add(phHotPic.getPicPath());
						pic_title.add(phHotPic.getPicName());

						ImageView imageView = new ImageView(getApplicationContext());
						imageView.setLayoutParams(layoutParams);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						picViews.add(imageView);
						// A blank path still gets a page and a title, but nothing is downloaded,
						// so that page stays empty.
						if (phHotPic.getPicPath() != null
								&& !phHotPic.getPicPath().trim().equals("")) {
							// The download URL is Config.down_path followed by the returned path.
							BitmapUtil.downloadBitmap(imageView, Config.down_path
									+ phHotPic.getPicPath(), handler, 3);
						}
					}
					if (pic_title.size() > 0) {
						tv_pic.setText(pic_title.get(0));
					}
					index_indication.setCount(picViews.size());
					index_indication.setIndex(0);
					// A new adapter is built because the page list was mutated under the old one.
					myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
					vp_picture.setAdapter(myPicViewPagerAdapter);
				} else {
					// A null response means no data for this hospital, and the current pages stay.
					Toast.makeText(getApplicationContext(), "没有该医院的信息！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponseEndErr(MobileHospitalInfoReq commonReq,
					MobileHostpitalInfoRes commonRes, String errmsg,
					int responseCode) {
				// Shows the request's error message as it is.
				Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onResponseEnd(MobileHospitalInfoReq commonReq,
					MobileHostpitalInfoRes commonRes, boolean result,
					String errmsg, int responseCode) {

			}

		});
	}

	@Override
	protected void onDestroy() {
		// Stops the timer loop once its current sleep ends, so it no longer posts to the handler.
		isExit = true;
		super.onDestroy();
	}

}
