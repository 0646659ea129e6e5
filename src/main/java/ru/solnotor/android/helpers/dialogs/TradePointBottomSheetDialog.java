/*
 * Bottom sheet listing the trade points found at one address, taken from the "DATA" parcelable
 * list. onCreateView binds the views, takes the list from saved state when present and otherwise
 * from the arguments, shows the first point's address and adds one tappable row per point.
 * onSaveInstanceState writes the list back under the same key, so a recreated sheet rebuilds the
 * same rows.
 */
package ru.solnotor.android.helpers.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.FeedActivity;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.map.TeamleaderTradePoint;

/**
 * Диалог с выбором тр. точки в ТМ
 */
public class TradePointBottomSheetDialog extends BottomSheetDialogFragment {

  @BindView(R.id.list_names) LinearLayout listNames;
  @BindView(R.id.label_address) TextView labelAddress;

  private ArrayList<TeamleaderTradePoint> tradePoints;

  public TradePointBottomSheetDialog() {
    super();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putParcelableArrayList("DATA", tradePoints);
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.sheet_choose_trade_point, container);
    ButterKnife.bind(this, v);
    Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
    tradePoints = bundle.getParcelableArrayList("DATA");
    // The list must hold at least one point, or get(0) throws IndexOutOfBoundsException; only the
    // first point's address is shown.
    labelAddress.setText(tradePoints.get(0).address);
    for (final TeamleaderTradePoint tp : tradePoints) {
      createListItemView(inflater, listNames, tp);
    }
    return v;
  }

  private void createListItemView(LayoutInflater inflater, LinearLayout listNames, final TeamleaderTradePoint tp) {
    View layout = inflater.inflate(R.layout.layout_item_choose_tradepoint, null);
    ((TextView)layout.findViewById(R.id.text)).setText(tp.name);
    ((TextView)layout.findViewById(R.id.external_id)).setText(tp.externalId);
    layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With the feature off, a tap does nothing and the sheet stays open. Otherwise the feed
        // opens with a label built from name and address, such as "Shop, Main St 1", and then the
        // sheet closes.
        if(FeatureManager.getInstance().isEventsOrFeedEnabled()) {
          FeedActivity.startThisActivity(getContext(), tp.tradePointId, tp.externalId, tp.name + ", " + tp.address);
          dismiss();
        }
      }
    });

    listNames.addView(layout);
  }

}
