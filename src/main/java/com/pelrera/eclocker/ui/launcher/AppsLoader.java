/*
 * Builds the list of apps for the launcher grid on a worker thread and hands it to the loader
 * framework. loadInBackground reads the package names stored in the chosen_apps preferences and
 * adds two entries for this app itself: its own launcher and Messenger. It then resolves each
 * stored package's label and icon and sorts everything by label. deliverResult caches the list in
 * installedApps, which onStartLoading re-delivers before deciding whether to reload. onReset
 * clears that cache and unregisters packageIntentReceiver.
 */
package com.pelrera.eclocker.ui.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.models.AppDetail;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class AppsLoader extends AsyncTaskLoader<ArrayList<AppDetail>> {

    /**
     * Last delivered list, kept so a restart can show it at once; null means nothing is cached and
     * forces a load.
     */
    ArrayList<AppDetail> installedApps;
    PackageIntentReceiver packageIntentReceiver;
    SharedPreferences sharedPreferences;

    /**
     * Collator compares labels by locale rules rather than raw char codes. For example, "Zoom",
     * "Messenger", "alarm" sort as "alarm", "Messenger", "Zoom", where String.compareTo would put
     * "alarm" last. The two built-in entries are sorted among the rest, not pinned to the front.
     */
    public static final Comparator<AppDetail> ALPHA_COMPARATOR = new Comparator<AppDetail>() {
        private final Collator sCollator = Collator.getInstance();
        @Override
        public int compare(AppDetail first, AppDetail second) {
            return sCollator.compare(first.getLabel(), second.getLabel());
        }
    };
    public AppsLoader(Context context){
        super(context);
    }

    @Nullable
    @Override
    public ArrayList<AppDetail> loadInBackground() {
        final Context context = getContext();
        ApplicationInfo appInfo = null; //<-- info de ECLocker para poder mostrarlo en el Launcher
        AppDetail appDetail = null;
        String appName, appLabel;
        Drawable appIcon;//<-- Imagen de la aplicacion

        //cargando los datos de SharedPreferences
        sharedPreferences = getContext().getSharedPreferences(
                context.getResources().getString(R.string.chosen_apps),Context.MODE_PRIVATE);
        /**Envía a la variable allEntries todas las apps elegidas**/
        Map<String,?>allEntries = sharedPreferences.getAll();


        // Sized for the stored entries; adding the two built-in ones just grows the list.
        ArrayList<AppDetail> loadedInstalledApps = new ArrayList<>(allEntries.size());

        {
            // A stored package that is no longer installed is skipped; the entries after it still
            // load.
            try {
                /** Obteniendo información de la Aplicación ECLocker, esto debe ser necesario para hacer su propio lanzador.*/
                appInfo = context.getPackageManager().getApplicationInfo("com.pelrera.eclocker", 0);

                String appName_ECLocker = "com.pelrera.eclocker";
                String appLabel_ECLocker = "???";
                if (appInfo != null) {
                    appLabel_ECLocker = (String) context.getPackageManager().getApplicationLabel(appInfo);
                }
                Drawable icon_ECLocker = context.getPackageManager().getApplicationIcon(appName_ECLocker);

                final AppDetail appDetail_ECLocker = new AppDetail();
                appDetail_ECLocker.setName(appName_ECLocker);
                appDetail_ECLocker.setLabel(appLabel_ECLocker);
                appDetail_ECLocker.setIcon(icon_ECLocker);
                //se carga la aplicacion com.pelrera.eclocker.
                loadedInstalledApps.add(appDetail_ECLocker);

                /**Se agrega la aplicación "Messenger" para poder ver los mensajes recibidos de los monitoreos*/
                final AppDetail appDetail_Messenger = new AppDetail();
                // Messenger reuses this app's package name, and AppsGridFragment tells it apart
                // from the ECLocker entry only by its label.
                appDetail_Messenger.setName(appName_ECLocker);
                appDetail_Messenger.setLabel("Messenger");
                appDetail_Messenger.setIcon(context.getDrawable(R.drawable.ic_launcher_messenger));
                loadedInstalledApps.add(appDetail_Messenger);

                //se carga el resto de aplicaciones
                for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                    if (entry.getValue().toString() != "true") {
                        try {
                            /** Getting Application info */
                            appInfo = context.getPackageManager().getApplicationInfo(entry.getKey(), 0);
                            appName = entry.getKey();
                            appLabel = "???";
                            if (appInfo != null) {
                                appLabel = (String) context.getPackageManager().getApplicationLabel(appInfo);
                            }
                            appIcon = context.getPackageManager().getApplicationIcon(entry.getKey());

                            /**Obtenidos ahora Label, Code y Icon, empezaremos a llenar la array de AppDetail */
                            appDetail = new AppDetail();
                            appDetail.setName(appName);
                            appDetail.setLabel(appLabel);
                            appDetail.setIcon(appIcon);
                            /** Cargando cada AppDetail Model a una ArrayList */
                            loadedInstalledApps.add(appDetail);
                        } catch (PackageManager.NameNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        Collections.sort(loadedInstalledApps, ALPHA_COMPARATOR);

        return loadedInstalledApps;
    }

    /**
     * Always caches the list, but forwards it only while the loader is started; otherwise it waits
     * in installedApps until onStartLoading re-delivers it.
     */
    @Override
    public void deliverResult(ArrayList<AppDetail> data) {
        if(isReset()){
            if (data != null) {
                onReleaseResources(data);
            }
        }
        installedApps = data;

        if(isStarted()){
            super.deliverResult(data);
        }

        if(data != null){
            onReleaseResources(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // Cached data is shown first. A new load still follows when takeContentChanged reports a
        // change since the last start, or when nothing is cached yet.
        if (installedApps != null) {
            deliverResult(installedApps);
        }

        // Created once per loader lifetime; onReset unregisters and clears it, so a later start
        // creates a new one.
        if(packageIntentReceiver == null){
            packageIntentReceiver = new PackageIntentReceiver(this);
        }

        if(takeContentChanged() || installedApps==null){
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels any load in progress; a canceled result goes to onCanceled instead of
        // deliverResult.
        cancelLoad();
    }
    @Override
    public void onCanceled(ArrayList<AppDetail> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }
    @Override
    protected void onReset() {
        // Stops loading first, then drops the cache so the next start loads again, and unregisters
        // the receiver from the context.
        onStopLoading();

        //if loader was needed earlier, Applications data must be removed
        if (installedApps != null) {
            onReleaseResources(installedApps);
            installedApps = null;
        }

        if(packageIntentReceiver != null){
            getContext().unregisterReceiver(packageIntentReceiver);
            packageIntentReceiver = null;
        }
    }
    /**
     * Called for lists that are delivered, canceled or discarded at reset; it is empty, so those
     * calls currently do nothing.
     */
    protected void onReleaseResources(ArrayList<AppDetail> data){
    }

}
