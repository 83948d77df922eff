/*
 * A vertical item that inflates pic_size_item into itself and shows a PicSize's pixel size, title
 * and description, with a check icon switched by setCheck. Every constructor calls initView, which
 * looks up the child views once and caches them. setData and setCheck then work only on those
 * cached references, so the child views have to be present in the inflated layout.
 */
package com.belbero.yyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbero.yyc.R;
import com.belbero.yyc.model.PicSize;

public class SpecItemView extends LinearLayout {
    private TextView tv_spec;
    private TextView desc;
    private TextView tv_title;
    private ImageView iv_check;
    private PicSize picSize;

    /**
     * Holds the last value passed to setCheck and starts as false. Until the first setCheck call,
     * the icon shown is whatever the layout defines.
     */
    private boolean isChecked = false;

    public SpecItemView(Context context) {

        super(context);
        this.initView();
    }

    public SpecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public SpecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    public SpecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView();
    }


    public void initView() {
        this.setOrientation(VERTICAL);
        // The orientation is set before inflating with this as the attached root, so the layout's
        // views stack vertically inside this item.
        LayoutInflater.from(this.getContext()).inflate(R.layout.pic_size_item, this, true);
        this.tv_spec = this.findViewById(R.id.tv_spec);
        this.desc = this.findViewById(R.id.desc);
        this.tv_title = this.findViewById(R.id.tv_title);
        this.iv_check = this.findViewById(R.id.iv_check);
    }

    public void setData(PicSize picSize) {
        this.picSize = picSize;

        // For width 295 and height 413 the text is "295px*413px".
        this.tv_spec.setText(picSize.width + "px*" + picSize.height + "px");
        this.tv_title.setText(picSize.title);
        this.desc.setText(picSize.desc);
    }

    public void setCheck(boolean check) {
        this.isChecked = check;
        if (check) {
            // Each state replaces the whole drawable, so the first call overrides the layout's
            // initial image.
            this.iv_check.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_checked));
        } else {
            this.iv_check.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_uncheck));
        }
    }

    public PicSize getSize() {
        return this.picSize;
    }
}
