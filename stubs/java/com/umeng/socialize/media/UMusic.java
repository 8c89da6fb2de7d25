// Stand-in for the Umeng social SDK's shared music: its url and thumb.
package com.umeng.socialize.media;

public class UMusic implements UMediaObject {
    public final String url;
    public UMImage thumb;

    public UMusic(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
