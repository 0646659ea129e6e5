/*
 * Connects a GroupsAdapter.ViewHolder's three text views to the views with matching ids in its
 * row, and clears those references on unbind.
 */
package ru.solnotor.android.fragments.tasks.groups;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public final class GroupsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being bound. Setting it to null on unbind marks the binding as cleared.
     */
    private GroupsAdapter.ViewHolder target;

    public GroupsAdapter$ViewHolder_ViewBinding(GroupsAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if its id is missing from the row, so
        // the row must contain all three views.
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.taskIndicator = Utils.findRequiredViewAsType(source, R.id.tasks_indicator, "field 'taskIndicator'",
                TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupsAdapter.ViewHolder target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.groupName = null;
        target.taskIndicator = null;
        target.address = null;
    }
}
