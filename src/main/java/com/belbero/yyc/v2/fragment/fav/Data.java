/*
 * Builds the rows for the two size tabs: genSigns for the first tab and genIDs for the second.
 * Each call makes a new fixed-size list, and only names and print sizes are given, with no pixels.
 */
package com.belbero.yyc.v2.fragment.fav;

import java.util.Arrays;
import java.util.List;

/**
 * Photo sizes shown by SizeFragment: visa photos and ID photos.
 */
public class Data {
    public static List<SizeItem> genSigns() {
        return Arrays.asList(
                new SizeItem("美国签证", "51x51mm"),
                new SizeItem("日本签证", "45x45mm"),
                new SizeItem("韩国签证", "35x45mm"),
                new SizeItem("申根签证", "35x45mm"),
                new SizeItem("英国签证", "35x45mm"),
                new SizeItem("加拿大签证", "35x45mm"),
                new SizeItem("泰国签证", "35x45mm"));
    }

    /**
     * Print sizes match Const.picSizeList's for the same names, but 大一寸 and 社保卡 are absent.
     */
    public static List<SizeItem> genIDs() {
        return Arrays.asList(
                new SizeItem("一寸", "25x35mm"),
                new SizeItem("二寸", "35x49mm"),
                new SizeItem("小一寸", "22x32mm"),
                new SizeItem("小二寸", "35x45mm"),
                new SizeItem("身份证", "26x32mm"),
                new SizeItem("驾驶证", "22x32mm"),
                new SizeItem("护照", "33x48mm"));
    }
}
