/*
 * Starts the app through TestApp.startMain and draws the main screen into a PNG. It then prints
 * the texts found on screen, in each drawer row, in the info view, and the URL the web view last
 * loaded.
 */
package com.zenvivel.dtbingwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.dtbingwallpaper.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the host does (not a test): the manifest's application and launcher, the splash's
 * 2 s, then the main screen. Writes target/main-screen.png and prints the texts on screen.
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		MainActivity main = TestApp.startMain().get();

		View root = main.getWindow().getDecorView();
		int width = main.getResources().getDisplayMetrics().widthPixels;
		int height = main.getResources().getDisplayMetrics().heightPixels;
		// Robolectric draws no frames, so the decor view is measured and laid out at the exact
		// screen size before it is drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, which is the project folder
		// under Maven.
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());

		System.out.println("texts on screen:");
		// false: on the live screen, only views that are shown are printed.
		printTexts(root, false);
		System.out.println("drawer:");
		ListView menu = (ListView) main.findViewById(R.id.menu_list);
		ListAdapter adapter = menu.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows built with a null convertView are never attached, so they are printed whatever
			// their visibility.
			printTexts(adapter.getView(i, null, menu), true);
		}
		printTexts(main.findViewById(R.id.info), true);
		System.out.println("web page: " + shadowOf(main.webFragment.getWebView()).getLastLoadedUrl());
	}

	private static void printTexts(View view, boolean hidden) {
		// Walks depth-first, printing a TextView's own text before its children's and skipping
		// empty texts. The hidden flag is passed down unchanged.
		if (view instanceof TextView && (hidden || view.isShown())) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				System.out.println("  " + text);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), hidden);
			}
		}
	}
}
