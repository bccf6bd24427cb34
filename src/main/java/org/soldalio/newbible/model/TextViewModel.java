/*
 * Pairs a verse with either a whole-verse action type or one text span. Each constructor sets one
 * of the two and leaves the other null, so callers tell the kinds apart by which getter returns
 * null.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;

/**
 * One favourites entry: a mark of the whole verse (action type set) or a mark on part of it (text
 * span set, action type null).
 */
public class TextViewModel {

    private final Text text;
    private final ActionType actionType;
    private final TextSpan textSpan;

    public TextViewModel(Text text, ActionType actionType) {
        this.text = text;
        this.actionType = actionType;
        this.textSpan = null;
    }

    public TextViewModel(Text text, TextSpan textSpan) {
        this.text = text;
        this.actionType = null;
        this.textSpan = textSpan;
    }

    public Text getText() {
        return text;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public TextSpan getTextSpan() {
        return textSpan;
    }
}
