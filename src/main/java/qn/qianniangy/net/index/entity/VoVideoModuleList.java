/*
 * Gson wrapper that maps the response's "list" array to moduleList, which is left null rather than
 * empty when the key is missing.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 视频模块列表
 */
public class VoVideoModuleList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose()
    @SerializedName("list")
    public List<VoVideoModule> moduleList;

    public List<VoVideoModule> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<VoVideoModule> moduleList) {
        this.moduleList = moduleList;
    }
}
