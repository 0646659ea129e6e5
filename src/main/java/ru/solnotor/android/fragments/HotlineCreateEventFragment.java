/*
 * Shows a single text form for creating a hotline event for one trade point. The trade point id
 * comes from newInstance's arguments or the saved state. The input hint depends on the event type
 * returned by HotlineComponentsFactory. Send passes the id and the text to NetworkService; send
 * and cancel both hide the keyboard, pop the back stack and bring back the FAB.
 */
package ru.solnotor.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.helpers.HotlineComponentsFactory;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.interfaces.ICoordiantorUi;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.json.events.EventSubject;
import ru.solnotor.android.models.json.events.UnknownEventTypeException;
import ru.solnotor.android.service.NetworkService;

public class HotlineCreateEventFragment extends MstFragment {

	@BindView(R.id.hotLineEdit)
	EditText hotLineEdit;

	/**
	 * Kept through recreation by onSaveInstanceState under the same key that newInstance uses.
	 */
	private long tradePointId;


	/**
	 * Store the id in the arguments so that onCreate can read it on first creation.
	 */
	public static HotlineCreateEventFragment newInstance(long tradePointId) {
		Bundle args = new Bundle();
		args.putLong(MstConstants.TRADE_POINT_ID, tradePointId);
		HotlineCreateEventFragment fragment = new HotlineCreateEventFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved state is used when present, and both bundles hold the id under TRADE_POINT_ID.
		Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
		tradePointId = bundle.getLong(MstConstants.TRADE_POINT_ID);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_create_hot_line, container, false);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();

		((ICoordiantorUi) getActivity()).getFab().hide();
	}


	protected void initUI() {
		String currentEventType = HotlineComponentsFactory.getNewEventType();
		int hint;
		// Only the location-problem and order types have a hint; any other type throws
		// UnknownEventTypeException while the view is being set up.
		switch (currentEventType) {
			case EventSubject.LOCATION_PROBLEM:
				hint = R.string.hint_create_hotline_event_problem;
				break;
			case EventSubject.ORDER:
				hint = R.string.hint_create_hotline_event_order;
				break;
			default:
				throw new UnknownEventTypeException(currentEventType);
		}

		hotLineEdit.setHint(hint);
	}


	@OnClick(R.id.sendBtn)
	protected void send() {
		String token = hotLineEdit.getText().toString();
		// Whitespace-only input is treated as empty and only shows the snackbar.
		if (!Strings.isNullOrEmpty(token.trim())) {
			Intent intent = new Intent(App.getInstance(), NetworkService.class);
			// The text travels as CONTENT and the trade point as TRADE_POINT_ID; the service
			// builds the request from these.
			intent.setAction(NetworkService.ACTION_SEND_HOTLINE_TASK_PROBLEM);
			intent.putExtra(MstConstants.TRADE_POINT_ID, tradePointId);
			intent.putExtra(MstConstants.CONTENT, token);
			getActivity().startService(intent);
			navigateBack();

		} else {
			((ISnackBar) getActivity()).showSnackBarMessage(R.string.message_need_to_fill_form);
		}
	}


	@OnClick(R.id.cancelBtn)
	protected void cancel() {
		navigateBack();
	}


	/**
	 * Returns true only if a back-stack entry was popped; the keyboard is hidden either way, and
	 * the FAB is shown only after a pop.
	 */
	public boolean navigateBack() {
		KeyboardHelper.hideKeyboard(getActivity(), hotLineEdit);
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
			((ICoordiantorUi) getActivity()).getFab().show();
			return true;
		}
		return false;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(MstConstants.TRADE_POINT_ID, tradePointId);
	}
}
