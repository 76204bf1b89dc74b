// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMWeb): a web link card to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        this.url = url;
    }
}
