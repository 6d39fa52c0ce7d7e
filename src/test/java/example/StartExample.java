/*
 * Runs the SDK end to end under Robolectric. A local QaServer is started and ApiUrls points at it.
 * A plain Activity stands in for the game and hands itself to every bridge helper, and
 * GameTools.OpenKuaiWen opens the SDK. The intent that call starts is used to create
 * KW_MainActivity. Before the activity goes further, a user is registered and two questions are
 * posted through the shared HTTP helper. The test then waits for the "head" fragment's list to
 * show questions and prints them. The server is stopped in finally, whether the run passes or
 * throws.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.HttpUtilsHolder;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.cocos2dx.lib.Cocos2dxClickAgent;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmeto.GameTools;
import org.renmeto.UMengTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.velnelin.SDKPay;

import qaserver.QaServer;
import testsupport.Wait;

/**
 * The start: does the host's part. Starts the server replacement on this machine, stands in for
 * the game's activity, opens the SDK through the bridge and prints what its home screen lists.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		// Port 0 is passed, and the address actually used is read back through baseUrl().
		QaServer server = QaServer.start(0);
		// Set before any request, so both these posts and the SDK's own requests reach the local
		// server.
		ApiUrls.setBaseUrl(server.baseUrl());
		try {
			// the game's activity, as the engine and the game set it up
			Activity game = Robolectric.buildActivity(Activity.class).setup().get();
			// Every helper gets the same activity as its context before OpenKuaiWen runs.
			Cocos2dxHelper.init(game);
			GameTools.setContext(game);
			UMengTools.setContext(game);
			Cocos2dxClickAgent.setContext(game);
			SDKPay.setContext(game);
			GameTools.OpenKuaiWen();
			// Running the queued main-looper tasks lets the activity start be recorded, so
			// getNextStartedActivity can return its intent.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(game).getNextStartedActivity();
			// Only create runs here. Start, resume and visible wait until the two questions are
			// stored.
			ActivityController<KW_MainActivity> sdk = Robolectric.buildActivity(KW_MainActivity.class, intent).create();

			// a player asks two questions through the app's HTTP path, so the list is not empty
			RequestParams params = new RequestHeaders(sdk.get()).getParams();
			params.addBodyParameter("user_name", "player_one");
			// The password is sent as CommonUtils.md5 of the plain string.
			params.addBodyParameter("password", CommonUtils.md5("secret"));
			// The register answer is parsed as KW_Common, and its result field is used as the user
			// id.
			String userId = JsonParser.fromJson(post(ApiUrls.registerUrl, params), KW_Common.class).result;
			for (String question : new String[] {"How do I beat level 3?", "Where is the hidden shop?"}) {
				// A new RequestParams for each question, so body parameters from the previous
				// request are not carried along.
				params = new RequestHeaders(sdk.get()).getParams();
				params.addBodyParameter("user_id", userId);
				params.addBodyParameter("question", question);
				post(ApiUrls.askUrl, params);
			}

			// The remaining lifecycle steps, in the order a real launch runs them.
			sdk.start().postCreate(null).resume().visible();
			// The list is searched under the root view of the fragment tagged "head".
			final View home = sdk.get().getSupportFragmentManager().findFragmentByTag("head").getView();
			// The list fills asynchronously, so this polls until at least one question line
			// appears.
			Wait.until(() -> questions(home).length() > 0);
			System.out.println("KuaiWen home screen (" + server.baseUrl() + "):\n" + questions(home));
		} finally {
			server.stop();
		}
	}

	private static String post(String url, RequestParams params) {
		// Holds the callback's answer and stays null until either callback runs.
		final String[] answer = new String[1];
		HttpUtilsHolder.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				answer[0] = responseInfo.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failure message also ends the wait, so post returns a string in both cases.
				answer[0] = msg;
			}
		});
		Wait.until(() -> answer[0] != null);
		return answer[0];
	}

	/** The questions' text that the home screen's list holds, one a line. */
	private static String questions(View view) {
		StringBuilder text = new StringBuilder();
		// A ListView contributes its KW_Question items, another ViewGroup is searched child by
		// child, and any other view adds nothing.
		if (view instanceof ListView) {
			ListAdapter adapter = ((ListView) view).getAdapter();
			// The null check lets a ListView with no adapter yet add nothing instead of throwing.
			for (int i = 0; adapter != null && i < adapter.getCount(); i++)
				if (adapter.getItem(i) instanceof KW_Question)
					text.append("- ").append(((KW_Question) adapter.getItem(i)).question).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(questions(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}
}
