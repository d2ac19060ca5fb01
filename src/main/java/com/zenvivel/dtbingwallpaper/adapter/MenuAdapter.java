/*
 * Supplies drawer rows from a list of SlidingMenuBean items, each row showing the item's icon and
 * name. A new row is inflated only when the list passes no old one to reuse. A ViewHolder kept in
 * the row's tag holds its icon and title views, so each row looks them up once. A null item list
 * gives zero rows.
 */
package com.zenvivel.dtbingwallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvivel.dtbingwallpaper.R;
import com.zenvivel.dtbingwallpaper.bean.SlidingMenuBean;

import java.util.ArrayList;

/**
 * ListView 界面适配器
 * 
 */
public final class MenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<SlidingMenuBean> menuItems;

	public MenuAdapter(Context context, ArrayList<SlidingMenuBean> menuItems) {
		this.inflater = LayoutInflater.from(context);
		this.menuItems = menuItems;
	}

	@Override
	public final int getCount() {
		return menuItems != null ? menuItems.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Out-of-range positions are not checked and raise the list's index exception.
		return menuItems != null ? menuItems.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id stays stable only while the list is unchanged.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_menu, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.icon = convertView
					.findViewById(R.id.menu_icon);
			viewHolder.title = convertView
					.findViewById(R.id.menu_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (menuItems != null) {
			SlidingMenuBean menuItem = menuItems.get(position);
			viewHolder.icon.setTag(menuItem.imageId);
			if (viewHolder.icon.getTag() != null && viewHolder.icon.getTag().equals(menuItem.imageId)) {
				viewHolder.icon.setImageResource(menuItem.imageId);
			}
			viewHolder.title.setText(menuItem.name);
		}
		return convertView;
	}
}
