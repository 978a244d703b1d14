package com.tencent.extroom.roomframework.room.view;

/**
 * Makes the fragment of a business room type: 2001 K song, 3001 game, 4001 claw machine,
 * 5001 one to one, 8001 answer, 9001 official 24-hour live. Other types get null.
 */
public class ExtRoomFragmentFactory {

    public static BaseExtRoomFragment createFragment(int roomType) {
        switch (roomType) {
            case 2001:
            case 3001:
            case 4001:
            case 5001:
            case 8001:
            case 9001:
                return new BaseExtRoomFragment();
            default:
                return null;
        }
    }
}
