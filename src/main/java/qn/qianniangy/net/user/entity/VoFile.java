/*
 * Tracks one file entry: a local File, an optional Bitmap, a relative path string and a
 * selectModel category number. The two constructors differ only in whether the bitmap and path are
 * set. isMovie reads the path alone, so its answer depends on filePath and not on localFile.
 */
package qn.qianniangy.net.user.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class VoFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private File localFile;
    private Bitmap bitmap;      // 本地视频封面
    private String filePath;    // 011/1577952037911651811.jpg
    private int selectModel;    // 默认0，0:影像资料；1:身份证；2:缴费证明，3:其他文件

    /**
     * Leaves bitmap and filePath null, so isMovie returns false until setFilePath is called.
     */
    public VoFile(File localFile, int selectModel) {
        this.localFile = localFile;
        this.selectModel = selectModel;
    }

    public VoFile(Bitmap bitmap, File localFile, String filePath, int selectModel) {
        this.bitmap = bitmap;
        this.localFile = localFile;
        this.filePath = filePath;
        this.selectModel = selectModel;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(int selectModel) {
        this.selectModel = selectModel;
    }

    /**
     * Checks only the text after the last dot, ignoring case: "011/abc.MP4" gives "mp4" and true,
     * "011/abc.jpg" gives false, and a null, empty or dotless path, or one ending in a dot, gives
     * false.
     */
    public boolean isMovie() {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (filePath.contains(".")) {
            String suffix = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
            return (suffix.equals("mp4"));
        }

        return false;
    }
}
