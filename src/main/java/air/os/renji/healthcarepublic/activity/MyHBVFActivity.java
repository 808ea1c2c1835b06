/*
 * Shows waiting-queue entries in one of two modes: a hospital mode and a personal mode. In
 * hospital mode, tapping a hospital fetches its department queue entries. These are re-sorted by
 * pinyin with one-letter header rows, and a touchable A–Z strip scrolls the list. In personal
 * mode, tapping a saved contact fetches that person's entries by name and ID number. Each
 * request's success callback stores the result, builds a fresh adapter and preselects the first
 * row. Hospital queue data goes through mHandler to showView, which needs the views that initView
 * looks up.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.ChooseCellQueryAdapter;
import air.os.renji.healthcarepublic.adapter.ChooseDeptQueryAdapter;
import air.os.renji.healthcarepublic.adapter.ChooseHosQueryAdapter;
import air.os.renji.healthcarepublic.adapter.ChoosePatientQueryAdapter;
import air.os.renji.healthcarepublic.entity.CellQuery;
import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.request.CellQueryReq;
import air.os.renji.healthcarepublic.request.MobileHospitalInfoReq;
import air.os.renji.healthcarepublic.request.MobilePhCommonContactInfoReq;
import air.os.renji.healthcarepublic.response.CellQueryRes;
import air.os.renji.healthcarepublic.response.MobileHospitalListRes;
import air.os.renji.healthcarepublic.response.PhCommonContactInfoRes;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.StringHelper;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;
import com.melnevik.base.gson.GsonServlet.OnResponseEndListening;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyHBVFActivity extends FinalActivity {
	@ViewInject(click = "onMyClick", id = R.id.btn_back)
	Button btn_back;
	@ViewInject(click = "onMyClick", id = R.id.ll_btn_type)
	LinearLayout ll_btn_type;

	@ViewInject(id = R.id.tv_btn_type)
	TextView tv_btn_type;
	@ViewInject(id = R.id.tv_number)
	TextView tv_number;
	@ViewInject(id = R.id.tv_name)
	TextView tv_name;
	@ViewInject(id = R.id.tv_dept_name)
	TextView tv_dept_name;
	@ViewInject(id = R.id.tv_xuhao)
	TextView tv_xuhao;
	@ViewInject(id = R.id.tv_wait_number)
	TextView tv_wait_number;

	@ViewInject(id = R.id.lv_hos_list)
	ListView lv_hos_list;

	@ViewInject(id = R.id.lv_patient_list)
	ListView lv_patient_list;

	@ViewInject(id = R.id.fl_hos_hbvf_list)
	FrameLayout fl_hos_hbvf_list;

	@ViewInject(id = R.id.lv_hos_hbvf_list)
	ListView lv_hos_hbvf_list;

	@ViewInject(id = R.id.lv_patient_hbvf_list)
	ListView lv_patient_hbvf_list;

	/********************************
	 * 医院列表数据
	 ******************************/
	private ChooseHosQueryAdapter hosQueryAdapter;
	/**
	 * Hospitals from the last successful hospital query, which replaces the list. Each item's
	 * click flag marks the highlighted row. The type dialog refetches only while this list is
	 * empty.
	 */
	private List<PhHospitalInfo> infoList = new ArrayList<PhHospitalInfo>();
	private ChoosePatientQueryAdapter patientAdapter;
	/**
	 * Static, so it is shared by every instance of this activity and outlives it. Each successful
	 * contact query replaces it.
	 */
	public static List<PhCommonContactInfo> contactInfoList = new ArrayList<PhCommonContactInfo>();

	private ChooseDeptQueryAdapter dept_adapter;

	/**
	 * Entries of the personal queue, shown unsorted in lv_patient_hbvf_list.
	 */
	private List<CellQuery> resources;

	private ChooseCellQueryAdapter adapter;

	/**
	 * Raw department queue entries from the last non-empty hospital query. They are the input that
	 * sortIndex and sortList reorder.
	 */
	private List<CellQuery> dept_resources = new ArrayList<CellQuery>();

	/**
	 * The sorted list with letter header rows between the departments. It backs dept_adapter, and
	 * the selector positions point into it.
	 */
	private List<CellQuery> new_dept_resources = new ArrayList<CellQuery>();
	/**
	 * From the intent. When true, the mode switch is hidden and the hospital query carries hosId
	 * as its id.
	 */
	private boolean isClick;

	/**
	 * Labels of the side index strip, top to bottom. Their order matters because a touch row
	 * number (y / height) is used directly as an index here.
	 */
	private String[] indexStr = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Pixel height of each index label, set in showView before the strip is built.
	 */
	private int height;
	private TextView tv_show;
	private LinearLayout ll_cityIndex;
	/**
	 * Maps a letter to its header row position in new_dept_resources. It is created in showView,
	 * before the touch listener that reads it exists.
	 */
	private HashMap<String, Integer> selector = null;
	private String hosId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhbvf);
		Intent intent = getIntent();
		hosId = intent.getStringExtra("hosId");
		isClick = intent.getBooleanExtra("isClick", false);
		if (isClick) {
			ll_btn_type.setVisibility(View.GONE);
		}
		// showView, reached later from the hospital response, uses ll_cityIndex and tv_show, which
		// only initView looks up.
		queryHospital();
		initView();
	}

	/**
	 * Only message 0 does anything: it runs showView after the department response has stored
	 * dept_resources. Other what values are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				showView();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * The two sort steps must run in this order, because sortList matches rows by the pinyin names
	 * that sortIndex writes into each entry.
	 */
	protected void showView() {
		String[] allNames = sortIndex();
		sortList(allNames);

		// The inner loop does not stop at a match, so if several rows equal the same letter, the
		// last position wins.
		selector = new HashMap<String, Integer>();
		for (int i = 0; i < indexStr.length; i++) {
			for (int j = 0; j < new_dept_resources.size(); j++) {
				if (new_dept_resources.get(j).getGhksmc()
						.equals(indexStr[i])) {
					selector.put(indexStr[i], j);
				}
			}

		}
		dept_adapter = new ChooseDeptQueryAdapter(new_dept_resources, this);
		lv_hos_hbvf_list.setAdapter(dept_adapter);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screen_height = wm.getDefaultDisplay().getHeight();
		// Splits the screen height minus 150 px evenly across the 27 labels. For example, 1920 px
		// gives (1920 - 150) / 27 = 65 px per label after integer division.
		height = (screen_height - 150) / indexStr.length;
		showIndexView();
	}

	/**
	 * Builds the strip from fixed-height labels, so a touch's y divided by height gives the label
	 * under the finger.
	 */
	private void showIndexView() {
		// 重新显示时清除已有的索引
		ll_cityIndex.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, height);
		for (int i = 0; i < indexStr.length; i++) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setTextSize(10);
			tv.setText(indexStr[i]);
			tv.setPadding(10, 0, 10, 0);
			ll_cityIndex.addView(tv);
			// The same listener is set on the strip once per label, and the last one set is the
			// one that stays. Each behaves identically.
			ll_cityIndex.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float y = event.getY();
					// With height 65, a touch at y = 140 gives index 2, which is "B". A letter
					// with no department has no selector key, so nothing scrolls and no bubble
					// appears.
					int index = (int) (y / height);
					if (index > -1 && index < indexStr.length) {// 防止越界
						String key = indexStr[index];
						if (selector.containsKey(key)) {
							int pos = selector.get(key);
							// Header views shift adapter positions, so their count is added to the
							// row position.
							if (lv_hos_hbvf_list.getHeaderViewsCount() > 0) {// 防止ListView有标题栏
								lv_hos_hbvf_list
										.setSelectionFromTop(
												pos
														+ lv_hos_hbvf_list
																.getHeaderViewsCount(),
												0);
							} else {
								lv_hos_hbvf_list.setSelectionFromTop(pos, 0);// 滑动到该字母所在项
							}
							tv_show.setVisibility(View.VISIBLE);
							tv_show.setText(indexStr[index]);
						}
					}
					// ACTION_DOWN darkens the strip and ACTION_UP restores transparency and hides
					// the bubble. Moves only scroll, via the code above. Returning true keeps move
					// and up events coming to this listener.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						ll_cityIndex.setBackgroundColor(Color
								.parseColor("#606060"));
						break;
					case MotionEvent.ACTION_UP:
						ll_cityIndex.setBackgroundColor(Color
								.parseColor("#00ffffff"));
						tv_show.setVisibility(View.GONE);
						break;
					}
					return true;
				}
			});
		}
	}

	/**
	 * 得到首字母与科室名拼音的有序数组
	 * 
	 * @return
	 */
	public String[] sortIndex() {
		// Returns each distinct first letter plus each department's full pinyin with its list
		// index appended. Sorted without regard to case, each letter lands just before the names
		// it starts. For example, "内科" at index 0 and "儿科" at index 1 give E, erke1, N, neike0.
		TreeSet<String> set = new TreeSet<String>(); // 存放初始字母
		String[] pinYinName = null;
		for (CellQuery deptItem : dept_resources) {
			set.add(StringHelper.getPinYinHeadChar(deptItem.getGhksmc())
					.substring(0, 1));
		}
		// Sized for all letters plus one pinyin string per department. The letters fill the front
		// in TreeSet order before the names are copied in after them.
		String[] indexString = new String[dept_resources.size() + set.size()]; // 存放有序字母+科室名数组
		Iterator<String> it = set.iterator();
		int p = 0;
		while (it.hasNext()) { // 将首字母写入数组部分
			indexString[p++] = it.next();
		}
		pinYinName = new String[dept_resources.size()]; // 存放科室名拼音集合
		for (int i = 0; i < dept_resources.size(); i++) { // 获取首字母后面的全拼
			// The stored pinyin name is what sortList later matches against, so this must happen
			// before sortList runs.
			dept_resources.get(i).setPinYinName(
					StringHelper.getPingYin(dept_resources.get(i).getGhksmc()
							.toString()));
			// The appended index keeps same-named departments distinct and lets sortList find the
			// source entry again.
			pinYinName[i] = StringHelper.getPingYin(
					dept_resources.get(i).getGhksmc().toString())
					+ String.valueOf(i); // 加上下标，避免同名覆盖
		}
		System.arraycopy(pinYinName, 0, indexString, set.size(),
				pinYinName.length); // 将全名拼音字符串写入数组
		Arrays.sort(indexString, String.CASE_INSENSITIVE_ORDER);
		return indexString;
	}

	/**
	 * 组装 新的list
	 * 
	 * @param indexString
	 */
	private void sortList(String[] indexString) { // 遍历数组
		// Cleared first so a second hospital selection does not append to the previous list.
		new_dept_resources.clear();
		for (int i = 0; i < indexString.length; i++) {
			if (indexString[i].length() != 1) { // 如果不是首字母--->是科室名
				for (int j = 0; j < dept_resources.size(); j++) {
					if (indexString[i].equals(dept_resources.get(j)
							.getPinYinName()
							+ String.valueOf(j))) { // 找到了指定位置的科室名(通过刚才加的下标)
						CellQuery entity = new CellQuery(
								dept_resources.get(j).getGhksmc(),
								dept_resources.get(j).getDdrs(),
								dept_resources.get(j).getYsmc(), dept_resources.get(j).getDqdjh());
						new_dept_resources.add(entity); // 加入新列表
					}
				}
			} else { // 是字母
				new_dept_resources.add(new CellQuery(indexString[i]));
			}
		}
	}

	/**
	 * Looks up the index views and sets both list click handlers. Each handler flags only the item
	 * whose id equals the tapped one, then refreshes the highlight and fetches that item's queue.
	 */
	private void initView() {
		ll_cityIndex = (LinearLayout) findViewById(R.id.ll_city_index);
		ll_cityIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
		tv_show = (TextView) findViewById(R.id.tv_text);
		tv_show.setVisibility(View.GONE);
		lv_hos_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				PhHospitalInfo hospitalInfo = infoList.get(arg2);
				for (PhHospitalInfo info : infoList) {
					if (info.getId().equals(hospitalInfo.getId())) {
						info.setClick(true);
					} else {
						info.setClick(false);
					}
				}
				hosQueryAdapter.notifyDataSetChanged();
				// Hospital entries are fetched by the hospital's medical code, which becomes the
				// request's yyid.
				queryHBVFByHos(hospitalInfo.getMedicalCode());
			}
		});
		lv_patient_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				PhCommonContactInfo contactInfo = contactInfoList.get(arg2);
				for (PhCommonContactInfo info : contactInfoList) {
					if (info.getId().equals(contactInfo.getId())) {
						info.setClick(true);
					} else {
						info.setClick(false);
					}
				}
				patientAdapter.notifyDataSetChanged();
				queryData(contactInfo);
			}
		});
	}

	/**
	 * Fetches the signed-in user's saved contacts (operation 318, user id from Config.phUsers)
	 * without a progress dialog. On success it swaps the static list and adapter. An error
	 * response only shows a busy toast.
	 */
	private void queryPatient() {
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
			PhCommonContactInfo info = new PhCommonContactInfo();
			info.setUserId(Config.phUsers.getId());
			req.setPhCommonContactInfo(info);
			req.setOperType("318");
			GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>(
					this);
			gsServlet.request(req, PhCommonContactInfoRes.class);
			gsServlet.setShowDialog(false);
			gsServlet
					.setOnResponseEndListening(new OnResponseEndListening<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>() {

						@Override
						public void onResponseEnd(
								MobilePhCommonContactInfoReq commonReq,
								PhCommonContactInfoRes commonRes,
								boolean result, String errCode, int responseCode) {

						}

						@Override
						public void onResponseEndSuccess(
								MobilePhCommonContactInfoReq commonReq,
								PhCommonContactInfoRes commonRes,
								String errCode, int responseCode) {
							if (commonRes != null) {
								contactInfoList = commonRes
										.getPhCommonContactInfoList();
								patientAdapter = new ChoosePatientQueryAdapter(
										contactInfoList, MyHBVFActivity.this);
								lv_patient_list.setAdapter(patientAdapter);
								// The first contact, if any, is preselected and queried immediately.
								if (!contactInfoList.isEmpty()) {
									contactInfoList.get(0).setClick(true);
									queryData(contactInfoList.get(0));
								}
							}
						}

						@Override
						public void onResponseEndErr(
								MobilePhCommonContactInfoReq commonReq,
								PhCommonContactInfoRes commonRes,
								String errCode, int responseCode) {
							ToastUtil.show(MyHBVFActivity.this, "系统繁忙,请稍后再试...");
						}
					});
		}
	}

	/**
	 * Fetches hospitals (operation 323) without a progress dialog. The request's PhHospitalInfo is
	 * empty unless isClick, in which case it carries hosId. On success the adapter is rebuilt and
	 * the first hospital's queue is loaded.
	 */
	private void queryHospital() {
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			MobileHospitalInfoReq req = new MobileHospitalInfoReq();
			PhHospitalInfo hospinfoReq = new PhHospitalInfo();
			if (isClick) {
				hospinfoReq.setId(hosId);
			}
			req.setPhHospitalInfo(hospinfoReq);
			req.setOperType("323");
			GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes> hospitallistServlet = new GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes>(
					this);
			hospitallistServlet.request(req, MobileHospitalListRes.class);
			hospitallistServlet.setShowDialog(false);
			hospitallistServlet
					.setOnResponseEndListening(new OnResponseEndListening<MobileHospitalInfoReq, MobileHospitalListRes>() {

						@Override
						public void onResponseEnd(
								MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes,
								boolean result, String errCode, int responseCode) {

						}

						@Override
						public void onResponseEndSuccess(
								MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes,
								String errCode, int responseCode) {
							if (commonRes != null) {
								infoList = commonRes.getHostpitalInfoList();
								hosQueryAdapter = new ChooseHosQueryAdapter(
										infoList, MyHBVFActivity.this);
								lv_hos_list.setAdapter(hosQueryAdapter);
								// The first hospital, if any, is preselected and its queue loaded
								// right away.
								if (!infoList.isEmpty()) {
									infoList.get(0).setClick(true);
									queryHBVFByHos(infoList.get(0).getMedicalCode());
								}
							}
						}

						@Override
						public void onResponseEndErr(
								MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes,
								String errCode, int responseCode) {
							ToastUtil.show(MyHBVFActivity.this, "系统繁忙,请稍后再试...");
						}
					});
		}
	}

	/**
	 * Asks operation 386 for one hospital's queue, keyed by yyid. A non-empty result goes through
	 * mHandler to showView. A null or empty result shows a toast and detaches the adapter so the
	 * old rows disappear. An error response only shows a toast, leaving the previous rows in
	 * place.
	 */
	protected void queryHBVFByHos(String id) {
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			CellQueryReq req = new CellQueryReq();

			req.setYyid(id);
			req.setOperType("386");

			GsonServlet<CellQueryReq, CellQueryRes> gServlet = new GsonServlet<CellQueryReq, CellQueryRes>(
					this);
			gServlet.request(req, CellQueryRes.class);

			gServlet.setOnResponseEndListening(new OnResponseEndListening<CellQueryReq, CellQueryRes>() {

				@Override
				public void onResponseEnd(CellQueryReq commonReq,
						CellQueryRes commonRes, boolean result, String errCode,
						int responseCode) {

				}

				@Override
				public void onResponseEndSuccess(CellQueryReq commonReq,
						CellQueryRes commonRes, String errCode, int responseCode) {
					if (commonRes != null) {
						if (commonRes.getResources() != null
								&& commonRes.getResources().size() > 0) {
							dept_resources = commonRes.getResources();
							Message msg = mHandler.obtainMessage(0);
							mHandler.sendMessage(msg);

						} else {
							ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
							dept_adapter = null;
							lv_hos_hbvf_list.setAdapter(dept_adapter);
						}
					} else {
						ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
						dept_adapter = null;
						lv_hos_hbvf_list.setAdapter(dept_adapter);
					}

				}

				@Override
				public void onResponseEndErr(CellQueryReq commonReq,
						CellQueryRes commonRes, String errCode, int responseCode) {
					ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
				}
			});
		}
	}

	/**
	 * Uses the same operation 386 as the hospital query, but keyed by the contact's name (xm) and
	 * ID number (sfzh). Results are shown in server order, with no sorting or index. An empty
	 * result clears the list, while an error keeps the old rows.
	 */
	private void queryData(PhCommonContactInfo contactInfo) {
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			CellQueryReq req = new CellQueryReq();

			req.setXm(contactInfo.getContactName());
			req.setSfzh(contactInfo.getZjNumber());
			req.setOperType("386");

			GsonServlet<CellQueryReq, CellQueryRes> gServlet = new GsonServlet<CellQueryReq, CellQueryRes>(
					this);
			gServlet.request(req, CellQueryRes.class);

			gServlet.setOnResponseEndListening(new OnResponseEndListening<CellQueryReq, CellQueryRes>() {

				@Override
				public void onResponseEnd(CellQueryReq commonReq,
						CellQueryRes commonRes, boolean result, String errCode,
						int responseCode) {

				}

				@Override
				public void onResponseEndSuccess(CellQueryReq commonReq,
						CellQueryRes commonRes, String errCode, int responseCode) {
					if (commonRes != null) {
						if (commonRes.getResources() != null
								&& commonRes.getResources().size() > 0) {
							resources = commonRes.getResources();
							adapter = new ChooseCellQueryAdapter(resources,
									MyHBVFActivity.this);
							lv_patient_hbvf_list.setAdapter(adapter);

						} else {
							ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
							adapter = null;
							lv_patient_hbvf_list.setAdapter(adapter);
						}
					} else {
						ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
						adapter = null;
						lv_patient_hbvf_list.setAdapter(adapter);
					}

				}

				@Override
				public void onResponseEndErr(CellQueryReq commonReq,
						CellQueryRes commonRes, String errCode, int responseCode) {
					ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
				}
			});
		}
	}

	/**
	 * Fills the summary text views from one entry. The waiting count and tv_number both come from
	 * getDdrs, and the waiting count adds the "人" suffix.
	 */
	private void showData(CellQuery cellQuery) {
		tv_number.setText(cellQuery.getDdrs());
		tv_name.setText(cellQuery.getHzxm());
		tv_dept_name.setText(cellQuery.getGhksmc());
		tv_xuhao.setText(cellQuery.getJzxh());
		tv_wait_number.setText(cellQuery.getDdrs() + "人");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_btn_type:
			final String[] list = new String[] { "医院队列", "我的队列" };
			AlertDialog.Builder typeBuilder = new AlertDialog.Builder(this);
			typeBuilder.setItems(list, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String type = list[which];
					tv_btn_type.setText(type);
					// Hospital mode shows the hospital list and department queue and refetches
					// hospitals only if none are loaded yet. The other choice shows the contact
					// views and always refetches contacts, which also reselects the first contact.
					if (type.equals("医院队列")) {
						lv_hos_list.setVisibility(View.VISIBLE);
						fl_hos_hbvf_list.setVisibility(View.VISIBLE);
						lv_patient_list.setVisibility(View.GONE);
						lv_patient_hbvf_list.setVisibility(View.GONE);
						if (infoList.size() <= 0) {
							queryHospital();
						}
					} else {
						lv_hos_list.setVisibility(View.GONE);
						fl_hos_hbvf_list.setVisibility(View.GONE);
						lv_patient_list.setVisibility(View.VISIBLE);
						lv_patient_hbvf_list.setVisibility(View.VISIBLE);
						queryPatient();
					}
				}
			});
			typeBuilder.create().show();
			break;
		default:
			break;
		}
	}
}
