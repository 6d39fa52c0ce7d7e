/*
 * Drives the game-facing bridges GameTools, SDKPay, UMengTools and Cocos2dxClickAgent as native
 * game code would. It checks what reaches the Kuaiwen activity, the cdkey dialog, the Billing stub
 * and the UMGameAgent stub. Robolectric shadows replace the two native callbacks, so each message
 * sent back to the game lands in toGame as one string. Each test calls setContext on a bridge
 * before using it, then idles the main looper so posted work has run before asserting.
 */
package org.renmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxClickAgent;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.velnelin.SDKPay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import billing.Billing;
import qaserver.QaServer;

/** The bridges as the game calls them; the shadows below stand for the game's native side. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameBridgeTest.GameSide.class, GameBridgeTest.PaySide.class})
public class GameBridgeTest {
	// Static because the shadow methods are static and cannot reach a test instance; it outlives
	// each test, so setUp clears it, and entries appear in the order the callbacks fired.
	static final List<String> toGame = new ArrayList<String>();

	@Implements(GameTools.class)
	public static class GameSide {
		@Implementation
		protected static void dialogCDKeyCallBack(String keys) {
			// For example, a dialog confirmed with "AbC-12" must arrive here as "cdkey abc-12",
			// since the test expects the key lower-cased before the native call.
			toGame.add("cdkey " + keys);
		}
	}

	@Implements(SDKPay.class)
	public static class PaySide {
		@Implementation
		protected static void nativePayCallback(int result, String reason) {
			// An order the Billing stub was not told to answer records "pay 1 unpaid", because
			// UNPAID is 1 and its reason is "unpaid".
			toGame.add("pay " + result + " " + reason);
		}
	}

	QaServer server;
	Activity game;

	@Before
	public void setUp() {
		server = QaServer.start(0);
		// Points the SDK's URLs at this test's own server, so any request it makes in this test
		// reaches that server.
		ApiUrls.setBaseUrl(server.baseUrl());
		toGame.clear();
		// The agent's call list is static and would keep calls from earlier tests; the analytics
		// test compares the whole list.
		UMGameAgent.calls.clear();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void idle() {
		// Runs every task posted to the main looper so far, such as a dialog show or a callback
		// posted by a bridge.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openKuaiWenStartsTheSdkWithTheAppKey() {
		GameTools.setContext(game);
		GameTools.OpenKuaiWen();
		idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(KW_MainActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(KuaiwenConfig.debugMode);
		// Building the SDK activity from the intent that was started is how the test reads the
		// game id the intent carried.
		KW_MainActivity sdk = Robolectric.buildActivity(KW_MainActivity.class, intent).setup().get();
		assertEquals("YOUR_KUAIWEN_APP_ID", sdk.gameId);
	}

	AlertDialog cdkeyDialog(String typed) {
		GameTools.showCdkeyDialog();
		idle();
		// The dialog's custom view is cast to EditText, so a dialog built around any other view
		// makes this helper throw.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(typed);
		return dialog;
	}

	@Test
	public void cdkeyDialogSendsTheTypedKeyLowerCased() {
		GameTools.setContext(game);
		// Three dialogs are used: one confirmed with text, one confirmed empty and one cancelled;
		// only the first may reach the game, and none may stay open.
		AlertDialog dialog = cdkeyDialog("AbC-12");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog empty = cdkeyDialog("");
		empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog cancelled = cdkeyDialog("XY");
		cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList("cdkey abc-12"), toGame);
		assertFalse(dialog.isShowing() || empty.isShowing() || cancelled.isShowing());
	}

	@Test
	public void payReportsTheBillingAnswerToTheGame() {
		// sdkExit is counted through Cocos2dxHelper.exitMessageCount, so the helper is set up with
		// the activity first.
		Cocos2dxHelper.init(game); // the engine's own start, part of the game
		SDKPay.setContext(game);
		assertEquals("kuaiwen", SDKPay.getChannelName());
		// No answer is queued, so this order gets Billing's default UNPAID and "unpaid";
		// answerNext applies to the next order only, giving "pay 0 ok" for gem*20.
		SDKPay.paymentinfo("gem*10");
		idle();
		assertEquals("gem*10", Billing.lastPayInfo);
		Billing.answerNext(Billing.PAID, "ok");
		SDKPay.paymentinfo("gem*20");
		idle();
		assertEquals(Arrays.asList("pay " + Billing.UNPAID + " unpaid", "pay " + Billing.PAID + " ok"), toGame);
		// The counter is static and may already be non-zero from earlier tests, so the check is
		// relative to its value before the call.
		int exits = Cocos2dxHelper.exitMessageCount;
		SDKPay.sdkExit();
		assertEquals(exits + 1, Cocos2dxHelper.exitMessageCount);
	}

	// Builds an expected entry in the shape UMGameAgent records: the method name followed by the
	// arguments.
	static List<Object> call(Object... values) {
		return Arrays.asList(values);
	}

	@Test
	public void analyticsCallsReachTheAgentWithTheGameValues() {
		UMengTools.setContext(game);
		HashMap<String, String> map = new HashMap<String, String>();
		// The count 3 is expected to reach the agent inside the attribute map as "__ct__" = "3",
		// built below as counted.
		UMengTools.clickAgentOnEvent("e", map, 3);
		// A count of 2 is expected to become two identical onEvent calls with the label, and the
		// count 0 below is expected to send nothing at all.
		UMengTools.clickAgentOnEvent("e", "l", 2);
		UMengTools.clickAgentOnError("boom");
		UMengTools.UMpay(6, "gem", 1, 60, 1);
		UMengTools.UMbonus(10, 2);
		UMengTools.UMstartLevel("1-1");
		Cocos2dxClickAgent.setContext(game);
		Cocos2dxClickAgent.clickAgentOnEvent("f", "k", 0);
		Cocos2dxClickAgent.clickAgentOnEventBegin("g", "k");
		Cocos2dxClickAgent.UMpay(6, 60, 1);
		Cocos2dxClickAgent.UMbuy("gem", 2, 30);
		Cocos2dxClickAgent.UMuse("gem", 1, 30);
		Cocos2dxClickAgent.UMfailLevel("1-2");
		assertEquals(MobclickAgent.EScenarioType.E_UM_GAME, MobclickAgent.scenarioType);
		HashMap<String, String> counted = new HashMap<String, String>();
		counted.put("__ct__", "3");
		// setDebugMode(false) and init(game) appear twice because each bridge's setContext is
		// expected to initialise the agent again.
		assertEquals(Arrays.asList(call("setDebugMode", false), call("init", game),
				call("onEvent", game, "e", counted), call("onEvent", game, "e", "l"), call("onEvent", game, "e", "l"),
				call("reportError", game, "boom"), call("pay", 6.0, "gem", 1, 60.0, 5), call("bonus", 10.0, 2),
				call("startLevel", "1-1"), call("setDebugMode", false), call("init", game),
				call("onEventBegin", game, "g", "k"), call("pay", 6.0, 60.0, 5), call("buy", "gem", 2, 30.0),
				call("use", "gem", 1, 30.0), call("failLevel", "1-2")), UMGameAgent.calls);
		// configParams is static and is not cleared in setUp, so this key stays for later tests.
		UMGameAgent.configParams.put("open_shop", "1");
		assertEquals("1", Cocos2dxClickAgent.getConfigParams("open_shop"));
	}
}
