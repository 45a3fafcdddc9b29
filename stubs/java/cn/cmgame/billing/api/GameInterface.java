/*
 * Stand-in for the carrier's billing SDK (cn.cmgame.billing), which no registry serves: only the
 * members that GameJni calls. It has no billing server and answers unpaid, always.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Unpaid: calls back the failure code 2 with the billing index. */
	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(2, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** Asks the player; confirm calls onConfirmExit, cancel onCancelExit. */
	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
				.show();
	}

	/** There is no game hall to open here: the request is logged. */
	public static void viewMoreGames(Context context) {
		Log.i("GameInterface", "viewMoreGames requested");
	}
}
