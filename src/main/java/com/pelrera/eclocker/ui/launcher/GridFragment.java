/*
 * Builds its view in code: a FrameLayout holding a centered ProgressBar, hidden at first, and a
 * container with an auto-fit GridView. The container also holds a TextView that the GridView shows
 * in its place while the adapter is empty. The adapter is kept in a field as well as on the
 * GridView, so it can be set before the view exists and is reapplied when the view is rebuilt.
 * Subclasses override onGridItemClick, and setGridShown swaps the container and the progress bar.
 */
package com.pelrera.eclocker.ui.launcher;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The grid counterpart of a list fragment: a GridView with a text shown while it is empty, and a
 * progress indicator shown while the grid is hidden.
 */
public class GridFragment extends Fragment {
    private ListAdapter gridAdapter;
    private GridView gridView;
    private TextView emptyView;
    private View progressView;
    private View gridContainer;
    /**
     * True because the grid, not the progress bar, is what onCreateView leaves visible.
     */
    private boolean gridShown = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);

        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        root.addView(progressView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        FrameLayout grid = new FrameLayout(context);
        gridView = new GridView(context);
        gridView.setNumColumns(GridView.AUTO_FIT);
        // 96 dp in pixels: at density 2.0 each column is 192 px, and AUTO_FIT fits as many columns
        // as the width allows.
        gridView.setColumnWidth((int) (96 * context.getResources().getDisplayMetrics().density));
        gridView.setOnItemClickListener((parent, view, position, id) ->
                onGridItemClick((GridView) parent, view, position, id));
        grid.addView(gridView);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        grid.addView(emptyView);
        gridView.setEmptyView(emptyView);
        gridView.setAdapter(gridAdapter);
        gridContainer = grid;
        root.addView(grid);
        // Reset since a rebuilt view starts with the grid visible, whatever the old view showed.
        gridShown = true;
        return root;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references lets the old views be collected while the fragment lives
        // on; setGridShown checks gridContainer for this.
        gridView = null;
        emptyView = null;
        progressView = null;
        gridContainer = null;
        super.onDestroyView();
    }

    /** Called when an item of the grid is tapped. */
    public void onGridItemClick(GridView gridView, View view, int position, long id) {
    }

    public void setGridAdapter(ListAdapter adapter) {
        gridAdapter = adapter;
        if (gridView != null) {
            gridView.setAdapter(adapter);
        }
    }

    public ListAdapter getGridAdapter() {
        return gridAdapter;
    }

    public void setEmptyText(CharSequence text) {
        // Needs the view: emptyView is null before onCreateView and after onDestroyView.
        emptyView.setText(text);
    }

    /** Shows the grid, or the progress indicator in its place, with a fade. */
    public void setGridShown(boolean shown) {
        setGridShown(shown, true);
    }

    public void setGridShownNoAnimation(boolean shown) {
        setGridShown(shown, false);
    }

    private void setGridShown(boolean shown, boolean animate) {
        // Before the view exists the call is ignored and gridShown keeps its value; an unchanged
        // state skips the fade.
        if (gridShown == shown || gridContainer == null) {
            return;
        }
        gridShown = shown;
        View in = shown ? gridContainer : progressView;
        View out = shown ? progressView : gridContainer;
        if (animate) {
            in.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            out.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        } else {
            in.clearAnimation();
            out.clearAnimation();
        }
        in.setVisibility(View.VISIBLE);
        out.setVisibility(View.GONE);
    }
}
