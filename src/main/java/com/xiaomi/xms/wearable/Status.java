package com.xiaomi.xms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome the service reports for a call: code 0 is success, any other code a failure that may
 * carry a message.
 */
public class Status implements Parcelable {

    /**
     * Every code other than SUCCESS counts as a failure, including negative ones.
     */
    public static final int SUCCESS = 0;

    public final int code;
    public final String message;

    /**
     * message may be null; ExceptionUtil then yields no exception for this status.
     */
    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (code, then message) must match the read order in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
