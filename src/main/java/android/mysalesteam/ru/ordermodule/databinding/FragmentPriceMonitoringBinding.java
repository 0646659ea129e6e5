/*
 * Holds the twenty-nine required views of the price monitoring camera screen, from an inflated
 * layout or an existing root. These views are the camera view, the barcode and price tag previews,
 * the mode selectors, the menu rows and the action buttons. The inflate overloads produce a root
 * and pass it to bind. bind checks each ID top to bottom, and only when all are present does it
 * call the private constructor. The first absent ID is reported through a NullPointerException
 * carrying its resource name. The binding only stores references and calls no methods on the views
 * it finds, camera setup included.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera.CameraHelp;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;

import ru.solnotor.android.commonslib.view.TouchImageView;

public final class FragmentPriceMonitoringBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the root view handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  /**
   * Typed as TouchImageView, not ImageView, so the element at barcode_preview must be that class
   * or a subclass, or the cast during bind fails.
   */
  @NonNull
  public final TouchImageView barcodePreview;

  /**
   * The camera library's CameraView. This class only holds the reference and never opens, starts
   * or releases it, so the camera's lifecycle belongs to the code that uses this field.
   */
  @NonNull
  public final CameraView camera;

  /**
   * A project view class from the camera package. Like every field here, it is whatever object
   * inflation created at camera_help, with no setup done in this class.
   */
  @NonNull
  public final CameraHelp cameraHelp;

  /**
   * Declared as RelativeLayout, so the three cameraMenu elements must be RelativeLayouts in the
   * XML. Changing an element's type there means changing the field type here too.
   */
  @NonNull
  public final RelativeLayout cameraMenuOpenCategories;

  @NonNull
  public final RelativeLayout cameraMenuShowHelp;

  @NonNull
  public final RelativeLayout cameraMenuSingleMode;

  @NonNull
  public final ImageButton captureImage;

  @NonNull
  public final ImageButton flash;

  /**
   * Each mode group is a container plus separate icon and text fields. All six are required, so
   * removing any one from the layout makes bind throw.
   */
  @NonNull
  public final ConstraintLayout modeBarcode;

  @NonNull
  public final ImageView modeBarcodeIcon;

  @NonNull
  public final TextView modeBarcodeText;

  @NonNull
  public final ConstraintLayout modePriceTag;

  @NonNull
  public final ImageView modePriceTagIcon;

  @NonNull
  public final TextView modePriceTagText;

  @NonNull
  public final ConstraintLayout moreMenu;

  @NonNull
  public final ImageButton openCategoriesIcon;

  @NonNull
  public final TextView openCategoriesText;

  @NonNull
  public final ImageButton openGallery;

  @NonNull
  public final ImageButton openMenu;

  @NonNull
  public final ConstraintLayout previewAction;

  @NonNull
  public final ImageView previewActionIcon;

  @NonNull
  public final TextView previewActionText;

  /**
   * The second TouchImageView field, with the same class requirement as barcodePreview.
   */
  @NonNull
  public final TouchImageView priceTagPreview;

  @NonNull
  public final ImageButton repeat;

  @NonNull
  public final ImageButton showHelp;

  @NonNull
  public final TextView showHelpText;

  @NonNull
  public final ImageButton singleModeIcon;

  @NonNull
  public final TextView singleModeText;

  /**
   * Thirty parameters in field order. Many share a type, so two ImageButtons or TextViews swapped
   * in a call would still compile but bind views to the wrong fields. bind's argument list must
   * stay aligned with this order.
   */
  private FragmentPriceMonitoringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back, @NonNull TouchImageView barcodePreview, @NonNull CameraView camera,
      @NonNull CameraHelp cameraHelp, @NonNull RelativeLayout cameraMenuOpenCategories,
      @NonNull RelativeLayout cameraMenuShowHelp, @NonNull RelativeLayout cameraMenuSingleMode,
      @NonNull ImageButton captureImage, @NonNull ImageButton flash,
      @NonNull ConstraintLayout modeBarcode, @NonNull ImageView modeBarcodeIcon,
      @NonNull TextView modeBarcodeText, @NonNull ConstraintLayout modePriceTag,
      @NonNull ImageView modePriceTagIcon, @NonNull TextView modePriceTagText,
      @NonNull ConstraintLayout moreMenu, @NonNull ImageButton openCategoriesIcon,
      @NonNull TextView openCategoriesText, @NonNull ImageButton openGallery,
      @NonNull ImageButton openMenu, @NonNull ConstraintLayout previewAction,
      @NonNull ImageView previewActionIcon, @NonNull TextView previewActionText,
      @NonNull TouchImageView priceTagPreview, @NonNull ImageButton repeat,
      @NonNull ImageButton showHelp, @NonNull TextView showHelpText,
      @NonNull ImageButton singleModeIcon, @NonNull TextView singleModeText) {
    this.rootView = rootView;
    this.back = back;
    this.barcodePreview = barcodePreview;
    this.camera = camera;
    this.cameraHelp = cameraHelp;
    this.cameraMenuOpenCategories = cameraMenuOpenCategories;
    this.cameraMenuShowHelp = cameraMenuShowHelp;
    this.cameraMenuSingleMode = cameraMenuSingleMode;
    this.captureImage = captureImage;
    this.flash = flash;
    this.modeBarcode = modeBarcode;
    this.modeBarcodeIcon = modeBarcodeIcon;
    this.modeBarcodeText = modeBarcodeText;
    this.modePriceTag = modePriceTag;
    this.modePriceTagIcon = modePriceTagIcon;
    this.modePriceTagText = modePriceTagText;
    this.moreMenu = moreMenu;
    this.openCategoriesIcon = openCategoriesIcon;
    this.openCategoriesText = openCategoriesText;
    this.openGallery = openGallery;
    this.openMenu = openMenu;
    this.previewAction = previewAction;
    this.previewActionIcon = previewActionIcon;
    this.previewActionText = previewActionText;
    this.priceTagPreview = priceTagPreview;
    this.repeat = repeat;
    this.showHelp = showHelp;
    this.showHelpText = showHelpText;
    this.singleModeIcon = singleModeIcon;
    this.singleModeText = singleModeText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the root without rechecking it. It is non-null because bind only constructs after
    // reading rootView.
    return rootView;
  }

  @NonNull
  public static FragmentPriceMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes are left without a container to
    // interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriceMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined here so that it can be done explicitly below. The parent is
    // still used to create LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_price_monitoring, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the attach, so a failed bind leaves the view already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPriceMonitoringBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its ID for the error below.
    int id;
    // A single break from any of the twenty-nine checks jumps past the constructor call to the
    // error code after the block.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barcode_preview;
      TouchImageView barcodePreview = ViewBindings.findChildViewById(rootView, id);
      if (barcodePreview == null) {
        break missingId;
      }

      id = R.id.camera;
      // findChildViewById is generic, so the cast to CameraView happens at this assignment. A
      // different view class at this ID throws ClassCastException here rather than returning null.
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_help;
      // Same cast rule for the project CameraHelp class: a view of another class at camera_help
      // throws ClassCastException at this line.
      CameraHelp cameraHelp = ViewBindings.findChildViewById(rootView, id);
      if (cameraHelp == null) {
        break missingId;
      }

      id = R.id.camera_menu_open_categories;
      RelativeLayout cameraMenuOpenCategories = ViewBindings.findChildViewById(rootView, id);
      if (cameraMenuOpenCategories == null) {
        break missingId;
      }

      id = R.id.camera_menu_show_help;
      RelativeLayout cameraMenuShowHelp = ViewBindings.findChildViewById(rootView, id);
      if (cameraMenuShowHelp == null) {
        break missingId;
      }

      id = R.id.camera_menu_single_mode;
      RelativeLayout cameraMenuSingleMode = ViewBindings.findChildViewById(rootView, id);
      if (cameraMenuSingleMode == null) {
        break missingId;
      }

      id = R.id.capture_image;
      ImageButton captureImage = ViewBindings.findChildViewById(rootView, id);
      if (captureImage == null) {
        break missingId;
      }

      id = R.id.flash;
      ImageButton flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      // Checks stop at the first null. If mode_barcode and single_mode_text were both missing, id
      // would hold R.id.mode_barcode and the message would name only that one.
      id = R.id.mode_barcode;
      ConstraintLayout modeBarcode = ViewBindings.findChildViewById(rootView, id);
      if (modeBarcode == null) {
        break missingId;
      }

      id = R.id.mode_barcode_icon;
      ImageView modeBarcodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeBarcodeIcon == null) {
        break missingId;
      }

      id = R.id.mode_barcode_text;
      TextView modeBarcodeText = ViewBindings.findChildViewById(rootView, id);
      if (modeBarcodeText == null) {
        break missingId;
      }

      id = R.id.mode_price_tag;
      ConstraintLayout modePriceTag = ViewBindings.findChildViewById(rootView, id);
      if (modePriceTag == null) {
        break missingId;
      }

      id = R.id.mode_price_tag_icon;
      ImageView modePriceTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (modePriceTagIcon == null) {
        break missingId;
      }

      id = R.id.mode_price_tag_text;
      TextView modePriceTagText = ViewBindings.findChildViewById(rootView, id);
      if (modePriceTagText == null) {
        break missingId;
      }

      id = R.id.more_menu;
      ConstraintLayout moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.open_categories_icon;
      ImageButton openCategoriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (openCategoriesIcon == null) {
        break missingId;
      }

      id = R.id.open_categories_text;
      TextView openCategoriesText = ViewBindings.findChildViewById(rootView, id);
      if (openCategoriesText == null) {
        break missingId;
      }

      id = R.id.open_gallery;
      ImageButton openGallery = ViewBindings.findChildViewById(rootView, id);
      if (openGallery == null) {
        break missingId;
      }

      id = R.id.open_menu;
      ImageButton openMenu = ViewBindings.findChildViewById(rootView, id);
      if (openMenu == null) {
        break missingId;
      }

      id = R.id.preview_action;
      ConstraintLayout previewAction = ViewBindings.findChildViewById(rootView, id);
      if (previewAction == null) {
        break missingId;
      }

      id = R.id.preview_action_icon;
      ImageView previewActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewActionIcon == null) {
        break missingId;
      }

      id = R.id.preview_action_text;
      TextView previewActionText = ViewBindings.findChildViewById(rootView, id);
      if (previewActionText == null) {
        break missingId;
      }

      id = R.id.price_tag_preview;
      // A second lookup that must yield TouchImageView. A plain ImageView at price_tag_preview
      // would throw ClassCastException here.
      TouchImageView priceTagPreview = ViewBindings.findChildViewById(rootView, id);
      if (priceTagPreview == null) {
        break missingId;
      }

      id = R.id.repeat;
      ImageButton repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.show_help;
      ImageButton showHelp = ViewBindings.findChildViewById(rootView, id);
      if (showHelp == null) {
        break missingId;
      }

      id = R.id.show_help_text;
      TextView showHelpText = ViewBindings.findChildViewById(rootView, id);
      if (showHelpText == null) {
        break missingId;
      }

      id = R.id.single_mode_icon;
      ImageButton singleModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleModeIcon == null) {
        break missingId;
      }

      id = R.id.single_mode_text;
      TextView singleModeText = ViewBindings.findChildViewById(rootView, id);
      if (singleModeText == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed. The cast requires the layout's root
      // element to be a ConstraintLayout.
      return new FragmentPriceMonitoringBinding((ConstraintLayout) rootView, back, barcodePreview,
          camera, cameraHelp, cameraMenuOpenCategories, cameraMenuShowHelp, cameraMenuSingleMode,
          captureImage, flash, modeBarcode, modeBarcodeIcon, modeBarcodeText, modePriceTag,
          modePriceTagIcon, modePriceTagText, moreMenu, openCategoriesIcon, openCategoriesText,
          openGallery, openMenu, previewAction, previewActionIcon, previewActionText,
          priceTagPreview, repeat, showHelp, showHelpText, singleModeIcon, singleModeText);
    }
    // Resolves the last ID assigned before the break into its package:type/name string. It throws
    // Resources.NotFoundException if the ID is not in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no throws clause. The message names the first missing view, such
    // as id/repeat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
