/*
 * Shows a reusable pop-up with rename, delete and fix/unfix actions for a folder item, placed near
 * an anchor view, and passes the chosen action to a listener. The pop-up is built once, on the
 * first showPopup call, and reused after that. Each show stores the item position and its fix
 * state, which the click handlers read later. Because showPopup creates the window and sets those
 * fields, it must run before any click can happen.
 */
package org.soldalio.newbible.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.ScreenUtil;

public class FolderMorePopup {

    private PopupWindow popup;
    private OnMoreListener onMoreListener;
    private int itemPosition;
    /**
     * Fix state the caller passes for the item on screen; it picks the label and is inverted when
     * reported.
     */
    private boolean fix;

    private TextView fixTextView;

    public FolderMorePopup(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    /**
     * Runs only once, so the context of the first anchor inflates the view used by every later
     * show.
     */
    private void createPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_folder_more_popup, null, false);

        view.findViewById(R.id.renameView)
                .setOnClickListener(v -> onRenameClick());
        view.findViewById(R.id.deleteView)
                .setOnClickListener(v -> onDeleteClick());
        view.findViewById(R.id.fixView)
                .setOnClickListener(v -> onFixClick());
        fixTextView = view.findViewById(R.id.fixTextView);

        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(true);
    }

    private void onDeleteClick() {
        // With no listener the click does nothing, and the pop-up also stays open.
        if (onMoreListener == null) return;
        popup.dismiss();
        onMoreListener.onFolderDelete(itemPosition);
    }

    private void onFixClick() {
        if (onMoreListener == null) return;
        popup.dismiss();
        // Reports the requested new state, so an item shown as fixed (fix true) arrives as false.
        onMoreListener.onFolderFix(itemPosition, !fix);
    }

    private void onRenameClick() {
        if (onMoreListener == null) return;
        popup.dismiss();
        onMoreListener.onFolderRename(itemPosition);
    }

    public void showPopup(View anchorView, int itemPosition, boolean fix) {
        if (popup == null) createPopup(anchorView.getContext());
        this.itemPosition = itemPosition;
        this.fix = fix;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Point anchorPoint = new Point();
        anchorPoint.x = location[0];
        anchorPoint.y = location[1];

        fixTextView.setText(fix ? R.string.folder_more_unfix : R.string.folder_more_fix);

        // align the popup's right edge with the anchor's horizontal center
        int xOff = anchorPoint.x - ScreenUtil.getInstance().getPixelSize(R.dimen.folder_more_popup_width) + anchorView.getMeasuredWidth() / 2;
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // The y position is the anchor's top plus 60 raw pixels. Example: anchor at x 500 and 100
        // wide, popup width 200 px, gives xOff 500 - 200 + 50 = 350, so the right edge lands at
        // 550.
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOff, anchorPoint.y + 60);
    }

    public interface OnMoreListener {

        void onFolderRename(int itemPosition);

        void onFolderDelete(int itemPosition);

        void onFolderFix(int itemPosition, boolean fix);

    }

}
