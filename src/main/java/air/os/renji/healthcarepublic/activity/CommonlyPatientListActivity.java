/*
 * Shows the logged-in user's saved contacts in a list and decides what a tap does from the extras
 * that started the screen. The list is fetched with operation type "318" for Config.phUsers' id,
 * and the result is bound to the ListView. In "appointment" or "freeApply" mode, the tapped
 * contact's fields are broadcast inside this package and the screen closes. Otherwise the tap
 * opens CommonlyPatientChangeActivity with the contact's fields in a Bundle. A receiver lives from
 * onCreate to onDestroy and listens for "change_contact"; each one stores the message and reloads
 * the list.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.CommonlyPatientListAdapter;
import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;
import air.os.renji.healthcarepublic.entity.UserCard;
import air.os.renji.healthcarepublic.request.MobilePhCommonContactInfoReq;
import air.os.renji.healthcarepublic.response.PhCommonContactInfoRes;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.IDCardUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 就诊人联系人列表
 */
public class CommonlyPatientListActivity extends FinalActivity {

	@ViewInject(id = R.id.lv_commomly_patient_list)
	ListView lvContactList;// List控件

	@ViewInject(click = "onClick", id = R.id.btn_back)
	Button btnBack;// 返回按钮

	@ViewInject(click = "onClick", id = R.id.tv_addcontact)
	TextView tvAddcontact;// 添加联系人按钮

	/**
	 * Replaced as a whole by each successful reload and indexed by list position in the item click
	 * listener, so it must be the same list the adapter was built from.
	 */
	public static List<PhCommonContactInfo> contactInfoList;// 封装患者信息的list

	private BroadCast skinBroadCast;

