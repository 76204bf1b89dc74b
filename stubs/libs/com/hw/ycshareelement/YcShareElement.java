// Stand-in for YcShareElement (com.hw.ycshareelement), which no registry here serves, on the
// platform's shared-element activity transitions: buildOptionsBundle gives the options that share
// the views with the started Activity (matched by transition name; a view without one is named
// after its id), setEnterTransitions holds the entering Activity's transition until
// postStartTransition/startTransition lets it run. Where the window has no activity transitions,
// the Activities simply open without one.
package com.hw.ycshareelement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;

public final class YcShareElement {
    private YcShareElement() {
    }

    /** Kept for the callers; the platform's content transitions come from the window theme. */
    public static void enableContentTransition(Application application) {
    }

    private static String nameOf(View view) {
        String name = ViewCompat.getTransitionName(view);
        if (name == null) {
            name = "share_element_" + view.getId();
            ViewCompat.setTransitionName(view, name);
        }
        return name;
    }

    @SuppressWarnings("unchecked")
    public static Bundle buildOptionsBundle(Activity activity, IShareElements elements) {
        ShareElementInfo[] infos = elements.getShareElements();
        Pair<View, String>[] pairs = new Pair[infos.length];
        for (int i = 0; i < infos.length; i++) {
            View view = infos[i].getView();
            pairs[i] = Pair.create(view, nameOf(view));
        }
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs).toBundle();
    }

    public static void setEnterTransitions(Activity activity, IShareElements elements) {
        setEnterTransitions(activity, elements, true);
    }

    /** Names the entering shared views; with postpone, the transition waits for (post)startTransition. */
    public static void setEnterTransitions(Activity activity, IShareElements elements, boolean postpone) {
        for (ShareElementInfo info : elements.getShareElements()) {
            nameOf(info.getView());
        }
        if (postpone) {
            ActivityCompat.postponeEnterTransition(activity);
        }
    }

    /** Lets the held enter transition run once the window has drawn. */
    public static void postStartTransition(final Activity activity) {
        activity.getWindow().getDecorView().post(() -> startTransition(activity));
    }

    public static void startTransition(Activity activity) {
        ActivityCompat.startPostponedEnterTransition(activity);
    }
}
