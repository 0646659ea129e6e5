/*
 * Binds the fragment_statistics layout, whose root is a RelativeLayout, to four required views:
 * helpLabel, loadingLayout, pager and progress. inflate builds the tree and passes its top view to
 * bind. bind finds each child by ID and calls the private constructor only once all four are
 * present, so a returned binding holds no null field.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.solnotor.android.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.fragment_statistics}.
 *
 * <p>Holds a direct reference to each {@link View} with an ID within the layout passed to
 * {@link #inflate(LayoutInflater) inflate} or {@link #bind(View) bind}.</p>
 */
public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView helpLabel;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Held as the androidx ViewPager type; the binding only stores the reference, so adapter setup
   * is left to whoever uses it.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar progress;

  private FragmentStatisticsBinding(@NonNull RelativeLayout rootView, @NonNull TextView helpLabel,
      @NonNull LinearLayout loadingLayout, @NonNull ViewPager pager, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.helpLabel = helpLabel;
    this.loadingLayout = loadingLayout;
    this.pager = pager;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to the inflater as false so the returned view is the layout root, not
    // parent; parent must be non-null when attachToParent is true, since addView is then called on
    // it.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.helpLabel;
      TextView helpLabel = ViewBindings.findChildViewById(rootView, id);
      if (helpLabel == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      // IDs resolve only within this rootView's tree, so views with the same ID in other layouts,
      // such as progress in fragment_support_chat, do not interfere.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentStatisticsBinding((RelativeLayout) rootView, helpLabel, loadingLayout,
          pager, progress);
    }
    // Example: if loadingLayout is missing but helpLabel was found, the second check breaks with
    // id equal to R.id.loadingLayout, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
