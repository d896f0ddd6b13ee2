package com.tordazo.supremo.supremo;

public final class R {
    private R() {
    }

    public static final class attr {


        public static final int key_ad = 2130969214;

        public static final int layout_ad = 2130969228;

        public static final int load_auto = 2130969319;

        public static final int visibility_strategy = 2130969836;

        private attr() {
        }
    }

    public static final class drawable {

        public static final int bg_dialog_window = 2131231097;

        private drawable() {
        }
    }

    public static final class id {

        public static final int animation = 2131361907;

        public static final int button_ad = 2131361964;

        public static final int button_text = 2131361965;

        public static final int container = 2131362023;

        public static final int gone = 2131362130;

        public static final int image_app = 2131362172;

        public static final int invisible = 2131362187;

        public static final int media_content = 2131362260;

        public static final int nothing = 2131362321;

        public static final int rating = 2131362371;

        public static final int root_ad_view = 2131362388;

        public static final int root_view = 2131362390;

        public static final int text_description = 2131362526;

        public static final int text_header = 2131362528;

        private id() {
        }
    }

    public static final class layout {

        public static final int inter_load = 2131558490;

        public static final int native_view = 2131558551;

        private layout() {
        }
    }

    public static final class raw {

        public static final int loading_ad = 2131886081;

        public static final int test = 2131886083;

        private raw() {
        }
    }

    public static final class styleable {

        public static final int NativeView_key_ad = 0;

        public static final int NativeView_layout_ad = 1;

        public static final int NativeView_load_auto = 2;

        public static final int NativeView_visibility_strategy = 3;

        public static final int[] NativeView = {
                R.attr.key_ad, R.attr.layout_ad, R.attr.load_auto, R.attr.visibility_strategy
        };

        private styleable() {
        }
    }
}
