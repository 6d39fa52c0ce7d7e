package billing;

import android.app.Activity;

/**
 * Stand-in for the channel's billing SDK behind SDKPay.pay (not served here). It takes no money:
 * every order answers UNPAID, unless a test's own call to answerNext sets the next answer. The
 * last order's pay info is kept in lastPayInfo.
 */
public class Billing {
	public static final int PAID = 0;
	public static final int UNPAID = 1;

	public interface PayListener {
		void onPayResult(int result, String reason);
	}

	public static String lastPayInfo;
	private static int nextResult = UNPAID;
	private static String nextReason = "unpaid";

	public static void answerNext(int result, String reason) {
		nextResult = result;
		nextReason = reason;
	}

	public static void pay(Activity context, String payInfo, PayListener listener) {
		lastPayInfo = payInfo;
		int result = nextResult;
		String reason = nextReason;
		nextResult = UNPAID;
		nextReason = "unpaid";
		listener.onPayResult(result, reason);
	}
}
