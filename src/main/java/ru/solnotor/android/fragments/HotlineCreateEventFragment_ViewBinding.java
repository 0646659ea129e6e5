/*
 * Binds hotLineEdit into HotlineCreateEventFragment and wires sendBtn and cancelBtn to send and
 * cancel through debouncing click listeners. unbind nulls the field, removes both listeners and
 * throws if it is called a second time.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class HotlineCreateEventFragment_ViewBinding implements Unbinder {

	private HotlineCreateEventFragment target;

	private View sendBtnView;

	private View cancelBtnView;

	public HotlineCreateEventFragment_ViewBinding(final HotlineCreateEventFragment target, View source) {
		this.target = target;

		View view;
		// Throws with the quoted description if the layout has no such id or the view is not an
		// EditText.
		target.hotLineEdit = Utils.findRequiredViewAsType(source, R.id.hotLineEdit, "field 'hotLineEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.sendBtn, "method 'send'");
		sendBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.send();
			}
		});
		view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'cancel'");
		cancelBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.cancel();
			}
		});
	}


	@Override
	public void unbind() {
		HotlineCreateEventFragment target = this.target;
		// A null target means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.hotLineEdit = null;

		// Removing the listeners stops the buttons from referring to the fragment whose methods
		// they call.
		sendBtnView.setOnClickListener(null);
		sendBtnView = null;
		cancelBtnView.setOnClickListener(null);
		cancelBtnView = null;
	}
}
