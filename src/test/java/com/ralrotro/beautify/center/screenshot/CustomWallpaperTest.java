/*
 * Drives ShotImageActivity under Robolectric with native graphics. Each test writes a blank
 * 2000x1000 PNG to the cache folder and starts the activity with "com" and "path" extras. It then
 * checks what the activity shows, how it crops, pans and zooms, and what it sets as the wallpaper.
 * The gesture helpers build MotionEvents on the shared `time` clock, which only moves forward, so
 * every gesture comes after the one before it. Files the app writes to the fixed SAVED folder are
 * listed before each test, and anything new is removed after it.
 */
package com.ralrotro.beautify.center.screenshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ralrotro.beautify.center.R;
import com.zenvivel.dtbingwallpaper.TestApp;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** ShotImageActivity started as another app starts it, with a 2000x1000 PNG made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomWallpaperTest {
	/** Where ShotCustomizeImage.saveBitmapToFile writes, fixed in the app (on the host here). */
	static final File SAVED = new File("/sdcard/ralrotro/customize/wallpaper");
	/**
	 * JUnit makes a new instance for each test method, so these fields are read again for every
	 * test.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The screen size sets the crop's shape and the wallpaper's expected size.
	 */
	final int screenW = app.getResources().getDisplayMetrics().widthPixels;
	final int screenH = app.getResources().getDisplayMetrics().heightPixels;
	/**
	 * Read when the instance is built, before the test writes anything, so removeSaved knows
	 * whether it created /sdcard itself.
	 */
	final boolean sdcardExisted = new File("/sdcard").exists();
	/**
	 * Names already in SAVED before the test; only files outside this set count as written by the
	 * test, and only those are deleted.
	 */
	Set<String> savedBefore = new HashSet<>();
	File picture;
	ShotImageActivity screen;
	/**
	 * The event clock. Each gesture adds 1000 ms before its down event, so its down time follows
	 * every earlier event.
	 */
	long time = SystemClock.uptimeMillis();

	@Before
	public void makePicture() throws Exception {
		picture = new File(app.getCacheDir(), "picture.png");
		// Blank content is enough here, since the tests check only sizes, crops and matrices.
		TestApp.png(picture, 2000, 1000);
		// SAVED may not exist yet, and File.list returns null for a missing folder.
		if (SAVED.isDirectory()) {
			savedBefore.addAll(Arrays.asList(SAVED.list()));
		}
	}

	/** Removes what the set-wallpaper button wrote outside the test's folders. */
	@After
	public void removeSaved() {
		if (SAVED.isDirectory()) {
			for (File f : SAVED.listFiles()) {
				if (!savedBefore.contains(f.getName())) {
					f.delete();
				}
			}
		}
		if (!sdcardExisted) {
			// Walks up from SAVED toward /sdcard, deleting the child first. File.delete removes
			// only empty folders, so a folder that still holds anything is left in place.
			for (File d = SAVED; d != null && d.getPath().startsWith("/sdcard"); d = d.getParentFile()) {
				d.delete();
			}
		}
	}

	ShotImageActivity open(String com, String path) {
		Intent intent = new Intent(app, ShotImageActivity.class).putExtra("com", com).putExtra("path", path);
		// setup().visible() runs create, start and resume and attaches the window, so the image
		// view is laid out. The activity is kept in `screen` for values, drag and pinch.
		screen = Robolectric.buildActivity(ShotImageActivity.class, intent).setup().visible().get();
		// Runs work the activity posted at startup.
		TestApp.idle(100);
		return screen;
	}

	float[] values() {
		float[] m = new float[9];
		// MTRANS_X in these nine values is the picture's left edge on screen.
		screen.imageView.getImageMatrix().getValues(m);
		return m;
	}

	/** One finger from x0 to x1 in 20 px steps, held still, then lifted (no fling). */
	void drag(float x0, float x1) {
		ShotCustomizeImage v = screen.imageView;
		// Precondition: x1 - x0 must be a multiple of 20, or x steps past x1 and the loop never
		// ends. For example, drag(20, 620) sends 30 moves and drag(300, -500) sends 40.
		long down = time += 1000;
		v.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x0, 200, 0));
		for (float x = x0; x != x1; ) {
			x += Math.signum(x1 - x0) * 20;
			v.dispatchTouchEvent(MotionEvent.obtain(down, time += 50, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		// A last move at the same spot 300 ms later leaves no speed at the lift, so no fling
		// follows.
		v.dispatchTouchEvent(MotionEvent.obtain(down, time += 300, MotionEvent.ACTION_MOVE, x1, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, x1, 200, 0));
		// Runs what the view posts after the lift.
		TestApp.idle(500);
	}

	/** Two fingers on a horizontal line, from distance d0 apart to d1 apart. */
	void pinch(float d0, float d1) {
		ShotCustomizeImage v = screen.imageView;
		long down = time += 1000;
		// The first finger goes down alone, as on a device, before the second pointer joins.
		v.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 160, 200, 0));
		// The pointer index is shifted into the action, so this event reports pointer 1 going
		// down.
		v.dispatchTouchEvent(two(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), d0));
		v.dispatchTouchEvent(two(down, MotionEvent.ACTION_MOVE, d1));
		v.dispatchTouchEvent(two(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), d1));
		v.dispatchTouchEvent(MotionEvent.obtain(down, time += 20, MotionEvent.ACTION_UP, 160, 200, 0));
		TestApp.idle(500);
	}

	MotionEvent two(long down, int action, float distance) {
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			p[i].id = i;
			p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			// The two fingers sit symmetrically around x 160. With distance 40 they are at 140 and
			// 180, so their spacing equals `distance`.
			c[i].x = 160 + (i == 0 ? -distance : distance) / 2;
			c[i].y = 200;
		}
		// Each two-finger event is 20 ms after the last one. It carries two pointers, precision 1,
		// and zero for meta state, buttons, device, edge flags, source and flags.
		return MotionEvent.obtain(down, time += 20, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void localPictureIsShownAndCroppedToTheScreenShape() {
		ShotImageActivity a = open("local", picture.getPath());
		// The full 2000x1000 picture is shown, not scaled down.
		Bitmap shown = ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
		assertEquals(2000, shown.getWidth());
		assertEquals(1000, shown.getHeight());

		// Full height, as wide as the screen's shape allows, centred; leftRatio is where it starts.
		Rect crop = a.imageView.getCropRect(a.bitmap);
		// The picture is wider than the screen's shape, so the crop keeps all 1000 rows and trims
		// the sides. On a 320x470 screen the crop is about 681 wide and starts at about 660, so
		// leftRatio is about 0.33.
		assertEquals(1000, crop.height());
		assertEquals(1000f * screenW / screenH, crop.width(), 1f);
		assertEquals(1000, crop.centerX(), 1);
		assertEquals(crop.left / 2000f, a.imageView.leftRatio, 1e-3f);

		// By 4.6 s after opening, the tip layout is hidden.
		TestApp.idle(4500);
		assertEquals(View.GONE, a.tipLayout.getVisibility());
	}

	@Test
	public void missingPathShowsNothingAndBackTitleFinishes() {
		ShotImageActivity a = open("local", new File(app.getCacheDir(), "none.png").getPath());
		// A path to a file that does not exist leaves the view empty, and the activity stays open
		// until the back title is clicked.
		assertNull(a.imageView.getDrawable());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.back_title).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void galleryLaunchesThePickerAndACancelledPickFinishes() {
		ShotImageActivity a = open("gallery", null);
		// With "gallery" and no path, the activity asks for a document picker for images.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		assertFalse(a.isFinishing());
		// A cancelled pick closes the activity.
		shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void setWallpaperButtonSetsTheScreenShapedCropThenOpensTheCenter() throws Exception {
		ShotImageActivity a = open("local", picture.getPath());
		a.findViewById(R.id.imageView2).performClick();

		// The system wallpaper is set to exactly the screen's size, not the picture's size.
		Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(screenW, set.getWidth());
		assertEquals(screenH, set.getHeight());
		// Taking away the names listed before the test leaves only what this click wrote; exactly
		// one file is expected.
		Set<String> written = new HashSet<>(Arrays.asList(SAVED.list()));
		written.removeAll(savedBefore);
		assertEquals(1, written.size());
		BitmapFactory.Options png = new BitmapFactory.Options();
		// Reads only the header (type and size) without decoding pixels.
		png.inJustDecodeBounds = true;
		try (FileInputStream in = new FileInputStream(new File(SAVED, written.iterator().next()))) {
			BitmapFactory.decodeStream(in, null, png);
		}
		assertEquals("image/png", png.outMimeType);
		assertEquals(screenW, png.outWidth);
		assertEquals(screenH, png.outHeight);
		// The first broadcast sent carries the action "custom_wallpaper".
		assertEquals("custom_wallpaper", shadowOf(app).getBroadcastIntents().get(0).getAction());

		Dialog turning = ShadowDialog.getLatestDialog();
		assertTrue(turning.isShowing());
		// While the dialog shows, nothing is started yet; MainActivity starts only once 2.1 s have
		// passed.
		assertNull(shadowOf(app).getNextStartedActivity());
		TestApp.idle(2100);
		assertFalse(turning.isShowing());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dragPansOnlyWithinThePicture() {
		open("local", picture.getPath());
		// The picture's width on screen.
		float width = screen.imageView.getScale() * 2000;
		// The centred crop puts the picture's left edge off screen to the left.
		assertTrue(values()[Matrix.MTRANS_X] < 0);
		// Dragging 600 px right stops when the picture's left edge reaches the screen's left edge.
		drag(20, 620);
		assertEquals(0f, values()[Matrix.MTRANS_X], 0.5f);
		// Dragging 800 px left stops when the picture's right edge, transX + width, reaches the
		// screen's right edge.
		drag(300, -500);
		assertEquals(screenW, values()[Matrix.MTRANS_X] + width, 0.5f);
	}

	@Test
	public void pinchStaysWithinZoomLimitsAndBackZoomsToFit() {
		ShotImageActivity a = open("local", picture.getPath());
		ShotCustomizeImage v = a.imageView;
		// Spreading the fingers from 40 to 400 px apart (10 times) stops at the maximum zoom.
		pinch(40, 400);
		assertEquals(v.getMaxZoom(), v.getScale(), 1e-4f);
		// Closing the fingers from 300 to 20 px apart stops at the minimum zoom.
		pinch(300, 20);
		assertEquals(v.getMinZoom(), v.getScale(), 1e-4f);

		pinch(100, 150);
		assertTrue(v.getScale() > v.getMinZoom());
		// While the picture is zoomed in, back returns it to minimum zoom and does not close the
		// activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(v.getMinZoom(), v.getScale(), 1e-4f);
		assertFalse(a.isFinishing());
	}
}
