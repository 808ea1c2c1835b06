/*
 * Lets a logged-in user add a frequent patient record and send it to the server. onCreate takes
 * the user from Config.phUsers and checks the static contact list held by
 * CommonlyPatientListActivity, hiding the "add myself" shortcut when the user's own ID card is
 * already on that list. initView validates the ID field when it loses focus and fills sex and
 * birthday from the ID number. onClick handles every tap, and its save branch checks the fields in
 * a fixed order before building a PhCommonContactInfo. queryAddData posts that record and, on
 * success, broadcasts "change_contact" and closes the screen.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;
import air.os.renji.healthcarepublic.entity.PhUser;
import air.os.renji.healthcarepublic.entity.UserCard;
import air.os.renji.healthcarepublic.request.MobilePhCommonContactInfoReq;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.IDCardUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CommonlyPatientEditActivity extends FinalActivity {
	@ViewInject(id = R.id.tv_del)
	TextView tv_del;// 删除
	@ViewInject(click = "onClick", id = R.id.tv_add)
	TextView tv_add;// 添加自己
	@ViewInject(id = R.id.et_contact_name)
	EditText et_contact_name;// 常用就诊人姓名
	@ViewInject(click = "onClick", id = R.id.tv_contact_sex)
	TextView tv_contact_sex;// 常用就诊人姓别
	@ViewInject(id = R.id.et_contact_phone)
	EditText et_contact_phone;// 常用就诊人手机号
	@ViewInject(id = R.id.et_contact_idcard)
	EditText et_contact_idcard;// 常用就诊人身份证
	@ViewInject(id = R.id.et_contact_add)
	EditText et_contact_add;// 常用就诊人地址
	@ViewInject(click = "onClick", id = R.id.tv_contact_birthday)
	TextView tv_contact_birthday;// 常用就诊人的生日
	@ViewInject(click = "onClick", id = R.id.bt_save)
	Button bt_save;// 添加按钮
	@ViewInject(click = "onClick", id = R.id.btn_back)
	Button btnBack;// 返回按钮
	@ViewInject(id = R.id.et_contact_contactname)
	EditText et_contact_contactname;// 紧急联系人姓名
	@ViewInject(id = R.id.et_contact_contactphone)
	EditText et_contact_contactphone;// 紧急联系人联系方式
	@ViewInject(id = R.id.et_contact_medical_cardnum)
	EditText et_contact_medical_cardnum;// 医保卡号
	@ViewInject(id = R.id.et_shimin_card)
	EditText et_shimin_card;// 居民卡号
	/**
	 * Date picker seed: onCreate sets 1990, 0, 1 (1 January 1990), onCreateDialog reads these
	 * values, and onDateSet writes the chosen date back.
	 */
	private int _year;// 年
	private int _month;// 月
	private int _day;// 日
	private Calendar c;
	private String appointment;
	/**
	 * Taken by reference in onCreate; the add-myself branch and the save branch read its fields
	 * directly.
	 */
	private PhUser phUsers;// 当前登录用户信息
	/**
	 * Rebuilt on each save tap that gets past the required-field checks.
	 */
	private PhCommonContactInfo entity;// 就诊人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonly_patient_edit);
		// The delete label is hidden because this screen only adds records.
		tv_del.setVisibility(View.INVISIBLE);
		phUsers = Config.phUsers;
		// If phUsers is null, the tv_add visibility from the layout is left unchanged.
		if (phUsers != null) {
			boolean flag = isHaveUser(phUsers.getId_Card());
			if (flag) {
				tv_add.setVisibility(View.GONE);
			} else {
				tv_add.setVisibility(View.VISIBLE);
			}

		}
		appointment = getIntent().getStringExtra("appointment");
		c = Calendar.getInstance();
		_year = 1990;
		_month = 0;
		_day = 1;
		initView();
	}

	private void initView() {
		// The listener fires on both focus gain and focus loss, so the hasFocus check limits the
		// work to the moment the field is left.
		et_contact_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (!et_contact_idcard.hasFocus()) {
					// 失去焦点后
					if (et_contact_idcard.getText() != null
							&& !"".equals(et_contact_idcard.getText().toString()
									.trim())) {
						try {

							// IDCardValidate returns an empty string for a valid number; any other
							// string is an error message, which the else branch shows as a toast.
							if (IDCardUtil.IDCardValidate(
									et_contact_idcard.getText().toString().trim())
									.equals("")) {// 身份证验证通过。
								// The user's own ID is rejected here and the field is cleared,
								// because the add-myself shortcut is the route for the user's own
								// record.
								if (et_contact_idcard.getText().toString().trim()
										.equals(Config.phUsers.getId_Card())) {
									ToastUtil
											.show(CommonlyPatientEditActivity.this,
													"您的常用就诊人身份证不能与您自己身份证相同");
									et_contact_idcard.setText("");
								} else {
									// Sex and birthday are taken from the ID number and made
									// unclickable, so the sex and date dialogs cannot then
									// overwrite them.
									tv_contact_sex.setText(IDCardUtil.getSexByIdCard(
											et_contact_idcard.getText().toString()
													.trim()));
									tv_contact_sex.setClickable(false);
									tv_contact_birthday.setText(IDCardUtil
											.getBirthdayByIdCard(et_contact_idcard.getText()
													.toString().trim()));
									tv_contact_birthday.setClickable(false);
								}
							} else {
								ToastUtil.show(getApplicationContext(),
										IDCardUtil.IDCardValidate(et_contact_idcard
												.getText().toString().trim()));// 提示错误信息。
							}

						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_add:
			// Copies the logged-in user's profile into the form and disables those fields. The
			// emergency contact and medical card fields are locked only when the profile holds a
			// non-empty value, so empty ones stay editable.
			et_contact_name.setText(phUsers.getName());
			et_contact_name.setEnabled(false);
			et_contact_name.setInputType(InputType.TYPE_NULL);

			// Maps Config.man to "男" and Config.woman to "女"; any other value leaves the sex label
			// blank.
			String contactSex = phUsers.getSex();
			if (contactSex.equals(Config.man)) {
				contactSex = "男";
			} else if (contactSex.equals(Config.woman)) {
				contactSex = "女";
			} else {
				contactSex = "";
			}
			tv_contact_sex.setText(contactSex);
			tv_contact_sex.setEnabled(false);

			et_contact_phone.setText(phUsers.getUser_Account());
			et_contact_phone.setEnabled(false);

			// TYPE_NULL together with setEnabled(false) keeps the keyboard from opening on the
			// filled ID field.
			et_contact_idcard.setInputType(InputType.TYPE_NULL);
			et_contact_idcard.setText(phUsers.getId_Card());
			et_contact_idcard.setEnabled(false);
			et_contact_idcard.setInputType(InputType.TYPE_NULL);
			et_contact_add.setText(phUsers.getUser_add());
			et_contact_add.setEnabled(false);
			tv_contact_birthday.setText(phUsers.getBirthday());
			tv_contact_birthday.setEnabled(false);

			et_contact_contactname.setText(phUsers.getContact_person_name());
			if (phUsers.getContact_person_name() != null
					&& !"".equals(phUsers.getContact_person_name())) {
				et_contact_contactname.setEnabled(false);
			}
			et_contact_contactphone.setText(phUsers.getContact_person_phone());
			if (phUsers.getContact_person_phone() != null
					&& !"".equals(phUsers.getContact_person_phone())) {
				et_contact_contactphone.setEnabled(false);
			}
			et_contact_medical_cardnum.setText(phUsers.getMedical_cardnum());
			if (phUsers.getMedical_cardnum() != null
					&& !"".equals(phUsers.getMedical_cardnum())) {
				et_contact_medical_cardnum.setEnabled(false);
			}

			break;
		case R.id.tv_contact_sex:// 性别选择
			// The index "which" passed to the listener selects from this same array.
			final String[] sexlist = { "男", "女" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择性别...");
			builder.setItems(sexlist, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String sex = sexlist[which];
					tv_contact_sex.setText(sex);
				}
			});
			AlertDialog dialogSex = builder.create();
			dialogSex.show();
			break;

		case R.id.tv_contact_birthday:// 日期选择
			// showDialog(0) goes through onCreateDialog case 0; Android keeps the managed dialog
			// and reuses it on later calls.
			showDialog(0);
			break;
		case R.id.bt_save:// 保存添加
			// Required fields are checked in this order: name, phone, ID, address. The first empty
			// one shows a toast and stops the save, and because of trim, whitespace alone counts
			// as empty.
			String conName = et_contact_name.getText().toString();
			if (et_contact_name.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "您的姓名未填写");
				return;
			} else {
				et_contact_name.setBackgroundDrawable(null);
			}
			String conPhone = et_contact_phone.getText().toString();
			if (et_contact_phone.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "您的常用就诊人手机号码未填写");
				return;
			} else {
				et_contact_phone.setBackgroundDrawable(null);
			}
			String id_card = et_contact_idcard.getText().toString();
			if (id_card.trim().equals("")) {
				ToastUtil.show(this, "您的常用就诊人身份证未填写");
				return;
			} else {
				et_contact_idcard.setBackgroundDrawable(null);
			}
			String conAdd = et_contact_add.getText().toString();
			if (conAdd.trim().equals("")) {
				ToastUtil.show(this, "您的常用就诊人住址未填写");
				return;
			} else {
				et_contact_add.setBackgroundDrawable(null);
			}
			// Sex is not required; text other than "男" or "女" is stored as an empty string further
			// down.
			String conSex = tv_contact_sex.getText().toString();

			entity = new PhCommonContactInfo();
			PreferencesService preferencesService = new PreferencesService(
					v.getContext());
			// The owner id comes from the stored login info, not from phUsers.
			String use_id = preferencesService.getLoginInfo().get("use_id").toString();
			if (use_id != null) {
				if (use_id != null) {
					// A single card of type "1" is attached, holding the text of et_shimin_card;
					// an empty field gives an empty card number.
					List<UserCard> cards = new ArrayList<UserCard>();
					UserCard card = new UserCard();
					card.setCard_Type("1");
					if (et_shimin_card.getText() == null) {
						card.setCard_Num("");
					} else {
						card.setCard_Num(et_shimin_card.getText().toString());
					}
					card.setUser_Id(Config.phUsers.getId());
					cards.add(card);
					entity.setPhUserCard(cards);
					try {
						// Further checks, in order: the ID format, that the ID is not already in
						// the contact list, that the birthday text matches the birthday derived
						// from the ID, and that the phone passes isMobileNO. The birthday check is
						// exact string equality, so both sides must use the same format. onDateSet
						// writes zero-padded values such as "1995-03-07".
						if (IDCardUtil.IDCardValidate(
								et_contact_idcard.getText().toString().trim())
								.equals("")) {// 身份证验证通过。
							if (isHaveUser(et_contact_idcard.getText().toString()
									.trim())) {
								ToastUtil.show(CommonlyPatientEditActivity.this,
										"您的常用就诊人的身份证已存在");
								return;
							} else {
								et_contact_idcard.setBackgroundDrawable(null);
							}
							et_contact_idcard.setBackgroundDrawable(null);
							if (IDCardUtil
									.getBirthdayByIdCard(
											et_contact_idcard.getText().toString()
													.trim())
									.equals(tv_contact_birthday.getText()
											.toString().trim())) {
								// 验证手机号是否有效
								if (!IDCardUtil.isMobileNO(et_contact_phone.getText()
										.toString().trim())) {
									ToastUtil.show(this, "您输入的手机号码无效。");
									return;
								} else {
									et_contact_phone.setBackgroundDrawable(null);
								}

								// The sex label is mapped back to Config.man or Config.woman.
								// ZjType and IsVisit are fixed at "1", and the creator is the
								// logged-in user's name.
								entity.setUserId(use_id);
								entity.setContactName(conName);
								if (conSex.trim().equals("男")) {
									entity.setContactSex(Config.man);
								} else if (conSex.trim().equals("女")) {
									entity.setContactSex(Config.woman);
								} else {
									entity.setContactSex("");
								}

								entity.setContactPersonName(et_contact_contactname
										.getText().toString());
								entity.setContactPersonPhone(et_contact_contactphone
										.getText().toString());
								entity.setContactPhone(conPhone);
								entity.setContactBrithday(tv_contact_birthday.getText()
										.toString());
								entity.setZjType("1");
								entity.setMedicalCardnum(et_contact_medical_cardnum
										.getText().toString());
								entity.setIsVisit("1");
								entity.setZjNumber(id_card);
								entity.setContactAdd(conAdd);
								entity.setCreater(phUsers.getName());
								// The creation time comes from the device clock.
								entity.setCreateTime(new Date(System.currentTimeMillis()));
								queryAddData(entity);
							} else {
								ToastUtil.show(this, "生日与身份证不符合");
							}
						} else {
							ToastUtil.show(this, IDCardUtil.IDCardValidate(et_contact_idcard
									.getText().toString().trim()));// 提示错误信息。
						}
					} catch (ParseException e) {
						// A ParseException during save shows a generic failure toast, and no
						// request is sent.
						ToastUtil.show(this, "失败");
						e.printStackTrace();
					}

				} else {
					ToastUtil.show(this, "失败");
				}
			}

			break;
		}
	}

	/*
	 * 添加就诊人
	 */
	protected void queryAddData(PhCommonContactInfo entity) {
		// With no network, nothing is sent and the form stays open with the entered data.
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
			return;
		}

		MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
		req.setPhCommonContactInfo(entity);
		// The request carries operation type "315" together with the contact record.
		req.setOperType("315");
		GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
				this);
		gsServlet.request(req, CommonRes.class);
		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {
					// Left empty; success and failure are handled in the two callbacks below.
					@Override
					public void onResponseEnd(MobilePhCommonContactInfoReq commonReq,
							CommonRes commonRes, boolean result, String errmsg,
							int responseCode) {

					}

					@Override
					public void onResponseEndSuccess(
							MobilePhCommonContactInfoReq commonReq,
							CommonRes commonRes, String errmsg, int responseCode) {
						if (commonRes != null) {
							// An errMsgNo of 0 means success: the broadcast carries a message
							// extra and the screen closes. Any other code, or a null response,
							// shows "添加失败".
							if (commonRes.getErrMsgNo() == 0) {
								// 发送广播来通知主界面刷新
								Intent broadcast = new Intent("change_contact");
								broadcast.putExtra("message", "添加成功");
								sendBroadcast(broadcast);
								finish();
							} else {
								ToastUtil.show(CommonlyPatientEditActivity.this,
										"添加失败");
							}

						} else {
							ToastUtil.show(CommonlyPatientEditActivity.this, "添加失败");
						}
					}

					@Override
					public void onResponseEndErr(MobilePhCommonContactInfoReq commonReq,
							CommonRes commonRes, String errmsg, int responseCode) {
						// The server's error message is shown as it is.
						ToastUtil.show(CommonlyPatientEditActivity.this, errmsg);
					}
				});
	}

	/*
	 * 日期选择
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a picker; any other id returns null, so no dialog appears.
		switch (id) {
		case 0:
			return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					_year = year;
					// The picker's month is zero-based, so 1 is added for display, and
					// single-digit months and days get a leading zero. For example, year 1995,
					// monthOfYear 2 and day 7 become "1995-03-07".
					_month = monthOfYear + 1;
					_day = dayOfMonth;
					String month;
					String day;
					if (_month < 10) {
						month = "0" + _month;
					} else {
						month = _month + "";
					}
					if (_day < 10) {
						day = "0" + _day;
					} else {
						day = _day + "";
					}
					tv_contact_birthday.setText(_year + "-" + month + "-" + day);
				}
			}, _year, _month, _day);
		}
		return null;
	}

	/**
	 * 判断该身份证的就诊人是否已存在
	 */
	private boolean isHaveUser(String idcard) {
		// Checks the static list filled by CommonlyPatientListActivity and returns true on the
		// first record whose ZjNumber equals idcard. An empty list gives false.
		List<PhCommonContactInfo> contactInfoList = CommonlyPatientListActivity.contactInfoList;
		boolean flag = false;
		for (PhCommonContactInfo phCommonContactInfo : contactInfoList) {
			if (idcard.equals(phCommonContactInfo.getZjNumber())) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
