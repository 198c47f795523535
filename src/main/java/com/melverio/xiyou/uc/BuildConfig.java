package com.melverio.xiyou.uc;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
