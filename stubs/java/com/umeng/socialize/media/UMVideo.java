// Stand-in for the Umeng social SDK's shared video: its url and thumb.
package com.umeng.socialize.media;

public class UMVideo implements UMediaObject {
    public final String url;
    public UMImage thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
