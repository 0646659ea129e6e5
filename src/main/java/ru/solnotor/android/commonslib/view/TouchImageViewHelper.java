/*
 * Sets a TouchImageView's zoom to the fixed factor 0.99 before use.
 */
package ru.solnotor.android.commonslib.view;

public class TouchImageViewHelper {
    public static void prepareView(TouchImageView imageView) {
        imageView.setZoom(0.99f);
    }
}
