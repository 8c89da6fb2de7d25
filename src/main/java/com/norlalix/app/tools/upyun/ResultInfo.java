/*
 * Maps an upload response JSON object onto a flat holder of string fields and prints them back as
 * one semicolon-separated key=value line; parseJson reads the hyphenated JSON keys into the
 * underscore-named fields.
 */
package com.norlalix.app.tools.upyun;

import org.json.JSONObject;

public class ResultInfo {
    public String message;
    public String sign;
    public String code;
    public String image_type;
    public String time;
    public String image_height;
    public String image_frames;
    public String image_width;
    public String url;

    /**
     * Returns null for a null object; otherwise optString turns each absent key into an empty
     * string, so a sparse response still yields a full result.
     */
    public static ResultInfo parseJson(JSONObject json) {
        if (null == json) {
            return null;
        }

        ResultInfo result = new ResultInfo();
        result.message = json.optString("message");
        result.sign = json.optString("sign");
        result.code = json.optString("code");
        result.image_type = json.optString("image-type");
        result.time = json.optString("time");
        result.image_height = json.optString("image-height");
        result.image_frames = json.optString("image-frames");
        result.image_width = json.optString("image-width");
        result.url = json.optString("url");
        return result;
    }

    @Override
    public String toString() {
        // Keys are printed in their hyphenated JSON form, e.g. code 200 and url /a.jpg give
        // "...code=200;...url=/a.jpg;" ending in a semicolon.
        StringBuffer s = new StringBuffer();
        s.append("message=").append(message).append(";");
        s.append("sign=").append(sign).append(";");
        s.append("code=").append(code).append(";");
        s.append("image-type=").append(image_type).append(";");
        s.append("time=").append(time).append(";");
        s.append("image-height=").append(image_height).append(";");
        s.append("image-frames=").append(image_frames).append(";");
        s.append("image-width=").append(image_width).append(";");
        s.append("url=").append(url).append(";");
        return s.toString();
    }
}
