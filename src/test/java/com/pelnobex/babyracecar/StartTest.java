/*
 * Starts the app under Robolectric the way a launcher would, then checks the application class,
 * the static instance and the title; other test classes call launch as their setup.
 */
package com.pelnobex.babyracecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: the app started as a launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Resolves the manifest's launcher intent and creates and resumes its activity. */
	public static BabyRaceCar launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by the name the manifest's launcher intent resolves to, so launch
		// follows the manifest rather than naming BabyRaceCar; the cast below fails if that is
		// another activity.
		Class<? extends Activity> activity =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create through resume, so onCreate has already set the instance and called
		// GameJni.init when this returns.
		return (BabyRaceCar) Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void launcherStartsTheGame() throws Exception {
		BabyRaceCar activity = launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertSame(activity, BabyRaceCar.instance);
		assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
		System.err.println("Started " + activity.getTitle() + ": " + activity.getComponentName().flattenToShortString());
	}
}
