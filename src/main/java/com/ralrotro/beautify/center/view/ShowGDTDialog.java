/*
 * Presents a native ad bean in a dialog with its title, description, icon and a main image. In
 * onCreate the layout is inflated and the views are found. The query API singleton is then
 * initialised and fills the text and loads both images, exposure is reported on the content view,
 * and the main image is sized to the screen. The close and download buttons both dismiss the
 * dialog and clear the bean. Download first forwards the click to the bean and records status
 * events. The bean is supplied through the (Context, API_GDT_NativeADBean) constructor.
 */
package com.ralrotro.beautify.center.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.bean.API_GDT_NativeADBean;
import api.commonAPI.GDTAQueryAPI;
import api.commonAPI.StatusReportHelper;

import com.zenvivel.utils.AppContext;
import com.zenvivel.utils.ScreenUtil;
import com.ralrotro.beautify.center.R;

public class ShowGDTDialog extends Dialog {
	private GDTAQueryAPI gdtQueryAPI = null;
	private Context context;
	private ImageView icon;
	private TextView title;
	private TextView info;
	private ImageView image;
	private TextView download;
	private ImageView delete;
	/**
	 * Cleared by either button, so a later download tap no longer forwards a click to the ad.
	 */
	API_GDT_NativeADBean adBean;

	public ShowGDTDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public ShowGDTDialog(Context context, API_GDT_NativeADBean ad) {
		super(context);
		adBean = ad;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.ad_lockopen_adview_gdt,
				null);
		setContentView(contentView);

		icon = (ImageView) findViewById(R.id.icon);
		title = (TextView) findViewById(R.id.title);
		info = (TextView) findViewById(R.id.info);
		image = (ImageView) findViewById(R.id.image);
		download = (TextView) findViewById(R.id.download);
		delete = (ImageView) findViewById(R.id.delete);

		// init runs before setTextView and loadImage, which use the singleton.
		gdtQueryAPI = GDTAQueryAPI.getInstance();
		gdtQueryAPI.init(AppContext.get());

		gdtQueryAPI.setTextView(title,adBean.getTitle());
		gdtQueryAPI.setTextView(info,adBean.getDesc());
		gdtQueryAPI.loadImage(icon, adBean.getIconUrl(), true, true);
		gdtQueryAPI.loadImage(image, adBean.getImgUrl(), true, true);
		adBean.onExposured(contentView);
		// image keeps a 1280x720 aspect ratio within the screen width minus margins
		int width = ScreenUtil.getScreenWidth()-ScreenUtil.dpToPx(17)*2;
		// Multiplying before dividing keeps integer precision: a 1080 px screen at density 3 gives
		// 1080-51*2=978 width and 720*978/1280=550 height.
		int height = 720*width/1280;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		// When the layout already gives params, only the height changes and the layout's width is
		// kept.
		if (layoutParams == null) {
			layoutParams = new RelativeLayout.LayoutParams(width, height);
		} else {
			layoutParams.height = height;
		}
		image.setLayoutParams(layoutParams);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				// The cancel event is recorded after dismissing, and the bean is then dropped.
				StatusReportHelper.capture("beautify_ad_cancel");
				adBean = null;
			}
		});
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a bean only the dismissal happens, with no click forwarded and no events
				// recorded.
				if (adBean != null) {
					adBean.onClicked(view);
					StatusReportHelper.capture("beautify_ad_c");
					StatusReportHelper.capture("beautify_ad_download_start");
				}
				adBean = null;
				dismiss();
			}
		});
	}

}
