/*
 * Gives typed access to the views of the questions pager layout: its two buttons, the up and down
 * image buttons, two separators, the top panel and the pager. Either inflate overload builds the
 * view tree and passes it to bind, which finds all eight children by id and creates the binding.
 * bind can also be called directly on a tree that was inflated elsewhere. All fields are final and
 * set only in the private constructor, so a binding always reflects the one tree it was made from.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.DisablebleViewPager;

public final class LayoutQuestionsViewpagerBinding implements ViewBinding {
  /**
   * The root is kept private and is exposed only through getRoot. bind casts it to
   * ConstraintLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonQuestionsLeft;

  @NonNull
  public final ImageButton down;

  @NonNull
  public final Button goToSending;

  @NonNull
  public final View leftSeparator;

  @NonNull
  public final View rightSeparator;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final ImageButton up;

  @NonNull
  public final DisablebleViewPager viewPager;

  private LayoutQuestionsViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonQuestionsLeft, @NonNull ImageButton down,
      @NonNull Button goToSending, @NonNull View leftSeparator, @NonNull View rightSeparator,
      @NonNull LinearLayout topPanel, @NonNull ImageButton up,
      @NonNull DisablebleViewPager viewPager) {
    this.rootView = rootView;
    this.buttonQuestionsLeft = buttonQuestionsLeft;
    this.down = down;
    this.goToSending = goToSending;
    this.leftSeparator = leftSeparator;
    this.rightSeparator = rightSeparator;
    this.topPanel = topPanel;
    this.up = up;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionsViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuestionsViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so it can build matching layout params for the
    // root. Attaching is refused here and done below by hand, so the view is added to a parent at
    // most once.
    View root = inflater.inflate(R.layout.layout_questions_viewpager, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then a non-null parent is needed for this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuestionsViewpagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found. Lookups run in a fixed order and the first gap wins: with both down and up
    // missing, the error names down.
    missingId: {
      id = R.id.button_questions_left;
      Button buttonQuestionsLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuestionsLeft == null) {
        break missingId;
      }

      id = R.id.down;
      ImageButton down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.go_to_sending;
      Button goToSending = ViewBindings.findChildViewById(rootView, id);
      if (goToSending == null) {
        break missingId;
      }

      id = R.id.left_separator;
      View leftSeparator = ViewBindings.findChildViewById(rootView, id);
      if (leftSeparator == null) {
        break missingId;
      }

      id = R.id.right_separator;
      View rightSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rightSeparator == null) {
        break missingId;
      }

      id = R.id.top_panel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.up;
      ImageButton up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DisablebleViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutQuestionsViewpagerBinding((ConstraintLayout) rootView, buttonQuestionsLeft,
          down, goToSending, leftSeparator, rightSeparator, topPanel, up, viewPager);
    }
    // Turns the numeric id into its resource name for the message, in the form
    // package:id/viewPager when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
