/*
 * Keeps the filter and beauty item lists for the panel and fills in missing icons when a list is
 * set. Each setter stores the given list itself, not a copy, and writes iconResId into its items
 * in place, choosing a drawable from the item's type. Items that already have a non-zero icon are
 * left alone. BEAUTY_TYPE gives the integer type codes that beauty items are matched against.
 */
package com.tencent.ilive.facefiltercomponent;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.uicomponent.UIViewModel;

import java.util.List;

public class FaceFilterViewModel implements UIViewModel {

    public List<PTFilterItemInfo> filterItems;
    public List<PTFilterItemInfo> beautyItems;

    public void setBeautyItems(List<PTFilterItemInfo> beautyItems) {

        this.beautyItems = beautyItems;
        // Only the "nothing" type -1 and the BEAUTY, FACE_V and EYE codes (0, 1 and 4) get a
        // drawable; any other type keeps icon 0.
        for (PTFilterItemInfo itemInfo : this.beautyItems) {
            // A non-zero icon means one was already chosen, so it is kept.
            if (itemInfo.iconResId != 0) {
                continue;
            }
            int type = itemInfo.type;
            if (type == -1) {
                itemInfo.iconResId = R.drawable.beauty_nothing_icon;
            } else if (type == BEAUTY_TYPE.BEAUTY.value) {
                itemInfo.iconResId = R.drawable.beauty_smooth;
            }
            else if (type == BEAUTY_TYPE.FACE_V.value) {
                itemInfo.iconResId = R.drawable.beauty_nature;
            }
            else if (type == BEAUTY_TYPE.EYE.value) {
                itemInfo.iconResId = R.drawable.beauty_eye_enlarger;
            }
        }
    }

    public void setFilterItems(List<PTFilterItemInfo> filterItems) {

        this.filterItems = filterItems;
        // Type -1 and codes 1001 to 1005 each map to one drawable, and other types keep icon 0;
        // e.g. an item of type 1003 with no icon gets filter_tanxin.
        for (PTFilterItemInfo itemInfo : this.filterItems) {
            if (itemInfo.iconResId != 0) {
                continue;
            }
            int type = itemInfo.type;
            if (type == -1) {
                itemInfo.iconResId = R.drawable.filter_nothing;
            } else if (type == 1001) {
                itemInfo.iconResId = R.drawable.filter_normal;
            }
            else if (type == 1002) {
                itemInfo.iconResId = R.drawable.filter_qingce;
            }
            else if (type == 1003) {
                itemInfo.iconResId = R.drawable.filter_tanxin;
            }
            else if (type == 1004) {
                itemInfo.iconResId = R.drawable.filter_xindong;
            }
            else if (type == 1005) {
                itemInfo.iconResId = R.drawable.filter_hutao;
            }
        }
    }

    public List<PTFilterItemInfo> getFilterItems() {
        return filterItems;
    }

    public List<PTFilterItemInfo> getBeautyItems() {
        return beautyItems;
    }

    public static class FilterEnum {

    }

    /**
     * Each constant's value is the integer compared against an item's type field; EMPTY carries
     * -1, the same code the panel treats as the "nothing" entry.
     */
    public static enum BEAUTY_TYPE {
        BEAUTY(0),
        FACE_V(1),
        FACE_THIN(2),
        CHIN(3),
        EYE(4),
        NOSE(5),
        NONE(6),
        NATURE(7),
        CUTE(8),
        MELON(9),
        FACE_SHORTEN(10),
        BASIC3(11),
        REMOVE_POUNCH(12),
        EYE_LIGHTEN(13),
        AUTO_BRIGHTNESS(14),
        FOREHEAD(15),
        EYE_DISTANCE(16),
        EYE_ANGLE(17),
        MOUTH_SHAPE(18),
        TOOTH_WHITEN(19),
        COLOR_TONE(20),
        CONTRAST_RATIO(21),
        NOSE_WING(22),
        NOSE_POSITION(23),
        LIPS_THICKNESS(24),
        LIPS_WIDTH(25),
        WUGUANLITI(26),
        FACECOLOR(27),
        LONG_LEG(28),
        REMOVE_WRINKLES(29),
        REMOVE_WRINKLES2(30),
        BASIC4(31),
        BASIC5(32),
        BASIC6(33),
        BASIC7(34),
        BASIC8(35),
        SHUIGUANGJI(36),
        CHEEKBONE_THIN(37),
        SHARPEN(38),
        EMPTY(-1);

        public final int value;

        private BEAUTY_TYPE(int value)
        {
            this.value=value;
        }
    }
}
