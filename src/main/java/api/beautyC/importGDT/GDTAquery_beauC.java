package api.beautyC.importGDT;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.commonAPI.GDTAQueryAPI;

import com.androidquery.AQuery;
import com.zenvivel.utils.AppContext;

public class GDTAquery_beauC extends GDTAQueryAPI {
	
	/**
	 * Static, so one helper is shared by all instances; init replaces it.
	 */
	private static AQuery mAQuery;

@Override
	public void loadImage(ImageView imageView , String imgUrl , boolean memCache , boolean fileCache ) {
		
		// lazily create the query helper from the shared context, else from the view's app
		if (mAQuery == null) {
			if(AppContext.get() != null)
				mAQuery = new AQuery(AppContext.get());	
			else
				mAQuery = new AQuery(imageView.getContext().getApplicationContext());
		}
		  
	      mAQuery.id(imageView).image(imgUrl, memCache, fileCache);
	     
	}


@Override
public void clicked( View view , View.OnClickListener onClickListener) {
	if (mAQuery == null) {
		if(AppContext.get() != null)
			mAQuery = new AQuery(AppContext.get());	
		else
			mAQuery = new AQuery(view.getContext().getApplicationContext());
	}
	mAQuery.id(view).clicked(onClickListener);
  
	
}

@Override
public void init(Context context) {
	
	mAQuery = new AQuery(context);
	
}

/**
 * After release, the next loadImage or clicked call rebuilds it from the app context, or from the
 * view's application while that is unset.
 */
@Override
public void clearAQuery() {
	if(mAQuery!=null){
		mAQuery.clear();
		mAQuery=null;
	}
	
}

@Override
public void setTextView(TextView textView, String desc) {
	textView.setText(desc);
}

}
