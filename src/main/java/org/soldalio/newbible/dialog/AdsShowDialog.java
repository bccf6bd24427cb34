/*
 * Dialog that offers the user an ad, switching between a loading panel and a show panel, and
 * reports button choices to an OnAdsDialogClickListener. show() binds the view fields and creates
 * the dialog, and setLoadingMode and hide act on that state afterwards. The caller keeps the
 * instance so it can flip the dialog to show mode once the video has loaded.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.ColorUtil;

public class AdsShowDialog {

    /**
     * Filled by ButterKnife.bind in show() and null until then, so setLoadingMode must not run
     * before show().
     */
    @BindView(R.id.closeView)
    View closeView;
    @BindView(R.id.cancelView)
    View cancelView;
    @BindView(R.id.showView)
    View showView;
    @BindView(R.id.loadContainerView)
    View loadContainerView;
    @BindView(R.id.showContainerView)
    View showContainerView;


    private AlertDialog alertDialog;

    /**
     * Does nothing if show() was never called or if the dialog is already closed.
     */
    public void hide() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Exactly one of the two containers is visible: true shows the loading panel and false shows
     * the show panel.
     */
    public void setLoadingMode(boolean isLoading) {

        showContainerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        loadContainerView.setVisibility(isLoading ? View.VISIBLE : View.GONE);

    }

    /**
     * A loaded video shows the show container, else the loading one. Back and outside touches do
     * not close it, so cancel() runs only from the cancel and close buttons.
     */
    public void show(Activity context, OnAdsDialogClickListener onAdsDialogClickListener, boolean loadedVideo) {
        BaseDialog.initAppShowDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.advertising_show_dialog, null, false);
        ButterKnife.bind(this, view);
        alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setCancelable(false)
                .create();

        alertDialog.show();
        setLoadingMode(!loadedVideo);
        BaseDialog.prepareBgColor(alertDialog);

        // The show button does not close the dialog and leaves the next step to the listener,
        // while the cancel and close buttons both report cancel() and then dismiss.
        RxView.clicks(showView)
                .subscribe(o -> onAdsDialogClickListener.show());


        RxView.clicks(cancelView)
                .subscribe(o -> {
                    onAdsDialogClickListener.cancel();
                    alertDialog.dismiss();
                });


        RxView.clicks(closeView)
                .subscribe(o -> {
                    onAdsDialogClickListener.cancel();
                    alertDialog.dismiss();
                });


    }


    /**
     * Callbacks for the dialog's buttons, delivered on click.
     */
    public interface OnAdsDialogClickListener {
        void show();

        void cancel();
    }

}
