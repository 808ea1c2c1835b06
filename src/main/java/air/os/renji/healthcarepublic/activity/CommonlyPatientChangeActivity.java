/*
 * Edits one saved contact of the logged-in user. onCreate copies the contact's fields from the
 * launching intent into the form, initData fills the views and watches the ID card field, and
 * onClick handles back, delete, the sex and birthday pickers, and save. Save validates the phone
 * and ID card, builds a new PhCommonContactInfo and passes it to queryEditData; delete asks for
 * confirmation and then calls delContact. Both send a MobilePhCommonContactInfoReq through
 * GsonServlet and, on success, broadcast the "change_contact" action with a "message" extra.
 * _year, _month and _day are shared between onCreate and the date picker built in onCreateDialog.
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

/**
 * 修改常用就诊人信息
 */
public class CommonlyPatientChangeActivity extends FinalActivity {
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(click = "onClick", id = R.id.btn_back)
	Button btnBack;
	@ViewInject(id = R.id.et_contact_name)
	EditText et_contact_name;// 姓名
	@ViewInject(click = "onClick", id = R.id.tv_contact_sex)
	TextView tv_contact_sex;// 性别
	@ViewInject(id = R.id.et_contact_phone)
	EditText et_contact_phone;// 手机
	@ViewInject(id = R.id.et_contact_idcard)
	EditText et_contact_idcard;// 证件号
	@ViewInject(id = R.id.et_contact_add)
	EditText et_contact_add;// 地址
	@ViewInject(click = "onClick", id = R.id.tv_contact_birthday)
	TextView tv_contact_birthday;// 出身日期
	@ViewInject(id = R.id.et_contact_contactname)
	EditText et_contact_contactname;// 紧急联系人
	@ViewInject(click = "onClick", id = R.id.tv_del)
	TextView tv_del;// 删除
	@ViewInject(click = "onClick", id = R.id.bt_save)
	Button bt_save;// 保存
	@ViewInject(id = R.id.et_contact_contactphone)
	EditText et_contact_contactphone;// 紧急联系人电话
	/**
	 * 常用人市民卡号
	 */
	@ViewInject(id = R.id.et_shimin_card)
	EditText et_shimin_card;

	@ViewInject(id = R.id.et_contact_medical_cardnum)
	EditText et_contact_medical_cardnum;

