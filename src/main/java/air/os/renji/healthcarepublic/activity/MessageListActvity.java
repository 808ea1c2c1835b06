/*
 * Shows the logged-in user's messages in pages of 15. The next page is requested when scrolling
 * stops with the last row visible. Opening the screen writes 0 to "messageCount" in the "config"
 * preferences. isLoading blocks overlapping page requests, and haveMore stops further requests
 * once a short or empty page arrives. Each request reads Config.phUsers, so a logged-in user must
 * already be set.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.MessageListAdapter;
import air.os.renji.healthcarepublic.notifier.PhMsg;
import air.os.renji.healthcarepublic.request.PhMsgReq;
import air.os.renji.healthcarepublic.response.PhMsgRes;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

public class MessageListActvity extends Activity {

	private MessageListAdapter adapter;
	private SharedPreferences sp;
	private ListView lv_message_list;
	private int pageSize = 15;
	private int pageIndex = 1;
	/**
	 * Index of the last visible row, updated on every scroll and reused to restore position after
	 * an update.
	 */
	private int lastVisibleIndex = 0;
	private int totalCount = 0;
	private boolean isLoading = false;
	private boolean haveMore = true;
	private List<PhMsg> msgList= new ArrayList<PhMsg>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);

		sp = getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Resets the stored message count to 0 as soon as the list is opened.
		edit.putInt("messageCount", 0);
		edit.commit();
		
		initView();
	}

	private void initView() {
		queryMessage(pageSize, pageIndex);
		Button btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		lv_message_list = (ListView) this.findViewById(R.id.lv_message_list);
		lv_message_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				totalCount = totalItemCount;
				// For example, with first visible row 5 and 10 rows visible this gives 14. With
				// totalCount 15 that equals totalCount - 1, so the list counts as scrolled to the
				// bottom.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// A new page is requested only when scrolling stops on the last row and no
					// request is in flight.
					if (lastVisibleIndex == totalCount - 1 && isLoading == false) {
						if (haveMore) {
							// Pre-increment, so the first scroll load asks for page 2 after
							// onCreate loaded page 1.
							queryMessage(pageSize, ++pageIndex);
							isLoading = true;
						} else {
							Toast.makeText(MessageListActvity.this,
									"没有更多数据了!", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
		});
			
		
	}
	
	private void queryMessage(int pageSize, int pageIndex) {
		PhMsgReq req = new PhMsgReq();
		req.setPageSize(pageSize + "");
		req.setPageIndex(pageIndex + "");
		// Config.phUsers must already be set.
		req.setUserId(Config.phUsers.getId());
		req.setOperType("390");
		GsonServlet<PhMsgReq, PhMsgRes> gServlet = new GsonServlet<PhMsgReq, PhMsgRes>(
				this);
		gServlet.request(req, PhMsgRes.class);

		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhMsgReq, PhMsgRes>() {
			@Override
			public void onResponseEnd(PhMsgReq commonReq,
					PhMsgRes commonRes, boolean isSuccess, String errmsg,
					int responseCode) {
				// Clears the in-flight flag whenever this callback runs, including on errors.
				isLoading = false;
			}

			@Override
			public void onResponseEndSuccess(PhMsgReq commonReq,
					PhMsgRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null
						&& commonRes.getMsgList() != null
						&& commonRes.getMsgList().size() > 0) {
					isLoading = false;
					// msgList holds only the page just received, and only that page is passed to
					// the adapter.
					msgList = commonRes.getMsgList();
					if (adapter == null) {
						adapter = new MessageListAdapter(MessageListActvity.this,
								msgList);
						lv_message_list.setAdapter(adapter);
					} else {
						adapter.update(msgList);
						lv_message_list.setSelection(lastVisibleIndex);
					}
					// A page with fewer than 15 items is treated as the last; for example, 7 items
					// sets haveMore to false.
					if (msgList.size() < pageSize) {
						haveMore = false;
					}
				} else {
					haveMore = false;
					// With no adapter yet nothing was ever loaded, so the toast says there are no
					// messages; otherwise it says there is no more data.
					ToastUtil.show(MessageListActvity.this, adapter == null ? "暂无消息!" : "没有更多数据了!");
				}
			}

			@Override
			public void onResponseEndErr(PhMsgReq commonReq,
					PhMsgRes commonRes, String errmsg, int responseCode) {
				// Any request error shows the "no messages" toast, even if pages were already
				// shown.
				ToastUtil.show(MessageListActvity.this, "暂无消息!");
			}
		});

	}
}
