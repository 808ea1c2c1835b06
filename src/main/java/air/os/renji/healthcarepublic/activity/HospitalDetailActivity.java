/*
 * Shows one hospital's details. onCreate sets the layout and calls queryHospInfoData, which takes
 * the hospital id from Config.hosId, or from the cached Config.hospitalInfo when that id is empty,
 * and sends an operType "324" request through GsonServlet. On success the returned PhHospitalInfo
 * is cached in Config.hospitalInfo and passed to setData. setData fills the text views, keeps the
 * coordinates and picture names for later taps, and starts an icon download whose result arrives
 * in the handler. afinalClick, wired through the ViewInject click attributes, expands and
 * collapses the two introductions, goes back, or opens map navigation and the in-hospital
 * pictures.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.request.MobileHospitalInfoReq;
import air.os.renji.healthcarepublic.response.MobileHostpitalInfoRes;
import air.os.renji.healthcarepublic.utils.BitmapUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * The hospital details page
 */
public class HospitalDetailActivity extends FinalActivity {
	/**
	 * Set in setData and sent as "geoLat"/"geoLng" to NavigationActivity; both stay 0.0 if
	 * navigation is tapped before the response has arrived.
	 */
	private double hosp_lat;
	private double hosp_lon;
	
	/**
	 * Picture values from the response, forwarded unchanged to HospitalNavigationActivity; null
	 * until setData has run.
	 */
	private String pic1;
	private String pic2;
	
	@ViewInject(id=R.id.fl_present)
	FrameLayout fl_present;
	@ViewInject(id=R.id.hospital_name)
	TextView hospital_name;
	@ViewInject(id=R.id.hosp_level)
	TextView hosp_level;
	@ViewInject(id=R.id.hosp_url)
	TextView hosp_url;
	@ViewInject(id=R.id.hosp_tel1)
	TextView hosp_tel1;
	@ViewInject(id=R.id.hosp_tel2)
	TextView hosp_tel2;
	@ViewInject(id=R.id.hosp_Add)
	TextView hosp_Add;
	@ViewInject(id=R.id.bus_Rd)
	TextView bus_Rd;
	@ViewInject(id=R.id.dept_Feature)
	TextView dept_Feature;
	@ViewInject(id=R.id.hosp_Introduce)
	TextView hosp_Introduce;
	@ViewInject(id=R.id.hosp_Introduce_eng)
	TextView hosp_Introduce_eng;
	/**
	 * One collapse control shared by both introductions: it is shown while either is expanded, and
	 * tapping it collapses whichever one flag or flageng marks as expanded.
	 */
	@ViewInject(click="afinalClick",id=R.id.iv_hide)
	ImageView iv_hide;
	@ViewInject(click="afinalClick",id=R.id.btn_back)
	Button btn_back;
	@ViewInject(click="afinalClick",id=R.id.hos_pic)
	ImageView hos_pic;
	@ViewInject(click="afinalClick",id=R.id.hd_ll_navigation)
	LinearLayout hd_ll_navigation;
	@ViewInject(click="afinalClick",id=R.id.hd_ll_yuannei)
	LinearLayout hd_ll_yuannei;
	@ViewInject(click="afinalClick",id=R.id.btn_more_introduce)
	Button btn_more_introduce;
	@ViewInject(click="afinalClick",id=R.id.btn_more_introduce_hide)
	Button btn_more_introduce_hide;
	
	@ViewInject(click="afinalClick",id=R.id.btn_more_introduce_eng)
	Button btn_more_introduce_eng;
	@ViewInject(click="afinalClick",id=R.id.btn_more_introduce_eng_hide)
	Button btn_more_introduce_eng_hide;
	private FinalBitmap fb;
	private Bitmap bitmap;
	
