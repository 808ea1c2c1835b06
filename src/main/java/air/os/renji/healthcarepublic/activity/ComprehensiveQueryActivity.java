/*
 * Runs a free-text search over departments and doctors and opens the detail screen for the chosen
 * hit. A tap on the search text sends the trimmed field text, and a non-empty result replaces the
 * list field and its adapter. A tapped row of type "1" first fetches that doctor's details and
 * then hands them on through static Config fields and Intent extras. A row of type "2" opens the
 * department screen straight away. The list field is shared between the search callback and the
 * row click handler, which reads rows from it by position.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.ComprehensiveQueryAdapter;
import air.os.renji.healthcarepublic.entity.MobileQueryDeptOrDoctorInfo;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.request.MobileQueryDeptOrDoctorReq;
import air.os.renji.healthcarepublic.request.PhDoctorReq;
import air.os.renji.healthcarepublic.response.MobileQueryDeptOrDoctorRes;
import air.os.renji.healthcarepublic.response.PhDoctorRes;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @category 咨询综合查询
 */
public class ComprehensiveQueryActivity extends FinalActivity
{

    @ViewInject(id = R.id.et_seacher)
    EditText et_seacher;
    @ViewInject(click = "onMyclick", id = R.id.tv_search)
    TextView tv_search;
    @ViewInject(id = R.id.ll_condition)
    LinearLayout ll_condition;
    @ViewInject(id = R.id.lv_searchlist)
    ListView lv_searchlist;
    @ViewInject(click = "onMyclick", id = R.id.btn_back)
    Button btn_back;
    /**
     * Set only together with a new adapter on a non-empty result, so any row the user can tap has
     * a matching entry here.
     */
    private List<MobileQueryDeptOrDoctorInfo> list;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comprehensive_query_main);
        setListener();
    }

    private void setListener() {
        lv_searchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Types other than "1" and "2" fall through both branches, and the tap does
                // nothing.
                MobileQueryDeptOrDoctorInfo info = list.get(position);
                String type = info.getType();
                if(type.equals("1")){//1--医生详情
                    // Hospital id and name are stored in Config before the detail request, so they
                    // are already in place when the doctor screen opens; the request itself gets
                    // the same hospital id.
                    Config.hosId = info.getHospId();
                    Config.hosName = info.getHospName();
                    queryDoctorDetail(info.getHospId(), info.getId());
                }else if(type.equals("2")){//2--科室详情
                    Intent intent = new Intent(ComprehensiveQueryActivity.this,HospitalDeptInfoDetailActivity.class);
                    intent.putExtra("dept_id", info.getId());
                    // The department id goes both into the Intent and into Config.deptId, while
                    // the hospital id and name go through Config only.
                    Config.deptId = info.getId();
                    Config.hosId = info.getHospId();
                    Config.hosName = info.getHospName();
                    startActivity(intent);
                }
            }
        });
    }

    public void onMyclick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_back:// 返回
                finish();
                break;
            case R.id.tv_search:
                // Text made only of spaces counts as empty; for example, three spaces trim to
                // nothing and show the prompt instead of searching.
                if (et_seacher.getText() == null || "".equals(et_seacher.getText().toString().trim())) {
                    ToastUtil.show(v.getContext(), "请输入搜索内容");
                    return;
                }
                queryDeptOrDoctor();
                break;
            default:
                break;
        }
    }
    
    // 查询医生详情
    private void queryDoctorDetail(String hosID, String docID) {
        PhDoctorReq req = new PhDoctorReq();
        req.setHosID(hosID);
        req.setDocId(docID);
        // Operation 5 looks up a doctor by hospital id and doctor id.
        req.setOperType("5");
        GsonServlet<PhDoctorReq, PhDoctorRes> gsServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(
                this);
        gsServlet.request(req, PhDoctorRes.class);
        gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {

            @Override
            public void onResponseEnd(PhDoctorReq commonReq,
                    PhDoctorRes commonRes, boolean result, String errmsg,
                    int responseCode) {
            }

            @Override
            public void onResponseEndSuccess(PhDoctorReq commonReq,
                    PhDoctorRes commonRes, String errmsg, int responseCode) {
                if (commonRes != null && commonRes.getPhDoctorInfos() != null
                        && commonRes.getPhDoctorInfos().size() > 0) {
                    // The search field is cleared only when a doctor came back; the result list
                    // itself stays.
                    et_seacher.setText("");
                    // Only the first doctor of the reply is used, even if several come back.
                    PhDoctorInfo phDoctorInfo = commonRes.getPhDoctorInfos().get(0);
                    sendDoctorDetail(phDoctorInfo);
                }
            }

            // An error here shows no toast, so the tap appears to have no effect.
            @Override
            public void onResponseEndErr(PhDoctorReq commonReq,
                    PhDoctorRes commonRes, String errmsg, int responseCode) {
            }
        });
    }

    /**
     * Splits the doctor between static Config fields, set first, and Intent extras, so the global
     * fields already hold this doctor when the next activity is started.
     */
    protected void sendDoctorDetail(PhDoctorInfo phDoctorInfo) {
        Intent intent = new Intent(this,DoctorInfoActivity.class);            

        Config.doctor_Id = phDoctorInfo.getDoctor_Id();
        Config.deptName = phDoctorInfo.getDepName();

        Config.docName = phDoctorInfo.getDoctor_Name();
        Config.expertId = phDoctorInfo.getExpert_Id();
        // doctorId comes from getId, while doctor_Id above comes from getDoctor_Id; they are two
        // distinct fields and must not be swapped.
        Config.doctorId = phDoctorInfo.getId();
        intent.putExtra("hospId", phDoctorInfo.getHosp_Id());
        intent.putExtra("deptId", phDoctorInfo.getDoctor_Deptid());
        // userId is the one optional extra: it is left out when null, so the receiver finds it
        // missing rather than null, while every other extra is put even when its value is null.
        if (phDoctorInfo.getUserId() != null) {
            intent.putExtra("userId",phDoctorInfo.getUserId());
        }
        intent.putExtra("deptName", phDoctorInfo.getDepName());
        intent.putExtra("level", phDoctorInfo.getLevel());
        intent.putExtra("photo", phDoctorInfo.getPhoto());
        intent.putExtra("introduce",phDoctorInfo.getIntroduce());
        intent.putExtra("docDuties", phDoctorInfo.getJob_title());
        intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());
        intent.putExtra("serviceHospId", phDoctorInfo.getServiceHospId());
        intent.putExtra("serviceDeptId", phDoctorInfo.getServiceDeptId());
        intent.putExtra("serviceExpertId", phDoctorInfo.getServiceExpertId());
        startActivity(intent);
    }

    private void queryDeptOrDoctor() {
        if (!HttpUtil.checkNet(this)) {
            ToastUtil.show(this, "网络连接失败");
            return;
        }
        MobileQueryDeptOrDoctorReq req = new MobileQueryDeptOrDoctorReq();
        // Uses the same trim as the empty check, so "  heart " is sent as "heart".
        req.setName(et_seacher.getText().toString().trim());
        // Operation 385 runs the combined department-or-doctor search by name.
        req.setOperType("385");
        GsonServlet<MobileQueryDeptOrDoctorReq, MobileQueryDeptOrDoctorRes> gServlet = new GsonServlet<MobileQueryDeptOrDoctorReq, MobileQueryDeptOrDoctorRes>(
                this);
        gServlet.request(req, MobileQueryDeptOrDoctorRes.class);
        gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileQueryDeptOrDoctorReq, MobileQueryDeptOrDoctorRes>() {

            @Override
            public void onResponseEnd(MobileQueryDeptOrDoctorReq commonReq,
                    MobileQueryDeptOrDoctorRes commonRes, boolean result,
                    String errmsg, int responseCode) {
            }

            @Override
            public void onResponseEndSuccess(MobileQueryDeptOrDoctorReq commonReq,
                    MobileQueryDeptOrDoctorRes commonRes, String errmsg,
                    int responseCode) {
                // A null response body shows nothing. An empty or null list shows a "no matching
                // data" toast and keeps the previous adapter with its list.
                if (commonRes != null) {
                    List<MobileQueryDeptOrDoctorInfo> found = commonRes.getList();
                    if (found != null && found.size()>0) {
                        list = found;
                        // A fresh adapter is built on each success rather than refreshing the old
                        // one, so it always reads the list just assigned.
                        ComprehensiveQueryAdapter adapter = new ComprehensiveQueryAdapter(ComprehensiveQueryActivity.this,list);
                        lv_searchlist.setAdapter(adapter);
                    } else {
                        ToastUtil.show(ComprehensiveQueryActivity.this, "未查询到相对应的数据");
                    }
                }
            }

            @Override
            public void onResponseEndErr(MobileQueryDeptOrDoctorReq commonReq,
                    MobileQueryDeptOrDoctorRes commonRes, String errmsg,
                    int responseCode) {
              // On error the previous results stay on screen.
              ToastUtil.show(ComprehensiveQueryActivity.this,"系统繁忙,请稍候再试...");
            }
        });
    }
}
