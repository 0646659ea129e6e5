/*
 * Gives typed references to nineteen child views of R.layout.activity_pin_code under a FrameLayout
 * root. They are twelve Buttons (ten of them under pin_button_0 to pin_button_9), one ImageButton,
 * two LinearLayoutCompat, one ConstraintLayout, one FrameLayout and two TextViews. inflate creates
 * the tree and hands the root to bind. bind resolves the children in alphabetical order of their
 * ids, throws on the first id that has no view, and otherwise passes all nineteen to the private
 * constructor.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ActivityPinCodeBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot typed as FrameLayout; bind requires the inflated root to
     * be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageButton deletePinCharButton;

    @NonNull
    public final Button forgotButton;

    @NonNull
    public final LinearLayoutCompat logo;

    /**
     * pinButton0 through pinButton9 map one-to-one to R.id.pin_button_0 through R.id.pin_button_9.
     * Each is held as its own field rather than in an array, so code that works per digit must
     * pick the field by name.
     */
    @NonNull
    public final Button pinButton0;

    @NonNull
    public final Button pinButton1;

    @NonNull
    public final Button pinButton2;

    @NonNull
    public final Button pinButton3;

    @NonNull
    public final Button pinButton4;

    @NonNull
    public final Button pinButton5;

    @NonNull
    public final Button pinButton6;

    @NonNull
    public final Button pinButton7;

    @NonNull
    public final Button pinButton8;

    @NonNull
    public final Button pinButton9;

    @NonNull
    public final ConstraintLayout pinContainer;

    @NonNull
    public final LinearLayoutCompat pindotsContainer;

    /**
     * Typed as FrameLayout here, while ActivityResetPassBinding types its R.id.progress view as a
     * ProgressBar; the same id name carries a different class per layout.
     */
    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order matches field declaration order and bind passes arguments positionally.
     * Reordering either side silently swaps views of the same type, such as two Buttons, without
     * any compile error.
     */
    private ActivityPinCodeBinding(@NonNull FrameLayout rootView, @NonNull Button cancelButton,
            @NonNull ImageButton deletePinCharButton, @NonNull Button forgotButton,
            @NonNull LinearLayoutCompat logo, @NonNull Button pinButton0, @NonNull Button pinButton1,
            @NonNull Button pinButton2, @NonNull Button pinButton3, @NonNull Button pinButton4,
            @NonNull Button pinButton5, @NonNull Button pinButton6, @NonNull Button pinButton7,
            @NonNull Button pinButton8, @NonNull Button pinButton9,
            @NonNull ConstraintLayout pinContainer, @NonNull LinearLayoutCompat pindotsContainer,
            @NonNull FrameLayout progress, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deletePinCharButton = deletePinCharButton;
        this.forgotButton = forgotButton;
        this.logo = logo;
        this.pinButton0 = pinButton0;
        this.pinButton1 = pinButton1;
        this.pinButton2 = pinButton2;
        this.pinButton3 = pinButton3;
        this.pinButton4 = pinButton4;
        this.pinButton5 = pinButton5;
        this.pinButton6 = pinButton6;
        this.pinButton7 = pinButton7;
        this.pinButton8 = pinButton8;
        this.pinButton9 = pinButton9;
        this.pinContainer = pinContainer;
        this.pindotsContainer = pindotsContainer;
        this.progress = progress;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the root is returned unattached and without layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout parameters; attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_pin_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPinCodeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The first lookup to return null leaves its id in id and jumps to the error path.
            // With pin_button_3 and title_text both missing, only pin_button_3 is reported.
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // R.id.delete_pin_char_button must be an ImageButton; a plain Button there fails the
            // assignment with ClassCastException, since Button does not extend ImageButton.
            id = R.id.delete_pin_char_button;
            ImageButton deletePinCharButton = ViewBindings.findChildViewById(rootView, id);
            if (deletePinCharButton == null) {
                break missingId;
            }

            id = R.id.forgot_button;
            Button forgotButton = ViewBindings.findChildViewById(rootView, id);
            if (forgotButton == null) {
                break missingId;
            }

            id = R.id.logo;
            // The view under R.id.logo is typed as a LinearLayoutCompat container, so another
            // class there fails with ClassCastException before the null check runs.
            LinearLayoutCompat logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            // The ten digit lookups differ only in id and target variable. Each must keep its
            // matching index so that pinButtonN holds the view under pin_button_N.
            id = R.id.pin_button_0;
            Button pinButton0 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton0 == null) {
                break missingId;
            }

            id = R.id.pin_button_1;
            Button pinButton1 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton1 == null) {
                break missingId;
            }

            id = R.id.pin_button_2;
            Button pinButton2 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton2 == null) {
                break missingId;
            }

            id = R.id.pin_button_3;
            Button pinButton3 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton3 == null) {
                break missingId;
            }

            id = R.id.pin_button_4;
            Button pinButton4 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton4 == null) {
                break missingId;
            }

            id = R.id.pin_button_5;
            Button pinButton5 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton5 == null) {
                break missingId;
            }

            id = R.id.pin_button_6;
            Button pinButton6 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton6 == null) {
                break missingId;
            }

            id = R.id.pin_button_7;
            Button pinButton7 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton7 == null) {
                break missingId;
            }

            id = R.id.pin_button_8;
            Button pinButton8 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton8 == null) {
                break missingId;
            }

            id = R.id.pin_button_9;
            Button pinButton9 = ViewBindings.findChildViewById(rootView, id);
            if (pinButton9 == null) {
                break missingId;
            }

            id = R.id.pin_container;
            // Found at any depth below the root, not only among its direct children, as with every
            // other id in this method.
            ConstraintLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
            if (pinContainer == null) {
                break missingId;
            }

            id = R.id.pindots_container;
            LinearLayoutCompat pindotsContainer = ViewBindings.findChildViewById(rootView, id);
            if (pindotsContainer == null) {
                break missingId;
            }

            id = R.id.progress;
            FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast to FrameLayout runs only after all nineteen lookups succeed; a
            // different root type then throws ClassCastException.
            return new ActivityPinCodeBinding((FrameLayout) rootView, cancelButton,
                    deletePinCharButton, forgotButton, logo, pinButton0, pinButton1, pinButton2,
                    pinButton3, pinButton4, pinButton5, pinButton6, pinButton7, pinButton8,
                    pinButton9, pinContainer, pindotsContainer, progress, subtitleText, titleText);
        }
        // Converts the failing int id into its resource name, for example one ending in
        // id/title_text if that lookup failed, to build the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
