/*
 * Handles clicks on rows of ThemeListAdapter. It first reports the click to the adapter's
 * ItemListener and then changes selection flags on the BTCLocalBean items. In edit mode it toggles
 * the row's delete mark. Otherwise, for styles below 20, it makes the clicked row the selected
 * one, asks the adapter to redraw the affected rows, and updates selectedPosition and
 * selectedLockPosition. style, bean, viewHolder and position are captured at bind time, while pos
 * is read from the holder at click time.
 */
package com.ralrotro.beautify.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrotro.beautify.center.DrawableIds;
import com.ralrotro.beautify.center.bean.BTCLocalBean;

final class ItemClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    private final RecyclerView.ViewHolder holder;
    private final int style;
    private final BTCLocalBean bean;
    private final ThemeViewHolder viewHolder;
    private final int position;

    ItemClickListener(ThemeListAdapter themeListAdapter, RecyclerView.ViewHolder holder, int style, BTCLocalBean bean, ThemeViewHolder viewHolder, int position) {
        this.adapter = themeListAdapter;
        this.holder = holder;
        this.style = style;
        this.bean = bean;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The layout position at click time, which can differ from the bound position if rows have
        // moved since binding.
        int pos = holder.getLayoutPosition();
        adapter.itemListener.onItemClick(holder.itemView, pos);

        if (ThemeListAdapter.editMode) {
            // In edit mode, rows of style 11, 21 or 22 and the currently selected row cannot be
            // marked. Any other row flips deleteSelected and shows the delete or normal icon to
            // match.
            if (style == 11 || style == 21 || bean.isSelected || style == 22) {
            } else {
                if (bean.deleteSelected) {
                    bean.deleteSelected = false;
                    viewHolder.selectedIcon.setImageResource(DrawableIds.normalIcon);
                } else {
                    bean.deleteSelected = true;
                    viewHolder.selectedIcon.setImageResource(DrawableIds.deleteIcon);
                }
            }
        } else {
            // Outside edit mode, style 22 returns at once, and rows of style 20 or above fall
            // through with no change.
            if (style == 22) {
                return;
            }

            if (style < 20) {
                // For style 11, the clicked row is selected together with every style-21 row, and
                // all other rows are deselected. For example, styles [11, 5, 21] clicked at index
                // 0 select indices 0 and 2 and set lockScreenPosition to 2.
                if (style == 11) {
                    int lockScreenPosition = -1;
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (i == position) {
                            bean.isSelected = true;
                            viewHolder.selectedIcon.setImageResource(DrawableIds.selectedIcon);
                            ThemeListAdapter.animateSelection(viewHolder.selectedIcon);
                        } else {
                            if (adapter.items.get(i).style == 21) {
                                adapter.items.get(i).isSelected = true;
                                viewHolder.selectedIcon.setImageResource(DrawableIds.selectedIcon);
                                ThemeListAdapter.animateSelection(viewHolder.selectedIcon);

                                lockScreenPosition = i;
                            } else {
                                viewHolder.selectedIcon.setImageBitmap(null);

                                adapter.items.get(i).isSelected = false;
                            }
                        }
                    }

                    // Redraws the clicked row, the previous selected row, the previous lock row
                    // and the new lock row, so each rebind repaints its mark from isSelected.
                    adapter.notifyItemChanged(position);
                    if (adapter.selectedPosition != -1) {
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                    if (adapter.selectedLockPosition != -1) {
                        adapter.notifyItemChanged(adapter.selectedLockPosition);
                    }
                    if (lockScreenPosition != -1) {
                        adapter.notifyItemChanged(lockScreenPosition);
                        adapter.selectedLockPosition = lockScreenPosition;
                    }
                    adapter.selectedPosition = position;
                } else {
                    // For any other style below 20, only the clicked row stays selected, style-21
                    // rows included in the clearing. selectedLockPosition is reset to -1.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (i != position) {
                            viewHolder.selectedIcon.setImageBitmap(null);
                            adapter.items.get(i).isSelected = false;
                        } else {
                            viewHolder.selectedIcon.setImageResource(DrawableIds.selectedIcon);
                            ThemeListAdapter.animateSelection(viewHolder.selectedIcon);
                            bean.isSelected = true;
                        }
                    }

                    adapter.notifyItemChanged(position);
                    if (adapter.selectedPosition != -1) {
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                    if (adapter.selectedLockPosition != -1) {
                        adapter.notifyItemChanged(adapter.selectedLockPosition);
                    }
                    adapter.selectedLockPosition = -1;
                    adapter.selectedPosition = position;
                }
            }

        }
    }
}
