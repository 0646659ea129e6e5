/*
 * Connects TutorActivity's pager and two button fields to views in its layout. Clicks on the
 * buttons go to next() and back() through debouncing listeners. unbind undoes this once: it clears
 * the fields, detaches the listeners and drops its own references.
 */
package ru.solnotor.android.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.NonSwipeableViewPager;

public class TutorActivity_ViewBinding implements Unbinder {
  private TutorActivity target;

  /**
   * Kept so unbind can detach the listener from the next button; the field below does the same for
   * the back button.
   */
  private View view7f0900d0;

  private View view7f0900d2;

  public TutorActivity_ViewBinding(TutorActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TutorActivity_ViewBinding(final TutorActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.buttonNext, "field 'next'", Button.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPrev, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.buttonPrev, "field 'back'", Button.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TutorActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.next = null;
    target.back = null;

    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
  }
}
