/*
 * Uploads a local file to an UpYun bucket through Uploader: each method builds a save key, wraps
 * it with an expiration and a bucket name into a policy, signs the policy joined by "&" to a form
 * secret, then uploads. Images go to the picture bucket with a key built from the path, while
 * videos and songs share the file bucket and its secret.
 */
package com.norlalix.app.tools.upyun;

import com.norlalix.app.youpai.Uploader;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;

public class UpYunKeyUtils {

    public static com.norlalix.app.tools.upyun.ResultInfo uploadImg(String path) {
        ResultInfo result = null;
        try {
            // The lowercased MD5Tools digest of the path string feeds getSaveKey, so the same path
            // always gives getSaveKey the same input.
            String path_md5 = MD5Tools.toMD5(path).toLowerCase();
            String SAVE_KEY = Uploader.getSaveKey(path_md5);
            String policy = UpYunUtils.makePolicy(SAVE_KEY, Uploader.getExpiration(), "norlalix-pic");
            String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_PIC_FORM_API_SECRET");
            result = Uploader.upload(policy, signature, "norlalix-pic", path);
        } catch (UpYunException e) {
        }
        // Stays null when any step throws UpYunException, so callers must check for null before
        // reading fields.
        return result;
    }

    public static com.norlalix.app.tools.upyun.ResultInfo uploadVideo(String path) {
        ResultInfo result = null;
        try {
            String SAVE_KEY = Uploader.getSaveKeyVideo();
            String policy = UpYunUtils.makePolicy(SAVE_KEY, Uploader.getExpiration(), "norlalix-file");
            String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FILE_FORM_API_SECRET");
            result = Uploader.upload(policy, signature, "norlalix-file", path);
        } catch (UpYunException e) {
        }
        return result;
    }
    /**
     * Same steps as uploadVideo except that the save key comes from getSaveKeySong.
     */
    public static com.norlalix.app.tools.upyun.ResultInfo uploadSong(String path) {
        ResultInfo result = null;
        try {
            String SAVE_KEY = Uploader.getSaveKeySong();
            String policy = UpYunUtils.makePolicy(SAVE_KEY, Uploader.getExpiration(), "norlalix-file");
            String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FILE_FORM_API_SECRET");
            result = Uploader.upload(policy, signature, "norlalix-file", path);
        } catch (UpYunException e) {
        }
        return result;
    }
}
