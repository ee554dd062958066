/*
 * Abstract activity that builds its RecyclerView from subclass hooks. A layout type picks a column
 * grid, an adaptive grid or a linear list, a decoration type picks spacing or dividers, and
 * createAdapter supplies the adapter. When returning from another activity with transitions
 * enabled, the enter transition waits until the list is about to draw.
 */
package com.mivorio.dev680484.app713243;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class MivorioRecyclerActivity  extends MivorioActivity {
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    protected RecyclerView recyclerView;

    /**
     * Layout codes: 0 linear, 1 column grid, 2 adaptive grid; any other value sets no layout
     * manager.
     */
    protected abstract  int getLayoutType();
    protected abstract  int getSpanCount();
    protected abstract  int getMinColumns();
    protected abstract  int getMaxColumns();
    protected abstract  int getMinItemWidth();
    protected abstract  float getHorizontalSpacing();
    protected abstract  float getVerticalSpacing();
    protected abstract  boolean isStretchToFill();
    /**
     * Decoration codes: 1 spacing, 2 dividers; other values add none.
     */
    protected abstract  int getDecorationType();
    protected abstract  float getDecorationSpacing();
    protected abstract  RecyclerView.Adapter createAdapter();

    private static void addDecorations(RecyclerView recyclerView, int decorationType, float decorationSpacing) {
        if (decorationType == 1) { // Spacing
            recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext(), decorationSpacing));
        } else if (decorationType == 2) { // Dividers
            recyclerView.addItemDecoration(new DefaultItemDecoration(recyclerView.getContext()));
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // Postponing until the next pre-draw gives the recycler a layout pass before the shared
        // views are animated. The listener removes itself so it runs once, and returning true lets
        // that draw proceed.
        if (transitionsEnabled) {
            supportPostponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The superclass onCreate must already have set a content layout with R.id.recycler, since
        // the view is used right away.
        recyclerView = findViewById(R.id.recycler);

        recyclerView.setHasFixedSize(true);

        if (getLayoutType() == 1) { // Column
            recyclerView.setLayoutManager(layoutManager = new ColumnGridLayoutManager(this, getSpanCount()));
            addDecorations(recyclerView, getDecorationType(), getDecorationSpacing());
        }
        else if (getLayoutType() == 2) { // Adaptive
            recyclerView.setLayoutManager(layoutManager = new AdaptiveGridLayoutManager(this,
                    getMinColumns(), getMaxColumns(), getMinItemWidth(),
                    getHorizontalSpacing(), getVerticalSpacing(), isStretchToFill()));
            addDecorations(recyclerView, getDecorationType(), getDecorationSpacing());
        }
        else if (getLayoutType() == 0) { // Linear
            recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));

            // Linear lists take only dividers, drawn along the manager's orientation; a spacing
            // code is ignored here.
            if (getDecorationType() == 2) { // Dividers
                recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) layoutManager).getOrientation()));
            }
        }

        recyclerView.setAdapter(adapter = createAdapter());

        // completeSetup runs now unless setup is required and not yet done.
        if (!requiresSetup(this) || setupDone) {
            completeSetup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
