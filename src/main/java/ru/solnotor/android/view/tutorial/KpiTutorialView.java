/*
 * Shows a tutorial overlay over a screenshot that the caller supplies. The caller passes in the
 * screenshot with setImageBitmap and a sharp horizontal band with setGap. Both values are read at
 * the next layout pass, which blurs and darkens the screenshot, pastes the band back unblurred,
 * pads the finger image below the band and restarts its move animation. A listener set with
 * setOnClickListener goes only to the got-it button.
 */
package ru.solnotor.android.view.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import ru.solnotor.android.R;

@SuppressWarnings("WeakerAccess")
public class KpiTutorialView extends RelativeLayout {

    @BindView(R.id.finger)
    ImageView finger;
    @BindView(R.id.background)
    ImageView backgroundImage;
    @BindView(R.id.got_it)
    Button btnGotIt;
    @BindDimen(R.dimen.tutorial_finger_padding_top)
    int dimenFingerPaddingTop;
    @BindDimen(R.dimen.status_bar_height)
    int dimenStatusBarHeight;

    /**
     * Status bar height in pixels, resolved once in init; updateBlur crops this many rows off the
     * top of the screenshot.
     */
    private int statusBarHeight;

    /**
     * Colour painted over the blurred screenshot to darken it; init sets it to the default.
     */
    private int scrimColor;
    private final int SCRIM_COLOR_DEFAULT = 0xc0000000;
    private final int SCRIM_COLOR_PRE_JB = 0xea000000;

    /**
     * Screenshot from setImageBitmap; while it is null, no background is built.
     */
    private Bitmap bitmapMain;
    /**
     * Rows of the screenshot that stay sharp, gapStart inclusive and gapEnd exclusive; gapEnd also
     * sets the finger's top padding.
     */
    private int gapStart;
    private int gapEnd;

    public KpiTutorialView(Context context) {
        super(context);
        init(context);
    }

    public KpiTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KpiTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout into this view and then binds the child views and dimension fields
        // that every later method uses.
        View rootView = inflate(context, R.layout.view_tutorial_kpi_list_item, this);
        ButterKnife.bind(this, rootView);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        scrimColor = SCRIM_COLOR_DEFAULT;
        // This call must follow ButterKnife.bind, because getStatusBarHeight falls back on a bound
        // dimension.
        statusBarHeight = getStatusBarHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Places the finger below the sharp band; with a gapEnd of 400 and a padding dimen of 24
        // px, the top padding is 424.
        finger.setPadding(0, gapEnd + dimenFingerPaddingTop, 0, 0);

        updateBlur();
        // The finger animation is reloaded and restarted on each layout pass.
        animateFinger();
    }

    public int getStatusBarHeight() {
        // Starts from the app's own dimen and replaces it with the platform status_bar_height
        // dimen when getIdentifier finds one, which it signals with a non-zero id.
        int result = dimenStatusBarHeight;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // Blurs and darkens the screenshot, leaving the gap area between gapStart and gapEnd sharp
    private void updateBlur() {
        if (bitmapMain == null) return;

        // The blur reads from and writes to separate ARGB_8888 copies, so bitmapMain itself is
        // never blurred.
        Bitmap sentBitmap = bitmapMain.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blurBitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Cuts the sharp band from the unblurred screenshot; gapEnd must be greater than gapStart
        // and within the bitmap height, or createBitmap throws.
        Bitmap gapBitmap =
                Bitmap.createBitmap(bitmapMain, 0, gapStart, bitmapMain.getWidth(), gapEnd - gapStart);

        RenderScript rs = RenderScript.create(getContext());

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, sentBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurBitmap);
        // 25 is the largest radius that ScriptIntrinsicBlur accepts.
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
        canvas.drawColor(scrimColor);

        // The background starts as the screenshot minus its top statusBarHeight rows; a 1920 px
        // screenshot with a 72 px status bar gives 1920 - 72 = 1848 rows.
        Bitmap mutableBitmap =
                Bitmap.createBitmap(bitmapMain, 0, statusBarHeight, bitmapMain.getWidth(),
                        bitmapMain.getHeight() - statusBarHeight);

        new Canvas(mutableBitmap).drawBitmap(blurBitmap, 0, 0, new Paint());
        // The band is drawn last so it stays sharp on top of the blur, and gapStart counts from
        // the top of the cropped bitmap.
        new Canvas(mutableBitmap).drawBitmap(gapBitmap, 0, gapStart, new Paint());

        backgroundImage.setImageBitmap(mutableBitmap);
    }

    /**
     * Calls invalidate, not requestLayout, so the blur and finger padding pick up the new band
     * only at the next layout pass.
     */
    public void setGap(int gapStart, int gapEnd) {
        this.gapStart = gapStart;
        this.gapEnd = gapEnd;
        invalidate();
    }

    /**
     * Only stores the screenshot; the blurred background is built at the next layout pass.
     */
    public void setImageBitmap(Bitmap bitmap) {
        bitmapMain = bitmap;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        btnGotIt.setOnClickListener(l);
    }

    /**
     * Loads a new animation from resources on each call and starts it on the finger, replacing any
     * animation already running.
     */
    void animateFinger() {
        Animation animation =
                AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_kpi_finger_move);
        finger.startAnimation(animation);
    }
}
