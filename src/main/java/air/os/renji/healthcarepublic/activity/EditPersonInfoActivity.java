/*
 * Edits the logged-in user's profile: name, ID card number, birthday, sex, address, emergency
 * contact and card number. onCreate reads the isFirst extra and the shared Config.phUsers, sets
 * the date-picker defaults from the stored birthday, and initData fills the fields, locking the
 * name and ID card once they exist. Taps reach afinalClick; saving validates the form, builds a
 * UserEntity and sends it with queryData. A result of 1 leads to updateInfo, which copies the form
 * into Config.phUsers and sends the user as a common contact through queryAddData before
 * finishing. The _year/_month/_day fields are shared between onCreate and the birthday date
 * dialog.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;
import air.os.renji.healthcarepublic.entity.PhUser;
import air.os.renji.healthcarepublic.entity.UserCard;
import air.os.renji.healthcarepublic.entity.UserEntity;
import air.os.renji.healthcarepublic.request.MobilePhCommonContactInfoReq;
import air.os.renji.healthcarepublic.request.UserModifyReq;
import air.os.renji.healthcarepublic.response.UserModifyRes;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.IDCardUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * 修改个人基础信息
 * 
 */
public class EditPersonInfoActivity extends FinalActivity {
	@ViewInject(id = R.id.et_person_idcard)
	TextView et_person_idcard;
	@ViewInject(id = R.id.et_person_address)
	EditText et_person_address;
	@ViewInject(id = R.id.et_person_contactname)
	EditText et_person_contactname;
	@ViewInject(id = R.id.et_person_contactphone)
	EditText et_person_contactphone;
	@ViewInject(id = R.id.tv_person_name)
	EditText tv_person_name;
	@ViewInject(id = R.id.et_human_card)
	EditText et_human_card;
	/**
	 * The click attribute makes the afinal framework route taps on this view to afinalClick by
	 * name; the same holds for the next three views.
	 */
	@ViewInject(click = "afinalClick", id = R.id.tv_person_birthday)
	TextView tv_person_birthday;
	@ViewInject(click = "afinalClick", id = R.id.btn_selectcity)
	Button btn_selectcity;
	@ViewInject(click = "afinalClick", id = R.id.tv_person_sex)
	TextView tv_person_sex;
	@ViewInject(click = "afinalClick", id = R.id.bt_save)
	Button bt_save;
	@ViewInject(id = R.id.ll_user_name)
	LinearLayout ll_user_name;
	private PhUser phUsers;
	private UserEntity entity;
	private String cardNum;
	private String idCard;
	/**
	 * When true, the name row is hidden and saving asks for confirmation before sending.
	 */
	private boolean isFirst;
	SharedPreferences sp;
	/**
	 * Defaults for the date dialog. _month is zero-based when set in onCreate, while onDateSet
	 * stores the one-based month.
	 */
	private int _year;
	private int _month;
	private int _day;
	private Calendar c;
	/**
	 * Built when saving and reused by updateInfo, so updateInfo relies on a save having run first.
	 */
	private List<UserCard> cards;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editpersoninfo);
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		sp = getSharedPreferences("info", Context.MODE_PRIVATE);
		// getBirthday is called on this object directly below, so Config.phUsers must be set
		// before this activity starts.
		phUsers = Config.phUsers;

		c = Calendar.getInstance();
		_year = 1990;
		_month = 0;
		_day = 1;
		if (phUsers.getBirthday() != null && !"".equals(phUsers.getBirthday())) {
			String birthday = phUsers.getBirthday();
			if (birthday.contains("-")) {
				// For "1985-07-20" this gives year 1985, month 6 (zero-based) and day 20. A value
				// that splits into other than three parts keeps the 1990-01-01 default.
				String[] split = birthday.split("-");
				if (split.length == 3) {
					_year = Integer.parseInt(split[0]);
					_month = Integer.parseInt(split[1]) - 1;
					_day = Integer.parseInt(split[2]);
				}
			}
		}
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if (isFirst) {
			ll_user_name.setVisibility(View.GONE);
		} else {
			ll_user_name.setVisibility(View.VISIBLE);
		}
		if (phUsers != null) {
			tv_person_name.setText(phUsers.getName());
			// Once a name exists, TYPE_NULL blocks typing and a tap only shows a toast, so the
			// name stays fixed.
			if (phUsers.getName() != null && !"".equals(phUsers.getName())) {
				tv_person_name.setInputType(InputType.TYPE_NULL);
				tv_person_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.show(v.getContext(), "姓名不可再修改");
					}
				});
			}
			// With no stored ID the field accepts input. Otherwise it is locked, and birthday and
			// sex are derived from the number and made non-clickable.
			if (phUsers.getId_Card() == null || "".equals(phUsers.getId_Card())) {
				// 身份证号
				et_person_idcard.setEnabled(true);
			} else {
				et_person_idcard.setText(phUsers.getId_Card());
				et_person_idcard.setInputType(InputType.TYPE_NULL);
				et_person_idcard.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ToastUtil.show(v.getContext(), "身份证不可再修改");
					}
				});
				tv_person_birthday.setText(IDCardUtil.getBirthdayByIdCard(phUsers.getId_Card()));
				tv_person_birthday.setClickable(false);
				tv_person_sex.setText(IDCardUtil.getSexByIdCard(phUsers.getId_Card()));
				tv_person_sex.setClickable(false);
			}
			if (phUsers.getUser_add() != null && !phUsers.getUser_add().equals("")) {
				et_person_address.setText(phUsers.getUser_add());
			} else {
				et_person_address.setText("");
			}
			et_person_contactname.setText(phUsers.getContact_person_name());
			et_person_contactphone.setText(phUsers.getContact_person_phone());

			List<UserCard> phUserCard = phUsers.getPhUserCard();
			// Only the first card's number is shown.
			if (phUserCard != null && phUserCard.size() > 0) {
				cardNum = phUserCard.get(0).getCard_Num();
			}
			if (cardNum == null) {
				et_human_card.setText("");
			} else {
				et_human_card.setText(cardNum.trim());
			}
		}
	}

	/**
	 * 控制点击响应
	 * 
	 * @param v
	 */
	public void afinalClick(View v) {
		switch (v.getId()) {
		// This button only closes the screen.
		case R.id.btn_selectcity:
			finish();
			break;
		case R.id.bt_save:// 提交
			entity = new UserEntity();
			PreferencesService preferencesService = new PreferencesService(v.getContext());
			// The user id comes from the saved login info under the key "use_id".
			String use_id = preferencesService.getLoginInfo().get("use_id").toString();
			if (use_id != null) {
				entity.setUserId(use_id);
			}
			if (et_person_idcard.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "您的身份证未填写");
				return;
			} else {
				et_person_idcard.setBackgroundDrawable(null);
			}
			try {
				// 自动对身份证15位 补全为18位
				String et_idcard = et_person_idcard.getText().toString().trim();
				// Converts a 15-character number to 18: "19" goes in after the first 6 characters,
				// giving 17, and IDCardUtil.checkCode appends the final character.
				if (et_idcard.length() == 15) {
					et_idcard = et_idcard.substring(0, 6) + "19" + et_idcard.substring(6);
					et_idcard += IDCardUtil.checkCode(et_idcard);
				}
				// Only the characters after the 17th are upper-cased, so a trailing "x" becomes
				// "X". A number shorter than 17 keeps all its characters and end is "".
				String stIdCard = et_idcard.substring(0, Math.min(17, et_idcard.length()));
				String end = et_idcard.substring(stIdCard.length());
				String endUpperCase = end.toUpperCase();
				idCard = stIdCard + endUpperCase;
				// IDCardValidate returns "" for a valid number. The message shown is computed
				// again from the field's raw text, not from the converted idCard.
				if (!IDCardUtil.IDCardValidate(idCard).equals("")) {
					ToastUtil.show(getApplicationContext(), IDCardUtil.IDCardValidate(et_person_idcard.getText().toString().trim()));
					return;
				}
				// The birthday on screen must equal the string IDCardUtil derives from the field
				// text, so a date picked for a new ID must have that same format.
				if (!IDCardUtil.getBirthdayByIdCard(et_person_idcard.getText().toString().trim()).equals(tv_person_birthday.getText().toString().trim())) {
					ToastUtil.show(EditPersonInfoActivity.this, "生日与身份证不符合");
					return;
				}
			} catch (ParseException e1) {
				ToastUtil.show(getApplicationContext(), "失败");
				e1.printStackTrace();
				return;
			}
			if (et_person_address.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "您的住址未填写");
				return;
			} else {
				et_person_address.setBackgroundDrawable(null);
			}
			if (et_human_card.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "您的卡号未填写");
				return;
			}
			// Any text other than the two sex labels is sent as "0".
			String sex = tv_person_sex.getText().toString();
			if (sex.equals("男"))// 男
				entity.setSex(Config.man);
			else if (sex.equals("女"))// 女
				entity.setSex(Config.woman);
			else
				entity.setSex("0");

			// The list always holds one card of type "1", with the untrimmed text of the card
			// field.
			cards = new ArrayList<UserCard>();
			UserCard card = new UserCard();
			card.setCard_Type("1");
			if (et_human_card.getText() == null) {
				card.setCard_Num("");
			} else {
				card.setCard_Num(et_human_card.getText().toString());
			}
			card.setUser_Id(Config.phUsers.getId());
			cards.add(0, card);
			entity.setPhUserCard(cards);

			entity.setName(tv_person_name.getText().toString());
			entity.setId_Card(idCard);
			entity.setBirthday(tv_person_birthday.getText().toString());
			if (et_person_contactname.getText() != null)
				entity.setContact_person_name(et_person_contactname.getText().toString());
			if (et_person_contactphone.getText() != null)
				entity.setContact_person_phone(et_person_contactphone.getText().toString());
			entity.setUser_add(et_person_address.getText().toString());
			// Only the confirm button sends the data; dismissing the dialog sends nothing.
			if (isFirst) {
				AlertDialog.Builder builder = new AlertDialog.Builder(EditPersonInfoActivity.this);
				builder.setTitle("温馨提示:");
				builder.setMessage("提交后您的姓名和身份证不能再修改");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						queryData(entity);
					}
				});
				builder.create().show();
			} else {
				queryData(entity);
			}
			break;
		case R.id.tv_person_sex:// 性别
			final String[] sexlist = { "男", "女" };
			AlertDialog.Builder builder_sex = new AlertDialog.Builder(EditPersonInfoActivity.this);
			builder_sex.setTitle("请选择性别...");
			builder_sex.setItems(sexlist, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String sex = sexlist[which];
					tv_person_sex.setText(sex);
				}
			});
			builder_sex.create().show();
			break;
		case R.id.tv_person_birthday:// 日历功能
			// Dialog id 0 is handled by the DatePickerDialog case in onCreateDialog.
			showDialog(0);
			break;
		default:
			break;
		}
	}

	/**
	 * 网络请求
	 */
	private void queryData(UserEntity entity) {
		if (!HttpUtil.checkNet(EditPersonInfoActivity.this)) {
			ToastUtil.show(EditPersonInfoActivity.this, "网络连接失败");
		} else {
			UserModifyReq req = new UserModifyReq();
			req.setOperType("11");
			req.setPhUser(entity);
			GsonServlet<UserModifyReq, UserModifyRes> gServlet = new GsonServlet<UserModifyReq, UserModifyRes>(EditPersonInfoActivity.this);
			gServlet.request(req, UserModifyRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserModifyReq, UserModifyRes>() {

				@Override
				public void onResponseEndSuccess(UserModifyReq commonReq, UserModifyRes commonRes, String errmsg, int responseCode) {
					if (commonRes != null) {
						// 返回结果 1为成功 其他均为失败
						if (commonRes.getResult() == 1) {
							updateInfo();
						} else {
							ToastUtil.show(getApplicationContext(), "修改失败");
						}
					} else {
						ToastUtil.show(getApplicationContext(), "修改失败");
					}
				}

				@Override
				public void onResponseEndErr(UserModifyReq commonReq, UserModifyRes commonRes, String errmsg, int responseCode) {
					// A request error shows the server message and closes the screen, so the typed
					// changes are lost.
					ToastUtil.show(getApplicationContext(), errmsg);
					finish();
				}

				@Override
				public void onResponseEnd(UserModifyReq commonReq, UserModifyRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
				}
			});
		}
	}

	/**
	 * 更新信息
	 */
	protected void updateInfo() {
		// Copies the saved form values into the shared in-memory user, using the same sex mapping
		// and converted idCard that were sent.
		if (Config.phUsers != null) {
			Config.phUsers.setName(tv_person_name.getText().toString());
			String sex = tv_person_sex.getText().toString();
			if (sex.equals("男"))// 男
				Config.phUsers.setSex(Config.man);
			else if (sex.equals("女"))// 女
				Config.phUsers.setSex(Config.woman);
			else
				Config.phUsers.setSex("0");
			Config.phUsers.setId_Card(idCard);
			Config.phUsers.setBirthday(tv_person_birthday.getText().toString());
			Config.phUsers.setContact_person_name(et_person_contactname.getText().toString());
			Config.phUsers.setContact_person_phone(et_person_contactphone.getText().toString());
			Config.phUsers.setUser_add(et_person_address.getText().toString());
			Config.phUsers.setPhUserCard(cards);
			// Registers the user as their own common contact, with the account as phone, ID type
			// "1" and the converted ID number.
			PhCommonContactInfo entity = new PhCommonContactInfo();
			entity.setUserId(Config.phUsers.getId());// 用户id
			entity.setContactName(tv_person_name.getText().toString());
			if (sex.equals("男"))// 男
				entity.setContactSex(Config.man);
			else if (sex.equals("女"))// 女
				entity.setContactSex(Config.woman);
			else
				entity.setContactSex("0");
			entity.setContactPhone(Config.phUsers.getUser_Account());
			entity.setContactBrithday(tv_person_birthday.getText().toString());
			entity.setPhUserCard(cards);

			entity.setZjType("1");
			entity.setMedicalCardnum("");
			entity.setIsVisit("1");
			entity.setZjNumber(idCard);
			entity.setContactPersonName(et_person_contactname.getText().toString());
			entity.setContactPersonPhone(et_person_contactphone.getText().toString());
			entity.setContactAdd(et_person_address.getText().toString());
			// phUsers points to the object Config.phUsers held in onCreate. While that is still
			// the same object, its name was already updated above, so the creator is the new name.
			entity.setCreater(phUsers.getName());
			entity.setCreateTime(new Date(System.currentTimeMillis()));
			queryAddData(entity);
		}
	}

	/**
	 * 增加常用联系人
	 * 
	 * @param entity
	 */
	protected void queryAddData(PhCommonContactInfo entity) {
		// The success callback always finishes the activity, even on a null response. The error
		// callback does nothing, so on error the screen stays open.
		MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
		req.setPhCommonContactInfo(entity);
		req.setOperType("315");
		GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(EditPersonInfoActivity.this);
		gsServlet.request(req, CommonRes.class);
		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {

			@Override
			public void onResponseEndSuccess(MobilePhCommonContactInfoReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					ToastUtil.show(getApplicationContext(), "修改成功");
				} else {
					ToastUtil.show(getApplicationContext(), "修改失败");
				}
				finish();
			}

			@Override
			public void onResponseEndErr(MobilePhCommonContactInfoReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEnd(MobilePhCommonContactInfoReq commonReq, CommonRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}

	/**
	 * 监听日期
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// The dialog opens at _year/_month/_day. The Activity keeps dialogs shown with
			// showDialog, so this is built once per id.
			return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					_year = year;
					// Converts to a one-based month and pads to two digits: year 1990, monthOfYear
					// 0, day 5 gives "1990-01-05".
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
					tv_person_birthday.setText(_year + "-" + month + "-" + day);
				}
			}, _year, _month, _day);// 月份取值为0-11而不是1-12
		default:
			break;
		}
		// Ids other than 0 produce no dialog.
		return null;
	}
}
