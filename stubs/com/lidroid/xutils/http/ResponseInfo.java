// Stand-in for xUtils' response holder (com.lidroid.xutils.http.ResponseInfo): the result of a
// finished request, for a download the written file.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
