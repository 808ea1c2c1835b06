/*
 * Handles user login. afinalClick checks that both fields are filled, then queryLogin sends the
 * account and an MD5 hash of the password. On success it stores the user in the shared
 * Config.phUsers, saves the credentials, and starts two requests: a login log and a favourites
 * query. Only the favourites reply drives navigation. That reply attaches the list to
 * Config.phUsers, then chooses where to go from flag_where first and loginType second.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhUserFavorate;
import air.os.renji.healthcarepublic.entity.PhUserLoginLog;
import air.os.renji.healthcarepublic.request.PhUserFavorateQueryReq;
import air.os.renji.healthcarepublic.request.PhUserLoginLogReq;
import air.os.renji.healthcarepublic.request.UserReq;
import air.os.renji.healthcarepublic.response.PhUserFavorateRes;
import air.os.renji.healthcarepublic.response.PhUserLoginLogRes;
import air.os.renji.healthcarepublic.response.UserRes;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.EncryptUtil;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmeria.wdm.tools.DataCache;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 描述:登录
 */
public class LoginActivity extends FinalActivity{
	@ViewInject(id=R.id.et_login_username)
	EditText et_login_username;
	@ViewInject(id=R.id.et_login_password)
	EditText et_login_password;
	/**
	 * The click attribute makes FinalActivity route taps on the login button, and on the two
	 * layouts below, to afinalClick.
	 */
	@ViewInject(id=R.id.bt_login,click="afinalClick")
	Button bt_login;
	@ViewInject(id=R.id.ll_login_findpwd,click="afinalClick")
	LinearLayout ll_login_findpwd;
	@ViewInject(id=R.id.ll_login_regist,click="afinalClick")
	LinearLayout ll_login_regist;
	/**
	 * Read by intiData to prefill the username, and written on a successful login.
	 */
	private PreferencesService preferencesService;
	/**
	 * Replaced wholesale by the server's list in queryCollect, then attached to Config.phUsers.
	 */
	private List<PhUserFavorate> favorateList=new ArrayList<PhUserFavorate>();
	/**
	 * Taken from the "flag_where" extra, and -1 when absent. 0 only closes this screen, 1 opens
	 * WebViewActivity, and any other value defers to loginType.
	 */
	private int flag_where;
	/**
	 * Taken from the "logintype" extra. It is consulted only when flag_where is neither 0 nor 1,
	 * and may be null.
	 */
	private String loginType;	
	/**
	 * Device id read once in onCreate and sent only with the login log record.
	 */
	private String imei;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);		
		//Get IMEI Code
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		this.imei = tm.getDeviceId();
		
		// Must be built before intiData, which reads the saved login info from it.
		preferencesService=new PreferencesService(this);
		flag_where=this.getIntent().getIntExtra("flag_where", -1);
		loginType=this.getIntent().getStringExtra("logintype");
		
		intiData();
	}
	/**
	 * 初始化数据
	 */
	private void intiData(){
		// Only the username is restored from preferences; the password field stays empty.
		et_login_username.setText(preferencesService.getLoginInfo().get("loginName").toString());
	}
	public void afinalClick(View v){
		int id = v.getId();
		switch (id) {
		case R.id.bt_login:
			String username = et_login_username.getText().toString();
			String password = et_login_password.getText().toString();
			if(username == null || username.equals("")){
				ToastUtil.show(LoginActivity.this, "用户名不能为空");
				return;
			}
			if(password == null || password.equals("")){
				ToastUtil.show(LoginActivity.this, "密码不能为空");
				return;
			}
			// The network request is made only once both fields are non-empty.
			queryLogin(username, password);
			break;
		case R.id.ll_login_findpwd:
			Intent intent_findpwd = new Intent(LoginActivity.this,FindPasswordActivity.class);
			startActivity(intent_findpwd);
			// Finishing removes the login screen from the back stack, so returning from password
			// recovery does not land here; registration below does the same.
			finish();
			break;
		case R.id.ll_login_regist:
			Intent intent_regist = new Intent(LoginActivity.this,RegisertActivity.class);
			startActivity(intent_regist);
			finish();
			break;
		default:
			break;
		}
	}
	/** 
	* @param username 用户名
	* @param password 密码
	* void 登录用户验证
	*/    
	private void queryLogin(final String username,final String password) {
		// Without a network connection the request is never built and only a toast is shown.
		if(!HttpUtil.checkNet(LoginActivity.this)){
			ToastUtil.show(LoginActivity.this, "网络连接失败");
			return;
		}
		// Config.url is stored and committed in a new DataCache before the login request is
		// created.
		DataCache cache = new DataCache(this);	
		cache.setUrl(Config.url);
		cache.commit(this);
		UserReq userreq = new UserReq();
		userreq.setUserAccount(username);
		userreq.setPwd(EncryptUtil.md5(password));
		userreq.setOperType("6");
		GsonServlet<UserReq, UserRes> gsServlet = new GsonServlet<UserReq, UserRes>(this);
		gsServlet.request(userreq, UserRes.class);
		// The dialog flag is turned off only when the servlet has a dialog object.
		if(gsServlet.getDialog()!=null){
			gsServlet.setShowDialog(false);
		}
		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserReq, UserRes>() {
				@Override
				public void onResponseEndSuccess(UserReq commonReq,
						UserRes commonRes, String errmsg, int responseCode) {
					// A null response body produces no message and leaves the user on this screen.
					if(commonRes != null){
						// Config.phUsers is shared state: queryCollect's success branch requires
						// it to be non-null, and MessageListActvity reads its id.
						Config.phUsers = commonRes.getPhUsers();
						preferencesService.saveLoginInfo(username, password, true, Config.phUsers.getId());
						// The log request and the favourites request are both fired from here.
						// Navigation waits only for the favourites reply.
						queryloginLogInfoData(Config.phUsers.getId(), Config.phUsers.getUser_Account());
						//查询收藏信息
						queryCollect(Config.phUsers.getId());
					}
				}
				@Override
				public void onResponseEndErr(UserReq commonReq, UserRes commonRes,
						String errmsg, int responseCode) {
					// A 200 code with an error means the server rejected the login, so its own
					// message is shown; any other code shows the generic busy message.
					if(200 == responseCode){
						ToastUtil.show(LoginActivity.this, errmsg);
					}else{
						ToastUtil.show(LoginActivity.this, "系统繁忙,请稍后再试...");
					}
				}
				@Override
				public void onResponseEnd(UserReq commonReq, UserRes commonRes,
						boolean isSuccess, String errmsg, int responseCode) {
				}
			});			
	}
	/**
	 * 查询用户收藏信息
	 */
	private void queryCollect(String id) {
		PhUserFavorateQueryReq favorateReq = new PhUserFavorateQueryReq();
		favorateReq.setUserId(id);
		favorateReq.setOperType("313");
		GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes>  gServlet=new GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes>(this);
		gServlet.request(favorateReq, PhUserFavorateRes.class);
		gServlet.setShowDialog(false);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateQueryReq, PhUserFavorateRes>() {
			@Override
			public void onResponseEnd(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, boolean isSuccess, String errmsg,
					int responseCode) {
				
			}
			@Override
			public void onResponseEndSuccess(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {
				if(commonRes!=null){
					favorateList=commonRes.getFavorateList();
					if(Config.phUsers!=null){
						Config.phUsers.setFavorateList(favorateList);
						// For example, flag_where -1 with loginType "grzx" skips both flag
						// branches and opens MyServerActivity. A loginType not listed below leaves
						// this screen open.
						if(flag_where==0){
							finish();
						}
						else if(flag_where==1){
							Intent intent=new Intent(LoginActivity.this,WebViewActivity.class);
							intent.putExtra("from_login", "from_login");
							startActivity(intent);
							finish();
						}
						else if(loginType != null){
							if(loginType.equals("sys_main")){
								// Sends a broadcast whose action is "sys_main" instead of starting
								// an activity, then closes.
								Intent intent =new Intent("sys_main");
								LoginActivity.this.sendBroadcast(intent);
								finish();
							}else if(loginType.equals("grzx")){
								startActivity(new Intent(LoginActivity.this,MyServerActivity.class));
								finish();
							}else if(loginType.equals("docinfo")){
								finish();
							}else if(loginType.equals("hmfu")){
								finish();
							}else if(loginType.equals("mzzx")){
								finish();
							}else if(loginType.equals("from_home")){
								finish();
							}else if(loginType.equals("fromPush")){
								startActivity(new Intent(LoginActivity.this,MessageListActvity.class));
								finish();
							}
						}
					}
				}
			}
			@Override
			public void onResponseEndErr(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {
				// On failure the server message is shown and the screen stays open, even though
				// the login itself already succeeded.
				ToastUtil.show(LoginActivity.this, errmsg);
			}
		});
	}
	/**
	 * 保存用户登录日志
	 */
	private void queryloginLogInfoData(String user_id,String user_name){
		// Reuses the cache through getCache and sets the URL without calling commit, unlike
		// queryLogin.
		DataCache datacache = DataCache.getCache(this);
		datacache.setUrl(Config.url);
		PhUserLoginLog loginLogInfo=new PhUserLoginLog();
		loginLogInfo.setImei(imei);
		loginLogInfo.setMobile_type(Config.mobile_type);
		loginLogInfo.setUser_id(user_id);
		loginLogInfo.setUser_name(user_name);
		PhUserLoginLogReq req=new PhUserLoginLogReq();
		req.setOperType("48");
		req.setLoginLogInfo(loginLogInfo);
		GsonServlet<PhUserLoginLogReq, PhUserLoginLogRes> gServlet=new GsonServlet<PhUserLoginLogReq, PhUserLoginLogRes>(this);
		gServlet.request(req, PhUserLoginLogRes.class);
		// All three callbacks are empty, so the outcome of the log request has no effect on the
		// login flow.
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserLoginLogReq, PhUserLoginLogRes>() {
			@Override
			public void onResponseEnd(PhUserLoginLogReq commonReq,
					PhUserLoginLogRes commonRes, boolean isSuccess, String errmsg,
					int responseCode) {
				
			}
			@Override
			public void onResponseEndSuccess(PhUserLoginLogReq commonReq,
					PhUserLoginLogRes commonRes, String errmsg, int responseCode) {
				
			}
			@Override
			public void onResponseEndErr(PhUserLoginLogReq commonReq,
					PhUserLoginLogRes commonRes, String errmsg, int responseCode) {
			}
		});
	}
}
