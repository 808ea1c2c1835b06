/*
 * Lets the user pick a hospital and an appointment type, then opens the department list. On create
 * it reads the device id, registers with ExitActivityManager, sends a login log when started with
 * extras, and registers a receiver for the "searcher_hospital" and "searcher_dept" broadcasts. A
 * hospital or department choice arrives either through onActivityResult or through that receiver.
 * Both paths set the local fields, and a hospital choice also sets Config.hosId and Config.hosName
 * and clears any department. Four rows work as a single choice that sets orderType. The order
 * button needs a logged-in user and a chosen hospital. Config.hosId and Config.deptId are cleared
 * on back and in onDestroy.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhUserLoginLog;
import air.os.renji.healthcarepublic.request.PhUserLoginLogReq;
import air.os.renji.healthcarepublic.response.PhUserLoginLogRes;
import air.os.renji.healthcarepublic.utils.ExitActivityManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.wdm.tools.DataCache;
import com.melnevik.base.gson.GsonServlet;

public class GHWOrderRegisterActivity extends Activity {

    private TextView ghw_tv_choose_hos;
    private TextView ghw_tv_choose_dep;
    private LinearLayout ghw_ll_choose_hos;
    private LinearLayout ghw_ll_choose_dep;
    /**
     * Empty until a hospital is chosen; the order button tests hos_id against "".
     */
    private String hos_name = "";
    private String hos_id = "";
    /**
     * The department name, department id and rule are set from a department result or broadcast
     * and cleared whenever a new hospital is chosen.
     */
    private String dep_name = "";
    private String dep_id = "";
    private String rule = "";
    /**
     * 注册广播接收者：1.选择科室界面. 2.医院选择界面
     */
    private BroadCast skinBroadCast;
    private String imei;// 设备imei标识
    /**
     * The starting type before any row is tapped; the order button sends "1" for "mzyy" and "2"
     * for every other value.
     */
    private String orderType = "mzyy";
    private ImageView iv_mzyy;
    private ImageView iv_jcyy;
    private ImageView iv_jmyy;
    private ImageView iv_shzj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghw_order_register);
        // 获取手机imei
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
        // Must be read before the login log below, which copies imei into the request.
        imei = tm.getDeviceId();

        ExitActivityManager.getInstance().addActivity(this);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The log is sent only when the intent carries extras, and it reads Config.phUsers,
            // which must be non-null at that point.
            queryloginLogInfoData(Config.phUsers.getId(),
                    Config.phUsers.getUser_Account());
        }
        /** 增加一个广播接收器 **/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("searcher_hospital");
        intentFilter.addAction("searcher_dept");
        skinBroadCast = new BroadCast();
        // One receiver handles both actions; it is unregistered in onDestroy, so the two calls
        // stay paired.
        registerReceiver(skinBroadCast, intentFilter);

        initView();
    }

    /**
     * 销毁广播接收者
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(skinBroadCast);
        ExitActivityManager.getInstance().removeActivity(this);
        // Clears the shared hospital and department so later screens do not see this screen's
        // selection.
        Config.hosId = "";
        Config.deptId = "";
        super.onDestroy();
    }

    /**
     * 界面初始化
     */
    private void initView() {

        ghw_tv_choose_hos = (TextView) findViewById(R.id.ghw_tv_choose_hos);
        ghw_tv_choose_dep = (TextView) findViewById(R.id.ghw_tv_choose_dep);
        ghw_ll_choose_hos = (LinearLayout) findViewById(R.id.ghw_ll_choose_hos);
        ghw_ll_choose_hos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),
                        HospitalListActivity.class);
                intent.putExtra("from_order", "from_order");
                // onActivityResult checks only the result code, not this request code 1.
                startActivityForResult(intent, 1);
            }
        });

        Button ghw_btn_order_guahao = (Button) findViewById(R.id.ghw_btn_order_guahao);
        ghw_btn_order_guahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the login screen opens with logintype "hmfu", and the
                // hospital check is not reached.
                if (Config.phUsers == null) {
                    Intent intent = new Intent(v.getContext(), LoginActivity.class);
                    intent.putExtra("logintype", "hmfu");
                    startActivity(intent);
                } else {
                    if (!hos_id.equals("")) {
                        // For example, "jcyy", "jmyy" and "shzj" all lead to orderType "2" and
                        // differ only in the check mark shown here.
                        if (orderType.equals("mzyy")) {
                            Intent intent = new Intent(v.getContext(),
                                    GHWHospitalDeptListActivity.class);
                            intent.putExtra("orderType", "1");
                            startActivity(intent);
                        } else {
                            Intent yygh_intent = new Intent(v.getContext(),
                                    GHWHospitalDeptListActivity.class);
                            yygh_intent.putExtra("orderType", "2");
                            startActivity(yygh_intent);
                        }
                    } else {
                        Toast.makeText(v.getContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same clearing as onDestroy before finishing.
                Config.hosId = "";
                Config.deptId = "";
                GHWOrderRegisterActivity.this.finish();
            }
        });
        LinearLayout ll_mzyy = (LinearLayout) findViewById(R.id.ll_mzyy);
        LinearLayout ll_jcyy = (LinearLayout) findViewById(R.id.ll_jcyy);
        LinearLayout ll_jmyy = (LinearLayout) findViewById(R.id.ll_jmyy);
        LinearLayout ll_shzj = (LinearLayout) findViewById(R.id.ll_shzj);
        // 选中的对号
        iv_mzyy = (ImageView) findViewById(R.id.iv_mzyy);
        iv_jcyy = (ImageView) findViewById(R.id.iv_jcyy);
        iv_jmyy = (ImageView) findViewById(R.id.iv_jmyy);
        iv_shzj = (ImageView) findViewById(R.id.iv_shzj);
        ll_mzyy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each type hides the other three check marks.
                if (iv_mzyy.getVisibility() != View.VISIBLE) {
                    iv_mzyy.setVisibility(View.VISIBLE);
                    iv_shzj.setVisibility(View.INVISIBLE);
                    iv_jcyy.setVisibility(View.INVISIBLE);
                    iv_jmyy.setVisibility(View.INVISIBLE);
                    orderType = "mzyy";
                }

            }
        });
        ll_shzj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (iv_shzj.getVisibility() != View.VISIBLE) {
                    iv_mzyy.setVisibility(View.INVISIBLE);
                    iv_shzj.setVisibility(View.VISIBLE);
                    iv_jcyy.setVisibility(View.INVISIBLE);
                    iv_jmyy.setVisibility(View.INVISIBLE);
                    orderType = "shzj";
                }

            }
        });
        ll_jcyy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (iv_jcyy.getVisibility() != View.VISIBLE) {
                    iv_mzyy.setVisibility(View.INVISIBLE);
                    iv_jcyy.setVisibility(View.VISIBLE);
                    iv_jmyy.setVisibility(View.INVISIBLE);
                    iv_shzj.setVisibility(View.INVISIBLE);
                    orderType = "jcyy";
                }

            }
        });

        ll_jmyy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (iv_jmyy.getVisibility() != View.VISIBLE) {
                    iv_mzyy.setVisibility(View.INVISIBLE);
                    iv_jcyy.setVisibility(View.INVISIBLE);
                    iv_jmyy.setVisibility(View.VISIBLE);
                    iv_shzj.setVisibility(View.INVISIBLE);
                    orderType = "jmyy";
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FIRST_USER (1) carries a hospital and RESULT_FIRST_USER + 1 (2) a department;
        // other codes such as RESULT_CANCELED are ignored.
        if (resultCode == Activity.RESULT_FIRST_USER) {
            if (data != null) {
                hos_name = data.getStringExtra("hos_name");
                hos_id = data.getStringExtra("hos_id");
                Config.hosId = hos_id;
                Config.hosName = hos_name;
                //每次选择新的医院时将科室信息清空，
                Config.deptId = "";
                ghw_tv_choose_hos.setText(hos_name);
                // Clearing the department label and fields keeps a department from an earlier
                // hospital from staying shown.
                ghw_tv_choose_dep.setText("");
                dep_id = "";
                dep_name = "";
            }
        } else if (resultCode == RESULT_FIRST_USER + 1) {// 选择科室
            if (data != null) {
                dep_name = data.getStringExtra("dep_name");
                dep_id = data.getStringExtra("dep_id");
                ghw_tv_choose_dep.setText(dep_name);
                rule = data.getStringExtra("rule");
            }
        }

    }

    /**
     * Handles the same two kinds of selection as onActivityResult, but arriving as broadcasts;
     * because it is registered on the activity, onReceive runs on the main thread and may update
     * the views.
     */
    private class BroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // The two checks are separate ifs, but an intent has one action, so at most one
                // block runs.
                if (intent.getAction().equals("searcher_dept")) {// 选择科室
                    dep_name = intent.getStringExtra("dep_name");
                    dep_id = intent.getStringExtra("dep_id");
                    ghw_tv_choose_dep.setText(dep_name);
                    rule = intent.getStringExtra("rule");
                }
                if (intent.getAction().equals("searcher_hospital")) {// 选择医院
                    hos_name = intent.getStringExtra("hos_name");
                    hos_id = intent.getStringExtra("hos_id");
                    //每次选择新的医院时将科室信息清空，
                    Config.deptId = "";
                    Config.hosId = hos_id;
                    Config.hosName = hos_name;
                    ghw_tv_choose_hos.setText(hos_name);
                    ghw_tv_choose_dep.setText("");
                    dep_id = "";
                    dep_name = "";
                }
            }
        }
    }

    /**
     * 提交登录日志
     *
     * @param user_id
     * @param user_name
     */
    private void queryloginLogInfoData(String user_id, String user_name) {

        DataCache datacache = DataCache.getCache(GHWOrderRegisterActivity.this);
        // The cache is pointed at Config.url before the request is built.
        datacache.setUrl(Config.url);
        PhUserLoginLog loginLogInfo = new PhUserLoginLog();
        loginLogInfo.setImei(imei);
        loginLogInfo.setMobile_type(Config.mobile_type);
        loginLogInfo.setUser_id(user_id);
        loginLogInfo.setUser_name(user_name);
        PhUserLoginLogReq req = new PhUserLoginLogReq();
        // Fixed operation code for the login log request, with the log record attached below.
        req.setOperType("49");
        req.setLoginLogInfo(loginLogInfo);

        GsonServlet<PhUserLoginLogReq, PhUserLoginLogRes> gServlet = new GsonServlet<PhUserLoginLogReq, PhUserLoginLogRes>(
                GHWOrderRegisterActivity.this);

        gServlet.request(req, PhUserLoginLogRes.class);

        gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserLoginLogReq, PhUserLoginLogRes>() {

            @Override
            public void onResponseEnd(PhUserLoginLogReq commonReq,
                                      PhUserLoginLogRes commonRes, boolean result, String errmsg,
                                      int responseCode) {

            }

            @Override
            public void onResponseEndSuccess(PhUserLoginLogReq commonReq,
                                             PhUserLoginLogRes commonRes, String errmsg, int responseCode) {

            }

            @Override
            public void onResponseEndErr(PhUserLoginLogReq commonReq,
                                         PhUserLoginLogRes commonRes, String errmsg, int responseCode) {
                // Only a failed request is shown to the user, as a toast with the returned
                // message; success and completion are ignored.
                Toast.makeText(getApplicationContext(), errmsg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

}
