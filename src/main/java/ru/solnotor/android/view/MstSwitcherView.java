/*
 * A two-option switch built from an inflated layout. The current choice is held in selection, and
 * showSelection repaints both options from it. A tap goes through onOptionClick, which ignores the
 * option already chosen and otherwise selects it and notifies the listener. setSelection changes
 * and repaints the choice without notifying.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.solnotor.android.R;
import ru.solnotor.android.databinding.LayoutMstSwitcherBinding;

/**
 * A switch between two options shown side by side (list and map); the selected one is filled.
 * A tap on the other option selects it and tells the listener; setSelection does not.
 */
public class MstSwitcherView extends FrameLayout {

    /**
     * First drives tvOptionFirst and Second drives tvOptionSecond.
     */
    public enum Option {
        First, Second
    }

    public interface OnSwitchListener {
        void onSwitch(Option option);
    }

    private final LayoutMstSwitcherBinding binding;
    /**
     * Starts as First, so when setSelection is never called, the first option is shown filled once
     * the constructor paints.
     */
    private Option selection = Option.First;
    /**
     * This may stay null. Taps then only change the look.
     */
    private OnSwitchListener onSwitchListener;

    public MstSwitcherView(Context context) {
        this(context, null);
    }

    public MstSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the two options children of this frame.
        binding = LayoutMstSwitcherBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvOptionFirst.setOnClickListener(v -> onOptionClick(Option.First));
        binding.tvOptionSecond.setOnClickListener(v -> onOptionClick(Option.Second));
        // Paints the initial state so that exactly one option starts filled.
        showSelection();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /**
     * Does not call the listener, so code can restore a saved choice without triggering onSwitch.
     * It repaints even when the option is unchanged.
     */
    public void setSelection(Option option) {
        selection = option;
        showSelection();
    }

    private void onOptionClick(Option option) {
        // A tap on the option already chosen does nothing, so the listener hears only real
        // changes.
        if (option == selection) {
            return;
        }
        // The choice is stored and repainted before the listener runs, so a listener that reads
        // this view sees the new state.
        setSelection(option);
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(option);
        }
    }

    private void showSelection() {
        showOption(binding.tvOptionFirst, selection == Option.First);
        showOption(binding.tvOptionSecond, selection == Option.Second);
    }

    /**
     * A selected option gets the green rounded background and white text. An unselected one loses
     * its background (resource 0) and gets green text. setSelected also updates any state-based
     * drawables.
     */
    private void showOption(TextView option, boolean selected) {
        option.setSelected(selected);
        option.setBackgroundResource(selected ? R.drawable.rounded_bg_green : 0);
        option.setTextColor(selected ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.mst_dg_green));
    }
}
