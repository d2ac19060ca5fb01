/*
 * Hosts a horizontally scrolling tab strip over a container that shows either a web view fragment
 * or a local content fragment. setup registers a close-system-dialogs receiver, creates the
 * TabConfigLoader and starts TitleLoader, whose callback builds one TextView per title and calls
 * bindListeners; loadTitles later rebuilds the tabs through TitleUpdater. Title tabs show the web
 * fragment and load their URL, while the trailing more tab shows the local fragment. The helper
 * classes in this package read and write the package-private fields directly, so titles, tabViews,
 * tabWidth and indicatorStep are shared state that must be filled before selectTab or
 * moveIndicator run.
 */
package com.ralrotro.beautify.center.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.e.PrefStore;
import com.zenvivel.h.Threads;
import com.zenvivel.utils.ScreenUtil;
import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.LayoutRes;
import com.ralrotro.beautify.center.ViewIds;
import com.ralrotro.beautify.center.adapter.LiveThemeAdapter;
import com.ralrotro.beautify.center.adapter.ThemeListAdapter;
import com.ralrotro.beautify.center.bean.BTCTitleBeanResp;
import com.ralrotro.beautify.center.fragment.BTCLocalFragment;
import com.ralrotro.beautify.center.fragment.BTCLocalLockScreenFragment;
import com.ralrotro.beautify.center.fragment.BTCLocalWallPaperFragment;
import com.ralrotro.beautify.center.fragment.BTCWebViewFragment;
import com.ralrotro.beautify.center.manager.BTCJSInterface;
import com.ralrotro.beautify.center.tab.TabConfigLoader;

import java.util.ArrayList;
import java.util.List;

public class BTCMainActivity extends BTCBaseActivity{
	
	public ImageView leftButton;
	private HorizontalScrollView tabScroll;
	LinearLayout tabContainer;
	ImageView indicator;
	/**
	 * Index of the selected title tab, which is also its view id, since tabs get ids 0..n-1.
	 */
	int selectedTab;

	private int screenWidth;
	/**
	 * A quarter of the screen width, set each time the tabs are built.
	 */
	int tabWidth;
	private int textSizeNormal = 14;
	private int textSizeSelected = 16;
	int normalColor;
	private int selectedColor;

	LinearLayout.LayoutParams indicatorParams;
	private int indicatorOffset;

	TextView moreTab;
	public LinearLayout tabLayout;
	public View tabBar;
	public ImageView backButton;
	public TextView titleView;
	public ImageView shareButton;
	private BTCLocalFragment localFragment;
	public BTCWebViewFragment webFragment;
	ArrayList<TextView> tabViews;

	/**
	 * Centres the tab at child index tabId in the scroll view. For example, a 1080 px screen and a
	 * tab at left 810 that is 270 wide give x = 810 + 135 - 540 = 405.
	 */
	protected final void scrollToTab(int tabId)
	{
		TextView tab = (TextView)tabContainer.getChildAt(tabId);
		int width = tab.getMeasuredWidth();
		int x = tab.getLeft() + width / 2 - screenWidth / 2;
		tabScroll.smoothScrollTo(x, 0);
	}
	
	
	/**
	 * Places the half-tab-wide indicator under slot id. The offset is step times slot, plus a
	 * quarter tab to centre it in the slot, plus half the spare width when all children fit on
	 * screen. Example: screen 1080, tabWidth 270 and three children (two titles plus more) leave
	 * 270 spare, so slot 1 gives 270 + 135 + 67 = 472.
	 */
	private void moveIndicator(int id)
	{
		indicatorOffset = indicatorStep * id;
		if(ScreenUtil.getScreenWidth() > tabWidth * tabContainer.getChildCount()){
			indicatorOffset += (ScreenUtil.getScreenWidth() - tabWidth * tabContainer.getChildCount()) / 2 + tabWidth/4;
		}else{
			indicatorOffset += tabWidth/4;
		}
		//move the indicator to center horizontally
		indicatorParams.leftMargin = indicatorOffset;
		indicator.setLayoutParams(indicatorParams);
	}
	private FragmentManager fragmentManager;
	
	
	/**
	 * Persists the raw tab JSON under the loader's key, then parses it. Only when at least one
	 * title results does it rebuild the strip on the main thread through TitleUpdater. dataLoader
	 * must already exist, so setup has to run first.
	 */
	public final void loadTitles(String value)
	{
		PrefStore.putString(dataLoader.tabJsonKey, value);
		final List<BTCTitleBeanResp> titles = dataLoader.parseTabs(value);
		if(titles != null && !titles.isEmpty())
			Threads.postMain(new TitleUpdater(this, titles));
	}
	/**
	 * Must run before selectTab or onDestroy. It sets the app name, colors and dataLoader, and
	 * registers the receiver that onDestroy unregisters.
	 */
	public final void setup(String appName)
	{
		this.appName = appName;
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(closeDialogReceiver, filter);
		normalColor = getResources().getColor(ViewIds.tab_text_normal);
		selectedColor = getResources().getColor(ViewIds.tab_text_selected);
		dataLoader = new TabConfigLoader(getApplicationContext());
		// TitleLoader fills titles through dataLoader.loadTabs and posts TitleLoadCallback to the
		// main thread, which builds the tabs.
		Threads.execute(new TitleLoader(this));
	}

