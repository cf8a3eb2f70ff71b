/*
 * Shows installed applications sorted by display name. Each row has an icon and a switch that
 * stores, in shared preferences keyed by package name, whether that app is chosen. Toggling a
 * switch stops the lock service, writes the new value and starts the service again. Search goes
 * through getFilter: the filter replaces applicationList with the matching subset of
 * fullApplicationList and asks for a redraw.
 */
package com.pelrera.eclocker.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.services.LockService;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This adapter is in charge of showing the list of applications installed in the device and the
 * ability to lock them
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewItemHolder> implements Filterable {
    /**
     * The list that is shown right now; the filter swaps it for either the filtered subset or the
     * full list.
     */
    ArrayList<ApplicationInfo> applicationList;
    /**
     * This starts as the same list object as applicationList, so the in-place sort in the
     * constructor (by loaded label) orders both, along with the caller's list.
     */
    ArrayList<ApplicationInfo> fullApplicationList;
    Context context;
    ApplicationListFilter applicationListFilter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;
    private PackageManager packageManager;

    public RecyclerViewAdapter(Context context, ArrayList<ApplicationInfo> applicationList) {
        super();
        this.context = context;
        this.applicationList = applicationList;
        this.fullApplicationList = applicationList;
        this.packageManager = context.getPackageManager();
        // The preferences file is named by a string resource and holds one boolean per package
        // name; a missing key counts as not chosen.
        this.sharedPreferences = context.getSharedPreferences(context.getResources().
                getString(R.string.chosen_apps), Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();

        //Alphabetical ordering displayed in the list
        Collections.sort(this.applicationList, new ApplicationInfo.DisplayNameComparator(packageManager));
    }

    @Override
    public RecyclerViewItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.app_list_item,
                null
        );

        return new RecyclerViewItemHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewItemHolder viewHolder, final int i) {

        // Position i indexes the list shown now, which may be filtered.
        final ApplicationInfo applicationInfo = applicationList.get(i);

        viewHolder.switchCompatLock.setText(applicationInfo.loadLabel(packageManager));
        viewHolder.imageViewIcon.setImageDrawable(applicationInfo.loadIcon(packageManager));

        //Shared preferences that saves the last status of the choices
        if (sharedPreferences.getBoolean(applicationInfo.packageName, false)) {
            // Recycled holders must have the switch set both ways; otherwise a reused row would
            // keep the previous app's state.
            viewHolder.switchCompatLock.setChecked(true);
        } else {
            viewHolder.switchCompatLock.setChecked(false);
        }

        // The listener shows a snackbar with the label of the app at the position it receives.
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Snackbar.make(view, applicationList.get(position).loadLabel(packageManager), Snackbar.LENGTH_SHORT).show();
            }
        });

        //This allows to stop and restart the lock service and update the shared preferences when
        //the user changes the lock mode for certain application
        viewHolder.switchCompatLock.setOnClickListener(view -> {

            // The service is stopped before the preference changes and started after, so every
            // toggle restarts it.
            context.stopService(new Intent(context, LockService.class));

            // The click has already flipped the switch, so isChecked gives the new state: checked
            // stores true and unchecked stores false.
            if (viewHolder.switchCompatLock.isChecked()) {
                sharedPreferencesEditor.putBoolean(
                        applicationInfo.packageName,
                        true
                ).apply();
            }

            if (!viewHolder.switchCompatLock.isChecked()) {
                sharedPreferencesEditor.putBoolean(
                        applicationInfo.packageName,
                        false
                ).apply();
            }

            context.startService(new Intent(context, LockService.class));
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (null != applicationList ? applicationList.size() : 0);
    }

    @Override
    public Filter getFilter() {

        // The filter is built on the first request and then reused; it is bound to
        // fullApplicationList and to this adapter.
        if (applicationListFilter == null) {
            applicationListFilter = new ApplicationListFilter(
                    context,
                    fullApplicationList,
                    this
            );
        }
        return applicationListFilter;
    }
}
