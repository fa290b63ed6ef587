/*
 * Run every 10 ms by TaskExecutor's scheduler, moving at most one rejected task per run from
 * pendingQueue back to the pool, where it may be rejected and queued again.
 */
package util;

class QueueDrainer implements Runnable {

    final TaskExecutor owner;

    QueueDrainer(TaskExecutor owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        if (owner.pendingQueue == null) {  //如果等待队列为空，则返回

            return;
        }

        // 如果等待队列中有request未被处理，则取出队首的request，并再次交给executor处理
        if (!owner.pendingQueue.isEmpty()) {

            Runnable task = (Runnable) owner.pendingQueue.poll();
            owner.executor.execute(task);
        }
    }
}
