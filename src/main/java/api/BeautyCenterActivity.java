package api;

import api.toolbox.BeautyActivity;

/**
 * The lockscreen host's beauty-center screen: BeautyActivity started with the host's bundle.
 */
public class BeautyCenterActivity extends BeautyActivity {
}
