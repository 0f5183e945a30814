/*
 * Describes one tool item from JSON and derives three values from it. canDownload reads the
 * isDownload flag, getTotalSize adds up the size strings of the attached VoToolFile list, and
 * getTypeIcon picks a drawable resource from dataType, using the first attached file's extension
 * for type "3". All inputs are Strings, so each helper checks for null or empty values before
 * using them.
 */
package qn.qianniangy.net.user.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import qn.qianniangy.net.R;

public class VoTool implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * getTypeIcon compares this as an exact string, so a value with padding such as " 1" falls
     * through to the generic icon.
     */
    @Expose
    @SerializedName("data_type")
    public String dataType;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("type_id")
    public String typeId; // 分类id

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("files_cover")
    public String filesCover;

    @Expose
    @SerializedName("files_type")
    public String filesType;

    @Expose
    @SerializedName("createtime")
    public String createTime;

    @Expose
    @SerializedName("updatetime")
    public String updateTime;

    /**
     * canDownload compares this with "1" as text; it is never parsed as a number.
     */
    @Expose
    @SerializedName("is_download")
    public String isDownload;

    @Expose
    @SerializedName("downloads")
    public String downloads;

    /**
     * A null or empty list leaves getTotalSize at 0 and sends getTypeIcon's type "3" branch to the
     * generic icon.
     */
    @Expose
    @SerializedName("files_content")
    public List<VoToolFile> filesContent;

    /**
     * True only for the exact string "1"; null, "", "0", "01" and "true" all give false. The
     * isEmpty check runs first, so a null flag returns false instead of throwing.
     */
    public boolean canDownload() {
        return (!TextUtils.isEmpty(isDownload)) && isDownload.equals("1");
    }

    /**
     * Adds each file's size parsed as a double, skipping null entries and null or empty sizes:
     * sizes "1.5" and "2" give 3.5, and a null or empty list gives 0.0. A non-numeric size such as
     * "1MB" makes Double.parseDouble throw NumberFormatException out of this method. The result
     * keeps whatever unit the sizes use.
     */
    public double getTotalSize() {
        double totalSize = 0;
        if (filesContent != null && filesContent.size() > 0) {
            for (VoToolFile vf : filesContent) {
                if (vf != null && !TextUtils.isEmpty(vf.size)) {
                    totalSize += Double.parseDouble(vf.size);
                }
            }
        }

        return totalSize;
    }

    /**
     * Starts from the generic icon and replaces it only for known types, so a null or empty
     * dataType and any unlisted value return ic_tool_type_other.
     */
    public int getTypeIcon() {
        int icon = R.drawable.ic_tool_type_other;
        if (!TextUtils.isEmpty(dataType)) {
            switch (dataType) {
                case "1":
                    icon = R.drawable.ic_tool_type_mp4;
                    break;
                case "2":
                    icon = R.drawable.ic_tool_type_img;
                    break;
                case "5":
                    icon = R.drawable.ic_tool_type_mp3;
                    break;
                case "3":
                    // document type: icon chosen by the first file's extension
                    if (filesContent != null && filesContent.size() > 0) {
                        VoToolFile vi = filesContent.get(0);
                        if (vi != null && !TextUtils.isEmpty(vi.extension)) {
                            // The extension is lowercased before each comparison, so "DOCX" picks
                            // the doc icon; an unmatched one such as "zip" keeps the generic icon,
                            // and the extensions of later files are never looked at.
                            String suffix = vi.extension;

                            if (suffix.toLowerCase().equals("xls") || suffix.toLowerCase().equals("xlsx")) {
                                icon = R.drawable.ic_tool_type_xls;
                            } else if (suffix.toLowerCase().equals("ppt") || suffix.toLowerCase().equals("pptx")) {
                                icon = R.drawable.ic_tool_type_ppt;
                            } else if (suffix.toLowerCase().equals("doc") || suffix.toLowerCase().equals("docx")) {
                                icon = R.drawable.ic_tool_type_doc;
                            } else if (suffix.toLowerCase().equals("pdf")) {
                                icon = R.drawable.ic_tool_type_pdf;
                            } else if (suffix.toLowerCase().equals("txt")) {
                                icon = R.drawable.ic_tool_type_txt;
                            }
                        }
                    }
                    break;
                // Type "4" shares the default branch, so it gets the same generic icon as any
                // unknown value.
                case "4":
                default:
                    icon = R.drawable.ic_tool_type_other;
                    break;
            }
        }

        return icon;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilesCover() {
        return filesCover;
    }

    public void setFilesCover(String filesCover) {
        this.filesCover = filesCover;
    }

    public String getFilesType() {
        return filesType;
    }

    public void setFilesType(String filesType) {
        this.filesType = filesType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public List<VoToolFile> getFilesContent() {
        return filesContent;
    }

    public void setFilesContent(List<VoToolFile> filesContent) {
        this.filesContent = filesContent;
    }
}
