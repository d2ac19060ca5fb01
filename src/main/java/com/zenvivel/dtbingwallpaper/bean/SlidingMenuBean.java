package com.zenvivel.dtbingwallpaper.bean;

/**
 * One drawer menu row: the icon's drawable resource id and the label.
 */
public class SlidingMenuBean {

	public int imageId;
	public String name;

	public SlidingMenuBean(int imageId, String name) {
		this.imageId = imageId;
		this.name = name;
	}
}
