/*
 * Describes to Moxy the activity's one presenter field, named "presenter": the nested binder has
 * the activity's providePresenter build the instance and bind casts that instance and stores it in
 * the activity's field.
 */
package ru.solnotor.android.activities.location_actions;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class LocationActionsActivity$$PresentersBinder extends moxy.PresenterBinder<LocationActionsActivity> {

    public class PresenterBinder extends moxy.presenter.PresenterField<LocationActionsActivity> {
        public PresenterBinder() {
            super("presenter", null, LocationActionsPresenter.class);
        }

        @Override
        public void bind(LocationActionsActivity target, MvpPresenter presenter) {
            target.presenter = (LocationActionsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LocationActionsActivity target) {
            return target.providePresenter();
        }
    }


	@Override
    public List<PresenterField<? super LocationActionsActivity>> getPresenterFields() {
        // The list has exactly one entry because the activity declares a single presenter field.
        List<PresenterField<? super LocationActionsActivity>> list = new ArrayList<>(1);
		list.add(new PresenterBinder());
		return list;
    }
}
