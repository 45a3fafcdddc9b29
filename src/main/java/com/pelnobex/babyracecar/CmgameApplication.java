/*
 * Loads the native library megjb once, when the application process starts.
 */
package com.pelnobex.babyracecar;

import android.app.Application;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		// 加载本地库
		System.loadLibrary("megjb");
	}
}
