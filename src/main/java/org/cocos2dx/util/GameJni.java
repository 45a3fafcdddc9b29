/*
 * Bridges native game code and the GameInterface billing SDK. Native code calls the static methods
 * to request payment, read the music setting, show more games or exit. Payment results return
 * through onEventToGame: num on success, -num on failure or cancel. Most calls use
 * BabyRaceCar.instance as context, but onMore uses the context stored by init, so init must run
 * first.
 */
package org.cocos2dx.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.pelnobex.babyracecar.BabyRaceCar;

public class GameJni {
	
	private static final String TAG = "GameJni";
	private static Context _context = null;
	/**
	 * When true, onPayEvent skips billing and reports success at once.
	 */
	public static boolean  freeVersion = false;
	
	public static void init(Context context) {
		_context = context;
	}
	
	public static void onPayEvent(final int num) {

		if (freeVersion) {
			onEventToGame(num);
		} else {
			final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
				
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					String result = "";
					switch (resultCode) {
					case 1:
						result = "购买道具成功！";
						onEventToGame(num);
						break;
					case 2:
						result = "购买道具失败！";
						onEventToGame(-num);
						break;
					default:
						result = "购买道具取消！";
						onEventToGame(-num);
						break;
					}
					Toast.makeText(BabyRaceCar.instance, result, Toast.LENGTH_SHORT).show();
				}
			};
			
			// Always bills item "001"; num only decides which event the callback sends back.
			GameInterface.doBilling(BabyRaceCar.instance, true, true, "001", null, payCallback);
		} 
	}
	
	// 显示游戏厅
	public void onMore()
	{
		GameInterface.viewMoreGames(_context);
	}
	
	public static boolean getSound() {

		return GameInterface.isMusicEnabled();
	}

	public static void exitGame() {
			GameInterface.exit(BabyRaceCar.instance, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				BabyRaceCar.instance.finish();
				// System.exit ends the process after the activity finishes.
				System.exit(0);
			}
			
			@Override
			public void onCancelExit() {
				
			}
		});
	}
	
	public static void quit() {
		exitGame();
	}
	
	public static void moreGame(String url)
	{
		GameInterface.viewMoreGames(BabyRaceCar.instance);
	}
	public static void msgTip(String tips)
	{
		Toast.makeText(BabyRaceCar.instance, tips, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Passes the SDK's music setting to native code as 1 or 0.
	 */
	public static void initSetMusic() {
		boolean sound = getSound();
		
		Log.e("axxxxxxxxx","axxxxxxx");
		if (sound) setMusic(1);
		else setMusic(0);
	}
	
	public static native void onEventToGame(int eventNum);
	public static native void setMusic(int istrue);
}
