/*
 * Plain data holder for the signed-in user's record: an access token, identity and contact fields,
 * the linked wei and village, the house with its building, unit and door, an integral count and a
 * validation flag. Unlike the Serializable beans it does not implement Serializable, so it cannot
 * be put into an Intent or Bundle as a Serializable extra. Each setter stores its argument
 * unchanged and each getter returns it; nothing is derived or checked.
 */
package xjkj.snhl.tyyj.model.bean;

public class UserBean {

    /**
     * Stored as given; no accessor here checks it for null or expiry.
     */
    private String accessToken;
    /**
     * The int id fields (userId, weiId, villageId, houseId, uncleUserId) read 0 until set, so 0
     * cannot be told apart from an id that was never filled in.
     */
    private int userId;
    private String avatar;
    private String nickName;
    private String trueName;
    private String phone;
    private String idCard;
    private int weiId;
    private String weiName;
    private int villageId;
    private String villageName;
    private int houseId;
    private String building;
    private String unit;
    private String door;
    private int integral;
    /**
     * An int, not a boolean; the class gives its values no meaning and accepts any int.
     */
    private int isValidate;
    /**
     * Held as a String while the counts are ints, so any text, including a non-number, is kept.
     */
    private String houseArea;
    private int uncleUserId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getWeiId() {
        return weiId;
    }

    public void setWeiId(int weiId) {
        this.weiId = weiId;
    }

    public String getWeiName() {
        return weiName;
    }

    public void setWeiName(String weiName) {
        this.weiName = weiName;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(int isValidate) {
        this.isValidate = isValidate;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public int getUncleUserId() {
        return uncleUserId;
    }

    public void setUncleUserId(int uncleUserId) {
        this.uncleUserId = uncleUserId;
    }
}
