/*
 * Runs the app's main screen: a ViewPager of five fragments (IndexFragment, MeetingFragment,
 * ShopFragmentNew, MsgFragment, UserFragment) with five TextViews along the bottom acting as tab
 * buttons. CURRENT_TAB holds the chosen tab. initNav keeps it in step and is reached from tab
 * taps, page swipes and onNewIntent; it also swaps icons, text colors and the status-bar font, and
 * triggers first-show refreshes. On startup initViews builds the pager, registers a receiver for
 * in-app actions and an IM listener, then requests the guide list; the region list and any start
 * page wait until that request finishes. onResume refreshes login-dependent data, and onDestroy
 * undoes the receiver, the listener and the keyguard lock.
 */
package qn.qianniangy.net.index.ui;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.WebActivity;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.baseui.util.DateUtil;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespCartList;
import cn.melvalix.library.network.entity.VoCart;
import cn.melvalix.library.network.entity.VoCartList;
import cn.melvalix.library.network.entity.VoUser;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.liteav.AVCallManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import qn.qianniangy.net.BrandPermissionUtil;
import qn.qianniangy.net.ChatActivity;
import qn.qianniangy.net.ForceLogoutActivity;
import qn.qianniangy.net.HostApp;
import qn.qianniangy.net.PowerUpdateActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.entity.VoStart;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespGuideList;
import qn.qianniangy.net.index.entity.RespRegionList;
import qn.qianniangy.net.index.entity.VoGuide;
import qn.qianniangy.net.index.entity.VoRegion;
import qn.qianniangy.net.index.entity.VoRegionList;
import qn.qianniangy.net.index.ui.fragment.IndexFragment;
import qn.qianniangy.net.index.ui.fragment.MeetingFragment;
import qn.qianniangy.net.index.ui.fragment.MsgFragment;
import qn.qianniangy.net.index.ui.fragment.ShopFragmentNew;
import qn.qianniangy.net.index.ui.fragment.UserFragment;
import qn.qianniangy.net.index.util.PageUtil;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.utils.PermissionUtil;

public class IndexActivity extends BaseActivity {


	/**
	 * Plain TextViews used as tabs; initNav gives each one a top drawable and a text color showing
	 * whether it is selected.
	 */
	private TextView rb_nav_index, rb_nav_view, rb_nav_shop, rb_nav_message, rb_nav_user;
	/**
	 * Loaded once in initView as selected/default pairs, one pair per tab, so that initNav only
	 * swaps references.
	 */
	private Drawable indexSelected, indexDefault, meetSelected, meetDefault, shopSelected, shopDefault, msgSelected, msgDefault, userSelected, userDefault;
	public ViewPager vp_content;
	private List<Fragment> fragments;
	/**
	 * The TAB_* values are positions in the fragments list and pager, so they must match the order
	 * of the fragments.add calls in initView.
	 */
	private static final int TAB_INDEX = 0;
	private static final int TAB_VIEW = 1;
	private static final int TAB_SHOP = 2;
	private static final int TAB_MSG = 3;
	private static final int TAB_USER = 4;
	/**
	 * Mirrors the page on show; the tab click handler reads it to tell a re-tap from a switch, and
	 * onResume reads it to decide on the index news request.
	 */
	private int CURRENT_TAB = TAB_INDEX;
	private IndexFragment mIndexFragment;
	private MeetingFragment mViewFragment;
	private ShopFragmentNew shopFragmentNew;
	private MsgFragment mMsgFragment;
	private UserFragment mUserFragment;
	private FragmentPagerAdapter mFragmentPagerAdapter;

	private ImageView iv_server;//客服
	/**
	 * downX/downY are the touch point in the view's own coordinates at ACTION_DOWN;
	 * downViewX/downViewY are the view's position at that moment, compared at ACTION_UP to tell a
	 * tap from a drag.
	 */
	private float downX, downY;
	float downViewX = 0, downViewY = 0;
	/**
	 * Login state taken in initViews and again after each change seen in onResume, so that
	 * onResume can spot a login or logout that happened on another screen.
	 */
	private boolean isLogin = false;

	private IndexBroadcast indexBroadcast;

	/**
	 * Filled by handIntent from the launching intent; opened through PageUtil only after the guide
	 * request finishes.
	 */
	private VoStart startInfo;


	@Override
	protected int getFragmentContentId() {
		return 0;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_index;

	}

