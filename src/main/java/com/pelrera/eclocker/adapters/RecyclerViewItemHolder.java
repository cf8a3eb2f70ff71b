/*
 * Binds the row's views with ButterKnife and forwards taps on the whole row to a listener that is
 * set separately after the holder is built.
 */
package com.pelrera.eclocker.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrera.eclocker.R;

/**
 * A row of the lock list: the app's icon and its lock switch. A tap on the row goes to the
 * ItemClickListener with the row's position.
 */
public class RecyclerViewItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.imageViewIcon)
    ImageView imageViewIcon;
    @BindView(R.id.switchCompatLock)
    SwitchCompat switchCompatLock;

    private ItemClickListener itemClickListener;

    public RecyclerViewItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The listener must be set before the first tap, or this throws a NullPointerException;
        // the position may be NO_POSITION while the adapter's data is changing.
        itemClickListener.onItemClick(view, getAdapterPosition());
    }
}
