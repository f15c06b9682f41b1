/*
 * Reports the end of one upload batch: the bean list that was passed in, plus a single success
 * flag.
 */
package com.pelbelia.common.upload;

import java.util.List;

public interface UploadCallback {
    void onFinish(List<UploadBean> list, boolean success);
}
