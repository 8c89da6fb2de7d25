/*
 * Prepares a ZegoMessage for broadcast by mapping its numeric type to a counter key and value. The
 * key and value are later put into the map that ZegoUtil.broadCastCustomMsg sends, next to the
 * message's JSON bytes.
 */
package com.norlalix.app.zegolive;

public class ZegoMessageFactory {

    public static final int TYPE_LIKE = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_FOLLOW = 3;
    public static final int TYPE_COMMENT = 4;
    public static final int TYPE_SHARE = 5;

    public static ZegoMessage handleType(ZegoMessage message) {
        // msgType must parse as an int; null or non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        switch (Integer.valueOf(message.getMsgType())) {
            case TYPE_LIKE:
                message.setOutkey("SYNC_COUNT_0");//点赞
                break;
            case TYPE_GIFT:
                message.setOutkey("SYNC_COUNT_1");//礼物
                break;
            case TYPE_FOLLOW:
                message.setOutkey("SYNC_COUNT_2");//关注
                break;
            case TYPE_COMMENT:
                message.setOutkey("SYNC_COUNT_3");//评论
                break;
            case TYPE_SHARE:
                message.setOutkey("SYNC_COUNT_4");//分享
                break;
            default:
                // Any type outside 1 to 5 is replaced by a new NullZegoMessage, so the caller's
                // content is dropped and type "1" is sent instead.
                message = new NullZegoMessage();
                break;
        }
        // The counter value is the type number itself; for example, gift "2" yields key
        // SYNC_COUNT_1 with value 2.
        message.setOutValue(Integer.valueOf(message.getMsgType()));
        message.setMsgType(message.getMsgType());
        return message;
    }
}
