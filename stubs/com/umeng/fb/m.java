// Stand-in for the Umeng feedback SDK's agent (FeedbackAgent, obfuscated as com.umeng.fb.m).
// d() (startFeedbackActivity) opens the stand-in feedback screen FeedbackStandInActivity.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class m {

    private final Context context;

    public m(Context context) {
        this.context = context;
    }

    public void d() {
        Intent intent = new Intent(context, FeedbackStandInActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
