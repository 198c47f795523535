/*
 * Stand-in for the native game, libxiyou (not rebuilt): the native results of SdkHelper, recorded in
 * NativeGame.
 */
package stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sdk.platform.SdkHelper;

@Implements(SdkHelper.class)
public class ShadowSdkHelper {
	@Implementation
	protected static void nativeOnLoginResult(int platformId, String param) {
		NativeGame.record("nativeOnLoginResult(" + platformId + ", " + param + ")");
	}

	@Implementation
	protected static void nativeOnBuyResult(int platformId, String param) {
		NativeGame.record("nativeOnBuyResult(" + platformId + ", " + param + ")");
	}
}
