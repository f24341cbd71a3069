/*
 * Static helper that builds a plain-text ACTION_SEND intent and shows it through the system
 * chooser.
 */
package com.movie.heaven.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtils {

    /**
     * Hands the link to the system share sheet. timeline picks the moments wording of the sheet's
     * title, otherwise the chat wording.
     */
    public static void share(Context context, String url, String title, String content, boolean timeline) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body has three lines: title T, content C and url U give T, C and U on separate
        // lines.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
        context.startActivity(Intent.createChooser(intent, timeline ? "分享到朋友圈" : "分享给好友"));
    }
}
