/*
 * An immutable rectangle of four float edges (left, top, right, bottom) that can travel in a
 * Parcel, for example inside an Intent or Bundle; create is a static shortcut for the constructor.
 */
package chat.meme.inke.foundation.transition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * View的坐标信息
 */
public class PositionInfo implements Parcelable {
    
    /**
     * No validation: right may be less than left, and values are stored exactly as given.
     */
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    
    public PositionInfo(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    public static PositionInfo create(float left, float top, float right, float bottom) {
        return new PositionInfo(left, top, right, bottom);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in left, top, right, bottom order, which the Parcel constructor reads back in
        // the same order; reordering either side would swap coordinates.
        dest.writeFloat(this.left);
        dest.writeFloat(this.top);
        dest.writeFloat(this.right);
        dest.writeFloat(this.bottom);
    }
    
    protected PositionInfo(Parcel in) {
        this.left = in.readFloat();
        this.top = in.readFloat();
        this.right = in.readFloat();
        this.bottom = in.readFloat();
    }
    
    public static final Parcelable.Creator<PositionInfo> CREATOR = new Parcelable.Creator<PositionInfo>() {
        @Override
        public PositionInfo createFromParcel(Parcel source) {
            return new PositionInfo(source);
        }
        
        @Override
        public PositionInfo[] newArray(int size) {
            return new PositionInfo[size];
        }
    };
}
