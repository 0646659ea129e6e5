/*
 * Hosts the hotline screen for one trade point. It adds an EventsFragment into hotlineContent and
 * sets up the activity's FAB. In demo mode the FAB gets a DemoClickListener with a restriction
 * message; otherwise a tap, throttled to one per second, pushes a HotlineCreateEventFragment onto
 * the back stack with slide animations. onAttach stores the activity as ICoordiantorUi before
 * onViewCreated uses it.
 */
package ru.solnotor.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.DemoClickListener;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.interfaces.ICoordiantorUi;
import ru.solnotor.android.models.json.Feature;

public class HotlineMainFragment extends MstFragment {

	/**
	 * Time of the last accepted FAB tap from SystemClock.elapsedRealtime, in milliseconds; it
	 * starts at 0.
	 */
	public long lastClickTime;
	private long tradePointId;
	private String externalId;
	private ICoordiantorUi coordinatorUi;


	public static HotlineMainFragment newInstance(long tradePointId, String externalId) {
		Bundle args = new Bundle();
		args.putLong(MstConstants.TRADE_POINT_ID, tradePointId);
		args.putString(MstConstants.EXTERNAL_ID, externalId);
		HotlineMainFragment fragment = new HotlineMainFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved state takes precedence over the arguments, and both hold the same two keys.
		Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
		tradePointId = bundle.getLong(MstConstants.TRADE_POINT_ID);
		externalId = bundle.getString(MstConstants.EXTERNAL_ID);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_main_hotline, container, false);
		return root;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The tag check stops a second EventsFragment from being added when the view is created
		// again.
		if (getFragmentManager().findFragmentByTag(EventsFragment.class.getName()) == null){
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.add(R.id.hotlineContent, EventsFragment.newInstance(tradePointId, externalId) , EventsFragment.class.getName() );
			ft.commit();
		}

		if (FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_MODE)) {
			// The listener is replaced each time the view is created, so the FAB always acts for
			// this fragment's trade point.
			coordinatorUi.setFabClickListener(new DemoClickListener(R.string.demo_restriction_message_create_event, getFragmentManager()));
		} else {
			coordinatorUi.setFabClickListener(v -> {
				// ignore repeated taps within one second
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}

				// Example: the last accepted tap was at 5000 ms, so a tap at 5600 is dropped (600
				// < 1000) and a tap at 6100 is accepted and sets this to 6100.
				lastClickTime = SystemClock.elapsedRealtime();
				FragmentTransaction fts = getFragmentManager().beginTransaction();
				// The four animations are, in order, entering, exiting, entering on pop and
				// exiting on pop.
				fts.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
				fts.add(R.id.hotlineContent, HotlineCreateEventFragment.newInstance(tradePointId), HotlineCreateEventFragment.class.getName());
				// The back-stack entry is what the create fragment's navigateBack pops, because it
				// only pops when the count is above zero.
				fts.addToBackStack(null);
				fts.commit();
			});
		}

	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement ICoordiantorUi, or this cast throws; onViewCreated relies on
		// the field being set here.
		coordinatorUi = (ICoordiantorUi) activity;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate reads, so the ids survive recreation.
		outState.putLong(MstConstants.TRADE_POINT_ID, tradePointId);
		outState.putString(MstConstants.EXTERNAL_ID, externalId);
	}
}
