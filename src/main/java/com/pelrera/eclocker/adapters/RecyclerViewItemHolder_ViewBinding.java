/*
 * Looks up the row's icon image and lock switch by id and stores them in the holder's fields. Both
 * views are required, so a row layout missing either one fails during binding. Unbind clears both
 * fields and can run only once.
 */
package com.pelrera.eclocker.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.eclocker.R;

public class RecyclerViewItemHolder_ViewBinding implements Unbinder {
    private RecyclerViewItemHolder target;

    @UiThread
    public RecyclerViewItemHolder_ViewBinding(RecyclerViewItemHolder target, View source) {
        this.target = target;

        target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'imageViewIcon'", ImageView.class);
        // The switch view is cast to SwitchCompat, so the layout must use that widget type.
        target.switchCompatLock = Utils.findRequiredViewAsType(source, R.id.switchCompatLock, "field 'switchCompatLock'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerViewItemHolder target = this.target;
        // Calling unbind a second time throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewIcon = null;
        target.switchCompatLock = null;
    }
}
