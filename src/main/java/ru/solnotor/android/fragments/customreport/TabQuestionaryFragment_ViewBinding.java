/*
 * Binds TabQuestionaryFragment's views and clicks with ButterKnife. The constructor finds each
 * view by id under the given root, fills the fragment's fields, sets four click listeners that
 * call the fragment's handler methods, and reads the pager edge padding from resources. unbind may
 * be called only once. It nulls those fields and removes the listeners, so the fragment and the
 * views no longer refer to each other.
 */
package ru.solnotor.android.fragments.customreport;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.DisablebleViewPager;

public class TabQuestionaryFragment_ViewBinding implements Unbinder {
  private TabQuestionaryFragment target;

  private View questionsLeftClickView;

  private View goToSendingClickView;

  private View upClickView;

  private View downClickView;

  public TabQuestionaryFragment_ViewBinding(final TabQuestionaryFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", DisablebleViewPager.class);
    target.topPanel = Utils.findRequiredViewAsType(source, R.id.top_panel, "field 'topPanel'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_questions_left, "field 'btnQuestionsLeft' and method 'onButtonQuestionsLeftClick'");
    target.btnQuestionsLeft = Utils.castView(view, R.id.button_questions_left, "field 'btnQuestionsLeft'", Button.class);
    questionsLeftClickView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs on the main thread,
    // so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonQuestionsLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_sending, "field 'goToSendingButton' and method 'onGroToSendingButtonClick'");
    target.goToSendingButton = Utils.castView(view, R.id.go_to_sending, "field 'goToSendingButton'", Button.class);
    goToSendingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroToSendingButtonClick();
      }
    });
    // The up and down views have no fields on the fragment. They are kept here only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.up, "method 'onButtonUp'");
    upClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.down, "method 'onButtonDown'");
    downClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonDown();
      }
    });
    // The dimension is converted to whole pixels to fit the int field.
    target.padding = source.getContext().getResources().getDimensionPixelSize(R.dimen.view_pager_edge_padding);
  }

  @Override
  public void unbind() {
    TabQuestionaryFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.topPanel = null;
    target.btnQuestionsLeft = null;
    target.goToSendingButton = null;

    // Listeners are removed so the views no longer keep the fragment reachable through the click
    // callbacks.
    questionsLeftClickView.setOnClickListener(null);
    questionsLeftClickView = null;
    goToSendingClickView.setOnClickListener(null);
    goToSendingClickView = null;
    upClickView.setOnClickListener(null);
    upClickView = null;
    downClickView.setOnClickListener(null);
    downClickView = null;
  }
}
