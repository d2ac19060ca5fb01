/*
 * A Runnable that calls commit on the editor it was given, so a synchronous preference write can
 * run on a pool thread instead of the caller's.
 */
package com.zenvivel.e;

import android.content.SharedPreferences;

final class CommitTask implements Runnable {

    private final SharedPreferences.Editor editor;

    CommitTask(SharedPreferences.Editor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public final void run() {
        editor.commit();
    }
}
