package com.ralrotro.beautify.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Preview tile of a lock-screen theme, named in the item layout. The image loader fills it as an
 * ImageView.
 */
public class BTCLocalLockScreenItem extends ImageView {

    public BTCLocalLockScreenItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
