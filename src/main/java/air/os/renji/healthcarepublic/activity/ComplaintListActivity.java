/*
 * Lets the user pick a complaint and then a department. The complaint list loads unfiltered on
 * start and reloads with each edit of the search field. A tap on a complaint marks it and loads
 * that complaint's departments, and a tap on a department opens the doctor list for it. The
 * diseases and depts fields hold the lists behind the two ListViews, and each is replaced together
 * with a new adapter when its response succeeds, so row positions index straight into them. The
 * department query runs only after a complaint list has loaded, because the complaint click
 * handler returns early on an empty list.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.ChooseComplaintAdapter;
import air.os.renji.healthcarepublic.adapter.ChooseDeptAdapter;
import air.os.renji.healthcarepublic.entity.PhDeptInfo;
import air.os.renji.healthcarepublic.entity.PhIcd;
import air.os.renji.healthcarepublic.request.MobileDiseaseReq;
import air.os.renji.healthcarepublic.response.MobileDiseaseRes;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.selmeria.wdm.tools.DataCache;
import com.melnevik.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * @category 选择主诉,科室
 */
public class ComplaintListActivity extends FinalActivity
{
    @ViewInject(id = R.id.lv_complaintlist)
    ListView lv_complaintlist;

    @ViewInject(id = R.id.lv_deptlist)
    ListView lv_deptlist;

    @ViewInject(click="afinalClick",id=R.id.btn_back)
    Button btn_back;
    