	/**
	 * Values read from the intent extras. After onCreate, contactSex holds the display label
	 * rather than the stored code.
	 */
	private String contactId, contactName, contactSex, contactPhone,
			contactAdd, zjNumber, contactBirthday, contactPersonName,
			contactPersonPhone, userCard;
	private String medicalCardnum;
	private PhCommonContactInfo entity;
	private Calendar c;
	/**
	 * Initial date for the picker. onCreate stores the month zero-based, as DatePickerDialog
	 * expects, while onDateSet stores it one-based for the displayed text.
	 */
	private int _year, _month, _day;
	/**
	 * Copy of Config.phUsers taken in onCreate. The contact's ID card may not equal its ID card,
	 * and its name is recorded as the creator on save.
	 */
	private PhUser phUsers;// 用户信息

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonly_patient_edit);
		c = Calendar.getInstance();
		// Defaults to 1 January 1990 when the birthday is missing or is not three dash-separated
		// parts.
		_year = 1990;
		_month = 0;
		_day = 1;
		phUsers = Config.phUsers;
		Bundle b = getIntent().getExtras();
		// Keys must match the ones the launching screen puts; note that the ID number is read
		// under "ZjNumber".
		contactId = b.getString("contactId");
		contactName = b.getString("contactName");
		contactSex = b.getString("contactSex");
		contactPhone = b.getString("contactPhone");
		zjNumber = b.getString("ZjNumber");
		contactAdd = b.getString("contactAdd");
		contactBirthday = b.getString("contactBirthday");
		contactPersonName = b.getString("contactPersonName");
		contactPersonPhone = b.getString("contactPersonPhone");
		medicalCardnum = b.getString("medicalCardnum");
		userCard = b.getString("userCard");

		// Turns the stored sex code into the label shown in the form; any other value shows blank.
		// Save maps the label back to the code.
		if (contactSex.equals(Config.man)) {
			contactSex = "男";
		} else if (contactSex.equals(Config.woman)) {
			contactSex = "女";
		} else {
			contactSex = "";
		}
		// Example: "1985-07-20" splits into three parts and gives _year 1985, _month 6, _day 20.
		if (contactBirthday != null && !"".equals(contactBirthday)) {
			String bir = contactBirthday;
			if (bir.contains("-")) {
				String[] birl = bir.split("-");
				if (birl.length == 3) {
					_year = Integer.parseInt(birl[0]);
					_month = Integer.parseInt(birl[1]) - 1;
					_day = Integer.parseInt(birl[2]);
				}
			}
		}
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		top_title.setText("修改就诊人");
		et_contact_name.setText(contactName);
		tv_contact_sex.setText(contactSex);
		et_contact_phone.setText(contactPhone);
		et_contact_idcard.setText(zjNumber);
		et_contact_add.setText(contactAdd);
		tv_contact_birthday.setText(contactBirthday);
		et_contact_contactname.setText(contactPersonName);
		et_contact_contactphone.setText(contactPersonPhone);
		// A null citizen card number is shown as an empty field.
		et_shimin_card.setText(userCard == null ? "" : userCard.trim());
		et_contact_medical_cardnum.setText(medicalCardnum);
		// The listener fires on both gaining and losing focus, but only acts when focus was lost
		// and the text is not blank.
		et_contact_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!et_contact_idcard.hasFocus()
						&& et_contact_idcard.getText() != null
						&& !"".equals(et_contact_idcard.getText().toString()
								.trim())) {
					try {
						// IDCardValidate returns an empty string for a valid number; otherwise its
						// message is shown by the else branch.
						if (IDCardUtil
								.IDCardValidate(
										et_contact_idcard.getText().toString()
												.trim()).equals("")) {
							if (et_contact_idcard.getText().toString().trim()
									.equals(Config.phUsers.getId_Card())) {
								ToastUtil.show(
										CommonlyPatientChangeActivity.this,
										"您的常用就诊人身份证不能与您自己身份证相同");
								// Clearing the field forces the user to enter a different number.
								et_contact_idcard.setText("");
							} else {
								tv_contact_sex.setText(IDCardUtil
										.getSexByIdCard(et_contact_idcard
												.getText().toString().trim()));
								// Sex and birthday taken from the ID stop responding to clicks, so
								// the pickers cannot override them. Nothing in this class makes
								// them clickable again.
								tv_contact_sex.setClickable(false);
								tv_contact_birthday.setText(IDCardUtil
										.getBirthdayByIdCard(et_contact_idcard.getText()
												.toString().trim()));
								tv_contact_birthday.setClickable(false);
							}
						} else {
							ToastUtil.show(
									getApplicationContext(),
									IDCardUtil.IDCardValidate(et_contact_idcard
											.getText().toString().trim()));
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Wired through the ViewInject click attribute for the back, delete, sex, birthday and save
	 * views.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回上一级界面
		case R.id.btn_back:
			finish();
			break;
		// 点击删除
		case R.id.tv_del:
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setTitle("删除此常用就诊人?");
			// Only the neutral button runs delContact; the negative button just dismisses the
			// dialog.
			builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delContact();
				}
			});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
			break;
		case R.id.tv_contact_sex:
			// The label picked here is turned into Config.man or Config.woman on save.
			final String[] sexlist = { "男", "女" };
			new AlertDialog.Builder(this).setItems(sexlist, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_contact_sex.setText(sexlist[which]);
				}
			}).show();
			break;
		case R.id.tv_contact_birthday:
			// Managed dialog id 0 is built by onCreateDialog; later calls reuse the dialog the
			// Activity already created.
			showDialog(0);
			break;
		// 点击保存
		case R.id.bt_save:
			// Captured before validation. Phone and address are sent untrimmed, while the
			// required-phone check trims.
			String sex = tv_contact_sex.getText().toString();
			String phone=et_contact_phone.getText().toString();
			String add=et_contact_add.getText().toString();
			if (et_contact_phone.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "您的常用就诊人手机号码未填写");
				return;
			}
			et_contact_phone.setBackgroundDrawable(null);

			entity = new PhCommonContactInfo();
			PreferencesService preferencesService = new PreferencesService(
					v.getContext());
			// The "use_id" from the saved login info becomes the userId of the contact record.
			String use_id = preferencesService.getLoginInfo().get("use_id")
					.toString();

			if (use_id != null) {
				try {
					// Save goes on only when the validator returns an empty string and the number
					// differs from the owner's ID card.
					if (IDCardUtil.IDCardValidate(
							et_contact_idcard.getText().toString().trim())
							.equals("")) {
						// 判断常用就诊人身份证是否与账号所有者的身份证相同
						if (et_contact_idcard.getText().toString().trim()
								.equals(phUsers.getId_Card())) {
							ToastUtil.show(this, "您的常用就诊人的身份证不能和自己的一样");
							return;
						} else {
							et_contact_idcard.setBackgroundDrawable(null);
							// The birthday text is overwritten from the ID, so a date chosen with
							// the picker is replaced by the one in the ID.
							tv_contact_birthday.setText(IDCardUtil.getBirthdayByIdCard(et_contact_idcard
									.getText().toString().trim()));
							entity.setContactBrithday(IDCardUtil
									.getBirthdayByIdCard(et_contact_idcard.getText()
											.toString().trim()));
							zjNumber = et_contact_idcard.getText().toString()
									.trim();
						}
						et_contact_idcard.setBackgroundDrawable(null);
						// Compares against the text written just above.
						if (IDCardUtil.getBirthdayByIdCard(
								et_contact_idcard.getText().toString().trim())
								.equals(tv_contact_birthday.getText()
										.toString().trim())) {
							// 手机号格式判断
							if (!IDCardUtil.isMobileNO(et_contact_phone
									.getText().toString().trim())) {
								ToastUtil.show(this, "您输入的手机号码无效。");
								return;
							}

							et_contact_phone.setBackgroundDrawable(null);
							entity.setContactName(et_contact_name.getText()
									.toString().trim());
							if (sex.trim().equals("男")) {
								entity.setContactSex(Config.man);
							} else if (sex.trim().equals("女")) {
								entity.setContactSex(Config.woman);
							} else {
								entity.setContactSex("");
							}
							entity.setUserId(use_id);
							entity.setContactAdd(add);
							// contactId from the extras identifies the record being updated.
							// createTime is the current time and creater is the owner's name.
							entity.setId(contactId);
							entity.setContactPhone(phone);
							entity.setCreater(phUsers.getName());// 操作人姓名
							entity.setCreateTime(new Date(System
									.currentTimeMillis()));
							entity.setZjType("1");
							entity.setZjNumber(zjNumber);
							entity.setContactPersonName(et_contact_contactname
									.getText().toString());
							entity.setContactPersonPhone(et_contact_contactphone
									.getText().toString());
							entity.setMedicalCardnum(et_contact_medical_cardnum.getText().toString());
							// Builds a single UserCard of type "1" holding the citizen card number
							// and the owner's id. This local userCard hides the String field of
							// the same name.
							List<UserCard> userCards = new ArrayList<UserCard>();
							UserCard userCard = new UserCard();
							userCard.setCard_Type("1");
							if (et_shimin_card.getText() == null) {
								userCard.setCard_Num("");
							} else {
								userCard.setCard_Num(et_shimin_card.getText()
										.toString());
							}
							userCard.setUser_Id(Config.phUsers.getId());
							userCards.add(userCard);
							entity.setPhUserCard(userCards);

							queryEditData(entity);
						} else {
							ToastUtil.show(getApplicationContext(), "生日与身份证不符合");
						}

					} else {
						ToastUtil.show(
								getApplicationContext(),
								IDCardUtil.IDCardValidate(et_contact_idcard
										.getText().toString().trim()));
					}
				} catch (ParseException e1) {
					ToastUtil.show(getApplicationContext(), "失败");
					e1.printStackTrace();
				}
			} else {
				ToastUtil.show(getApplicationContext(), "失败");
			}
			break;
		}
	}

	/**
	 * 删除常用就诊人
	 */
	private void delContact() {

		// With no network, only a toast is shown and no request is made.
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();

			// Only the id is set on the record in the delete request, sent with operation type
			// "316".
			PhCommonContactInfo entity = new PhCommonContactInfo();
			entity.setId(contactId);
			req.setPhCommonContactInfo(entity);
			req.setOperType("316");

			GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
					this);
			gServlet.request(req, CommonRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {
				@Override
				public void onResponseEnd(MobilePhCommonContactInfoReq comReq,
						CommonRes comRes, boolean isDataRight, String errDesc,
						int errorType) {

				}

				@Override
				public void onResponseEndSuccess(
						MobilePhCommonContactInfoReq comReq, CommonRes comRes,
						String errDesc, int errorType) {

					// Lets any receiver of "change_contact" react and show the message; then this
					// screen closes.
					Intent in = new Intent("change_contact");
					in.putExtra("message", "删除成功");
					sendBroadcast(in);
					finish();
				}

				@Override
				public void onResponseEndErr(
						MobilePhCommonContactInfoReq comReq, CommonRes comRes,
						String errDesc, int errorType) {
					// On error the screen stays open with the server's description shown.
					ToastUtil.show(getApplicationContext(), errDesc);
				}

			});

		}
	}

	protected void queryEditData(PhCommonContactInfo contactInfo) {
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			MobilePhCommonContactInfoReq commReq = new MobilePhCommonContactInfoReq();

			commReq.setPhCommonContactInfo(contactInfo);

			// Carries the full edited record with operation type "317".
			commReq.setOperType("317");

			GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
					this);
			gsServlet.request(commReq, CommonRes.class);
			gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {
				@Override
				public void onResponseEnd(MobilePhCommonContactInfoReq comReq,
						CommonRes comRes, boolean isDataRight, String errDesc,
						int errorType) {

				}

				@Override
				public void onResponseEndSuccess(
						MobilePhCommonContactInfoReq comReq, CommonRes comRes,
						String errDesc, int errorType) {
					// The broadcast is sent only when errMsgNo is 0. In every success callback,
					// finish() still closes the screen, even after a failure toast.
					if (comRes != null) {
						if (comRes.getErrMsgNo() == 0) {
							Intent in = new Intent("change_contact");
							in.putExtra("message", "修改成功");
							sendBroadcast(in);
						} else {
							ToastUtil.show(getApplicationContext(), "修改失败");
						}
					} else {
						ToastUtil.show(getApplicationContext(), "修改失败");
					}
					finish();
				}

				@Override
				public void onResponseEndErr(
						MobilePhCommonContactInfoReq comReq, CommonRes comRes,
						String errDesc, int errorType) {

					// A transport error keeps the screen open, so the user can press save again.
					ToastUtil.show(CommonlyPatientChangeActivity.this, errDesc);
				}

			});

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							_year = year;
							// Example: picking 5 March 1990 gives monthOfYear 2, so _month is 3
							// and the text reads "1990-03-05".
							_month = monthOfYear + 1;
							_day = dayOfMonth;
							String ms = "", ds = "";
							if (_month < 10) {
								ms = "0" + _month;
							} else {
								ms = _month + "";
							}

							if (_day < 10) {
								ds = "0" + _day;
							} else {
								ds = _day + "";
							}
							tv_contact_birthday.setText(_year + "-" + ms + "-"
									+ ds);
						}
					}, _year, _month, _day);
		default:
			break;
		}
		// Ids other than 0 have no dialog.
		return null;
	}

}
