package com.melverio.framework;

import android.app.Activity;

/**
 * Keeps the game activity that the rating prompt opens from.
 */
public class RateUtil {
	private static Activity activity = null;

	public static void init(Activity activity) {
		RateUtil.activity = activity;
	}
}
