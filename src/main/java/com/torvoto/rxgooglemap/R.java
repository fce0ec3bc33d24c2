package com.torvoto.rxgooglemap;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 0x7f03003b;
        public static final int buttonSize = 0x7f03009c;
        public static final int cameraBearing = 0x7f0300a5;
        public static final int cameraMaxZoomPreference = 0x7f0300a6;
        public static final int cameraMinZoomPreference = 0x7f0300a7;
        public static final int cameraTargetLat = 0x7f0300a8;
        public static final int cameraTargetLng = 0x7f0300a9;
        public static final int cameraTilt = 0x7f0300aa;
        public static final int cameraZoom = 0x7f0300ab;
        public static final int circleCrop = 0x7f0300e4;
        public static final int colorScheme = 0x7f03012d;
        public static final int imageAspectRatio = 0x7f030271;
        public static final int imageAspectRatioAdjust = 0x7f030272;
        public static final int latLngBoundsNorthEastLatitude = 0x7f0302b4;
        public static final int latLngBoundsNorthEastLongitude = 0x7f0302b5;
        public static final int latLngBoundsSouthWestLatitude = 0x7f0302b6;
        public static final int latLngBoundsSouthWestLongitude = 0x7f0302b7;
        public static final int liteMode = 0x7f030324;
        public static final int mapType = 0x7f03032a;
        public static final int scopeUris = 0x7f03043c;
        public static final int uiCompass = 0x7f030574;
        public static final int uiMapToolbar = 0x7f030575;
        public static final int uiRotateGestures = 0x7f030576;
        public static final int uiScrollGestures = 0x7f030577;
        public static final int uiTiltGestures = 0x7f030579;
        public static final int uiZoomControls = 0x7f03057a;
        public static final int uiZoomGestures = 0x7f03057b;
        public static final int useViewLifecycle = 0x7f030583;
        public static final int zOrderOnTop = 0x7f0305a5;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f05008a;
        public static final int common_google_signin_btn_text_dark_default = 0x7f05008b;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f05008c;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f05008d;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f05008e;
        public static final int common_google_signin_btn_text_light = 0x7f05008f;
        public static final int common_google_signin_btn_text_light_default = 0x7f050090;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f050091;
        public static final int common_google_signin_btn_text_light_focused = 0x7f050092;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f050093;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f0700b0;
        public static final int common_google_signin_btn_icon_dark = 0x7f0700b1;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700b2;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700b3;
        public static final int common_google_signin_btn_icon_light = 0x7f0700b6;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f0700b7;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f0700b8;
        public static final int common_google_signin_btn_text_dark = 0x7f0700ba;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0700bb;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f0700bc;
        public static final int common_google_signin_btn_text_light = 0x7f0700bf;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0700c0;
        public static final int common_google_signin_btn_text_light_normal = 0x7f0700c1;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 0x7f090077;
        public static final int adjust_width = 0x7f090078;
        public static final int auto = 0x7f09008f;
        public static final int dark = 0x7f09017b;
        public static final int hybrid = 0x7f09022e;
        public static final int icon_only = 0x7f090242;
        public static final int light = 0x7f09028d;
        public static final int none = 0x7f09033b;
        public static final int normal = 0x7f09033c;
        public static final int satellite = 0x7f0903fb;
        public static final int standard = 0x7f09045f;
        public static final int terrain = 0x7f090489;
        public static final int wide = 0x7f090534;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0a000a;

        private integer() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f1300c3;
        public static final int common_google_play_services_enable_text = 0x7f1300c4;
        public static final int common_google_play_services_enable_title = 0x7f1300c5;
        public static final int common_google_play_services_install_button = 0x7f1300c6;
        public static final int common_google_play_services_install_title = 0x7f1300c8;
        public static final int common_google_play_services_notification_ticker = 0x7f1300ca;
        public static final int common_google_play_services_unknown_issue = 0x7f1300cb;
        public static final int common_google_play_services_unsupported_text = 0x7f1300cc;
        public static final int common_google_play_services_update_button = 0x7f1300cd;
        public static final int common_google_play_services_update_text = 0x7f1300ce;
        public static final int common_google_play_services_update_title = 0x7f1300cf;
        public static final int common_google_play_services_updating_text = 0x7f1300d0;
        public static final int common_google_play_services_wear_update_text = 0x7f1300d1;
        public static final int common_open_on_phone = 0x7f1300d2;
        public static final int common_signin_button_text = 0x7f1300d3;
        public static final int common_signin_button_text_long = 0x7f1300d4;

        private string() {
        }
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing = 2;
        public static final int MapAttrs_cameraMaxZoomPreference = 3;
        public static final int MapAttrs_cameraMinZoomPreference = 4;
        public static final int MapAttrs_cameraTargetLat = 5;
        public static final int MapAttrs_cameraTargetLng = 6;
        public static final int MapAttrs_cameraTilt = 7;
        public static final int MapAttrs_cameraZoom = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType = 15;
        public static final int MapAttrs_uiCompass = 16;
        public static final int MapAttrs_uiMapToolbar = 17;
        public static final int MapAttrs_uiRotateGestures = 18;
        public static final int MapAttrs_uiScrollGestures = 19;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static final int MapAttrs_uiTiltGestures = 21;
        public static final int MapAttrs_uiZoomControls = 22;
        public static final int MapAttrs_uiZoomGestures = 23;
        public static final int MapAttrs_useViewLifecycle = 24;
        public static final int MapAttrs_zOrderOnTop = 25;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] LoadingImageView = {2130903268, 2130903665, 2130903666};
        public static final int[] MapAttrs = {2130903099, 2130903125, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903732, 2130903733, 2130903734, 2130903735, 2130903844, 2130903849, 2130903850, 2130904436, 2130904437, 2130904438, 2130904439, 2130904440, 2130904441, 2130904442, 2130904443, 2130904451, 2130904485};
        public static final int[] SignInButton = {2130903196, 2130903341, 2130904124};

        private styleable() {
        }
    }
}
