/*
 * Fills the annotated fields of a VisitStartTutorialView. The constructor finds the root child as
 * a plain View and the button as a Button, failing if either is missing, then reads the four
 * dimensions in pixels. unbind clears the two view references and throws if called again.
 */
package ru.solnotor.android.view.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class VisitStartTutorialView_ViewBinding implements Unbinder {
    private VisitStartTutorialView target;

    public VisitStartTutorialView_ViewBinding(VisitStartTutorialView target) {
        // Searches the target's own view tree for the children.
        this(target, target);
    }

    public VisitStartTutorialView_ViewBinding(VisitStartTutorialView target, View source) {
        this.target = target;

        // findRequiredView skips the type check, because the field is a plain View.
        target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
        target.btnGotIt = Utils.findRequiredViewAsType(source, R.id.got_it, "field 'btnGotIt'", Button.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.dimenStatusBarHeight = res.getDimensionPixelSize(R.dimen.status_bar_height);
        target.toolbarHeight = res.getDimensionPixelSize(R.dimen.toolbar_heigth);
        target.circleRadius = res.getDimensionPixelSize(R.dimen.start_visit_tutorial_circle_radius);
        // Each dimension is converted to whole pixels, and unbind does not reset these values.
        target.centerToolbarMenuIconRightPadding = res.getDimensionPixelSize(R.dimen.center_toolbar_menu_icon_right_padding);
    }

    @Override
    public void unbind() {
        VisitStartTutorialView target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parent = null;
        target.btnGotIt = null;
    }
}
