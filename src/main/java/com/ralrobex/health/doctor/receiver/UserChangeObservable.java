package com.ralrobex.health.doctor.receiver;

import android.database.Observable;

import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.interfaces.OnUserStateChange;

/**
 * Tells the registered OnUserStateChange observers that the user changed (log in, log out, profile
 * edits). A logged-out state is passed as an empty user.
 */
public class UserChangeObservable extends Observable<OnUserStateChange> {

    public void notifyChanged(User user) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUserChange(user);
            }
        }
    }
}
