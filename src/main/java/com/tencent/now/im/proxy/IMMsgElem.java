/*
 * Base message element that parcels by its concrete class. writeToParcel puts the class name ahead
 * of elemType, and CREATOR reads that name, loads the class and hands the rest of the parcel to
 * that class's own CREATOR. An element whose class cannot be resolved comes back as a placeholder
 * with elemType -1.
 */
package com.tencent.now.im.proxy;

import android.os.Parcel;
import android.os.Parcelable;

public class IMMsgElem implements Parcelable {

    private int elemType;
    protected IMMsgElem() {

    }

    protected IMMsgElem(Parcel in) {
        elemType = in.readInt();
    }

    public void setElemType(int elemType) {
        this.elemType = elemType;
    }

    public int getElemType() {
        return elemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must come before every other field, because createElem reads this string first.
        dest.writeString(getClass().getName());
        dest.writeInt(elemType);
    }


    public static final Creator<IMMsgElem> CREATOR = new Creator<IMMsgElem>() {
        // 按写入的类名找到子类的 CREATOR 来还原元素
        public IMMsgElem createElem(Parcel in) {
            IMMsgElem elem;
            String name = in.readString();
            try {
                // Loads the class without running static initializers, using the class loader of
                // IMMsgElem.
                Class<?> cls = Class.forName(name, false, IMMsgElem.class.getClassLoader());
                if (IMMsgElem.class.isAssignableFrom(cls)) {
                    // getField also finds inherited public fields, so a subclass without its own
                    // CREATOR yields this base CREATOR, which the check below detects.
                    Object creator = cls.getField("CREATOR").get(null);
                    if (creator == this) {
                        // The class has no CREATOR of its own, so only the base fields are read.
                        elem = new IMMsgElem(in);
                    } else {
                        elem = (IMMsgElem) ((Parcelable.Creator) creator).createFromParcel(in);
                    }
                } else {
                    elem = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                elem = null;
            }

            // A class that is no subclass, cannot be found or fails to build ends up as a -1
            // placeholder, so the list keeps one entry per written element.
            if (elem == null) {
                elem = new IMMsgElem();
                elem.setElemType(-1);
            }

            return elem;
        }

        @Override
        public IMMsgElem createFromParcel(Parcel in) {
            return createElem(in);
        }

        public IMMsgElem[] newElemArray(int size) {
            return new IMMsgElem[size];
        }

        @Override
        public IMMsgElem[] newArray(int size) {
            return newElemArray(size);
        }
    };

}
