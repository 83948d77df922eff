/*
 * Holds the one shared table of photo sizes. Its order is the order the size list shows, and its
 * first entry is the row checked by default.
 */
package com.belbero.yyc;

import com.belbero.yyc.model.PicSize;

import java.util.Arrays;
import java.util.List;

/**
 * Pixels follow millimetres at 300 dpi: 25 mm / 25.4 × 300 ≈ 295, and 35 mm gives 413. The list is
 * fixed-size, so add or remove throws UnsupportedOperationException.
 */
public class Const {
    /**
     * The photo sizes offered everywhere a size is picked. The home shortcuts read fixed indexes,
     * up to 8.
     */
    public static final List<PicSize> picSizeList = Arrays.asList(
            new PicSize("一寸", "25x35mm", 295, 413),
            new PicSize("二寸", "35x49mm", 413, 579),
            new PicSize("小一寸", "22x32mm", 260, 378),
            new PicSize("小二寸", "35x45mm", 413, 531),
            new PicSize("大一寸", "33x48mm", 390, 567),
            new PicSize("身份证", "26x32mm", 358, 441),
            new PicSize("驾驶证", "22x32mm", 260, 378),
            new PicSize("护照", "33x48mm", 390, 567),
            new PicSize("社保卡", "26x32mm", 358, 441)
    );
}
