/*
 * Holds one region row: id, isValidate, the region and area strings, and regionId. Its accessors
 * store and return values unchanged.
 */
package xjkj.snhl.tyyj.model.bean;

public class RegionListBean {

    private int id;
    /**
     * isValidate is an int, not a boolean, and reads 0 when unset; its accessors are getIsValidate
     * and setIsValidate.
     */
    private int isValidate;
    private String region;
    private String area;
    /**
     * regionId is kept separately from id, and neither is derived from the other.
     */
    private int regionId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(int isValidate) {
        this.isValidate = isValidate;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }
}
