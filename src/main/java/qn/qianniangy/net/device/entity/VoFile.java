package qn.qianniangy.net.device.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * A photo of the repair form: the compressed bitmap shown at once, the local file, and the path the
 * upload returned.
 */
public class VoFile {
    private Bitmap bitmap;
    private String filePath;
    private File localFile;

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

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public boolean isMovie() {
        if (TextUtils.isEmpty(filePath)) return false;
        if (filePath.contains(".")) {
            String fileType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
            return fileType.equals("mp4");
        }
        return false;
    }
}
