/*
 * A permission is identified only by its name string, which is also what it prints as and all that
 * goes into a parcel. The DEVICE_MANAGER constant is one such name ready to use.
 */
package com.xiaomi.xms.wearable.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission that the watch grants to this app, known by its name.
 */
public class Permission implements Parcelable {

    public static final Permission DEVICE_MANAGER = new Permission("device_manager");

    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returning the name makes Arrays.toString on a Permission array print the names.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            // Reads back only the name, so the copy has the same name but is a different object.
            return new Permission(in.readString());
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
