/*
 * Rebuilds RectF objects from a Parcel through RectF.readFromParcel, so the data must have been
 * written by RectF.writeToParcel in the same order; newArray returns an array of nulls.
 */
package photo.gesture.core.state;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class RectFCreator implements Parcelable.Creator<RectF> {

    @Override
    public RectF createFromParcel(Parcel parcel) {
        RectF rectF = new RectF();
        rectF.readFromParcel(parcel);
        return rectF;
    }

    @Override
    public RectF[] newArray(int i) {
        return new RectF[i];
    }

}
