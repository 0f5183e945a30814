/*
 * Declares an empty utility class with no fields or methods.
 */
package qn.qianniangy.net.utils;

public class MsgUtil {
}
