/*
 * Serializable holder for an image URL, a web URL and a description. CommunityListBean keeps a
 * list of these, so that list can be serialized with it.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class AutoPicBean implements Serializable {

    private String imgUrl;
    private String webUrl;
    private String desc;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
