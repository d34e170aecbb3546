/*
 * Flat record whose fields are all public and have no accessors, so any code reads or changes them
 * directly. Unset ints stay 0 and unset strings stay null.
 */
package xjkj.snhl.tyyj.model.bean;

public class FaceBean {
    public int hhcmId;
    public String unit;
    public String idnumber;
    public String ufState;
    public int userId;
    public int id;
    public int status;
    public String adminId;
    public String addTime;
    public String building;
    public String name;
    public int villageId;
    public String offset;
    public String processTime;
    public String size;
    public String tailNumber;
    public int weid;
    public int userType;
    public String room;
    public String villageName;
    public String img;
}
