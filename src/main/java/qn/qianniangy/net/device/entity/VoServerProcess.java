/*
 * Models a service-process response. It holds a list of VoServer steps under the JSON key
 * "service" and a single VoServerPerson under "person_arr", each with a getter and setter.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Desc 服务流程
 * @FileName VoServerProcess
 * @Package qn.qianniangy.net.device.entity
 */
public class VoServerProcess implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("service")
    public List<VoServer> serviceList;

    public List<VoServer> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<VoServer> serviceList) {
        this.serviceList = serviceList;
    }

    public VoServerPerson getServerPerson() {
        return serverPerson;
    }

    public void setServerPerson(VoServerPerson serverPerson) {
        this.serverPerson = serverPerson;
    }

    /**
     * The key ends in _arr, but it maps to one object. Gson therefore needs a JSON object here,
     * not an array.
     */
    @Expose
    @SerializedName("person_arr")
    public VoServerPerson serverPerson;


}
