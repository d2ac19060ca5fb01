// Stand-in for xUtils' response holder (com.lidroid.xutils.http.ResponseInfo) that onSuccess
// receives. No caller reads it, so it holds nothing.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
}
