/*
 * Runs a body-map triage screen: the user picks a sex and a front or back view, then taps a body
 * region to open DiagnosisListActivity. Two fields carry state across clicks: sex picks which of
 * each region's two ids is sent, and isTurn records which silhouette layout is showing. The sex
 * buttons redraw only the visible silhouette, and the turn button swaps visibility between
 * ll_people and ll_people_beimian and applies the current sex's artwork. Every button and region
 * is wired by name to onMyClick through @ViewInject.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 人体导诊<br>
 * 点击某一个部位，显示该部位患病
 */
public class HumanGuidanceActivity extends FinalActivity {

	/**
	 * Each click attribute names onMyClick, so renaming that method or changing its View parameter
	 * breaks the wiring.
	 */
	@ViewInject(click = "onMyClick", id = R.id.btn_choose_man)
	Button btn_choose_man;
	@ViewInject(click = "onMyClick", id = R.id.btn_choose_woman)
	Button btn_choose_woman;
	@ViewInject(click = "onMyClick", id = R.id.btn_turn)
	Button btn_turn;
	@ViewInject(click = "onMyClick", id = R.id.btn_back)
	Button btn_back;

	@ViewInject(click = "onMyClick", id = R.id.iv_head)
	ImageView iv_head;
	@ViewInject(click = "onMyClick", id = R.id.iv_bozi)
	ImageView iv_bozi;
	@ViewInject(click = "onMyClick", id = R.id.iv_tunbu)
	ImageView iv_tunbu;
	@ViewInject(click = "onMyClick", id = R.id.iv_beibu)
	ImageView iv_beibu;
	@ViewInject(click = "onMyClick", id = R.id.iv_left_hand)
	ImageView iv_left_hand;
	@ViewInject(click = "onMyClick", id = R.id.iv_fubu)
	ImageView iv_fubu;
	@ViewInject(click = "onMyClick", id = R.id.iv_shengzhi)
	ImageView iv_shengzhi;
	@ViewInject(click = "onMyClick", id = R.id.iv_xiongbu)
	ImageView iv_xiongbu;
	@ViewInject(click = "onMyClick", id = R.id.iv_right_hand)
	ImageView iv_right_hand;
	@ViewInject(click = "onMyClick", id = R.id.iv_foot)
	ImageView iv_foot;
	@ViewInject(click = "onMyClick", id = R.id.iv_jianbang)
	ImageView iv_jianbang;

	/**
	 * The back-view regions send the same name and id pairs as their front-view counterparts.
	 */
	@ViewInject(click = "onMyClick", id = R.id.iv_head_beibu)
	ImageView iv_head_beibu;
	@ViewInject(click = "onMyClick", id = R.id.iv_bozi_beibu)
	ImageView iv_bozi_beibu;
	@ViewInject(click = "onMyClick", id = R.id.iv_left_hand_beibu)
	ImageView iv_left_hand_beibu;
	@ViewInject(click = "onMyClick", id = R.id.iv_right_hand_beibu)
	ImageView iv_right_hand_beibu;
	@ViewInject(click = "onMyClick", id = R.id.iv_foot_beibu)
	ImageView iv_foot_beibu;
	@ViewInject(click = "onMyClick", id = R.id.iv_jianbang_beibu)
	ImageView iv_jianbang_beibu;
	/**
	 * Only one of ll_people and ll_people_beimian is visible at a time, toggled by btn_turn in
	 * step with isTurn.
	 */
	@ViewInject(id = R.id.ll_people)
	LinearLayout ll_people;
	@ViewInject(id = R.id.ll_people_beimian)
	LinearLayout ll_people_beimian;

	private boolean isTurn = false; // 是否为背面

