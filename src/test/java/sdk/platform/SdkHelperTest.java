/*
 * Tests SdkHelper's calls into the UC SDK stub and the results it returns to native. Login, buy,
 * exit and the float tool bar each get their result code from the stub. Results come back through
 * ShadowSdkHelper as JSON text. The stub is one shared instance, so restore resets its codes after
 * each test. Each test first runs startGame so the SDK is initialised and Xiyou is running.
 */
package sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Process;

import cn.uc.gamesdk.UCGameSDK;

import com.melverio.xiyou.Xiyou;
import com.melverio.xiyou.XiyouLoaderTest;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import stubs.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	/**
	 * Keeps the stub's starting payCode so restore can put it back after a test sets 0.
	 */
	private final int unpaid = sdk.payCode;

	@After
	public void restore() {
		sdk.loginCode = 0;
		sdk.payCode = unpaid;
		sdk.exitCode = -702;
	}

	@Test
	public void loginSendsTheSidAndLeavesTheFloatButtonHidden() {
		XiyouLoaderTest.startGame();
		NativeGame.calls.clear();
		// Login code 0 makes the stub create a new sid, reported as SUCCESS; the float button is
		// created but left hidden.
		SdkHelper.callLogin("");
		assertTrue(sdk.floatButtonCreated);
		assertFalse(sdk.floatButtonShown);

		sdk.loginCode = -10;
		SdkHelper.callLogin("");
		// The first entry holds the sid from the first login, since the stub replaces sid only on
		// code 0. The failed login sends FAIL and no sid.
		assertEquals(Arrays.asList(
				"nativeOnLoginResult(10002, {\"code\":\"SUCCESS\",\"sid\":\"" + sdk.getSid() + "\"})",
				"nativeOnLoginResult(10002, {\"code\":\"FAIL\"})"), NativeGame.calls);
	}

	@Test
	public void buyReportsThePaymentWithItsProductId() {
		XiyouLoaderTest.startGame();
		NativeGame.calls.clear();
		// 6.5 is passed as a double and reaches PaymentInfo as 6.5f; serverId stays the int 2802.
		String param = JsonParamUtil.create("customInfo", "role-7", "serverId", 2802, "amount", 6.5, "productId", "gold60");
		SdkHelper.callBuy(param);
		assertEquals("role-7", sdk.paymentInfo.getCustomInfo());
		assertEquals(2802, sdk.paymentInfo.getServerId());
		assertEquals(6.5f, sdk.paymentInfo.getAmount(), 0f);

		// The stub's starting payCode gives the FAIL result above; 0 gives SUCCESS. Both echo the
		// productId.
		sdk.payCode = 0;
		SdkHelper.callBuy(param);
		assertEquals(Arrays.asList(
				"nativeOnBuyResult(10002, {\"code\":\"FAIL\",\"productId\":\"gold60\"})",
				"nativeOnBuyResult(10002, {\"code\":\"SUCCESS\",\"productId\":\"gold60\"})"), NativeGame.calls);
	}

	/**
	 * A buy request without a productId field must end in an unchecked exception.
	 */
	@Test(expected = RuntimeException.class)
	public void buyWithoutAProductIdThrows() {
		XiyouLoaderTest.startGame();
		SdkHelper.callBuy(JsonParamUtil.create("customInfo", "role-7", "serverId", 2802, "amount", 6.5));
	}

	@Test
	public void exitEndsTheProcessOnlyWhenConfirmed() {
		XiyouLoaderTest.startGame();
		SdkHelper.callLogin("");
		// With code -703 the process lives on and the float button made by the login stays. -702
		// kills the process and destroys the button.
		sdk.exitCode = -703;
		SdkHelper.callExit("");
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(sdk.floatButtonCreated);

		sdk.exitCode = -702;
		SdkHelper.callExit("");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(sdk.floatButtonCreated);
	}

	@Test
	public void toolBarIsShownThenHidden() {
		XiyouLoaderTest.startGame();
		SdkHelper.showToolBar();
		assertTrue(sdk.floatButtonShown);
		SdkHelper.hideToolBar();
		assertFalse(sdk.floatButtonShown);
	}

	@Test
	public void loadingDialogStaysAloneUntilHidden() {
		Xiyou xiyou = XiyouLoaderTest.startGame().get();
		SdkClient client = new SdkClientImplUC();
		client.setContext(xiyou);
		// A second showLoading while one is open must not add a dialog; the count below stays 1.
		client.showLoading();
		client.showLoading();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ProgressDialog dialog = (ProgressDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The cast picks the Dialog shadow, which carries isCancelable.
		assertFalse(shadowOf((Dialog)dialog).isCancelable());
		assertEquals("正在加载...", shadowOf(dialog).getMessage());

		client.hideLoading();
		assertFalse(dialog.isShowing());
	}
}
