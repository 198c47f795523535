/*
 * On process start, calls CrashDumpUploader's checkAndUpload with the application context.
 */
package com.melverio.xiyou;

import android.app.Application;

import com.melverio.framework.crashdump.CrashDumpUploader;

public class XiyouApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		
		CrashDumpUploader.getInstance().checkAndUpload(this.getApplicationContext());
	}
}
