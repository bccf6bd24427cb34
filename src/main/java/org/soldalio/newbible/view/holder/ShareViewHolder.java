/*
 * Adds an "other share" option to the social share holder. A click on otherShareView first
 * notifies the listener and then opens the app's share flow. The option's label is colored by day
 * or night mode.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

 public class ShareViewHolder extends ShareSocialHolder {

    @BindView(R.id.otherShareView)
    View otherShareView;
    @BindView(R.id.otherShareTextView)
    TextView otherShareTextView;

    public ShareViewHolder(Activity context, View itemView, ShareSocialHolder.SelectShareListener listener) {
        super(context, itemView,listener);
    }



    private void otherShare(){
        AppUtil.shareApp(getContext());
    }

    @Override
    protected void initActions(SelectShareListener listener) {
        super.initActions(listener);
        // Each click runs listener.onSelectShare() in doOnNext before otherShare() runs in
        // subscribe, so the listener hears of the selection before sharing starts.
        RxView.clicks(otherShareView)
                .doOnNext(o ->listener.onSelectShare())
                .subscribe(o -> otherShare());
        // Day mode uses colorPrimary, and night mode uses toolbar_icon_color_n.
        ColorUtil.getInstance().setTextColor(otherShareTextView,Settings.getInstance().isDayMode()?R.color.colorPrimary: R.color.toolbar_icon_color_n);

    }
}
