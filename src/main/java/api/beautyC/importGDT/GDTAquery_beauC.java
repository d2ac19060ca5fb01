package api.beautyC.importGDT;

import android.content.Context;
import android.view.View;

import com.a.a_2;

public class GDTAquery_beauC extends GDTAQueryAPI_beauC {
	
	/**
	 * Static, so one helper is shared by all instances; init replaces it.
	 */
	private static a_2 mAQuery;

@Override
	public void loadImage(View cat , String strBeau , boolean graphic , boolean memory ) {
		
		// lazily create the query helper from the shared context
		if (mAQuery == null) {
			if(a.a_2.c != null)
				mAQuery = new a_2(a.a_2.c);	
		}
		  
	      ((a_2) mAQuery.a(cat)).a(strBeau, graphic, memory);
	     
	}


@Override
public void clicked( View c , View.OnClickListener o) {
	if (mAQuery == null) {
		if(a.a_2.c != null)
			mAQuery = new a_2(a.a_2.c);	
	}
	((a_2) mAQuery.a(c)).a(o);
  
	
}

@Override
public void init(Context context) {
	
	mAQuery = new a_2(context);
	
}

/**
 * After release, the next loadImage or clicked call rebuilds it only if a.a_2.c is non-null.
 */
@Override
public void clearAQuery() {
	if(mAQuery!=null){
		mAQuery.b();
		mAQuery=null;
	}
	
}

}
