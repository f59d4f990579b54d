/*
 * Carries one picked image between screens as a Parcelable: of() builds it from a path and a
 * source type, and the compressor later sets its compressPath and compressed flag. Parcelling
 * writes and reads every field in one fixed order, so the copy that arrives matches what was sent,
 * including a null compressPath.
 */
package com.galvovex.shufa.multiselectpic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image handed back to the screen that asked for it: the original file, where it came
 * from, and the compressed (or cropped) copy once there is one.
 */
public class TImage implements Parcelable {

    public enum FromType {
        CAMERA, OTHER
    }

    private String originalPath;
    private String compressPath;
    private FromType fromType;
    private boolean compressed;
    private boolean cropped;

    private TImage(String originalPath, FromType fromType) {
        this.originalPath = originalPath;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing either side alone
     * shifts every later field.
     */
    protected TImage(Parcel in) {
        originalPath = in.readString();
        compressPath = in.readString();
        // The source type travels as its ordinal, so the enum's constant order is part of the
        // parcel format.
        fromType = FromType.values()[in.readInt()];
        compressed = in.readByte() != 0;
        cropped = in.readByte() != 0;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /** Set once the image is the cropped copy the crop screen returned. */
    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
        dest.writeString(compressPath);
        // fromType must be non-null here, since ordinal() is called on it; of() does not check
        // this.
        dest.writeInt(fromType.ordinal());
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeByte((byte) (cropped ? 1 : 0));
    }

    public static final Creator<TImage> CREATOR = new Creator<TImage>() {
        @Override
        public TImage createFromParcel(Parcel in) {
            return new TImage(in);
        }

        @Override
        public TImage[] newArray(int size) {
            return new TImage[size];
        }
    };
}
