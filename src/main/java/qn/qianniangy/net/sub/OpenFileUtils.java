/*
 * Returns a file name's extension: "a.b.pdf" gives "pdf", and "readme" gives "".
 */
package qn.qianniangy.net.sub;

/**
 * 文件类型
 */
public class OpenFileUtils {

    /**
     * 文件名最后一个点之后的扩展名，没有扩展名时为空串
     */
    public static String getFileType(String fileName) {
        int index = fileName.lastIndexOf('.');
        return index < 0 ? "" : fileName.substring(index + 1);
    }
}
