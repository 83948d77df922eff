/*
 * Replaces the real static method while this class is listed as a shadow, so the call only stores
 * its argument.
 */
package com.belbero.yyc;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Records the last value given to WebView.setWebContentsDebuggingEnabled. */
@Implements(WebView.class)
public class DebugFlagWebView extends ShadowWebView {
    /**
     * Static and nullable: null means no call has been made since the field was last cleared.
     */
    static Boolean enabled;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean on) {
        enabled = on;
    }
}
