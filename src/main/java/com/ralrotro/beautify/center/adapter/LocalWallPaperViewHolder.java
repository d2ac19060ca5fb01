package com.ralrotro.beautify.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.view.BTCLocalWallPaperItem;

/**
 * Holds a recycler row's wallpaper item view and preview image, both found by id once when the
 * holder is created, along with the LiveThemeAdapter that created it.
 */
final class LocalWallPaperViewHolder extends RecyclerView.ViewHolder {
    BTCLocalWallPaperItem wallPaperItem;
    ImageView preview;
    final LiveThemeAdapter adapter;

    public LocalWallPaperViewHolder(LiveThemeAdapter liveThemeAdapter, View view) {
        super(view);
        this.adapter = liveThemeAdapter;

        wallPaperItem = (BTCLocalWallPaperItem) view.findViewById(IdRes.wallpaper_item);
        preview = (ImageView) view.findViewById(IdRes.wallpaper_preview);
    }
}
