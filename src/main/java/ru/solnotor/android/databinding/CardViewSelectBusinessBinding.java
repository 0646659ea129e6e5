/*
 * Binds the card_view_select_business layout, a CardView root with business and executive name
 * text views, to typed fields. inflate creates the tree, and bind resolves the two text views by
 * id, using the root itself as cardView.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class CardViewSelectBusinessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView businessName;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView executiveName;

  private CardViewSelectBusinessBinding(@NonNull CardView rootView,
      @NonNull TextView businessName, @NonNull CardView cardView,
      @NonNull TextView executiveName) {
    this.rootView = rootView;
    this.businessName = businessName;
    this.cardView = cardView;
    this.executiveName = executiveName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewSelectBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewSelectBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below with addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_view_select_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewSelectBusinessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Steps run in the order business_name lookup, root cast, executive_name lookup. If
    // business_name is absent, the cast is never reached and the error names business_name.
    missingId: {
      id = R.id.business_name;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      // This cast does not touch id, so a root of the wrong type throws ClassCastException instead
      // of the missing-view NullPointerException.
      CardView cardView = (CardView) rootView;

      id = R.id.executive_name;
      TextView executiveName = ViewBindings.findChildViewById(rootView, id);
      if (executiveName == null) {
        break missingId;
      }

      return new CardViewSelectBusinessBinding((CardView) rootView, businessName, cardView,
          executiveName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
