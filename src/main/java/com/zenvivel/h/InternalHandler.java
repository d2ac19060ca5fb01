/*
 * Dispatches task messages: what 1 finishes the task with its first data element, what 2 calls
 * AsyncTask.prepare, and any other value is ignored. msg.obj is cast to TaskMessage before the
 * switch, for every message.
 */
package com.zenvivel.h;

import android.os.Handler;
import android.os.Message;

final class InternalHandler extends Handler {
    InternalHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
        TaskMessage<?> message = (TaskMessage<?>) msg.obj;
        switch (msg.what) {
        case 1:
            message.task.finish(message.data[0]);
            break;
        case 2: {
            AsyncTask.prepare();
            break;
        }
        default:
            break;
        }
    }
}
