package com.pelrera.eclocker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrera.eclocker.R;

// Contains all the UI elements of a single Row
class EventViewHolder {

    @BindView(R.id.textViewEvent)
    public TextView textViewEvent;

    public EventViewHolder(View view) {
        // Fills textViewEvent from the given row through the generated binding class.
        ButterKnife.bind(this, view);
    }
}
