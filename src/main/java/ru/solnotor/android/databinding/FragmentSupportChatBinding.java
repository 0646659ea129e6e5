package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.fragment_support_chat}.
 *
 * <p>Holds a direct reference to each {@link View} with an ID within the layout passed to
 * {@link #inflate(LayoutInflater) inflate} or {@link #bind(View) bind}.</p>
 */
public final class FragmentSupportChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView jivochatWebview;

  @NonNull
  public final ProgressBar progress;

  /**
   * The constructor is private, so only bind creates an instance, and only once both views are
   * found.
   */
  private FragmentSupportChatBinding(@NonNull FrameLayout rootView,
      @NonNull WebView jivochatWebview, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.jivochatWebview = jivochatWebview;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching happens only through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_support_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // The web view is checked first, so if both views are missing, its id is the one reported.
    missingId: {
      id = R.id.jivochat_webview;
      WebView jivochatWebview = ViewBindings.findChildViewById(rootView, id);
      if (jivochatWebview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This throws ClassCastException unless the root is a FrameLayout.
      return new FragmentSupportChatBinding((FrameLayout) rootView, jivochatWebview, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
