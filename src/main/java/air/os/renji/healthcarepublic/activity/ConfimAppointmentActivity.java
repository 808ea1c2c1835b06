/*
 * Shows the booking confirmation screen for a doctor's appointment and submits the booking.
 * onCreate fills the patient fields from the signed-in user held in the static Config. It then
 * asks the server for the doctor's bookable time slots and card-entry groups, and the reply fills
 * the slot picker and reveals card panels through mHandler. A broadcast from the patient list
 * screen can replace the displayed patient. registOrder reads the displayed text fields back into
 * the order request, so whatever is on screen is what gets sent. In the background, the user's own
 * contact entry is looked up, and added if absent, to obtain contactId.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.GroupWidgetInfo;
import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;
import air.os.renji.healthcarepublic.entity.PhUser;
import air.os.renji.healthcarepublic.entity.ShiftcaseGroup;
import air.os.renji.healthcarepublic.entity.ShiftcaseTime;
import air.os.renji.healthcarepublic.entity.UserCard;
import air.os.renji.healthcarepublic.entity.WidgetRegValue;
import air.os.renji.healthcarepublic.request.DoctorServiceInfoReq;
import air.os.renji.healthcarepublic.request.MobilePhCommonContactInfoReq;
import air.os.renji.healthcarepublic.request.OrderReq;
import air.os.renji.healthcarepublic.response.DoctorServiceInfoRes;
import air.os.renji.healthcarepublic.response.OrderRes;
import air.os.renji.healthcarepublic.response.PhCommonContactInfoRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.IDCardUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 确认预约信息界面
 *
 */
public class ConfimAppointmentActivity extends FinalActivity {

	@ViewInject(id = R.id.tv_user_name)
	TextView tv_user_name;

	@ViewInject(id = R.id.tv_user_sex)
	TextView tv_user_sex;

	@ViewInject(id = R.id.tv_user_idcard)
	TextView tv_user_idcard;

	@ViewInject(id = R.id.tv_shimin_card)
	TextView tv_shimin_card;

	@ViewInject(id = R.id.tv_user_phone)
	TextView tv_user_phone;

	/**
	 * The click attribute sends taps on this view to afinalClick, which dispatches by view id; the
	 * other fields that declare click work the same way.
	 */
	@ViewInject(id = R.id.tv_visit_date, click = "afinalClick")
	TextView tv_visit_date;

	@ViewInject(id = R.id.tv_fuzhenlist, click = "afinalClick")
	TextView tv_fuzhenlist;

	@ViewInject(id = R.id.tv_department_name)
	TextView tv_department_name;

	@ViewInject(id = R.id.tv_hospital_name)
	TextView tv_hospital_name;

	@ViewInject(id = R.id.tv_visit_time, click = "afinalClick")
	TextView tv_visit_time;

	/**
	 * Its listener is set in initData. queryDoctorDetail turns clicking off and greys the button
	 * when the server returns no slots.
	 */
	@ViewInject(id = R.id.bt_submit)
	Button bt_submit;

	/**
	 * Made visible by handler message 6 when the doctor query returns a group of type "0" with at
	 * least one widget.
	 */
	@ViewInject(id = R.id.ll_yygh_cz)
	LinearLayout ll_yygh_cz;

	@ViewInject(id = R.id.ll_yygh_cz_title)
	TextView ll_yygh_cz_title;

	@ViewInject(id = R.id.ll_yygh_cz_card_no_title)
	TextView ll_yygh_cz_card_no_title;

	@ViewInject(id = R.id.ll_yygh_cz_card_no)
	EditText ll_yygh_cz_card_no;

	@ViewInject(id = R.id.ll_yygh_cz_card_type_title)
	TextView ll_yygh_cz_card_type_title;

	@ViewInject(id = R.id.ll_yygh_cz_card_type, click = "afinalClick")
	TextView ll_yygh_cz_card_type;

	/**
	 * Made visible by handler message 5 when the doctor query returns a group of type "1" with at
	 * least one widget.
	 */
	@ViewInject(id = R.id.ll_yygh_fz)
	LinearLayout ll_yygh_fz;

	@ViewInject(id = R.id.ll_yygh_fz_title)
	TextView ll_yygh_fz_title;

	@ViewInject(id = R.id.ll_yygh_fz_card_no_title)
	TextView ll_yygh_fz_card_no_title;

	@ViewInject(id = R.id.ll_yygh_fz_card_no)
	EditText ll_yygh_fz_card_no;

	@ViewInject(id = R.id.ll_yygh_fz_card_type_title)
	TextView ll_yygh_fz_card_type_title;

