/*
 * Shows the feedback screen: three rows that open the store page, a share dialog and a prefilled
 * email to the feedback address, plus an underlined privacy-policy link. Row clicks come from
 * RxView streams whose subscriptions are handed to addDisposable. The listed text views get the
 * settings text colors.
 */
package org.soldalio.newbible.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.rateAppView)
    View rateAppView;

    @BindView(R.id.shareView)
    View shareView;

    @BindView(R.id.contactView)
    View contactView;

    @BindViews({R.id.titleTextView, R.id.messageTextView, R.id.rateAppTextView, R.id.shareTextView, R.id.contactTextView})
    TextView[] textViews;

    @BindView(R.id.privacyPolicyTextView)
    TextView privacyPolicyTextView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.feedback_title);
        addDisposable(RxView.clicks(rateAppView).subscribe(o -> AppUtil.openMarketPage(getActivity())));
        addDisposable(RxView.clicks(shareView).subscribe(o -> ShareAppDialog.show(getActivity())));
        // The recipient and the subject both come from string resources, so the email target is
        // changed there, not in code.
        addDisposable(RxView.clicks(contactView).subscribe(o -> EmailUtils.sendEmail(getActivity(), new String[]{getResources().getString(R.string.feedback_email)},
                getResources().getString(R.string.feedback_subject))));

        // The label is wrapped in u tags and parsed as HTML so that it is drawn underlined, like a
        // link.
        privacyPolicyTextView.setText(Html.fromHtml("<u>" + getString(R.string.feedback_privacy_policy) + "</u>"));

        privacyPolicyTextView.setOnClickListener(view -> AppUtil.openPrivacyPolicyLink(getActivity()));

        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
    }
}
