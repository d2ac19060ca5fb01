package com.ralrotro.beautify.center.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the beautify-center activities: a support FragmentActivity that is the click listener
 * of its own views. Subclasses handle their views' ids in onClick.
 */
public class BTCBaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Handles no view itself, so subclasses may call it first and then test their own ids.
	 */
	@Override
	public void onClick(View v) {
	}
}
