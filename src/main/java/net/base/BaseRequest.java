package net.base;

import util.TaskExecutor;

/**
 * A request sent now on the caller's thread, or on util.TaskExecutor under its destination name;
 * app.request.BaseRequest drops every reply whose destination TaskExecutor no longer holds.
 */
public abstract class BaseRequest {

    protected String tag;

    protected Object callback;

    private String destination;

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void sendSync() {
        execute(true);
    }

    public void sendAsync() {
        TaskExecutor.getInstance().executeNamed(destination, new Runnable() {
            @Override
            public void run() {
                execute(true);
            }
        });
    }

    protected abstract void execute(boolean isJson);
}
