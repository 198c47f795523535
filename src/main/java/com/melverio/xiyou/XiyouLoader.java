/*
 * Shows the splash layout and, two seconds later, registers the UC SDK client with fixed game
 * parameters. It also hands over an intent for the Xiyou activity, which the client starts once
 * initialisation reports success.
 */
package com.melverio.xiyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melverio.xiyou.uc.R;

import sdk.platform.JsonParamUtil;
import sdk.platform.SdkClientImplUC;
import sdk.platform.SdkHelper;

public class XiyouLoader extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				initSDK();
			}	
		}, 2000);
	}
	
	private void initSDK() {
		// Must come before initSdk, since SdkHelper forwards every call to the client stored here.
		SdkHelper.init(this, new SdkClientImplUC());
		
		int cpId = 25519;
		int gameId = 538323;
		int serverId = 2802;
		boolean isDebug = false;
		// SdkClientImplUC.initSdk reads these values back by the same four keys.
		String param = JsonParamUtil.create("cpId", cpId,
											"gameId", gameId,
											"serverId", serverId,
											"isDebug", isDebug);

		Intent intent = new Intent(this, Xiyou.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing Xiyou instance instead of stacking a new
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		SdkHelper.initSdk(param, intent);
	}
}
