/*
 * Base for platform SDK clients. It holds the activity that SdkHelper assigns and offers a single
 * blocking loading dialog, logging tagged with the platform id, and access to the activity as a
 * Cocos2dxActivity. Subclasses supply the init, login, exit, purchase and toolbar operations that
 * SdkHelper forwards.
 */
package sdk.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class SdkClient
{
	/**
	 * First the loader activity, later replaced through SdkHelper.changeActivity by the game
	 * activity.
	 */
	protected Activity _context = null;
	protected ProgressDialog _progressDialog = null;

	protected void setContext(Activity activity)
	{
		_context = activity;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	// accessor: protected

	protected void showLoading()
	{
		// Creates at most one dialog; calling again while it is shown does nothing, and
		// hideLoading clears the field so the next call makes a fresh one.
		if(_progressDialog == null) {
			_progressDialog = new ProgressDialog(_context);
			_progressDialog.setMessage("正在加载...");
			_progressDialog.setIndeterminate(true);
			_progressDialog.setCancelable(false);
			_progressDialog.show();
		}
	}

	protected void hideLoading()
	{
		if(_progressDialog != null) {
			_progressDialog.cancel();
			_progressDialog = null;
		}
	}

	protected void printLog(String text)
	{
		// E.g. the UC client logs under the tag "SdkClient(10002)".
		String tag = "SdkClient(" + Integer.toString(getPlatformId()) + ")";
		Log.w(tag, text);
	}

	protected Cocos2dxActivity getCocos2dxContext()
	{
		// Returns null while the context is the plain loader activity, so GL-thread posting works
		// only after changeActivity.
		return _context instanceof Cocos2dxActivity ? (Cocos2dxActivity)_context : null;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	// accessor: protected (abstract)

	protected abstract int getPlatformId();

	protected abstract void initSdk(String param, Intent mainActivityIntent);
	protected abstract void callLogin(String param);
	protected abstract void callExit(String param);
	protected abstract void callBuy(String param);

	protected abstract void createToolBar();
	protected abstract void showToolBar();
	protected abstract void hideToolBar();
	protected abstract void destroyToolBar();
}
