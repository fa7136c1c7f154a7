/*
 * Immutable holder of four edge values (left, top, right, bottom) and two offsets that Android can
 * pass between components as a Parcelable. writeToParcel writes the six floats in a fixed order,
 * the Parcel constructor reads them back in that same order, and CREATOR builds instances through
 * that constructor.
 */
package com.dallavan.gpuvideo.composer;

import android.os.Parcel;
import android.os.Parcelable;

public class FillModeCustomItem implements Parcelable {

    public FillModeCustomItem(float left, float top, float right, float bottom, float offsetX, float offsetY) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    private final float offsetX;
    private final float offsetY;

    public float getTop() {
        return top;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content description is
        // 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.left);
        dest.writeFloat(this.top);
        dest.writeFloat(this.right);
        dest.writeFloat(this.bottom);
        dest.writeFloat(this.offsetX);
        dest.writeFloat(this.offsetY);
    }

    protected FillModeCustomItem(Parcel in) {
        this.left = in.readFloat();
        this.top = in.readFloat();
        this.right = in.readFloat();
        this.bottom = in.readFloat();
        this.offsetX = in.readFloat();
        this.offsetY = in.readFloat();
    }

    /**
     * Android's Parcelable mechanism looks for this public static CREATOR field to rebuild
     * instances and typed arrays from a Parcel.
     */
    public static final Creator<FillModeCustomItem> CREATOR = new Creator<FillModeCustomItem>() {
        @Override
        public FillModeCustomItem createFromParcel(Parcel source) {
            return new FillModeCustomItem(source);
        }

        @Override
        public FillModeCustomItem[] newArray(int size) {
            return new FillModeCustomItem[size];
        }
    };
}
