/*
 * Holds a category's id, name and checked flag, and implements Parcelable so that a list of them
 * can be put into a Bundle or Intent. Reading and writing a parcel must keep the same field order,
 * or the values land in the wrong fields.
 */
package com.pelbelia.mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop category; checked marks it as chosen on the category screen.
 */
public class ShopClassBean implements Parcelable {
    private String id;
    private String name;
    private boolean checked;

    public ShopClassBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, then name, then checked as one
     * byte.
     */
    protected ShopClassBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Any non-zero byte reads as checked.
        checked = in.readByte() != 0;
    }

    public static final Creator<ShopClassBean> CREATOR = new Creator<ShopClassBean>() {
        @Override
        public ShopClassBean createFromParcel(Parcel in) {
            return new ShopClassBean(in);
        }

        @Override
        public ShopClassBean[] newArray(int size) {
            return new ShopClassBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Writes the boolean as one byte, 1 for checked and 0 otherwise, which the parcel
        // constructor reads back.
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
