/*
 * Plain mutable holder for one native ad entry, with public fields that callers read and write
 * directly. The no-argument constructor leaves every field at its Java default (null, false or 0),
 * and the full constructor assigns all eleven in declaration order.
 */
package com.ralrotro.beautify.center.bean;

public class BTCNativeAdverserBean {
	public String type;
	public String elementId;

	public boolean isApp;
	public int appScore;
	public int appStatus;
	public String title;
	public String desc;
	public String iconUrl;
	public String imgUrl;
	public long downloadCount;
	public String appPrice;

	public BTCNativeAdverserBean() {
		super();
	}

	public BTCNativeAdverserBean(String type, String elementId, boolean isApp, int appScore, int appStatus, String title,
			String desc, String iconUrl, String imgUrl, long downloadCount, String appPrice) {
		super();
		this.type = type;
		this.elementId = elementId;
		this.isApp = isApp;
		this.appScore = appScore;
		this.appStatus = appStatus;
		this.title = title;
		this.desc = desc;
		this.iconUrl = iconUrl;
		this.imgUrl = imgUrl;
		this.downloadCount = downloadCount;
		this.appPrice = appPrice;
	}
}
