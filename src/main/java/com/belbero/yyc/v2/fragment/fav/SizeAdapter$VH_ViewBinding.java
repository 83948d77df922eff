/*
 * ButterKnife binder for SizeAdapter.VH. The constructor fills the holder's title and size fields
 * from the given item view, and unbind sets them back to null. findRequiredViewAsType throws if
 * either view id is missing or has another type.
 */
package com.belbero.yyc.v2.fragment.fav;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbero.yyc.R;

public class SizeAdapter$VH_ViewBinding implements Unbinder {
    private SizeAdapter.VH target;

    @UiThread
    public SizeAdapter$VH_ViewBinding(SizeAdapter.VH target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.size_item_title, "field 'title'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size_item_size, "field 'size'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SizeAdapter.VH target = this.target;
        // unbind may run only once; a second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.size = null;
    }
}
