/*
 * One way to upload a list of beans and report the outcome through an UploadCallback.
 */
package com.pelbelia.common.upload;

import java.util.List;

public interface UploadStrategy {
    void upload(List<UploadBean> list, boolean needCompress, UploadCallback callback);
}
