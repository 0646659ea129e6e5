/*
 * Connects HotlineAnswerToTaskFragment to its inflated view. The constructor looks up each view by
 * id, stores it in the fragment's fields and attaches debouncing click listeners that call
 * yesClick, noClick, send and cancel. unbind reverses this: it nulls the fragment's view fields
 * and detaches the listeners, and a second call throws because target is already null.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class HotlineAnswerToTaskFragment_ViewBinding implements Unbinder {

	/**
	 * Set to null in unbind, which marks the binding as cleared.
	 */
	private HotlineAnswerToTaskFragment target;

	/**
	 * The four clickable views are kept only so that unbind can remove their listeners.
	 */
	private View yesBtnView;

	private View noBtnView;

	private View sendBtnView;

	private View cancelBtnView;

	/**
	 * source is the fragment's root view, and every id below must exist inside it.
	 */
	public HotlineAnswerToTaskFragment_ViewBinding(final HotlineAnswerToTaskFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or has the wrong type, and puts the
		// quoted description in the message.
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
		target.hotLineEdit = Utils.findRequiredViewAsType(source, R.id.hotLineEdit, "field 'hotLineEdit'", EditText.class);
		target.leftArraw = Utils.findRequiredViewAsType(source, R.id.leftArraw, "field 'leftArraw'", ImageView.class);
		target.rightArraw = Utils.findRequiredViewAsType(source, R.id.rightArraw, "field 'rightArraw'", ImageView.class);
		target.taskText = Utils.findRequiredViewAsType(source, R.id.taskText, "field 'taskText'", TextView.class);
		// yesBtn is both a field and a click target, so it is found once, cast for the field and
		// given the listener.
		view = Utils.findRequiredView(source, R.id.yesBtn, "field 'yesBtn' and method 'yesClick'");
		target.yesBtn = Utils.castView(view, R.id.yesBtn, "field 'yesBtn'", Button.class);
		yesBtnView = view;
		// ButterKnife's DebouncingOnClickListener drops a click that comes right after another
		// one, so a quick double tap does not run the handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.yesClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.noBtn, "field 'noBtn' and method 'noClick'");
		target.noBtn = Utils.castView(view, R.id.noBtn, "field 'noBtn'", Button.class);
		noBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.noClick();
			}
		});
		target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
		// sendBtn and cancelBtn have no field in the fragment, only a click method, so the view is
		// kept just for unbind.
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
		HotlineAnswerToTaskFragment target = this.target;
		// A second unbind fails here and does not touch fields that were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scrollView = null;
		target.hotLineEdit = null;
		target.leftArraw = null;
		target.rightArraw = null;
		target.taskText = null;
		target.yesBtn = null;
		target.noBtn = null;
		target.contentLayout = null;

		// Detaching the listeners removes the views' references to the fragment, whose handlers
		// the listeners call.
		yesBtnView.setOnClickListener(null);
		yesBtnView = null;
		noBtnView.setOnClickListener(null);
		noBtnView = null;
		sendBtnView.setOnClickListener(null);
		sendBtnView = null;
		cancelBtnView.setOnClickListener(null);
		cancelBtnView = null;
	}
}
