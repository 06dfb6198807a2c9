/*
 * Part of the small working replacement for the LinkedME deep-link SDK (no registry serves it):
 * what a link carries, with its query parameters as the control params.
 */
package com.microquation.linkedme.android.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LinkProperties implements Parcelable {

    private final String channel;
    private final String lmLink;
    private final HashMap<String, String> controlParams = new HashMap<>();

    public LinkProperties(Uri link) {
        // The channel is the link's host here, whereas the real SDK returns the channel recorded
        // when the link was made.
        channel = link.getHost();
        lmLink = link.toString();
        for (String name : link.getQueryParameterNames()) {
            controlParams.put(name, link.getQueryParameter(name));
        }
    }

    private LinkProperties(Parcel in) {
        channel = in.readString();
        lmLink = in.readString();
        in.readMap(controlParams, String.class.getClassLoader());
    }

    public String getChannel() {
        return channel;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    public String getLMLink() {
        return lmLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(lmLink);
        dest.writeMap(controlParams);
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            return new LinkProperties(in);
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
