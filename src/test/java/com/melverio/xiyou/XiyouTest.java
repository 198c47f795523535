/*
 * Tests the Xiyou game activity through the ShadowXiyou stub, which records each native call in
 * NativeGame. The checks cover the window and volume setup at start, the UUID sent to native,
 * focus forwarding on resume, and the intro video over the engine view. Each test reaches Xiyou
 * through XiyouLoaderTest.startGame, so the splash and SDK init run first.
 */
package com.melverio.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.VideoView;

import com.melverio.xiyou.uc.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import stubs.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class XiyouTest {
	/**
	 * A Back press reused by each check; onKeyDown's result tells whether the activity consumed
	 * it.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void gameScreenKeepsOnTakesMusicVolumeAndSendsTheUuid() {
		Xiyou xiyou = XiyouLoaderTest.startGame().get();
		assertTrue((xiyou.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, xiyou.getVolumeControlStream());
		// Without the phone-state permission, the value sent is the default one shown here.
		assertEquals(Arrays.asList("nativeSetUUID([android-default])"), NativeGame.calls);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager)xiyou.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("123");
		// startGame clears the recorded calls, so the list holds only the second Xiyou's UUID,
		// built from the device id 123.
		XiyouLoaderTest.startGame();
		assertEquals(Arrays.asList("nativeSetUUID(imei-123)"), NativeGame.calls);
	}

	@Test
	public void focusGoesToNativeAndAResumeRepeatsItOnlyWithFocus() {
		ActivityController<Xiyou> unfocused = XiyouLoaderTest.startGame();
		NativeGame.calls.clear();
		// A resume without focus ever having been gained sends nothing to native.
		unfocused.pause().resume();
		assertTrue(NativeGame.calls.isEmpty());

		ActivityController<Xiyou> focused = XiyouLoaderTest.startGame();
		NativeGame.calls.clear();
		focused.windowFocusChanged(true);
		// The first call comes from the focus change itself; the resume repeats it because focus
		// is still held.
		focused.pause().resume();
		assertEquals(Arrays.asList("nativeOnWindowFocusChanged(true)", "nativeOnWindowFocusChanged(true)"),
				NativeGame.calls);
	}

	@Test
	public void introVideoPlaysOverTheEngineViewUntilItEnds() {
		ActivityController<Xiyou> controller = XiyouLoaderTest.startGame();
		Xiyou xiyou = controller.get();
		ViewGroup content = xiyou.findViewById(android.R.id.content);
		// The engine's GL view is the first child of the FrameLayout that the Cocos2dxActivity
		// stub sets as content.
		View engineView = ((ViewGroup)content.getChildAt(0)).getChildAt(0);
		NativeGame.calls.clear();

		Xiyou.startIntroVideo();
		VideoView video = xiyou.findViewById(R.id.videoViewRelative);
		ShadowVideoView shadowVideo = shadowOf(video);
		assertEquals(View.INVISIBLE, engineView.getVisibility());
		assertEquals("android.resource://com.melverio.xiyou.uc/raw/opening_video", shadowVideo.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
		// Back is consumed while the video plays; after it ends the same key is not.
		assertTrue(xiyou.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));

		// The shadow plays nothing, so completion is fired by hand.
		shadowVideo.getOnCompletionListener().onCompletion(null);
		assertNull(video.getParent());
		assertEquals(View.VISIBLE, engineView.getVisibility());
		assertEquals(Arrays.asList("nativeOnVideoEnded()"), NativeGame.calls);
		assertFalse(xiyou.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));

		Xiyou.startIntroVideo();
		video = xiyou.findViewById(R.id.videoViewRelative);
		// Pausing during the video stops and removes it and shows the engine view again, but sends
		// no second nativeOnVideoEnded: the list still holds only the first one.
		controller.pause().resume();
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		assertNull(video.getParent());
		assertEquals(View.VISIBLE, engineView.getVisibility());
		assertEquals(Arrays.asList("nativeOnVideoEnded()"), NativeGame.calls);
	}
}
