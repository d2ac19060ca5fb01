/*
 * View holder for a theme row. It looks up the name text, the lock-screen preview and the
 * selection icon once, when the row is created, so binding and click handling can reuse them.
 */
package com.ralrotro.beautify.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.view.BTCLocalLockScreenItem;

final class ThemeViewHolder extends RecyclerView.ViewHolder {
    final ThemeListAdapter adapter;
    TextView nameText;

    BTCLocalLockScreenItem lockScreenItem;
    ImageView selectedIcon;

    /**
     * Constructor.
     *
     * @param view item view.
     */
    public ThemeViewHolder(ThemeListAdapter themeListAdapter, View view) {
        super(view);
        this.adapter = themeListAdapter;
        nameText = (TextView) view.findViewById(IdRes.nameText);
        // The view with the previewImage id must be a BTCLocalLockScreenItem, or this cast throws
        // ClassCastException.
        lockScreenItem = (BTCLocalLockScreenItem) view.findViewById(IdRes.previewImage);

        selectedIcon = (ImageView) view.findViewById(IdRes.selectedIcon);
    }
}
