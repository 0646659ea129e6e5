/*
 * Finds the photo grid and floating button under the inflated root and assigns them to the
 * fragment, throwing if either one is missing or of another type. unbind nulls both fields and
 * throws if it is called twice.
 */
package ru.solnotor.android.fragments.customreport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public class PhotoOnlyReportFragment_ViewBinding implements Unbinder {
  private PhotoOnlyReportFragment target;

  public PhotoOnlyReportFragment_ViewBinding(PhotoOnlyReportFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'gridView'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    PhotoOnlyReportFragment target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.fab = null;
  }
}
