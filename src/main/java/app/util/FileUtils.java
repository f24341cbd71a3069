/*
 * File existence checks and removal of plugin cache entries, whether files or whole directory
 * trees.
 */
package app.util;

import java.io.File;

public class FileUtils {
    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 删除目录下名字含 plugin 的插件缓存（文件或目录）
     */
    public static void delPlugin(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        if (files == null) return;
        for (File file : files) {
            // The match is case-insensitive and covers the top level only: "MyPlugin.apk" and a
            // "plugin_cache" folder both match.
            if (file.getName().toLowerCase().contains("plugin")) delete(file);
        }
    }

    /**
     * Depth-first: children are deleted before their parent, because a directory can only be
     * deleted once it is empty.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
