/*
 * Static title constant and mutable back-press timestamp shared by exit handling.
 */
package shared.app.core.constant;

public class ExitState {
    public static final String GAME_CENTER_TITLE = "游戏中心";
    /** 上次按返回键的时间，两次间隔 2 秒内才退出 */
    public static long lastExitPressTime;
}
