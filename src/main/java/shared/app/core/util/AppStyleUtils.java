/*
 * Every is*Style check calls getStyle, which reads ApiUrls.getAppParams on each call instead of
 * caching the value. New app parameters stored by the splash therefore apply to every check made
 * afterwards. The checks compare whole strings, so for a given style value at most one check is
 * true.
 */
package shared.app.core.util;

import android.text.TextUtils;

import app.config.ApiUrls;

/**
 * The app style: the "style" value of the server's app parameters, the default style when it is
 * absent.
 */
public class AppStyleUtils {
    /**
     * These constants are the exact strings compared with the server value. The comparison is
     * case-sensitive, so "Green" matches no check.
     */
    public static final String DEFAULT = "default";
    public static final String STANDARD = "standard";
    public static final String GREEN = "green";
    public static final String SHORT_VIDEO = "short_video";
    public static final String LIBRARY_SHORT_VIDEO = "library_short_video";
    public static final String BOTTOM_BAR_SETTING = "bottom_bar_setting";
    public static final String BOTTOM_BAR_MINE = "bottom_bar_mine";
    public static final String LIBRARY = "library";
    public static final String LIBRARY_MINE = "library_mine";
    public static final String AIR_NAV = "air_nav";
    public static final String VIDEO_COMMENT = "video_comment";
    public static final String FILM = "film";
    public static final String SMALL_VIDEO = "small_video";
    public static final String BANNER_SMALL_VIDEO = "banner_small_video";
    public static final String WEB_BANNER = "web_banner";
    public static final String BANNER_TYPE = "banner_type";
    public static final String FIND_VIDEO = "find_video";
    public static final String BOTTOM_BAR_BANNER = "bottom_bar_banner";
    public static final String ALT_BANNER = "alt_banner";
    public static final String GAME_BOX = "game_box";

    public static String getStyle() {
        String style = ApiUrls.getAppParams().getStyle();
        // isEmpty covers both null and the empty string, so getStyle never returns null.
        return TextUtils.isEmpty(style) ? DEFAULT : style;
    }

    private static boolean is(String style) {
        // Whole-string match: a style of library_mine makes isLibraryMineStyle true and
        // isLibraryStyle false. An unknown value makes every check false, isDefaultStyle included.
        return style.equals(getStyle());
    }

    /**
     * True both when the style is absent or empty and when it is literally default.
     */
    public static boolean isDefaultStyle() { return is(DEFAULT); }

    public static boolean isStandardStyle() { return is(STANDARD); }

    public static boolean isGreenStyle() { return is(GREEN); }

    public static boolean isShortVideoStyle() { return is(SHORT_VIDEO); }

    public static boolean isLibraryShortVideoStyle() { return is(LIBRARY_SHORT_VIDEO); }

    public static boolean isBottomBarSettingStyle() { return is(BOTTOM_BAR_SETTING); }

    public static boolean isBottomBarMineStyle() { return is(BOTTOM_BAR_MINE); }

    public static boolean isLibraryStyle() { return is(LIBRARY); }

    public static boolean isLibraryMineStyle() { return is(LIBRARY_MINE); }

    public static boolean isAirNavStyle() { return is(AIR_NAV); }

    public static boolean isVideoCommentStyle() { return is(VIDEO_COMMENT); }

    public static boolean isFilmStyle() { return is(FILM); }

    public static boolean isSmallVideoStyle() { return is(SMALL_VIDEO); }

    public static boolean isBannerSmallVideoStyle() { return is(BANNER_SMALL_VIDEO); }

    public static boolean isWebBannerStyle() { return is(WEB_BANNER); }

    public static boolean isBannerTypeStyle() { return is(BANNER_TYPE); }

    public static boolean isFindVideoStyle() { return is(FIND_VIDEO); }

    public static boolean isBottomBarBannerStyle() { return is(BOTTOM_BAR_BANNER); }

    public static boolean isAltBannerStyle() { return is(ALT_BANNER); }

    public static boolean isGameBoxStyle() { return is(GAME_BOX); }
}
