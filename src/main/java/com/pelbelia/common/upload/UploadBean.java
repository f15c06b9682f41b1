package com.pelbelia.common.upload;

import java.io.File;

/**
 * One file to upload (type 0 picture, 1 video); once uploaded it holds the backend's name for it.
 */
public class UploadBean {
    private File mOriginFile;
    private String mRemoteFileName;
    private Object mTag;

    public UploadBean(File originFile, int type) {
        mOriginFile = originFile;
    }

    public File getOriginFile() {
        return mOriginFile;
    }

    public void setOriginFile(File originFile) {
        mOriginFile = originFile;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}
