/*
 * Outcome of MobShareUtil.execute, which ends each call with onFinish.
 */
package com.pelbelia.common.mob;

public interface MobCallback {
    void onSuccess(Object data);

    void onCancel();

    void onError();

    void onFinish();
}
