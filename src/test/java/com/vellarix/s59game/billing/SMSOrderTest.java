/*
 * Tests SMSOrder's order flow under Robolectric: each test launches the app, reopens the static
 * send throttle by reflection, and registers a proxied ISms service with or without a SIM. It then
 * sends an order and checks the codes the callback collected and the latest toast. In the SIM
 * cases the sent PendingIntent is fired with a result and the main looper idled so that the
 * outcome arrives; the last test checks which addresses start an SMS composer.
 */
package com.vellarix.s59game.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.pelnobex.babyracecar.StartTest;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSOrderTest {

	/** Without a SIM the device's SMS service throws; the device may keep the first service it was given. */
	private static boolean sim;
	/**
	 * Codes passed to the callback, in arrival order; each send test expects exactly one.
	 */
	private final List<Integer> codes = new ArrayList<>();
	private Activity activity;

	@Before
	public void start() throws Exception {
		activity = StartTest.launch();
		// the 10 s throttle is static and real-time: each test starts with it open
		Field codeDeley = SMSOrder.class.getDeclaredField("codeDeley");
		// The field is private, so access is opened first; null is the target because the field is
		// static.
		codeDeley.setAccessible(true);
		codeDeley.setLong(null, 0);
	}

	/** Gives the device the SMS service that SmsManager asks for on SDK 35. */
	private static void addSmsService(boolean simInserted) {
		// The handler reads this static field on each call rather than the argument, so a proxy
		// kept from an earlier test still follows the current test's setting.
		sim = simInserted;
		Binder binder = new Binder();
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					// asBinder is answered before the SIM check, so the binder is still returned
					// without a SIM while every other call throws.
					if (method.getName().equals("asBinder")) {
						return binder;
					} else if (!sim) {
						throw new NullPointerException();
					}
					// Other calls return their type's default: a one-element int array holds 0, a
					// boolean one false; void and object returns give null.
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});
		// With the interface attached, a local lookup on this binder with the ISms descriptor
		// returns the proxy itself.
		binder.attachInterface(sms, ISms.class.getName());
		ShadowServiceManager.addBinderService("isms", ISms.class, sms);
	}

	private ShadowSmsManager.TextSmsParams send() {
		new SMSOrder().sendSMS(activity, codes::add, "10658888", "order 001");
		// Null means nothing was sent since the last clear, which is how a throttled order shows.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void orderSmsSucceedsAndASecondOrderWithin10sIsIgnored() throws Exception {
		addSmsService(true);
		ShadowSmsManager.TextSmsParams sent = send();
		assertEquals("10658888", sent.getDestinationAddress());
		assertEquals("order 001", sent.getText());
		// Clearing makes the null from the next send prove that the second order sent nothing.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		assertNull(send());
		sent.getSentIntent().send(Activity.RESULT_OK);
		// The sent result is delivered on the main looper, so it must be idled before the codes
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(SMSCode.ORDER_SUCCESS), codes);
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderSmsFailureIsReported() throws Exception {
		addSmsService(true);
		send().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(SMSCode.ORDER_FAILD), codes);
	}

	@Test
	public void orderSmsWithoutSimFails() {
		addSmsService(false);
		send();
		// No intent is fired here: the failure code and toast come from the send call itself.
		assertEquals(List.of(SMSCode.ORDER_FAILD), codes);
		assertEquals("未插卡或无网络服务", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void composerOpensOnlyForAValidNumber() {
		new SMSOrder().sendOrderMessage(activity, "not a number", "order 001");
		assertNull(shadowOf(activity).getNextStartedActivity());
		new SMSOrder().sendOrderMessage(activity, "10658888", "order 001");
		Intent composer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, composer.getAction());
		assertEquals("smsto:10658888", composer.getDataString());
		assertEquals("order 001", composer.getStringExtra("sms_body"));
	}
}
