package ru.solnotor.android.interfaces;

import android.os.Bundle;
import android.view.View;

public interface ViewMvc {

    /**
     * Returns the root View of the layout this view inflates.
     */
    View getRootView();

    /**
     * Returns the view's state bundle.
     */
    Bundle getViewState();

    /**
     * Releases the view; the reason is passed by the caller.
     */
    void unbind(Object reason);
}
