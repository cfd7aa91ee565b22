/*
 * Holds a watch's id and display name and carries them across Binder as a Parcelable.
 * writeToParcel writes id and then name, and CREATOR reads them back in that same order, so the
 * two must change together.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A watch connected to the phone.
 */
public class Node implements Parcelable {

    public final String id;
    public final String name;

    public Node(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<Node> CREATOR = new Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString gives id and the
            // second gives name.
            return new Node(in.readString(), in.readString());
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };
}
