package com.tencent.now.app.start.location;

/** Answers one location request. */
public interface LocationListener {
    void onLocationUpdated(LocationInfo locationInfo);

    /** The info is null when nothing at all is known. */
    void onLocationFailed(LocationInfo locationInfo);
}
