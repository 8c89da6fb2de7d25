/*
 * Holds one share's title, text, target URL and media, and builds the share SDK's image, music and
 * video objects from them. Each create method also records where its media came from: a URL, file
 * path, resource id or bitmap. toBundle writes only one image source, and fromBundle restores it
 * with getFrom, so the recorded source rebuilds the UMImage in another component. mediaType
 * decides where Builder.addUMImage puts an image. Calling addMusic or addVideoByUrl switches that
 * type, so the order of Builder calls changes the result.
 */
package com.library.umenglibray.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.umenglibray.Config;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;

/**
 * <p>
 * 分享内容：标题、内容、跳转网页，以及图片、音乐、视频等媒体的构造。
 * 图片可从url、文件路径、bitmap、资源文件创建。
 * targetUrl 为空时使用 Config.APP_DOWLOAD_URL。
 * 恢复单张图片时优先级：bitmap > url地址 > 路径 > resId（-1 表示未赋值）
 * </p>
 */
public class ShareBean {
    public String title;//分享的标题
    public String content;//分享的内容
    public String targetUrl;//跳转网页
    /**
     * Starts as WEBPAGE and is changed only by the music and video create methods; it chooses both
     * the image slot in addUMImage and which object fromBundle rebuilds.
     */
    public UMediaObject.MediaType mediaType = UMediaObject.MediaType.WEBPAGE;

    private Bitmap imageBitmap;
    public String imageUrl;
    private String imagePath;
    /**
     * Uses -1 to mean no resource id, so -1 itself can never be stored as a real id.
     */
    private int imageId = -1;
    public UMImage image;

    //音乐
    public UMusic music;
    private String musicUrl;//url真实地址
    //视频
    public UMVideo video;
    private String videoUrl; // 真实地址

    public String getTargetUrl() {
        // Null or empty both fall back to the download URL, but the field itself is unchanged, so
        // toBundle still writes the raw value and the fallback applies again after restoring.
        if (TextUtils.isEmpty(targetUrl)) {
            return Config.APP_DOWLOAD_URL;
        }else {
            return targetUrl;
        }
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }


