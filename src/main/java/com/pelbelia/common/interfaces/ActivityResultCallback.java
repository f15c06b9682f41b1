/*
 * Receives an intent on success; failure handling is optional and empty by default.
 */
package com.pelbelia.common.interfaces;

import android.content.Intent;

public interface ActivityResultCallback {
    void onSuccess(Intent intent);

    default void onFailure() {
    }
}