	private static final String TAG = "plugin-index:IndexActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e("============================", "index");
		Log.e("首页==", "onCreate");

	}

	@Override
	protected void handIntent(Intent intent) {
		// The extra, when present, must be a VoStart, or the cast throws; when it is absent,
		// startInfo keeps its previous value.
		Serializable startInfoSer = intent.getSerializableExtra("startInfo");
		if (null != startInfoSer) {
			startInfo = (VoStart) startInfoSer;
		}
	}

	/**
	 * Only moves the pager; when the page actually changes, myOnPageChangeListener calls initNav,
	 * but moving to the page already shown fires no page event.
	 */
	public void switchTab(int tab) {
		vp_content.setCurrentItem(tab);
	}

	@Override
	protected void initViews() {
		initView();
		// The actions below are handled in IndexBroadcast.onReceive; the receiver is unregistered
		// in onDestroy.
		indexBroadcast = new IndexBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("UPDATE.CART.MSG");
		filter.addAction(UPDATE_USER_INDEX);
		filter.addAction(UPDATE_USER_GHSQ);
		filter.addAction("IM.CALL");
		filter.addAction(UPDATE_INDEX);
		filter.addAction(UPDATE_IM_UNREADCOUNT);
		filter.addAction(UPDATE_IM_NEW_MSG);
		filter.addAction(UPDATE_VER);
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's own sends
		// reach these actions.
		registerReceiver(indexBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);

		// Routes forced-offline and expired-signature events to logout; removed again in onDestroy
		// so a destroyed screen is not called.
		TUIKit.addIMEventListener(mIMEventListener);

		isLogin = UserPrefs.isLogin();

		// Starts the startup chain: guide list, then region list and start page from its onFinish.
		_requestGuideList();


	}

	//设置置灰
	public void setGray() {
		// A colour matrix with saturation 0 maps every colour to grey.
		View decorView = getWindow().getDecorView();
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		// Drawing the whole decor view through a hardware layer with this paint greys out all
		// window content, not just one view.
		decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	/**
	 * 获取 地区数据
	 */
	private void _requestRegionList() {
		ApiImpl.initRegionList(mContext, false, new ApiCallBack<RespRegionList>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onHandle(RespRegionList entry, int errorCode) {

			}

			@Override
			public void onHandJson(String json) {

			}

			@Override
			public void onSuccess(RespRegionList entry) {
				// A null body is dropped; a null data object still reaches SaveRegionTask, which
				// then returns false without touching the database.
				if (entry == null) return;
				VoRegionList vo = entry.getData();
				new SaveRegionTask().execute(vo);
			}

			@Override
			public void onFail(int errorNo) {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onUpProgress(long current, long total, float progress, long speed) {

			}
		});
	}

	interface RequestPermissionCallBack {
		void granted();

		void denied();
	}

	/**
	 * Holds the callback of the first prompted request; while it is set, requestPermissions calls
	 * back at once when everything is held but does not prompt again.
	 */
	private RequestPermissionCallBack mRequestPermissionCallBack;

	/**
	 * Calls granted at once when every permission is already held; otherwise asks for them once
	 * per screen and answers the callback in onRequestPermissionsResult.
	 */
	public void requestPermissions(Context context, String[] permissions, RequestPermissionCallBack callBack) {
		// Collects only the permissions not yet held; only whether it is empty matters. Example:
		// CAMERA held and RECORD_AUDIO missing gives a non-empty builder, so the prompt is shown.
		StringBuilder sb = new StringBuilder();
		for (String str : permissions) {
			if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
				sb.append(str + "\r\n");
			}
		}
		if (sb.length() == 0) {
			callBack.granted();
		} else if (mRequestPermissionCallBack == null) {
			this.mRequestPermissionCallBack = callBack;
			// The whole array is requested, including permissions already granted; the answer
			// arrives in onRequestPermissionsResult under mRequestCode.
			ActivityCompat.requestPermissions(this, permissions, mRequestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for other request codes, or with no stored callback, are passed only to super.
		if (requestCode != mRequestCode || mRequestPermissionCallBack == null) return;
		// An empty result array, as when the dialog is dismissed, counts as denied; otherwise
		// every entry must be granted. Example: [GRANTED, DENIED] ends false and calls denied().
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted = granted && result == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			mRequestPermissionCallBack.granted();
		} else {
			mRequestPermissionCallBack.denied();
		}
	}


	private KeyguardManager.KeyguardLock mKeyguardLock;

	public void wakeUpAndUnlock() {
		//获取电源管理器对象
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// isInteractive is false when the screen is off, which is the only case where a wake lock
		// is taken.
		boolean screenOn = pm.isInteractive();
		if (!screenOn) {
			//获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ScreenOn");
			//点亮屏幕
			wl.acquire(1000);
			//释放
			wl.release();
		}
		//得到键盘锁管理器
		KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		// One KeyguardLock is kept per activity; re-enabling before disabling keeps the calls
		// paired on repeated incoming calls, and onDestroy re-enables it.
		if (mKeyguardLock == null) {
			mKeyguardLock = km.newKeyguardLock("unLock");
		}
		mKeyguardLock.reenableKeyguard();
		//解锁
		mKeyguardLock.disableKeyguard();
	}

	private void sendNotificationNewMsg(V2TIMMessage msg) {
		String userId = msg.getUserID();
		String nickName = msg.getNickName();
		long time = msg.getTimestamp();
		String timeStr = DateUtil.timeStampToDate(time+"", "yyyy-MM-dd HH:mm");
		String faceUrl = msg.getFaceUrl();

		// Stays empty for element types not matched below, so the notification then shows only the
		// sender's nickname.
		String msgContent = "";
		int elemType = msg.getElemType();
		if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
			V2TIMTextElem elem = msg.getTextElem();
			if (elem != null)
				msgContent = elem.getText();
			else
				msgContent = "发来新消息";
		} else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
			msgContent = "发来自定义消息";
		} else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
			msgContent = "[图片]";
		} else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
			msgContent = "[语音]";
		} else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
			msgContent = "[视频]";
		} else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FILE || elemType == V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION) {
			msgContent = "[文件]";
		} else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
			msgContent = "[表情]";
		}


		try {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrator pattern values are milliseconds: wait 0, vibrate 180, pause 80, vibrate
			// 120.
			long[] pattern = {0, 180, 80, 120};   // 停止 开启 停止 开启
			// Index -1 plays the pattern once; any failure here is swallowed so the notification
			// is still posted.
			vibrator.vibrate(pattern, -1);
		} catch (Exception e) {

		}
		// Tapping the notification opens ChatActivity for this sender, built from the sender's
		// user id and nickname.
		Intent notificationIntent = new Intent(mContext, ChatActivity.class);
		ConversationInfo conversationInfo = new ConversationInfo();
		conversationInfo.setId(userId);
		conversationInfo.setTitle(nickName);
		notificationIntent.putExtra("vo", conversationInfo);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces the earlier PendingIntent, so a tap
		// opens the chat of the latest sender; current platform versions require a mutability
		// flag, here FLAG_IMMUTABLE.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Channels exist only from Android O; creating one with an id that already exists reuses
		// that channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel chan = new NotificationChannel("channelid1",
					"channelname", NotificationManager.IMPORTANCE_HIGH);
			manager.createNotificationChannel(chan);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "channelid1");
		builder.setContentTitle(nickName);//标题
		//判断文字信息
		builder.setContentText(msgContent);//信息
		builder.setWhen(System.currentTimeMillis());

		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
		builder.setAutoCancel(true);//设置为自动消失
		builder.setContentIntent(contentIntent);
		// Fixed id 1 means each new message replaces the previous notification instead of
		// stacking.
		manager.notify(1, builder.build());
	}

	/**
	 * Blocking network read, so it must run off the main thread; any exception is printed and null
	 * is returned.
	 */
	public Bitmap getBitmap(String imagePath) {
		Bitmap mBitmap = null;
		try {
			URL url = new URL(imagePath);
			URLConnection conn = url.openConnection();
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			int fileSize = httpConn.getContentLength();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is, fileSize);
			mBitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();

		} catch (Exception e) {
			e.printStackTrace();


		}

		return mBitmap;

	}

	/**
	 * Camera and microphone are asked for together; mRequestCode tags the request so that
	 * onRequestPermissionsResult can match the answer.
	 */
	private String[] mPermissionList = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
	private final int mRequestCode = 1024;

	/**
	 * Runs on every logged-in onResume; only a full grant goes on to the overlay check, and a
	 * denial does nothing.
	 */
	private void applyPermission() {

		requestPermissions(this, mPermissionList, new RequestPermissionCallBack() {
			@Override
			public void granted() {
				initFloatPermission();
			}

			@Override
			public void denied() {
			}
		});
	}

	/**
	 * 启动广告页
	 */
	private void _requestGuideList() {
		ApiImpl.getGuideList(mContext, true, new ApiCallBack<RespGuideList>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onHandle(RespGuideList entry, int errorCode) {
				// The main layout is made visible from onHandle, onFail and onFinish, so it
				// appears whatever the outcome of the request.
				findViewById(R.id.rl_main).setVisibility(View.VISIBLE);
			}

			@Override
			public void onHandJson(String json) {

			}

			@Override
			public void onSuccess(RespGuideList entry) {
				if (entry == null) return;
				List<VoGuide> guideList = entry.getData();
				if (guideList == null) return;


				// The cached signature is compared with one built from the new list; the guide
				// screen opens when there is no cache or the two differ.
				String guideCache = UserPrefs.getPrefsValue("guide");
				String newGuideHash = getGuideHash(guideList);

				LogUtil.e(TAG, "guide-cache:" + guideCache);
				LogUtil.e(TAG, "guide-new:" + newGuideHash);
				// Example: cache "1a.pngp" with a new list giving "1b.pngp" launches
				// GuideActivity; equal strings launch nothing.
				if (TextUtils.isEmpty(guideCache)) {
					Intent intent = new Intent(mContext, GuideActivity.class);
					startActivity(intent);
				} else {
					if (!guideCache.equals(newGuideHash)) {
						Intent intent = new Intent(mContext, GuideActivity.class);
						startActivity(intent);
					}
				}
			}

			@Override
			public void onFail(int errorNo) {
				findViewById(R.id.rl_main).setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				// The order matters here: the region list and the start page are requested only
				// after the guide request is done, so they do not run at the same time as it.
				findViewById(R.id.rl_main).setVisibility(View.VISIBLE);
				_requestRegionList();
				if (startInfo != null) {

					PageUtil.startPage(mContext, startInfo.getTitle(), startInfo.getPageType(), startInfo.getUrl(), startInfo.getLoadParams());
				}

			}

			@Override
			public void onUpProgress(long current, long total, float progress, long speed) {

			}
		});
	}

	/**
	 * Builds a plain concatenation, not a digest: for each guide it appends id, image URL and page
	 * URL. Example: one guide with id 1, image a.png and page p gives "1a.pngp". Any change in
	 * order, count or field changes the result.
	 */
	private String getGuideHash(List<VoGuide> list) {
		String str = "";
		for (VoGuide vo : list) {
			str += vo.getId() + vo.getImageUrl() + vo.getPageUrl();
		}

		return str;
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// With no extra, the tab defaults to TAB_INDEX.
		int index = intent.getIntExtra("tabIndex", TAB_INDEX);

		switchTab(index);
		// Called directly because setCurrentItem on the page already shown fires no
		// onPageSelected, which would leave the nav unchanged.
		initNav(index);
		CURRENT_TAB = index;
		// The index fragment refreshes with false on every new intent, whichever tab was asked
		// for.
		if (mIndexFragment != null) {
			mIndexFragment.refresh(false);
		}

		// With refreshAll set, the user and message fragments also reload.
		boolean refreshAll = intent.getBooleanExtra("refreshAll", false);
		if (refreshAll) {
			if (mUserFragment != null)
				mUserFragment.refresh();

			if (mMsgFragment != null)
				mMsgFragment.refresh(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered once and nulled, so the receiver registered in initViews is released with
		// the screen.
		if (indexBroadcast != null) {
			unregisterReceiver(indexBroadcast);
			indexBroadcast = null;
		}
		TUIKit.removeIMEventListener(mIMEventListener);
		// Restores the lock screen that wakeUpAndUnlock turned off.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDestroy();
	}

	private void initView() {
		indexSelected = getResources().getDrawable(R.drawable.ic_nav_index_selected);
		indexDefault = getResources().getDrawable(R.drawable.ic_nav_index);
		meetSelected = getResources().getDrawable(R.drawable.ic_nav_view_selected);
		meetDefault = getResources().getDrawable(R.drawable.ic_nav_view);
		shopSelected = getResources().getDrawable(R.drawable.ic_nav_shop_selected);
		shopDefault = getResources().getDrawable(R.drawable.ic_nav_shop);
		msgSelected = getResources().getDrawable(R.drawable.ic_nav_message_selected);
		msgDefault = getResources().getDrawable(R.drawable.ic_nav_message);
		userSelected = getResources().getDrawable(R.drawable.ic_nav_user_selected);
		userDefault = getResources().getDrawable(R.drawable.ic_nav_user);

		rb_nav_index = (TextView) findViewById(R.id.rb_nav_index);
		rb_nav_view = (TextView) findViewById(R.id.rb_nav_view);
		rb_nav_shop = (TextView) findViewById(R.id.rb_nav_shop);
		rb_nav_message = (TextView) findViewById(R.id.rb_nav_message);
		rb_nav_user = (TextView) findViewById(R.id.rb_nav_user);
		rb_nav_index.setOnClickListener(onClickListener);
		rb_nav_view.setOnClickListener(onClickListener);
		rb_nav_shop.setOnClickListener(onClickListener);
		rb_nav_message.setOnClickListener(onClickListener);
		rb_nav_user.setOnClickListener(onClickListener);

		vp_content = (ViewPager) findViewById(R.id.vp_content);
		// 防止从一个tab切换到另外一个tab时，原tab中的数据丢失，可设置setOffscreenPageLimit
		vp_content.setOffscreenPageLimit(5);
		fragments = new ArrayList<Fragment>();

		mIndexFragment = new IndexFragment();
		mViewFragment = new MeetingFragment();
		shopFragmentNew = new ShopFragmentNew();
		mMsgFragment = new MsgFragment();
		mUserFragment = new UserFragment();

		// This order defines the TAB_* positions.
		fragments.add(mIndexFragment);
		fragments.add(mViewFragment);
		fragments.add(shopFragmentNew);
		fragments.add(mMsgFragment);
		fragments.add(mUserFragment);

		// The adapter hands out these same prebuilt instances, so the fields above point at the
		// fragments on screen.
		mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		vp_content.setAdapter(mFragmentPagerAdapter);

		initNav(TAB_INDEX);

		vp_content.addOnPageChangeListener(myOnPageChangeListener);

		//客服
		initServer();
	}

	/**
	 * 在线咨询
	 */
	private void initServer() {
		iv_server = (ImageView) findViewById(R.id.iv_server);
		// The window size is used as the bounds for dragging the floating button.
		int displayWidth = DensityUtil.getWindowWidth(mContext);
		int displayHeight = DensityUtil.getWindowHeight(mContext);


		iv_server.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
					// Returning true on ACTION_DOWN is what makes the view receive the following
					// MOVE and UP events.
					case MotionEvent.ACTION_DOWN:
						downX = event.getX();
						downY = event.getY();
						downViewX = iv_server.getX();
						downViewY = iv_server.getY();
						return true;
					case MotionEvent.ACTION_MOVE:
						// Event coordinates are relative to the view. After each setX/setY, the
						// finger's offset from the first touch point is exactly the movement still
						// to apply, so the button follows the finger.
						float deltaX = event.getX() - downX;
						float deltaY = event.getY() - downY;
						float viewX = iv_server.getX();
						float viewY = iv_server.getY();
						int width = iv_server.getWidth();
						int height = iv_server.getHeight();

						// Clamps the button inside the window. Example: width 1080, a 150-pixel
						// square button at x 1000 moved by 50 gives 1200 > 1080, so x becomes 930.
						if ((viewX + deltaX + height) > displayWidth) {
							iv_server.setX(displayWidth - height);
						} else if (viewX + deltaX <= 0) {
							iv_server.setX(0);
						} else {
							iv_server.setX(viewX + deltaX);
						}

						if ((viewY + deltaY + width) > displayHeight) {
							iv_server.setY(displayHeight - width);
						} else if ((viewY + deltaY) <= 0) {
							iv_server.setY(0);
						} else {
							iv_server.setY(viewY + deltaY);
						}

						return true;

					case MotionEvent.ACTION_UP:
						float viewXC = iv_server.getX();
						float viewYC = iv_server.getY();
						// Snaps to the nearer side. Example: width 1080 gives a midpoint of 540; x
						// 600 snaps to 1080 minus the button width, and x 300 snaps to 0.
						float XC = displayWidth / 2;
						if (iv_server.getX() > XC) {
							iv_server.setX(displayWidth - iv_server.getWidth());
						} else {
							iv_server.setX(0);
						}

						// The comparison uses the position read before snapping, so only a press
						// with no movement at all counts as a tap and opens ServerActivity; even a
						// one-pixel drag does not.
						if (downViewX == viewXC && downViewY == viewYC) {//静止
							Intent intent = new Intent(mContext, ServerActivity.class);
							startActivity(intent);
							return false;
						}
						return true;
				}

				return false;
			}
		});
	}


	private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {// 页面选择响应函数
			// Keeps the nav in step with swipes as well as taps.
			initNav(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {// 滑动中。。。

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {// 滑动状态改变

		}
	};

	private void initNav(int tabIndex) {
		// Exactly one tab gets its selected icon; the others get their default.
		rb_nav_index.setCompoundDrawablesWithIntrinsicBounds(null, tabIndex == TAB_INDEX ? indexSelected : indexDefault, null, null);
		rb_nav_view.setCompoundDrawablesWithIntrinsicBounds(null, tabIndex == TAB_VIEW ? meetSelected : meetDefault, null, null);
		rb_nav_shop.setCompoundDrawablesWithIntrinsicBounds(null, tabIndex == TAB_SHOP ? shopSelected : shopDefault, null, null);
		rb_nav_message.setCompoundDrawablesWithIntrinsicBounds(null, tabIndex == TAB_MSG ? msgSelected : msgDefault, null, null);
		rb_nav_user.setCompoundDrawablesWithIntrinsicBounds(null, tabIndex == TAB_USER ? userSelected : userDefault, null, null);


		rb_nav_index.setTextColor(Color.parseColor(tabIndex == TAB_INDEX ? "#FF4826" : "#333333"));
		rb_nav_view.setTextColor(Color.parseColor(tabIndex == TAB_VIEW ? "#FF4826" : "#333333"));
		rb_nav_shop.setTextColor(Color.parseColor(tabIndex == TAB_SHOP ? "#FF4826" : "#333333"));
		rb_nav_message.setTextColor(Color.parseColor(tabIndex == TAB_MSG ? "#FF4826" : "#333333"));
		rb_nav_user.setTextColor(Color.parseColor(tabIndex == TAB_USER ? "#FF4826" : "#333333"));

		CURRENT_TAB = tabIndex;

		// The index fragment's onPause/onResume are called by hand as its tab is left or entered,
		// since the pager keeps it alive off screen.
		if (CURRENT_TAB != TAB_INDEX) {
			if (mIndexFragment != null) {
				mIndexFragment.onPause();
			}
		} else {
			if (mIndexFragment != null) {
				mIndexFragment.onResume();
				// The status bar font is light on every tab except the user tab, which uses dark
				// font.
				ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
			}
		}

		//页面切换默认数据刷新状态
		if (CURRENT_TAB == TAB_USER) {
			ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(true).init();
			if (mUserFragment != null && mUserFragment.isFirst) {
				mUserFragment.refreshShow();
			}
		} else if (CURRENT_TAB == TAB_MSG) {
			ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
			if (mMsgFragment != null && MsgFragment.isFirst) {
				mMsgFragment.refresh(true);
			}
		} else if (CURRENT_TAB == TAB_SHOP) {
			ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
			if (shopFragmentNew != null && ShopFragmentNew.isFirst) {
				shopFragmentNew.refresh(true);
			}
		} else if (CURRENT_TAB == TAB_VIEW) {
			ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
			if (mViewFragment != null && mViewFragment.isFirst) {
				mViewFragment.refreshShow();
			}
		}
	}

	/**
	 * 按钮点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			// Builds the query for the web chat page: when logged out it ends with an empty
			// clientId; when logged in it carries "app_" plus the user id, and a URI-encoded
			// customField with nickname, avatar and level name.
			if (id == R.id.iv_server) {
				Intent intent = new Intent(mContext, WebActivity.class);
				String arg = "&clientId=";
				if (UserPrefs.isLogin()) {
					VoUser vo = UserPrefs.getCacheUserInfo();
					arg = "&clientId=app_" + vo.getId();
					arg += "&customField=" + Uri.encode("{昵称: " + vo.getNickName() + ",头像: " + vo.getAvatarUrl() + ",代理身份:" + vo.getLevelName() + "}");

				}
				intent.putExtra("url", "https://ykf-webchat.yuntongxun.com/wapchat.html?accessId=YOUR_ACCESS_ID" + arg);
				startActivity(intent);
			} else if (id == R.id.rb_nav_index) {
				// Tapping another tab switches to it; tapping the tab already shown refreshes it
				// in place, and for the index tab a switch also refreshes with false.
				if (CURRENT_TAB != TAB_INDEX) {
					vp_content.setCurrentItem(TAB_INDEX);
					mIndexFragment.refresh(false);
				} else {
					mIndexFragment.refresh(true);
				}
				// CURRENT_TAB is set before initNav; a real page change also reaches initNav
				// through onPageSelected.
				CURRENT_TAB = TAB_INDEX;
				initNav(CURRENT_TAB);
			} else if (id == R.id.rb_nav_view) {
				if (CURRENT_TAB != TAB_VIEW) {
					vp_content.setCurrentItem(TAB_VIEW);
				} else {
					mViewFragment.refreshShow();
				}
				CURRENT_TAB = TAB_VIEW;
				initNav(CURRENT_TAB);
			} else if (id == R.id.rb_nav_shop) {
				if (CURRENT_TAB != TAB_SHOP) {
					vp_content.setCurrentItem(TAB_SHOP);
				} else {
					shopFragmentNew.refresh(true);
				}

				CURRENT_TAB = TAB_SHOP;
				initNav(CURRENT_TAB);
			} else if (id == R.id.rb_nav_message) {
				if (CURRENT_TAB != TAB_MSG) {
					vp_content.setCurrentItem(TAB_MSG);
				} else {
					mMsgFragment.refresh(true);
				}
				CURRENT_TAB = TAB_MSG;
				initNav(CURRENT_TAB);
			} else if (id == R.id.rb_nav_user) {
				if (CURRENT_TAB != TAB_USER) {
					vp_content.setCurrentItem(TAB_USER);
				} else {
					mUserFragment.refreshShow();
				}
				CURRENT_TAB = TAB_USER;
				initNav(CURRENT_TAB);
			}
		}
	};


	/**
	 * Serves the five prebuilt fragments by position; getCount follows the list size.
	 */
	private class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}


	/**
	 * Action names this screen listens for; senders inside the app must use these exact strings.
	 */
	public static final String UPDATE_VER = "UPDATE.VER";
	public static final String UPDATE_IM_UNREADCOUNT = "UPDATE.IM.UNREADCOUNT";
	public static final String UPDATE_IM_NEW_MSG = "UPDATE.IM.NEW.MSG";
	public static final String UPDATE_INDEX = "UPDATE.INDEX";
	public static final String UPDATE_USER_INDEX = "UPDATE.USER.INDEX";
	public static final String UPDATE_USER_GHSQ = "UPDATE.USER.GHSQ";
	public class IndexBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "UPDATE.CART.MSG":
					// A missing count becomes 0 and is sent to both the index and shop fragments,
					// as in _requestCartCount.
					int count = intent.getIntExtra("count", 0);
					if (mIndexFragment != null) {
						mIndexFragment.updateCartCount(count);
					}

					if (shopFragmentNew != null) {
						shopFragmentNew.updateCartCount(count);
					}
					break;

				case UPDATE_USER_INDEX:
					if (mUserFragment != null) {
						mUserFragment.refresh();
					}
					break;
				case UPDATE_USER_GHSQ:
					if (mIndexFragment != null) {
						mIndexFragment.ghsq();
					}
					break;
				case "IM.CALL"://唤醒屏幕解锁
					LogUtil.e(TAG, "唤醒屏幕解锁");
					// Wakes and unlocks the screen, then starts the call from the model, user list
					// and call type held in AVCallManager's static fields.
					wakeUpAndUnlock();
					AVCallManager.getInstance();
					AVCallManager.startCall(AVCallManager.modelData, AVCallManager.userIdListData, AVCallManager.callTypeData);
					break;
				case UPDATE_INDEX:
					if (mIndexFragment != null) {
						mIndexFragment.refresh(false);
					}
					break;

				case UPDATE_IM_UNREADCOUNT:
					// A null or empty count clears the app icon badge; otherwise it is parsed as
					// an integer. Example: "5" shows 5, and "0" or less clears the badge.
					String msgCount = intent.getStringExtra("count");
					if (TextUtils.isEmpty(msgCount)) {
						ShortcutBadger.removeCount(mContext);
					} else {
						int num = Integer.parseInt(msgCount);
						if (num > 0) {
							ShortcutBadger.applyCount(mContext, num);
						} else {
							ShortcutBadger.removeCount(mContext);
						}
					}
					break;
				case UPDATE_IM_NEW_MSG:
					try {
						// A message without a "msg" extra returns early. Any exception thrown
						// while building the notification is logged.
						V2TIMMessage v2TIMMessage = (V2TIMMessage) intent.getSerializableExtra("msg");
						if (v2TIMMessage == null) return;
						LogUtil.e("=======", "新消息:" + v2TIMMessage.getUserID() + "," + v2TIMMessage.getNickName() + "," + v2TIMMessage.getTimestamp() + "," + v2TIMMessage.getFaceUrl());
						sendNotificationNewMsg(v2TIMMessage);
					} catch (Exception e) {
						Log.e(TAG, "new message notification failed", e);

					}

					break;

				case UPDATE_VER:
					// Opens the update screen only when ActivityUtil does not report one already;
					// CLEAR_TOP and SINGLE_TOP reuse an existing instance.
					if (!ActivityUtil.hasActivity(PowerUpdateActivity.class)) {
						Intent versionIntent = new Intent(mContext, PowerUpdateActivity.class);
						versionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(versionIntent);
					}
					break;
			}
		}
	}


	/**
	 * Makes the overlay dialog show at most once per activity instance, even though onResume
	 * reaches this check again and again.
	 */
	private boolean isFirstFloatCheck = true;

	private void initFloatPermission() {
		// The dialog is shown only when PermissionUtil reports no overlay permission.
		if (!PermissionUtil.commonROMPermissionCheck(mContext)) {//无权限
			if (isFirstFloatCheck) {
				isFirstFloatCheck = false;

				showPopupOpenOverLays();
			}
		}
	}


	private void showPopupOpenOverLays() {
		BaseDialog.showDialogPermission(mContext, null, "暂不开启", "去开启", null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Opens the device-specific permission page; if that throws, it falls back to
					// the app's details page.
					BrandPermissionUtil.switchBrandPermission(mContext);
				} catch (Exception e) {
					BrandPermissionUtil.gotoDefaultAppDetail(mContext);
				}
			}
		}, false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 818 on Android M and later, a toast reports when overlay drawing is still
		// not allowed.
		if (requestCode == 818) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					// SYSTEM_ALERT_WINDOW permission not granted...
					BaseToast.showToast(mContext, "悬浮窗授权失败");
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmApp.onPause(this);
		Log.e("首页==", "onPause");
	}


	@Override
	protected void onResume() {
		super.onResume();
		UmApp.onResume(this);
		Log.e("首页==", "onResume");

		// Everything in this block needs a logged-in user, since it reads the cached user info.
		if (UserPrefs.isLogin()) {
			_requestCartCount();
			//IM相关刷新
			Intent intentIm = new Intent();
			intentIm.setAction("com.im.login");
			// setPackage limits the IM login broadcast to this app's own receivers.
			intentIm.setPackage(getPackageName());
			intentIm.putExtra("userId", UserPrefs.getCacheUserInfo().getId());
			intentIm.putExtra("nickName", UserPrefs.getCacheUserInfo().getNickName());
			sendBroadcast(intentIm);

			applyPermission();
			Log.e("首页==", "CURRENT_TAB：" + CURRENT_TAB + ",0");
			// News is requested only while the index tab is shown.
			if (CURRENT_TAB == TAB_INDEX) {
				if (mIndexFragment != null) {
					mIndexFragment._requestIndexNews();
				}
			}


		}

		if (vp_content != null) {
			// The user tab reloads on every resume while it is the page shown.
			if (vp_content.getCurrentItem() == TAB_USER) {
				if (mUserFragment != null) mUserFragment.refresh();
			}
			// Example: the user is logged out at creation, logs in on another screen and comes
			// back; the states differ, so the index and shop lists reload and the snapshot is
			// updated.
			if (isLogin != UserPrefs.isLogin()) {
				if (mIndexFragment != null) {
					mIndexFragment.refresh(false);
				}
				if (shopFragmentNew != null) {
					shopFragmentNew.refreshGoodsList();
				}
				isLogin = UserPrefs.isLogin();
			}
		}


	}

	/**
	 * 请求购物车数量
	 */
	private void _requestCartCount() {
		// Skipped while offline, so the badge counts keep their last values.
		if (!SysHelper.isNetWorkConnected(mContext)) return;
		SysImpl.getCartList(mContext, false, new ApiCallBack<RespCartList>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onHandle(RespCartList entry, int errorCode) {

			}

			@Override
			public void onHandJson(String json) {

			}

			@Override
			public void onSuccess(RespCartList entry) {
				if (entry == null) return;
				VoCartList data = entry.getData();
				if (data == null) return;

				List<VoCart> datas = data.getCartList();
				if (datas != null) {
					// Counts items, not lines: carts with num 2 and 3 give 5, which goes to both
					// fragments.
					int count = 0;
					for (int i = 0; i < datas.size(); i++) {
						VoCart cart = datas.get(i);
						count += cart.getNum();
					}

					if (mIndexFragment != null) {
						mIndexFragment.updateCartCount(count);
					}

					if (shopFragmentNew != null) {
						shopFragmentNew.updateCartCount(count);
					}
				}

			}

			@Override
			public void onFail(int errorNo) {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onUpProgress(long current, long total, float progress, long speed) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the task to the background instead of finishing, so this screen and its
		// fragments survive.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			moveTaskToBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Locks the requested orientation to whichever orientation the device just reported.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			//竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onConfigurationChanged(newConfig);
	}

	private void logout(Context context) {
		LogUtil.i(TAG, "logout");

		Intent intent = new Intent(this, ForceLogoutActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing ForceLogoutActivity instead of stacking a
		// new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Both forced-offline and expired-signature events lead to the same logout screen.
	 */
	private IMEventListener mIMEventListener = new IMEventListener() {

		@Override
		public void onForceOffline() {
			logout(HostApp.instance());
		}

		@Override
		public void onUserSigExpired() {
			logout(HostApp.instance());
		}
	};

	//异步类,将地区数据保存到本地数据库
	private class SaveRegionTask extends AsyncTask<VoRegionList, Integer, Boolean> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(VoRegionList... voids) {
			// Only the first argument is used; a null array or null list object returns false.
			if (voids == null) return false;

			VoRegionList vo = voids[0];
			if (vo == null) return false;


			List<VoRegion> regionList = vo.getRegionList();
			// An empty or missing list returns before deleteAll, so the stored regions are kept.
			if (regionList == null || regionList.size() <= 0) return false;

			// A full replace: all rows are deleted, then every region is inserted again.
			DBRegionHelper.deleteAll();

			for (int i = 0; i < regionList.size(); i++) {
				VoRegion regionItem = regionList.get(i);
				Region region = new Region();
				// Empty or null text fields are stored as "" so that no column holds null.
				region.setId(TextUtils.isEmpty(regionItem.getId()) ? "" : regionItem.getId());
				region.setPid(TextUtils.isEmpty(regionItem.getPid()) ? "" : regionItem.getPid());
				region.setName(TextUtils.isEmpty(regionItem.getName()) ? "" : regionItem.getName());
				// The level comes from pid "0" for top level, otherwise from id length. Example:
				// id "1101" gives level 2 and "110101" gives level 3; other lengths leave the
				// level unset.
				if ("0".equals(regionItem.getPid())) {
					region.setLevel("1");
				} else if (regionItem.getId() != null && regionItem.getId().length() == 4) {  //根据ID长度设置层级
					region.setLevel("2");
				} else if (regionItem.getId() != null && regionItem.getId().length() == 6) {
					region.setLevel("3");
				}
				region.setPinyin(TextUtils.isEmpty(regionItem.getPinyin()) ? "" : regionItem.getPinyin());
				region.setCode(TextUtils.isEmpty(regionItem.getCode()) ? "" : regionItem.getCode());
				region.setZip(TextUtils.isEmpty(regionItem.getZip()) ? "" : regionItem.getZip());
				region.setFirst(TextUtils.isEmpty(regionItem.getFirst()) ? "" : regionItem.getFirst());

				DBRegionHelper.add(region);
			}


			return true;

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			//values为变化的进度值
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
		}
	}

}
