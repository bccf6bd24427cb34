/*
 * Implements every ActionPanelListener callback with an empty body. A subclass overrides only what
 * it needs, and every other panel action is ignored. The class holds no state.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

/**
 * ActionPanelListener that does nothing, for callers that need only a few of its methods.
 */
public class ActionPanelListenerImpl implements ActionPanelListener {
    @Override
    public void onHideFullMode() {
    }

    @Override
    public void onShowFullMode() {
    }

    @Override
    public void onHideCursors() {
    }

    @Override
    public void onActionCancel() {
    }

    @Override
    public void onActionAddColor(int position, ColorUtil.ActionColor actionColor, long folderId, int start, int end) {
    }

    @Override
    public void onActionAddType(int position, ActionType actionType, long folderId, int start, int end) {
    }

    @Override
    public void onActionAddNote(int position, String text, long folderId, int start, int end) {
    }

    @Override
    public void onActionClearType(ActionType actionType) {
    }

    @Override
    public void onActionClearTypeAll(int start, int end) {
    }

    /**
     * The two onRemoveSpan forms are separate empty bodies that do not call each other, so a
     * subclass that handles removal must override both.
     */
    @Override
    public void onRemoveSpan(TextSpan textSpan) {
    }

    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean hidePanel) {
    }

    @Override
    public void onActionSaveSpanNote(int position, TextSpan textSpan) {
    }
}
