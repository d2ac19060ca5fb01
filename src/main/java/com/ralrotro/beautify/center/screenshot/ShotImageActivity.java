/*
 * Full-screen activity that loads one image into a ShotCustomizeImage and offers wallpaper
 * buttons. onCreate builds the progress dialog and runs initViews, which stores the display size
 * in ShotImageConfig before any bitmap is set. It then reads the "com" extra: "gallery" opens a
 * picker whose result onActivityResult loads, while "local" loads the "path" extra at once.
 * onDestroy dismisses the dialog and recycles the decoded bitmap.
 */
package com.ralrotro.beautify.center.screenshot;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.d.AppLogger;
import com.zenvivel.utils.AppContext;
import com.zenvivel.utils.PackageInfo;
import com.ralrotro.beautify.center.CenterManager;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.view.CustomProgressDialog;

public class ShotImageActivity extends Activity implements CustomProgressDialog.OnLoadingEndListener {
    private Button lockScreenButton;
    ShotCustomizeImage imageView;
    Bitmap bitmap;
    private String imagePath;
    private Button homeScreenButton;
    private Button bothScreensButton;
    private TextView backTitle;
    LinearLayout tipLayout;
    private CustomProgressDialog progressDialog;
    /**
     * Static, so shared by all instances: set true in onCreate and false in onDestroy.
     */
    public static boolean isActivityVisible = false;
    String localPath;

    /**
     * Does nothing for an empty path. Otherwise it starts a service by explicit class name, in the
     * flash lock screen package when that is installed and else in the default one, passing the
     * path with invoke type "set_wp".
     */
    final void setAsWallpaper( String path ) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String curPackageName = "com.ios8.duotuo";
        if ( PackageInfo.isInstalled( AppContext.get(),
        		"com.zenvivel.flashlockscreen" ) ) {
            curPackageName = "com.zenvivel.flashlockscreen";
        }
        Intent in = new Intent();
        in.setClassName( curPackageName, "com.zenvivel.fls.BootInvoker" );
        in.putExtra("invoke_type", "set_wp");
        in.putExtra("set_wp_path", path);
        startService( in );
    }
    private void loadImage(String uri) {
        // The bitmap is stored in the field before the null checks, so recycleBitmap can free it
        // even when no view was found.
        bitmap = ShotCustomizeImage.decodeFromPath(this, uri);
        if(imageView == null || bitmap == null) {
            return;
        }
        if(!bitmap.isRecycled()){
            imageView.setImageBitmap(bitmap);
        }
    }

    private void initViews() {
        // Must run before loadImage, because ShotCustomizeImage.setImageBitmap and its crops read
        // the screen size stored here.
        ShotImageConfig.screenWidth = getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        ShotImageConfig.screenHeight = getWindow().getWindowManager().getDefaultDisplay()
                .getHeight();
        lockScreenButton = (Button) findViewById(R.id.imageView1);
        homeScreenButton = (Button) findViewById(R.id.imageView2);
        bothScreensButton = (Button) findViewById(R.id.imageView3);
        tipLayout = (LinearLayout) findViewById(R.id.tishi);
        AppLogger.logInfo("tttt1"+ScreenshotUtils.isFlashLockscreenInstalled(this));
        AppLogger.logInfo("tttt2"+ScreenshotUtils.isDuotuoInstalled(this));
        AppLogger.logInfo("tttt3"+ScreenshotUtils.isDuotuoInvokerAvailable(this));
        AppLogger.logInfo("tttt4"+ScreenshotUtils.isDuotuoWallpaperPermitted(this));
        // ly1 and ly3 are shown when the flash lock screen is installed, or when duotuo is installed
        // and its invoker can be started or it may set the wallpaper. INVISIBLE keeps their space.
        if(ScreenshotUtils.isFlashLockscreenInstalled(this) || ( ScreenshotUtils.isDuotuoInstalled(this) && (ScreenshotUtils.isDuotuoInvokerAvailable(this) || ScreenshotUtils.isDuotuoWallpaperPermitted(this)))){
            this.findViewById(R.id.ly1).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ly3).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.ly1).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ly3).setVisibility(View.INVISIBLE);
        }
        backTitle = (TextView) findViewById(R.id.back_title);
        backTitle.setOnClickListener(new BackClickListener(this));
        imageView = (ShotCustomizeImage) findViewById(R.id.imageView1ww);

        lockScreenButton.setOnClickListener(new LockScreenClickListener(this));
        homeScreenButton.setOnClickListener(new HomeScreenClickListener(this));
        bothScreensButton.setOnClickListener(new BothScreensClickListener(this));
    }

     private void openCenter() {
         CenterManager.openCenter(this);
    }

    final void sendCustomWallpaperBroadcast(){
        Intent intent = new Intent();
        intent.setAction("custom_wallpaper");
        AppContext.get().sendBroadcast(intent);
    }

    /**
     * release the bitmap
     */
    private void recycleBitmap(){
        // The isRecycled check makes a second call do nothing; System.gc only requests a
        // collection.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    @Override
    public void onLoadingEnd() {
        openCenter();
    }

    /**
     * Cancels, then reshows, the one dialog created in onCreate.
     */
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog.show();
    }

    /**
     * 启动2秒后才开启2秒的透明度渐变的动画切换，效果是：2秒后提示信息淡化消失
     */
    public void startFadeOutAnimation() {

        // The tip is fully transparent 4 s after start: a 2 s delay plus a 2 s fade.
        ObjectAnimator anim = ObjectAnimator.ofFloat(tipLayout, "alpha", 1.0f, 0.0f);
        anim.addListener(new AnimationEndListener(this));
        anim.setDuration(2000);
        anim.setStartDelay(2000);
        anim.start();
    }

    public void pickImage() {
        // Below API 19 this uses ACTION_GET_CONTENT with code 10011. From API 19 it uses
        // ACTION_OPEN_DOCUMENT, limited by CATEGORY_OPENABLE to items that can be opened as
        // streams, with code 10012. onActivityResult treats both codes alike.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, 10011);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 10012);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10011 == requestCode && resultCode == RESULT_OK) {
            imagePath = ScreenshotUtils.getPathFromUri(this, data.getData());
        } else if (10012 == requestCode && resultCode == RESULT_OK) {
            imagePath = ScreenshotUtils.getPathFromUri(this, data.getData());
        }

        // A canceled pick leaves imagePath unchanged, and on the gallery route it is still null,
        // so the activity finishes.
        if (!TextUtils.isEmpty(imagePath)) {
            loadImage(imagePath);
        } else {
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActivityVisible = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_shot_ly);
        // Created before initViews and the intent handling, so showProgress and onDestroy find it.
        progressDialog = new CustomProgressDialog(this, this);
        initViews();
        Intent intent = getIntent();
        String source = intent.getStringExtra("com");

        if ("gallery".equals(source)) {
            pickImage();
        } else if ("local".equals(source)) {
            imagePath = intent.getStringExtra("path");
            localPath = imagePath;
            if (!TextUtils.isEmpty(imagePath)) {
                loadImage(imagePath);
            }
        }
        // Runs for every source, including a missing or unknown "com" extra, which loads nothing.
        startFadeOutAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
        recycleBitmap();
        isActivityVisible = false;
    }
}
