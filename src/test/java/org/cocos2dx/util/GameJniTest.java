/*
 * Drives GameJni's static entry points after a full app launch and checks what each one leaves
 * visible through GameInterface: a toast, the exit dialog or a log entry.
 */
package org.cocos2dx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.pelnobex.babyracecar.BabyRaceCar;
import com.pelnobex.babyracecar.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls into GameJni, made after the app has started. */
@RunWith(RobolectricTestRunner.class)
public class GameJniTest {

	@Before
	public void start() throws Exception {
		StartTest.launch();
	}

	@Test
	public void buyingAnItemUnpaidTellsThePlayerItFailed() {
		// doBilling calls back code 2 whatever the index, and GameJni turns that into this toast.
		GameJni.onPayEvent(3);
		assertEquals("购买道具失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundSettingReachesTheGame() {
		assertTrue(GameJni.getSound());
		// Only checks that the call completes without throwing.
		GameJni.initSetMusic();
	}

	@Test
	public void cancellingExitKeepsPlaying() {
		GameJni.quit();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button calls onCancelExit; afterwards the dialog must be closed and the
		// activity not finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(BabyRaceCar.instance.isFinishing());
	}

	@Test
	public void moreGamesAsksForTheGameHall() {
		GameJni.moreGame("more");
		// viewMoreGames logs one line under this tag, so exactly one entry shows the request
		// reached it.
		assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
	}

	@Test
	public void tipIsShownToThePlayer() {
		GameJni.msgTip("加油！");
		assertEquals("加油！", ShadowToast.getTextOfLatestToast());
	}
}
