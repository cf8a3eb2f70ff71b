/*
 * Registers itself in its constructor, so creating it starts delivery; every package broadcast
 * then reaches onReceive on the main thread.
 */
package com.pelrera.eclocker.ui.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the loader to load again when a package is added, removed or changed. It registers itself
 * with the loader's context; AppsLoader unregisters it.
 */
public class PackageIntentReceiver extends BroadcastReceiver {
    final AppsLoader loader;

    public PackageIntentReceiver(AppsLoader loader) {
        this.loader = loader;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        loader.getContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The loader reloads now if it is started, or remembers the change for its next start.
        loader.onContentChanged();
    }
}
