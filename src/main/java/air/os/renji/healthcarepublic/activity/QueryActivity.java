/*
 * Shows a two-page swipe view with a nearby-hospital search page and a combined search page, plus
 * a dot indicator that follows the current page. onCreate inflates both pages and hands them to
 * the pager adapter. Page changes move the indicator, and tapping either image starts the matching
 * search activity. A first back press only shows a toast; a second press within two seconds clears
 * the stored login, drops the shared user and closes the screen.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.IndicationDotList1;
import air.os.renji.healthcarepublic.adapter.MyViewPagerAdapter;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 查询主界面
 * 
 */
public class QueryActivity extends FinalActivity {
	
    @ViewInject(id = R.id.viewpager_search)
	ViewPager viewpager_search;
    @ViewInject(id = R.id.index_indication)
    IndicationDotList1 index_indication;
	@ViewInject(id = R.id.iv_search_around_hospital, click = "searchByHospital")
	ImageView iv_search_around_hospital;
	@ViewInject(id = R.id.iv_search_integrated_select, click = "searchByIntegrated")
    ImageView iv_search_integrated_select;
    private List<View> views;
    // 再按一次退出
  	private long mExitTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_search);
		// The list must exist before initView adds the inflated pages to it.
		views = new ArrayList<View>();
		initView();
	}

	
	private void initView() {
	    /**
	     * 监听页卡变动
	     */
			viewpager_search.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Keeps the dot indicator on the same index as the page just selected.
					index_indication.setIndex(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

			});
		// 利用LayoutInflater获取View
		LayoutInflater lInflater = LayoutInflater.from(this);
		// 对应页卡
		View search_hospital = lInflater.inflate(R.layout.search_hospital, null);
		// Order matters: index 0 is the hospital search page and index 1 the combined search page.
		views.add(search_hospital);
		
		View search_integrated = lInflater.inflate(R.layout.search_integrated, null);
		views.add(search_integrated);

		// Must match the number of pages added above, two here, or the dots and the pages fall out
		// of step.
		index_indication.setCount(2);
        index_indication.setIndex(0);
		// 设置ViewPager适配器
		viewpager_search.setAdapter(new MyViewPagerAdapter(views));
		
		
	}
	
	/**
	 * Afinal binds this method by the name given in the click attribute of the ViewInject
	 * annotation, so renaming it stops the tap from working.
	 */
	public void searchByHospital(View v) {
		Intent intent = new Intent(this, NearbyHospitalActivity.class);
		startActivity(intent);
	}
	
	public void searchByIntegrated(View v) {
		Intent intent = new Intent(this, ComprehensiveQueryActivity.class);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the toast. For example,
			// presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so the
			// second press exits.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {

				ToastUtil.show(this, "再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				// Exiting also clears the saved login and sets the shared user to null, so later
				// code that reads Config.phUsers finds no user.
				new PreferencesService(this).clearLogin();
				Config.phUsers = null;
				finish();

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
