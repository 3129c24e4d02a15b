/*
 * Parcelable factory behind BookMark.CREATOR, which hands each parcel to BookMark's protected
 * constructor and sizes BookMark arrays.
 */
package dotc.mobi.swift.browser.database.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

final class BookMarkCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BookMark fromParcel(Parcel parcel) {
        return new BookMark(parcel);
    }

    public BookMark[] createArray(int size) {
        return new BookMark[size];
    }

}
