// Stand-in for the Umeng social SDK's shared media type.
package com.umeng.socialize.media;

public interface UMediaObject {
    enum MediaType {
        WEBPAGE, MUSIC, VEDIO
    }
}
