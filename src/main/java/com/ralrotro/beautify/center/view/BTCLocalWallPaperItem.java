package com.ralrotro.beautify.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Preview tile of a downloaded wallpaper, named in the item layout. The image loader fills it as an
 * ImageView.
 */
public class BTCLocalWallPaperItem extends ImageView {

    public BTCLocalWallPaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
