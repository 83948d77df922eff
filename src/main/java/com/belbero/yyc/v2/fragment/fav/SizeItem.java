/*
 * One size row: title fills its title text and size fills its print-size text.
 */
package com.belbero.yyc.v2.fragment.fav;

public class SizeItem {
    public String title;
    public String size;

    public SizeItem(String title, String size) {
        this.title = title;
        this.size = size;
    }
}
