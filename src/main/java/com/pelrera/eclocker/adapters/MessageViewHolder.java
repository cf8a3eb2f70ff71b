package com.pelrera.eclocker.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrera.eclocker.R;

/**
 * Contains all the UI elements of a single message cell of the chat
 */
class MessageViewHolder {

    /**
     * avatar and name are absent from my_message, so they are null for the user's own messages.
     */
    @Nullable
    @BindView(R.id.avatar)
    public View avatar;
    @Nullable
    @BindView(R.id.name)
    public TextView name;
    /**
     * messageBody is required, so both message layouts must contain textViewMessage.
     */
    @BindView(R.id.textViewMessage)
    public TextView messageBody;

    public MessageViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
