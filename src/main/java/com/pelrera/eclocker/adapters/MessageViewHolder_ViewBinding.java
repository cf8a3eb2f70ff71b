/*
 * Fills the three view fields of a message holder from a row and sets them to null on unbind. Only
 * the body text view is required, so a row without an avatar or name still binds.
 */
package com.pelrera.eclocker.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.eclocker.R;

public class MessageViewHolder_ViewBinding implements Unbinder {
    private MessageViewHolder target;

    @UiThread
    public MessageViewHolder_ViewBinding(MessageViewHolder target, View source) {
        this.target = target;

        // Avatar is a plain lookup and stays null when the row has no view with that id.
        target.avatar = source.findViewById(R.id.avatar);
        // Name is optional and stays null for rows that lack it.
        target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.messageBody = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'messageBody'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageViewHolder target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.messageBody = null;
    }
}
