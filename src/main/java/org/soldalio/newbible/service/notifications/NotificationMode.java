/*
 * Maps reminder items to int ids in a separate range per mode, and maps those ids back to the
 * mode.
 */
package org.soldalio.newbible.service.notifications;

/**
 * What a reminder is about. The name travels as the "mode" extra of its intents, beside the
 * item's id as "itemId".
 */
public enum NotificationMode {
    PLAN, VERSE;

    private static final int ID_RANGE = 1000000;

    /**
     * The id of the item's alarm and of its notification, one range per mode.
     */
    public int getNotificationId(long itemId) {
        // PLAN item 42 gives 1 * 1000000 + 42 = 1000042, and VERSE item 42 gives 2000042. The item
        // id is taken modulo ID_RANGE.
        return (ordinal() + 1) * ID_RANGE + (int) (itemId % ID_RANGE);
    }

    /**
     * The mode whose range holds the notification id, or null.
     */
    public static NotificationMode fromNotificationId(int notificationId) {
        // 2000042 / 1000000 - 1 = 1 gives VERSE. Ids under 1000000, such as the not-used
        // reminder's 1, give null.
        int index = notificationId / ID_RANGE - 1;
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
