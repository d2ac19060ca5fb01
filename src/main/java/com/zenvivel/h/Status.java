/*
 * The life stages of an AsyncTask; finish sets FINISHED.
 */
package com.zenvivel.h;

public enum Status {

    PENDING,

    RUNNING,

    FINISHED,
}
