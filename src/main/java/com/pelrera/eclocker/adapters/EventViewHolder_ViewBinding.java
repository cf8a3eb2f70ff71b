/*
 * Connects the holder's text view to the row view with that id, and clears it again on unbind.
 */
package com.pelrera.eclocker.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.eclocker.R;

public class EventViewHolder_ViewBinding implements Unbinder {
    private EventViewHolder target;

    @UiThread
    public EventViewHolder_ViewBinding(EventViewHolder target, View source) {
        this.target = target;

        // The view is required, so binding fails if the row has no view with this id.
        target.textViewEvent = Utils.findRequiredViewAsType(source, R.id.textViewEvent, "field 'textViewEvent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventViewHolder target = this.target;
        // Unbinding works once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewEvent = null;
    }
}
