/*
 * Gson maps one page of cleaning orders into the code/msg/data envelope, with data as a list of
 * DataBean orders. Every order field except images_arr is a String, so status codes, flags, counts
 * and times arrive as text and must be compared as strings. The fields are public and are also
 * read and written directly by their getters and setters.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of cleaning orders (my-order and service-order).
 */
public class CleanWorkList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * Null when the key is missing, but an empty list when the server sends an empty array.
     */
    @Expose
    @SerializedName("data")
    public List<DataBean> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A cleaning order; statu is "0".."3" and iscomm "1" once rated.
     */
    public static class DataBean implements Serializable {

        /**
         * A fixed id keeps serialized orders readable after compatible class changes. Each order
         * is written along with the outer bean through its data list.
         */
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("no")
        public String no;

        /**
         * Nothing here checks that the value falls in the documented range, so an unknown status
         * is stored as it came.
         */
        @Expose
        @SerializedName("statu")
        public String statu;

        @Expose
        @SerializedName("message")
        public String message;

        /**
         * items is one string, not a list; splitting it is left to whoever reads it.
         */
        @Expose
        @SerializedName("items")
        public String items;

        @Expose
        @SerializedName("user")
        public String user;

        @Expose
        @SerializedName("phone")
        public String phone;

        /**
         * province, city, area and addr arrive as four separate strings, and joining them into one
         * address is left to the reader.
         */
        @Expose
        @SerializedName("province")
        public String province;

        @Expose
        @SerializedName("city")
        public String city;

        @Expose
        @SerializedName("area")
        public String area;

        @Expose
        @SerializedName("addr")
        public String addr;

        /**
         * The field keeps the snake_case key as its name, hence getType_val and setType_val.
         */
        @Expose
        @SerializedName("type_val")
        public String type_val;

        /**
         * Kept as text even when the JSON holds a number, because Gson reads a numeric JSON value
         * into a String field as its text.
         */
        @Expose
        @SerializedName("number")
        public String number;

        @Expose
        @SerializedName("name")
        public String name;

        /**
         * Not parsed into a date type; its format is whatever the server sends.
         */
        @Expose
        @SerializedName("time")
        public String time;

        /**
         * Both workman fields use snake_case names that match their keys, and each is null when
         * its key is absent from the JSON.
         */
        @Expose
        @SerializedName("workman_name")
        public String workman_name;

        @Expose
        @SerializedName("workman_mobile")
        public String workman_mobile;

        /**
         * Stored as text, so a check for the rated state is a string comparison. null means the
         * key was absent.
         */
        @Expose
        @SerializedName("iscomm")
        public String iscomm;

        /**
         * Declared as ArrayList rather than List, so Gson builds an ArrayList here. A JSON null or
         * a missing key leaves the field null, not empty.
         */
        @Expose
        @SerializedName("images_arr")
        public ArrayList<String> images_arr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getStatu() {
            return statu;
        }

        public void setStatu(String statu) {
            this.statu = statu;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getType_val() {
            return type_val;
        }

        public void setType_val(String type_val) {
            this.type_val = type_val;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWorkman_name() {
            return workman_name;
        }

        public void setWorkman_name(String workman_name) {
            this.workman_name = workman_name;
        }

        public String getWorkman_mobile() {
            return workman_mobile;
        }

        public void setWorkman_mobile(String workman_mobile) {
            this.workman_mobile = workman_mobile;
        }

        public String getIscomm() {
            return iscomm;
        }

        public void setIscomm(String iscomm) {
            this.iscomm = iscomm;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in the bean.
         */
        public ArrayList<String> getImages_arr() {
            return images_arr;
        }

        public void setImages_arr(ArrayList<String> images_arr) {
            this.images_arr = images_arr;
        }
    }
}
