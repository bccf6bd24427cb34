/*
 * Wires a Twitter button to open a prefilled tweet through whatever handles the URL. Each click
 * first tells the SelectShareListener. It then builds a tweet-intent URL from the share message,
 * the store link for this package and three hashtags, and starts an ACTION_VIEW activity with it.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;

public class ShareSocialHolder {

    @BindView(R.id.twitterView)
    View twitterView;

    private Activity activity;

    public ShareSocialHolder(Activity activity, View view, SelectShareListener selectShareListener) {
        this.activity = activity;
        ButterKnife.bind(this, view);

        initActions(selectShareListener);
    }

    /**
     * The store base URL resource with the package name appended.
     */
    private String getAppLink() {
        return getString(R.string.base_play_market_app_url) + getContext().getPackageName();
    }

    private String getString(int id) {
        return getContext().getString(id);
    }

    private void twitterShare() {
        // Sets the query parameters text, url and hashtags, with the hashtags joined by commas.
        String url = "https://twitter.com/intent/tweet?text=" + getString(R.string.share_app_text_message) +
                "&url=" + getAppLink() +
                "&hashtags=" + getString(R.string.share_hashtag_1) + "," + getString(R.string.share_hashtag_2) + "," + getString(R.string.share_hashtag_3);
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }


    protected Context getContext() {
        return activity;
    }

    protected void initActions(SelectShareListener selectShareListener) {
        // doOnNext runs before the subscribe consumer, so the listener is told of each click
        // before the tweet activity starts.
        RxView.clicks(twitterView)
                .doOnNext(o -> selectShareListener.onSelectShare())
                .subscribe(o -> twitterShare());
    }


    public interface SelectShareListener {
        void onSelectShare();
    }
}
