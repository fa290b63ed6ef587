package net.base;

import util.TaskExecutor;

/**
 * A request sent now on the caller's thread, or on util.TaskExecutor under its task name;
 * app.request.BaseRequest drops every reply whose task name TaskExecutor no longer holds.
 */
public abstract class BaseRequest {

    protected String tag;

    protected Object callback;

    private String taskName;

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Both paths call execute(true), so every request is sent as JSON.
     */
    public void sendSync() {
        execute(true);
    }

    public void sendAsync() {
        // Call setTaskName first. A reply is dropped once TaskExecutor no longer holds this name.
        TaskExecutor.getInstance().executeNamed(taskName, new Runnable() {
            @Override
            public void run() {
                execute(true);
            }
        });
    }

    protected abstract void execute(boolean isJson);
}
