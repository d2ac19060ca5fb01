/*
 * Holds a recycled menu row's icon and title views, kept in the row's tag.
 */
package com.zenvivel.dtbingwallpaper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	ImageView icon;
	TextView title;

}
