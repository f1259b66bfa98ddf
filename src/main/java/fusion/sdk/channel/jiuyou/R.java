package fusion.sdk.channel.jiuyou;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 0x7f010000;
        public static final int colorPrimary = 0x7f010001;
        public static final int colorPrimaryDark = 0x7f010002;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_loading_view = 0x7f020000;
        public static final int qijisdk_bg_auth_btn = 0x7f020001;
        public static final int qijisdk_bg_auth_txt = 0x7f020002;
        public static final int qijisdk_btn_color_blue = 0x7f020003;
        public static final int qijisdk_btn_color_org = 0x7f020004;
        public static final int qijisdk_commonsdk_dialog_bg = 0x7f020005;
        public static final int qijisdk_commonsdk_dialog_close = 0x7f020006;
        public static final int qijisdk_commonsdk_dialog_tip = 0x7f020007;
        public static final int qijisdk_dialog_permision_bg = 0x7f020008;
        public static final int qijisdk_shape_bg_white = 0x7f020009;
        public static final int sdk_init_loading = 0x7f02000a;
        public static final int toast_bg = 0x7f02000b;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Fusion_common_sv_content = 0x7f030000;
        public static final int bind_alipay_account = 0x7f030001;
        public static final int bt_init = 0x7f030002;
        public static final int bt_pay_save = 0x7f030003;
        public static final int bt_person_save = 0x7f030004;
        public static final int btn_get_info = 0x7f030005;
        public static final int btn_init_tt = 0x7f030006;
        public static final int btn_pay = 0x7f030007;
        public static final int confi = 0x7f030008;
        public static final int et_pay_url = 0x7f030009;
        public static final int et_person_url = 0x7f03000a;
        public static final int et_track_app_key = 0x7f03000b;
        public static final int et_tt_app_id = 0x7f03000c;
        public static final int et_tt_app_name = 0x7f03000d;
        public static final int exit_game = 0x7f03000e;
        public static final int fusion_commonsdk_dialog_re = 0x7f03000f;
        public static final int fusion_commonsdk_line = 0x7f030010;
        public static final int fusion_commonsdk_re_button = 0x7f030011;
        public static final int fusion_commonsdk_tv_cancel = 0x7f030012;
        public static final int fusion_commonsdk_tv_comfi = 0x7f030013;
        public static final int fusion_commonsdk_tv_content = 0x7f030014;
        public static final int fusion_commonsdk_tv_title = 0x7f030015;
        public static final int fusion_img_btn_close = 0x7f030016;
        public static final int img = 0x7f030017;
        public static final int iv_icon = 0x7f030018;
        public static final int ll = 0x7f030019;
        public static final int llPolicy = 0x7f03001a;
        public static final int llPolicyUpdate = 0x7f03001b;
        public static final int llPolicy_lsdl = 0x7f03001c;
        public static final int llPolicy_lxzc = 0x7f03001d;
        public static final int ll_content = 0x7f03001e;
        public static final int login = 0x7f03001f;
        public static final int logout_user = 0x7f030020;
        public static final int money_et = 0x7f030021;
        public static final int qiji_sdk_anno_close = 0x7f030022;
        public static final int qiji_sdk_anno_webView = 0x7f030023;
        public static final int qiji_sdk_coupon_webView = 0x7f030024;
        public static final int rl_confrim = 0x7f030025;
        public static final int rl_container = 0x7f030026;
        public static final int root = 0x7f030027;
        public static final int sdk_ys_webview = 0x7f030028;
        public static final int sub_create = 0x7f030029;
        public static final int sub_data = 0x7f03002a;
        public static final int sub_update = 0x7f03002b;
        public static final int switch_user = 0x7f03002c;
        public static final int tip = 0x7f03002d;
        public static final int tvProtol = 0x7f03002e;
        public static final int tvProtolUpdate = 0x7f03002f;
        public static final int tvProtol_lsdl = 0x7f030030;
        public static final int tvProtol_lxzc = 0x7f030031;
        public static final int tv_cancel = 0x7f030032;
        public static final int tv_msg = 0x7f030033;
        public static final int tv_ok = 0x7f030034;
        public static final int tv_ret = 0x7f030035;
        public static final int tv_text = 0x7f030036;
        public static final int tv_title = 0x7f030037;

        private id() {
        }
    }

    public static final class layout {
        public static final int loading_view = 0x7f040000;
        public static final int qiji_activity_main = 0x7f040001;
        public static final int qijisdk_anno = 0x7f040002;
        public static final int qijisdk_auth_permission = 0x7f040003;
        public static final int qijisdk_auth_preview = 0x7f040004;
        public static final int qijisdk_auth_tips = 0x7f040005;
        public static final int qijisdk_commonsdk_cut = 0x7f040006;
        public static final int qijisdk_commonsdk_ndialog = 0x7f040007;
        public static final int qijisdk_commonsdk_pdialog = 0x7f040008;
        public static final int qijisdk_commonsdk_wdialog = 0x7f040009;
        public static final int qijisdk_coupon = 0x7f04000a;
        public static final int qijisdk_permission_preview_land = 0x7f04000b;
        public static final int qijisdk_permission_preview_port = 0x7f04000c;
        public static final int toast_with_title_layout = 0x7f04000d;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f050000;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int permission_btn_next = 0x7f060001;
        public static final int permission_camera = 0x7f060002;
        public static final int permission_cancel = 0x7f060003;
        public static final int permission_denied = 0x7f060004;
        public static final int permission_denied_with_naac = 0x7f060005;
        public static final int permission_dialog_msg = 0x7f060006;
        public static final int permission_dialog_title = 0x7f060007;
        public static final int permission_ensure = 0x7f060008;
        public static final int permission_go_to_setting = 0x7f060009;
        public static final int permission_location = 0x7f06000a;
        public static final int permission_reject = 0x7f06000b;
        public static final int permission_storage = 0x7f06000c;
        public static final int permission_title = 0x7f06000d;
        public static final int tips_user_info_policy = 0x7f06000e;
        public static final int tips_user_info_title = 0x7f06000f;

        private string() {
        }
    }

    public static final class style {
        public static final int qiji_sdk_customDialog = 0x7f070000;
        public static final int qiji_sdk_updata_dialog = 0x7f070001;

        private style() {
        }
    }

    public static final class xml {
        public static final int sdk_file_paths = 0x7f080000;

        private xml() {
        }
    }
}
