package qn.qianniangy.net.device.entity;

import java.io.Serializable;

/**
 * Service person of the process (key "person_arr" of VoServerProcess); the app reads none of its
 * values.
 */
public class VoServerPerson implements Serializable {

    private static final long serialVersionUID = 1L;
}
