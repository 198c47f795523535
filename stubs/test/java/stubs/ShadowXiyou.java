/*
 * Stand-in for the native game, libxiyou (not rebuilt): the native methods of Xiyou, recorded in
 * NativeGame.
 */
package stubs;

import com.melverio.xiyou.Xiyou;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Xiyou.class)
public class ShadowXiyou extends ShadowActivity {
	@Implementation
	protected void nativeOnWindowFocusChanged(boolean hasFocus) {
		NativeGame.record("nativeOnWindowFocusChanged(" + hasFocus + ")");
	}

	@Implementation
	protected void nativeSetUUID(String uuid) {
		NativeGame.record("nativeSetUUID(" + uuid + ")");
	}

	@Implementation
	protected void nativeOnVideoEnded() {
		NativeGame.record("nativeOnVideoEnded()");
	}
}
