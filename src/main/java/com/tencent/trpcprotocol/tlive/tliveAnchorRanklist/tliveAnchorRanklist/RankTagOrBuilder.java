/*
 * Declares read-only accessors for a protobuf lite message with rank, tag, id, score and display
 * fields; each string field is offered both as a String and as a raw ByteString.
 */
package com.tencent.trpcprotocol.tlive.tliveAnchorRanklist.tliveAnchorRanklist;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RankTagOrBuilder extends MessageLiteOrBuilder {

    long getRank();

    String getTag();

    ByteString getTagBytes();

    long getActId();

    long getModuleId();

    String getRankName();

    ByteString getRankNameBytes();

    String getRankUrl();

    ByteString getRankUrlBytes();

    long getScore();

    boolean getHasColor();

    int getRankNum();

    int getRankType();
}
