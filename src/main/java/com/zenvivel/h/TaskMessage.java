/*
 * Pairs a task with its data array for InternalHandler, which reads data[0] on finish.
 */
package com.zenvivel.h;

final class TaskMessage<Data> {
    AsyncTask task;
    Data[] data;
}
