/*
 * Describes one image or video the user picked, held as any mix of a Bitmap, a path string and a
 * File. isMovie looks only at the path.
 */
package qn.qianniangy.net.shop.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 用户自定义上传的图片，视频实体
 */

public class VoFile implements Serializable {
    private static final long serialVersionUID = 1L;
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

    /**
     * Takes the text after the last dot, lower-cases it and matches it against "mp4". "clip.MP4"
     * gives true and "a.mov" gives false. A null, empty or dotless path gives false, and the
     * bitmap and File are never consulted.
     */
    public boolean isMovie() {
        if(TextUtils.isEmpty(filePath)) return false;
        if(filePath.contains(".")){
            String fileType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
            if(fileType.equals("mp4")){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
}
