/*
 * Shows health-education categories as a row of tabs and the articles of the selected category in
 * a list. queryCategory sends operType "505", adds one tab per category and selects the first.
 * choose marks the tapped tab as selected and calls queryJkxj, which sends operType "506" with the
 * category key and swaps jkxjs under the one adapter. Tapping an article opens a dialog with its
 * title, time, content and picture. Pictures in both the list and the dialog load through
 * FinalBitmap from Config.down_path joined to the stored path.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhJkxj;
import air.os.renji.healthcarepublic.entity.SysDictionaryItemT;
import air.os.renji.healthcarepublic.request.HealthxcjyReq;
import air.os.renji.healthcarepublic.response.HealthxcjyRes;
import air.os.renji.healthcarepublic.response.JkxjLBRes;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevik.base.gson.CommonReq;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 健康宣教：上方为类别，下方为所选类别的文章，点击文章显示全文
 */
public class HealthInformationActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.health_info_ll)
	LinearLayout health_info_ll;
	@ViewInject(id = R.id.tuwen_list)
	ListView tuwen_list;
	/**
	 * Replaced whole by each reply. The adapter reads this field on every call, so
	 * notifyDataSetChanged is enough to show a new list.
	 */
	private List<PhJkxj> jkxjs = new ArrayList<PhJkxj>();
	private BaseAdapter adapter;
	private FinalBitmap fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_information);
		fb = FinalBitmap.create(this);
		// The anonymous adapter reads the jkxjs field rather than holding its own list, so it
		// follows each reassignment.
		adapter = new BaseAdapter() {
			public int getCount() {
				return jkxjs.size();
			}

			public Object getItem(int position) {
				return jkxjs.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused. Title, text and picture are all reset below, so a
				// reused row keeps nothing from its previous article.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.health_information_item, null);
				}
				PhJkxj jkxj = jkxjs.get(position);
				((TextView) convertView.findViewById(R.id.hi_title)).setText(jkxj.getTitle());
				((TextView) convertView.findViewById(R.id.hi_brief_introduction)).setText(jkxj.getContent());
				showPic((ImageView) convertView.findViewById(R.id.hi_img), jkxj.getPic());
				return convertView;
			}
		};
		tuwen_list.setAdapter(adapter);
		tuwen_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDetail(jkxjs.get(position));
			}
		});
		queryCategory();
	}

	public void afinalClick(View v) {
		finish();
	}

	private void showPic(ImageView iv, String pic) {
		// Clearing first matters for recycled rows: a row whose article has no picture would
		// otherwise keep the last image. A null or empty pic leaves it blank. The path is joined
		// to down_path with no separator added, so "/a.jpg" gives down_path + "/a.jpg".
		iv.setImageDrawable(null);
		if (pic != null && !pic.equals("")) {
			fb.display(iv, Config.down_path + pic);
		}
	}

	/**
	 * 文章全文
	 */
	private void showDetail(PhJkxj jkxj) {
		// The dialog's own btn_back dismisses only the dialog.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
		dialog.setContentView(R.layout.healthinfo_detail);
		((TextView) dialog.findViewById(R.id.ind_title)).setText(jkxj.getTitle());
		((TextView) dialog.findViewById(R.id.ind_time)).setText(jkxj.getCreateTime());
		((TextView) dialog.findViewById(R.id.ind_detail_introduction)).setText(jkxj.getContent());
		showPic((ImageView) dialog.findViewById(R.id.ind_img), jkxj.getPic());
		dialog.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 选中一个类别并查询其文章
	 */
	private void choose(View tab, String key) {
		// Every other child is deselected, so only tab ends up selected, and then that tab's
		// articles are queried.
		for (int i = 0; i < health_info_ll.getChildCount(); i++) {
			health_info_ll.getChildAt(i).setSelected(health_info_ll.getChildAt(i) == tab);
		}
		queryJkxj(key);
	}

	private void queryCategory() {
		CommonReq req = new CommonReq();
		req.setOperType("505");
		GsonServlet<CommonReq, JkxjLBRes> gServlet = new GsonServlet<CommonReq, JkxjLBRes>(this);
		gServlet.request(req, JkxjLBRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CommonReq, JkxjLBRes>() {
			@Override
			public void onResponseEndSuccess(CommonReq commonReq, JkxjLBRes commonRes, String errmsg, int responseCode) {
				List<SysDictionaryItemT> list = commonRes.getJkxjlbinfos();
				if (list == null || list.isEmpty()) {
					ToastUtil.show(HealthInformationActivity.this, "暂无数据");
					return;
				}
				// item and tab are final, so each click listener captures its own category key and
				// view.
				for (final SysDictionaryItemT item : list) {
					final View tab = getLayoutInflater().inflate(R.layout.healthinformation_item, health_info_ll, false);
					((TextView) tab.findViewById(R.id.tv_health_title)).setText(item.getItemValue());
					tab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							choose(tab, item.getItemKey());
						}
					});
					health_info_ll.addView(tab);
				}
				// After a non-empty reply the first tab and first category are selected, which
				// loads that category's articles. This relies on child 0 being the first tab added
				// above.
				choose(health_info_ll.getChildAt(0), list.get(0).getItemKey());
			}

			@Override
			public void onResponseEndErr(CommonReq commonReq, JkxjLBRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(HealthInformationActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(CommonReq commonReq, JkxjLBRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}

	private void queryJkxj(String key) {
		HealthxcjyReq req = new HealthxcjyReq();
		req.setJkxjlb(key);
		req.setOperType("506");
		GsonServlet<HealthxcjyReq, HealthxcjyRes> gServlet = new GsonServlet<HealthxcjyReq, HealthxcjyRes>(this);
		gServlet.request(req, HealthxcjyRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<HealthxcjyReq, HealthxcjyRes>() {
			@Override
			public void onResponseEndSuccess(HealthxcjyReq commonReq, HealthxcjyRes commonRes, String errmsg, int responseCode) {
				// A null list becomes empty so getCount never reads null.
				jkxjs = commonRes.getPhJkxjInfos() == null ? new ArrayList<PhJkxj>() : commonRes.getPhJkxjInfos();
				adapter.notifyDataSetChanged();
				if (jkxjs.isEmpty()) {
					ToastUtil.show(HealthInformationActivity.this, "暂无数据");
				}
			}

			@Override
			public void onResponseEndErr(HealthxcjyReq commonReq, HealthxcjyRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(HealthInformationActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(HealthxcjyReq commonReq, HealthxcjyRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}
}
