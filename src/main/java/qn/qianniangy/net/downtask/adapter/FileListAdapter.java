/*
 * Binds a list of local files to rows showing a type icon, file name, location and size. convert
 * fills each row, and getTypeIcon maps the file extension to a drawable.
 */
package qn.qianniangy.net.downtask.adapter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.io.File;
import java.util.List;

import qn.qianniangy.net.R;

public class FileListAdapter extends CommonBaseAdapter<File> {

    private String sdPath = Environment.getExternalStorageDirectory() + "/" + "QNHL/DOWNLOAD/";

    public FileListAdapter(Context context, List<File> mData, boolean isOpenLoadAnim) {
        super(context, mData, isOpenLoadAnim);
    }

    @Override
    protected void convert(ViewHolder holder, File fileInfo) {
        ImageView icon = holder.getView(R.id.iv_file_icon);
        icon.setImageResource(getTypeIcon(fileInfo.getPath()));
        ((TextView) holder.getView(R.id.tv_name)).setText(fileInfo.getName());
        ((TextView) holder.getView(R.id.tv_path)).setText("位置：内部存储" + fileInfo.getPath().replace(Environment.getExternalStorageDirectory() + "", ""));
        ((TextView) holder.getView(R.id.tv_size)).setText(FileUtil.getAutoFileOrFilesSize(fileInfo.getPath()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_lv_download_file;
    }

    /**
     * Takes the text after the last dot and lowercases it, so /x/report.DOCX maps to the doc icon.
     * A path without a dot compares as a whole path, and a trailing dot gives empty text; both,
     * like any unlisted extension, keep the other icon.
     */
    public int getTypeIcon(String filePath) {
        int mFileTypeResId = R.drawable.ic_tool_type_other;
        if (!TextUtils.isEmpty(filePath)) {
            String title = filePath.substring(filePath.lastIndexOf(".") + 1);
            if (!TextUtils.isEmpty(title)) {
                switch (title.toLowerCase()) {
                    case "mp4":
                        mFileTypeResId = R.drawable.ic_tool_type_mp4;
                        break;
                    case "mp3":
                        mFileTypeResId = R.drawable.ic_tool_type_mp3;
                        break;
                    case "png":
                    case "jpg":
                    case "jpeg":
                        mFileTypeResId = R.drawable.ic_tool_type_img;
                        break;
                    case "xls":
                    case "xlsx":
                        mFileTypeResId = R.drawable.ic_tool_type_xls;
                        break;
                    case "ppt":
                    case "pptx":
                        mFileTypeResId = R.drawable.ic_tool_type_ppt;
                        break;
                    case "doc":
                    case "docx":
                        mFileTypeResId = R.drawable.ic_tool_type_doc;
                        break;
                    case "pdf":
                        mFileTypeResId = R.drawable.ic_tool_type_pdf;
                        break;
                    case "txt":
                        mFileTypeResId = R.drawable.ic_tool_type_txt;
                        break;
                }
            }
        }
        return mFileTypeResId;
    }
}
