/*
 * Activity for the signed-in user's service hub: it shows the name, account and a round avatar,
 * badge counts for collections and messages, and entries that open other screens. The user is read
 * from the shared global Config.phUsers, which initData, the avatar upload and deregistration all
 * dereference, so it must be set before this screen is created. Changing the avatar runs from the
 * head tap through a source dialog and onActivityResult, which rounds the picture, saves it as a
 * PNG, turns that file into a hex string and sends it via queryUser. Deregistration sends a delete
 * request and, on success, clears the global user and leaves for the registration screen.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.IndicationDotList1;
import air.os.renji.healthcarepublic.entity.Myservice;
import air.os.renji.healthcarepublic.entity.PhUser;
import air.os.renji.healthcarepublic.entity.UserEntity;
import air.os.renji.healthcarepublic.request.DeleteUserReq;
import air.os.renji.healthcarepublic.request.TokenRequest;
import air.os.renji.healthcarepublic.request.UserModifyReq;
import air.os.renji.healthcarepublic.response.TokenResponse;
import air.os.renji.healthcarepublic.response.UserModifyRes;
import air.os.renji.healthcarepublic.utils.BitmapUtil;
import air.os.renji.healthcarepublic.utils.FileUtil;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyServerActivity extends FinalActivity {
	/**
	 * Each annotation binds the field to the view with that id; a click attribute sends that
	 * view's taps to afinalClick, which switches on the view id.
	 */
	@ViewInject(id = R.id.index_indication)
	IndicationDotList1 index_indication;
	@ViewInject(id = R.id.tv_watiing_assess)
	TextView tv_watiing_assess;
	@ViewInject(id = R.id.tv_watiing_visit)
	TextView tv_watiing_visit;
	@ViewInject(id = R.id.tv_collecting)
	TextView tv_collecting;
	@ViewInject(id = R.id.tv_myservice_user_phone)
	TextView tv_myservice_user_phone;
	@ViewInject(id = R.id.tv_common_patient)
	TextView tv_common_patient;
	@ViewInject(id = R.id.tv_message)
	TextView tv_message;
	@ViewInject(id = R.id.fl_myservice_message,click="afinalClick")
	FrameLayout fl_myservice_message;
	@ViewInject(id = R.id.iv_user_head,click="afinalClick")
	ImageView iv_user_head;
	@ViewInject(id = R.id.ll_common_patient,click="afinalClick")
	FrameLayout ll_common_patient;
	@ViewInject(id = R.id.tv_myservice_user_name,click="afinalClick")
	TextView tv_myservice_user_name;
	@ViewInject(id = R.id.ll_myservice_watiing_assess,click="afinalClick")
	FrameLayout ll_myservice_watiing_assess;
	@ViewInject(id = R.id.ll_myservice_watiing_visit,click="afinalClick")
	FrameLayout ll_myservice_watiing_visit;
	@ViewInject(id = R.id.ll_myservice_collecting,click="afinalClick")
	FrameLayout ll_myservice_collecting;
	@ViewInject(id = R.id.iv_myservice_edit,click="afinalClick")
	LinearLayout iv_myservice_edit;
	private List<View> views;
	private GridView gv_myservice;
	private List<Myservice> myservices;
	private int collectCount;
	private int messageCount;
	private FinalBitmap fb;
	/**
	 * Holds the last avatar bitmap delivered to the handler by BitmapUtil.getBitmap.
	 */
	private Bitmap down_bitmap;
	private String tokenString;
	/**
	 * Preferences file "config", holding the badge counts "collectCount" and "messageCount" that
	 * onStart reads and afinalClick resets to zero.
	 */
	private SharedPreferences sp;
	/**
	 * Copy of the global user, refreshed in onCreate and onRestart; most methods read
	 * Config.phUsers directly.
	 */
	private PhUser phUsers;
	private String user_photo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, whose findViewById calls need it.
		setContentView(R.layout.system_myservice1);
		phUsers=Config.phUsers;
		views = new ArrayList<View>();
		fb = FinalBitmap.create(this);
		// Created here because onStart, which runs after onCreate, reads the badge counts from it.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		initView();
		// initData reads name, account and photo from Config.phUsers, so a null global user fails
		// here.
		initData();
	}
	@Override
	protected void onRestart() {
		// Re-reads the global user, so the field follows any change made to it while this screen
		// was stopped.
		phUsers=Config.phUsers;
		super.onRestart();
	}
	/**
	 * Menu rows found by id in initView; setListener gives each one a screen or action to open on
	 * tap.
	 */
	private LinearLayout ll_wszy;
	private LinearLayout ll_mzzx;
	private LinearLayout ll_qbgd;
	private LinearLayout ll_jkxj;
	private LinearLayout ll_ycjy;
	private LinearLayout ll_zxyh;
	private LinearLayout ll_xgmm;
	private void initView() {
		ll_wszy=(LinearLayout) findViewById(R.id.ll_wszy);
		ll_mzzx=(LinearLayout) findViewById(R.id.ll_mzzx);
		ll_qbgd=(LinearLayout) findViewById(R.id.ll_qbgd);
		ll_jkxj=(LinearLayout) findViewById(R.id.ll_jkxj);
		ll_ycjy=(LinearLayout) findViewById(R.id.ll_ycjy);
		ll_zxyh=(LinearLayout) findViewById(R.id.ll_zxyh);
		ll_xgmm=(LinearLayout) findViewById(R.id.ll_xgmm);
		setListener();
	}
	
	private void setListener() {
		ll_mzzx.setOnClickListener(v -> startActivity(new Intent(v.getContext(), MZZXDeptListActivity.class)));
		ll_wszy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyServerActivity.this,HealthResourcesActivity.class));
			}
		});
		ll_qbgd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyServerActivity.this,ReportListActivity.class));
			}
		});
		ll_jkxj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyServerActivity.this,HealthInformationActivity.class));
			}
		});
		ll_ycjy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(),StillMoreActivity.class));
			}
		});
		ll_xgmm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(arg0.getContext(),EditPassWordActivity.class));
			}
		});
		// Asks for confirmation first: only the neutral button calls delUser, while the negative
		// button only closes the dialog.
		ll_zxyh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MyServerActivity.this);
				builder.setTitle("确定取消注册?");
				builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delUser();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.create().show();
				
			}

			
		});
	}
	
	/**
	 * Checks the network first and returns with a toast if it is down; otherwise it sends a delete
	 * request for the current user id with operation type "387".
	 */
	private void delUser() {
		boolean result = HttpUtil.checkNet(this);
		if (!result) {
			ToastUtil.show(this,"网络连接失败");
			return;
		}
		DeleteUserReq req = new DeleteUserReq();
		req.setId(Config.phUsers.getId());
		req.setOperType("387");
		GsonServlet<DeleteUserReq,CommonRes> gServlet = new GsonServlet<DeleteUserReq,CommonRes>(this);
		gServlet.request(req, CommonRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<DeleteUserReq, CommonRes>() {
			@Override
			public void onResponseEnd(DeleteUserReq commonReq, CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {
				
			}
			@Override
			public void onResponseEndSuccess(DeleteUserReq commonReq, CommonRes commonRes, String errmsg,
					int responseCode) {
				// Opens registration, clears the global user and finishes, so this screen, whose
				// code reads Config.phUsers, is not left on the back stack.
				startActivity(new Intent(MyServerActivity.this,RegisertActivity.class));
				Config.phUsers=null;
				MyServerActivity.this.finish();
			}
			@Override
			public void onResponseEndErr(DeleteUserReq commonReq, CommonRes commonRes, String errmsg,
					int responseCode) {
				// On failure the server's message is shown and the user stays signed in on this
				// screen.
				ToastUtil.show(MyServerActivity.this,errmsg);
			}
		});
	}
	
	@Override
	protected void onStart() {
		
		// A badge is shown only for a count above zero; for collectCount 3 the badge reads "3". A
		// zero count leaves the visibility as it is; hiding is done in afinalClick when the entry
		// is tapped.
		collectCount = sp.getInt("collectCount", 0);
		if (collectCount > 0) {
			tv_collecting.setVisibility(View.VISIBLE);
			tv_collecting.setText(collectCount + "");
		}
		/*
		 * 设置消息数量
		 */
		messageCount = sp.getInt("messageCount", 0);
		if (messageCount > 0) {
			tv_message.setVisibility(View.VISIBLE);
			tv_message.setText(messageCount + "");
		}
		super.onStart();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The name view is made non-clickable, so taps on it are not delivered while this holds,
		// even though afinalClick has a branch for it.
		iv_myservice_edit.setClickable(true);
		tv_myservice_user_name.setClickable(false);
		ll_common_patient.setClickable(true);
		iv_user_head.setClickable(true);
		ll_myservice_collecting.setClickable(true);
		fl_myservice_message.setClickable(true);
		ll_myservice_watiing_visit.setClickable(true);
		ll_myservice_watiing_assess.setClickable(true);
		tv_myservice_user_name.setText(Config.phUsers.getName());
		tv_myservice_user_phone.setVisibility(View.VISIBLE);
		tv_myservice_user_phone.setText(Config.phUsers.getUser_Account());
		// A stored photo name is downloaded from Config.down_path plus that name, and the result
		// comes back to the handler with what 1; otherwise the bundled default head is rounded
		// here directly.
		if(Config.phUsers.getUser_Photo()!=null&&!"".equals(Config.phUsers.getUser_Photo())){
			BitmapUtil.getBitmap(iv_user_head, Config.down_path + Config.phUsers.getUser_Photo(), handler, 1, this);
		}else{
			iv_user_head.setImageResource(R.drawable.pc_head);
			Drawable drawable = iv_user_head.getDrawable();
			// The positive intrinsic size check is needed because drawableToBitmap makes a bitmap
			// of that size, and a zero or unknown size cannot be drawn.
			if(drawable!=null&&drawable.getIntrinsicHeight() > 0 &&  drawable.getIntrinsicWidth() > 0){
				Bitmap old_bitmap = BitmapUtil.drawableToBitmap(drawable);
				Bitmap roundBitmap = BitmapUtil.toRoundBitmap(old_bitmap);
				Drawable roundDrawable = BitmapUtil.bitmapToDrawable(roundBitmap);
				iv_user_head.setImageDrawable(roundDrawable);
			}
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. For what 1, obj
	 * must be an Object array of the downloaded Bitmap and its target ImageView; a null bitmap
	 * keeps the current image.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// What 0 redraws the collection badge from the stored count, under the same
				// above-zero rule as onStart.
				if (collectCount > 0) {
					tv_collecting.setVisibility(View.VISIBLE);
					tv_collecting.setText(collectCount + "");
				}
				break;
			case 1:
				Object object[] = (Object[]) msg.obj;
				down_bitmap = (Bitmap) object[0];
				if (down_bitmap != null) {
					ImageView iv_icon = (ImageView) object[1];
					Bitmap roundBitmap = BitmapUtil.toRoundBitmap(down_bitmap);
					Drawable bitmapToDrawable = BitmapUtil.bitmapToDrawable(roundBitmap);
					iv_icon.setImageDrawable(bitmapToDrawable);
				}
				break;
			default:
				break;
			}
		};
	};

	public void afinalClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_user_head:
			dialog();
			break;
		case R.id.tv_myservice_user_name:
			Intent intent = new Intent(this,LoginActivity.class);
			intent.putExtra("flag_where", 0);
			startActivity(intent);
			break;
		case R.id.iv_myservice_edit:
	    	Intent intent1 = new Intent(v.getContext(),EditPersonInfoActivity.class);
	    	startActivity(intent1);
			break;
			/*
			 * 进入待就诊界面
			 */
		case R.id.ll_myservice_watiing_visit:
			// The badge is hidden before opening the appointment list; order_status "1" here and
			// "2" for the assess entry pick which list QueryAppointmentActivity shows.
			tv_watiing_visit.setVisibility(View.INVISIBLE);
			Intent intent2 = new Intent(v.getContext(), QueryAppointmentActivity.class);
			intent2.putExtra("order_status", "1");
			startActivity(intent2);
			break;
			/*
			 * 进入待评价界面
			 */
		case R.id.ll_myservice_watiing_assess:
			tv_watiing_assess.setVisibility(View.INVISIBLE);
			Intent intent3 = new Intent(v.getContext(), QueryAppointmentActivity.class);
			intent3.putExtra("order_status", "2");
			startActivity(intent3);
			break;
		case R.id.ll_common_patient:
			Intent addcontact = new Intent(this, CommonlyPatientListActivity.class);
			startActivity(addcontact);
			break;
			/*
			 * 进入我的收藏界面
			 */
		case R.id.ll_myservice_collecting:
			// The count is zeroed with commit, which writes synchronously, so when the user
			// returns, onStart reads 0 and shows no badge.
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt("collectCount", 0);
			edit.commit();
			tv_collecting.setVisibility(View.INVISIBLE);
			startActivity(new Intent(v.getContext(), MyCollectActivity.class));
			break;
		case R.id.fl_myservice_message:
			SharedPreferences.Editor message_edit = sp.edit();
			message_edit.putInt("messageCount", 0);
			message_edit.commit();
			tv_message.setVisibility(View.INVISIBLE);
			startActivity(new Intent(v.getContext(), MessageListActvity.class));
			break;
		default:
			break;
		}
	}
	
	private void dialog() {
		// Item index 0 opens the gallery and index 1 the camera; the switch below maps "which" by
		// the same indexes.
		String[] items = new String[] { "从库中选择", "相机" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_delete);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
					case 0:
						xiangce();
						break;
					case 1:
						syscamera();
						break;
					case 2:
						Remove();
						break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void xiangce()
	{
		// Asks a picker for an image with crop extras for a square 100 by 100 result and
		// "return-data" set, so the bitmap can come back inline under "data", which
		// onActivityResult needs. Request code 0.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");// 只有图库
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 0);
	}
	
	private void syscamera(){
		// With no output location given, the camera returns a small thumbnail inline under "data",
		// which is what onActivityResult reads. Request code 1.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		this.startActivityForResult(intent, 1);
	}
	
	private void Remove(){
		File root = Environment.getExternalStorageDirectory();
		File wall = new File(root, "/myImage/user_head.jpg");
		if (wall.isFile())
		{
			wall.delete();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Gallery and camera results are handled alike: both must return the picture inline under
		// the "data" extra. A result without it, such as a cancelled pick or a gallery that
		// returns only a link, is ignored, and so is any bad resultCode.
		if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
			Bundle extras = data.getExtras();
			Bitmap photo = (Bitmap) extras.get("data");
			Bitmap bitmap = BitmapUtil.toRoundBitmap(photo);
			// With external storage not mounted the picture is only logged about: nothing is
			// saved, shown or sent.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Log.v("TestFile", "SD card is not avaiable/writeable right now.");

			} else {
				File file = new File(Environment.getExternalStorageDirectory(), "/myImage/");
				// The result of mkdirs is not checked; if the folder already exists the write
				// below still proceeds.
				file.mkdirs();
				// The avatar file name is the user id followed by "user_head.png", so each account
				// keeps its own file in the shared folder. For user id 42 the path is
				// "<external storage>/myImage/42user_head.png".
				String fileName = file + "/" + Config.phUsers.getId() +"user_head.png";
				FileOutputStream out = null;
				String path = "";
				try {
					out = new FileOutputStream(fileName);
					// The rounded bitmap is written as a PNG (the quality value has no effect for
					// PNG), then FileUtil turns that file into a hex string that queryUser sends
					// as the photo.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					path = FileUtil.getImgeHexString(new File(fileName));
					// The local preview is shown before the upload, so it stays on screen whether
					// or not the server accepts it.
					iv_user_head.setImageBitmap(bitmap);
					queryUser(path);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream is flushed and closed in all cases once it was opened; a failed
					// close is only printed.
					try {
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Returns the decoded image from "<external storage>/myImage/<user id>user_head.jpg", or null
	 * when that file does not exist.
	 */
	private Bitmap getWallpager()
	{
		File root = Environment.getExternalStorageDirectory();
		File wall = new File(root, "/myImage/" + Config.phUsers.getId()+"user_head.jpg");
		if (wall.isFile())
		{
            String path = wall.getAbsolutePath();
            return BitmapFactory.decodeFile(path);
		}
		return null;
	}
	
	/**
	 * Sends the user id and the hex photo string as a user change with operation type "11"; if the
	 * network is down it shows a toast and sends nothing.
	 */
	private void queryUser(String path) {
		boolean result = HttpUtil.checkNet(MyServerActivity.this);
		if (!result) {
			ToastUtil.show(MyServerActivity.this, "网络连接失败");
			return;
		}
		UserEntity userEntity=new UserEntity();
		userEntity.setUserId(Config.phUsers.getId());
		userEntity.setUserPhoto(path);
		UserModifyReq req = new UserModifyReq();
		req.setPhUser(userEntity);
		req.setOperType("11");
		GsonServlet<UserModifyReq, UserModifyRes> gServlet = new GsonServlet<UserModifyReq, UserModifyRes>(MyServerActivity.this);
		gServlet.request(req, UserModifyRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserModifyReq, UserModifyRes>() {

			@Override
			public void onResponseEnd(UserModifyReq commonReq, UserModifyRes commonRes, boolean result, String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(UserModifyReq commonReq, UserModifyRes commonRes, String errmsg, int responseCode) {
				if(commonRes!=null){
					// A result of 1 means success: the server's photo name is stored in the global
					// user, so a later initData downloads that picture. Any other result or a null
					// response shows the failure toast.
					if(commonRes.getResult()==1){
						Config.phUsers.setUser_Photo(commonRes.getUserPhoto());
						Toast.makeText(getApplicationContext(), "头像修改成功",Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(getApplicationContext(), "头像修改失败",Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "头像修改失败",Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onResponseEndErr(UserModifyReq commonReq, UserModifyRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(getApplicationContext(), errmsg,Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Requests a token for the current user and the given product, and on success opens
	 * WebViewActivity with that token as the "tokenString" extra.
	 */
	private void queryServiceDetail(String productId){
		TokenRequest req = new TokenRequest();
		req.setUser_id(Config.phUsers.getId());
		req.setProduct_id(productId);
		req.setOperType("0");

		GsonServlet<TokenRequest, TokenResponse> gServlet = new GsonServlet<TokenRequest, TokenResponse>(MyServerActivity.this);
		gServlet.request(req, TokenResponse.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<TokenRequest, TokenResponse>() {
			@Override
			public void onResponseEnd(TokenRequest commonReq, TokenResponse commonRes, boolean result, String errmsg, int responseCode) {
			}
			
			@Override
			public void onResponseEndSuccess(TokenRequest commonReq, TokenResponse commonRes, String errmsg, int responseCode) {
				// A null response opens nothing, and the error callback is empty, so a failed
				// token request shows nothing to the user.
				if(commonRes!=null){
					tokenString = commonRes.getTokenString();
					Intent intent = new Intent(MyServerActivity.this, WebViewActivity.class);
					intent.putExtra("tokenString", tokenString);
					startActivity(intent);
				}
			}
			
			@Override
			public void onResponseEndErr(TokenRequest commonReq, TokenResponse commonRes, String errmsg, int responseCode) {
			}
		});
	}

	
	 private long mExitTime;

}