    //image
    public UMImage createImageByUrl(Context context,String url) {
        this.imageUrl = url;
        UMImage umImage = new UMImage(context, url);
        return umImage;
    }
    public UMImage createImageById(Context context,int resId) {
        // The id is recorded before the bitmap step, so createImageByBitMap sees a source and does
        // not keep the decoded bitmap; toBundle then writes "imageId" rather than a parcelled
        // bitmap.
        imageId = resId;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        return createImageByBitMap(context,bmp);
    }
    public UMImage createImageByPath(Context context,String imagePath) {
        this.imagePath = imagePath;
        // Decodes the file immediately, and the path is recorded first for the same reason as the
        // resource id.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        return createImageByBitMap(context,bmp);
    }
    public UMImage createImageByBitMap(Context context,Bitmap bmp) {
        // Keeps the bitmap only when no URL, path or id has been recorded, so only a
        // caller-supplied bitmap is stored; a bitmap decoded from another source is not.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath) && imageId == -1) {
            imageBitmap = bmp;
        }
        UMImage umImage = new UMImage(context, bmp);
        return umImage;
    }

    //video
    public UMVideo createVideoAndThumbByUrl(UMImage umImage, String url) {
        this.videoUrl = url;
        // Switching the type here means later Builder.addImage calls set this video's thumbnail
        // instead of ShareBean.image.
        mediaType = UMediaObject.MediaType.VEDIO;
        UMVideo umVideo = new UMVideo(url);
        if (umImage != null) {
            umVideo.setThumb(umImage);
        }
        return umVideo;
    }
    public UMVideo createVideoByUrl(String url) {
        return createVideoAndThumbByUrl(null,url);
    }

    //music
    public UMusic createMusicByUrl(UMImage umImage, String url) {
        this.musicUrl = url;
        mediaType = UMediaObject.MediaType.MUSIC;
        UMusic umMusic = new UMusic(url);
        if (umImage != null) {
            umMusic.setThumb(umImage);
        }
        return umMusic;
    }
    public UMusic createMusicByUrl(String url) {
        return createMusicByUrl(null,url);
    }

    public UMVideo getVideo() {
        return video;
    }

    public void setVideo(UMVideo video) {
        this.video = video;
    }

    public UMusic getMusic() {
        return music;
    }

    public void setMusic(UMusic music) {
        this.music = music;
    }

    public UMImage getImage() {
        return image;
    }

    public void setImage(UMImage image) {
        this.image = image;
    }

    //取单张图片
    public UMImage getFrom(Context context, Bitmap imageBitmap, String imageUrl, String imagePath, int imageId) {
        // Checks the sources in the order bitmap, then URL, then path, then id, and returns null
        // when none is set. Each branch calls a create method, which also records that source on
        // this bean.
        if (imageBitmap != null) {
            return createImageByBitMap(context,imageBitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            return createImageByUrl(context,imageUrl);
        } else if (!TextUtils.isEmpty(imagePath)) {
            return createImageByPath(context,imagePath);
        } else if (imageId != -1) {
            return createImageById(context,imageId);
        }
        return null;
    }

    public static class Builder {
        private ShareBean shareBean;

        public Builder(String title, String content, String targetUrl) {
            shareBean = new ShareBean();
            shareBean.title = title;
            shareBean.content = content;
            shareBean.targetUrl = targetUrl;
        }

        public Builder addImage(Context context, String imageUrl) {
            addUMImage(shareBean.createImageByUrl(context,imageUrl));
            return this;
        }
        public Builder addImage(Context context, int resId) {
            addUMImage(shareBean.createImageById(context,resId));
            return this;
        }
        public Builder addImageByPath(Context context, String path) {
            addUMImage(shareBean.createImageByPath(context, path));
            return this;
        }
        public Builder addImage(Context context, Bitmap bitmap) {
            addUMImage(shareBean.createImageByBitMap(context,bitmap));
            return this;
        }
        public Builder addMusic(String musicUrl) {
            UMusic umMusic = shareBean.createMusicByUrl(musicUrl);
            // Order matters: an image added before addMusic becomes the thumbnail here, while one
            // added after goes to music through addUMImage and leaves image unset.
            if (shareBean.image != null) {
                umMusic.setThumb(shareBean.image);
            }
            shareBean.music = umMusic;
            return this;
        }
        public Builder addVideoByUrl(String videoUrl) {
            UMVideo umVideo = shareBean.createVideoAndThumbByUrl(null, videoUrl);
            if (shareBean.image != null) {
                umVideo.setThumb(shareBean.image);
            }
            shareBean.video = umVideo;
            return this;
        }
        public ShareBean build() {
            return shareBean;
        }

        private void addUMImage(UMImage umImage) {
            // The switch has no default branch, and it only assigns to a slot when the type is
            // WEBPAGE, MUSIC or VEDIO.
            switch (shareBean.mediaType) {
                case WEBPAGE:
                    shareBean.image = umImage;
                    break;
                case MUSIC:
                    shareBean.music.setThumb(umImage);
                    break;
                case VEDIO:
                    shareBean.video.setThumb(umImage);
                    break;
            }
        }
    }

    public static ShareBean fromBundle(Context context,Bundle bundle){
        ShareBean bean = new ShareBean();
        bean.title =  bundle.getString("title");
        bean.content = bundle.getString("content");
        bean.targetUrl = bundle.getString("targetUrl");
        // Uses the same keys that toBundle writes, so the two methods must change together.
        bean.mediaType = (UMediaObject.MediaType) bundle.getSerializable("mediaType");
        // Reads the image keys in the same priority order that toBundle writes them, so only one
        // image source is restored; getInt with a -1 default treats a missing "imageId" as no id.
        if (bundle.getParcelable("imageBitmap")!= null) {
            bean.imageBitmap = (Bitmap) bundle.getParcelable("imageBitmap");
        }else if (!TextUtils.isEmpty(bundle.getString("imageUrl"))){
            bean.imageUrl = bundle.getString("imageUrl");
        }else if (!TextUtils.isEmpty(bundle.getString("imagePath"))) {
            bean.imagePath = bundle.getString("imagePath");
        }else if (bundle.getInt("imageId",-1)!= -1) {
            bean.imageId = bundle.getInt("imageId");
        }
        bean.videoUrl = bundle.getString("videoUrl"); // 真实地址
        bean.musicUrl = bundle.getString("musicUrl");

        // Rebuilds the UMImage from the restored source, then attaches it as the music or video
        // thumbnail; for WEBPAGE it simply stays in image.
        bean.image = bean.getFrom(context,bean.imageBitmap,bean.imageUrl,bean.imagePath,bean.imageId);
        switch (bean.mediaType) {
            case MUSIC:
                bean.music = new UMusic(bean.musicUrl);
                if (bean.image != null) {
                    bean.music.setThumb(bean.image);
                }
                break;
            case VEDIO:
                bean.video =  new UMVideo(bean.videoUrl);
                if (bean.image != null) {
                    bean.video.setThumb(bean.image);
                }
                break;
        }
        return bean;
    }

    public Bundle toBundle(){
        Bundle b = new Bundle();
        b.putString("title",title);
        b.putString("content",content);
        b.putString("targetUrl",targetUrl);
        b.putSerializable("mediaType",mediaType);
        // Writes only the first non-empty image source in the bitmap > URL > path > id order, so a
        // bean with both a URL and an id sends only the URL.
        if (imageBitmap!= null) {
            b.putParcelable("imageBitmap",imageBitmap);
        }else if (!TextUtils.isEmpty(imageUrl)){
            b.putString("imageUrl", imageUrl);
        }else if (!TextUtils.isEmpty(imagePath)) {
            b.putString("imagePath",imagePath);
        }else if (imageId!= -1) {
            b.putInt("imageId",imageId);
        }
        b.putString("videoUrl",videoUrl); // 真实地址
        b.putString("musicUrl",musicUrl);
        return b;
    }

}
