package signin;

import android.content.Context;

/**
 * Stand-in for the third-party sign-in library (WeChat, Weibo) behind the login screen (not served
 * here). It opens no other app and asks no server: authorize answers the listener at once with
 * COMPLETE and the account below, unless a test's own call to answerNext sets the next answer.
 */
public class SignIn {
	public static final int COMPLETE = 0;
	public static final int CLIENT_MISSING = 1;
	public static final int ERROR = 2;
	public static final int CANCEL = 3;

	public interface Listener {
		void onComplete(String platform, String openId, String nickname, String photo);

		void onError(String platform, int code);

		void onCancel(String platform);
	}

	private static int nextResult = COMPLETE;

	public static void answerNext(int result) {
		nextResult = result;
	}

	public static void authorize(Context context, String platform, Listener listener) {
		int result = nextResult;
		nextResult = COMPLETE;
		if (result == COMPLETE)
			listener.onComplete(platform, platform + "_open_id", platform + "玩家", "");
		else if (result == CANCEL)
			listener.onCancel(platform);
		else
			listener.onError(platform, result);
	}
}
