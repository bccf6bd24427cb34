/*
 * Posted by NotifyDialog on OK, carrying the model as edited in its view.
 */
package org.soldalio.newbible.event;

import org.soldalio.newbible.model.NotifyModel;

/**
 * Carries the reminder chosen for a plan.
 */
public class SelectNotifyTimeEvent {

    /**
     * The NotifyModel taken from NotifyDialogView when OK is tapped.
     */
    private NotifyModel notifyModel;

    public SelectNotifyTimeEvent(NotifyModel notifyModel) {
        this.notifyModel = notifyModel;
    }

    public NotifyModel getNotifyModel() {
        return notifyModel;
    }
}
