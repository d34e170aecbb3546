/*
 * Extends AddressListBean with a string addressid and inherits its fields and Serializable status.
 * This id is separate from the inherited int id.
 */
package xjkj.snhl.tyyj.model.bean;

public class CleaningAddressListBean extends AddressListBean {

    private String addressid;

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }
}
