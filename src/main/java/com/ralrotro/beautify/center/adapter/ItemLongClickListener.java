/*
 * Handles long presses on theme rows. It reports the long press to the adapter's ItemListener and
 * then flips the static edit mode that every ThemeListAdapter reads on bind and click.
 */
package com.ralrotro.beautify.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final ThemeListAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    ItemLongClickListener(ThemeListAdapter themeListAdapter, RecyclerView.ViewHolder holder) {
        this.adapter = themeListAdapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int pos = holder.getLayoutPosition();
        adapter.itemListener.onItemLongClick(holder.itemView, pos);

        if (ThemeListAdapter.editMode) {
            ThemeListAdapter.editMode = false;
        } else {
            ThemeListAdapter.editMode = true;
        }

        // Returning false leaves the long press unconsumed, so the view can still deliver a click
        // on release, and that click runs under the edit mode just flipped.
        return false;
    }
}
