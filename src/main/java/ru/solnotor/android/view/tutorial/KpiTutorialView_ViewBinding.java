/*
 * Fills the annotated fields of a KpiTutorialView. The constructor finds the finger, background
 * and button in the source view, fails if any is missing or of the wrong type, and reads both
 * dimensions as pixel sizes; unbind clears the view references and may be called only once.
 */
package ru.solnotor.android.view.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class KpiTutorialView_ViewBinding implements Unbinder {
    private KpiTutorialView target;

    public KpiTutorialView_ViewBinding(KpiTutorialView target) {
        // Searches the target's own view tree for the children.
        this(target, target);
    }

    public KpiTutorialView_ViewBinding(KpiTutorialView target, View source) {
        this.target = target;

        target.finger = Utils.findRequiredViewAsType(source, R.id.finger, "field 'finger'", ImageView.class);
        target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundImage'", ImageView.class);
        target.btnGotIt = Utils.findRequiredViewAsType(source, R.id.got_it, "field 'btnGotIt'", Button.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize converts each dimen to a whole number of pixels.
        target.dimenFingerPaddingTop = res.getDimensionPixelSize(R.dimen.tutorial_finger_padding_top);
        target.dimenStatusBarHeight = res.getDimensionPixelSize(R.dimen.status_bar_height);
    }

    @Override
    public void unbind() {
        KpiTutorialView target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the int dimensions keep their values.
        target.finger = null;
        target.backgroundImage = null;
        target.btnGotIt = null;
    }
}
