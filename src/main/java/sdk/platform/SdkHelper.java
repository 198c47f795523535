/*
 * Static facade over one shared SdkClient. init must run first, because every other method calls
 * through _client. changeActivity rebinds the client's activity. The two native methods receive
 * login and purchase outcomes with the platform id and a parameter string.
 */
package sdk.platform;

import android.app.Activity;
import android.content.Intent;

public class SdkHelper
{
	/**
	 * Null until init; with no null check, any earlier call throws.
	 */
	private static SdkClient _client = null;
	
	public static void init(Activity activity, SdkClient client)
	{
		_client = client;
		_client.setContext(activity);
	}
	
	public static void changeActivity(Activity activity)
	{
		_client.setContext(activity);
	}

	public static void initSdk(String param, Intent mainActivityIntent)
	{
		_client.initSdk(param, mainActivityIntent);
	}

	public static void callLogin(String param)
	{
		_client.callLogin(param);
	}

	public static void callExit(String param)
	{
		_client.callExit(param);
	}

	public static void callBuy(String param)
	{
		_client.callBuy(param);
	}

	public static void showToolBar()
	{
		_client.showToolBar();
	}

	public static void hideToolBar()
	{
		_client.hideToolBar();
	}

	// c++에서 구현된 함수들
	public static native void nativeOnLoginResult(int platformId, String param);

	public static native void nativeOnBuyResult(int platformId, String param);
}
