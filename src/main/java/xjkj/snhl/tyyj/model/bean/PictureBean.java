/*
 * Pairs an int type with a path string as a Serializable holder; type reads 0 and path null until
 * set.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class PictureBean implements Serializable {

    private int type;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
