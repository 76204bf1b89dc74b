// Stand-in for SpringView 1.x (com.liaoinstan.springview.container.BaseFooter), which Maven Central does
// not serve: base for the views a SpringView shows when its content is pulled past an edge.
package com.liaoinstan.springview.container;

import android.view.View;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseFooter implements SpringView.DragHander {

    /** By default the pull counts once the whole view has shown. */
    @Override
    public int getDragLimitHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }

    /** 0: no limit on how far it can be pulled. */
    @Override
    public int getDragMaxHeight(View rootView) {
        return 0;
    }

    @Override
    public int getDragSpringHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }
}
