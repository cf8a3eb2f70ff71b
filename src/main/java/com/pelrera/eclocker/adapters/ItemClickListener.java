/*
 * Callback that gets the clicked row's view and its position.
 */
package com.pelrera.eclocker.adapters;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View itemView, int position);
}
