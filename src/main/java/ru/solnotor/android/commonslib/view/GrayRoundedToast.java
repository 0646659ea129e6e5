/*
 * Wraps a Toast whose view is the gray toast layout, with a message taken from a string resource.
 * The constructor builds everything, and callers may adjust gravity before calling show.
 */
package ru.solnotor.android.commonslib.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ru.solnotor.android.commonslib.R;

public class GrayRoundedToast {
    private final Toast toast;

    /**
     * message is a string resource id passed to TextView.setText(int); duration goes straight to
     * Toast.setDuration.
     */
    public GrayRoundedToast(Activity activity, int message, int duration) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.toast_gray,
                (ViewGroup) activity.findViewById(R.id.custom_toast_container));

        TextView text = (TextView) layout.findViewById(R.id.message);
        text.setText(message);

        toast = new Toast(activity);
        toast.setDuration(duration);
        toast.setView(layout);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
