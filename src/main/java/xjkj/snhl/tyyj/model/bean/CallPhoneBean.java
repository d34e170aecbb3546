/*
 * Plain pair of strings, a phone and a title, with getters and setters and no checks; both are
 * null until set.
 */
package xjkj.snhl.tyyj.model.bean;

public class CallPhoneBean {

    private String phone;
    private String title;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
