/*
 * Hosts the support chat in a WebView through JivoSdk. When the view is created it logs an
 * analytics event and builds a JSON contact record from the cached session. The SDK is created in
 * onStart and disposed in onStop, so each time the fragment becomes visible it gets a new
 * instance. Events from the SDK arrive in onEvent: chat readiness sends the prepared contact
 * record to the operator, and link clicks open the URL in an external app.
 */
package ru.solnotor.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.helpers.jivosite.JivoDelegate;
import ru.solnotor.android.helpers.jivosite.JivoSdk;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.Authorization;

public class SupportChatFragment extends MstFragment implements JivoDelegate {

    @BindView(R.id.jivochat_webview)
    WebView jivochatWebView;
    @BindView(R.id.progress)
    ProgressBar progress;

    private JivoSdk jivoSdk;
    private String userInfo;
    /**
     * Joins the parts of the description with the platform's line separator.
     */
    private String lineSeparator = System.getProperty("line.separator");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_support_chat, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getAnalytics().logJivositeOpenedEvent();
        // Built once for each created view and reused for every chat.ready event that follows.
        userInfo = initUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replaced on every start. onStop disposes this instance, so onEvent calls made after the
        // next start use the new one.
        jivoSdk = initJivositeSDK();
    }

    @Override
    public void onStop() {
        super.onStop();
        jivoSdk.dispose();
    }

    private String initUserInfo() {
        Session session = Authorization.getLastCachedSession();

        String phone = Authorization.getCurrentUsername();
        String businessName = session.getBusinessName();
        String clientName = session.getName();
        String deviceInfo = Logger.getDeviceInfo(getContext());
        String role = session.getRole();
        // A session without a role is sent with a fixed fallback label.
        if (role == null) {
            role = "Из гибкой иерархии";
        }

        JSONObject json = createJson(phone, businessName, clientName, deviceInfo, role);
        return json.toString();
    }

    private JivoSdk initJivositeSDK() {
        // Определяем язык устройства: русский|английский
        String lang = Locale.getDefault().getLanguage().contains("ru") ? "ru" : "en";

        jivoSdk = new JivoSdk(jivochatWebView, progress, lang);
        jivoSdk.delegate = this;
        jivoSdk.prepare();
        return jivoSdk;
    }

    private JSONObject createJson(String phone, String businessName, String clientName,
                                  String deviceInfo, String role) {

        JSONObject json = new JSONObject();
        try {
            json.put("client_name", clientName);
            json.put("phone", phone);
            // Example: business "A", role "B" and device text "D" give "Бизнес: A", then "Роль:
            // B", then "D", each on its own line.
            json.put("description", "Бизнес: " + businessName + lineSeparator + "Роль: " + role
                    + lineSeparator + deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onEvent(String action, String data) {
        switch (action) {
            case CHAT_READY_EVENT:
                sendUserInfoToOperator();
                break;
            case URL_CLICKED_EVENT:
                openUrl(data);
                break;
        }
    }

    private void openUrl(String url) {
        // Drops the first and last character of the data, so a 5-character value such as 'abc'
        // opens abc. Data of two characters or fewer is ignored.
        if (url.length() > 2) {
            url = url.substring(1, url.length() - 1);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendUserInfoToOperator() {
        // Passes the JSON text built in initUserInfo as the argument of the SDK's setContactInfo
        // call.
        jivoSdk.callApiMethod("setContactInfo", userInfo);
    }

    private static final String CHAT_READY_EVENT = "chat.ready";
    private static final String URL_CLICKED_EVENT = "url.click";
}
