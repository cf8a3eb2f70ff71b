package com.pelrera.eclocker.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.models.AppDetail;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Adapter that aids the building of the app list grid.
 * Allows to add items to the list
 */
public class AppListAdapter extends ArrayAdapter<AppDetail> {
    private final LayoutInflater layoutInflater; // Component needed for inflate xml resources

    public AppListAdapter(Context context) {
        // The layout passed here is not used for rows, because getView inflates home_grid_item
        // itself.
        super(context, android.R.layout.simple_list_item_2);
        layoutInflater = LayoutInflater.from(context);
    }

    // Sets a new data to show. If there is already data, it will be deleted and all the
    // new elements are stored
    public void setData(ArrayList<AppDetail> data) {
        // The list is cleared before the null check, so passing null leaves the adapter empty.
        clear();
        if (data != null) {
            addAll(data);
        }
    }

    // Encapsulate the way to add new elements
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void addAll(Collection<? extends AppDetail> collection) {
        // ArrayAdapter.addAll only exists from Honeycomb, so older versions add the items one at a
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(collection);
        } else {
            for (AppDetail appDetail : collection) {
                super.add(appDetail);
            }
        }
    }

    // Sets the view of each individual list element
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is passed in. Passing the parent
            // with attach false keeps the XML layout params without attaching the row.
            convertView = layoutInflater.inflate(R.layout.home_grid_item, parent, false);
        }

        AppDetail appDetail = getItem(position);

        ImageView appIcon = convertView.findViewById(R.id.imageViewIcon);
        appIcon.setImageDrawable(appDetail.getIcon());

        TextView applicationName = convertView.findViewById(R.id.textViewApplicationName);
        applicationName.setText(appDetail.getLabel());

        return convertView;
    }
}
