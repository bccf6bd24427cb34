/*
 * Declares the callbacks the page action panel and the note dialog send to their host: changes of
 * panel mode, cancelling, adding a colour, type or note over a verse range, and clearing types or
 * removing and saving single spans. ActionPanelListenerImpl gives empty bodies, so a host can
 * override only the callbacks it uses.
 */
package org.soldalio.newbible.view.actionpanel;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Actions of the page action panel and the note dialog. start and end give a range inside one
 * verse; both 0 mean the whole selected verses. folderId is the folder's server id.
 */
public interface ActionPanelListener {
    void onHideFullMode();

    void onShowFullMode();

    void onHideCursors();

    void onActionCancel();

    void onActionAddColor(int position, ColorUtil.ActionColor actionColor, long folderId, int start, int end);

    void onActionAddType(int position, ActionType actionType, long folderId, int start, int end);

    void onActionAddNote(int position, String text, long folderId, int start, int end);

    void onActionClearType(ActionType actionType);

    void onActionClearTypeAll(int start, int end);

    void onRemoveSpan(TextSpan textSpan);

    void onRemoveSpan(TextSpan textSpan, boolean hidePanel);

    void onActionSaveSpanNote(int position, TextSpan textSpan);
}
