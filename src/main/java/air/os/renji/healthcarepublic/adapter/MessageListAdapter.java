/*
 * List adapter that shows pushed messages, one row per PhMsg with its content and creation time.
 * It keeps the caller's list itself, so update appends a page to that same list and then
 * refreshes. getView reuses recycled rows through a holder stored in the row's tag.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.notifier.PhMsg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 推送消息列表，分页加载时 update 追加下一页
 */
public class MessageListAdapter extends BaseAdapter {

	private List<PhMsg> list;
	private LayoutInflater inflater;

	public MessageListAdapter(Context context, List<PhMsg> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/** 追加一页消息并刷新 */
	public void update(List<PhMsg> page) {
		// Appends to the list given to the constructor, so the caller's list grows too; the new
		// rows appear only after the notify below.
		list.addAll(page);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the ListView attaches the returned row.
			convertView = inflater.inflate(R.layout.message_list_item, null);
			holder = new ViewHolder();
			holder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);//内容
			holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);//时间
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the findViewById lookups are not
			// repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		PhMsg msg = list.get(position);
		holder.tv_message_content.setText(msg.getContent());
		holder.tv_create_time.setText(msg.getCreateTime());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_message_content;
		TextView tv_create_time;
	}
}
