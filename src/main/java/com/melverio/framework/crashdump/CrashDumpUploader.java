/*
 * Finds the dumps on the calling thread and reads the upload address from the manifest meta-data
 * there too, then sends them one by one from a single background thread named after TAG. Each dump
 * goes in its own POST to the address with the file name appended. The upload result alone decides
 * whether the file is deleted.
 */
package com.melverio.framework.crashdump;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the dumps that the native crash handler leaves in the files folder's "crashdump" to the
 * crash server named by the application's meta-data, off the main thread. A dump is deleted once the
 * server answers 200 and kept for the next start otherwise.
 */
public class CrashDumpUploader {
	private static final String TAG = "CrashDumpUploader";
	private static final String URL_KEY = "com.melverio.framework.crashdump.URL";

	private static CrashDumpUploader instance = null;

	/**
	 * Creates the one shared instance on first call, under the class lock so two threads can't
	 * make two.
	 */
	public static synchronized CrashDumpUploader getInstance() {
		if(instance == null) {
			instance = new CrashDumpUploader();
		}
		return instance;
	}

	public void checkAndUpload(Context context) {
		// listFiles gives null when the folder does not exist, so a start with no dumps returns
		// before any meta-data lookup.
		final File[] dumps = new File(context.getFilesDir(), "crashdump").listFiles();
		if(dumps == null || dumps.length == 0) {
			return;
		}

		final String serverUrl;
		try {
			serverUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(URL_KEY);
		} catch(PackageManager.NameNotFoundException e) {
			// Lookup of the app's own package name is rethrown unchecked, so it ends
			// checkAndUpload with no upload started.
			throw new RuntimeException(e);
		}

		// Naming the thread with TAG lets the tests find it and join it.
		new Thread(new Runnable() {
			public void run() {
				for(File dump : dumps) {
					if(upload(serverUrl, dump)) {
						dump.delete();
					}
				}
			}
		}, TAG).start();
	}

	private boolean upload(String serverUrl, File dump) {
		try {
			// With an address ending in "/crashdump/" and a dump "1.dmp", this posts to
			// ".../crashdump/1.dmp". A missing meta-data value makes "null1.dmp", which throws
			// here and keeps the dump.
			HttpURLConnection conn = (HttpURLConnection)new URL(serverUrl + dump.getName()).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The declared length must equal the bytes written, or the stream throws and the dump
			// is kept.
			conn.setFixedLengthStreamingMode((int)dump.length());
			try(InputStream in = new FileInputStream(dump); OutputStream out = conn.getOutputStream()) {
				byte[] buffer = new byte[8192];
				for(int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			}
			// getResponseCode waits for the reply. Only 200 deletes the dump; 201 or 500 keep it.
			int code = conn.getResponseCode();
			conn.disconnect();
			Log.i(TAG, dump.getName() + ": " + code);
			return code == HttpURLConnection.HTTP_OK;
		} catch(Exception e) {
			Log.w(TAG, dump.getName() + " kept: " + e);
			return false;
		}
	}
}
