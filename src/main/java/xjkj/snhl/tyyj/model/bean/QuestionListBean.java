/*
 * Holds one question row, as a Serializable holder with plain accessors: id, name, an int type, an
 * img string and createtime.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class QuestionListBean implements Serializable {

    private int id;
    private String name;
    private int type;
    private String img;
    /**
     * The field and its accessors spell it createtime in lower case (getCreatetime,
     * setCreatetime), unlike createTime in other beans here, so name-based mapping must match this
     * spelling.
     */
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
