/*
 * Binds the fullscreen preview layout, a RelativeLayout root holding one TouchImageView, so
 * callers get that image view as a typed field after inflate or bind.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.commonslib.view.TouchImageView;

public final class FullscreenPreviewLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as TouchImageView; a view of another class under iv_preview fails on the cast rather
     * than on the null check.
     */
    @NonNull
    public final TouchImageView ivPreview;

    private FullscreenPreviewLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TouchImageView ivPreview) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullscreenPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullscreenPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind receives the RelativeLayout root even when a parent
        // is given.
        View root = inflater.inflate(R.layout.fullscreen_preview_layout, parent, false);
        // attachToParent set to true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullscreenPreviewLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // With one lookup, iv_preview is the only id the exception can ever name.
        missingId: {
            id = R.id.iv_preview;
            TouchImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout.
            return new FullscreenPreviewLayoutBinding((RelativeLayout) rootView, ivPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
