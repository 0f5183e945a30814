/*
 * Models a three-level tree that Gson decodes in one pass. The top-level video list holds
 * VideoBean objects, each VideoBean holds ModuleClassBean objects under module_class, and each of
 * those holds VoIndexVideoChild items under module_content. To reach one item, walk video, then
 * moduleClass, then moduleContent; any of these lists is null when its key is missing.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Video module block of the home page.
 */
public class VoIndexVideo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("video")
    public List<VideoBean> video;

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    /**
     * A module with its classes.
     */
    public static class VideoBean implements Serializable {

        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("tag")
        public String tag;

        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("name")
        public String name;

        /**
         * The JSON key is module_class while the Java field is moduleClass. Renaming the field is
         * harmless, but changing the annotation value stops decoding. Because these nested classes
         * are static, Gson can create them without an enclosing VoIndexVideo.
         */
        @Expose
        @SerializedName("module_class")
        public List<ModuleClassBean> moduleClass;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ModuleClassBean> getModuleClass() {
            return moduleClass;
        }

        public void setModuleClass(List<ModuleClassBean> moduleClass) {
            this.moduleClass = moduleClass;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * A class of a module with its videos.
     */
    public static class ModuleClassBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * ModuleClassBean wraps only this list, so a class with no items decodes with
         * moduleContent either empty or null.
         */
        @Expose
        @SerializedName("module_content")
        public List<VoIndexVideoChild> moduleContent;

        public List<VoIndexVideoChild> getModuleContent() {
            return moduleContent;
        }

        public void setModuleContent(List<VoIndexVideoChild> moduleContent) {
            this.moduleContent = moduleContent;
        }
    }
}
