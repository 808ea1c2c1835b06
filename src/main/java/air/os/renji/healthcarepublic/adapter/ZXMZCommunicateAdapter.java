/*
 * Shows a message thread between a user and a doctor, picking a layout per message by its status.
 * Status "2" is a doctor reply shown with the doctor's avatar bitmap, and "1" is the user's own
 * message. Messages appear in the reverse of the order of the list given to the constructor.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.LeaveMsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class ZXMZCommunicateAdapter extends BaseAdapter {

	private List<LeaveMsg> leaveMsgs;
	private LayoutInflater inflater;
	private Bitmap bitmap;

	public ZXMZCommunicateAdapter(Context context, List<LeaveMsg> leaveMsgs,
			Bitmap bitmap) {
		inflater = LayoutInflater.from(context);
		// Reverses the caller's list in place, so the caller's own list is reordered too, and
		// later changes to it show up here.
		Collections.reverse(leaveMsgs);
		this.leaveMsgs = leaveMsgs;
		this.bitmap = bitmap;
	}

	@Override
	public int getCount() {
		return leaveMsgs.size();
	}

	@Override
	public Object getItem(int position) {
		return leaveMsgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated fresh on each call because the two statuses use different layouts; a
		// status other than "1" or "2" leaves view null.
		LeaveMsg leaveMsg = leaveMsgs.get(position);
		View view = null;
		String status = leaveMsg.getStatus();
		// 医生回复消息
		if ("2".equals(status)) {
			view = inflater.inflate(R.layout.dialogue_item_doctor, null);
			TextView tv_doc_content = (TextView) view
					.findViewById(R.id.tv_doc_content);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			ImageView doctor_head = (ImageView) view
					.findViewById(R.id.doctor_head);
			doctor_head.setImageBitmap(bitmap);
			tv_doc_content.setText(leaveMsg.getContent());
			tv_time.setText(leaveMsg.getCreate_time());
		}
		// 我的消息
		else if ("1".equals(status)) {
			view = inflater.inflate(R.layout.dialogue_item_my, null);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_content = (TextView) view
					.findViewById(R.id.tv_content);
			tv_time.setText(leaveMsg.getCreate_time());
			tv_content.setText(leaveMsg.getContent());

		}
		return view;
	}

}
