/*
 * Holds a notification's title and message, which are set through setters on a new object, and
 * carries them across Binder as a Parcelable. Either field may stay null, because writeString and
 * readString carry a null through unchanged.
 */
package com.xiaomi.xms.wearable.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification shown on the watch.
 */
public class NotificationData implements Parcelable {

    private String title;
    private String message;

    public NotificationData() {}

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            // CREATOR sets the private fields directly instead of using the setters, and it reads
            // title before message, which is the order writeToParcel writes them.
            NotificationData data = new NotificationData();
            data.title = in.readString();
            data.message = in.readString();
            return data;
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
