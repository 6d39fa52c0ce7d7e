package com.brivolio.android.kuaiwensdk;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivolio.android.kuaiwensdk.base.KW_BaseActivity;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAllFragment;
import com.brivolio.android.kuaiwensdk.fragment.my.KW_UserLoginFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.FileCache;
import com.brivolio.android.kuaiwensdk.utils.HttpUtilsHolder;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.HashMap;

/**
 * The SDK's only activity: every screen is a fragment in kw_fm_content. Fragments that have a tag
 * are kept under it, and a new one with the same tag takes the old one's place. Each screen has a
 * back-stack entry; the entry of a screen that was removed is dropped once it is on top, so Back
 * never stops at it.
 */
public class KW_MainActivity extends KW_BaseActivity implements FragmentManager.OnBackStackChangedListener, Runnable {
	public String gameId;
	public FileCache cache;
	public FileCache cacheManager;
	public ImageView avatarImage;
	// 未读的通知和赞
	public int unreadNoticeCount;
	public int unreadAdmireCount;

	private static File cacheDir;
	private FragmentManager fragmentManager;
	private int contentId;
	// 回退栈记录的id -> 它打开的界面
	private final HashMap<Integer, Fragment> entryFragments = new HashMap<Integer, Fragment>();
	private final Handler handler = new Handler();

	@Override
	protected void initViews() {
		setContentView(ResourceUtils.getLayoutId(this, "kw_head_activity"));
		contentId = ResourceUtils.getViewId(this, "kw_fm_content");
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(this);
		gameId = getIntent().getStringExtra("appKey");
		cache = FileCache.getInstance(this);
		cacheManager = cache;
		cacheDir = new File(getCacheDir(), "ACache");
		new File(KuaiwenConfig.storagePath + KuaiwenConfig.apiBasePath + "image_temp/").mkdirs();
		KuaiwenConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
		KuaiwenConfig.screenOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}

	@Override
	protected void initData() {
		if (fragmentManager.findFragmentById(contentId) == null) {
			fragmentManager.beginTransaction().add(contentId, new KW_HeadAllFragment(), "head").commit();
		}
		RequestParams params = new RequestHeaders(this).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(this, "user_id", KuaiwenConfig.guestUserId));
		HttpUtilsHolder.getHttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.unreadCountUrl, params, new UnreadCountCallback(this));
	}

	/**
	 * Opens f on top of the current screen; with a tag, the fragment kept under it is removed first
	 * (and Back skips its entry).
	 */
	public void showFragment(Fragment f, String tag, int anim) {
		fragmentManager.executePendingTransactions();
		if (tag != null) {
			removeFragment(fragmentManager.findFragmentByTag(tag));
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		setAnimations(ft, anim);
		ft.add(contentId, f, tag);
		commitEntry(ft, tag, f);
	}

	/**
	 * Commits ft as a back-stack entry that opens f; run() pops it once f is removed.
	 */
	public void commitEntry(FragmentTransaction ft, String name, Fragment f) {
		ft.addToBackStack(name);
		entryFragments.put(ft.commitAllowingStateLoss(), f);
	}

	public void showFragment(Fragment f, int anim) {
		showFragment(f, null, anim);
	}

	public void replaceFragment(Fragment f, String tag, int anim) {
		showFragment(f, tag, anim);
	}

	public void addFragment(Fragment f, int anim) {
		showFragment(f, null, anim);
	}

	public void navigateTo(Fragment f, int anim) {
		showFragment(f, null, anim);
	}

	public void showFragmentWithPath(Fragment f, String tag, int anim) {
		showFragment(f, tag, anim);
	}

	public void popFragment(Fragment f) {
		removeFragment(f);
	}

	/**
	 * Takes f off the screen; the caller goes back itself where it wants to.
	 */
	public void removeFragment(Fragment f) {
		if (f != null && f.isAdded()) {
			fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
			handler.post(this);
		}
	}

	public void removeFragmentByTag(String tag) {
		removeFragment(fragmentManager.findFragmentByTag(tag));
	}

	@Override
	public void onBackStackChanged() {
		handler.post(this);
	}

	/**
	 * Runs after the pending transactions: pops the top entry when its screen was removed.
	 */
	@Override
	public void run() {
		int count = fragmentManager.getBackStackEntryCount();
		if (count > 0 && !fragmentManager.isStateSaved()) {
			Fragment f = entryFragments.get(fragmentManager.getBackStackEntryAt(count - 1).getId());
			if (f != null && !f.isAdded()) {
				fragmentManager.popBackStackImmediate();
			}
		}
	}

	/**
	 * f changed data that the screens below show: the cached pages are dropped and the home list
	 * loads again.
	 */
	public void notifyFragmentChanged(Fragment f) {
		clearCaches();
		Fragment home = fragmentManager.findFragmentByTag("head");
		if (home instanceof KW_HeadAllFragment) {
			((KW_HeadAllFragment) home).onRefresh();
		}
	}

	/**
	 * true while no user is logged in.
	 */
	public boolean isGuest() {
		return TextUtils.equals(SdkPrefs.getString(this, "user_id", KuaiwenConfig.guestUserId), KuaiwenConfig.guestUserId);
	}

	/**
	 * true when the user may not talk yet: a guest is sent to the login screen first, and a user
	 * that is not allowed to talk is told so.
	 */
	public boolean checkLoginAndTalk() {
		if (isGuest()) {
			showFragment(new KW_UserLoginFragment(), "login", 1);
			return true;
		}
		if (SdkPrefs.getBoolean(this, "noTalking")) {
			ToastUtils.showToast(this, "您已被禁言");
			return true;
		}
		return false;
	}

	/**
	 * Drops the cached pages, so lists are loaded from the server again.
	 */
	public static void clearCaches() {
		File[] files = cacheDir == null ? null : cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private void setAnimations(FragmentTransaction ft, int anim) {
		if (anim == 1) {
			ft.setCustomAnimations(ResourceUtils.getAnimId(this, "kw_inter_from_left"), 0);
		} else if (anim == 2) {
			ft.setCustomAnimations(ResourceUtils.getAnimId(this, "kw_inter_from_bottom"), 0);
		}
	}
}