    /**
     * Backs lv_complaintlist and is set only in the complaint success handler, together with
     * complaintAdapter, so once it is non-empty the adapter is non-null too.
     */
    private List<PhIcd> diseases;
    /**
     * Backs lv_deptlist and is replaced on each successful department query; an error clears the
     * ListView but leaves this list as it was.
     */
    private List<PhDeptInfo>depts;
    @ViewInject(id=R.id.et_seacher)
    EditText et_seacher;
    private ChooseComplaintAdapter complaintAdapter;
    private ChooseDeptAdapter deptAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaintlist);
        // initData touches the injected views, which are filled only once the layout is set, so it
        // must come after setContentView.
        initData();
    }

    private void initData() {
        // An empty name leaves the request without a disease name, so the first load is the
        // unfiltered complaint list.
        queryComplaint("");
        lv_complaintlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
                if (diseases == null || diseases.size()<=0) {
                    return;
                }
                // arg2 is the row position, and it indexes diseases directly because the adapter
                // was built from this same list.
                PhIcd phIcd = diseases.get(arg2);
                // Checks are matched by name, not by position, so every entry sharing the tapped
                // entry's name is marked and all others are cleared; with names A, B, A and a tap
                // on row 2, rows 0 and 2 end up checked.
                for (PhIcd disease:diseases) {
                    if (disease.getIcdName().equals(phIcd.getIcdName())) {
                        disease.setCheck(true);
                    } else {
                        disease.setCheck(false);
                    }
                }
                // The adapter holds the same list objects, so a refresh is enough to redraw the
                // new check marks.
                complaintAdapter.notifyDataSetChanged();
                queryDept(phIcd.getId());
            }
        });
        lv_deptlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
                if (depts == null || depts.size()<=0) {
                    return;
                }
                PhDeptInfo deptInfo = depts.get(arg2);
                Intent intent = new Intent(ComplaintListActivity.this,
                        GHWHospitalDoctorListActivity.class);
                // The hospital id reaches the next screen through the shared static Config field,
                // while the department name and id go as Intent extras.
                Config.hosId = deptInfo.getHospId();
                intent.putExtra("dept_name", deptInfo.getDeptName());
                intent.putExtra("dept_id", deptInfo.getDeptId());
                startActivity(intent);
            }
        });
        et_seacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A new request goes out on every keystroke. Responses can arrive out of order;
                // only the one for the current text is shown.
                queryComplaint(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }
    public void afinalClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void queryComplaint(String diseaseName) {
        // Without a network the user gets a toast and the current list stays as it is; queryDept
        // has no such check.
        if (!HttpUtil.checkNet(this)) {
            ToastUtil.show(this, "网络连接失败");
            return;
        }
        DataCache cache = new DataCache(this);
        // Config.url is written into a DataCache and committed before each complaint request is
        // built.
        cache.setUrl(Config.url);
        cache.commit(this);
        MobileDiseaseReq req = new MobileDiseaseReq();
        // Null and empty text both leave the name unset; the success handler maps a null name to
        // an empty string, so such a reply still matches an empty search field.
        if (diseaseName != null && !"".equals(diseaseName)) {
            req.setDiseaseName(diseaseName);
        }
        // The operation code picks the server action; this screen uses 340 for complaints and 341
        // in queryDept for departments.
        req.setOperType("340");
        GsonServlet<MobileDiseaseReq,MobileDiseaseRes>gServlet =
                new GsonServlet<MobileDiseaseReq, MobileDiseaseRes>(this);
        gServlet.request(req, MobileDiseaseRes.class);
        gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileDiseaseReq, MobileDiseaseRes>() {

            @Override
            public void onResponseEnd(MobileDiseaseReq commonReq,
                    MobileDiseaseRes commonRes, boolean result, String errmsg,
                    int responseCode) {
            }

            @Override
            public void onResponseEndSuccess(MobileDiseaseReq commonReq,
                    MobileDiseaseRes commonRes, String errmsg, int responseCode) {
                // An answer for text that has since changed is dropped, so the list shown matches
                // the current search.
                String name = commonReq.getDiseaseName() == null ? "" : commonReq.getDiseaseName();
                // On a match the list is replaced wholesale and a new adapter is set, so earlier
                // check marks are gone and the department list keeps whatever it showed.
                if (commonRes != null && name.equals(et_seacher.getText().toString())) {
                    diseases = commonRes.getDiseaseList();
                    complaintAdapter = new ChooseComplaintAdapter(diseases,ComplaintListActivity.this);
                    lv_complaintlist.setAdapter(complaintAdapter);
                }
            }

            @Override
            public void onResponseEndErr(MobileDiseaseReq commonReq,
                    MobileDiseaseRes commonRes, String errmsg, int responseCode) {
                // On error the previous complaint list stays on screen.
                ToastUtil.show(ComplaintListActivity.this,"系统繁忙,请稍候再试...");
            }
        });
    }
    /**
     * Reached only from a complaint tap, with the tapped entry's id passed as the ICD id.
     */
    private void queryDept(String icdId) {
        MobileDiseaseReq req = new MobileDiseaseReq();
        req.setIcdId(icdId);
        req.setOperType("341");
        GsonServlet<MobileDiseaseReq,MobileDiseaseRes>gServlet =
                new GsonServlet<MobileDiseaseReq, MobileDiseaseRes>(this);
        gServlet.request(req, MobileDiseaseRes.class);
        gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileDiseaseReq, MobileDiseaseRes>() {

            @Override
            public void onResponseEnd(MobileDiseaseReq commonReq,
                    MobileDiseaseRes commonRes, boolean result, String errmsg,
                    int responseCode) {
            }

            @Override
            public void onResponseEndSuccess(MobileDiseaseReq commonReq,
                    MobileDiseaseRes commonRes, String errmsg, int responseCode) {
                if (commonRes != null) {
                    depts = commonRes.getDeptList();
                    // The argument order here is context first, the reverse of
                    // ChooseComplaintAdapter.
                    deptAdapter = new ChooseDeptAdapter(ComplaintListActivity.this,depts);
                    lv_deptlist.setAdapter(deptAdapter);
                }
            }

            @Override
            public void onResponseEndErr(MobileDiseaseReq commonReq,
                    MobileDiseaseRes commonRes, String errmsg, int responseCode) {
                // Removing the adapter empties the department list so no stale row can be tapped,
                // and the server's own errmsg is shown instead of a fixed text.
                lv_deptlist.setAdapter(null);
                ToastUtil.show(ComplaintListActivity.this, errmsg);
            }
        });
    }
}
