// Stand-in for xUtils' request callback (com.lidroid.xutils.http.callback.RequestCallBack). All
// callbacks come on the main thread; onLoading comes at most once per rate milliseconds while
// data arrives, and once more when it is all in.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private int rate = 1000;

    public final int getRate() {
        return rate;
    }

    /** Milliseconds between two onLoading calls. */
    public final void setRate(int rate) {
        this.rate = rate;
    }

    /** Hook: the request is about to start. */
    public void onStart() {
    }

    /** Hook: the request was cancelled; no other result follows. */
    public void onCancelled() {
    }

    /** Hook: progress; total is -1 when the server sent no length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
