/*
 * Shows a hospital's doctors sorted by the pinyin initial of each name, and opens a detail screen
 * when a row is tapped. The hospital and department come from static Config fields, plus the
 * Intent's dept_id when paging. When the Intent carries fromGH, one unpaged query is made.
 * Otherwise pages of 15 are fetched, and the next page is requested when scrolling stops on the
 * last row. Every reply is appended to all_phDoctorInfos, which item clicks index by position, and
 * the chosen doctor's fields go into Config and the Intent for DoctorInfoActivity. onDestroy
 * clears Config.deptId.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.request.PhDoctorReq;
import air.os.renji.healthcarepublic.response.PhDoctorRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.DeviceHelper;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.mimc.zimu.listview.CharacterParser;
import com.selmeria.mimc.zimu.listview.ClearEditText;
import com.selmeria.mimc.zimu.listview.PinyinComparatorTwo;
import com.selmeria.mimc.zimu.listview.SideBar;
import com.selmeria.mimc.zimu.listview.SideBar.OnTouchingLetterChangedListener;
import com.selmeria.mimc.zimu.listview.SortAdapterTwo;
import com.melnevik.base.gson.GsonServlet;
import com.melnevik.base.gson.GsonServlet.OnResponseEndListening;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PhDoctorActivity extends FinalActivity {

	// 标题导航
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;

	@ViewInject(id = R.id.top_title)
	TextView top_title;

	@ViewInject(id = R.id.btn_searcher, click = "afinalClick")
	Button btn_searcher;

	@ViewInject(id = R.id.et_seacher)
	EditText et_seacher;

	@ViewInject(id = R.id.country_lvcountry)
	ListView sortListView;
	/**
	 * The side bar is hidden in onCreate but still wired; touching a letter jumps the list to the
	 * first row under that letter.
	 */
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapterTwo adapter;
	private ClearEditText mClearEditText;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * filledData edits and returns the same list it is given, so after a response this holds the
	 * same object as phDoctorInfos.
	 */
	private List<PhDoctorInfo> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparatorTwo pinyinComparator;
	private List<PhDoctorInfo> persion;

	/**
	 * Holds only the most recent reply, after filtering in the fromGH case; each response replaces
	 * it rather than adding to it.
	 */
	private List<PhDoctorInfo> phDoctorInfos = new ArrayList<PhDoctorInfo>();

	/**
	 * Pages are 1-based. pageIndex is pre-incremented before each further request, so the second
	 * request asks for page 2, and stepped back when that request fails.
	 */
	private int pageSize = 15;
	private int pageIndex = 1;
	/**
	 * onScroll keeps this and totalCount current, and the idle-scroll check compares them to
	 * decide whether the last row is showing.
	 */
	private int lastVisibleIndex = 0;
	private int totalCount = 0;
	private String dept_id;
	private String fromGH;
	private String orderType;
	/**
	 * The "" default is overwritten in onCreate by getStringExtra, which may yield null; initData
	 * checks for both.
	 */
	private String isProDoc = "";

	private boolean isLoading = false;
	/**
	 * Set to false once a page returns fewer than pageSize rows. After that, reaching the bottom
	 * only shows a toast.
	 */
	private boolean haveMore = true;

	// 已加载的全部医生数据
	private List<PhDoctorInfo> all_phDoctorInfos = new ArrayList<PhDoctorInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorlist); // 医生列表
		dept_id = this.getIntent().getStringExtra("dept_id");
		fromGH = this.getIntent().getStringExtra("fromGH");
		orderType = getIntent().getStringExtra("orderType");
		isProDoc = getIntent().getStringExtra("isProDoc");
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparatorTwo();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setVisibility(View.GONE);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no row starts with that letter, so the list is left where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});
		initData();
	}

	/**
	 * 设置初始化数据
	 */
	private void initData() {
		// Any non-empty isProDoc switches the title; otherwise the value is only forwarded in
		// requests and to the search screen.
		if (isProDoc != null && !"".equals(isProDoc)) {
			top_title.setText("省市专家");
		}

		// The mere presence of fromGH, even as an empty string, selects the unpaged query and
		// turns off scroll paging.
		if (fromGH != null) {
			queryDoctor("");
		}else{
			queryDoctor("", pageSize, pageIndex);
		}

		/**
		 * 点击进入医生详情
		 */
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is looked up in all_phDoctorInfos, the list built up from every response
				// in arrival order.
				PhDoctorInfo phDoctorInfo = all_phDoctorInfos.get(position);
				Intent intent = new Intent(PhDoctorActivity.this,
						DoctorInfoActivity.class);
				// The picked doctor's ids and names go into static Config fields; the rest of the
				// details travel as Intent extras.
				Config.doctorId = phDoctorInfo.getId();
				Config.doctor_Id = phDoctorInfo.getDoctor_Id();
				Config.deptId = phDoctorInfo.getDoctor_Deptid();
				Config.deptName = phDoctorInfo.getDepName();
				Config.docName = phDoctorInfo.getDoctor_Name();
				Config.expertId = phDoctorInfo.getExpert_Id();

				intent.putExtra("hospId", phDoctorInfo.getHosp_Id());

				// The userId extra is added only when non-null, so the receiver sees it as missing
				// rather than as null.
				if (phDoctorInfo.getUserId() != null) {
					intent.putExtra("userId", phDoctorInfo.getUserId());
				}

				intent.putExtra("deptName", phDoctorInfo.getDepName());
				intent.putExtra("level", phDoctorInfo.getLevel());
				intent.putExtra("photo", phDoctorInfo.getPhoto());
				intent.putExtra("introduce", phDoctorInfo.getIntroduce());
				intent.putExtra("docDuties", phDoctorInfo.getJob_title());
				intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());

				intent.putExtra("serviceHospId",
						phDoctorInfo.getServiceHospId());
				intent.putExtra("serviceDeptId",
						phDoctorInfo.getServiceDeptId());
				intent.putExtra("serviceExpertId",
						phDoctorInfo.getServiceExpertId());
				intent.putExtra("orderType", orderType);

				PhDoctorActivity.this.startActivity(intent);
			}
		});

		sortListView.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				switch (scrollState) {

				case OnScrollListener.SCROLL_STATE_FLING:

					break;

				case OnScrollListener.SCROLL_STATE_IDLE:
					// A new page is fetched only when the last visible index equals the item count
					// minus one, no request is pending and fromGH is absent. For example, first
					// visible 10 plus 5 visible rows gives 14, which matches a count of 15.
					if (lastVisibleIndex == totalCount - 1 && !isLoading
							&& fromGH == null) {
						if (haveMore) {
							queryDoctor("", pageSize, ++pageIndex);
							// isLoading is cleared when the answer or its error arrives. Until
							// then, scrolling will not start another page.
							isLoading = true;
						} else {

							Toast.makeText(PhDoctorActivity.this, "没有更多数据了!",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;

				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;

				}

			}

			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				totalCount = totalItemCount;
				// Index of the bottom visible row: first visible row plus visible count minus one.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});

	}

	/**
	 * 获取医生信息网络接口
	 */
	private void queryDoctor(String docName) {
		// An empty hospital id shows a toast and sends nothing. A null id does not equal "", so it
		// passes this check.
		if ("".equals(Config.hosId)) {
			Toast.makeText(this, "医院id为空", Toast.LENGTH_LONG).show();
		} else {
			PhDoctorReq req = new PhDoctorReq();
			req.setHosID(Config.hosId);
			req.setDocName(docName);
			req.setIsProDoc(isProDoc);
			req.setVersion(DeviceHelper.getVersionName(this));
			// This unpaged query filters only by Config.deptId; the paged query falls back to the
			// Intent's dept_id when Config.deptId is empty.
			if (!"".equals(Config.deptId)) {
				req.setDept_Id(Config.deptId);
			}

			req.setYylx(orderType);
			// The date window runs from the start of the current date to the end of the day that
			// DataUtils.getNewDate returns for 14.
			req.setStartDate(DataUtils
					.getCurrentDate("yyyy-MM-dd 00:00:00"));
			req.setEndDate(DataUtils.getNewDate("yyyy-MM-dd", 14) + " 23:59:59");
			req.setOperType("5");
			GsonServlet<PhDoctorReq, PhDoctorRes> gServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(
					this);
			gServlet.request(req, PhDoctorRes.class);
			gServlet.setOnResponseEndListening(new OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {

				@Override
				public void onResponseEnd(PhDoctorReq commonReq,
						PhDoctorRes commonRes, boolean result, String errmsg,
						int responseCode) {
				}

				@Override
				public void onResponseEndSuccess(PhDoctorReq commonReq,
						PhDoctorRes commonRes, String errmsg, int responseCode) {
					if (commonRes != null) {

						List<PhDoctorInfo> doctorInfos = commonRes
								.getPhDoctorInfos();

						List<PhDoctorInfo> infos = new ArrayList<PhDoctorInfo>();
						for (PhDoctorInfo phDoctorInfo : doctorInfos) {
							// Doctors whose service count is the string "0" are dropped; null or
							// any other value is kept.
							if (!"0".equals(phDoctorInfo.getServiceNum())) {
								infos.add(phDoctorInfo);
							}
						}

						phDoctorInfos = infos;
						SourceDateList = filledData(phDoctorInfos);

						// 根据a-z进行排序源数据
						Collections.sort(SourceDateList, pinyinComparator);
						// Each unpaged response builds a fresh adapter over the newly sorted list.
						adapter = new SortAdapterTwo(PhDoctorActivity.this,
								SourceDateList);
						sortListView.setAdapter(adapter);
						all_phDoctorInfos.addAll(phDoctorInfos);

						if (all_phDoctorInfos.size() == 0) {
							ToastUtil.show(PhDoctorActivity.this,
									"该科室无专家门诊排班信息...");
						}
					}
				}

				@Override
				public void onResponseEndErr(PhDoctorReq commonReq,
						PhDoctorRes commonRes, String errmsg, int responseCode) {
				}

			});
		}
	}

	private void queryDoctor(String docName, int pageSize, int pageIndex) {
		if ("".equals(Config.hosId)) {
			Toast.makeText(this, "医院id为空", Toast.LENGTH_LONG).show();
		} else {
			PhDoctorReq req = new PhDoctorReq();
			req.setHosID(Config.hosId);
			req.setDocName(docName);
			req.setIsProDoc(isProDoc);
			// TextUtils.isEmpty treats null and "" alike here. If Config.deptId is either, a
			// non-empty dept_id from the Intent is used instead.
			if (!TextUtils.isEmpty(Config.deptId)) {
				req.setDept_Id(Config.deptId);
			} else {
				if (!"".equals(dept_id)) {
					req.setDept_Id(dept_id);
				}
			}
			req.setVersion(DeviceHelper.getVersionName(this));
			req.setPageSize(pageSize + "");
			req.setPageIndex(pageIndex + "");
			req.setStartDate(DataUtils
					.getCurrentDate("yyy-MM-dd 00:00:00"));
			req.setEndDate(DataUtils.getNewDate("yyyy-MM-dd", 14) + " 23:59:59");
			req.setOperType("5");
			GsonServlet<PhDoctorReq, PhDoctorRes> gServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(
					this);
			gServlet.request(req, PhDoctorRes.class);
			gServlet.setOnResponseEndListening(new OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {

				@Override
				public void onResponseEnd(PhDoctorReq commonReq,
						PhDoctorRes commonRes, boolean result, String errmsg,
						int responseCode) {
				}

				@Override
				public void onResponseEndSuccess(PhDoctorReq commonReq,
						PhDoctorRes commonRes, String errmsg, int responseCode) {
					if (commonRes != null) {

						isLoading = false;

						List<PhDoctorInfo> doctorInfos = commonRes
								.getPhDoctorInfos();

						// Only the fromGH path drops doctors with a "0" service count; paged
						// results are shown unfiltered.
						if (fromGH != null) {
							List<PhDoctorInfo> infos = new ArrayList<PhDoctorInfo>();
							for (PhDoctorInfo phDoctorInfo : doctorInfos) {
								if (!"0".equals(phDoctorInfo.getServiceNum())) {
									infos.add(phDoctorInfo);
								}
							}

							phDoctorInfos = infos;
						} else {
							phDoctorInfos = doctorInfos;
						}

						// The first page sorts its rows and creates the adapter. Later pages are
						// handed to adapter.updateData, and the list is put back at the last
						// visible row so it does not jump.
						if (adapter == null) {
							SourceDateList = filledData(phDoctorInfos);

							// 根据a-z进行排序源数据
							Collections.sort(SourceDateList, pinyinComparator);
							adapter = new SortAdapterTwo(PhDoctorActivity.this,
									SourceDateList);
							sortListView.setAdapter(adapter);
						} else {
							adapter.updateData(phDoctorInfos);
							sortListView.setSelection(lastVisibleIndex);
						}

						// With pageSize 15, a reply of 9 rows ends paging. A full page of 15 keeps
						// haveMore true, so one more request is made, which may return nothing and
						// then ends paging.
						if (phDoctorInfos.size() < pageSize) {
							haveMore = false;
						}

						all_phDoctorInfos.addAll(phDoctorInfos);
						if (all_phDoctorInfos.size() == 0) {
							ToastUtil.show(PhDoctorActivity.this,
									"该科室无专家门诊排班信息...");
						}
					}
				}

				@Override
				public void onResponseEndErr(PhDoctorReq commonReq,
						PhDoctorRes commonRes, String errmsg, int responseCode) {
					// The failed page is asked for again on the next scroll.
					isLoading = false;
					// The method's pageIndex parameter shadows the field, so the field is reached
					// through PhDoctorActivity.this to undo the earlier pre-increment.
					PhDoctorActivity.this.pageIndex--;
				}

			});
		}
	}

	/**
	 * 单击事件
	 * 
	 * @param v
	 */
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		case R.id.btn_searcher:
			Intent intent = new Intent(PhDoctorActivity.this,
					SearcherActivity.class);
			intent.putExtra("searcher_type", "doctor");
			intent.putExtra("isProDoc", isProDoc);
			intent.putExtra("fromGH", fromGH);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared department id so a list opened later does not inherit this screen's
		// department filter.
		Config.deptId = "";
		super.onDestroy();
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param persion
	 * @return
	 */
	private List<PhDoctorInfo> filledData(List<PhDoctorInfo> persion) {
		// Edits the given list in place, setting each doctor's sort letter, and returns that same
		// list. A pinyin starting with w gives "W", one starting with a non-letter gives "#", and
		// a null pinyin leaves the letter unchanged.
		for (int i = 0; i < persion.size(); i++) {

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(persion.get(i)
					.getDoctor_Name());
			if (pinyin != null) {
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					persion.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					persion.get(i).setSortLetters("#");
				}
			}

		}
		return persion;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<PhDoctorInfo> filterDateList = new ArrayList<PhDoctorInfo>();

		// An empty filter reuses SourceDateList itself, so the sort below reorders that list in
		// place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (PhDoctorInfo sortModel : SourceDateList) {
				String name = sortModel.getDoctor_Name();
				// A doctor matches if the name contains the filter text or the name's pinyin
				// starts with it; both checks are case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

}
