/*
 * Constant integer identifiers for data-binding variables and observable properties, one int per
 * name; the generated LayoutColorfulAvatarBinding checks incoming ids against these values in
 * setVariable and onChangeAvatar. _all is pinned at 0, and the other names are numbered from 1
 * upward in the ASCII order of their spelling, which is why MediaParam and PushAll, starting with
 * capitals, come before the lowercase names.
 */
package com.tencent.misc;

/**
 * Every field is a compile-time constant, so callers get the values inlined. Renaming or inserting
 * a name shifts every later value, and any class compiled against the old numbers, or code that
 * writes a number literally, has to be rebuilt or edited to match.
 */
public class BR {
    public static final int MediaParam = 1;
    public static final int PushAll = 2;
    /**
     * Zero stands for "every property changed": LayoutColorfulAvatarBinding.onChangeAvatar marks
     * its avatar dirty only when the reported field id equals this value.
     */
    public static final int _all = 0;
    public static final int achievementshare = 3;
    public static final int anchorlive = 4;
    public static final int appinfo = 5;
    public static final int audienceCountText = 6;
    /**
     * LayoutColorfulAvatarBinding.setVariable tests the literal 7 rather than this constant. If a
     * new name sorting before avatar pushes it to 8, setting the avatar through setVariable
     * returns false.
     */
    public static final int avatar = 7;
    public static final int avatarUrl = 8;
    public static final int bgImgResId = 9;
    public static final int commontest = 10;
    public static final int config = 11;
    public static final int countDesc = 12;
    public static final int coverUrl = 13;
    public static final int dataReportCheck = 14;
    public static final int dataViewModel = 15;
    public static final int desc = 16;
    public static final int desc2 = 17;
    public static final int describe = 18;
    public static final int devEnv = 19;
    public static final int extraInfo = 20;
    public static final int failedFeedViewModel = 21;
    public static final int followFeedViewModel = 22;
    public static final int followitem = 23;
    public static final int forbiddenWebView = 24;
    public static final int forceHttp = 25;
    public static final int fps = 26;
    public static final int freeflow = 27;
    public static final int gameroomcard = 28;
    public static final int handler = 29;
    public static final int isAggregation = 30;
    public static final int isCanJump = 31;
    public static final int isFollow = 32;
    public static final int isLiked = 33;
    public static final int isLocal = 34;
    public static final int isMine = 35;
    public static final int isRecord = 36;
    public static final int item = 37;
    public static final int likes = 38;
    public static final int lyrics = 39;
    public static final int lyricsColor = 40;
    public static final int lyricsIcon = 41;
    public static final int lyricsIsEmpty = 42;
    public static final int lyricsText = 43;
    public static final int lyricsVisible = 44;
    public static final int marketingMedalUrl = 45;
    public static final int medalId = 46;
    public static final int medalVersion = 47;
    public static final int moreDesc = 48;
    public static final int name = 49;
    public static final int nickName = 50;
    public static final int openSDkEnv = 51;
    public static final int operatorMode = 52;
    public static final int other = 53;
    public static final int payEnv = 54;
    public static final int performance = 55;
    public static final int playClickable = 56;
    public static final int playColor = 57;
    public static final int playIcon = 58;
    public static final int playText = 59;
    public static final int playVisible = 60;
    public static final int quickjump = 61;
    /**
     * Capitals inside a name still take their ASCII rank, so rNMode (62) comes before rnDev (68)
     * because 'N' sorts before 'n'.
     */
    public static final int rNMode = 62;
    public static final int recommendedSubscribeItemView = 63;
    public static final int recordTime = 64;
    public static final int recordTitle = 65;
    public static final int recordcard = 66;
    public static final int redpacketshare = 67;
    public static final int rnDev = 68;
    public static final int selectableAvatar = 69;
    public static final int setting = 70;
    public static final int simpleRecommendSubscribeItem = 71;
    public static final int singClickable = 72;
    public static final int singColor = 73;
    public static final int singIcon = 74;
    public static final int singText = 75;
    public static final int singVisible = 76;
    public static final int subscribeText = 77;
    public static final int subscribeType = 78;
    public static final int time = 79;
    public static final int timeDesc = 80;
    public static final int title = 81;
    public static final int topic = 82;
    public static final int type = 83;
    public static final int typeIconListResId = 84;
    public static final int typeIconResId = 85;
    public static final int uploadVideoFailedData = 86;
    public static final int vFlag = 87;
    public static final int videoSrc = 88;
    public static final int volumeClickable = 89;
    public static final int volumeColor = 90;
    public static final int volumeIcon = 91;
    public static final int volumeText = 92;
    public static final int volumeVisible = 93;
    public static final int watchCount = 94;
    public static final int webDebugInfo = 95;
    public static final int webViewProxy = 96;
    public static final int wnsEnv = 97;
    public static final int yaoyiyao = 98;
}
