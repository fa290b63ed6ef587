/*
 * Replaces the pool's default rejection by appending the rejected task to the owner's unbounded
 * pendingQueue for QueueDrainer to retry.
 */
package util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class TaskRejectHandler implements RejectedExecutionHandler {

    final TaskExecutor owner;

    TaskRejectHandler(TaskExecutor main) {

        this.owner = main;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

        owner.pendingQueue.offer(r);
    }
}
