/*
 * Converts the line breaks in server text into HTML line breaks.
 */
package app.util;

public class HtmlUtils {

    /**
     * Prepares server text for Html.fromHtml: line breaks become &lt;br&gt;; tags are kept.
     */
    public static String formatHtml(String text) {
        if (text == null) {
            return "";
        }
        // \r\n is folded first so that a Windows line break gives one <br>, not two.
        return text.replace("\r\n", "\n").replace("\n", "<br>");
    }
}
