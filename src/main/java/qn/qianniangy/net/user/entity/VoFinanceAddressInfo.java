/*
 * A plain mutable holder for one finance order's product and delivery choice, with province, city,
 * district and street address. It carries no Gson annotations, so any JSON mapping uses the field
 * names themselves, such as "is_delivery".
 */
package qn.qianniangy.net.user.entity;

import java.io.Serializable;

/**
 * One delivery of a finance order. is_delivery is 1 deliver, 0 not, -1 not chosen yet.
 */
public class VoFinanceAddressInfo implements Serializable {

    private String product;
    /**
     * The field starts at -1, so a new object reads as not chosen until setIs_delivery is called.
     * Gson uses the no-arg constructor, so it keeps -1 when the key is absent.
     */
    private int is_delivery = -1;
    private String province;
    private String city;
    private String district;
    private String address;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * Returns the int code despite the "is" prefix. Test it against 1, 0 or -1, not as a boolean.
     */
    public int isIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(int is_delivery) {
        this.is_delivery = is_delivery;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
