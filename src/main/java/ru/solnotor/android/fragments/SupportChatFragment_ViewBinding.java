package ru.solnotor.android.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

/**
 * Finds the chat WebView and the progress bar in the inflated view and stores them on
 * SupportChatFragment. unbind clears both fields and throws if the bindings were already released.
 */
public class SupportChatFragment_ViewBinding implements Unbinder {
    private SupportChatFragment target;

    public SupportChatFragment_ViewBinding(SupportChatFragment target, View source) {
        this.target = target;
        // Both views are required; binding fails with the field description if either id is
        // missing or has another type.
        target.jivochatWebView = Utils.findRequiredViewAsType(source, R.id.jivochat_webview, "field 'jivochatWebView'", WebView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SupportChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.jivochatWebView = null;
        target.progress = null;
    }
}
