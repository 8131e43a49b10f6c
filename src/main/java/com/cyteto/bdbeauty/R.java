package com.cyteto.bdbeauty;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int checked = 0x7f030078;
        public static int selector_src = 0x7f030181;
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 0x7f050030;
        public static int colorPrimary = 0x7f050031;
        public static int colorPrimaryDark = 0x7f050032;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin = 0x7f060052;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int dot_selector = 0x7f070065;
        public static int ic_launcher_background = 0x7f07006f;
        public static int ic_launcher_foreground = 0x7f070070;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int back_normal = 0x7f0c0002;
        public static int bg = 0x7f0c0003;
        public static int button = 0x7f0c0006;
        public static int button_disable = 0x7f0c0007;
        public static int ic_contact_normal = 0x7f0c000c;
        public static int ic_contact_press = 0x7f0c000d;
        public static int ic_grzx = 0x7f0c0016;
        public static int ic_help_normal = 0x7f0c0018;
        public static int ic_help_press = 0x7f0c0019;
        public static int ic_qh = 0x7f0c0022;
        public static int ic_vip_normal = 0x7f0c002b;
        public static int ic_vip_press = 0x7f0c002c;
        public static int loading_1_bottom = 0x7f0c0035;
        public static int loading_1_middle = 0x7f0c0036;
        public static int loading_1_top = 0x7f0c0037;
        public static int loading_2_bottom = 0x7f0c0039;
        public static int loading_2_top = 0x7f0c003a;
        public static int loading_3_bottom = 0x7f0c003c;
        public static int loading_3_top = 0x7f0c003d;
        public static int point1 = 0x7f0c003f;
        public static int point2 = 0x7f0c0040;
        public static int start_normal = 0x7f0c0042;
        public static int start_normal1 = 0x7f0c0043;
        public static int start_normal2 = 0x7f0c0044;
        public static int start_press = 0x7f0c0045;
        public static int start_press1 = 0x7f0c0046;
        public static int start_press2 = 0x7f0c0047;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f0e001f;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 0x7f0f0007;
        public static int AppTheme_NoActionBar = 0x7f0f0009;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] SelectorImageView = {0x7f030078, 0x7f030181};
        public static int SelectorImageView_checked = 0;
        public static int SelectorImageView_selector_src = 1;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 0x7f110000;
        public static int data_extraction_rules = 0x7f110001;
        public static int file_paths = 0x7f110002;
        public static int network_security_config = 0x7f110005;
    }
}
