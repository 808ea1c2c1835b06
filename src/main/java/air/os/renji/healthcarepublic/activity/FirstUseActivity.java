/*
 * Shows a two-page introduction in a ViewPager, with a dot indicator kept in step through
 * onPageSelected. The button on the second page sets "isFisrtLogin" to true in the "config"
 * preferences, opens SystemHomePageActivity and finishes, so back does not return here.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.IndicationDotList;
import air.os.renji.healthcarepublic.adapter.MyViewPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 首次使用引导页，最后一页的按钮进入首页
 */
public class FirstUseActivity extends FinalActivity {
	@ViewInject(id = R.id.page)
	ViewPager page;
	@ViewInject(id = R.id.index_indication)
	IndicationDotList index_indication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction);
		List<View> views = new ArrayList<View>();
		views.add(getLayoutInflater().inflate(R.layout.page_one, null));
		View last = getLayoutInflater().inflate(R.layout.page_two, null);
		views.add(last);
		last.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is stored exactly as spelled, so any reader must use the same spelling.
				// commit writes the value before the home screen starts.
				getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("isFisrtLogin", true).commit();
				startActivity(new Intent(FirstUseActivity.this, SystemHomePageActivity.class));
				finish();
			}
		});
		page.setAdapter(new MyViewPagerAdapter(views));
		// The dot count is taken from views, two here, so the dots always match the pages.
		index_indication.setCount(views.size());
		index_indication.setIndex(0);
		page.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				index_indication.setIndex(position);
			}
		});
	}
}
