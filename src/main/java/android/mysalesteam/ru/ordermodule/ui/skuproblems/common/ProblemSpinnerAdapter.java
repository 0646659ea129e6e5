/*
 * Spinner adapter over flattened problem items. It renders the closed spinner with
 * SimpleProblemFormatter and the open drop-down with HierarchicalProblemFormatter, so only the
 * list shows nesting. Both view methods reuse a recycled TextView or inflate the matching platform
 * layout, then hand it to fillView with their own formatter. Items are supplied through the
 * inherited ArrayAdapter methods.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.common;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;
import android.mysalesteam.ru.ordermodule.utils.ResourceProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ProblemSpinnerAdapter extends ArrayAdapter<ProblemFlatHierarchy.Item> {

    private final IProblemFormatter problemFormatter = new SimpleProblemFormatter();
    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * passed to the constructor.
     */
    private final IProblemFormatter dropDownProblemFormatter =
            new HierarchicalProblemFormatter(ResourceProvider.getInstance(getContext()));

    public ProblemSpinnerAdapter(@NonNull Context context) {
        super(context, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            textView = (TextView) inflater
                    .inflate(android.R.layout.simple_spinner_item, parent, false);
        } else {
            // Recycled views are cast directly, which relies on the platform spinner layouts
            // having a TextView as their root.
            textView = (TextView) convertView;
        }
        fillView(position, textView, problemFormatter);
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            textView = (TextView) inflater
                    .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        fillView(position, textView, dropDownProblemFormatter);
        return textView;
    }

    private void fillView(int position, TextView textView, IProblemFormatter formatter) {
        // getItem reads the ArrayAdapter's backing list, so position must be below getCount().
        textView.setText(formatter.format(getItem(position)));
    }
}
