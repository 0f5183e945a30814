/*
 * Shows a local document inside the app with a TbsReaderView. Callers start the screen with
 * actionStart, which stores the file path and title as intent extras; handIntent copies them into
 * fields that initViews then reads to fill the header and to open the file. initViews adds the
 * reader view to the frame before calling initfile, which needs it, and onDestroy stops the
 * reader. Tapping the back image finishes the activity.
 */
package qn.qianniangy.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.melvalix.library.baseui.basic.BaseActivity;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class PreviewFileActivity extends BaseActivity {

    private ImageView ivPreviewBack;
    private TextView tvPreviewTitle;
    private FrameLayout flPreviewFile;
    private String titleName;
    private String fileLocalPath;

    private TbsReaderView tbsReaderView;

    /**
     * Both overloads put the path under localPath and the title under titleName, the two keys
     * handIntent reads back.
     */
    public static void actionStart(Context context,String fileLocalPath,String titleName){
        Intent intent = new Intent(context,PreviewFileActivity.class);
        intent.putExtra("localPath",fileLocalPath);
        intent.putExtra("titleName",titleName);
        context.startActivity(intent);
    }

    public static void actionStart(Context context,String fileLocalPath,String fileWebPath,String titleName){
        Intent intent = new Intent(context,PreviewFileActivity.class);
        intent.putExtra("localPath",fileLocalPath);
        intent.putExtra("titleName",titleName);
        context.startActivity(intent);
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing extra leaves the field null: a null title shows as empty text, while initfile
        // needs a non-null path because it builds a File from it.
        titleName = intent.getStringExtra("titleName");
        fileLocalPath = intent.getStringExtra("localPath");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_preview_file;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setStatusBar();

        ivPreviewBack = findViewById(R.id.iv_preview_back);
        tvPreviewTitle = findViewById(R.id.tv_preview_title);
        flPreviewFile = findViewById(R.id.fl_preview_file);


        ivPreviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPreviewTitle.setText(TextUtils.isEmpty(titleName) ? "" : titleName);

        tbsReaderView = new TbsReaderView(mContext,readerCallback);
        flPreviewFile.addView(tbsReaderView,new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT));
        try {
            initfile();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };

    private void initfile() throws InterruptedException {
        // The parent folder becomes the reader's temp path; for /sdcard/docs/a.pdf it is
        // /sdcard/docs.
        String path = new File(fileLocalPath).getParent();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", fileLocalPath);
        bundle.putString("tempPath", path);
        String extension = parseFormat(fileLocalPath);
        // preOpen is asked whether the format can be shown; when it returns false the file is not
        // opened and no message appears.
        boolean result = tbsReaderView.preOpen(extension, false);
        if (result) {
            try {
                // Any exception from openFile is logged and reported to the user with a short message.
                tbsReaderView.openFile(bundle);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "文件预览失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Returns the text after the last dot: report.v2.docx gives docx; with no dot, lastIndexOf
     * gives -1, so the index is 0 and the whole string comes back.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initViews has created the reader.
        if (tbsReaderView != null){
            tbsReaderView.onStop();
        }
    }
}
