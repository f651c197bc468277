/*
 * Wraps a bounded blocking queue of 10,000 tasks; enque never blocks and drops the task when the
 * queue is full, while denque waits until a task is available.
 */
package com.galranor.scatesdk;

import com.galranor.scatesdk.models.GalranorTask;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class GalranorTaskQueue {
    private BlockingQueue<GalranorTask> queue;

    public GalranorTaskQueue() {
        this.queue = new ArrayBlockingQueue<>(10000);
    }

    public GalranorTask denque() throws InterruptedException {
        return queue.take();
    }

    public void enque(GalranorTask task) {
        this.queue.offer(task);
    }
}
