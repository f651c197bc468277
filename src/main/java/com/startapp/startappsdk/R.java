package com.startapp.startappsdk;

/**
 * A holder for resource IDs.
 */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {}

        public static int io_start_banner_description = 0x7f080113;
        public static int io_start_banner_download = 0x7f080114;
        public static int io_start_banner_photo = 0x7f080115;
        public static int io_start_banner_rating = 0x7f080116;
        public static int io_start_banner_title = 0x7f080117;
        public static int io_start_fullscreen_info = 0x7f080118;
        public static int io_start_fullscreen_main = 0x7f080119;
        public static int io_start_list3d_close = 0x7f08011a;
        public static int io_start_list3d_description = 0x7f08011b;
        public static int io_start_list3d_download = 0x7f08011c;
        public static int io_start_list3d_photo = 0x7f08011d;
        public static int io_start_list3d_rating = 0x7f08011e;
        public static int io_start_list3d_title = 0x7f08011f;
        public static int io_start_navigation_bar = 0x7f080120;
        public static int io_start_navigation_bar_back = 0x7f080121;
        public static int io_start_navigation_bar_close = 0x7f080122;
        public static int io_start_navigation_bar_external = 0x7f080123;
        public static int io_start_navigation_bar_forward = 0x7f080124;
        public static int io_start_navigation_bar_progress = 0x7f080125;
        public static int io_start_navigation_bar_title = 0x7f080126;
        public static int io_start_navigation_bar_title_url = 0x7f080127;
        public static int io_start_video_main = 0x7f080128;
        public static int io_start_video_view = 0x7f080129;
    }
}
