/*
 * Launcher activity: loading the class loads the native game library, and each creation stores the
 * activity in the static instance before passing it to GameJni.init.
 */
package com.pelnobex.babyracecar;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.util.GameJni;

public class BabyRaceCar extends Activity {

	public static BabyRaceCar instance;

	static {
		// 加载游戏本地库（GameJni 的 native 方法）
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		GameJni.init(this);
	}
}
