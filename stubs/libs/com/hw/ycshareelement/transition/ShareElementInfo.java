// Stand-in for YcShareElement (com.hw.ycshareelement): one shared view.
package com.hw.ycshareelement.transition;

import android.view.View;

public class ShareElementInfo<T extends View> {
    private final T view;

    public ShareElementInfo(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
