/*
 * Holds a reminder as edited in NotifyDialogView: the id is fixed, while on/off and the time can
 * change.
 */
package org.soldalio.newbible.model;

/**
 * A reminder choice for one plan (or verse): on/off and the time of day in ms after midnight.
 */
public class NotifyModel {

    private long modelId;
    private boolean notify;
    /**
     * Milliseconds after midnight, so 8:30 is 8.5 × 3,600,000 = 30,600,000.
     */
    private long notifyTime;

    public NotifyModel(long modelId, boolean notify, long notifyTime) {
        this.modelId = modelId;
        this.notify = notify;
        this.notifyTime = notifyTime;
    }

    public long getModelId() {
        return modelId;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
}