	/**
	 * Selects tab 0 as a web tab. The catch covers a null or empty tabViews, in which case nothing
	 * is selected.
	 */
	public final void selectFirstTab()
	{
		try{
			selectedTab = 0;
			TextView tabView = tabViews.get(selectedTab);
			selectTab(tabView, 0);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void onClick(View v)
	{
		super.onClick(v);
		int id = v.getId();
		if(id==IdRes.back_button) {
			if (null != webFragment && null != webFragment.getWebView()) {
				// Back and share reach the page only through injected JavaScript calls on its
				// WebInterface object.
				webFragment.getWebView().loadUrl("javascript:WebInterface.back()");
			}
			
		}else if(id==IdRes.share_button) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			shareIntent.setType("text/plain");
			startActivity(shareIntent);
			if (null != webFragment && null != webFragment.getWebView()) {
				webFragment.getWebView().loadUrl("javascript:WebInterface.statShareButtonClick()");
			}
		}else if(id==IdRes.more_tab){
			selectTab(moreTab,1);
			// The more tab sits after the title tabs, so its child index equals titles.size().
			scrollToTab(titles.size());
		}
	}

	/**
	 * Resets every title tab and the more tab to normal style, then highlights the given tab. It
	 * hides whichever fragments are visible and shows the web fragment for index 0 or the local
	 * fragment otherwise, creating and adding each on first use. A null tab returns before
	 * anything changes.
	 */
	final void selectTab(TextView tab, int index)
	{
		if(tab == null)
			return;
		for(TextView tabView:tabViews){
			tabView.setTextColor(normalColor);
			tabView.setTextSize(textSizeNormal);
		}
		if(moreTab!=null){
			moreTab.setTextColor(normalColor);
			moreTab.setTextSize(textSizeNormal);
		}
		tab.setTextColor(selectedColor);
		tab.setTextSize(textSizeSelected);
		
		
		if(fragmentManager==null){
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
		if(null != webFragment) { //如果webFragment不为空，证明界面存在，如果不为null，则隐藏
			if(!webFragment.isHidden())
				fragmentTransaction.hide(webFragment);
		}
		if(null != localFragment) { //如果localFragment不为空，证明界面存在，如果不为null，则隐藏
			if(!localFragment.isHidden())
				fragmentTransaction.hide(localFragment);
		}
		if (index == 0) {//选中第一个的时候
			if (null != webFragment) {
				fragmentTransaction.show(webFragment);
			} else {//如果为null，就实例化一个，并把这个fragment加载到容器中
				webFragment = new BTCWebViewFragment(dataLoader.getTimestamp(), appName);
				// The tags match those onCreate looks up, so after recreation the existing
				// fragments are reused and not added a second time.
				fragmentTransaction.add(IdRes.fragment_container, webFragment, "WebViewTab");
				webFragment.setOnWebviewPageFinishedListener(new WebPageFinishedHandler(this));
			}
			// Title tab ids equal their index, so the id also serves as the indicator slot.
			moveIndicator(tab.getId());
		} else {//选中第二个的时候
			if (localFragment != null) {
				fragmentTransaction.show(localFragment);
			} else {
				localFragment = new BTCLocalFragment();
				fragmentTransaction.add(IdRes.fragment_container, localFragment, "LocalTab");
			}
			// The more tab's slot comes right after the last title tab.
			moveIndicator(tabViews.size());
		}
		fragmentTransaction.commit();
	}

	/**
	 * Colours the home title bar, and the detail bar too unless its colour is 0.
	 */
	public void setTitleLayoutBackgroundColor(int titleColor, int detailColor)
	{
		tabLayout.setBackgroundColor(titleColor);
		if(detailColor != 0)
			tabBar.setBackgroundColor(detailColor);
	}

	public final void initViews()
	{
		tabLayout = (LinearLayout)findViewById(IdRes.tab_layout);
		tabScroll = (HorizontalScrollView)findViewById(IdRes.tab_scroll);
		tabContainer = (LinearLayout)findViewById(IdRes.tab_container);
		tabBar = findViewById(IdRes.tab_bar);
		backButton = (ImageView)findViewById(IdRes.back_button);
		titleView = (TextView)findViewById(IdRes.title_text);
		shareButton = (ImageView)findViewById(IdRes.share_button);
		moreTab = (TextView)findViewById(IdRes.more_tab);
		indicator = (ImageView)findViewById(IdRes.tab_indicator);
		leftButton = (ImageView)findViewById(IdRes.left_button);
		screenWidth = ScreenUtil.getScreenWidth();
		tabContainer.setMinimumWidth(screenWidth);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_main);
		fragmentManager = getSupportFragmentManager();
		// After a restore the fragment manager already holds the fragments, and fetching them by
		// tag keeps selectTab from adding duplicates.
		if(savedInstanceState != null){
			webFragment = (BTCWebViewFragment)fragmentManager.findFragmentByTag("WebViewTab");
			localFragment = (BTCLocalFragment)fragmentManager.findFragmentByTag("LocalTab");
		}
	}
	
	protected void onResume() 
	{
		// resumeNeedsBack is set from outside this class; when it is true, the page is told once
		// through iAmBack and the flag is cleared.
		if (resumeNeedsBack) {
			if (null != webFragment && null != webFragment.getWebView()) {
				webFragment.getWebView().loadUrl("javascript:WebInterface.iAmBack()");
			}
			resumeNeedsBack = false;
		}
		super.onResume();
	}

	
	final void bindListeners()
	{
		try{
			moreTab.setOnClickListener(this);
			backButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			// With no title tabs it returns without selecting any tab, but the more, back and
			// share buttons are still wired.
			if(tabViews == null || tabViews.isEmpty()){
				return;
			}
			for(int i = 0; i < tabViews.size(); i++)
			{
				TextView tab = tabViews.get(i);
				tab.setOnClickListener(new TabClickListener(this));
			}
			selectFirstTab();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	List<BTCTitleBeanResp> titles = null;
	/**
	 * How far the indicator moves per slot; it is set to tabWidth on the first build only.
	 */
	int indicatorStep = 0;
	TabConfigLoader dataLoader;
	/**
	 * Lets the indicator width and step be set only on the first tab build.
	 */
	boolean firstLayout = true;


	/**
	 * A system close-dialogs broadcast, such as the one sent when the home key is pressed, is
	 * handled as a back press.
	 */
	BroadcastReceiver closeDialogReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			onBackPressed();
		}

	};
	public boolean flag = false;
	public boolean resumeNeedsBack = false;
	public String appName;
	public String shareText;
	public boolean initialized;

	@Override
	protected void onDestroy() {
		// setup may never have registered the receiver, in which case unregisterReceiver throws
		// and the exception is ignored.
		try{
			unregisterReceiver(closeDialogReceiver);
		}catch(Exception e){
		}
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes first to a visible web page through WebInterface.back, and the key is consumed
		// only while BTCJSInterface.isSecondView is set; otherwise the default back handling also
		// runs. Failing that, an active edit mode in the local fragment's wallpaper list (child 0)
		// or lock screen list (child 1) is left through doBack, and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != webFragment && null != webFragment.getWebView() && !webFragment.isHidden()) {
				webFragment.getWebView().loadUrl("javascript:WebInterface.back()");
				webFragment.theme_root.setBackgroundColor(Color.TRANSPARENT);
				if (BTCJSInterface.isSecondView) return true;
			} else if (LiveThemeAdapter.editMode) {
				((BTCLocalWallPaperFragment)localFragment.fragmentList.get(0)).doBack();
				return true;
			} else if (ThemeListAdapter.editMode) {
				((BTCLocalLockScreenFragment)localFragment.fragmentList.get(1)).doBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
