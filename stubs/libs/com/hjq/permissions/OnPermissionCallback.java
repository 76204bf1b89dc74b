// Stand-in for XXPermissions (com.hjq.permissions): the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions are the granted ones; all is true when every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions are the denied ones; never is true when one was denied for good ("don't ask again"). */
    void onDenied(List<String> permissions, boolean never);
}
