/*
 * Wires GallerySlideShowFragment's four bound fields to their views, and attaches debounced click
 * listeners to the remove and close views. Those listeners call removeOnClick and closeButton on
 * the fragment. The two clicked views are kept so unbind can detach their listeners. Unbind also
 * nulls the fields and is allowed only once.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class GallerySlideShowFragment_ViewBinding implements Unbinder {
	private GallerySlideShowFragment target;

	private View removePhotoView;
	private View closeBtnView;

	@UiThread
	public GallerySlideShowFragment_ViewBinding(GallerySlideShowFragment target, View source) {
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
		target.countLabel = Utils.findRequiredViewAsType(source, R.id.countLabel, "field 'countLabel'", TextView.class);
		target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLabel'", TextView.class);
		View view;
		// The remove view is looked up once and serves both as the TextView field and as the click
		// source. The message names both uses in case the id is missing.
		view = Utils.findRequiredView(source, R.id.remove_photo, "field 'removePhotoBtn' and method 'removeOnClick'");
		target.removePhotoBtn = Utils.castView(view, R.id.remove_photo, "field 'removePhotoBtn'", TextView.class);
		removePhotoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.removeOnClick();
			}
		});
		// The close view is not stored in any fragment field; it is only given a click listener.
		view = Utils.findRequiredView(source, R.id.closeBtn, "method 'closeButton'");
		closeBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.closeButton();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		GallerySlideShowFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first makes a second unbind call throw.
		this.target = null;

		target.viewPager = null;
		target.countLabel = null;
		target.titleLabel = null;
		target.removePhotoBtn = null;

		// Detaching the listeners stops the kept views from calling back into a fragment whose
		// fields are already cleared.
		removePhotoView.setOnClickListener(null);
		removePhotoView = null;
		closeBtnView.setOnClickListener(null);
		closeBtnView = null;
	}
}
