/*
 * A ZegoMessage preset as a like-type message (type "1", count value 1), marked NullAble;
 * ZegoMessageFactory.handleType substitutes it for messages whose type it does not recognise.
 */
package com.norlalix.app.zegolive;

import com.norlalix.app.model.NullAble;

public class NullZegoMessage extends ZegoMessage implements NullAble {
    public  NullZegoMessage(){
        setOutValue(1);
        setOutkey("SYNC_COUNT_0");
        setContent("消息为空");
        setMsgType("1");
    }
}
