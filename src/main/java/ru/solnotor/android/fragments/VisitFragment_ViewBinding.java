/*
 * Binds a VisitFragment to the views of its layout and later releases them, using ButterKnife's
 * lookup helpers. The constructor finds each required view by id under the given root, casting it
 * where a type is named, and stores it in a fragment field. It then attaches debounced click
 * handlers to two buttons and reads colors, a dimension and two drawables from the root view's
 * context. unbind clears the view fields and both click listeners and drops the fragment
 * reference, so it works once per binding object.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.AutoResizeTextView;
import ru.solnotor.android.view.RoundedImageView;

public class VisitFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared and is what
   * unbind checks.
   */
  private VisitFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewRefreshButton;

  private View viewPhotoReportButton;

  /**
   * Every id looked up below must exist under source; when one is missing, the quoted description
   * such as "field 'contentLayout'" is what the library puts in the error it reports.
   */
  public VisitFragment_ViewBinding(final VisitFragment target, View source) {
    this.target = target;

    // Reused for both click targets; the per-button fields below keep each reference for unbind.
    View view;
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.loadingErrorLayout = Utils.findRequiredView(source, R.id.loading_error_layout, "field 'loadingErrorLayout'");
    target.formsLayout = Utils.findRequiredView(source, R.id.layout_forms, "field 'formsLayout'");
    target.skuLayout = Utils.findRequiredView(source, R.id.layout_sku_forms, "field 'skuLayout'");
    target.auditLayout = Utils.findRequiredView(source, R.id.layout_audit_forms, "field 'auditLayout'");
    target.additionalFormsLayout = Utils.findRequiredView(source, R.id.layout_additional_forms, "field 'additionalFormsLayout'");
    // Unlike findRequiredView, this variant also casts the found view to the given class, so a
    // layout using a different widget type fails here rather than later.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ConstraintLayout.class);
    target.tvExternalId = Utils.findRequiredViewAsType(source, R.id.external_id, "field 'tvExternalId'", TextView.class);
    target.tvTradePointName = Utils.findRequiredViewAsType(source, R.id.trade_point_name, "field 'tvTradePointName'", TextView.class);
    target.tvTradePointAddress = Utils.findRequiredViewAsType(source, R.id.trade_point_address, "field 'tvTradePointAddress'", TextView.class);
    target.listForms = Utils.findRequiredViewAsType(source, R.id.list_reports, "field 'listForms'", LinearLayout.class);
    target.listSku = Utils.findRequiredViewAsType(source, R.id.list_sku_forms, "field 'listSku'", LinearLayout.class);
    target.listAudit = Utils.findRequiredViewAsType(source, R.id.list_audit_forms, "field 'listAudit'", LinearLayout.class);
    target.listAdditionalForms = Utils.findRequiredViewAsType(source, R.id.list_additional_forms, "field 'listAdditionalForms'", LinearLayout.class);
    target.entrancePhoto = Utils.findRequiredViewAsType(source, R.id.entrance_photo, "field 'entrancePhoto'", RoundedImageView.class);
    target.sendReportBtn = Utils.findRequiredViewAsType(source, R.id.send_report, "field 'sendReportBtn'", LinearLayout.class);
    target.sendReportText = Utils.findRequiredViewAsType(source, R.id.send_report_text, "field 'sendReportText'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.timerTV, "field 'tvTimer'", AutoResizeTextView.class);
    target.questionariesListTitle = Utils.findRequiredViewAsType(source, R.id.questionaries_list_title, "field 'questionariesListTitle'", TextView.class);
    target.entrancePhotoTitle = Utils.findRequiredViewAsType(source, R.id.entrance_photo_title, "field 'entrancePhotoTitle'", TextView.class);
    target.entrancePhotoDescription = Utils.findRequiredViewAsType(source, R.id.entrance_photo_description, "field 'entrancePhotoDescription'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.showHideuQestionariesToggle = Utils.findRequiredViewAsType(source, R.id.show_hide_toggle, "field 'showHideuQestionariesToggle'", AppCompatToggleButton.class);
    target.startBarcodeScanBtn = Utils.findRequiredViewAsType(source, R.id.start_barcode_scan_btn, "field 'startBarcodeScanBtn'", AppCompatTextView.class);
    target.hiddenQuestionaries = Utils.findRequiredViewAsType(source, R.id.hidden_questionaries_text, "field 'hiddenQuestionaries'", LinearLayout.class);
    target.searchHideButtons = Utils.findRequiredViewAsType(source, R.id.search_hide_buttons, "field 'searchHideButtons'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.refresh_button, "method 'onRefreshClick'");
    viewRefreshButton = view;
    // The debouncing listener ignores a click that arrives before the previous one's reset, so a
    // fast double tap calls onRefreshClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The target parameter is final so the anonymous listener can call it; the call goes
        // straight to the fragment, not through this binding's field.
        target.onRefreshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_report_button, "method 'onPhotoReportButtonClick'");
    viewPhotoReportButton = view;
    // Same debouncing as the refresh button, routed to onPhotoReportButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPhotoReportButtonClick();
      }
    });

    // Resources are resolved from the root view's context, so that view's theme and configuration
    // decide the values, and they are read once at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.enabledButtonColor = ContextCompat.getColor(context, R.color.main_color);
    target.disabledButtonColor = ContextCompat.getColor(context, R.color.disabled_button_color);
    // Rounded to whole pixels for the current density; for instance a 48dp dimension on a 2.0
    // density screen gives 96.
    target.itemHeight = res.getDimensionPixelSize(R.dimen.material_list_view_1_5_line_item_height);
    target.iconDraft = ContextCompat.getDrawable(context, R.drawable.ic_edit_questionary);
    target.iconFinished = ContextCompat.getDrawable(context, R.drawable.ic_check);
  }

  /**
   * Calling this a second time throws, because target is already null.
   */
  @Override
  public void unbind() {
    VisitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as unbound from this point on.
    this.target = null;

    // Only view references are cleared; the colors, itemHeight and drawables set in the
    // constructor stay on the fragment.
    target.contentLayout = null;
    target.loadingErrorLayout = null;
    target.formsLayout = null;
    target.skuLayout = null;
    target.auditLayout = null;
    target.additionalFormsLayout = null;
    target.loadingView = null;
    target.tvExternalId = null;
    target.tvTradePointName = null;
    target.tvTradePointAddress = null;
    target.listForms = null;
    target.listSku = null;
    target.listAudit = null;
    target.listAdditionalForms = null;
    target.entrancePhoto = null;
    target.sendReportBtn = null;
    target.sendReportText = null;
    target.tvTimer = null;
    target.questionariesListTitle = null;
    target.entrancePhotoTitle = null;
    target.entrancePhotoDescription = null;
    target.swipeRefreshLayout = null;
    target.showHideuQestionariesToggle = null;
    target.startBarcodeScanBtn = null;
    target.hiddenQuestionaries = null;
    target.searchHideButtons = null;

    // The listener is removed before the reference is dropped, so the view can no longer call back
    // into the fragment after unbinding.
    viewRefreshButton.setOnClickListener(null);
    viewRefreshButton = null;
    viewPhotoReportButton.setOnClickListener(null);
    viewPhotoReportButton = null;
  }
}