	/**
	 * sex starts as "女". btn_choose_man sets it to "男" and btn_choose_woman to "女"; btn_turn and
	 * the body parts follow it (the first id of each part is the woman's).
	 */
	private String sex = "女"; // 默认为女

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injected views belong to this layout, so it must be set before any click arrives.
		setContentView(R.layout.human_guidance);
	}

	public void onMyClick(View v) {
		// Built for every click but started only by the body-region cases; the back, sex and turn
		// cases discard it.
		Intent intent = new Intent(v.getContext(), DiagnosisListActivity.class);

		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		// Only the currently visible silhouette is repainted; the hidden one gets the right
		// artwork when btn_turn next shows it.
		case R.id.btn_choose_man:
			btn_choose_man.setBackgroundResource(R.drawable.man_checked);
			btn_choose_woman.setBackgroundResource(R.drawable.woman_default);
			sex = "男";
			if (isTurn) {
				ll_people_beimian.setBackgroundResource(R.drawable.man_beimian);
			} else {
				ll_people.setBackgroundResource(R.drawable.man_zhengmian);
			}
			break;
		case R.id.btn_choose_woman:
			btn_choose_man.setBackgroundResource(R.drawable.man_default);
			btn_choose_woman.setBackgroundResource(R.drawable.woman_checked);
			sex = "女";
			if (isTurn) {
				ll_people_beimian.setBackgroundResource(R.drawable.woman_beimian);
			} else {
				ll_people.setBackgroundResource(R.drawable.woman_zhengmian);
			}
			break;
		// For example, with sex "男" and isTurn false, the front layout is hidden, the back layout
		// is shown with man_beimian, and isTurn becomes true; a second tap reverses this.
		case R.id.btn_turn:
			// Any sex other than "男" takes the woman branch, which matches the default of "女".
			if (sex.equals("男")) {
				if (!isTurn) {
					ll_people.setVisibility(View.GONE);
					ll_people_beimian.setVisibility(View.VISIBLE);
					ll_people_beimian.setBackgroundResource(R.drawable.man_beimian);
					isTurn = true;
				} else {
					ll_people.setVisibility(View.VISIBLE);
					ll_people_beimian.setVisibility(View.GONE);
					ll_people.setBackgroundResource(R.drawable.man_zhengmian);
					isTurn = false;
				}
			} else {
				if (!isTurn) {
					ll_people.setVisibility(View.GONE);
					ll_people_beimian.setVisibility(View.VISIBLE);
					ll_people_beimian.setBackgroundResource(R.drawable.woman_beimian);
					isTurn = true;
				} else {
					ll_people.setVisibility(View.VISIBLE);
					ll_people_beimian.setVisibility(View.GONE);
					ll_people.setBackgroundResource(R.drawable.woman_zhengmian);
					isTurn = false;
				}
			}
			break;
		// The receiving screen gets a display name in buwei_name and a sex-specific id in
		// buwei_id.
		case R.id.iv_head:
			intent.putExtra("buwei_name", "头部");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "13517b3d-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "49b72b8b-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_bozi:
			intent.putExtra("buwei_name", "颈部");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "4f3ec4ad-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "5b4a1e48-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		// Left and right hands send the same "上肢" name and ids, so both open the same list.
		case R.id.iv_left_hand:
			intent.putExtra("buwei_name", "上肢");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "90f8a916-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "9ce3f08d-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_xiongbu:
			intent.putExtra("buwei_name", "胸部");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "c538c4d9-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "d7103bae-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_fubu:
			intent.putExtra("buwei_name", "腹部");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "db8bf94e-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "eb76095d-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_shengzhi:
			intent.putExtra("buwei_name", "生殖系统");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "f58e1570-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "06409f2d-0345-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_right_hand:
			intent.putExtra("buwei_name", "上肢");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "90f8a916-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "9ce3f08d-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_foot:
			intent.putExtra("buwei_name", "下肢");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "0d79d9cc-0345-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "1dfb5e2f-0345-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		// The back-view head reuses the front head ids, so either view leads to the same list.
		case R.id.iv_head_beibu:
			intent.putExtra("buwei_name", "头部");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "13517b3d-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "49b72b8b-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_bozi_beibu:
			intent.putExtra("buwei_name", "颈部");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "4f3ec4ad-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "5b4a1e48-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_left_hand_beibu:
			intent.putExtra("buwei_name", "上肢");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "90f8a916-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "9ce3f08d-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		// The back and buttocks regions have their own id pairs, unlike the mirrored limbs.
		case R.id.iv_beibu:
			intent.putExtra("buwei_name", "背部");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "4f20c6f1-0346-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "58d0ec52-0346-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_tunbu:
			intent.putExtra("buwei_name", "臀部");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "66013dea-0346-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "7022b4c2-0346-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_right_hand_beibu:
			intent.putExtra("buwei_name", "上肢");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "90f8a916-0344-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "9ce3f08d-0344-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		case R.id.iv_foot_beibu:
			intent.putExtra("buwei_name", "下肢");
			if (sex.equals("女")) {
				intent.putExtra("buwei_id", "0d79d9cc-0345-11e4-b336-d4ae528c1f4c");
			} else {
				intent.putExtra("buwei_id", "1dfb5e2f-0345-11e4-b336-d4ae528c1f4c");
			}
			startActivity(intent);
			break;
		}
	}
}
