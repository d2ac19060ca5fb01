/*
 * RecyclerView adapter for live wallpaper rows, backed by a list of BTCLocalBean. Binding loads a
 * picture only for items of style 20 or above, paints the preview mark from editMode,
 * deleteSelected and isSelected, and attaches new click and long-click listeners. Those listeners
 * change the flags and call notifyItemChanged so the rows repaint. editMode is static, so all
 * instances share it and LiveItemLongClickListener flips it.
 */
package com.ralrotro.beautify.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.ralrotro.beautify.center.DrawableIds;
import com.ralrotro.beautify.center.LayoutRes;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.util.ImageLoaderManager;

import java.util.ArrayList;

public final class LiveThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Shared by every instance. Changing it does not repaint any row until rows are rebound.
     */
    public static boolean editMode = false;
    /**
     * Package-visible so the click listeners can read and change the item flags directly.
     */
    ArrayList<BTCLocalBean> items;
    LiveItemListener itemListener;
    /**
     * The position of the selected row, or -1 when none is recorded. It is set during bind and by
     * LiveItemClickListener.
     */
    int selectedPosition = -1;

    public LiveThemeAdapter(Context context, ArrayList<BTCLocalBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /* package */
    static void animateSelection(ImageView imageView) {
        // Clearing the previous animation first lets a rebind restart the effect. The view scales
        // from 0 to full size around its center over 300 ms, with overshoot.
        imageView.clearAnimation();

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        );

        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator());

        imageView.startAnimation(scaleAnimation);
    }

    public final void setItemListener(LiveItemListener listener) {
        itemListener = listener;
    }

    /**
     * Only swaps the list; the adapter is not notified here.
     */
    public final void setItems(ArrayList<BTCLocalBean> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LocalWallPaperViewHolder myHolder = (LocalWallPaperViewHolder) holder;
        final BTCLocalBean bean = items.get(position);
        final int style = bean.style;

        // Items below style 20 get no picture, and the cleared view avoids showing a recycled one.
        if (style >= 20) {
            com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(myHolder.wallPaperItem);

            ImageLoaderManager.getInstance();
            ImageLoaderManager.displayImage(bean.imagePath, imageAware);
        } else {
            // A recycled row keeps its last picture (or a load still on its way) until cleared.
            ImageLoaderManager.getInstance().imageLoader.cancelDisplayTask(myHolder.wallPaperItem);
            myHolder.wallPaperItem.setImageDrawable(null);
        }

        // In edit mode, rows of style 11, 21 or 22 and rows that are selected or delete-marked
        // show the delete icon if marked and nothing otherwise. All remaining rows show the normal
        // icon.
        if (editMode) {
            if (style == 11 || style == 21 || bean.isSelected || bean.deleteSelected || style == 22) {
                if (bean.deleteSelected) {
                    myHolder.preview.setImageResource(DrawableIds.deleteIcon);
                } else {
                    myHolder.preview.setImageBitmap(null);
                }
            } else {
                myHolder.preview.setImageResource(DrawableIds.normalIcon);
            }
        } else {
            // Outside edit mode, a selected row shows the animated selected icon, and its position
            // is recorded only when its style is 20 or above.
            if (bean.isSelected) {
                if (bean.style >= 20) {
                    selectedPosition = position;
                }

                myHolder.preview.setImageResource(DrawableIds.selectedIcon);
                animateSelection(myHolder.preview);
            } else {
                myHolder.preview.setImageBitmap(null);
            }
        }

        // Listeners are attached only when an item listener is set, because the handlers call it
        // without a null check. Each bind replaces the old listeners with ones holding this
        // position.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new LiveItemClickListener(this, holder, style, bean, myHolder, position));

            holder.itemView.setOnLongClickListener(new LiveItemLongClickListener(this, holder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalWallPaperViewHolder(this, inflater.inflate(LayoutRes.liveWallpaperItem, parent, false));
    }
}