	/**
	 * Set only by the change_contact broadcast; once true, every later reload shows the toast.
	 */
	private boolean isShowToast = false;
	/**
	 * Text from the last "change_contact" broadcast, toasted after a reload; null until one
	 * arrives.
	 */
	private String message;
	/**
	 * The "appointment" extra; null when the caller did not set it.
	 */
	private String appointment;
	/**
	 * The "freeApply" extra, only consulted when appointment is null or empty.
	 */
	private String freeApply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonly_patient_list);

		appointment = getIntent().getStringExtra("appointment");

		freeApply = getIntent().getStringExtra("freeApply");

		// The receiver stays registered while this screen is in the back stack, so a change made
		// on the edit screens can reload this list before it is shown again.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_contact");
		skinBroadCast = new BroadCast();
		registerReceiver(skinBroadCast, intentFilter);

		// 调用查询患者联系人
		queryContactData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// ListView item监听
		lvContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取当前item 的患者联系人信息
				PhCommonContactInfo info = contactInfoList.get(position);
				// Appointment mode wins over freeApply; a non-empty appointment with any other
				// value makes the tap do nothing.
				if (appointment != null && !"".equals(appointment)) {
					if (appointment.equals("appointment")) {
						// 让当前这条条目可以点击,因为上一步已经让条目不可以点击,现在需要让他再次可以点击
						view.setClickable(true);
						// 封装跳转所需要的数据
						Intent intent = new Intent("from_commomly");
						// setPackage limits delivery of "from_commomly" to receivers in this app.
						intent.setPackage(getPackageName());

						intent.putExtra("contactId", info.getId());

						intent.putExtra("contactName", info.getContactName());

						// A missing sex is derived from the ID number; any result other than "男"
						// is sent as Config.woman.
						if (info.getContactSex() == null) {
							String contactSex = IDCardUtil.getSexByIdCard(info.getZjNumber());
							if ("男".equals(contactSex)) {
								intent.putExtra("contactSex", Config.man);
							} else {
								intent.putExtra("contactSex", Config.woman);
							}

						} else {
							intent.putExtra("contactSex", info.getContactSex());
						}

						intent.putExtra("contactPhone", info.getContactPhone());

						intent.putExtra("ZjNumber", info.getZjNumber());

						// A null or empty stored birthday falls back to the one parsed from the ID
						// number.
						if (info.getContactBrithday() != null && !"".equals(info.getContactBrithday())) {
							intent.putExtra("contactBirthday", info.getContactBrithday());
						} else {
							String time = IDCardUtil.getBirthdayByIdCard(info.getZjNumber());
							intent.putExtra("contactBirthday", time);
						}

						List<UserCard> phUserCard = info.getPhUserCard();

						// Only the first card is used. With a card list whose first number is
						// null, no "userCard" extra is put at all. With a null or empty list, ""
						// is sent instead.
						if (phUserCard != null && phUserCard.size() > 0) {
							if (phUserCard.get(0).getCard_Num() != null) {
								intent.putExtra("userCard", phUserCard.get(0).getCard_Num());
							}
						} else {
							intent.putExtra("userCard", "");
						}

						sendBroadcast(intent);
						// The picked contact goes back only through the broadcast, so the screen
						// closes right after sending it.
						finish();
					}
				} else if (freeApply != null && !"".equals(freeApply)) {
					if ("freeApply".equals(freeApply)) {
						// 让当前这条条目可以点击,因为上一步已经让条目不可以点击,现在需要让他再次可以点击
						view.setClickable(true);
						// 封装跳转所需要的数据
						Intent intent = new Intent("free_apply");
						intent.setPackage(getPackageName());

						intent.putExtra("cci_id", info.getId());

						intent.putExtra("name", info.getContactName());

						sendBroadcast(intent);
						finish();
					} else {
						Intent intent = new Intent(CommonlyPatientListActivity.this,
								CommonlyPatientChangeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("contactId", info.getId());
						bundle.putString("contactName", info.getContactName());
						bundle.putString("contactSex", info.getContactSex());
						bundle.putString("contactPhone", info.getContactPhone());

						List<UserCard> phUserCard = info.getPhUserCard();

						if (phUserCard != null && phUserCard.size() > 0) {
							if (phUserCard.get(0).getCard_Num() != null) {
								bundle.putString("userCard", phUserCard.get(0).getCard_Num());
							}
						} else {
							bundle.putString("userCard", "");
						}

						bundle.putString("ZjNumber", info.getZjNumber());
						bundle.putString("contactAdd", info.getContactAdd());
						bundle.putString("contactBirthday", info.getContactBrithday());
						bundle.putString("contactPersonName", info.getContactPersonName());
						bundle.putString("contactPersonPhone", info.getContactPersonPhone());

						// medicalCardnum is left out of the Bundle when null, so the edit screen
						// sees no key rather than a null value.
						if (info.getMedicalCardnum() != null) {
							bundle.putString("medicalCardnum", info.getMedicalCardnum());
						}

						intent.putExtras(bundle);

						startActivity(intent);
					}

				} else {
					// 判断选中人的证件号码和当前登录用户的证件号码一至的话,让于此条目不可以点击,不一致则可以点击
					if (info.getZjNumber().equals(Config.phUsers.getId_Card())) {
						view.setClickable(false);
					} else {
						// Same Bundle as the freeApply fallback, except that a null
						// contactPersonName is sent as "".
						Intent intent = new Intent(CommonlyPatientListActivity.this,
								CommonlyPatientChangeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("contactId", info.getId());
						bundle.putString("contactName", info.getContactName());
						bundle.putString("contactSex", info.getContactSex());
						bundle.putString("contactPhone", info.getContactPhone());

						List<UserCard> phUserCard = info.getPhUserCard();

						if (phUserCard != null && phUserCard.size() > 0) {
							if (phUserCard.get(0).getCard_Num() != null) {
								bundle.putString("userCard", phUserCard.get(0).getCard_Num());
							}
						} else {
							bundle.putString("userCard", "");
						}

						bundle.putString("ZjNumber", info.getZjNumber());
						bundle.putString("contactAdd", info.getContactAdd());
						bundle.putString("contactBirthday", info.getContactBrithday());
						if (info.getContactPersonName() == null) {
							bundle.putString("contactPersonName", "");
						} else {
							bundle.putString("contactPersonName", info.getContactPersonName());
						}

						bundle.putString("contactPersonPhone", info.getContactPersonPhone());

						if (info.getMedicalCardnum() != null) {
							bundle.putString("medicalCardnum", info.getMedicalCardnum());
						}

						intent.putExtras(bundle);

						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Bound to btnBack and tvAddcontact through their ViewInject click attribute.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				// 返回上一页
				finish();
				break;
			case R.id.tv_addcontact:
				// 封装跳转所需要的数据
				Intent intent = new Intent(this, CommonlyPatientEditActivity.class);
				// 跳转到修改就诊人联系人界面
				startActivity(intent);
				break;
		}
	}

	/**
	 * 查询就诊人联系人
	 */
	public void queryContactData() {
		// 判断网络状态
		if (!HttpUtil.checkNet(this)) {
			// With no network, nothing is requested and the current list stays as it is.
			ToastUtil.show(this, "网络连接失败");
		} else {
			// 创建封装Request的实体
			MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();

			// 封装request的数据
			PhCommonContactInfo phContactInfo = new PhCommonContactInfo();

			// 封装用户ID
			phContactInfo.setUserId(Config.phUsers.getId());

			req.setPhCommonContactInfo(phContactInfo);
			// 通过操作号区分接口(查询常用联系人)
			req.setOperType("318");

			// 创建连接servlet
			GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>(
					CommonlyPatientListActivity.this);
			// 请求网络
			gsServlet.request(req, PhCommonContactInfoRes.class);
			gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>() {

				public void onResponseEndSuccess(MobilePhCommonContactInfoReq commonReq,
						PhCommonContactInfoRes commonRes, String errmsg, int responseCode) {
					// 给Res里面的数据进行赋值
					if (commonRes != null) {
						// A null list from the server becomes an empty one, so the adapter and
						// click handler get a real list.
						contactInfoList = commonRes.getPhCommonContactInfoList();
						if (contactInfoList == null) {
							contactInfoList = new ArrayList<PhCommonContactInfo>();
						}
						// 创建Adapter并且给适配器传递数据
						CommonlyPatientListAdapter adapter = new CommonlyPatientListAdapter(contactInfoList,
								CommonlyPatientListActivity.this);
						lvContactList.setAdapter(adapter);
						// The toast follows the rebuilt list, so the message appears once the
						// refreshed data is shown.
						if (isShowToast) {
							ToastUtil.show(CommonlyPatientListActivity.this, message);
						}
					}
				}

				public void onResponseEndErr(MobilePhCommonContactInfoReq commonReq,
						PhCommonContactInfoRes commonRes, String errmsg, int responseCode) {
					// Server errors are shown as the errmsg text; the list is left unchanged.
					ToastUtil.show(CommonlyPatientListActivity.this, errmsg);
				}

				public void onResponseEnd(MobilePhCommonContactInfoReq commonReq, PhCommonContactInfoRes commonRes,
						boolean result, String errmsg, int responseCode) {
				}
			});

		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(skinBroadCast);
		super.onDestroy();
	}

	/**
	 * Inner receiver that writes the outer message and isShowToast fields, then triggers a full
	 * reload through queryContactData.
	 */
	private class BroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("change_contact")) {
				message = intent.getStringExtra("message");
				isShowToast = true;
				queryContactData();
			}
		}
	}
}
