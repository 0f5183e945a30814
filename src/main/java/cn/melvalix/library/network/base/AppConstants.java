package cn.melvalix.library.network.base;

/**
 * The server's address: the system property "qn.server", by default the stand-in server on this machine.
 */
public class AppConstants {
    public static final String IP = System.getProperty("qn.server", "http://127.0.0.1:18090");
    public static final String IP_TEST = System.getProperty("qn.server.test", IP);
}