	@ViewInject(id = R.id.ll_yygh_fz_card_type, click = "afinalClick")
	TextView ll_yygh_fz_card_type;

	@ViewInject(id = R.id.btn_selectcity, click = "afinalClick")
	Button btn_selectcity;

	@ViewInject(id = R.id.tv_common_contact, click = "afinalClick")
	TextView tv_common_contact;

	// 医院id
	private String serviceHospId;
	// 科室id
	private String serviceDeptId;
	// 医生id
	private String serviceExpertId;
	/**
	 * Card type labels offered in the first-visit and follow-up type dialogs. They stay empty
	 * until the doctor query fills them, and each dialog opens only when its array is non-empty.
	 */
	private String[] yy_cz_card_type = {};
	private String[] yy_fz_card_type = {};
	/**
	 * Maps each card type label to its server value. Keys are the labels, so a repeated label
	 * keeps only the last value.
	 */
	private Map<String, String> yy_card_cz_type_map;
	private Map<String, String> yy_card_fz_type_map;
	private String[] daySectionNames = { "上午", "下午", "晚间" };
	private String duty_date;
	private String deptl2;
	private String daySection;
	/**
	 * Read from the launching intent and sent both in the slot query and in the order.
	 */
	private String scid;

	/**
	 * Parallel to sort_id_list: index i holds the slot label shown to the user, and
	 * sort_id_list[i] holds that slot's sort ID.
	 */
	private String[] yuyue_time = {};

	private String[] sort_id_list = {};
	/**
	 * Sort ID sent with the order. The doctor query sets it to the first slot, and picking a slot
	 * replaces it; it stays "" when no slots come back.
	 */
	private String sort_id = "";
	// 初诊/复诊类别
	private String[] fuzhenlist = { "初诊", "复诊" };

