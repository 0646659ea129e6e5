/*
 * Binds a search-result row's holder: it looks up five views in the inflated row by id and type,
 * and reads two pin colours and two distance unit strings from resources. The holder keeps these
 * fields until unbind. unbind clears only the view fields and may be called once; a second call
 * throws IllegalStateException.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class SearchTradePointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchTradePointAdapter.ViewHolder target;

  public SearchTradePointAdapter$ViewHolder_ViewBinding(SearchTradePointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type; the message names the field.
    target.externalId = Utils.findRequiredViewAsType(source, R.id.external_id, "field 'externalId'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.iconDistance = Utils.findRequiredViewAsType(source, R.id.icon_distance, "field 'iconDistance'", ImageView.class);
    // Colours and strings are resolved through the row view's own context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorPinRed = ContextCompat.getColor(context, R.color.pin_red);
    target.colorPinYellow = ContextCompat.getColor(context, R.color.pin_yellow);
    target.distanceKm = res.getString(R.string.distance_km);
    target.distanceM = res.getString(R.string.distance_meters);
  }

  @Override
  public void unbind() {
    SearchTradePointAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so a repeated unbind hits the check
    // above.
    this.target = null;

    // Colour and string fields are left as they are, since they hold no view references.
    target.externalId = null;
    target.title = null;
    target.address = null;
    target.distance = null;
    target.iconDistance = null;
  }
}
