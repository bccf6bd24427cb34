/*
 * A process-wide singleton that records which screen a back navigation should return to (daily
 * reading, daily verse, search or favorites). It also keeps the list, pager and text-page
 * positions, a slider model id and an animation flag. Callers record state with addType and the
 * setters, check it with the is*Stack methods, and reset it with clear.
 */
package org.soldalio.newbible.service;

public class BackStackService {

    private Type type;
    private int listPosition;
    private boolean animate;
    private int pagerPosition;
    private long sliderModelId;
    /**
     * Starts at -1, and clear leaves it unchanged; only addType or its setter changes it.
     */
    private int textPagePosition = -1;

    private BackStackService() {
    }

    public static BackStackService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class.
     */
    private static abstract class SingletonHelper {
        private static final BackStackService INSTANCE = new BackStackService();
    }

    public void addType(Type newType, int listPosition, int textPagerPosition) {
        addType(newType, listPosition, textPagerPosition, true);
    }

    /**
     * Leaves pagerPosition and sliderModelId unchanged, so they keep values from earlier setters
     * or from clear.
     */
    public void addType(Type newType, int listPosition, int textPagerPosition, boolean animate) {
        type = newType;
        this.animate = animate;
        this.listPosition = listPosition;
        this.textPagePosition = textPagerPosition;
    }

    public void clear() {
        type = null;
        listPosition = -1;
        animate = true;
        pagerPosition = -1;
        // -2 is below the -1 floor that isFavoritesStack accepts, so after clear the favorites
        // check fails until a real id is set.
        sliderModelId = -2;

    }

    public int getListPosition() {
        return listPosition;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public long getSliderModelId() {
        return sliderModelId;
    }

    public int getTextPagePosition() {
        return textPagePosition;
    }

    public boolean isAnimate() {
        return animate;
    }

    public boolean isDailyReadingStack() {
        return type != null && type == Type.DAILY_READING;
    }

    public boolean isDailyVerseStack() {
        return type != null && type == Type.DAILY_VERSE;
    }

    /**
     * After clear (pager -1, slider -2) this is false until, for example, setPagerPosition(0) and
     * setSliderModelId(-1) are called.
     */
    public boolean isFavoritesStack() {
        return type != null && type == Type.FAVORITES &&
                sliderModelId >= -1 && pagerPosition > -1;
    }

    public boolean isSearchStack() {
        return type != null && type == Type.SEARCH;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    public void setSliderModelId(long sliderModelId) {
        this.sliderModelId = sliderModelId;
    }

    public void setTextPagePosition(int textPagePosition) {
        this.textPagePosition = textPagePosition;
    }

    public enum Type {DAILY_READING, DAILY_VERSE, SEARCH, FAVORITES}
}
