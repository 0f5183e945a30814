package qn.qianniangy.net.meet.entity;

import java.io.Serializable;

/**
 * Video-conference account of a meeting (key "hst_info" of VoMeetDetail); the app reads none of
 * its values.
 */
public class VoHstInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
