/*
 * Handles long presses on live wallpaper rows. It reports the long press to the adapter's listener
 * and then flips the static edit mode shared by every LiveThemeAdapter.
 */
package com.ralrotro.beautify.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LiveItemLongClickListener implements View.OnLongClickListener {
    final LiveThemeAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    LiveItemLongClickListener(LiveThemeAdapter liveThemeAdapter, RecyclerView.ViewHolder holder) {
        this.adapter = liveThemeAdapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int pos = holder.getLayoutPosition();
        adapter.itemListener.onItemLongClick(holder.itemView, pos);

        if (LiveThemeAdapter.editMode) {
            LiveThemeAdapter.editMode = false;
        } else {
            LiveThemeAdapter.editMode = true;
        }

        // Returning false leaves the long press unconsumed, so a click may still follow on release
        // and run under the new edit mode.
        return false;
    }
}
