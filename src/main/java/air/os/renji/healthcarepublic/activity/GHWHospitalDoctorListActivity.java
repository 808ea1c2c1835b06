/*
 * Lists the doctors of one department and opens a doctor's detail screen when a row is tapped. The
 * department id, department name and orderType come from the launching intent, and the hospital id
 * comes from Config.hosId. On a successful response, doctors whose service number is "0" are
 * dropped, each remaining doctor gets a sort letter from the pinyin of its name, and the list is
 * sorted and given to a SortAdapterTwo. After the first successful response, typing in the filter
 * box narrows the rows with filterData. Tapping a row writes the doctor's ids into Config statics
 * and passes the other fields as intent extras.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.request.MobileQueryDoctorReq;
import air.os.renji.healthcarepublic.response.PhDoctorRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.mimc.zimu.listview.CharacterParser;
import com.selmeria.mimc.zimu.listview.ClearEditText;
import com.selmeria.mimc.zimu.listview.PinyinComparatorTwo;
import com.selmeria.mimc.zimu.listview.SideBar;
import com.selmeria.mimc.zimu.listview.SortAdapterTwo;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class GHWHospitalDoctorListActivity  extends FinalActivity {

	@ViewInject(id=R.id.country_lvcountry)
	ListView sortListView;
	@ViewInject(id=R.id.et_seacher)
	EditText et_seacher;
	@ViewInject(id=R.id.top_title)
	TextView top_title; 
	
	/**
	 * 搜索
	 */
	@ViewInject(click="afinalClick",id=R.id.btn_searcher)
	Button btn_searcher;
	/**
	 * Read from the launching intent in onCreate; dept_id and dept_name go into the query, and
	 * orderType also goes to the request's yylx field and to the detail screen.
	 */
	private String dept_id;
	private String dept_name;
	private String orderType;
	/**
	 * 返回
	 */
	@ViewInject(click="afinalClick",id=R.id.btn_back)
	Button btn_back;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapterTwo adapter;
	private ClearEditText mClearEditText;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private List<PhDoctorInfo> persion;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */

	private PinyinComparatorTwo pinyinComparator;

	private String isProDoc ="";// 专家列表标记，值：空，表示普通列表，值：非空 ，表示专家列表
	private String fromGH;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorlist);
		dept_id = getIntent().getStringExtra("dept_id");
		dept_name = getIntent().getStringExtra("dept_name");
		orderType = getIntent().getStringExtra("orderType");
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparatorTwo();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		// Hidden here and again on an empty response; no line in this class makes it visible.
		sideBar.setVisibility(View.GONE);// 隐藏。
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});
		/** 进行初始化操作 **/
		initData();
		
	}

	//连接网络获取医生列表数据
	private void initData() {
		//接收普通医生列表还是专家列表标志，（空,非空）
		if (isProDoc != null && !"".equals(isProDoc)) {
			// isProDoc is initialised to "" and never reassigned in this class, so the title
			// change never happens.
			top_title.setText("省市专家");
		}
		//查询默认列表
		queryDoctor("");
		
		// The listener is attached before the response arrives; the adapter it reads is the one
		// built by the latest successful response.
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//子项点击事件，跳转到医生详情界面
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 跳到医生详情界面
				// The row shown, also when the list is filtered.
				PhDoctorInfo phDoctorInfo = (PhDoctorInfo) adapter.getItem(position);
				// The Config fields are process-wide statics, so these values stay set after this
				// screen closes; only deptId is cleared, in onDestroy.
				Intent intent = new Intent(GHWHospitalDoctorListActivity.this,DoctorInfoActivity.class);
				
				// 医生排班id，点击医生排班时传递给医生详情
				Config.doctorId = phDoctorInfo.getId();
				// 科室名
				Config.deptName = phDoctorInfo.getDepName();
				// 医生姓名
				Config.docName = phDoctorInfo.getDoctor_Name();
				// 专家id
				Config.expertId = phDoctorInfo.getExpert_Id();
				// 医生编号
				Config.doctor_Id = phDoctorInfo.getDoctor_Id();
				// 科室id
				Config.deptId = phDoctorInfo.getDoctor_Deptid();
				
				// 医院id
				intent.putExtra("hospId", phDoctorInfo.getHosp_Id());
				// 科室id
				intent.putExtra("deptId", phDoctorInfo.getDoctor_Deptid());
				// userId
				if(phDoctorInfo.getUserId() != null) {
					// The userId extra is added only when present, so the next screen sees it as
					// absent rather than null.
					intent.putExtra("userId", phDoctorInfo.getUserId());
				}
				// 科室名
				intent.putExtra("deptName", phDoctorInfo.getDepName());
				// 医生职称
				intent.putExtra("level", phDoctorInfo.getLevel());
				// 医生头像
				intent.putExtra("photo", phDoctorInfo.getPhoto());
				// 医生简介
				intent.putExtra("introduce", phDoctorInfo.getIntroduce());
				// 医生职务
				intent.putExtra("docDuties", phDoctorInfo.getJob_title());
				// 医生擅长
				intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());
				//需传递serviceHospId、serviceDeptId、serviceExpertId这个3个参数到预约界面
				intent.putExtra("serviceHospId", phDoctorInfo.getServiceHospId());
				intent.putExtra("serviceDeptId", phDoctorInfo.getServiceDeptId());
				intent.putExtra("serviceExpertId", phDoctorInfo.getServiceExpertId());
				// Forwards the orderType this screen itself received, not a value from the doctor
				// row.
				intent.putExtra("orderType", orderType);
				startActivity(intent);
			}
		});
	}

	/**
	 * phDoctorInfos holds the doctors kept by the last response; SourceDateList is that same list
	 * object once filledData and the sort run, because filledData returns its argument.
	 */
	private List<PhDoctorInfo> phDoctorInfos = new ArrayList<PhDoctorInfo>();
	/**
	 * Each successful response appends its kept doctors and nothing clears the list, so it grows
	 * if queryDoctor runs again.
	 */
	private List<PhDoctorInfo> all_phDoctorInfos = new ArrayList<PhDoctorInfo>();
	private List<PhDoctorInfo> SourceDateList;

	/**
	 * 获取医生的信息
	 * @param docName 
	 */
	private void queryDoctor(String docName) {
		// With an empty hospital id only a toast is shown and no request is built; a null hospital
		// id falls through to the request because "".equals(null) is false.
		if("".equals(Config.hosId)){
			Toast.makeText(this, "医院id为空", Toast.LENGTH_LONG).show();
		}else{
			MobileQueryDoctorReq req = new MobileQueryDoctorReq();
			// The query window runs from the start of today to the end of the fourteenth day
			// ahead. For example, with getNewDate adding 14 days, the 1st gives 00:00:00 on the
			// 1st through 23:59:59 on the 15th.
			req.setStartDate(DataUtils.getCurrentDate1()+" 00:00:00");
			req.setEndDate(DataUtils.getNewDate("yyyy-MM-dd",14)+" 23:59:59");
			req.setDeptCode(dept_id);
			req.setDeptName(dept_name);
			req.setHospId(Config.hosId);
			req.setYylx(orderType);
			req.setOperType("392");
				
			GsonServlet<MobileQueryDoctorReq,PhDoctorRes> gsServlet = 
					new GsonServlet<MobileQueryDoctorReq, PhDoctorRes>(this);
			// The listener is registered after request is called on the same servlet object.
			gsServlet.request(req, PhDoctorRes.class);
			gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileQueryDoctorReq,PhDoctorRes>() {

				@Override
				public void onResponseEnd(MobileQueryDoctorReq commonReq,
						PhDoctorRes commonRes, boolean result, String errmsg,
						int responseCode) {
					
				}

				@Override
				public void onResponseEndSuccess(MobileQueryDoctorReq commonReq,
						PhDoctorRes commonRes, String errmsg, int responseCode) {
					// A null list shows "查无数据", hides the side bar and leaves the current rows as
					// they are.
					if(commonRes.getPhDoctorInfos()==null){
						//如果该科室无号源信息则弹出下列文字，
						ToastUtil.show(GHWHospitalDoctorListActivity.this, "查无数据");
						sideBar.setVisibility(View.GONE);// 隐藏。
						return;
					}
					// An empty, non-null list skips everything below without a toast.
					if (commonRes != null
							&& commonRes.getPhDoctorInfos().size() > 0) {

						List<PhDoctorInfo> doctorInfos = commonRes
								.getPhDoctorInfos();
						List<PhDoctorInfo> infos = new ArrayList<PhDoctorInfo>();
						for (PhDoctorInfo phDoctorInfo : doctorInfos) {
							// Keeps a doctor unless its service number is exactly "0"; for example
							// "0" is dropped while "3" or null is kept.
							if(!"0".equals(phDoctorInfo.getServiceNum())){
								infos.add(phDoctorInfo);
							}
						}
						phDoctorInfos=infos;
						// 集合数据
						SourceDateList = filledData(phDoctorInfos);

						// 根据a-z进行排序源数据
						Collections.sort(SourceDateList, pinyinComparator);
						// A new adapter is created on each successful response, and the side-bar
						// listener and row clicks then use it.
						adapter = new SortAdapterTwo(GHWHospitalDoctorListActivity.this,
								SourceDateList);
						sortListView.setAdapter(adapter);

						mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

						//搜索框
						mClearEditText.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(
											CharSequence s, int start,
											int before, int count) {
										// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
										filterData(s.toString());
									}

									@Override
									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {

									}

									@Override
									public void afterTextChanged(Editable s) {
										
									}
								});
						all_phDoctorInfos.addAll(phDoctorInfos);
						// Zero here means every doctor so far had service number "0"; for example
						// three doctors all with "0" give an empty infos list and this toast.
						if(all_phDoctorInfos.size()==0){
							ToastUtil.show(GHWHospitalDoctorListActivity.this, "该科室无专家门诊排班信息...");
						}
				}
				}

				@Override
				public void onResponseEndErr(MobileQueryDoctorReq commonReq,
						PhDoctorRes commonRes, String errmsg, int responseCode) {
					
				}
			});
		}
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_searcher:
			Intent intent = new Intent(this,SearcherActivity.class);
			intent.putExtra("searcher_type", "doctor");
			intent.putExtra("isProDoc", isProDoc);
			intent.putExtra("fromGH", fromGH);
			startActivity(intent);
			break;
		}

	}
	@Override
	protected void onDestroy() {
		// Clears the department id that a row click wrote into Config.
		Config.deptId="";
		super.onDestroy();
		
	}
	/**
	 * 为ListView填充数据
	 * 
	 * @param persion
	 * @return
	 */
	private List<PhDoctorInfo> filledData(List<PhDoctorInfo> persion) {

		// Sets sort letters on the given doctors in place and returns the same list; a doctor
		// whose pinyin is null keeps whatever sort letter it already had.
		for (int i = 0; i < persion.size(); i++) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(persion.get(i).getDoctor_Name());
			if(pinyin != null){
				// Takes the first pinyin character in upper case; a pinyin of "wang" gives "W",
				// while a leading digit such as "3" fails the A–Z test and becomes "#".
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
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// An empty filter reuses SourceDateList itself, so the sort below reorders that list in
		// place.
		List<PhDoctorInfo> filterDateList = new ArrayList<PhDoctorInfo>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (PhDoctorInfo sortModel : SourceDateList) {
				String name = sortModel.getDoctor_Name();
				// A row matches when its name contains the text or its pinyin starts with it; both
				// tests are case-sensitive, so "li" matches a pinyin of "liu" but "Li" does not.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser
								.getSelling(name)
								.startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Replaces the rows the adapter shows, which is why the row click reads through
		// adapter.getItem.
		adapter.updateListView(filterDateList);
	}
}
