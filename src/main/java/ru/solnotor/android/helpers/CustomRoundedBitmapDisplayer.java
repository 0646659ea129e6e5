/*
 * Shows loaded images with rounded corners through a drawable that rescales its bitmap shader on
 * every bounds change, after the parent has laid out its rects.
 */
package ru.solnotor.android.helpers;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Rounded corners like RoundedBitmapDisplayer, but the photo is cropped to fill the view (center
 * crop) instead of being stretched to its bounds, so attached photos keep their proportions.
 */
public class CustomRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

    public CustomRoundedBitmapDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageDrawable(new CenterCropRoundedDrawable(bitmap, cornerRadius, margin));
    }

    static class CenterCropRoundedDrawable extends RoundedDrawable {

        CenterCropRoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            super(bitmap, cornerRadius, margin);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // Runs first so that mRect holds the new bounds; the shader matrix the parent sets is
            // then replaced below.
            super.onBoundsChange(bounds);
            // The larger ratio makes the bitmap cover the rect on both axes: a 400x300 bitmap in a
            // 200x200 rect scales by max(0.5, 0.667) = 0.667, to about 267x200.
            float scale = Math.max(mRect.width() / mBitmapRect.width(), mRect.height() / mBitmapRect.height());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Centers the scaled bitmap, so the overflow (about 67 px of width here) is cut
            // equally from both sides.
            matrix.postTranslate(mRect.left + (mRect.width() - mBitmapRect.width() * scale) / 2,
                    mRect.top + (mRect.height() - mBitmapRect.height() * scale) / 2);
            bitmapShader.setLocalMatrix(matrix);
        }
    }
}
