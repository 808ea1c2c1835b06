/*
 * Shows the health news site in a WebView, with the token from the launching intent in the query
 * of the start URL. Links with the same scheme, host and port stay in the view, and other links go
 * to whatever app can view them. After each page finishes, a page script function is called with
 * the platform name. Two script bridges let the page log out or open the login screen, and both
 * post their work through mHandler. The back key walks the web history, and when it leaves the
 * screen it first resets the cached URL to Config.url, as logout does.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmeria.wdm.tools.DataCache;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 访问健康资讯页面
 * 
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends FinalActivity {

	@ViewInject(id = R.id.webview)
	WebView webView;

	/**
	 * Built on the UI thread along with the activity. Bridge methods are called off that thread,
	 * so they post their UI work here.
	 */
	private Handler mHandler = new Handler();
	
	private String tokenString,from_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		// A missing extra gives null, and string concatenation turns it into the text null in the
		// query.
		tokenString = getIntent().getStringExtra("tokenString");
		String url = "http://203.0.113.10:8890/jiankangzixun/index.html?token=" + tokenString;
		
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// open pages of the health site in this WebView, other links in the browser
				if (isSitePage(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// no application can open this link
					}
				}
				return true; // then it is not handled by default action
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 页面开始加载时调用
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every load, in-site links included, so the page is told the platform
				// each time.
				webView.loadUrl("javascript:tyGetClientSystemType('ANDROID')");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// 当加载网页发生错误时
			}
		});

		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void logout() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						DataCache dataCache = new DataCache(getApplicationContext());
						dataCache.setUrl(Config.url);
						dataCache.commit(getApplicationContext());
						
						finish();
					}
				});
			}
		}, "tianYiLogout");

		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getToken() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(WebViewActivity.this,
								LoginActivity.class);
						// The login screen opens on top of this one without finishing it, and it
						// is passed flag_where 1.
						intent.putExtra("flag_where", 1);
						startActivity(intent);
					}
				});
			}
		}, "tianYiLogin");

	}
	
	/**
	 * Matches on scheme, host and port only and ignores the path. Uri.getPort gives -1 when no
	 * port is written, so the same host without port 8890 counts as outside. String.valueOf turns
	 * a null scheme or host into the text null, so relative or opaque links compare false instead
	 * of throwing.
	 */
	private boolean isSitePage(String url) {
		Uri site = Uri.parse("http://203.0.113.10:8890/jiankangzixun/index.html");
		Uri target = Uri.parse(url);
		return site.getScheme().equalsIgnoreCase(String.valueOf(target.getScheme()))
				&& site.getHost().equalsIgnoreCase(String.valueOf(target.getHost()))
				&& site.getPort() == target.getPort();
	}

	@Override
	protected void onResume() {
		from_login = getIntent().getStringExtra("from_login");

		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				// Only the bare index URL counts here, compared as an exact string. A URL that
				// carries the token query differs from it, so from that page the view goes back
				// instead of closing.
				if (webView.getUrl().equals("http://203.0.113.10:8890/jiankangzixun/index.html")) {
					DataCache dataCache = new DataCache(getApplicationContext());
					dataCache.setUrl(Config.url);
					dataCache.commit(getApplicationContext());
					finish();
				}else {
					// 返回上一页面
					webView.goBack();
				}
			} else {
				// 退出登录
				DataCache dataCache = new DataCache(getApplicationContext());
				dataCache.setUrl(Config.url);
				dataCache.commit(getApplicationContext());
				finish();
			}
			isHandled = true;
		}
		return isHandled;
	}

}
