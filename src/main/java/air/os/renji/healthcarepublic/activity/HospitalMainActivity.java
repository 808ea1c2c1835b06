/*
 * Shows one hospital's home screen: a paged picture carousel with captions and a dot indicator, a
 * favourite toggle, and entries that open other screens. onCreate reads the intent extras and
 * Config.hosId, then queryPicData fetches the hospital info. Its success posts message 2 to the
 * handler, which builds one ImageView per picture, sets the pager adapter and starts the carousel
 * thread; that thread posts message 3 every two seconds to move the page on. Favourite state is
 * worked out again in each onResume from Config.phUsers. Adding a favourite re-queries the server
 * list, while deleting removes the entry from the local list. pic_title and picViews are shared by
 * the network callback, the handler and the page listener, and the thread reads picViews to wrap
 * its index.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.IndicationDotList;
import air.os.renji.healthcarepublic.adapter.MyViewPagerAdapter;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.entity.PhHotPic;
import air.os.renji.healthcarepublic.entity.PhUserFavorate;
import air.os.renji.healthcarepublic.request.MobileHospitalInfoReq;
import air.os.renji.healthcarepublic.request.PhUserFavorateQueryReq;
import air.os.renji.healthcarepublic.request.PhUserFavorateReq;
import air.os.renji.healthcarepublic.response.MobileHostpitalInfoRes;
import air.os.renji.healthcarepublic.response.PhUserFavorateRes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class HospitalMainActivity extends FinalActivity {
	/**
	 * Pages shown by the pager, in the same order as pic_title; the carousel thread reads its size
	 * to wrap the page index.
	 */
	private List<View> picViews;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.main_viewpager_picture)
	ViewPager vp_picture;
	@ViewInject(id = R.id.main_tv_pic)
	TextView tv_pic;
	@ViewInject(id = R.id.index_indication)
	IndicationDotList index_indication;
	@ViewInject(click = "onMyOncilck", id = R.id.btn_back)
	Button btn_back;

	@ViewInject(click = "onMyOncilck", id = R.id.ll_shzj)
	LinearLayout ll_shzj;
	@ViewInject(click = "onMyOncilck", id = R.id.ll_yydh)
	LinearLayout ll_yydh;
	@ViewInject(click = "onMyOncilck", id = R.id.ll_kscx)
	LinearLayout ll_kscx;
	@ViewInject(click = "onMyOncilck", id = R.id.ll_yscx)
	LinearLayout ll_yscx;
	@ViewInject(click = "onMyOncilck", id = R.id.ll_yyzb)
	LinearLayout ll_yyzb;
	@ViewInject(click = "onMyOncilck", id = R.id.ll_hzcx)
	LinearLayout ll_hzcx;
	@ViewInject(click = "onMyOncilck", id = R.id.ll_qbgd)
	LinearLayout ll_qbgd;
	@ViewInject(click = "onMyOncilck", id = R.id.btn_right)
	Button btn_right;

	private MyViewPagerAdapter myPicViewPagerAdapter;
	private Bitmap bitmap;
	private LinearLayout.LayoutParams layoutParams;
	private FinalBitmap fb;
	private List<PhHotPic> picList;
	private List<String> pic_title;
	private List<String> pic_download_url;
	private List<Bitmap> bitmap_web_list;
	/**
	 * Taken from Config.hosId rather than from an extra, and passed on to MyHBVFActivity.
	 */
	private String hospId;
	private String hos_id;
	private List<PhUserFavorate> favorateList;
	/**
	 * Record id of this hospital's favourite entry, set by initCollect; delCollect sends it to the
	 * server and uses it to find the local entry to remove.
	 */
	private String collectId;
	private boolean isCollect; // 判断是否收藏
	/**
	 * Kept in the "config" preferences under "collectCount" and raised by one after each
	 * successful add.
	 */
	private int collectCount;
	/**
	 * When it equals "from_collect", onCreate hides the favourite button.
	 */
	private String from_collect;
	private String hospName;
	/**
	 * hospLat and hospLon fall back to 0.0 when the extras are absent, and are handed to
	 * PoiSearchActivity.
	 */
	private double hospLat;
	private double hospLon;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_main2);
		picViews = new ArrayList<View>();
		pic_title = new ArrayList<String>();
		pic_download_url = new ArrayList<String>();
		bitmap_web_list = new ArrayList<Bitmap>();

		sp = getSharedPreferences("config", MODE_PRIVATE);
		collectCount = sp.getInt("collectCount", 0);

		Intent intent = getIntent();
		hospName = intent.getStringExtra("hospName");
		from_collect = intent.getStringExtra("from_collect");
		hospId = Config.hosId;
		hos_id = intent.getStringExtra("hos_id");
		hospLat = intent.getDoubleExtra("hospLat", 0.0);
		hospLon = intent.getDoubleExtra("hospLon", 0.0);
		// With no hospital id, only a toast shows: fb and layoutParams stay null and nothing is
		// fetched, so the carousel stays empty. onResume still runs initCollect afterwards.
		if (hospId == null) {
			Toast.makeText(this, "没有医院Id", Toast.LENGTH_LONG).show();
		} else {
			if ("from_collect".equals(from_collect)) {
				btn_right.setVisibility(View.INVISIBLE);
			}
			// fb must exist before the fetch, because handler case 2 calls fb.display on it.
			fb = FinalBitmap.create(this);
			// initView must run before queryPicData so that layoutParams is set when the handler
			// builds the ImageViews.
			initView();
			queryPicData();
		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, for example after LoginActivity, so the favourite
		// icon follows the current login and favourite list.
		initCollect();

		super.onResume();
	}

	/**
	 * Looks for a favourite of type "2" whose favorate id equals Config.hosId, and keeps its
	 * record id in collectId for deletion. isCollect is worked out anew each time. When logged
	 * out, or the hospital is not a favourite, the button shows the default icon.
	 */
	private void initCollect() {
		isCollect = false;
		if (Config.phUsers != null) {
			favorateList = Config.phUsers.getFavorateList();
			if (favorateList != null && favorateList.size() > 0) {
				for (int i = 0; i < favorateList.size(); i++) {
					// Type "2" marks a hospital favourite, the same value addCollect sends.
					if (favorateList.get(i).getFavorateType().equals("2")) {
						if (favorateList.get(i).getFavorateId()
								.equals(Config.hosId)) {
							collectId = favorateList.get(i).getId();
							isCollect = true;
							// Stops at the first match, so only that entry's id is kept in
							// collectId.
							break;
						}
					}
				}
			}
			if (isCollect) {
				btn_right.setBackgroundResource(R.drawable.collect_hospital);
			} else {
				btn_right.setBackgroundResource(R.drawable.collect_hospital_default);
			}

		} else {
			btn_right.setBackgroundResource(R.drawable.collect_hospital_default);
		}
	}

	/**
	 * Registers a page listener that keeps the indicator and caption in step with manual swipes.
	 * It also builds the fill-parent layoutParams that every carousel ImageView shares.
	 */
	private void initView() {
		vp_picture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				index_indication.setIndex(position);
				// The bounds check keeps an empty title list, or a position past its end, from
				// throwing; the indicator is still updated.
				if (pic_title.size() > 0 && position < pic_title.size()) {
					tv_pic.setText(pic_title.get(position));
				}

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) { // 滑动状态改变

			}
		});

		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		top_title.setText(hospName);

	}

	/**
	 * Bound as the click handler of every view whose ViewInject click attribute names it, and
	 * dispatched on the view id.
	 */
	public void onMyOncilck(View v) {
		Intent yygh_intent;
		switch (v.getId()) {
		case R.id.btn_back:
			HospitalMainActivity.this.finish();
			break;
		case R.id.btn_right:
			// When logged out, the favourite button only offers a login dialog, which opens
			// LoginActivity with logintype "docinfo".
			if (Config.phUsers == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请登录");
				builder.setNeutralButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										HospitalMainActivity.this,
										LoginActivity.class);
								intent.putExtra("logintype", "docinfo");
								startActivity(intent);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.create().show();
			} else {
				// isCollect comes from the latest initCollect. Removing a favourite asks for
				// confirmation first, while adding happens at once.
				if (isCollect) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("已收藏该医院,确定要取消收藏?");
					builder.setNeutralButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									delCollect();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.create().show();
				} else {
					addCollect();
				}
			}
			break;
		case R.id.ll_shzj:
			// Opens the same screen as ll_yscx, but with isProDoc set to "1".
			yygh_intent = new Intent(v.getContext(), PhDoctorActivity.class);
			yygh_intent.putExtra("isProDoc", "1");
			startActivity(yygh_intent);
			break;
		case R.id.ll_yydh:
			startActivity(new Intent(this, HospitalDetailActivity.class));
			break;
		case R.id.ll_kscx:
			startActivity(new Intent(this, HospitalDeptListActivity.class));
			break;
		case R.id.ll_yscx:
			startActivity(new Intent(this, PhDoctorActivity.class));
			break;
		case R.id.ll_yyzb:
			Intent intent = new Intent(this, PoiSearchActivity.class);
			intent.putExtra("hospgeoLat", hospLat);
			intent.putExtra("hospgeoLng", hospLon);
			// The city code is sent empty; only the coordinates locate the hospital.
			intent.putExtra("cityCode", "");
			startActivity(intent);
			break;
		case R.id.ll_hzcx:
			Intent duilie_intent = new Intent(v.getContext(),
					MyHBVFActivity.class);
			duilie_intent.putExtra("hosName", hospName);
			// Passes Config.hosId through hospId, not the hos_id extra.
			duilie_intent.putExtra("hosId", hospId);
			duilie_intent.putExtra("isClick", true);
			startActivity(duilie_intent);
			break;
		case R.id.ll_qbgd:
			startActivity(new Intent(v.getContext(), ReportListActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Sends operation "311" with the user id, type "2" and Config.hosId. The request carries no
	 * record id, so on success the whole list is fetched again through queryCollect; that gives
	 * initCollect the new entry's id, which a later delete needs.
	 */
	private void addCollect() {
		PhUserFavorateReq req = new PhUserFavorateReq();
		req.setUserId(Config.phUsers.getId());
		req.setFavorateType("2");
		req.setFavorateId(Config.hosId);
		req.setOperType("311");
		GsonServlet<PhUserFavorateReq, CommonRes> gServlet = new GsonServlet<PhUserFavorateReq, CommonRes>(
				this);
		gServlet.request(req, CommonRes.class);
		gServlet.setShowDialog(false);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateReq, CommonRes>() {

			@Override
			public void onResponseEnd(PhUserFavorateReq commonReq,
					CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(PhUserFavorateReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				// A null response, or an error, leaves the icon and isCollect unchanged.
				if (commonRes != null) {
					queryCollect(Config.phUsers.getId());
				}
			}

			@Override
			public void onResponseEndErr(PhUserFavorateReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
			}
		});

	}

	/**
	 * Sends operation "312" carrying only collectId. On success it resets the icon, drops the
	 * matching entry from Config.phUsers and clears isCollect, so the next click adds again.
	 */
	protected void delCollect() {
		PhUserFavorateReq req = new PhUserFavorateReq();
		req.setId(collectId);
		req.setOperType("312");

		GsonServlet<PhUserFavorateReq, CommonRes> gServlet = new GsonServlet<PhUserFavorateReq, CommonRes>(
				this);
		gServlet.request(req, CommonRes.class);
		gServlet.setShowDialog(false);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateReq, CommonRes>() {

			@Override
			public void onResponseEnd(PhUserFavorateReq commonReq,
					CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(PhUserFavorateReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					Toast.makeText(HospitalMainActivity.this, "取消收藏成功",
							Toast.LENGTH_LONG).show();
					btn_right
							.setBackgroundResource(R.drawable.collect_hospital_default);
					// 本地收藏列表中移除该收藏项目
					for (int i = 0; i < Config.phUsers.getFavorateList().size(); i++) {
						if (Config.phUsers.getFavorateList().get(i).getId()
								.equals(collectId)) {
							PhUserFavorate phUserFavorate = Config.phUsers
									.getFavorateList().get(i);
							Config.phUsers.getFavorateList().remove(
									phUserFavorate);
							// Stopping right after the remove keeps the index loop from going on
							// over a list that has just shifted.
							break;
						}
					}
					isCollect = false;
				}
			}

			@Override
			public void onResponseEndErr(PhUserFavorateReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
			}
		});

	}

	/**
	 * Sends operation "313" for the given user id. On success it replaces Config.phUsers'
	 * favourite list with the server's, shows the added toast, raises the stored count and then
	 * recomputes isCollect and collectId through initCollect.
	 */
	private void queryCollect(String id) {
		PhUserFavorateQueryReq req = new PhUserFavorateQueryReq();
		req.setUserId(id);
		req.setOperType("313");
		GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes> gServlet = new GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes>(
				this);
		gServlet.request(req, PhUserFavorateRes.class);
		gServlet.setShowDialog(false);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateQueryReq, PhUserFavorateRes>() {
			@Override
			public void onResponseEnd(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					favorateList = commonRes.getFavorateList();
					Config.phUsers.setFavorateList(favorateList);
					Toast.makeText(HospitalMainActivity.this, "收藏成功",
							Toast.LENGTH_LONG).show();

					SharedPreferences.Editor edit = sp.edit();
					// collectCount was read once in onCreate and counts on with each add.
					edit.putInt("collectCount", ++collectCount);
					// commit writes the preference synchronously before the icon is refreshed.
					edit.commit();
					initCollect();
				}
			}

			@Override
			public void onResponseEndErr(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {
			}
		});
	}

	/**
	 * 查询医院的详细信息
	 */
	private void queryPicData() {
		// Points the shared DataCache at Config.url before the request goes out.
		DataCache datacache = DataCache.getCache(this);
		datacache.setUrl(Config.url);
		MobileHospitalInfoReq req = new MobileHospitalInfoReq();
		PhHospitalInfo hospinfo = new PhHospitalInfo();
		// Only the id is filled in; operation "325" asks the server for that hospital's info.
		hospinfo.setId(Config.hosId);
		req.setPhHospitalInfo(hospinfo);
		req.setOperType("325");

		GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes> gServlet = new GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes>(
				this);
		gServlet.request(req, MobileHostpitalInfoRes.class);// 去网络获取医院信息
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHostpitalInfoRes>() {
			@Override
			public void onResponseEnd(MobileHospitalInfoReq commonReq,
					MobileHostpitalInfoRes commonRes, boolean result,
					String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(MobileHospitalInfoReq commonReq,
					MobileHostpitalInfoRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null) {
					// Clearing first means a repeated success rebuilds the lists instead of
					// appending duplicates to them.
					pic_title.clear();
					pic_download_url.clear();
					picViews.clear();
					picList = commonRes.getPicList();
					Message msg = new Message();
					msg.what = 2;
					// Page building is handed to the handler, where case 2 turns picList into
					// pages.
					handler.sendMessage(msg);
				} else {
					Toast.makeText(getApplicationContext(), "没有该医院的信息！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponseEndErr(MobileHospitalInfoReq commonReq,
					MobileHostpitalInfoRes commonRes, String errmsg,
					int responseCode) {
				// The server's error text is shown as is; the carousel stays empty.
				Toast.makeText(getApplicationContext(), errmsg,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Created as a field while the activity is built on the main thread, so messages run on the
	 * main thread and may touch views. what 1 rebuilds pages from bitmap_web_list, 2 builds them
	 * from picList, and 3 shows the page in arg1.
	 */
	private Handler handler = new Handler() {
		// One reference reused for each ImageView that is built; each page keeps its own instance
		// in picViews.
		ImageView iv_icon;

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 已下载的位图
				// Adds a page only for each non-null bitmap; for a null one it removes the title
				// at the current count i instead.
				picViews.clear();
				int i = 0;
				for (Bitmap bitmap_web : bitmap_web_list) {
					if (bitmap_web != null) {
						iv_icon = new ImageView(getApplicationContext());
						iv_icon.setLayoutParams(layoutParams);
						iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
						iv_icon.setImageBitmap(bitmap_web);
						picViews.add(iv_icon);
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
			case 2:// 按图片地址加载并开始轮播

				// Every picture yields one title and one ImageView, even when its path is blank
				// and the view stays empty, so titles and pages line up index for index.
				for (int j = 0; j < picList.size(); j++) {
					PhHotPic phHotPic = picList.get(j);
					pic_title.add(phHotPic.getPicName());
					iv_icon = new ImageView(getApplicationContext());
					iv_icon.setLayoutParams(layoutParams);
					iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
					if (phHotPic.getPicPath() != null
							&& !phHotPic.getPicPath().trim().equals("")) {
						// fb.display loads the image asynchronously from Config.down_path followed
						// by the picture path.
						fb.display(iv_icon, Config.down_path
								+ phHotPic.getPicPath());
					}
					picViews.add(iv_icon);
				}
				if (pic_title.size() > 0) {
					tv_pic.setText(pic_title.get(0));
				}
				index_indication.setCount(picViews.size());
				index_indication.setIndex(0);
				myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
				vp_picture.setAdapter(myPicViewPagerAdapter);
				// The carousel starts only after the adapter holds the pages it will step through.
				thread.start();
				break;
			case 3:// 自动轮播
				// arg1 carries the page index chosen by the carousel thread.
				int position = msg.arg1;
				index_indication.setIndex(position);
				// The indicator moves even when there are no titles, but the pager and caption
				// change only for a position that has a title.
				if (pic_title.size() > 0 && position < pic_title.size()) {
					vp_picture.setCurrentItem(position);
					tv_pic.setText(pic_title.get(position));
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * The next page the carousel thread will post, wrapping back to 0 after the last page.
	 */
	private int index = 0;
	/**
	 * Set in onDestroy to end the carousel loop; the loop checks it only between iterations, so
	 * one more message can follow a sleep that is already running.
	 */
	private boolean isExit = false;
	/**
	 * Sleeps two seconds, posts the current index as message 3, then moves on. With 3 pages it
	 * posts 0, 1, 2, 0 and so on, the first one two seconds after the start.
	 */
	private Thread thread = new Thread() {
		public void run() {
			// 每隔2秒切换到下一张图片
			try {
				while (!isExit) {
					// While isTouch is true, nothing is posted and the index does not move.
					if (!isTouch) {
						Thread.sleep(2000);
						Message msg = new Message();
						msg.arg1 = index;
						msg.what = 3;
						handler.sendMessage(msg);
						index++;
						// Wraps once the index passes the last page: with 3 pages, index 3 is
						// greater than 2 and resets to 0. With no pages the limit is -1, so the
						// index stays at 0.
						if (index > picViews.size() - 1) {
							index = 0;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	private boolean isTouch;

	@Override
	protected void onDestroy() {
		// Lets the carousel thread leave its loop so it stops posting to the handler of a finished
		// activity.
		isExit = true;
		super.onDestroy();
	}
}
