package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
    private static final Pattern BARE_URL = Pattern.compile("(?<![\"'=>])(https?://[^\\s<>\"']+)");

    /**
     * Prepares server text for Html.fromHtml: line breaks become &lt;br&gt; and bare http(s)
     * addresses become links; existing tags are kept.
     */
    public static String formatHtml(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = BARE_URL.matcher(text.replace("\r\n", "\n").replace("\n", "<br>"));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + m.group(1) + "\">" + m.group(1) + "</a>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
