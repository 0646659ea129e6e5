/*
 * Shows a tutorial overlay: a darkened, blurred screenshot with a clear circle cut over the
 * toolbar menu icon. The caller supplies the screenshot with setImageBitmap. Each layout pass
 * rebuilds tutorialBitmap from it, and dispatchDraw cuts the circle and draws the bitmap beneath
 * the inflated child views. Clicks go to both the root child and the got-it button.
 */
package ru.solnotor.android.view.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import ru.solnotor.android.R;

@SuppressWarnings("WeakerAccess")
public class VisitStartTutorialView extends RelativeLayout {

    /**
     * Root child of the inflated layout; it receives the same click listener as the button.
     */
    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.got_it)
    Button btnGotIt;


    @BindDimen(R.dimen.status_bar_height)
    int dimenStatusBarHeight;
    @BindDimen(R.dimen.toolbar_heigth)
    int toolbarHeight;
    /**
     * Radius in pixels of the clear circle cut into the overlay.
     */
    @BindDimen(R.dimen.start_visit_tutorial_circle_radius)
    int circleRadius;
    /**
     * Distance in pixels from the right edge of this view to the circle's centre.
     */
    @BindDimen(R.dimen.center_toolbar_menu_icon_right_padding)
    int centerToolbarMenuIconRightPadding;


    /**
     * Resolved once in init, either from the platform dimen or from the app's own fallback.
     */
    private int statusBarHeight;

    /**
     * Colour drawn over the blurred copy to darken it.
     */
    private int scrimColor;
    private final int SCRIM_COLOR_DEFAULT = 0xc0000000;
    private final int SCRIM_COLOR_PRE_JB = 0xea000000;

    /**
     * Paint that erases to full transparency whatever it draws over, used to cut the circle.
     */
    private Paint transparentPaint;
    /**
     * bitmapMain is the screenshot from setImageBitmap; tutorialBitmap is the darkened, blurred
     * result built from it.
     */
    private Bitmap tutorialBitmap, bitmapMain;

    public VisitStartTutorialView(Context context) {
        super(context);
        init(context);
    }

    public VisitStartTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VisitStartTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View rootView = inflate(context, R.layout.view_tutorial_visit_start, this);
        ButterKnife.bind(this, rootView);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        scrimColor = SCRIM_COLOR_DEFAULT;
        // This call must run after bind, because the fallback height is a bound dimension.
        statusBarHeight = getStatusBarHeight();

        transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint.setColor(Color.TRANSPARENT);
        // CLEAR ignores the paint colour and erases the covered pixels to fully transparent.
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Because tutorialBitmap is rebuilt on every layout pass, a screenshot set later shows up
        // at the next layout.
        updateBlur();
    }

    public int getStatusBarHeight() {
        int result = dimenStatusBarHeight;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the bound fallback is
        // kept.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Draws the overlay once tutorialBitmap has been built by a layout pass. The circle sits at width minus
     * the right padding, at half the toolbar height below the status bar; 1080 - 48 = 1032 and 24
     * + 56 / 2 = 52. Cutting it again on each draw leaves the bitmap unchanged.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (tutorialBitmap != null) {
            // Cut a transparent circle over the toolbar menu icon
            new Canvas(tutorialBitmap).drawCircle(getWidth() - centerToolbarMenuIconRightPadding,
                    statusBarHeight + (toolbarHeight / 2), circleRadius, transparentPaint);
            // The overlay is drawn before super.dispatchDraw, so the child views paint on top of
            // it.
            canvas.drawBitmap(tutorialBitmap, 0, 0, new Paint());
        }
        super.dispatchDraw(canvas);
    }

    private void updateBlur() {
        if (bitmapMain == null) return;

        // Nothing is cropped here; the blurred copy is the full size of the screenshot.
        Bitmap sentBitmap = bitmapMain.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blurBitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);

        RenderScript rs = RenderScript.create(getContext());

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, sentBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurBitmap);
        // 25 is the largest radius the blur intrinsic accepts.
        theIntrinsic.setRadius(25.f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(blurBitmap);
        // The RenderScript objects are destroyed only after the result has been copied back into
        // blurBitmap.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        Canvas canvas = new Canvas(blurBitmap);
        // With the default colour, the black scrim has alpha 0xc0, which is 192 of 255, or about
        // 75% opaque.
        canvas.drawColor(scrimColor);

        Bitmap mutableBitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The darkened blur is drawn over a sharp copy of the same size and origin.
        new Canvas(mutableBitmap).drawBitmap(blurBitmap, 0, 0, new Paint());

        // Replacing the field drops the old overlay; the circle is cut into the new one at the
        // next draw.
        tutorialBitmap = mutableBitmap;
    }

    /**
     * Only stores the screenshot; nothing is shown until a layout pass builds tutorialBitmap.
     */
    public void setImageBitmap(Bitmap bitmap) {
        bitmapMain = bitmap;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Both the root child and the button get the listener, and this view's own click handling
        // is left unset.
        parent.setOnClickListener(l);
        btnGotIt.setOnClickListener(l);
    }

}
