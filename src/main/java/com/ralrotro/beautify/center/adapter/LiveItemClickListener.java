/*
 * Handles clicks on rows of LiveThemeAdapter. It reports the click to the adapter's listener, then
 * either toggles the row's delete mark in edit mode or makes the clicked row the only selected one
 * among items of style 20 or above. Items below style 20 keep their flags.
 */
package com.ralrotro.beautify.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrotro.beautify.center.DrawableIds;
import com.ralrotro.beautify.center.bean.BTCLocalBean;

final class LiveItemClickListener implements View.OnClickListener {
    final LiveThemeAdapter adapter;
    private final RecyclerView.ViewHolder holder;
    private final int style;
    private final BTCLocalBean bean;
    private final LocalWallPaperViewHolder viewHolder;
    private final int position;

    LiveItemClickListener(LiveThemeAdapter liveThemeAdapter, RecyclerView.ViewHolder holder, int style, BTCLocalBean bean, LocalWallPaperViewHolder viewHolder, int position) {
        this.adapter = liveThemeAdapter;
        this.holder = holder;
        this.style = style;
        this.bean = bean;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int pos = holder.getLayoutPosition();
        adapter.itemListener.onItemClick(holder.itemView, pos);

        if (LiveThemeAdapter.editMode) {
            // Style 21 rows and the selected row cannot be marked for deletion. For other rows the
            // mark is shown on the preview image.
            if (style == 21 || bean.isSelected) {
            } else {
                if (bean.deleteSelected) {
                    bean.deleteSelected = false;
                    viewHolder.preview.setImageResource(DrawableIds.normalIcon);
                } else {
                    bean.deleteSelected = true;
                    viewHolder.preview.setImageResource(DrawableIds.deleteIcon);
                }
            }
        } else {
            // Outside edit mode, only rows of style 20 or above, other than 22, change the
            // selection.
            if (style == 22) {
                return;
            }

            if (style < 20) {
                return;
            }

            // For example, styles [21, 5, 23] clicked at index 2 leave index 1 untouched, deselect
            // index 0 and select index 2.
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).style >= 20) {
                    if (i != position) {
                        adapter.items.get(i).isSelected = false;
                        viewHolder.preview.setImageBitmap(null);
                    } else {
                        viewHolder.preview.setImageResource(DrawableIds.selectedIcon);
                        LiveThemeAdapter.animateSelection(viewHolder.preview);
                        bean.isSelected = true;
                    }
                }
            }

            // The new row and the previously selected row are redrawn, so their marks follow
            // isSelected.
            adapter.notifyItemChanged(position);
            if (adapter.selectedPosition != -1) {
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            adapter.selectedPosition = position;
        }
    }
}
