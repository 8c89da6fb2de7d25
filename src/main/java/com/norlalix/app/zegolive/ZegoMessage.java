/*
 * Holds one live-room chat or event message (the sender, an optional gift, a count, a text and a
 * numeric type string) and converts it to and from UTF-8 JSON bytes with Gson. The JSON covers
 * only the non-transient fields, so Outkey, OutValue and the Gson instance are local and never
 * travel in the payload. create stamps the current user as the sender, and createSystemMsg builds
 * a sender-less message flagged as a system message. The getters for the name and the content
 * reshape their text for display instead of returning the stored values unchanged.
 */
package com.norlalix.app.zegolive;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norlalix.app.utils.UserInfoUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class ZegoMessage {

    private String userId;
    private String userName;
    private String userPic;
    private String giftId;
    private String giftName;
    private String giftPic;
    private String giftDiamond;
    private String giftAnim;
    private String count;
    private String content;
    /**
     * Numeric type carried as a string; ZegoMessageFactory.handleType parses it with
     * Integer.valueOf, so it must hold digits before broadcasting.
     */
    private String msgType;
    private boolean isSystemMsg = false;

    /**
     * Transient, so Gson neither writes it nor reads it back; ZegoMessageFactory sets it before
     * sending, and it is used only as the key of the outgoing counter map.
     */
    public transient String Outkey = "";
    public transient int OutValue;

    /**
     * Marked transient so the serializer does not try to serialize itself inside toJson(this).
     */
    private transient Gson gson = new Gson();

    public String getGiftAnim() {
        return giftAnim;
    }

    public void setGiftAnim(String giftAnim) {
        this.giftAnim = giftAnim;
    }

    public String getGiftDiamond() {
        return giftDiamond;
    }

    public void setGiftDiamond(String giftDiamond) {
        this.giftDiamond = giftDiamond;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        // When the sender is the logged-in user, the stored name is replaced by the fixed label
        // "您".
        if (UserInfoUtil.getUid().equals(userId)) {
            return "您";
        } else {
            return userName;
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public String getContent() {
        // Removes every occurrence of the stored sender name from the text; for example, name
        // "Ann" and content "Ann joined" give " joined", with the leading space kept.
        if (!TextUtils.isEmpty(content) && userName != null && content.contains(userName))
            return content.replace(userName, "");
        else
            return content;
    }

    public String getObjectContent() {
        // The reverse of getContent: it adds the display name in front only when the text lacks
        // the stored name, for example "liked" becomes "Ann liked", or "您 liked" for the user's
        // own message.
        if (!TextUtils.isEmpty(content) && userName != null && !content.contains(userName))
            return getUserName() + " " + content;
        else
            return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public byte[] toBytes() {
        // Serializes the whole object, including a null msgType or null gift fields, as JSON
        // encoded in UTF-8.
        return gson.toJson(this).getBytes(Charset.forName("utf8"));
    }

    public static ZegoMessage fromBytes(byte[] bytes) {
        Gson gson = new Gson();
        // Stays empty if decoding throws, and that empty string is what Gson is then given.
        String da = "";
        try {
            da = new String(bytes, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A fresh Gson is used, so the transient fields come back at their defaults (an empty
        // Outkey and an OutValue of 0).
        return gson.fromJson(da, ZegoMessage.class);
    }

    public String getOutkey() {
        return Outkey;
    }

    public void setOutkey(String outkey) {
        Outkey = outkey;
    }

    public int getOutValue() {
        return OutValue;
    }

    public void setOutValue(int outValue) {
        OutValue = outValue;
    }

    public boolean isSystemMsg() {
        return isSystemMsg;
    }

    public void setSystemMsg(boolean systemMsg) {
        isSystemMsg = systemMsg;
    }

    public static ZegoMessage createSystemMsg(String content) {
        ZegoMessage zegoMessage = new ZegoMessage();
        zegoMessage.setContent(content);
        // No sender, type or count is set, so msgType stays null; handleType cannot be applied to
        // such a message.
        zegoMessage.setSystemMsg(true);

        return zegoMessage;
    }

    public static ZegoMessage create(String type, String content) {
        ZegoMessage zegoMessage = new ZegoMessage();
        // The sender id, name and small avatar come from the current user's info at creation time.
        zegoMessage.setUserId(UserInfoUtil.getUid());
        zegoMessage.setUserName(UserInfoUtil.getName());
        zegoMessage.setUserPic(UserInfoUtil.getSmallAvatar());
        zegoMessage.setContent(content);
        zegoMessage.setMsgType(type);

        return zegoMessage;
    }

}
