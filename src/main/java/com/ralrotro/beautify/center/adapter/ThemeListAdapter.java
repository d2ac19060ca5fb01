/*
 * RecyclerView adapter for the theme list. Each bind sets the name in Chinese or English, loads
 * the item image into the lock-screen preview view, paints the selection mark, and attaches
 * ItemClickListener and ItemLongClickListener. Selection lives in the items' isSelected and
 * deleteSelected flags. selectedPosition tracks the selected row below style 20,
 * selectedLockPosition tracks the one at 20 or above, and the static editMode switches the mark
 * between delete and selection display.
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
import com.ralrotro.beautify.center.util.LocaleUtils;
import com.ralrotro.beautify.center.view.BTCLocalLockScreenItem;

import java.util.ArrayList;

public final class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Shared by all instances and flipped by ItemLongClickListener; rows show the change only once
     * they are rebound.
     */
    public static boolean editMode = false;
    ArrayList<BTCLocalBean> items;
    ItemListener itemListener;
    /**
     * A value of -1 means no row is recorded; a bind of a selected row below style 20 sets it.
     */
    int selectedPosition = -1;
    /**
     * Recorded position of a selected row of style 20 or above, or -1 when there is none.
     */
    int selectedLockPosition = -1;

    /**
     * Constructs an adapter.
     *
     * @param context Android context reference
     * @param items   list of items.
     */
    public ThemeListAdapter(Context context, ArrayList<BTCLocalBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /* package */
    static void animateSelection(ImageView imageView) {
        // Clears any running animation and then scales the icon from 0 to full size around its
        // center over 300 ms, with overshoot.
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

    public final void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    public final void setItems(ArrayList<BTCLocalBean> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The language is checked on every bind, so a locale change shows up as rows are rebound.
        final boolean isChinese = LocaleUtils.isChineseLanguage();

        ThemeViewHolder myHolder = (ThemeViewHolder) holder;
        final BTCLocalBean bean = items.get(position);
        final int style = bean.style;

        myHolder.nameText.setText(isChinese ? bean.previewNameZH : bean.previewNameEN);

        BTCLocalLockScreenItem localLockScreenItem = myHolder.lockScreenItem;
        com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(localLockScreenItem);

        ImageLoaderManager.getInstance();
        // The image is loaded for every row, whatever its style.
        ImageLoaderManager.displayImage(bean.imagePath, imageAware);

        // Edit-mode marking follows the same rules as the click handler: protected styles and
        // selected rows show only a delete mark if they have one, and other rows show the normal
        // icon.
        if (editMode) {
            if (style == 11 || style == 21 || bean.isSelected || bean.deleteSelected || style == 22) {
                if (bean.deleteSelected) {
                    myHolder.selectedIcon.setImageResource(DrawableIds.deleteIcon);
                } else {
                    myHolder.selectedIcon.setImageBitmap(null);
                }
            } else {
                myHolder.selectedIcon.setImageResource(DrawableIds.normalIcon);
            }
        } else {
            // A selected row's position goes into selectedPosition or selectedLockPosition
            // depending on its style group, which the click handler uses to redraw it later.
            if (bean.isSelected) {
                if (bean.style < 20) {
                    selectedPosition = position;
                } else {
                    selectedLockPosition = position;
                }

                myHolder.selectedIcon.setImageResource(DrawableIds.selectedIcon);
                animateSelection(myHolder.selectedIcon);
            } else {
                myHolder.selectedIcon.setImageBitmap(null);
            }
        }

        // Listeners are attached only when an ItemListener is set, because both handlers call it
        // without checking for null.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, style, bean, myHolder, position));

            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(this, inflater.inflate(LayoutRes.themeListItem, parent, false));
    }
}
