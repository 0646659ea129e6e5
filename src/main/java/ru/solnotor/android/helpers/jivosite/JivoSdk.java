package ru.solnotor.android.helpers.jivosite;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class JivoSdk {

    private ProgressBar progressBar;
    private WebView webView;
    private String language;
    /**
     * Receives every event from either route; while it is null, events are dropped.
     */
    public JivoDelegate delegate = null;


    public JivoSdk(WebView _webView) {
        webView = _webView;
        language = "";
    }

    /**
     * _lang must not be null, since prepare reads its length; an empty string selects the English
     * page.
     */
    public JivoSdk(WebView _webView, ProgressBar _progressView, String _lang) {
        webView = _webView;
        language = _lang;
        progressBar = _progressView;
    }

    public void prepare() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Exposes JivoInterface to page scripts under the global name JivoInterface, so the page
        // can call JivoInterface.send(sid, body).
        webView.addJavascriptInterface(new JivoInterface(webView), "JivoInterface");
        webView.setWebViewClient(new MyWebViewClient());

        if (language.length() > 0) {
            webView.loadUrl("file:///android_asset/jivosite/index_" + language + ".html");
        } else {
            webView.loadUrl("file:///android_asset/jivosite/index_en.html");
        }
    }

    /**
     * Loading about:blank unloads the chat page before the references are dropped.
     */
    public void dispose() {
        webView.loadUrl("about:blank");
        webView = null;
        progressBar = null;
        delegate = null;
    }

    private class MyWebViewClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer WebViews call this overload; it forwards the URL string so both overloads
            // share one handling.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.toLowerCase().indexOf("jivoapi://") == 0) {
                String _body = "";
                String[] arr = url.replace("jivoapi://", "").split("/");
                String _sid = arr[0];
                if (arr.length > 1) {
                    _body = decodeString(arr[1]);
                }
                if (delegate != null) {
                    delegate.onEvent(_sid, _body);
                }
            }
            // Returning true for every URL cancels all navigation started from the page, not only
            // jivoapi ones.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner shown by prepare once any page finishes loading.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Decodes a URL-encoded UTF-8 string ('+' as space, %XX escapes).
     */
    public static String decodeString(String value) {
        // Escapes are first turned into byte values and then fed through a UTF-8 state machine. A
        // lead byte puts its payload bits in u and sets how many continuation bytes follow, and
        // each continuation byte shifts in six more bits.
        StringBuffer result = new StringBuffer();
        int c = 0;
        int l = value.length();
        int u = 0;
        // number of continuation bytes still expected for the current sequence
        int remaining = -1;
        for (int i = 0; i < l; i++) {
            c = value.charAt(i);
            if (c == '+') {
                c = ' ';
            } else if (c == '%') {

                // Each hex digit is a decimal digit or a letter of either case, masked to four
                // bits. A '%' without two characters after it throws
                // StringIndexOutOfBoundsException.
                c = ((Character.isDigit(value.charAt(++i)))
                        ? (value.charAt(i) - '0')
                        : (Character.toLowerCase(value.charAt(i)) + 10 - 'a')) & 0xF;
                c = (c << 4) | ((((Character.isDigit(value.charAt(++i)))
                        ? (value.charAt(i) - '0')
                        : (Character.toLowerCase(value.charAt(i)) + 10 - 'a')) & 0xF));
            }
            if ((c & 0xc0) == 0x80) {
                u = (u << 6) | (c & 0x3F);
                // Example: %C3%A9 sets u to 0x03 with one byte remaining, then 0xA9 gives (0x03 <<
                // 6) | 0x29 = 0xE9, which is appended as é. A continuation byte with no open
                // sequence pushes remaining below zero, so it never reaches zero and is dropped.
                if (--remaining == 0) {
                    // appendCodePoint writes code points above U+FFFF as a surrogate pair.
                    if (Character.isValidCodePoint(u)) {
                        result.appendCodePoint(u);
                    } else {
                        result.append((char) u);
                    }
                }
            } else if ((c & 0x80) == 0x00) {
                result.append((char) c);
            } else if ((c & 0xe0) == 0xc0) {
                u = (c & 0x1f);
                remaining = 1;
            } else if ((c & 0xf0) == 0xe0) {
                u = (c & 0xf);
                remaining = 2;
            } else if ((c & 0xf8) == 0xf0) {
                u = (c & 7);
                remaining = 3;
            } else if ((c & 0xfc) == 0xf8) {
                u = (c & 3);
                remaining = 4;
            } else {
                // Any remaining lead value, such as 0xFC, starts the six-byte form, which keeps
                // one payload bit.
                u = (c & 1);
                remaining = 5;
            }
        }
        return result.toString();
    }

    public class JivoInterface {
        private WebView mAppView;

        public JivoInterface(WebView webView) {
            mAppView = webView;
        }

        /**
         * Page script calls this on a WebView background thread, not the UI thread, so a delegate
         * that touches views has to post to the UI thread.
         */
        @JavascriptInterface
        public void send(String sid, String body) {
            if (delegate != null) {
                delegate.onEvent(sid, body);
            }
        }
    }

    public void execJS(String script) {
        webView.loadUrl("javascript:" + script);
    }

    public void callApiMethod(String method, String params) {
        // params is inserted as raw JavaScript, so string arguments must carry their own quotes.
        // For example, method m with params 'x', 1 loads window.jivo_api.m('x', 1);.
        webView.loadUrl("javascript:window.jivo_api." + method + "(" + params + ");");
    }
}
