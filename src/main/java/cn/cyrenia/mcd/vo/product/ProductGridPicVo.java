/*
 * Holds one grid picture as three strings, a picture address, its UUID and a server address, each
 * stored and returned unchanged.
 */
package cn.cyrenia.mcd.vo.product;

import cn.cyrenia.mcd.vo.base.BaseVo;

public class ProductGridPicVo extends BaseVo{
    private String picUrl;
    private String picUrlUUID;
    /**
     * Nothing here derives serverPicUrl from picUrl; each is set on its own.
     */
    private String serverPicUrl;

    public String getServerPicUrl() {
        return serverPicUrl;
    }

    public void setServerPicUrl(String serverPicUrl) {
        this.serverPicUrl = serverPicUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlUUID() {
        return picUrlUUID;
    }

    public void setPicUrlUUID(String picUrlUUID) {
        this.picUrlUUID = picUrlUUID;
    }
}
