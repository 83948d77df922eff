/*
 * Keeps the fixed shop list in one static list and hands out that same instance. Each path is a
 * custom-scheme address for the outside app, and icon is a drawable resource id.
 */
package com.belbero.yyc.model;

import com.belbero.yyc.R;

import java.util.Arrays;
import java.util.List;

/**
 * A print shop: its name, its icon drawable and the address opened in the outside shopping app.
 */
public class ShopItem {
    /**
     * Fixed-size and shared: a set() through any caller changes it for all callers, while add or
     * remove throws.
     */
    private static final List<ShopItem> ALL = Arrays.asList(
            new ShopItem("证件照冲印店", R.drawable.shop1, "taobao://s.taobao.com/search?q=证件照冲印"),
            new ShopItem("照片冲印旗舰店", R.drawable.shop2, "taobao://s.taobao.com/search?q=照片冲印"),
            new ShopItem("快印照相馆", R.drawable.shop3, "taobao://s.taobao.com/search?q=快印照相馆"),
            new ShopItem("相纸打印专营店", R.drawable.shop4, "taobao://s.taobao.com/search?q=相纸打印")
    );

    public String name;
    public int icon;
    public String path;

    public ShopItem(String name, int icon, String path) {
        this.name = name;
        this.icon = icon;
        this.path = path;
    }

    public static List<ShopItem> getAllItem() {
        return ALL;
    }
}
