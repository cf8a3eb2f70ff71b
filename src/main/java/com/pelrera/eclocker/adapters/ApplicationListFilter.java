package com.pelrera.eclocker.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filter for the RecyclerView search feature
 */
public class ApplicationListFilter extends Filter {
    RecyclerViewAdapter recyclerViewAdapter;
    ArrayList<ApplicationInfo> fullApplicationList;
    private PackageManager packageManager;

    /**
     * fullList is the list every query is matched against. Results are always a subset of it.
     */
    public ApplicationListFilter(
            Context context,
            ArrayList<ApplicationInfo> fullList,
            RecyclerViewAdapter adapter) {
        recyclerViewAdapter = adapter;
        packageManager = context.getPackageManager();
        fullApplicationList = fullList;
    }

    /*
     * The actual filtering process runs in a separate thread in order to allow displaying
     * the suggestions to the user smoothly.
     *
     * The CharSequence argument is the text how it is typed into the EditText field. The method
     * needs to return a FilterResults object
     */
    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();

        // A null or empty query returns the source list itself, not a copy.
        if (charSequence != null && charSequence.length() > 0) {
            // Both the query and the labels are upper-cased, so matching ignores case. For
            // example, "cam" matches "Camera".
            charSequence = charSequence.toString().toUpperCase();
            ArrayList<ApplicationInfo> filteredApplications = new ArrayList<>();

            // Perform the actual filtering
            for (int i = 0; i < fullApplicationList.size(); i++) {
                // Labels are loaded through the PackageManager for every item on every query.
                String applicationLabel = fullApplicationList.get(i).loadLabel(packageManager).toString().toUpperCase();
                if (applicationLabel.contains(charSequence)) {
                    filteredApplications.add(fullApplicationList.get(i));
                }
            }
            filterResults.count = filteredApplications.size();
            filterResults.values = filteredApplications;
        } else {
            filterResults.count = fullApplicationList.size();
            filterResults.values = fullApplicationList;
        }
        return filterResults;
    }

    /*
     * Publishes the filtered data on the UI thread
     * -----------------------------------------------------------------
     * charSequence the text how the user typed inside the EditText field
     * filterResults the result object returned by the performFiltering method
     */
    @Override
    protected void publishResults(
            CharSequence charSequence, FilterResults filterResults) {
        // The cast holds because performFiltering always stores an ArrayList<ApplicationInfo> in
        // values. This replaces the list the adapter displays.
        recyclerViewAdapter.applicationList = (ArrayList<ApplicationInfo>) filterResults.values;
        recyclerViewAdapter.notifyDataSetChanged();
    }
}
