/*
 * Shows a doctor's profile screen: name, duties, star rating, hospital and department,
 * specialties, profile text and a round head image. It also loads the doctor's shift schedule and
 * lets a logged-in user add the doctor to favorites or remove them. onCreate copies the launching
 * intent's extras into fields and then calls initData, which fills the views, starts the schedule
 * request and sets the favorite button from the user's favorite list held in Config.phUsers. Image
 * loads and the schedule reply reach the views through the Handler field: message 0 carries a
 * bitmap and its target view, and message 1 carries the shift list. Favorite add, delete and
 * refresh are GsonServlet requests whose success callbacks update Config.phUsers, the button
 * background and a counter kept in the "config" shared preferences.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.DocDutyInfoAdapter;
import air.os.renji.healthcarepublic.entity.PhDoctorComment;
import air.os.renji.healthcarepublic.entity.PhUser;
import air.os.renji.healthcarepublic.entity.PhUserFavorate;
import air.os.renji.healthcarepublic.entity.Shiftcase;
import air.os.renji.healthcarepublic.request.DoctorServiceReq;
import air.os.renji.healthcarepublic.request.PhUserFavorateQueryReq;
import air.os.renji.healthcarepublic.request.PhUserFavorateReq;
import air.os.renji.healthcarepublic.response.DoctorServiceRes;
import air.os.renji.healthcarepublic.response.PhUserFavorateRes;
import air.os.renji.healthcarepublic.utils.BitmapUtil;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class DoctorInfoActivity extends FinalActivity {
	@ViewInject(id = R.id.iv_doctor_headimg)
	ImageView iv_doctor_headimg;
	@ViewInject(id = R.id.tv_doctor_name)
	TextView tv_doctor_name;
	@ViewInject(id = R.id.tv_common_cost)
	TextView tv_common_cost;
	@ViewInject(id = R.id.tv_expert_cost)
	TextView tv_expert_cost;
	@ViewInject(id = R.id.tv_doctor_their_hospital)
	TextView tv_doctor_their_hospital;
	@ViewInject(id = R.id.tv_doctor_duties)
	TextView tv_doctor_duties;
	@ViewInject(id = R.id.tv_doctor_specialties)
	TextView tv_doctor_specialties;
	@ViewInject(id = R.id.tv_patients_voting)
	TextView tv_patients_voting;
	@ViewInject(id = R.id.ratingbar_doctorinfo)
	RatingBar ratingbar_doctorinfo;
	@ViewInject(id = R.id.sv_basic_message)
	ScrollView sv_basic_message;
	/**
	 * Acts as the schedule tab pane; afinalClick always shows it and sv_basic_message one at a
	 * time.
	 */
	@ViewInject(id = R.id.sv_zuozhen_time)
	LinearLayout sv_zuozhen_time;
	@ViewInject(id = R.id.tv_personal_profile)
	TextView tv_personal_profile;
	@ViewInject(id = R.id.btn_selectcity, click = "afinalClick")
	Button btn_selectcity;
	@ViewInject(id = R.id.bt_collecting, click = "afinalClick")
	Button bt_collecting; // 收藏按钮
	@ViewInject(id = R.id.tv_green_order_click, click = "afinalClick")
	TextView tv_green_order_click;
	@ViewInject(id = R.id.bt_basic_message, click = "afinalClick")
	Button bt_basic_message;
	@ViewInject(id = R.id.bt_zuozhen_time, click = "afinalClick")
	Button bt_zuozhen_time;
	@ViewInject(id = R.id.lv_dutyinfo)
	ListView lv_dutyinfo;

	/**
	 * Filled from the intent extras in onCreate before initData reads them.
	 */
	private String doctor_Id;
	private String photo;
	private String docName;
	private String deptId, deptName, hospId;
	private String docDuties;
	private String docSpecialties;
	private String introduce;
	private String level;
	private String serviceHospId;
	private String serviceDeptId;
	private String serviceExpertId;
	private String userId;
	/**
	 * Set to true by initCollect when a matching favorite exists, and set back to false only after
	 * delCollect succeeds. afinalClick uses it to choose between the remove dialog and addCollect.
	 */
	private boolean isCollect;
	/**
	 * Id of the matching favorite record; delCollect sends it and also uses it to find the entry
	 * to drop from Config.phUsers.
	 */
	private String collectId;
	private Bitmap bitmap;
	private FinalBitmap fb;
	private View dutylist_foot;
	private String orderType;
	/**
	 * Loop flag for the retry thread started by initPhoto; it is cleared once a photo is applied
	 * or the activity is destroyed.
	 */
	private boolean isRunning = true;
	private SharedPreferences sp;
	/**
	 * Running count of successful favorite additions, persisted under "collectCount".
	 */
	private int collectCount;
	private List<PhUser> patientInfoList = new ArrayList<PhUser>();
	private DocDutyInfoAdapter dutyAdapter;

	private List<PhUserFavorate> favorateList;
	private List<PhDoctorComment> doctorCommentList;
	private List<Shiftcase> shiftcases;

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views. initData passes this handler and the code 0 to BitmapUtil.getBitmap, and queryDoctor
	 * sends code 1.
	 */
	private Handler handler = new Handler() {
		private ImageView iv_icon;
		private Object[] bitmapAndView;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				 // Message 0 expects obj to be a two-element array: the Bitmap first, then the
				 // ImageView to receive it.
				 bitmapAndView = (Object[]) msg.obj;
				bitmap = (Bitmap) bitmapAndView[0];
				// A null bitmap leaves the view's current image in place.
				if (bitmap != null) {
					iv_icon = (ImageView) bitmapAndView[1];
					Bitmap toRoundBitmap = BitmapUtil.toRoundBitmap(bitmap);
					android.graphics.drawable.Drawable bitmapToDrawable = BitmapUtil.bitmapToDrawable(toRoundBitmap);
					iv_icon.setImageDrawable(bitmapToDrawable);
				}
				break;
			case 1:
				// Message 1 carries the shift list from the schedule reply; a null list becomes an
				// empty one so the adapter always gets a list.
				shiftcases = (List<Shiftcase>) msg.obj;
				if(shiftcases == null){
					shiftcases = new ArrayList<Shiftcase>();
				}
				// A new adapter is built on each reply, with the service ids taken from the intent
				// extras.
				dutyAdapter = new DocDutyInfoAdapter(DoctorInfoActivity.this, shiftcases,serviceHospId,serviceDeptId,serviceExpertId);
				lv_dutyinfo.setAdapter(dutyAdapter);
			}
		}

	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorinfo);
		fb = FinalBitmap.create(this);
		dutylist_foot = LayoutInflater.from(this).inflate(R.layout.dutylist_foot, null);
		Intent intent = getIntent();
		docName = intent.getStringExtra("docName");
		hospId = intent.getStringExtra("hospId"); // 表示接受来自传递过来的hospId
		deptId = intent.getStringExtra("deptId"); // 表示接受来自传递过来的deptId
		deptName = intent.getStringExtra("deptName"); // 获取传递过来科室名称
		doctor_Id = intent.getStringExtra("doctor_Id");
		docDuties = intent.getStringExtra("docDuties");
		docSpecialties = intent.getStringExtra("docSpecialties");
		introduce = intent.getStringExtra("introduce");
		photo = intent.getStringExtra("photo");
		level = intent.getStringExtra("level");
		userId = intent.getStringExtra("userId");
		serviceHospId = intent.getStringExtra("serviceHospId");
		serviceDeptId = intent.getStringExtra("serviceDeptId");
		serviceExpertId = intent.getStringExtra("serviceExpertId");
		orderType = intent.getStringExtra("orderType");
		// Private preferences file "config", used here only for the favorite counter.
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Read once at creation; queryCollect adds one to it and stores the result.
		collectCount = sp.getInt("collectCount", 0);
		// Must run after every extra has been read, because initData and the requests it starts
		// read those fields.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		// Returning from another activity, such as the login screen opened from afinalClick,
		// re-reads the favorite state from Config.phUsers.
		super.onRestart();
		// 初始化收藏状态
		initCollect();
	}

	private void initData() {
		
		// The name comes from Config.docName, not from the docName extra.
		tv_doctor_name.setText(Config.docName);
		if (docDuties != null && !"".equals(docDuties)) {
			tv_doctor_duties.setText(docDuties);
		} else {
			// An empty or missing duties extra falls back to a fixed title.
			tv_doctor_duties.setText("医生");
		}
		// level must be a numeric string; for example "4.5" sets the rating to 4.5. When it is
		// empty or absent the bar keeps its layout default.
		if (level != null && !"".equals(level)) ratingbar_doctorinfo.setRating(Float.parseFloat(level));

		// With a photo name, the image is fetched from Config.down_path + photo and arrives
		// through handler message 0. Without one, the bundled default image is rounded right away.
		if (!"".equals(photo) && photo != null) {
			BitmapUtil.getBitmap(iv_doctor_headimg, Config.down_path + photo, handler, 0, DoctorInfoActivity.this);
		} else {
			iv_doctor_headimg.setImageResource(R.drawable.ystx);
			Drawable drawable = iv_doctor_headimg.getDrawable();
			// The conversion needs a drawable with a positive width and height, so any other
			// drawable stays unrounded.
			if (drawable != null && drawable.getIntrinsicHeight()>0 &&drawable.getIntrinsicWidth()>0) {
				// 将drawable转化成bitmap
				Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
				// 将bitmap转化成圆形的bitmap
				Bitmap toRoundBitmap = BitmapUtil.toRoundBitmap(bitmap);
				// 最后将转化后的bitmap转化成drawable的
				android.graphics.drawable.Drawable bitmapToDrawable = BitmapUtil.bitmapToDrawable(toRoundBitmap);
				iv_doctor_headimg.setImageDrawable(bitmapToDrawable);
			} 
		}
		
		

		if (docSpecialties != null && !"".equals(docSpecialties)) {
			tv_doctor_specialties.setText(docSpecialties);
		} else {
			tv_doctor_specialties.setText("暂无擅长信息");
		}
		if (deptName != null && !"".equals(deptName)) {
			// For example, hospital "A" and department "B" display as "A-B".
			tv_doctor_their_hospital.setText(Config.hosName + "-" + deptName);
		} else {
			tv_doctor_their_hospital.setText(Config.hosName);
		}

		// Only null falls back to the placeholder; an empty string shows an empty profile.
		if (introduce != null) {
			tv_personal_profile.setText(introduce);
		} else {
			tv_personal_profile.setText("暂无简介信息");
		}
		// 发送网络请求获取医生信息
		queryDoctor();
		// 初始化收藏状态
		initCollect();
	}
	

	/**
	 * Rounds and applies the drawable when it has a usable size, then clears isRunning. Otherwise
	 * it starts a thread that waits ten seconds and calls initPhoto again with the view's current
	 * drawable. This repeats while isRunning is true, until a drawable succeeds or onDestroy
	 * clears the flag.
	 */
	private void initPhoto(final Drawable drawable) {
		if (drawable != null && drawable.getIntrinsicHeight()>0 && drawable.getIntrinsicWidth()>0 ) {
			// 将drawable转化成bitmap
			Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
			// 将bitmap转化成圆形的bitmap
			Bitmap toRoundBitmap = BitmapUtil.toRoundBitmap(bitmap);
			// 最后将转化后的bitmap转化成drawable的
			android.graphics.drawable.Drawable bitmapToDrawable = BitmapUtil.bitmapToDrawable(toRoundBitmap);
			iv_doctor_headimg.setImageDrawable(bitmapToDrawable);
			isRunning = false;
		}else {
			new Thread(){
				public void run() {
					super.run();
					try {
						while(isRunning){
							Thread.currentThread().sleep(10000);
							initPhoto(iv_doctor_headimg.getDrawable());
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				};
			}.start();
		}
	}

	/**
	 * A favorite matches this doctor when its type is "1" (the type addCollect sends) and its
	 * favorateId equals Config.doctorId. The loop stops at the first match. When the user is
	 * logged in but nothing matches, the button background is left unchanged. When no user is
	 * logged in, the default background is set.
	 */
	private void initCollect() {
		// 判断该医生是否已经被收藏
		if (Config.phUsers != null) {
			favorateList = Config.phUsers.getFavorateList();
			if (favorateList != null && favorateList.size() > 0) {
				for (int i = 0; i < favorateList.size(); i++) {
					if (favorateList.get(i).getFavorateType().equals("1")
							&& favorateList.get(i).getFavorateId().equals(Config.doctorId)) {
						collectId = favorateList.get(i).getId();
						isCollect = true;
						break;
					}
				}
			}
			if (isCollect) {
				bt_collecting.setBackgroundResource(R.drawable.collecting);
			}
		} else {
			bt_collecting.setBackgroundResource(R.drawable.collecting_default);
		}
	}

	public void afinalClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_selectcity:
			finish();
			break;
		case R.id.bt_collecting:
			// Without a logged-in user, a dialog offers to open LoginActivity with logintype
			// "docinfo"; cancel just closes the dialog.
			if (Config.phUsers == null) {// 用户没有登录
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请登录");
				builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(DoctorInfoActivity.this, LoginActivity.class);
						intent.putExtra("logintype", "docinfo");
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				AlertDialog create = builder.create();
				create.show();

			} else {
				// An existing favorite is removed only after the user confirms, through
				// delCollect.
				if (isCollect) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("已收藏该医生," + "确定要取消收藏?");
					builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							delCollect();
						}

					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					// 添加到收藏，用户已经登录
					addCollect();
				}

			}
			break;
		// The two tab buttons swap backgrounds and their panes swap visibility, so only one pane
		// shows at a time.
		case R.id.bt_zuozhen_time:
			bt_basic_message.setBackgroundResource(R.drawable.right_nomal);
			bt_zuozhen_time.setBackgroundResource(R.drawable.left);
			sv_basic_message.setVisibility(View.GONE);
			sv_zuozhen_time.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_basic_message:
			bt_basic_message.setBackgroundResource(R.drawable.right);
			bt_zuozhen_time.setBackgroundResource(R.drawable.left_nomal);
			sv_basic_message.setVisibility(View.VISIBLE);
			sv_zuozhen_time.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Sends operation "311" with the user id, type "1" and Config.doctorId. On success, instead of
	 * adding the record locally, it reloads the whole favorite list through queryCollect so the
	 * server-assigned record id becomes known. Error replies are ignored.
	 */
	private void addCollect() {
		PhUserFavorateReq req = new PhUserFavorateReq();
		
		req.setUserId(Config.phUsers.getId());
		req.setFavorateType("1");
		req.setFavorateId(Config.doctorId);
		req.setOperType("311");
		GsonServlet<PhUserFavorateReq, CommonRes> gServlet = new GsonServlet<PhUserFavorateReq, CommonRes>(this);
		gServlet.request(req, CommonRes.class);
		gServlet.setShowDialog(false);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateReq, CommonRes>() {

			@Override
			public void onResponseEndSuccess(PhUserFavorateReq commonReq, CommonRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null) {
					queryCollect(Config.phUsers.getId());
				}
			}

			@Override
			public void onResponseEnd(PhUserFavorateReq commonReq, CommonRes commonRes, boolean isSuccess, String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEndErr(PhUserFavorateReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
			}
		});
	}

	/**
	 * Sends operation "312" with collectId. On success it resets the button, drops the matching
	 * record from Config.phUsers and clears isCollect. Error replies leave the state unchanged.
	 */
	protected void delCollect() {
		PhUserFavorateReq req = new PhUserFavorateReq();
		req.setId(collectId); 
		req.setOperType("312");
		GsonServlet<PhUserFavorateReq, CommonRes> gServlet = new GsonServlet<PhUserFavorateReq, CommonRes>(this);
		gServlet.request(req, CommonRes.class);
		gServlet.setShowDialog(false); 
		
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateReq, CommonRes>() {

			@Override
			public void onResponseEndSuccess(PhUserFavorateReq commonReq, CommonRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null) {
					Toast.makeText(DoctorInfoActivity.this, "取消收藏成功", Toast.LENGTH_LONG).show();
					bt_collecting.setBackgroundResource(R.drawable.collecting_default);
					// Stops after removing the first record with the same id, so the list is never
					// iterated after it has changed.
					for (int i = 0; i < Config.phUsers.getFavorateList().size(); i++) {
						if (Config.phUsers.getFavorateList().get(i).getId().equals(collectId)) {
							PhUserFavorate phUserFavorate = Config.phUsers.getFavorateList().get(i);
							Config.phUsers.getFavorateList().remove(phUserFavorate);
							break;
						}
					}

					isCollect = false;
				}
			}

			@Override
			public void onResponseEnd(PhUserFavorateReq commonReq, CommonRes commonRes, boolean isSuccess,
					String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEndErr(PhUserFavorateReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
			}
		});
	}
	/**
	 * Requests operation "346" for the doctor's shifts from the current date to fourteen days
	 * later, as formatted by DataUtils. A successful reply is handed to handler message 1. A
	 * failed reply shows its error message in a toast.
	 */
	private void queryDoctor() {
		DoctorServiceReq req = new DoctorServiceReq();
		// The appointment type is sent only when the intent supplied a non-empty value.
		if (orderType!=null && !orderType.equals("")) {
			req.setYylx(orderType); // 设置预约类型
		}
		req.setHdeptId(deptId);
		// The doctor and hospital ids come from Config, while the department id comes from the
		// intent.
		req.setExpertId(Config.doctor_Id);
		req.setHosId(Config.hosId);
		req.setStartShiftDate(DataUtils.getCurrentDate("yyy-MM-dd"));
		req.setEndShiftDate(DataUtils.getNewDate("yyyy-MM-dd", 14)); // 排班结束日期
		req.setOperType("346");
		GsonServlet<DoctorServiceReq, DoctorServiceRes> gServlet = new GsonServlet<DoctorServiceReq, DoctorServiceRes>(
				this);
		gServlet.request(req, DoctorServiceRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<DoctorServiceReq, DoctorServiceRes>() {

			@Override
			public void onResponseEndSuccess(DoctorServiceReq commonReq, DoctorServiceRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null) {
					Message msg = new Message();
					msg.obj = commonRes.getShiftcases();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onResponseEnd(DoctorServiceReq commonReq, DoctorServiceRes commonRes, boolean isSuccess,
					String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEndErr(DoctorServiceReq commonReq, DoctorServiceRes commonRes, String errmsg,
					int responseCode) {
				// On failure the error message itself is shown to the user.
				ToastUtil.show(DoctorInfoActivity.this.getApplicationContext(), errmsg);
			}
		});
	}

	// 收藏
	private void queryCollect(String id) {
		// Sends operation "313" for the given user id. On success it replaces the favorite list in
		// Config.phUsers, shows a confirmation, stores the incremented counter and re-runs
		// initCollect. Error replies are ignored.
		PhUserFavorateQueryReq req = new PhUserFavorateQueryReq();
		req.setUserId(id);
		req.setOperType("313");
		GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes> gServlet = new GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes>(this);
		gServlet.request(req, PhUserFavorateRes.class);
		gServlet.setShowDialog(false);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateQueryReq, PhUserFavorateRes>() {

			@Override
			public void onResponseEndSuccess(PhUserFavorateQueryReq commonReq, PhUserFavorateRes commonRes,
					String errmsg, int responseCode) {
				if (commonRes != null) {
					// Replaces the list rather than merging, so Config.phUsers mirrors the
					// server's current favorites.
					favorateList = commonRes.getFavorateList();
					Config.phUsers.setFavorateList(favorateList);
					Toast.makeText(DoctorInfoActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
					// 收藏次数加1
					SharedPreferences.Editor edit = sp.edit();
					// Counts on from the value read in onCreate, for example 3 becomes 4.
					edit.putInt("collectCount", ++collectCount);
					edit.commit();

					// Re-matching sets isCollect, collectId and the button from the new record,
					// which a later delCollect depends on.
					initCollect();
				}
				
			}

			@Override
			public void onResponseEnd(PhUserFavorateQueryReq commonReq, PhUserFavorateRes commonRes, boolean isSuccess,String errmsg,
					int responseCode) {
			}

			@Override
			public void onResponseEndErr(PhUserFavorateQueryReq commonReq, PhUserFavorateRes commonRes, String errmsg,
					int responseCode) {
			}
		});
	}

	/**
	 * Broadcasts action "add_collect" with extra "collect_count" set to 1.
	 */
	protected void sendBroadCast() {
		// 广播收藏数量加1
		Intent intent = new Intent("add_collect");
		intent.putExtra("collect_count", 1);
		sendBroadcast(intent);
	}
	@Override
	protected void onDestroy() {
		// Clearing the flag before teardown makes a running initPhoto thread exit its loop after
		// its next wake-up.
		isRunning = false;
		super.onDestroy();
	}

}
