/*
 * Static fields with getters and one recorder. The values live only in memory, so a process
 * restart brings back the initial values.
 */
package shared.app.core.data;

import app.util.TimeUtils;

/**
 * 应用运行状态（进程内）
 */
public class AppStateUtils {
    /** 2：不随退出结束进程 */
    private static int runMode = 1;
    private static boolean gameCenterOpen = true;
    private static String pauseTime;

    public static int getRunMode() {
        return runMode;
    }

    public static boolean isGameCenterOpen() {
        return gameCenterOpen;
    }

    public static void recordPauseTime() {
        // Each call overwrites the previous time, so only the latest pause is kept.
        pauseTime = TimeUtils.getNowTime();
    }

    /**
     * 最近一次 recordPauseTime 的时间（yyyy-MM-dd HH:mm:ss），没有为 null
     */
    public static String getPauseTime() {
        return pauseTime;
    }
}
