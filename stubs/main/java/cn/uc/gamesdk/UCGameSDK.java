/*
 * Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt): only what the app calls.
 * Each call answers its listener at once with a result code that a test may set; pay answers unpaid
 * unless a test's own call sets payCode to 0.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK
{
	private static final UCGameSDK sdk = new UCGameSDK();

	public int initCode = 0;
	public int loginCode = 0;
	public int payCode = -500;
	public int exitCode = -702;

	public boolean debugMode;
	public GameParamInfo gameParamInfo;
	public PaymentInfo paymentInfo;
	public boolean floatButtonCreated = false;
	public boolean floatButtonShown = false;

	private String sid = null;

	public static UCGameSDK defaultSDK()
	{
		return sdk;
	}

	public void setOrientation(UCOrientation orientation)
	{
	}

	public void setLoginUISwitch(UCLoginFaceType faceType)
	{
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		checkListener(listener);
		this.debugMode = debugMode;
		this.gameParamInfo = gameParamInfo;
		listener.callback(initCode, initCode == 0 ? "init ok" : "init failed");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		checkListener(listener);
		if(loginCode == 0) {
			sid = UUID.randomUUID().toString();
		}
		listener.callback(loginCode, loginCode == 0 ? "login ok" : "login failed");
	}

	public String getSid()
	{
		return sid;
	}

	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException
	{
		checkListener(listener);
		this.paymentInfo = paymentInfo;
		listener.callback(payCode, payCode == 0 ? new OrderInfo() : null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener)
	{
		listener.callback(exitCode, "exit");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException
	{
		checkListener(listener);
		floatButtonCreated = true;
		listener.callback(0, "float button created");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException
	{
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity)
	{
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	private static void checkListener(UCCallbackListener<?> listener) throws UCCallbackListenerNullException
	{
		if(listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
