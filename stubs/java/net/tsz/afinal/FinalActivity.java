// Stand-in for afinal's FinalActivity (net.tsz.afinal): view injection through @ViewInject.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Activity that fills its @ViewInject fields when the content view is set.
 */
public class FinalActivity extends Activity {

	/**
	 * Only this overload runs the injection, whereas afinal's FinalActivity also injects after
	 * setContentView(View) and setContentView(View, LayoutParams).
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView();
	}

	private void initInjectedView() {
		for (Class<?> c = getClass(); c != FinalActivity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				try {
					View v = findViewById(vi.id());
					f.setAccessible(true);
					f.set(this, v);
					if (v != null && vi.click().length() > 0) {
						final Method m = getClass().getMethod(vi.click(), View.class);
						m.setAccessible(true);
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									m.invoke(FinalActivity.this, view);
								} catch (InvocationTargetException e) {
									Throwable t = e.getCause();
									throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
								} catch (IllegalAccessException e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				} catch (Exception e) {
					// e.g. click= on an AdapterView, which refuses an OnClickListener
					e.printStackTrace();
				}
			}
		}
	}
}