	/**
	 * Index chosen in the visit-type dialog, 0 for the first entry of fuzhenlist and 1 for the
	 * second. It is sent as the order's return flag.
	 */
	private int ifFuzhen = 0;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadCast skinBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_appointment);

		// 接收scid
		scid = getIntent().getStringExtra("scid");

		// The maps must exist before queryDoctorDetail runs, because its response callback puts
		// card types into them.
		yy_card_cz_type_map = new HashMap<String, String>();
		yy_card_fz_type_map = new HashMap<String, String>();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("from_commomly");
		skinBroadCast = new BroadCast();
		this.registerReceiver(skinBroadCast, intentFilter);

		// initData reads the intent extras and fills the fields before the slot query starts.
		initData();
		queryDoctorDetail();
	}

	private void initData() {
		// 初始化用户信息
		if (Config.phUsers != null) {
			// Starts the asynchronous lookup that sets contactId. It runs only when a user is
			// present, since the request reads Config.phUsers.getId().
			queryContactData();
			
			PhUser phUser = Config.phUsers;
			tv_user_name.setText(phUser.getName());
			// A stored sex code is mapped to its display text. A code matching neither Config.man
			// nor Config.woman leaves the field blank. With no code at all, the sex is taken from
			// the ID card number.
			if (phUser.getSex() != null) {
				if (phUser.getSex().equals(Config.man)) {
					tv_user_sex.setText("男");
				} else if (phUser.getSex().equals(Config.woman)) {
					tv_user_sex.setText("女");
				}
			} else {
				String sex = IDCardUtil.getSexByIdCard(phUser.getId_Card());
				tv_user_sex.setText(sex);
			}
			// The card number shown is the first card's number, and it stays null when the user
			// has no cards.
			List<UserCard> phUserCard = phUser.getPhUserCard();
			if (phUserCard != null) {
				if (phUserCard.size() > 0) {
					cardNum = phUserCard.get(0).getCard_Num();
				}
			}
			if (cardNum == null) {
				tv_shimin_card.setText("");
			} else {
				tv_shimin_card.setText(cardNum);
			}
			tv_user_phone.setText(phUser.getUser_Account());
			tv_user_idcard.setText(phUser.getId_Card());
		}

		// 初始化医院信息
		tv_hospital_name.setText(Config.hosName);

		// 初始化科室信息
		tv_department_name.setText(Config.deptName);

		// 获取重新传递医院、科室、医生的id
		duty_date = getIntent().getStringExtra("duty_date");
		deptl2 = getIntent().getStringExtra("deptl2");
		daySection = getIntent().getStringExtra("daySection");
		serviceDeptId = getIntent().getStringExtra("serviceDeptId");
		serviceHospId = getIntent().getStringExtra("serviceHospId");
		serviceExpertId = getIntent().getStringExtra("serviceExpertId");
		// The visit date is duty_date passed through DataUtils.getDateStr with an input and an
		// output pattern, followed by a space and daySection.
		tv_visit_date.setText(DataUtils
				.getDateStr(duty_date, "yyyy-MM-dd HH:ss", "yyyy-MM-dd") + " "
				+ daySection);

		// 确认提交
		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				registOrder();
			}
		});
	}
	
	/** 查询常用联系人,本人不在其中时添加 **/
	public void queryContactData() {
		// Lists the user's common contacts and looks for the one whose ID number equals the user's
		// ID card. That contact's id becomes contactId, which registOrder later sends as the
		// order's user id.
		MobilePhCommonContactInfoReq commonReq = new MobilePhCommonContactInfoReq();
		PhCommonContactInfo phCommonContactInfo = new PhCommonContactInfo();
		// 用户id
		phCommonContactInfo.setUserId(Config.phUsers.getId());
		// 设置phCommonContactInfo
		commonReq.setPhCommonContactInfo(phCommonContactInfo);
		// 操作码
		commonReq.setOperType("318");
		GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>(
				this);
		// 发送请求
		gsServlet.request(commonReq, PhCommonContactInfoRes.class);
		gsServlet
				.setOnResponseEndListening(
						new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>() {

							@Override
							public void onResponseEnd(
									MobilePhCommonContactInfoReq req,
									PhCommonContactInfoRes res, boolean isSucc,
									String errorMsg, int returnCode) {

							}

							@Override
							public void onResponseEndSuccess(
									MobilePhCommonContactInfoReq req,
									PhCommonContactInfoRes res, String message,
									int responseCode) {
								if (res != null) {
									List<PhCommonContactInfo> phCommonContactInfoList = res
											.getPhCommonContactInfoList();
									// The comparison calls equals on each contact's ZjNumber. The
									// loop stops at the first match.
									for (PhCommonContactInfo phCommonContactInfo : phCommonContactInfoList) {
										if (phCommonContactInfo
												.getZjNumber()
												.equals(Config.phUsers
														.getId_Card())) {
											contactId = phCommonContactInfo
													.getId();
											break;
										}
									}
									// When nothing matched, addContact builds the user's own
									// entry. queryAddData then posts it and, on success, calls
									// this method again so the second pass can find the new entry
									// and set contactId.
									if (contactId == null
											|| contactId.equals("")) {
										// 保存到数据库
										addContact();
									}
								}
							}

							@Override
							public void onResponseEndErr(
									MobilePhCommonContactInfoReq req,
									PhCommonContactInfoRes res, String message,
									int responseCode) {

							}
						});
	}
	
	/** 添加常用联系人 **/
	protected void addContact() {
		// Copies the signed-in user's profile into a new contact entry. The ID card number goes in
		// ZjNumber, which is the value queryContactData matches on.
		PhCommonContactInfo entity = new PhCommonContactInfo();
		entity.setUserId(Config.phUsers.getId());
		entity.setContactName(Config.phUsers.getName());
		// A sex code other than Config.man or Config.woman, including null, is saved as "0".
		if(Config.man.equals(Config.phUsers.getSex())){
			entity.setContactSex(Config.man);
		}else if(Config.woman.equals(Config.phUsers.getSex())){
			entity.setContactSex(Config.woman);
		}else{
			entity.setContactSex("0");
		}
		entity.setContactPhone(Config.phUsers.getUser_Account());
		entity.setContactBrithday(Config.phUsers.getBirthday());
		entity.setPhUserCard(Config.phUsers.getPhUserCard());
		// 0-就诊卡 1-身份证
		entity.setZjType("1");
		entity.setMedicalCardnum("");
		entity.setIsVisit("1");
		// 证件信息默认身份证
		entity.setZjNumber(Config.phUsers.getId_Card());
		entity.setContactPersonName(Config.phUsers.getContact_person_name());
		entity.setContactPersonPhone(Config.phUsers.getContact_person_phone());
		entity.setContactAdd(Config.phUsers.getUser_add());
		entity.setCreater(Config.phUsers.getName());
		entity.setCreateTime(new Date(System.currentTimeMillis()));
		// 发送保存数据请求
		queryAddData(entity);
	}
	
	/** 发送添加常用联系人数据请求 **/
	protected void queryAddData(PhCommonContactInfo entity) {
		// 创建请求对象
		MobilePhCommonContactInfoReq commonReq = new MobilePhCommonContactInfoReq();
		// 设置phCommonContactInfo
		commonReq.setPhCommonContactInfo(entity);
		// 操作码
		commonReq.setOperType("315");
		GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
				this);
		// 发送请求
		gsServlet.request(commonReq, CommonRes.class);
		gsServlet.setShowDialog(false);
		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {

					@Override
					public void onResponseEnd(MobilePhCommonContactInfoReq req,
							CommonRes res, boolean isSucc, String errorMsg,
							int returnCode) {

					}

					@Override
					public void onResponseEndSuccess(
							MobilePhCommonContactInfoReq req, CommonRes res,
							String message, int responseCode) {
						// Re-runs the lookup so that contactId is picked up from the entry that
						// was just created.
						if(res != null){
							queryContactData();
						}
					}

					@Override
					public void onResponseEndErr(
							MobilePhCommonContactInfoReq req, CommonRes res,
							String message, int responseCode) {

					}
				});
	}

	/**
	 * 通用点击事件
	 *
	 */
	public void afinalClick(View v) {

		// Each case opens a picker dialog or navigates. The picker cases do nothing while their
		// option arrays are still empty.
		switch (v.getId()) {
		case R.id.tv_visit_time:
			if (yuyue_time != null && yuyue_time.length > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择预约时间...");
				builder.setItems(yuyue_time,

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The same index reads both parallel arrays, so the shown time and the
						// sort ID stay in step. For example, with three slots, picking the third
						// sets sort_id to sort_id_list[2].
						String time = yuyue_time[which];
						sort_id = sort_id_list[which];
						tv_visit_time.setText(time);
					}
				});
				AlertDialog createDialog = builder.create();
				createDialog.show();
			}

			break;
		case R.id.btn_selectcity:
			// Closes this screen and returns to the one that launched it.
			finish();
			break;
		case R.id.tv_common_contact:
			// 常用就诊人列表
			Intent addcontact = new Intent(this,
					CommonlyPatientListActivity.class);
			// The chosen patient does not come back as an activity result. It comes back through
			// the "from_commomly" broadcast handled by BroadCast.
			addcontact.putExtra("appointment", "appointment");
			startActivity(addcontact);
			break;
		case R.id.tv_fuzhenlist:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择类别");
			builder.setItems(fuzhenlist,

			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String visitType = fuzhenlist[which];
					// Stores the list position, so "初诊" gives 0 and "复诊" gives 1. registOrder
					// sends this number and also compares the displayed text with "复诊".
					ifFuzhen = which;
					tv_fuzhenlist.setText(visitType);
				}
			});
			AlertDialog createDialog = builder.create();
			createDialog.show();
			break;
		case R.id.ll_yygh_cz_card_type:
			// The options come from the first-visit group's cardType widget. Only the label is
			// shown; its server value is in yy_card_cz_type_map.
			if (yy_cz_card_type != null && yy_cz_card_type.length > 0) {
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				builder2.setTitle("请选择卡类型");
				builder2.setItems(yy_cz_card_type,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String yycardtype = yy_cz_card_type[which];
								ll_yygh_cz_card_type.setText(yycardtype);
							}
						});
				AlertDialog createDialog2 = builder2.create();
				createDialog2.show();
			}
			break;
		case R.id.ll_yygh_fz_card_type:
			if (yy_fz_card_type != null && yy_fz_card_type.length > 0) {
				AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
				builder3.setTitle("请选择卡类型");
				builder3.setItems(yy_fz_card_type,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String yycardtype = yy_fz_card_type[which];
								ll_yygh_fz_card_type.setText(yycardtype);
							}
						});
				AlertDialog createDialog2 = builder3.create();
				createDialog2.show();
			}
			break;
		}

	}

	/**
	 * Created in a field initializer while the activity is built, so it runs on the main thread's
	 * looper and handles messages in the order they were sent. Message 2 toasts a String, 3
	 * finishes the activity, 4 sets text on a view, and 5 and 6 show the follow-up and first-visit
	 * panels.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 2:
				String the_message = (String) msg.obj;
				Toast.makeText(getApplicationContext(), the_message,
						Toast.LENGTH_LONG).show();
				break;

			case 3:
				ConfimAppointmentActivity.this.finish();
				break;

			case 4: {
				// 修改TextView值
				Object[] object = (Object[]) msg.obj;
				TextView textview = (TextView) object[0];
				String text = (String) object[1];
				if (textview != null) {
					textview.setText(text);
				}

				break;
			}
			case 5:
				// 显示复诊就诊卡相关信息
				ll_yygh_fz.setVisibility(View.VISIBLE);

				break;
			case 6:
				// 显示初诊就诊卡相关信息
				ll_yygh_cz.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 询医生的加号信息
	 */
	private void queryDoctorDetail() {
		// Asks for the doctor's slots on the shift dates between the offsets 1 and 7 given to
		// DataUtils.getNewDate. The reply drives the slot picker, the submit button state and the
		// card panels.
		DoctorServiceInfoReq doctorReq = new DoctorServiceInfoReq();
		doctorReq.setScid(scid);
		doctorReq.setExperId(Config.doctorId);
		doctorReq.setHosId(Config.hosId);
		doctorReq.setHdeptId(Config.deptId);
		doctorReq.setStartShiftDate(DataUtils.getNewDate("yyyy-MM-dd", 1));
		doctorReq.setEndShiftDate(DataUtils.getNewDate("yyyy-MM-dd", 7));
		// 操作码
		doctorReq.setOperType("347");
		GsonServlet<DoctorServiceInfoReq, DoctorServiceInfoRes> gsServlet = new GsonServlet<DoctorServiceInfoReq, DoctorServiceInfoRes>(
				ConfimAppointmentActivity.this);
		// 发送请求
		gsServlet.request(doctorReq, DoctorServiceInfoRes.class);
		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<DoctorServiceInfoReq, DoctorServiceInfoRes>() {

					@Override
					public void onResponseEnd(DoctorServiceInfoReq req,
							DoctorServiceInfoRes res, boolean isSucc,
							String errorMsg, int returnCode) {

					}

					@Override
					public void onResponseEndSuccess(DoctorServiceInfoReq req,
							DoctorServiceInfoRes res, String resMessage,
							int responseCode) {
						// With a null reply the method returns early, and the views keep their
						// layout defaults.
						if (res == null)
							return;
						List<ShiftcaseTime> times = res.getTimes();
						// The first slot is preselected in both the label and sort_id. Both arrays
						// are rebuilt at the reply's size, so a reply with 2 slots gives arrays of
						// length 2.
						if (times != null && times.size() > 0) {
							bt_submit.setClickable(true);
							tv_visit_time.setText(res.getTimes().get(0)
									.getTime());
							sort_id = res.getTimes().get(0).getSortID();
							yuyue_time = new String[times.size()];
							sort_id_list = new String[times.size()];
							for (int i = 0; i < times.size(); i++) {
								yuyue_time[i] = times.get(i).getTime();
								sort_id_list[i] = times.get(i).getSortID();
							}
						} else {
							// With no slots, submitting is disabled, and the time field shows the
							// no-source text instead of a time.
							tv_visit_time.setText("暂无号源");
							bt_submit
									.setBackgroundResource(R.drawable.assess_btton_noclick_bg);
							bt_submit.setClickable(false);
						}

						// Each group is handled by its type. Type "1" fills the follow-up panel
						// and type "0" fills the first-visit panel, and other types are ignored. A
						// group with no widgets leaves its panel untouched.
						List<ShiftcaseGroup> groups = res.getGroups();
						if (groups != null && groups.size() > 0) {
							for (ShiftcaseGroup shiftcaseGroup : groups) {

								String groupType = shiftcaseGroup
										.getGroupType();
								String groupComment = shiftcaseGroup
										.getGroupComment();
								// 复诊
								if (groupType.equals("1")) {
									// The panel is shown first, and then its title gets the group
									// comment. These go through mHandler and are queued in that
									// order.
									if (shiftcaseGroup.getWidgetInfos() != null
											&& shiftcaseGroup.getWidgetInfos()
													.size() > 0) {
										// 显示复诊就诊卡相关信息
										mHandler.sendEmptyMessage(5);
										// 挂号信息标题
										Message message1 = mHandler
												.obtainMessage();
										message1.what = 4;
										Object[] object = new Object[2];
										object[0] = ll_yygh_fz_title;
										object[1] = groupComment;
										message1.obj = object;
										mHandler.sendMessage(message1);

										List<GroupWidgetInfo> widgetInfos = shiftcaseGroup
												.getWidgetInfos();
										// A cardValue widget names the card number field, and a
										// cardType widget names the type field and supplies its
										// options.
										for (GroupWidgetInfo groupWidgetInfo : widgetInfos) {
											// 就诊卡号
											if ("cardValue"
													.equals(groupWidgetInfo
															.getWidgetId())) {
												Message message = mHandler
														.obtainMessage();
												message.what = 4;
												Object[] object2 = new Object[2];
												object2[0] = ll_yygh_fz_card_no_title;
												object2[1] = groupWidgetInfo
														.getWidgetName();
												message.obj = object2;
												mHandler.sendMessage(message);
											}
											// 就诊卡类型
											if ("cardType"
													.equals(groupWidgetInfo
															.getWidgetId())) {
												Message message = mHandler
														.obtainMessage();
												message.what = 4;
												Object[] object2 = new Object[2];
												object2[0] = ll_yygh_fz_card_type_title;
												object2[1] = groupWidgetInfo
														.getWidgetName();
												message.obj = object2;
												mHandler.sendMessage(message);

												List<WidgetRegValue> widgetRegValues = groupWidgetInfo
														.getValues();
												// The label array is replaced for each cardType
												// widget, while the map only accumulates. A second
												// cardType widget therefore replaces the labels but
												// keeps the earlier map entries.
												yy_fz_card_type = new String[widgetRegValues
														.size()];
												for (int i = 0; i < widgetRegValues
														.size(); i++) {
													yy_card_fz_type_map.put(
															widgetRegValues
																	.get(i)
																	.getWidgetCommon(),
															widgetRegValues
																	.get(i)
																	.getWidgetValue());
													yy_fz_card_type[i] = widgetRegValues
															.get(i)
															.getWidgetCommon();

												}

											}

										}

									}
								}
								// 初诊
								if (groupType.equals("0")) {
									// Does the same as the follow-up branch but targets the
									// first-visit views and fields.
									if (shiftcaseGroup.getWidgetInfos() != null
											&& shiftcaseGroup.getWidgetInfos()
													.size() > 0) {
										// 显示初诊就诊卡相关信息
										mHandler.sendEmptyMessage(6);
										// 挂号信息标题
										Message message1 = mHandler
												.obtainMessage();
										message1.what = 4;
										Object[] object = new Object[2];
										object[0] = ll_yygh_cz_title;
										object[1] = groupComment;
										message1.obj = object;
										mHandler.sendMessage(message1);

										List<GroupWidgetInfo> widgetInfos = shiftcaseGroup
												.getWidgetInfos();
										for (GroupWidgetInfo groupWidgetInfo : widgetInfos) {
											// 就诊卡号
											if ("cardValue"
													.equals(groupWidgetInfo
															.getWidgetId())) {
												Message message = mHandler
														.obtainMessage();
												message.what = 4;
												Object[] object2 = new Object[2];
												object2[0] = ll_yygh_cz_card_no_title;
												object2[1] = groupWidgetInfo
														.getWidgetName();
												message.obj = object2;
												mHandler.sendMessage(message);
											}
											// 就诊卡类型
											if ("cardType"
													.equals(groupWidgetInfo
															.getWidgetId())) {
												Message message = mHandler
														.obtainMessage();
												message.what = 4;
												Object[] object2 = new Object[2];
												object2[0] = ll_yygh_cz_card_type_title;
												object2[1] = groupWidgetInfo
														.getWidgetName();
												message.obj = object2;
												mHandler.sendMessage(message);

												List<WidgetRegValue> widgetRegValues = groupWidgetInfo
														.getValues();
												yy_cz_card_type = new String[widgetRegValues
														.size()];
												for (int i = 0; i < widgetRegValues
														.size(); i++) {
													yy_card_cz_type_map.put(
															widgetRegValues
																	.get(i)
																	.getWidgetCommon(),
															widgetRegValues
																	.get(i)
																	.getWidgetValue());
													yy_cz_card_type[i] = widgetRegValues
															.get(i)
															.getWidgetCommon();

												}

											}

										}

									}
								}
							}
						}

					}

					@Override
					public void onResponseEndErr(DoctorServiceInfoReq req,
							DoctorServiceInfoRes res, String message,
							int responseCode) {
						// Any error message from the server is shown as a toast, and the views
						// stay as they are.
						ToastUtil.show(ConfimAppointmentActivity.this, message);
					}
				});
	}

	/**
	 * 去预约
	 */
	private void registOrder() {
		// Builds the order mostly from the text now on screen. Values set by the patient
		// broadcast, such as the name, ID number, phone and card, are therefore the ones
		// submitted.
		OrderReq orderReq = new OrderReq();
		orderReq.setScid(scid);
		orderReq.setDeptl2Name(deptl2);
		orderReq.setHospName(tv_hospital_name.getText().toString());
		orderReq.setCardtype("1");
		orderReq.setCardNum(tv_shimin_card.getText().toString());
		orderReq.setOrgCodes(serviceHospId);
		orderReq.setDeptCode(serviceDeptId);
		orderReq.setDoctorId(Config.doctor_Id);
		orderReq.setHospId(Config.hosId);
		// The user id is set only once contactId is known, either from the background contact
		// lookup or from the patient broadcast, whichever arrived last.
		if (contactId != null && !"".equals(contactId)) {
			orderReq.setUserId(contactId);
		}
		orderReq.setDeptName(Config.deptName);
		orderReq.setShiftDate(duty_date);
		orderReq.setDoctorName(Config.docName);
		orderReq.setPatientName(tv_user_name.getText().toString());
		orderReq.setCertificateType("1");
		orderReq.setCertificateNo(tv_user_idcard.getText().toString());
		orderReq.setPhone(tv_user_phone.getText().toString());
		// Concatenation turns the index into "0" or "1".
		orderReq.setReturnFlag(ifFuzhen + "");
		orderReq.setDisease("测试");
		orderReq.setSymptom("测试");
		orderReq.setTimeSection(tv_visit_time.getText().toString());
		// The sex is mapped back from the displayed text. Blank text, for example a broadcast
		// contact with an unknown code, leaves it unset.
		if (tv_user_sex.getText().toString().equals("男")) {
			orderReq.setSex(Config.man);
		} else if (tv_user_sex.getText().toString().equals("女")) {
			orderReq.setSex(Config.woman);
		}
	
		// The birthday comes from a broadcast contact first, then from the user's profile, then
		// from the ID card, with hyphens removed in every case. For example, "1990-05-12" is sent
		// as "19900512".
		if (contactBirthday == null || "".equals(contactBirthday) ) {
			if (Config.phUsers.getBirthday() == null || "".equals(Config.phUsers.getBirthday()) ){
				// 生日 身份证获取 yyyy-mm-dd
				String mbir = IDCardUtil.getBirthdayByIdCard(Config.phUsers.getId_Card());
				mbir = mbir.replace("-", "");
				orderReq.setBirthday(mbir);
			}else{
				String birthday = Config.phUsers.getBirthday();
				birthday = birthday.replace("-", "");
				orderReq.setBirthday(birthday);
			}
		} else {
			String birthday = contactBirthday;
			birthday = birthday.replace("-", "");
			orderReq.setBirthday(birthday);
		}
		// A blank visit type only shows a toast, and nothing is sent.
		if ("".equals(tv_fuzhenlist.getText().toString().trim())) {
			ToastUtil.show(this, "请选择复诊类型");
		} else if (tv_fuzhenlist.getText().toString().equals("复诊")) {
			// A follow-up visit needs a card number on screen. A first visit skips this check in
			// the else branch.
			if ("".equals(tv_shimin_card.getText().toString().trim())) {
				ToastUtil.show(this, "您的就诊卡号为空,请先完善个人信息后再来进行预约");
			} else {
				orderReq.setSortID(sort_id);
				orderReq.setRegFee(Config.regFee);
				orderReq.setIsNeedPay("1");
				// 操作码
				orderReq.setOperType("348");
				GsonServlet<OrderReq, OrderRes> gServlet = new GsonServlet<OrderReq, OrderRes>(
						ConfimAppointmentActivity.this);
				// 发送请求
				gServlet.request(orderReq, OrderRes.class);
				gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<OrderReq, OrderRes>() {

					@Override
					public void onResponseEnd(OrderReq commonReq,
							OrderRes commonRes, boolean result, String message,
							int nResultCode) {

					}

					// Holds the result dialog, which is assigned when a successful reply arrives.
					private AlertDialog dialog;

					@Override
					public void onResponseEndSuccess(OrderReq commonReq,
							OrderRes commonRes, String message,
							int nResultCode) {
						// The dialog shows the reply's message as the title and its SMS content as
						// the body.
						if (commonRes != null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									ConfimAppointmentActivity.this);
							builder.setTitle(commonRes.getMessage());
							builder.setMessage(commonRes.getSmsContent());
							builder.setPositiveButton("查看预约",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent in = new Intent(
													ConfimAppointmentActivity.this,
													QueryAppointmentActivity.class);
											startActivity(in);
											finish();
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();
										}
									});
							dialog = builder.create();
							// The dialog cannot be dismissed by touch or the back key, so one of
							// the two buttons must be pressed. Both buttons finish this activity,
							// and the positive one first opens QueryAppointmentActivity.
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							dialog.show();
						}
					}

					@Override
					public void onResponseEndErr(OrderReq commonReq,
							OrderRes commonRes, String message,
							int nResultCode) {
						ToastUtil.show(getApplicationContext(), message);
					}
				});
			}
		} else {
			// Sends the same request with the same result handling as the follow-up branch, but
			// without the card number check.
			orderReq.setSortID(sort_id);
			orderReq.setRegFee(Config.regFee);
			orderReq.setIsNeedPay("1");
			// 操作码
			orderReq.setOperType("348");
			GsonServlet<OrderReq, OrderRes> gServlet = new GsonServlet<OrderReq, OrderRes>(
					ConfimAppointmentActivity.this);
			// 发送请求
			gServlet.request(orderReq, OrderRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<OrderReq, OrderRes>() {

				@Override
				public void onResponseEnd(OrderReq commonReq,
						OrderRes commonRes, boolean result, String message,
						int nResultCode) {

				}

				private AlertDialog dialog;

				@Override
				public void onResponseEndSuccess(OrderReq commonReq,
						OrderRes commonRes, String message, int nResultCode) {
					if (commonRes != null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ConfimAppointmentActivity.this);
						builder.setTitle(commonRes.getMessage());
						builder.setMessage(commonRes.getSmsContent());
						builder.setPositiveButton("查看预约",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent in = new Intent(
												ConfimAppointmentActivity.this,
												QueryAppointmentActivity.class);
										startActivity(in);
										finish();
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										finish();
									}
								});
						dialog = builder.create();
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
					}
				}

				@Override
				public void onResponseEndErr(OrderReq commonReq,
						OrderRes commonRes, String message, int nResultCode) {
					ToastUtil.show(getApplicationContext(), message);
				}
			});

		}
	}

	@Override
	protected void onDestroy() {
		// Besides unregistering the receiver, this clears the doctor and department values that
		// were kept in the static Config for this booking.
		this.unregisterReceiver(skinBroadCast);
		Config.doctorId = "";
		Config.expertId = "";
		Config.deptName = "";
		Config.deptId = "";
		super.onDestroy();
	}

	private String zjNumber;
	private String contactPersonName;
	private String contactPersonPhone;
	private String contactAdd;
	/**
	 * Written both by the contact lookup and by the patient broadcast. registOrder sends it as the
	 * user id when it is non-empty.
	 */
	private String contactId;
	private String contactName;
	private String contactSex;
	private String contactPhone;
	/**
	 * Set only by the patient broadcast, already without hyphens. When non-empty, it takes
	 * priority over the user's own birthday in registOrder.
	 */
	private String contactBirthday;
	/**
	 * First card number of the signed-in user, set in initData and shown in tv_shimin_card.
	 */
	private String cardNum;
	private String medicalCardnum;

	/**
	 * 接收常用就诊人页面选中的就诊人信息
	 */
	private class BroadCast extends BroadcastReceiver {
		private String userCard;

		/**
		 * Handles the chosen patient's details sent from the common patient list screen. The
		 * details are copied into the fields and then into the displayed patient views, which
		 * registOrder reads.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("from_commomly")) {
				// 给资料赋值
				contactId = intent.getStringExtra("contactId");
				contactName = intent.getStringExtra("contactName");
				contactSex = intent.getStringExtra("contactSex");
				contactPhone = intent.getStringExtra("contactPhone");
				zjNumber = intent.getStringExtra("ZjNumber");
				contactBirthday = intent.getStringExtra("contactBirthday");
				userCard = intent.getStringExtra("userCard");
				// 根据返回值设置性别
				if (Config.man.equals(contactSex)) {
					contactSex = "男";
				} else if (Config.woman.equals(contactSex)) {
					contactSex = "女";
				} else {
					contactSex = "";
				}
				// A birthday with exactly three hyphen-separated parts loses its hyphens, so
				// "1985-11-03" becomes "19851103". "1985-11" has only two parts and is kept as it
				// is.
				if (contactBirthday != null && !"".equals(contactBirthday)) {
					String birthday = contactBirthday;
					if (birthday.contains("-")) {
						String[] split = birthday.split("-");
						if (split.length == 3) {
							contactBirthday = split[0] + split[1] + split[2];
						}
					}

				}
				// 如果从常用就诊人页面回来,重新给就诊人信息赋值
				tv_user_name.setText(contactName);
				tv_user_sex.setText(contactSex);
				tv_user_idcard.setText(zjNumber);
				tv_user_phone.setText(contactPhone);
				// A missing userCard extra leaves the card field empty, and registOrder then
				// rejects a follow-up booking.
				tv_shimin_card.setText(userCard);
			}
		}
	}
}
