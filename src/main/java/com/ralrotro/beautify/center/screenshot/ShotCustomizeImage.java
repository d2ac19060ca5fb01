/*
 * Displays a bitmap in an ImageView driven by its own matrix, and crops, scales and saves parts of
 * it. The drawn matrix is baseMatrix, refit in onLayout so the bitmap covers the view, followed by
 * suppMatrix, which zoomTo, translateBy and centerImage change. setImageBitmap must come first: it
 * stores the size, ShotImageConfig.scalingProportion and leftRatio that scrolling, the crop rects
 * and the saves read, all derived from the screen size in ShotImageConfig. The save methods cut a
 * screen-aspect rect out of a bitmap, may downscale it, write it as PNG and return the path, or an
 * empty string.
 */
package com.ralrotro.beautify.center.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShotCustomizeImage extends ImageView implements GestureDetector.OnGestureListener {
    /**
     * Scale at which the bitmap just covers the view, set by fitBitmapToView; maxZoom is twice it,
     * and zoomTo clamps to this range.
     */
    float minZoom;
    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for getMatrixValue; a value must be read before the next call overwrites it.
     */
    private final float[] matrixValues = new float[9];
    protected Bitmap bitmap = null;
    GestureDetector gestureDetector = new GestureDetector(this);
    float maxZoom;
    int viewHeight = -1;
    /**
     * Left edge of the centred screen-aspect window as a fraction of bitmap width, set in
     * setImageBitmap.
     */
    float leftRatio = 0.0f;
    float scrollOffset = 0.0f;
    float flingOffset = 0.0f;
    /**
     * Set by onScroll to KEYCODE_DPAD_LEFT after a right swipe over a quarter screen width and to
     * KEYCODE_DPAD_RIGHT after such a left swipe; it stays -1 until then.
     */
    int slideDirection = -1;
    private int imageHeight;
    private int imageWidth;
    protected Handler handler = new Handler();
    float[] imageValues = new float[9];
    int viewWidth = -1;
    public ShotCustomizeImage(Context context) {
        super(context);
        setupView();
    }

    public ShotCustomizeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * Absolute x distance between e1 and e2, in view pixels.
     */
    private float horizontalDistance(MotionEvent e1, MotionEvent e2) {
        return Math.abs(e2.getX() - e1.getX());
    }

    /**
     * Decodes with RGB_565, two bytes per pixel and no alpha, half the memory of ARGB_8888.
     * Returns null for an empty path, a missing file or a failed decode; try-with-resources closes
     * the stream either way.
     */
    public static Bitmap decodeFromPath(Context context, String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        File f = new File(filename);
        if (!f.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (InputStream is = new FileInputStream(f)) {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Full-height window with the screen aspect ratio, starting at leftRatio of the width and
     * widened on both sides by half the gap to a square when that stays inside the bitmap. With
     * bitmapWidth 2000, bitmapHeight 1000, a 720x1280 screen and leftRatio 0.3595, left is 719 and
     * right is 1281. halfGap is 219, so the rect spans 500..1500.
     */
    private Rect computeLeftRect(int bitmapWidth, int bitmapHeight) {
        Rect localRect = null;
        int left = (int) (bitmapWidth * this.leftRatio);
        int right = left + bitmapHeight * ShotImageConfig.screenWidth / ShotImageConfig.screenHeight;
        if (right > bitmapWidth)
            right = bitmapWidth;
        ScreenshotUtils.logMessage("1111 left " + left + " top 0  right " + right + "  bottom " + bitmapHeight);
        int halfGap = (bitmapHeight - (right - left)) / 2;
        ScreenshotUtils.logMessage("1111 zuopianyi " + halfGap);
        if (left - halfGap > 0 && right + halfGap < bitmapWidth) {
            localRect = new Rect(left - halfGap, 0, right + halfGap, bitmapHeight);
        } else {
            localRect = new Rect(left, 0, right, bitmapHeight);
        }
        return localRect;
    }

    /**
     * Resets matrix to a centre-crop fit: minZoom is the larger view/bitmap ratio, so both sides
     * cover the view, and the overflow is split evenly. A 720x1280 view and a 2000x1000 bitmap
     * give max(0.36, 1.28) = 1.28, a scaled width of 2560 and an x shift of (720 - 2560) / 2 =
     * -920.
     */
    private void fitBitmapToView(Bitmap bitmap, Matrix matrix) {
        float fitWidth = getWidth();
        float fitHeight = getHeight();
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        matrix.reset();
        this.minZoom = Math.max(fitWidth / bitmapWidth, fitHeight / bitmapHeight);
        this.maxZoom = this.minZoom * 2.0f;
        matrix.postScale(this.minZoom, this.minZoom);
        matrix.postTranslate((fitWidth - bitmapWidth * this.minZoom) / 2.0f,
                (fitHeight - bitmapHeight * this.minZoom) / 2.0f);
    }

    /**
     * Full-height screen-aspect window starting at leftRatio and clipped at the right edge. With
     * the computeLeftRect numbers it spans 719..1281, centred in the 2000-wide bitmap; integer
     * division rounds the width down.
     */
    private Rect computeRightRect(int bitmapWidth, int bitmapHeight) {
        int left = (int) (bitmapWidth * this.leftRatio);
        int right = left + bitmapHeight * ShotImageConfig.screenWidth / ShotImageConfig.screenHeight;
        if (right > bitmapWidth) {
            right = bitmapWidth;
        }
        return new Rect(left, 0, right, bitmapHeight);
    }

    /**
     * The MATRIX scale type is what lets setImageMatrix take effect; the other scale types compute
     * their own matrix.
     */
    private void setupView() {
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        this.gestureDetector.setIsLongpressEnabled(true);
        setOnTouchListener(new ImageTouchListener(this));
    }

    private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    protected float getMatrixX(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    protected float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[whichValue];
    }

    /**
     * Returns null for a null bitmap. Above API 20 (KITKAT_WATCH) it uses the plain window from
     * computeRightRect; on API 20 and below, the widened one from computeLeftRect.
     */
    public Rect getCropRect(Bitmap bitmap) {
        Rect rect = null;
        if (bitmap == null) {
            return rect;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            rect = computeRightRect(bitmap.getWidth(), bitmap.getHeight());
        } else {
            rect = computeLeftRect(bitmap.getWidth(), bitmap.getHeight());
        }
        return rect;
    }
    /**
     * Crops with computeRightRect at every API level and never recycles the input.
     */
    public String saveCroppedBitmap(Context context, Bitmap bitmap) {
        return saveRegion(context, bitmap, false, computeRightRect(bitmap.getWidth(), bitmap.getHeight()));
    }
    /**
     * Cuts two regions from b. The wallpaper region, equal to cropRect above API 20 and
     * computeLeftRect's rect below, goes to the wallpaper manager. cropRect is then saved to a
     * file whose path is returned. Both are scaled by scalingProportion when isScalingEnabled.
     * Returns "" for a null b or when the write throws IOException.
     */
    public String saveScreenshot(Context context, Bitmap b, boolean recycleOriginal) {
        String result = "";
        if (b != null) {
            Bitmap bitmap = null;
            final Matrix scaleMatrix;
            ScreenshotUtils.logMessage("ShotImageConfig.Scalingproportion " + ShotImageConfig.scalingProportion);
            if (isScalingEnabled()) {
                scaleMatrix = new Matrix();
                scaleMatrix.postScale(ShotImageConfig.scalingProportion, ShotImageConfig.scalingProportion);
            } else {
                scaleMatrix = null;
            }
            Rect cropRect = computeRightRect(b.getWidth(), b.getHeight());
            Rect wallpaperRect;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                wallpaperRect = cropRect;
            } else {
                wallpaperRect = computeLeftRect(b.getWidth(), b.getHeight());
            }
            bitmap = Bitmap.createBitmap(b, wallpaperRect.left, wallpaperRect.top,
                    wallpaperRect.width(), wallpaperRect.height(), scaleMatrix, false);
            BTCRalrotroWallpaperManager.getInstance().setWallpaperAsPathByBitmap(bitmap);
            bitmap = Bitmap.createBitmap(b, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(),
                    scaleMatrix, false);
            try {
                result = saveBitmapToFile(ScreenshotUtils.getFileName(), bitmap);
                //recycle the bitmap
                if (recycleOriginal && b != null) {
                    b.recycle();
                    b = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                //recycle the bitmap
                if (recycleOriginal && b != null) {
                    b.recycle();
                    b = null;
                }
            }
        }
        return result;
    }

    /**
     * Returns the saved path, or "" when b or cropRect is null or the write throws IOException.
     * createBitmap throws IllegalArgumentException if cropRect reaches outside b.
     */
    public String saveRegion(Context context, Bitmap b, boolean recycleOriginal, Rect cropRect) {
        String result = "";
        if (b != null && cropRect != null) {
            Bitmap bitmap = null;
            Matrix scaleMatrix = null;
            ScreenshotUtils.logMessage("ShotImageConfig.Scalingproportion " + ShotImageConfig.scalingProportion);
            if (isScalingEnabled()) {
                scaleMatrix = new Matrix();
                scaleMatrix.postScale(ShotImageConfig.scalingProportion, ShotImageConfig.scalingProportion);
            } else {
                scaleMatrix = null;
            }
            bitmap = Bitmap.createBitmap(b, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), scaleMatrix, false);
            try {
                result = saveBitmapToFile(ScreenshotUtils.getFileName(), bitmap);
                //recycle the bitmap
                if (recycleOriginal && b != null) {
                    b.recycle();
                    b = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                //recycle the bitmap
                if (recycleOriginal && b != null) {
                    b.recycle();
                    b = null;
                }
            }
        }
        return result;
    }
    /**
     * Writes PNG to the fixed folder as fileName plus ".png", creating the folder if missing. PNG
     * is lossless, so quality 100 has no effect. Returns "" for a null bitmap or empty name. A
     * file that cannot be opened rethrows, while flush and close errors are only printed.
     */
    public String saveBitmapToFile(String fileName, Bitmap bitmap) throws IOException {
        String result = "";
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return result;
        }
        String sdCardPath = "/sdcard/ralrotro/customize/wallpaper/";
        File filePath = new File(sdCardPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
            filePath.createNewFile();
        }
        FileOutputStream output = null;
        result = sdCardPath + fileName + ".png";
        File file = new File(result);
        try {
            output = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        try {
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void zoomToCenter(float scale) {
        zoomTo(scale, getWidth() / 2.0f, getHeight() / 2.0f);
    }

    public void translateBy(float x, float y) {
        this.suppMatrix.postTranslate(x, y);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Clamps the target to [minZoom, maxZoom], then scales suppMatrix by target / current about
     * the given point, so the total scale lands on the target. Going from 1.28 to 2.0, with the
     * range 1.28..2.56, the step is 2.0 / 1.28 = 1.5625. centerImage then closes any gaps the
     * scaling opened at the edges.
     */
    protected void zoomTo(float scale, float centerX, float centerY) {
        if (scale > this.maxZoom) {
            scale = this.maxZoom;
        } else if (scale < this.minZoom) {
            scale = this.minZoom;
        }
        ScreenshotUtils.logMessage("[MyImageView.zoomTo]scale=" + scale + ",mMaxZoom=" + this.maxZoom + ",mMinZoom=" + this.minZoom);
        float oldScale = getScale();
        float deltaScale = scale / oldScale;
        this.suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        centerImage(true, true);
    }

    /**
     * Maps the bitmap bounds through the full matrix and shifts each requested axis. A side
     * smaller than the view is centred; otherwise a gap at either edge is closed by moving that
     * edge back to the view's. A 1000-high mapped bitmap in a 1280-high view gets top = 140 -
     * rect.top.
     */
    protected void centerImage(boolean horizontal, boolean vertical) {
        if (this.bitmap != null) {
            float top = 0.0f;
            float left = 0.0f;
            Matrix m = getImageViewMatrix();
            RectF rect = new RectF(0.0f, 0.0f, this.bitmap.getWidth(),
                    this.bitmap.getHeight());
            m.mapRect(rect);
            float height = rect.height();
            float width = rect.width();
            if (vertical) {
                int viewHeight = getHeight();
                if (height < viewHeight) {
                    top = (viewHeight - height) / 2.0f - rect.top;
                } else if (rect.top > 0.0f) {
                    top = -rect.top;
                } else if (rect.bottom < viewHeight) {
                    top = getHeight() - rect.bottom;
                }
            }
            if (horizontal) {
                int viewWidth = getWidth();
                if (width < viewWidth) {
                    left = (viewWidth - width) / 2.0f - rect.left;
                } else if (rect.left > 0.0f) {
                    left = -rect.left;
                } else if (rect.right < viewWidth) {
                    left = viewWidth - rect.right;
                }
            }
            translateBy(left, top);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Saves are therefore only ever shrunk. On a 1280-high screen, a 2000-high bitmap gives 0.64
     * and is scaled, while a 1000-high one gives 1.28 and is saved at full size.
     */
    public boolean isScalingEnabled() {
        return ShotImageConfig.scalingEnabled && ShotImageConfig.scalingProportion < 0.8;
    }

    public String saveWithCrop(Context context, Bitmap b) {
        return saveRegion(context, b, false, getCropRect(b));
    }

    /**
     * Resets flingOffset, then posts a FlingRunnable with the vertical velocity, the start time
     * and the x/y velocity ratio.
     */
    protected void startFling(float velocityX, float velocityY) {
        this.flingOffset = 0.0f;
        long startTime = System.currentTimeMillis();
        this.handler.post(new FlingRunnable(this, velocityY, startTime, velocityX / velocityY));
    }

    public String saveBitmap(Context context, Bitmap b) {
        return saveScreenshot(context, b, false);
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    /**
     * Returns the shared drawMatrix instance, which the next call overwrites.
     */
    protected Matrix getImageViewMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public float getMaxZoom() {
        return this.maxZoom;
    }

    public float getMinZoom() {
        return this.minZoom;
    }

    /**
     * Equals the total x scale, because baseMatrix scales by minZoom; unzoomed it gives 1.0 * 1.28
     * = 1.28 in the fit example.
     */
    protected float getScale() {
        return getMatrixX(this.suppMatrix) * this.minZoom;
    }

    public float getScaleRate() {
        return getMatrixX(this.suppMatrix);
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * The first press of the back key is tracked so onKeyUp can tell an uncanceled press; repeats
     * get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Releasing a tracked back key while zoomed in returns to the fitted scale and consumes the key.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            result = super.onKeyUp(keyCode, event);
        } else if (event.isTracking() && !event.isCanceled() && getScale() > this.minZoom) {
            zoomToCenter(this.minZoom);
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * The base fit needs the laid-out view size, so it is recomputed on each layout; suppMatrix is
     * kept, so zoom and pan carry over.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = right - left;
        this.viewHeight = bottom - top;
        if (this.bitmap != null) {
            fitBitmapToView(this.bitmap, this.baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * Pans only when the scaled image exceeds the screen in width or height. A positive distanceX
     * (finger moving left) moves the image left only while the view's visible left is at or before
     * the screen edge and the image's right edge is not inside the screen; a negative one mirrors
     * this. Always returns false.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float swipeDistance = horizontalDistance(e1, e2);
        float swipeThreshold = ShotImageConfig.screenWidth / 4.0f;
        if (isSwipeRight(e1, e2) && swipeDistance > swipeThreshold) {
            this.slideDirection = KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (!isSwipeRight(e1, e2) && swipeDistance > swipeThreshold) {
            this.slideDirection = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        Matrix matrix = getImageMatrix();
        float[] m = this.imageValues;
        matrix.getValues(m);
        float imageWidth = getScale() * getImageWidth();
        float imageHeight = getScale() * getImageHeight();
        if (((int) imageWidth) > ShotImageConfig.screenWidth || ((int) imageHeight) > ShotImageConfig.screenHeight) {
            // m[2] is the x translation (MTRANS_X), the image's left edge in view coordinates.
            float imageLeft = m[2];
            float imageRight = imageWidth + imageLeft;
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            if (distanceX > 0) {
                if (rect.left <= 0 && !(imageRight < ShotImageConfig.screenWidth)) {
                    translateBy(-distanceX, 0);
                }
            } else if (distanceX < 0) {
                if (rect.right >= ShotImageConfig.screenWidth && !(imageLeft > 0)) {
                    translateBy(-distanceX, 0);
                }
            }
            // The checks above run before the step, so the last step can pass the picture's edge:
            // pull the edge back to the view's.
            centerImage(true, false);
        }
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * The bitmap must be non-null. scalingProportion is screen height over bitmap height, so a
     * scaled save comes out screen-high.
     */
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        setImageHeight(bitmap.getHeight());
        setImageWidth(bitmap.getWidth());
        ShotImageConfig.scalingProportion = ShotImageConfig.screenHeight / (float) bitmap.getHeight();
        // Integer steps until the final division: in computeLeftRect's example (1000 - 281) / 2000
        // = 0.3595.
        this.leftRatio = (bitmap.getWidth() / 2)
                - (bitmap.getHeight() * ShotImageConfig.screenWidth / ShotImageConfig.screenHeight / 2);
        this.leftRatio /= bitmap.getWidth();
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
}
