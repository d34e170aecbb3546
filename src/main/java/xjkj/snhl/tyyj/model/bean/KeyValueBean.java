/*
 * Pairs an int id with a name and one optional extra1 string, as a small Serializable holder.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class KeyValueBean implements Serializable {

    private int id;
    private String name;
    private String extra1;

    /**
     * The no-argument constructor leaves id at 0 and both strings null. The two-argument
     * constructor sets only id and name, so extra1 stays null until setExtra1 is called.
     */
    public KeyValueBean() {
    }

    public KeyValueBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }
}
