package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class CoreRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void restartWindowAndRankDurationFollowTimeRules() {
        assertEquals(15000, TimeUtils.toMillis("2026-01-01 12:00:15") - TimeUtils.toMillis("2026-01-01 12:00:00"));
        assertEquals(0, TimeUtils.toMillis(null));
        assertEquals("00:01:15", TimeUtils.formatDuration(75 * 1000));
        assertEquals("26:00:05", TimeUtils.formatDuration(93605 * 1000L));
    }

    @Test
    public void unicodeEscapesDecodeAndPlainTextStays() {
        assertEquals("初始化 ok \\x", StringUtils.unicodeDecode("\\u521d\\u59cb\\u5316 ok \\x"));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
    }

    @Test
    public void delPluginRemovesOnlyPluginCaches() throws Exception {
        File plugins = tmp.newFolder("app_plugins_v3");
        new File(plugins, "index.jar").createNewFile();
        File keep = tmp.newFile("settings.xml");
        FileUtils.delPlugin(tmp.getRoot().getAbsolutePath());
        assertFalse(plugins.exists());
        assertTrue(FileUtils.isFileExists(keep));
    }
}
