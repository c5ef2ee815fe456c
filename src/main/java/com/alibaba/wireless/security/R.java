package com.alibaba.wireless.security;

public final class R {
    private R() { }

    public static final class string {
        public static final int app_name = 0x7f100026;
        public static final int sg_app_store_not_exist = 0x7f10013a;
        public static final int sg_app_store_select = 0x7f10013b;
        public static final int sg_dialog_ok = 0x7f10013c;
        public static final int sg_permission_failed = 0x7f10013d;
    }

    public static final class xml {
        public static final int sg_apk_path = 0x7f13000d;
    }

    public static final class anim {
        public static final int sg_bottom_slide_in = 0x7f010035;
        public static final int sg_bottom_slide_out = 0x7f010036;
    }

    public static final class drawable {
        public static final int sg_rounded_top = 0x7f07015e;
    }
}
