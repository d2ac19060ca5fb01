/*
 * Beauty center screen opened by the toolbox. onCreate builds the views and sets them up from the
 * appName extra. It then tints the title bar and turns the left button into a back button that
 * finishes the screen. onPause and onResume report the page and session under one fixed page
 * label, so the pause and resume reports stay paired.
 */
package api.toolbox;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import api.commonAPI.StatusReportHelper;

import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.activity.BTCMainActivity;

public class BeautyActivity extends BTCMainActivity {

    /**
     * Title bar colour, a dark grey, passed to setTitleLayoutBackgroundColor in onCreate.
     */
    public int mTitleColor = Color.parseColor("#2f2f2f");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化

        initViews();
        // The app name the toolbox put in the "appName" extra.
        setup(getIntent().getStringExtra("appName"));

        // The second argument is passed as 0 to the base class's title styling.
        setTitleLayoutBackgroundColor(mTitleColor, 0);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setImageResource(R.drawable.back_norma);

    }

    @Override
    protected void onDestroy() {
        // Drops the back button image before the base class tears the screen down.
        leftButton.setImageResource(0);
        System.gc();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatusReportHelper.pagePause(this, "BeaActivity");
        StatusReportHelper.sessionPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusReportHelper.pageResume(this, "BeaActivity");
        StatusReportHelper.sessionResume(this);
    }
}
