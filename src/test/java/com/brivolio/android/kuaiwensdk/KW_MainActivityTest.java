/*
 * Robolectric tests that launch KW_MainActivity the way a game does. A plain Activity calls
 * KuaiWenSDK.openSDK with a key, and the activity is started from the intent that call produced.
 * The tests check the key reaching gameId, the home fragment under the tag "head", replacing and
 * removing fragments by tag, the answers of checkLoginAndTalk, and that resource ids found by name
 * equal the values held in com.zenravio.R.
 */
package com.brivolio.android.kuaiwensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAllFragment;
import com.brivolio.android.kuaiwensdk.fragment.my.KW_UserLoginFragment;
import com.brivolio.android.kuaiwensdk.kuaiwen.KuaiWenSDK;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class KW_MainActivityTest {

	private KW_MainActivity open() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		KuaiWenSDK.getInstance().openSDK(game, "game-key");
		// Takes the intent openSDK started from the game activity's shadow; if openSDK starts
		// nothing, the next line has no intent.
		Intent intent = shadowOf(game).getNextStartedActivity();
		KW_MainActivity activity = Robolectric.buildActivity(KW_MainActivity.class, intent).setup().get();
		// Runs the fragment transactions and other tasks posted on the main looper before any
		// assertion looks at fragments.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void opensWithTheAppKeyAndTheHomeScreen() {
		KW_MainActivity activity = open();
		assertEquals("game-key", activity.gameId);
		// cache and cacheManager must be the same object, not two separate instances.
		assertSame(activity.cache, activity.cacheManager);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("head") instanceof KW_HeadAllFragment);
	}

	@Test
	public void fragmentsAreKeptByTagAndRemoved() {
		KW_MainActivity activity = open();
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment first = new Fragment();
		Fragment second = new Fragment();
		activity.replaceFragment(first, "detail", 1);
		// A second replace under the same tag leaves only the second fragment attached once the
		// looper has run.
		activity.replaceFragment(second, "detail", 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(second, fm.findFragmentByTag("detail"));
		assertFalse(first.isAdded());

		activity.removeFragmentByTag("detail");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(second.isAdded());
		// Once the detail fragment is removed, the content container shows the head fragment
		// again.
		assertSame(fm.findFragmentByTag("head"), fm.findFragmentById(ResourceUtils.getViewId(activity, "kw_fm_content")));
		// Back has no entry of a removed screen to stop at
		assertEquals(0, fm.getBackStackEntryCount());
	}

	@Test
	public void guestsAndSilencedUsersMayNotTalk() {
		KW_MainActivity activity = open();
		// With the guest user id, checkLoginAndTalk returns true and opens the login fragment.
		SdkPrefs.putString(activity, "user_id", KuaiwenConfig.guestUserId);
		assertTrue(activity.checkLoginAndTalk());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof KW_UserLoginFragment);

		SdkPrefs.putString(activity, "user_id", "12");
		// A non-guest id may talk (false) until the noTalking preference is set, after which the
		// answer is true again.
		assertFalse(activity.checkLoginAndTalk());
		SdkPrefs.putBoolean(activity, "noTalking", true);
		assertTrue(activity.checkLoginAndTalk());
	}

	@Test
	public void linkedResourcesHaveTheIdsOfR() throws Exception {
		int checked = 0;
		for (Class<?> type : com.zenravio.R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Only int fields are compared; fields of any other type are skipped.
				if (field.getType() != int.class) {
					continue;
				}
				int id = RuntimeEnvironment.getApplication().getResources()
						.getIdentifier(field.getName(), type.getSimpleName(), "com.zenravio");
				// An id of 0 means getIdentifier found no resource of that name and type, so that
				// field is not compared.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					checked++;
				}
			}
		}
		// Requiring more than 100 matches keeps the test from passing when the lookup finds almost
		// nothing.
		assertTrue(checked > 100);
	}
}
