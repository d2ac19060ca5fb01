/*
 * Shows a modal dialog whose loading image spins once around its centre for two seconds each time
 * the dialog is shown. When that turn ends, a supplied OnLoadingEndListener is notified and the
 * dialog then dismisses itself. The themed constructor builds the view and the animation; the
 * listener constructor calls it first and only then stores the listener, which is read only when
 * the animation ends.
 */
package com.ralrotro.beautify.center.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zenvivel.utils.AppContext;
import com.ralrotro.beautify.center.R;

public class CustomProgressDialog extends Dialog {
	
	OnLoadingEndListener mLoadingEndListener;

	private ImageView mLoadingImg;

	// 旋转动画
	private RotateAnimation rotateAnimation;



	public CustomProgressDialog(Context context,OnLoadingEndListener loadingEndListener) {
		this(context, R.style.CustomProgressDialog);
		this.mLoadingEndListener =loadingEndListener;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		View view = View.inflate(AppContext.get(), R.layout.btc_setting_theme_loading, null);
		mLoadingImg = (ImageView) view.findViewById(R.id.theme_loading_img);
		setContentView(view);

		// Pivot values of 0.5 relative to the image itself rotate it about its own centre; no
		// repeat count is set, so one full turn plays per start.
		rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// With no listener, as with the theme-only constructor, the dialog stays open
				// after the turn and the caller must dismiss it.
				if(mLoadingEndListener!=null){
					mLoadingEndListener.onLoadingEnd();
					dismiss();
				}
			}
		});
	}


	@Override
	public void show() {
		super.show();
		// The animation starts after super.show(), so each show restarts the 2000 ms turn.
		mLoadingImg.startAnimation(rotateAnimation);
	}

	public interface OnLoadingEndListener {
		public void onLoadingEnd();
	}

}
