package com.renrevex.androidlib;

public final class R {
    public static final class color {
        public static final int daoxuehaolib_bottom_bk = 2131099656;
        public static final int daoxuehaolib_edittext_hint_color = 2131099654;
        public static final int daoxuehaolib_main_bk = 2131099651;
        public static final int daoxuehaolib_main_text = 2131099653;
        public static final int daoxuehaolib_main_text_press = 2131099655;
        public static final int daoxuehaolib_main_white = 2131099652;
    }

    public static final class drawable {
        public static final int daoxuehaolib_btn_back_top = 2130837540;
        public static final int daoxuehaolib_btn_close_top = 2130837541;
        public static final int daoxuehaolib_btn_go_bg = 2130837542;
        public static final int daoxuehaolib_btn_new_back_top01 = 2130837543;
        public static final int daoxuehaolib_btn_new_back_top02 = 2130837544;
        public static final int daoxuehaolib_btn_new_close_top01 = 2130837545;
        public static final int daoxuehaolib_btn_new_close_top02 = 2130837546;
        public static final int daoxuehaolib_btn_voice_go_bg = 2130837547;
        public static final int daoxuehaolib_color_cursor = 2130837548;
        public static final int daoxuehaolib_dxh_input_bg = 2130837549;
        public static final int daoxuehaolib_logo = 2130837550;
        public static final int daoxuehaolib_main_circle_bg_half = 2130837551;
        public static final int daoxuehaolib_rect_white_bg_editext = 2130837552;
        public static final int daoxuehaolib_sel_download = 2130837553;
        public static final int daoxuehaolib_sel_dxh_go_bk = 2130837554;
        public static final int daoxuehaolib_sel_dxh_go_text = 2130837555;
        public static final int daoxuehaolib_selector_text = 2130837556;
        public static final int daoxuehaolib_top_bg_lesspadding = 2130837557;
    }

    public static final class id {
        public static final int btn_camera = 2131230941;
        public static final int btn_go = 2131230932;
        public static final int daoxuehaolib_activity_bottom = 2131230936;
        public static final int daoxuehaolib_activity_mid = 2131230935;
        public static final int daoxuehaolib_btn_confirm = 2131230940;
        public static final int daoxuehaolib_btn_voice = 2131230938;
        public static final int daoxuehaolib_dxh_input = 2131230939;
        public static final int daoxuehaolib_dxh_input_bottom = 2131230931;
        public static final int daoxuehaolib_dxhdlg_btncancle = 2131230946;
        public static final int daoxuehaolib_dxhdlg_btnsure = 2131230947;
        public static final int daoxuehaolib_dxhdlg_txtcontent = 2131230945;
        public static final int daoxuehaolib_dxhwebview = 2131230934;
        public static final int daoxuehaolib_dxhwebview_helper = 2131230933;
        public static final int daoxuehaolib_input_area = 2131230937;
        public static final int daoxuehaolib_main_et_dxh = 2131230942;
        public static final int btn_back = 2131230943;
        public static final int text_title = 2131230944;
    }

    public static final class layout {
        public static final int daoxuehaolib_activity_bottom = 2130903079;
        public static final int daoxuehaolib_activity_helper = 2130903080;
        public static final int daoxuehaolib_activity_main = 2130903081;
        public static final int daoxuehaolib_activity_mid = 2130903082;
        public static final int daoxuehaolib_activity_test = 2130903083;
        public static final int daoxuehaolib_activity_title = 2130903084;
        public static final int daoxuehaolib_dxhdlg = 2130903085;
    }

    public static final class string {
        public static final int daoxuehaolib_app_name = 2131296293;
        public static final int daoxuehaolib_btn_send = 2131296294;
        public static final int daoxuehaolib_input_hint = 2131296295;
        public static final int daoxuehaolib_dxh = 2131296296;
        public static final int daoxuehaolib_dlg_hint = 2131296297;
        public static final int daoxuehaolib_dlg_btn_cancle = 2131296298;
        public static final int daoxuehaolib_dlg_btn_sure = 2131296299;
        public static final int daoxuehaolib_chose_browser = 2131296300;
        public static final int daoxuehaolib_download_dxh = 2131296301;
        public static final int daoxuehaolib_dxh_ads = 2131296302;
        public static final int daoxuehaolib_check_dxhdata = 2131296303;
        public static final int daoxuehaolib_dxh_test_input_hint = 2131296304;
        public static final int daoxuehaolib_check_network = 2131296305;
        public static final int daoxuehaolib_forget_hunxiao = 2131296306;
        public static final int daoxuehaolib_forget_permission = 2131296307;
        public static final int daoxuehaolib_have_rest = 2131296308;
        public static final int daoxuehaolib_helper = 2131296309;
    }
}
