/*
 * Mutable tab entry that pairs a title key with a load URL; TabConfigLoader overwrites titleKey
 * with its localized text after parsing.
 */
package com.ralrotro.beautify.center.bean;

public class BTCTitleBeanResp {
	/**
	 * 国际化key
	 */

	public String titleKey;

	public String loadUrl;

	public BTCTitleBeanResp() {
		super();
	}

	public BTCTitleBeanResp(String titleKey, String loadUrl) {
		super();
		this.titleKey = titleKey;
		this.loadUrl = loadUrl;
	}
}
