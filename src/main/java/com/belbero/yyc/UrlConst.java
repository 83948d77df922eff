/*
 * Supplies the privacy policy address that the privacy page loads into its WebView.
 */
package com.belbero.yyc;

public class UrlConst {
    public static String getAppPrivacy() {
        return "https://help.example/privacy";
    }
}
