/*
 * Connects the platform client to UCGameSDK. Each entry point parses its JSON parameters on the
 * calling thread and then posts the SDK call to the current activity's UI thread. Login and
 * purchase outcomes go back to native code as parameter strings posted to the Cocos2d-x GL thread,
 * while a successful init switches from the loader to the game activity. JSON errors and
 * listener-null exceptions are rethrown unchecked, but float button creation errors are only
 * printed.
 */
package sdk.platform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkClientImplUC extends SdkClient
{
	@Override
	protected int getPlatformId()
	{
		return Identifiers.Platform_UC;
	}

	/**
	 * Needs the keys cpId, gameId, serverId and isDebug; a missing or mistyped key throws before
	 * anything is posted to the UI thread.
	 */
	@Override
	protected void initSdk(String param, Intent mainActivityIntent)
	{
		try {
			JSONObject json = new JSONObject(param);
			final int cpId = json.getInt("cpId");
			final int gameId = json.getInt("gameId");
			final int serverId = json.getInt("serverId");
			final boolean isDebug = json.getBoolean("isDebug");

			_context.runOnUiThread(new Runnable() {
				public void run() {
					initSdkImpl(cpId, gameId, serverId, isDebug, mainActivityIntent);
				}
			});
		} catch(JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets the ids and feature switch, fixes portrait orientation and widget login, then starts
	 * init with the application context and error-level logging.
	 */
	private void initSdkImpl(int cpId, int gameId, int serverId, final boolean isDebug, final Intent mainActivityIntent)
	{
		try {
			final GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));

			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

			UCGameSDK.defaultSDK().initSDK(
				_context.getApplicationContext(), 
				UCLogLevel.ERROR,
				isDebug,
				gpi,
				new UCCallbackListener<String>(){
					@Override
					public void callback(int code, final String msg){
						printLog("init result: code=" + code + ", msg=" + msg + ", isDebug=" + isDebug);

						// Code 0 starts the game activity and finishes the loader; -100 shows a
						// dialog whose one button exits the process; any other code is only
						// logged, and the splash stays.
						if(code == 0){
							_context.startActivity(mainActivityIntent);
							_context.finish();
						} else if(code == -100) {
							AlertDialog.Builder ab = new AlertDialog.Builder(_context);
							ab.setMessage("初始化失败");
							ab.setNegativeButton("退出", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									System.exit(0);
								}				
							});
							ab.show();
						}
					}
				}
			);
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The param argument is not read.
	 */
	@Override
	protected void callLogin(String param)
	{
		_context.runOnUiThread(new Runnable() {
			public void run() {
				callLoginImpl();
			}
		});
	}

	/**
	 * On code 0, reads the session id and sends code SUCCESS with sid to native code; any other
	 * code sends code FAIL. Both go through getCocos2dxContext, so _context must by then be the
	 * game activity or the call throws on null.
	 */
	private void callLoginImpl()
	{
		_context.runOnUiThread(new Runnable(){
		    @Override
		    public void run() {
		        try {
		        	UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
		                @Override
		                public void callback(int code, final String msg) {
		    				printLog("login result: code=" + code + ", msg=" + msg);

		    				// Creation runs directly, while show and hide are both posted to the
		    				// UI thread in that order, so the hide runs after the show.
		    				if(code == 0) {
				                createToolBar();
		                    	showToolBar();

			                    hideToolBar();
			                    
			                    String sid = UCGameSDK.defaultSDK().getSid();
			                    final String param = JsonParamUtil.create("code", "SUCCESS", "sid", sid);
			                    
			                    getCocos2dxContext().runOnGLThread(new Runnable(){
									@Override
									public void run() {
										SdkHelper.nativeOnLoginResult(getPlatformId(), param);
									}	
			                    });
		    				} else {
			                    final String param = JsonParamUtil.create("code", "FAIL");
			                    getCocos2dxContext().runOnGLThread(new Runnable(){
									@Override
									public void run() {
										SdkHelper.nativeOnLoginResult(getPlatformId(), param);
									}	
			                    });
		    				}

		                }
		            };
		            UCGameSDK.defaultSDK().login(_context, loginCallbackListener);
		        } catch (UCCallbackListenerNullException e) {
		        	throw new RuntimeException(e);
		        }
       
		    }
		});
	}

	/**
	 * The param argument is not read; the exit flow runs on the UI thread.
	 */
	@Override
	protected void callExit(String param)
	{
		_context.runOnUiThread(new Runnable(){
		    @Override
		    public void run() {
		    	callExitImpl();
		    }
		});
	}

	private void callExitImpl()
	{
		UCGameSDK.defaultSDK().exitSDK(_context, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				printLog("exit result: code=" + code + ", msg=" + msg);
				// Only code -702 destroys the float button and kills the process; other codes are
				// only logged.
				if (-702 == code) {
					destroyToolBar();
					// 退出后结束进程
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}

	/**
	 * Needs customInfo, serverId, amount and productId; a missing key throws before posting.
	 */
	@Override
	protected void callBuy(String param)
	{
		try {
			JSONObject json = new JSONObject(param);
			final String customInfo = json.getString("customInfo");
			final int serverId = json.getInt("serverId");
			final double amount = json.getDouble("amount");
			final String productId = json.getString("productId");

			_context.runOnUiThread(new Runnable() {
				public void run() {
					callBuyImpl(customInfo, serverId, amount, productId);
				}
			});
		} catch(JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The amount is narrowed from double to float. productId is never given to the SDK; it only
	 * returns to native code with the result, so native code can tell which product the outcome
	 * belongs to.
	 */
	private void callBuyImpl(String customInfo, int serverId, double amount, final String productId)
	{
		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setAllowContinuousPay(true);
		paymentInfo.setCustomInfo(customInfo);
		paymentInfo.setServerId(serverId);
		paymentInfo.setAmount((float)amount);

		try {
			UCGameSDK.defaultSDK().pay(_context, paymentInfo, new UCCallbackListener<OrderInfo>(){
				@Override
				public void callback(int code, OrderInfo orderInfo) {
					printLog("buy result: code=" + code);
					// Code 0 reports SUCCESS, any other code FAIL, each with the same productId,
					// delivered on the GL thread.
					if(code == 0) {
						final String param = JsonParamUtil.create("code", "SUCCESS", "productId", productId);
	                    getCocos2dxContext().runOnGLThread(new Runnable(){
							@Override
							public void run() {
								SdkHelper.nativeOnBuyResult(getPlatformId(), param);
							}
	                    });
					} else {
						final String param = JsonParamUtil.create("code", "FAIL", "productId", productId);
	                    getCocos2dxContext().runOnGLThread(new Runnable(){
							@Override
							public void run() {
								SdkHelper.nativeOnBuyResult(getPlatformId(), param);
							}	
	                    });
					}

				}
			});
		} catch (UCCallbackListenerNullException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Unlike show and hide, runs on the caller's thread without posting.
	 */
	@Override
	protected void createToolBar()
	{
		createToolBarImpl();
	}

	private void createToolBarImpl()
	{
        // Both exceptions are printed and not rethrown, so the login success path continues
        // without a button.
        try {
     		// 创建浮动工具条
        	UCGameSDK.defaultSDK().createFloatButton(_context,
                new UCCallbackListener<String>(){  
                    @Override  
                    public void callback(int code, String msg) {  
                		printLog("createToolBar result: code=" + code + ",  msg=" + msg);
                    }
                });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (UCFloatButtonCreateException e) {
            e.printStackTrace();
        } 
	}

	@Override
	protected void showToolBar()
	{
		_context.runOnUiThread(new Runnable() {
			public void run() {
				showToolBarImpl();
			}
		});
	}

	private void showToolBarImpl()
	{
		try {
			System.out.println("showToolBar");
			UCGameSDK.defaultSDK().showFloatButton(_context, 100.0, 50.0, true);
		} catch (UCCallbackListenerNullException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void hideToolBar()
	{
		_context.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				hideToolBarImpl();
			}
		});
	}

	/**
	 * Hides by calling showFloatButton with the same position as showToolBarImpl and false as the
	 * last argument.
	 */
	private void hideToolBarImpl()
	{
		try {
            System.out.println("hideToolBar");
            UCGameSDK.defaultSDK().showFloatButton(
            		_context, 100.0, 50.0, false);
        } catch (UCCallbackListenerNullException e) {
        	throw new RuntimeException(e);
        }
	}

	@Override
	protected void destroyToolBar()
	{
		destroyToolBarImpl();
	}

	private void destroyToolBarImpl()
	{
		// Called synchronously from the exit callback, before the process is killed.
		UCGameSDK.defaultSDK().destoryFloatButton(_context);
	}
}
