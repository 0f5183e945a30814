/*
 * Carries repair settings read from JSON. Two service-time strings come from service_summer_time
 * and service_winter_time, and an explanation string comes from service_explain. The setters'
 * parameter names differ from the field names, but each setter still assigns the matching field.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Desc 报修配置
 * @FileName VoRepairConfig
 * @Package qn.qianniangy.net.device.entity
 */
public class VoRepairConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a raw string: no time parsing or format check happens here.
     */
    @Expose
    @SerializedName("service_summer_time")
    public String serviceSummerTime;
    @Expose
    @SerializedName("service_winter_time")
    public String serviceWinterTime;//服务时间冬
    @Expose
    @SerializedName("service_explain")
    public String serviceExplain;

    public String getServiceSummerTime() {
        return serviceSummerTime;
    }

    public void setServiceSummerTime(String serviceSummer) {
        this.serviceSummerTime = serviceSummer;
    }

    public String getServiceWinterTime() {
        return serviceWinterTime;
    }

    public void setServiceWinterTime(String serviceWinter) {
        this.serviceWinterTime = serviceWinter;
    }

    public String getServiceExplain() {
        return serviceExplain;
    }

    public void setServiceExplain(String serviceExplain) {
        this.serviceExplain = serviceExplain;
    }
}
