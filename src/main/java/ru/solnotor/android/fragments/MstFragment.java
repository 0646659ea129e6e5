/*
 * Base fragment that binds annotated view fields with ButterKnife once its view exists, logs the
 * battery level, and unbinds when the view is destroyed, so each new view gets fresh bindings.
 */
package ru.solnotor.android.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.solnotor.android.helpers.SupportUtils;

public class MstFragment extends Fragment {

  private Unbinder unbinder;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    SupportUtils.logBatteryLevel(getContext());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
