/*
 * Connects AboutFragment to its inflated layout. The constructor looks up every view by id, stores
 * the four TextViews in the fragment's fields and attaches click listeners that call the
 * fragment's handlers. The clickable views are also kept in this object so that unbind() can
 * detach their listeners and clear the fragment's fields. Binding and unbinding are each allowed
 * once, and unbind() throws if it is called a second time.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * These fields hold the clickable views only so unbind() can remove their listeners; the
   * fragment itself never reads them.
   */
  private View contactInfoView;

  private View agreementView;

  private View politicsView;

  private View conditionsView;

  private View licenceView;

  /**
   * Each findRequiredView lookup throws if the id is missing from the layout. The quoted text
   * names the field or method in that error message.
   */
  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.versionTV = Utils.findRequiredViewAsType(source, R.id.versionTV, "field 'versionTV'", TextView.class);
    target.loginTV = Utils.findRequiredViewAsType(source, R.id.loginTV, "field 'loginTV'", TextView.class);
    target.copyrightTV = Utils.findRequiredViewAsType(source, R.id.copyrightTV, "field 'copyrightTV'", TextView.class);
    // contact_info is bound twice: once as the supportInfo field after a cast to TextView, and
    // once as the target of onContactPhoneClicked.
    view = Utils.findRequiredView(source, R.id.contact_info, "field 'supportInfo' and method 'onContactPhoneClicked'");
    target.supportInfo = Utils.castView(view, R.id.contact_info, "field 'supportInfo'", TextView.class);
    contactInfoView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has just been handled,
    // so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAgreement, "method 'agreeButtonClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPolitics, "method 'politicsButtonClick'");
    politicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.politicsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConditions, "method 'conditionsButtonClick'");
    conditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conditionsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLicence, "method 'licenceButtonClick'");
    licenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.licenceButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and then nulling the field makes a second unbind() fail at the
    // check below, rather than run the cleanup twice.
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after its view hierarchy has been
    // torn down.
    target.versionTV = null;
    target.loginTV = null;
    target.copyrightTV = null;
    target.supportInfo = null;

    // Listeners are removed before the references are dropped, because those listeners capture the
    // fragment and would otherwise keep it reachable through the views.
    contactInfoView.setOnClickListener(null);
    contactInfoView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    politicsView.setOnClickListener(null);
    politicsView = null;
    conditionsView.setOnClickListener(null);
    conditionsView = null;
    licenceView.setOnClickListener(null);
    licenceView = null;
  }
}
