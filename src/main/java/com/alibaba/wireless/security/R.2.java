package com.alibaba.wireless.security;

public final class R {
	private R() {
	}

	public static final class xml {
		public final static int sg_apk_path = 2131886093;
	}

	public static final class string {
		public static final int app_name = 2131689510;

		public static final int sg_app_store_not_exist = 2131689786;
		public static final int sg_app_store_select = 2131689787;
		public static final int sg_dialog_ok = 2131689788;
		public static final int sg_permission_failed = 2131689789;
	}

	public static final class drawable {
		public final static int sg_rounded_top = 2131165454;
	}

	public static final class anim {
		public static final int sg_bottom_slide_in = 2130772001;
		public static final int sg_bottom_slide_out = 2130772002;
	}
}
