package com.ralrotro.beautify.center.bean;

/**
 * One item of the local pages. Style codes: 10 downloaded lock-screen theme, 11 default lock-screen
 * theme, 20 downloaded wallpaper, 21 paired wallpaper (never deletable), 22 not selectable. Styles
 * from 20 up belong to the wallpaper page, the others to the lock-screen page.
 */
public class BTCLocalBean {
	public int style;
	public String imagePath;
	public boolean isSelected;
	public boolean deleteSelected;
	public String themePackageName;
	public String previewNameZH;
	public String previewNameEN;
}
