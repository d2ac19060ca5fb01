package com.ralrotro.beautify.center.adapter;

import android.view.View;

/**
 * Callback pair for a tap and a long press on a list item at an adapter position.
 */
public interface LiveItemListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, final int position);
}
