package com.pelbelia.common.event;

/**
 * Asks whoever subscribes to open the live room of a host.
 */
public class ForwardLiveEvent {
    private final String mLiveUid;

    public ForwardLiveEvent(String liveUid) {
        mLiveUid = liveUid;
    }

    public String getLiveUid() {
        return mLiveUid;
    }
}
