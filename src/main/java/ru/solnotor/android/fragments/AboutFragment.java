package ru.solnotor.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import org.joda.time.DateTime;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.AboutLicenceActivity;
import ru.solnotor.android.activities.AgreementActivity;

/**
 * Fragment, displays information about application
 * It's responsibility is to display application version, login, copyright and support info
 * and give a way to user to read licence agreements
 */
public class AboutFragment extends MstFragment {
    /**
     * PLACE is used as an extras key and ABOUT as its value; both are public so the receiving
     * activities can compare against them.
     */
    public static final String PLACE     = "PLACE";
    public static final String ABOUT     = "ABOUT";

    @BindView(R.id.versionTV)
    TextView versionTV;

    @BindView(R.id.loginTV)
    TextView loginTV;

    @BindView(R.id.copyrightTV)
    TextView copyrightTV;

    @BindView(R.id.contact_info)
    TextView supportInfo;

    @OnClick(R.id.contact_info)
    void onContactPhoneClicked() {
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in. No call is
        // placed, so no call permission is needed.
        Uri number = Uri.parse("tel:" + getString(R.string.support_phone));
        startActivity(new Intent(Intent.ACTION_DIAL, number));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVersion();
        initLogin();
    }

    private void initLogin() {
        // When no username has been saved, the empty-string default is used, and the login line
        // shows the format with an empty value.
        String login = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("username", "");
        loginTV.setText(getString(R.string.login_info, login));

        int currentYear = new DateTime().getYear();
        copyrightTV.setText(getString(R.string.mst_organization, currentYear));

        supportInfo.setText(getString(R.string.support_info, getString(R.string.support_phone)));
    }

    private void initVersion() {
        // The version shown is the literal passed here as the format argument; nothing is read
        // from the installed package.
        String version = getString(R.string.version_label, "1.6.64");
        versionTV.setText(version);
    }

    @OnClick(R.id.btnAgreement)
    public void agreeButtonClick() {
        openWebviewActivity(getString(R.string.agreement_btn_text), "file:///android_asset/soglasie.html");
    }

    @OnClick(R.id.btnPolitics)
    public void politicsButtonClick() {
        openWebviewActivity(getString(R.string.politics_btn_text), "file:///android_asset/politics.html");
    }

    @OnClick(R.id.btnConditions)
    public void conditionsButtonClick() {
        openWebviewActivity(getString(R.string.conditions_btn_text), "file:///android_asset/conditions.html");
    }

    @OnClick(R.id.btnLicence)
    public void licenceButtonClick() {
        // Unlike the three document buttons, this screen receives only the PLACE extra, with no
        // URL or title.
        Intent intent = new Intent(getActivity(), AboutLicenceActivity.class);
        Bundle extras = new Bundle();
        extras.putString(PLACE, ABOUT);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * The button's caption is passed as the screen title, together with the asset URL, under the
     * keys AgreementActivity defines.
     */
    private void openWebviewActivity(String title, String url) {
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        Bundle extras = new Bundle();
        extras.putString(AgreementActivity.URL, url);
        extras.putString(AgreementActivity.TITLE, title);
        extras.putString(PLACE, ABOUT);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
