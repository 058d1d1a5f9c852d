package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class color {
        public static final int biz_audio_progress_bg = 0x7f0d0013;
        public static final int biz_audio_progress_first = 0x7f0d0014;
        public static final int biz_audio_progress_second = 0x7f0d0015;
        public static final int black_a10_color = 0x7f0d0022;
        public static final int default_bg = 0x7f0d0059;
        public static final int white_fafaf8 = 0x7f0d00e9;
    }
    public static final class dimen {
        public static final int activity_vertical_margin = 0x7f0a001d;
        public static final int media_controller_view_height = 0x7f0a009c;
    }
    public static final class drawable {
        public static final int biz_video_expand = 0x7f020068;
        public static final int click_video_pause_selector = 0x7f02008b;
        public static final int click_video_play_selector = 0x7f02008c;
        public static final int enlarge_video = 0x7f0200c1;
        public static final int ic_back_white = 0x7f0200d7;
        public static final int new_pause_video = 0x7f0200f6;
        public static final int new_pause_video_press = 0x7f0200f7;
        public static final int new_play_video = 0x7f0200f8;
        public static final int new_play_video_press = 0x7f0200f9;
        public static final int seek_progress = 0x7f020106;
        public static final int seek_thumb = 0x7f020107;
        public static final int seek_thumb_normal = 0x7f020108;
        public static final int seek_thumb_press = 0x7f020109;
        public static final int shrink_video = 0x7f02010f;
        public static final int title_gradient_bg = 0x7f02011f;
        public static final int video_loading = 0x7f020171;
        public static final int video_loading_icon = 0x7f020172;
        public static final int video_progress = 0x7f020173;
    }
    public static final class id {
        public static final int back = 0x7f0f018e;
        public static final int bottom_control = 0x7f0f0484;
        public static final int bottom_progressbar = 0x7f0f0481;
        public static final int cover = 0x7f0f0482;
        public static final int current = 0x7f0f0485;
        public static final int fullscreen = 0x7f0f0488;
        public static final int jcvideoplayer = 0x7f0f011f;
        public static final int loading = 0x7f0f0483;
        public static final int parentview = 0x7f0f047f;
        public static final int progress = 0x7f0f0486;
        public static final int start = 0x7f0f0028;
        public static final int surfaceView = 0x7f0f0480;
        public static final int thumb = 0x7f0f0489;
        public static final int title = 0x7f0f006e;
        public static final int title_container = 0x7f0f048a;
        public static final int total = 0x7f0f0487;
    }
    public static final class layout {
        public static final int activity_fullscreen = 0x7f04002b;
        public static final int video_control_view = 0x7f04010f;
    }
    public static final class string {
        public static final int app_name = 0x7f08003b;
    }
}
