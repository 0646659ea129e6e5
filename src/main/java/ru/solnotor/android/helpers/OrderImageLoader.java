/*
 * Lets the order module display images through the app's shared image loader.
 */
package ru.solnotor.android.helpers;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import ru.solnotor.android.App;
import ru.solnotor.android.R;

public class OrderImageLoader implements OrderKit.OrderImageLoader {

    /**
     * Built once per instance from the app's default options, adding a transparent placeholder
     * shown while an image loads.
     */
    private final DisplayImageOptions options = App.getDefaultImageLoaderDisplayOptions()
            .showImageOnLoading(R.drawable.image_placeholder_transparent)
            .build();

    @Override
    public void displayImage(@NonNull String url, ImageView view) {
        App.getImageLoader().displayImage(url, view, options);
    }

    @Override
    public void displayImage(@NonNull String url, ImageView view, int cornerRadius) {
        // Uses the app's rounded options for attached photos instead of this instance's
        // placeholder options.
        App.getImageLoader().displayImage(url, view, App.getRoundedImageOptionsForAttachedPhotos());
    }
}
