/*
 * Callback that the theme list adapter invokes with the row view and its layout position.
 */
package com.ralrotro.beautify.center.adapter;

import android.view.View;

public interface ItemListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