	/**
	 * 处理返回信息
	 */
	private Handler handler = new Handler(){
		// A message with what 0 carries Object[] {bitmap, target ImageView}, the form
		// BitmapUtil.getBitmap is asked to post in setData. The bitmap is rounded before the null
		// check, so if rounding yields null the ImageView keeps its current image. Other what
		// values are ignored.
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case 0 :
				
				Object[] object = (Object[]) msg.obj;
				bitmap = (Bitmap) object[0];
				bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
				if(bitmap!=null){
					ImageView iv_icon = (ImageView) object[1];
					iv_icon.setImageBitmap(bitmap);
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		this.setContentView(R.layout.hospital_detail);
		fb =FinalBitmap.create(this);
		// Shows a toast and sends no request when neither Config.hosId nor a cached hospital
		// supplies an id.
		queryHospInfoData();// 有数据的话查询数据，否则弹出提示
		
	}
	/**
	 * flag and flageng record that an introduction was expanded, so tapping iv_hide knows which
	 * text to collapse; each is cleared again when its text is collapsed.
	 */
	boolean flag = false;
	boolean flageng = false;
	/**
	 * 添加view数据
	 * @param phHospitalInfo
	 */
	private void setData(PhHospitalInfo phHospitalInfo) {
		// A null info leaves every view at its layout default.
		if(phHospitalInfo != null){
			hosp_lat = phHospitalInfo.getLatitude();
			hosp_lon = phHospitalInfo.getLongitude();
			hospital_name.setText(phHospitalInfo.getHospName());
			hosp_level.setText(phHospitalInfo.getHospLevel());
			hosp_url.setText(phHospitalInfo.getHospUrl());
			hosp_tel1.setText(phHospitalInfo.getTel1());
			hosp_tel2.setText(phHospitalInfo.getTel2());
			// Runs of spaces in the address and bus route text become line breaks; a missing address
			// or route is left empty.
			if (phHospitalInfo.getHospAdd() != null) {
				hosp_Add.setText(phHospitalInfo.getHospAdd().replace("        ","\n"));
			}
			if (phHospitalInfo.getBusRd() != null) {
				bus_Rd.setText(phHospitalInfo.getBusRd().replace("                  ", "\n"));
			}
			dept_Feature.setText(phHospitalInfo.getDeptFeature());
			// String.replace is literal, not a regex, so only the exact token "[$%]" becomes a
			// line break. A null or empty introduction hides both the text and its expand button.
			if(phHospitalInfo.getHospIntroduce()!=null&&!phHospitalInfo.getHospIntroduce().equals("")){
				hosp_Introduce.setText(phHospitalInfo.getHospIntroduce().replace("[$%]","\n"));
			}else{
				hosp_Introduce.setVisibility(View.GONE);
				btn_more_introduce.setVisibility(View.GONE);
			}
			// The English introduction gets the hospital URL appended on its own line, for example
			// "Intro text" plus "\n" plus the URL.
			if (phHospitalInfo.getHospIntroduceEng()!=null&&!"".equals(phHospitalInfo.getHospIntroduceEng())) {
				hosp_Introduce_eng = (TextView) findViewById(R.id.hosp_Introduce_eng);
				hosp_Introduce_eng
				.setText(phHospitalInfo.getHospIntroduceEng()
						.replace("[$%]", "\n") + "\n"+phHospitalInfo.getHospUrl());
			}
			else {
				hosp_Introduce_eng.setVisibility(View.GONE);
				btn_more_introduce_eng.setVisibility(View.GONE);
			}
			
			pic1 = phHospitalInfo.getPic1();
			pic2 = phHospitalInfo.getPic2();
			String icon = phHospitalInfo.getIcon();
			// The icon is fetched from Config.down_path + icon for hos_pic, and the result comes
			// back later through the handler with what 0; with no icon, hos_pic keeps its layout
			// image.
			if(icon !=null&&!"".equals(icon)){
				BitmapUtil.getBitmap(hos_pic, Config.down_path+icon, handler, 0, this);
			}
		}
	}
	
	public void afinalClick(View v){
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			// Clears the cache, so a later queryHospInfoData with an empty Config.hosId shows the
			// busy toast instead of reusing this hospital.
			Config.hospitalInfo = null;
			finish();
			break;
		case R.id.btn_more_introduce://更多简介
			// Expanding drops single-line mode and the ellipsis so the full text shows; flag tells
			// iv_hide that this text needs collapsing.
			flag  = true;
			btn_more_introduce.setVisibility(View.GONE);
			btn_more_introduce_hide.setVisibility(View.VISIBLE);
			hosp_Introduce.setSingleLine(false);
			hosp_Introduce.setEllipsize(null);
			iv_hide.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_more_introduce_hide://隐藏
			btn_more_introduce.setVisibility(View.VISIBLE);
			btn_more_introduce_hide.setVisibility(View.GONE);
			flag =false;
			// Collapses back to six lines ending in an ellipsis and restores the expand button.
			hosp_Introduce.setLines(6);
			hosp_Introduce.setEllipsize(TextUtils.TruncateAt.END);
			iv_hide.setVisibility(View.GONE);
			break;
		case R.id.btn_more_introduce_eng://更多简介
			flageng  = true;
			btn_more_introduce_eng.setVisibility(View.GONE);
			btn_more_introduce_eng_hide.setVisibility(View.VISIBLE);
			hosp_Introduce_eng.setSingleLine(false);
			hosp_Introduce_eng.setEllipsize(null);
			iv_hide.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_more_introduce_eng_hide://隐藏
			flageng =false;
			btn_more_introduce_eng.setVisibility(View.VISIBLE);
			btn_more_introduce_eng_hide.setVisibility(View.GONE);
			hosp_Introduce_eng.setLines(6);
			hosp_Introduce_eng.setEllipsize(TextUtils.TruncateAt.END);
			iv_hide.setVisibility(View.GONE);
			break;
		case R.id.iv_hide:
			// The two checks are independent, so one tap collapses both introductions when both
			// are expanded.
			if(flag){
				flag =false;
				hosp_Introduce.setLines(6);
				hosp_Introduce.setEllipsize(TextUtils.TruncateAt.END);
				btn_more_introduce.setVisibility(View.VISIBLE);
				btn_more_introduce_hide.setVisibility(View.GONE);
			}
			if(flageng){
				flageng =false;
				hosp_Introduce_eng.setLines(6);
				hosp_Introduce_eng.setEllipsize(TextUtils.TruncateAt.END);
				btn_more_introduce_eng.setVisibility(View.VISIBLE);
				btn_more_introduce_eng_hide.setVisibility(View.GONE);
			}
			iv_hide.setVisibility(View.GONE);
			break;
		case R.id.hd_ll_navigation:
			intent = new Intent(HospitalDetailActivity.this,
					NavigationActivity.class);
			intent.putExtra("geoLat", hosp_lat);
			intent.putExtra("geoLng", hosp_lon);
			startActivity(intent);
			break;
		case R.id.hd_ll_yuannei:
			Intent yn_intent = new Intent(v.getContext(), HospitalNavigationActivity.class);
			yn_intent.putExtra("pic1", pic1);
			yn_intent.putExtra("pic2", pic2);
			startActivity(yn_intent);
			break;
		default:
			break;

		}
	}
	
	
	/**
	 * 查询医院详细信息
	 */
	private void queryHospInfoData() {
		// "".equals only matches an empty id; a null Config.hosId skips this fallback and goes
		// into the request unchanged. When the id is empty and nothing is cached, the method stops
		// after the toast.
		if("".equals(Config.hosId)){
			if(Config.hospitalInfo == null)
			{ 
				Toast.makeText(this, "系统繁忙,请稍后再试...", Toast.LENGTH_LONG).show();
				return;
			}
			Config.hosId = Config.hospitalInfo.getId();
		}
		// Only the id is set on the request entity; operType "324" selects the single-hospital
		// query.
		MobileHospitalInfoReq req =  new MobileHospitalInfoReq();
		PhHospitalInfo hospinfo = new PhHospitalInfo();
		hospinfo.setId(Config.hosId);
		req.setPhHospitalInfo(hospinfo);
		req.setOperType("324");
		GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes> hospinfoServlet = new GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes>(this);
		hospinfoServlet.request(req, MobileHostpitalInfoRes.class);
		hospinfoServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHostpitalInfoRes>() {
			
			@Override
			public void onResponseEnd(MobileHospitalInfoReq commonReq,MobileHostpitalInfoRes commonRes, boolean result,
					String errmsg, int responseCode) {
			}
			
			@Override
			public void onResponseEndSuccess(MobileHospitalInfoReq commonReq,
					MobileHostpitalInfoRes commonRes, String errmsg,
					int responseCode) {
				// Only this callback updates the screen; onResponseEnd and onResponseEndErr are
				// empty, so a failed request leaves the views unfilled and shows no message.
				if(commonRes != null){
					PhHospitalInfo hospitalInfo = commonRes.getInfo();
					Config.hospitalInfo = hospitalInfo;
					setData(hospitalInfo);//添加
				}
			}
			
			@Override
			public void onResponseEndErr(MobileHospitalInfoReq commonReq,
					MobileHostpitalInfoRes commonRes, String errmsg,
					int responseCode) {
			}
		});

	}
	
	
}
