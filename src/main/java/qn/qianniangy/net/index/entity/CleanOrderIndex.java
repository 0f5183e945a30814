/*
 * Gson maps the envelope onto this bean, where data is a single DataBean object rather than a
 * list. level, image and content stay raw strings, and nothing here parses or checks them.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cleaning service home (api/clean_repair/clean-order/index).
 */
public class CleanOrderIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * A single object, null if the key is missing or its JSON value is null.
     */
    @Expose
    @SerializedName("data")
    public DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Home data: level "1" hides the home block; image and content are picture urls.
     */
    public static class DataBean implements Serializable {

        /**
         * The nested bean needs its own stable id because Java serialization of the outer bean
         * also writes this one through the data field.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Held as a String, so a test against "1" must be a string comparison such as equals, not
         * a numeric one.
         */
        @Expose
        @SerializedName("level")
        public String level;

        @Expose
        @SerializedName("image")
        public String image;

        @Expose
        @SerializedName("content")
        public String content;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
