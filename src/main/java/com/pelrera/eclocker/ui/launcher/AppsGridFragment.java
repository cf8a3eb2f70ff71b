/*
 * Shows the chosen apps as a grid and launches whichever one is tapped. initGrid hides the grid
 * and starts an AppsLoader under id 0. onLoadFinished then fills the adapter and reveals the grid,
 * and onLoaderReset empties it. onResume destroys and recreates that loader, so each return to the
 * screen reads the stored choices again. A tap starts the app's launch intent, except for two
 * entries carrying this app's own package, which open screens inside it.
 */
package com.pelrera.eclocker.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.adapters.AppListAdapter;
import com.pelrera.eclocker.models.AppDetail;
import com.pelrera.eclocker.ui.common.StartActivity;
import com.pelrera.eclocker.ui.messenger.MessageListActivity;

import java.util.ArrayList;

/*
    En este grid se muestran los iconos de las aplicaciones
    elegidas, incluida ECLocker y Messenger
 */
public class AppsGridFragment extends GridFragment implements
        LoaderManager.LoaderCallbacks<ArrayList<AppDetail>> {

    /**
     * Created anew in each initGrid call and set on the grid, so loader results always fill the
     * adapter being shown.
     */
    AppListAdapter appListAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getResources().getString(R.string.no_applications));

        initGrid();
    }

    /**
     * The adapter is set before initLoader because onLoadFinished and onLoaderReset write into
     * appListAdapter.
     */
    private void initGrid() {
        appListAdapter = new AppListAdapter(getActivity());
        setGridAdapter(appListAdapter);
        setGridShown(false);
        getLoaderManager().initLoader(0, null, this);
    }
    @NonNull
    @Override
    public Loader<ArrayList<AppDetail>> onCreateLoader(int i, @Nullable Bundle bundle) {
        return new AppsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<ArrayList<AppDetail>> loader, ArrayList<AppDetail> appDetails) {
        appListAdapter.setData(appDetails);

        if (isResumed()) {
            setGridShown(true);
        } else {
            setGridShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ArrayList<AppDetail>> loader) {
        appListAdapter.setData(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Destroying first drops the loader and its cached list, so initLoader builds a fresh
        // AppsLoader instead of reusing the old result.
        getLoaderManager().destroyLoader(0);
        initGrid();
    }

    @Override
    public void onGridItemClick(GridView l, View v, int position, long id) {
        AppDetail launchedApp = (AppDetail) getGridAdapter().getItem(position);
        if(launchedApp!=null){
            // Both built-in entries carry this app's package name, so only the label tells them
            // apart: "Messenger" opens MessageListActivity, and the app_name label opens
            // StartActivity.
            if(launchedApp.getLabel().equals("Messenger") && launchedApp.getName().equals("com.pelrera.eclocker")){
                //si se desea "Messenger", se lanza directamente la actividad de Mensajes.
                Intent launchappIntent = new Intent(getActivity(), MessageListActivity.class);
                startActivity(launchappIntent);
            }
            else if(launchedApp.getLabel().equals(getResources().getString(R.string.app_name)) && launchedApp.getName().equals("com.pelrera.eclocker")){
                //si se desea ECLocker, se lanza StartActivity
                Intent launchappIntent = new Intent(getActivity(), StartActivity.class);
                startActivity(launchappIntent);
            }
            else {
                // Any other entry starts the launch activity that the package manager reports for
                // its package name.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(launchedApp.getName());
                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found
                }
            }
        }
    }

}
