/*
 * Binds the fragment_visit layout, rooted at a CoordinatorLayout, to twenty-nine typed view
 * fields, ranging from plain TextViews and LinearLayouts to the app's own AutoResizeTextView and
 * RoundedImageView. Both inflate overloads inflate the layout detached, add it to the parent only
 * when asked, and pass the root to bind. bind checks the views in the order the fields are
 * declared and throws on the first absent id, so a constructed binding always has all twenty-nine
 * references set. The instance keeps no other state; its fields are final and never reassigned.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.AutoResizeTextView;
import ru.solnotor.android.view.RoundedImageView;

public final class FragmentVisitBinding implements ViewBinding {
  /**
   * getRoot returns this as a CoordinatorLayout, the same type bind casts the supplied root to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * RoundedImageView, like AutoResizeTextView for timerTV, comes from the app's own view package;
   * bind types the lookups as those classes, so a layout that uses a plain ImageView or TextView
   * under these ids fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView entrancePhoto;

  @NonNull
  public final TextView entrancePhotoDescription;

  @NonNull
  public final TextView entrancePhotoTitle;

  @NonNull
  public final TextView externalId;

  @NonNull
  public final LinearLayout hiddenQuestionariesText;

  @NonNull
  public final LinearLayout layoutAdditionalForms;

  @NonNull
  public final LinearLayout layoutAuditForms;

  @NonNull
  public final LinearLayout layoutForms;

  @NonNull
  public final LinearLayout layoutSkuForms;

  @NonNull
  public final LinearLayout listAdditionalForms;

  @NonNull
  public final LinearLayout listAuditForms;

  @NonNull
  public final LinearLayout listReports;

  @NonNull
  public final LinearLayout listSkuForms;

  @NonNull
  public final LinearLayout loadingErrorLayout;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final Button photoReportButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView questionariesListTitle;

  @NonNull
  public final Button refreshButton;

  /**
   * searchHideButtons is a LinearLayoutCompat while sendReport below is a plain LinearLayout; each
   * field's declared class has to match the element class in the layout.
   */
  @NonNull
  public final LinearLayoutCompat searchHideButtons;

  @NonNull
  public final LinearLayout sendReport;

  @NonNull
  public final AppCompatTextView sendReportText;

  /**
   * The binding only holds the toggle; it sets no checked state or listener on it or on any other
   * view.
   */
  @NonNull
  public final AppCompatToggleButton showHideToggle;

  @NonNull
  public final AppCompatTextView startBarcodeScanBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AutoResizeTextView timerTV;

  @NonNull
  public final TextView tradePointAddress;

  @NonNull
  public final TextView tradePointName;

  /**
   * Takes the root plus twenty-nine views in the same order as the field declarations and bind's
   * lookups; many parameters share a type, so two arguments of one type could be swapped without a
   * compile error, and the order must follow the names.
   */
  private FragmentVisitBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull RoundedImageView entrancePhoto,
      @NonNull TextView entrancePhotoDescription, @NonNull TextView entrancePhotoTitle,
      @NonNull TextView externalId, @NonNull LinearLayout hiddenQuestionariesText,
      @NonNull LinearLayout layoutAdditionalForms, @NonNull LinearLayout layoutAuditForms,
      @NonNull LinearLayout layoutForms, @NonNull LinearLayout layoutSkuForms,
      @NonNull LinearLayout listAdditionalForms, @NonNull LinearLayout listAuditForms,
      @NonNull LinearLayout listReports, @NonNull LinearLayout listSkuForms,
      @NonNull LinearLayout loadingErrorLayout, @NonNull ConstraintLayout loadingView,
      @NonNull Button photoReportButton, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView questionariesListTitle, @NonNull Button refreshButton,
      @NonNull LinearLayoutCompat searchHideButtons, @NonNull LinearLayout sendReport,
      @NonNull AppCompatTextView sendReportText,
      @NonNull AppCompatToggleButton showHideToggle,
      @NonNull AppCompatTextView startBarcodeScanBtn,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AutoResizeTextView timerTV,
      @NonNull TextView tradePointAddress, @NonNull TextView tradePointName) {
    // Assignments only; no view is checked or configured here because bind has already ensured
    // each argument is non-null.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.entrancePhoto = entrancePhoto;
    this.entrancePhotoDescription = entrancePhotoDescription;
    this.entrancePhotoTitle = entrancePhotoTitle;
    this.externalId = externalId;
    this.hiddenQuestionariesText = hiddenQuestionariesText;
    this.layoutAdditionalForms = layoutAdditionalForms;
    this.layoutAuditForms = layoutAuditForms;
    this.layoutForms = layoutForms;
    this.layoutSkuForms = layoutSkuForms;
    this.listAdditionalForms = listAdditionalForms;
    this.listAuditForms = listAuditForms;
    this.listReports = listReports;
    this.listSkuForms = listSkuForms;
    this.loadingErrorLayout = loadingErrorLayout;
    this.loadingView = loadingView;
    this.photoReportButton = photoReportButton;
    this.progressBar = progressBar;
    this.questionariesListTitle = questionariesListTitle;
    this.refreshButton = refreshButton;
    this.searchHideButtons = searchHideButtons;
    this.sendReport = sendReport;
    this.sendReportText = sendReportText;
    this.showHideToggle = showHideToggle;
    this.startBarcodeScanBtn = startBarcodeScanBtn;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.timerTV = timerTV;
    this.tradePointAddress = tradePointAddress;
    this.tradePointName = tradePointName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the layout root itself; attaching through inflate
    // would return parent instead, which bind would then try to cast to CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_visit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first and breaks out on null, so the code after this block sees the id
    // of the first view missing in this order. Example: with content_layout and entrance_photo
    // present but entrance_photo_description absent, the third check breaks and id stays
    // R.id.entrance_photo_description.
    missingId: {
      id = R.id.content_layout;
      // findChildViewById returns its generic type, so this assignment casts to FrameLayout; a
      // view with the right id but a different class throws ClassCastException instead of reaching
      // the missing-id message.
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.entrance_photo;
      RoundedImageView entrancePhoto = ViewBindings.findChildViewById(rootView, id);
      if (entrancePhoto == null) {
        break missingId;
      }

      id = R.id.entrance_photo_description;
      TextView entrancePhotoDescription = ViewBindings.findChildViewById(rootView, id);
      if (entrancePhotoDescription == null) {
        break missingId;
      }

      id = R.id.entrance_photo_title;
      TextView entrancePhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (entrancePhotoTitle == null) {
        break missingId;
      }

      id = R.id.external_id;
      TextView externalId = ViewBindings.findChildViewById(rootView, id);
      if (externalId == null) {
        break missingId;
      }

      id = R.id.hidden_questionaries_text;
      LinearLayout hiddenQuestionariesText = ViewBindings.findChildViewById(rootView, id);
      if (hiddenQuestionariesText == null) {
        break missingId;
      }

      id = R.id.layout_additional_forms;
      LinearLayout layoutAdditionalForms = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdditionalForms == null) {
        break missingId;
      }

      id = R.id.layout_audit_forms;
      LinearLayout layoutAuditForms = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuditForms == null) {
        break missingId;
      }

      id = R.id.layout_forms;
      LinearLayout layoutForms = ViewBindings.findChildViewById(rootView, id);
      if (layoutForms == null) {
        break missingId;
      }

      id = R.id.layout_sku_forms;
      LinearLayout layoutSkuForms = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkuForms == null) {
        break missingId;
      }

      id = R.id.list_additional_forms;
      LinearLayout listAdditionalForms = ViewBindings.findChildViewById(rootView, id);
      if (listAdditionalForms == null) {
        break missingId;
      }

      id = R.id.list_audit_forms;
      LinearLayout listAuditForms = ViewBindings.findChildViewById(rootView, id);
      if (listAuditForms == null) {
        break missingId;
      }

      id = R.id.list_reports;
      LinearLayout listReports = ViewBindings.findChildViewById(rootView, id);
      if (listReports == null) {
        break missingId;
      }

      id = R.id.list_sku_forms;
      LinearLayout listSkuForms = ViewBindings.findChildViewById(rootView, id);
      if (listSkuForms == null) {
        break missingId;
      }

      id = R.id.loading_error_layout;
      LinearLayout loadingErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorLayout == null) {
        break missingId;
      }

      // loading_view is resolved here as a ConstraintLayout, while the other container fields are
      // LinearLayout or FrameLayout; a layout that declares it as another class fails at this cast
      // rather than at the null check.
      id = R.id.loading_view;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.photo_report_button;
      Button photoReportButton = ViewBindings.findChildViewById(rootView, id);
      if (photoReportButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.questionaries_list_title;
      TextView questionariesListTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionariesListTitle == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.search_hide_buttons;
      LinearLayoutCompat searchHideButtons = ViewBindings.findChildViewById(rootView, id);
      if (searchHideButtons == null) {
        break missingId;
      }

      id = R.id.send_report;
      LinearLayout sendReport = ViewBindings.findChildViewById(rootView, id);
      if (sendReport == null) {
        break missingId;
      }

      id = R.id.send_report_text;
      AppCompatTextView sendReportText = ViewBindings.findChildViewById(rootView, id);
      if (sendReportText == null) {
        break missingId;
      }

      id = R.id.show_hide_toggle;
      AppCompatToggleButton showHideToggle = ViewBindings.findChildViewById(rootView, id);
      if (showHideToggle == null) {
        break missingId;
      }

      id = R.id.start_barcode_scan_btn;
      AppCompatTextView startBarcodeScanBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBarcodeScanBtn == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The id keeps the field's camel-case spelling, R.id.timerTV, while the ids around it are
      // snake_case; the R constant must match the layout id exactly.
      id = R.id.timerTV;
      AutoResizeTextView timerTV = ViewBindings.findChildViewById(rootView, id);
      if (timerTV == null) {
        break missingId;
      }

      id = R.id.trade_point_address;
      TextView tradePointAddress = ViewBindings.findChildViewById(rootView, id);
      if (tradePointAddress == null) {
        break missingId;
      }

      // Last lookup: when it succeeds, all twenty-nine views are non-null and construction
      // follows.
      id = R.id.trade_point_name;
      TextView tradePointName = ViewBindings.findChildViewById(rootView, id);
      if (tradePointName == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException if bind is handed a root of
      // another class, even when all child views were found.
      return new FragmentVisitBinding((CoordinatorLayout) rootView, contentLayout, entrancePhoto,
          entrancePhotoDescription, entrancePhotoTitle, externalId, hiddenQuestionariesText,
          layoutAdditionalForms, layoutAuditForms, layoutForms, layoutSkuForms, listAdditionalForms,
          listAuditForms, listReports, listSkuForms, loadingErrorLayout, loadingView,
          photoReportButton, progressBar, questionariesListTitle, refreshButton, searchHideButtons,
          sendReport, sendReportText, showHideToggle, startBarcodeScanBtn, swipeRefreshLayout,
          timerTV, tradePointAddress, tradePointName);
    }
    // Turns the numeric id into a package:type/entry resource name, giving a message such as
    // Missing required view with ID: <package>:id/entrance_photo_description.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as an inflation or resource
    // exception, so a catch meant for missing views has to name that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
