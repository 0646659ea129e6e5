/*
 * Shows a page in a WebView under a toolbar title; both come from the start intent's extras under
 * URL and TITLE. Links tapped in the page load in the same WebView through the inner client. A UI
 * session is held from onResume to onPause.
 */
package ru.solnotor.android.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.AboutFragment;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;

/**
 * Условия использования
 */
public class AgreementActivity extends AppCompatActivity {
    /**
     * Extra keys that the caller uses to pass the page address and the toolbar title.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview1)
    WebView webView;
    private UiSession uiSession;
    private String place;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Expects the start intent to carry extras; getExtras() is not null-checked.
        final String url = getIntent().getExtras().getString(URL);
        final String title = getIntent().getExtras().getString(TITLE);
        place = getIntent().getExtras().getString(AboutFragment.PLACE);

        setTitle(title);

        // If the URL is null or empty, the WebView stays blank, keeps its default settings and
        // gets no custom client.
        if (!Strings.isNullOrEmpty(url)) {
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSaveFormData(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setWebViewClient(new MyWebViewClient());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        uiSession.finish();
        super.onPause();
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
