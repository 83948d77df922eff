/*
 * A list item view that inflates home_item into itself and shows a PicSize's title and dimensions.
 * One setItemData overload also makes the whole item clickable; a click opens a custom QMUI dialog
 * whose album and camera entries call the caller's listeners. The other overload only sets the
 * texts. The last PicSize given is kept for getSize.
 */
package com.belbero.yyc.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbero.yyc.R;
import com.belbero.yyc.model.PicSize;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Locale;

public class HomeItemView extends RelativeLayout {
    private PicSize size;

    /**
     * The shorter constructors chain to the three-argument one, so initView runs exactly once
     * whichever constructor is used.
     */
    public HomeItemView(Context context) {
        this(context, null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();

    }

    private void initView() {
        // Passing this as the root attaches the layout's views here, so findViewById in
        // setItemData can find tv_name and tv_size.
        inflate(this.getContext(), R.layout.home_item, this);
    }

    public void setItemData(PicSize size, DialogInterface.OnClickListener album_listener,
                            DialogInterface.OnClickListener camera_listener) {
        this.size = size;
        TextView tv_name = this.findViewById(R.id.tv_name);
        TextView tv_size = this.findViewById(R.id.tv_size);

        // The name reads as the title followed by desc in parentheses, and the size uses a fixed
        // locale so it does not depend on the device locale; width 295 and height 413 give
        // "295x413".
        tv_name.setText(String.format("%s(%s)", size.title, size.desc));
        tv_size.setText(String.format(Locale.CHINA, "%dx%d", size.width, size.height));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click of the item.
                final QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(getContext());
                builder.setLayout(R.layout.custom_dialog_layout);
                final QMUIDialog dialog = builder.create();

                View content = dialog.findViewById(R.id.real_content);
                // The parent of real_content gets a transparent background, so only the custom
                // layout's own backgrounds show.
                if (content.getParent() != null) {
                    ((ViewGroup) (content.getParent())).setBackgroundColor(Color.TRANSPARENT);
                }
                View albumView = dialog.findViewById(R.id.custom_item_album);
                albumView.setOnClickListener(alb -> {
                    // The dialog is passed as the DialogInterface, with which set to 0 for the
                    // album entry and 1 for the camera entry.
                    album_listener.onClick(dialog, 0);
                });
                View photoView = dialog.findViewById(R.id.custom_item_photo);
                photoView.setOnClickListener(pho -> {
                    camera_listener.onClick(dialog, 1);
                });

                dialog.show();
            }
        });

    }

    public void setItemData(PicSize size) {
        this.size = size;
        TextView tv_name = this.findViewById(R.id.tv_name);
        TextView tv_size = this.findViewById(R.id.tv_size);

        tv_name.setText(size.title);
        // A desc of "Passport" with 295 by 413 gives "Passport  (295*413)", with two spaces before
        // the bracket. This overload installs no click listener.
        tv_size.setText(size.desc + "  (" + size.width + "*" + size.height + ")");

    }

    public PicSize getSize() {
        return this.size;
    }
}
