package com.melverio.xiyou.uc;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int icon=0x7f020000;
		public static final int start=0x7f020001;
	}
	public static final class id {
		public static final int imageView1=0x7f060001;
		public static final int videoViewRelative=0x7f060000;
	}
	public static final class layout {
		public static final int opening_video=0x7f030000;
		public static final int splashscreen=0x7f030001;
	}
	public static final class raw {
		public static final int opening_video=0x7f040000;
	}
	public static final class string {
		public static final int app_name=0x7f050000;
	}
}
