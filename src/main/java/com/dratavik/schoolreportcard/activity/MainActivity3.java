/*
 * Hosts six pages as fragments in one container and switches them with radio buttons, closing a
 * drawer after each choice. It also fetches text into Ps for the stored code. onCreate sends that
 * request, then 100 ms later initView binds the views and shows the first page. Pages are created
 * on first choice and kept; showFragment hides every created page and shows one. A Boolean tag on
 * the drawer, updated by the menu button and the drawer listener, picks open or close for the next
 * menu tap. Logout clears stored credentials, and two Back presses within 2000 ms finish the
 * screen.
 */
package com.dratavik.schoolreportcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.fragment3.Fragment3_1;
import com.dratavik.schoolreportcard.fragment3.Fragment3_2;
import com.dratavik.schoolreportcard.fragment3.Fragment3_3;
import com.dratavik.schoolreportcard.fragment3.Fragment3_4;
import com.dratavik.schoolreportcard.fragment3.Fragment3_5;
import com.dratavik.schoolreportcard.fragment3.Fragment3_6;
import com.dratavik.schoolreportcard.tools.SPTools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view fields are assigned in initView, which is also the only place listeners are attached.
 */
public class MainActivity3 extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Tag is true while the drawer is closed and false while open; the menu button reads it to
	 * choose the action.
	 */
	private DrawerLayout drawer_layout;
	private ImageButton ib_menu;

	private RadioButton rb_1, rb_2, rb_3, rb_4, rb_5, rb_6;
	/**
	 * Null until first chosen; afterwards each page stays in content_frame and is only hidden or
	 * shown, so it keeps its state.
	 */
	private Fragment fragment1, fragment2, fragment3, fragment4, fragment5, fragment6;
	private Button btn_logout, btn_select;
	// 退出时间
	private long mExitTime;

	/**
	 * Holds keys P1 to P6. Entries are null until a response parses and stay null if the request
	 * fails.
	 */
	public String[] Ps = new String[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No pages are restored: initView makes the first one again, and a restored one would
		// stay under it.
		super.onCreate(null);
		// 设置视图
		setContentView(R.layout.activity_main3);

		// Started before the views exist, so the network call overlaps the 100 ms delay below.
		setJYdata();

		// Listeners are attached only once this delayed initView runs.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				initView();
			}
		}, 100);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		ib_menu = (ImageButton) findViewById(R.id.ib_menu);
		ib_menu.setOnClickListener(this);

		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// True to match the drawer starting closed.
		drawer_layout.setTag(true);
		// Keeps the tag correct when the drawer is moved by a swipe rather than the menu button.
		drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				drawer_layout.setTag(false);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				drawer_layout.setTag(true);
			}
		});

		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_1.setOnCheckedChangeListener(this);
		rb_2 = (RadioButton) findViewById(R.id.rb_2);
		rb_2.setOnCheckedChangeListener(this);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		rb_3.setOnCheckedChangeListener(this);
		rb_4 = (RadioButton) findViewById(R.id.rb_4);
		rb_4.setOnCheckedChangeListener(this);
		rb_5 = (RadioButton) findViewById(R.id.rb_5);
		rb_5.setOnCheckedChangeListener(this);
		rb_6 = (RadioButton) findViewById(R.id.rb_6);
		rb_6.setOnCheckedChangeListener(this);

		btn_select = (Button) findViewById(R.id.btn_select);
		btn_select.setOnClickListener(this);
		btn_select.setVisibility(View.GONE);
		// Shown only for organType "0"; with no stored value the default "-1" leaves it hidden.
		if (SPTools.get(this, "organType", "-1").equals("0"))
			btn_select.setVisibility(View.VISIBLE);

		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);

		// fragment1 is null on this first call, so the first page is created, added and shown.
		if (fragment1 == null) {
			fragment1 = new Fragment3_1();
			addFragment(fragment1);

			showFragment(fragment1);
		} else
			showFragment(fragment1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_menu:
			// Acts on the tag and then inverts it immediately; the drawer listener sets the same
			// value once the motion finishes.
			if ((boolean) drawer_layout.getTag())
				drawer_layout.openDrawer(Gravity.LEFT);
			else
				drawer_layout.closeDrawers();
			drawer_layout.setTag(!(boolean) drawer_layout.getTag());
			break;
		case R.id.btn_select:
			// Sends the stored code, or empty, as the school extra, and closes the drawer 100 ms
			// later.
			Intent intent = new Intent(this, SelectSchoolActivity.class);
			intent.putExtra("school", (String) SPTools.get(this, "code", ""));
			startActivity(intent);

			drawer_layout.postDelayed(new Runnable() {
				@Override
				public void run() {
					drawer_layout.closeDrawers();
				}
			}, 100);
			break;
		case R.id.btn_logout:
			logoutDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Confirm blanks the stored username and password, finishes this screen and opens login;
	 * cancel just dismisses.
	 */
	protected void logoutDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器

		builder.setMessage("确认退出吗？"); // 设置内容
		builder.setTitle("提示"); // 设置标题

		// 设置确定按钮
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SPTools.put(MainActivity3.this, "username", "");
				SPTools.put(MainActivity3.this, "password", "");

				dialog.dismiss();
				MainActivity3.this.finish();
				Intent intent = new Intent(MainActivity3.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		// 设置取消按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create(); // 创建对话框
		dialog.show(); // 显示对话框
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignores the uncheck event so a switch between buttons acts only for the button being
		// checked.
		if (!isChecked) return;
		switch (buttonView.getId()) {
		case R.id.rb_1:
			// On first use the page is created, added and shown; later, showFragment is called
			// only when the page is hidden, avoiding a transaction for the page already visible.
			if (fragment1 == null) {
				fragment1 = new Fragment3_1();
				addFragment(fragment1);

				showFragment(fragment1);
			} else {
				if (fragment1.isHidden())
					showFragment(fragment1);
			}
			break;
		case R.id.rb_2:
			if (fragment2 == null) {
				fragment2 = new Fragment3_2();
				addFragment(fragment2);

				showFragment(fragment2);
			} else {
				if (fragment2.isHidden())
					showFragment(fragment2);
			}
			break;
		case R.id.rb_3:
			if (fragment3 == null) {
				fragment3 = new Fragment3_3();
				addFragment(fragment3);

				showFragment(fragment3);
			} else {
				if (fragment3.isHidden())
					showFragment(fragment3);
			}
			break;
		case R.id.rb_4:
			if (fragment4 == null) {
				fragment4 = new Fragment3_4();
				addFragment(fragment4);

				showFragment(fragment4);
			} else {
				if (fragment4.isHidden())
					showFragment(fragment4);
			}
			break;
		case R.id.rb_5:
			if (fragment5 == null) {
				fragment5 = new Fragment3_5();
				addFragment(fragment5);

				showFragment(fragment5);
			} else {
				if (fragment5.isHidden())
					showFragment(fragment5);
			}
			break;
		case R.id.rb_6:
			if (fragment6 == null) {
				fragment6 = new Fragment3_6();
				addFragment(fragment6);

				showFragment(fragment6);
			} else {
				if (fragment6.isHidden())
					showFragment(fragment6);
			}
			break;
		default:
			break;
		}

		// Runs after any check, whichever case matched.
		drawer_layout.postDelayed(new Runnable() {
			@Override
			public void run() {
				drawer_layout.closeDrawers();
			}
		}, 100);
	}

	/**
	 * 增加fragment
	 * 
	 * @param fragment
	 */
	public void addFragment(Fragment fragment) {
		// The add commits in its own transaction ahead of the show that callers commit next, so
		// the page exists before it is shown.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.content_frame, fragment);
		ft.commit();
	}

	/**
	 * 切换fragment
	 * 
	 * @param fragment
	 */
	public void showFragment(Fragment fragment) {
		// Hides each created page, the target too, then shows the target; the show comes last, so
		// the target alone stays visible.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if (fragment1 != null)
			ft.hide(fragment1);
		if (fragment2 != null)
			ft.hide(fragment2);
		if (fragment3 != null)
			ft.hide(fragment3);
		if (fragment4 != null)
			ft.hide(fragment4);
		if (fragment5 != null)
			ft.hide(fragment5);
		if (fragment6 != null)
			ft.hide(fragment6);

		ft.show(fragment);
		// Commits even after state is saved, so this switch may not survive a restore.
		ft.commitAllowingStateLoss();
	}

	/** 2000ms内连按两次返回键退出程序 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; other keys fall through to the default.
		boolean flag = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Since mExitTime starts at 0, the first Back always toasts. Example: Back at 20000 ms
			// records 20000; a press at 21000 is 1000 apart and finishes; a press at 23000 is 3000
			// apart, toasts and records 23000.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				finish();
			}

		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	private void setJYdata() {
		// Query carries the stored code, or empty, and scheType 3.
		RequestCall requestCall = OkHttpUtils.get().url("http://reports.example/monitor_report/getSuggest.do").addParams("schCode", (String) SPTools.get(this, "code", "")).addParams("scheType", "3").build();
		requestCall.execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response) throws Exception {
				// The body becomes one string, handed to onResponse as its Object.
				return response.body().string();
			}

			// Errors are ignored, so Ps keeps its previous contents.
			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(Object response) {
				try {
					// Non-object JSON throws here and is caught below, leaving Ps unchanged.
					JSONObject object = new JSONObject(response.toString());
					JSONArray array;
					String s;

					// For P1 to P6, each array item is followed by a newline; a missing key yields
					// an empty string. Example: {"P2":["x"]} gives Ps[1] = "x\n" and the other
					// five empty.
					for (int i = 0; i < Ps.length; i++) {
						s = "";
						array = object.optJSONArray("P" + (i + 1));
						for (int j = 0; array != null && j < array.length(); j++)
							s += array.getString(j) + "\n";
						Ps[i] = s;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
