/*
 * Drives XiyouLoader, the splash activity, through Robolectric's paused main looper. The tests
 * move the clock by hand to check several things. SDK init waits about two seconds after creation.
 * An init code of 0 starts Xiyou and finishes the loader. -100 shows an exit dialog, while other
 * failure codes leave the splash up. startGame is shared with other test classes to reach a
 * running Xiyou.
 */
package com.melverio.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import cn.uc.gamesdk.UCGameSDK;

import com.melverio.xiyou.uc.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class XiyouLoaderTest {
	/**
	 * The SDK stub is one shared instance, so fields set here outlive the test; restore puts
	 * initCode back to 0.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();

	/** Starts the loader as the launcher does, lets the splash pass and opens the Xiyou it hands on. */
	public static ActivityController<Xiyou> startGame() {
		// Cleared so the caller sees only the native calls of the Xiyou built below.
		NativeGame.calls.clear();
		// Building Xiyou from the loader's own intent gives it the flags and extras the loader
		// chose.
		Intent intent = shadowOf(splash().get()).getNextStartedActivity();
		return Robolectric.buildActivity(Xiyou.class, intent).setup();
	}

	private static ActivityController<XiyouLoader> splash() {
		ActivityController<XiyouLoader> loader = Robolectric.buildActivity(XiyouLoader.class).setup();
		// Two seconds of looper time cover the splash delay, so init and any dialog or next
		// activity have happened on return.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return loader;
	}

	@After
	public void restore() {
		sdk.initCode = 0;
	}

	@Test
	public void splashThenInitOpensTheGame() {
		// Reset because the singleton keeps the last test's value; the later null check then
		// proves init has not yet run in this test.
		sdk.gameParamInfo = null;
		long created = SystemClock.uptimeMillis();
		XiyouLoader loader = Robolectric.buildActivity(XiyouLoader.class).setup().get();
		assertNotNull(loader.findViewById(R.id.imageView1));
		// Idles up to 1 ms short of two seconds after creation. If setup used 5 ms of looper time,
		// it idles 1994 ms more.
		ShadowLooper.idleMainLooper(created + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
		assertNull(sdk.gameParamInfo);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(25519, sdk.gameParamInfo.getCpId());
		assertEquals(538323, sdk.gameParamInfo.getGameId());
		assertEquals(2802, sdk.gameParamInfo.getServerId());
		assertFalse(sdk.debugMode);
		Intent intent = shadowOf(loader).getNextStartedActivity();
		assertEquals(Xiyou.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
		assertTrue(loader.isFinishing());
	}

	@Test
	public void initFailureShowsTheExitDialogAndOtherCodesKeepTheSplash() {
		sdk.initCode = -100;
		XiyouLoader loader = splash().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("初始化失败", shadowOf(dialog).getMessage());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertNull(shadowOf(loader).getNextStartedActivity());

		// Clearing the dialog record makes the next null check refer to the second loader only.
		ShadowAlertDialog.reset();
		// -1 is neither 0 nor -100. The loader shows no dialog, starts nothing and stays open.
		sdk.initCode = -1;
		loader = splash().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(loader).getNextStartedActivity());
		assertFalse(loader.isFinishing());
	}
}
