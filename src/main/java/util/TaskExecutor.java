/*
 * Shared task runner: one eagerly built instance feeds a small thread pool, rejected tasks go to
 * pendingQueue through TaskRejectHandler, and QueueDrainer resubmits one every 10 ms. Named tasks
 * are recorded for cancel and lookup.
 */
package util;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    static TaskExecutor instance = new TaskExecutor();

    Map namedTasks = new HashMap();

    Queue pendingQueue = new ConcurrentLinkedQueue();

    RejectedExecutionHandler rejectHandler = new TaskRejectHandler(this);

    Runnable drainTask = new QueueDrainer(this);

    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    final ThreadPoolExecutor executor;

    private TaskExecutor() {

        // Scheduling before executor is assigned is harmless: the drainer touches executor only
        // when pendingQueue is non-empty, which needs an earlier rejection.
        scheduler.scheduleWithFixedDelay(drainTask, 0, 10, TimeUnit.MILLISECONDS);

        // 2 core threads, up to 5, and 10 queue slots: with 15 long tasks in flight, the 16th is
        // rejected into pendingQueue.
        executor = new ThreadPoolExecutor(2, 5, 1, TimeUnit.SECONDS, new ArrayBlockingQueue(10), rejectHandler);
    }

    public static TaskExecutor getInstance() {

        return instance;
    }

    public void execute(Runnable task) {

        if (task != null) {

            executor.execute(task);
        }
    }

    public void cancel(String taskName) {

        if (!StringUtils.isEmpty(taskName) && namedTasks.containsKey(taskName)) {

            // remove only takes the task out of the pool's work queue; one already running or
            // waiting in pendingQueue is unaffected.
            executor.remove((Runnable) namedTasks.get(taskName));
            namedTasks.remove(taskName);
        }
    }

    public void executeNamed(String taskName, Runnable task) {

        if (task != null && !StringUtils.isEmpty(taskName)) {

            namedTasks.put(taskName, task);

            executor.execute(task);
        }
    }

    public boolean isTaskPending(String taskKey) {

        return namedTasks.containsKey(taskKey);
    }
}
