package com.ralrotro.beautify.center.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the beautify-center fragments (web page and local pages): a support Fragment, so they
 * are shown through the support FragmentManager and a FragmentPagerAdapter.
 */
public class BTCBaseFragment extends Fragment {
}
