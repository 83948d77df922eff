/*
 * Travels between activities as the "SIZE" extra, hence Serializable. Its width and height set
 * both the preview's crop ratio and its output pixels.
 */
package com.belbero.yyc.model;

import java.io.Serializable;

/**
 * One photo size: a name, its print size in desc, and its pixel size at 300 dpi.
 */
public class PicSize implements Serializable {
    public String title;
    public String desc;
    public int width;
    public int height;

    public PicSize(String title, String desc, int width, int height) {
        this.title = title;
        this.desc = desc;
        this.width = width;
        this.height = height;
    }
}
