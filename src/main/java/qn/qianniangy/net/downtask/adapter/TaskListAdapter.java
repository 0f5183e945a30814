/*
 * Adapter for the download-task ListView, showing a type icon, name, size, progress bar and a
 * button that depends on the task's state. It keeps references to the caller's thread and progress
 * lists, so its changes and the caller's changes land in the same objects. Button clicks go to an
 * OnDownTaskListener, and the task state is flipped locally so the row redraws at once.
 * updateProgress changes one entry by id and marks it finished at 100.
 */
package qn.qianniangy.net.downtask.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.downtask.bean.ThreadInfo;
import qn.qianniangy.net.downtask.listener.OnDownTaskListener;

public class TaskListAdapter extends BaseAdapter {

    /**
     * threadInfos and progressList are read by the same index, so they must have equal length.
     */
    private List<ThreadInfo> threadInfos;
    private List<Integer> progressList;

    private Context context;
    private OnDownTaskListener itemButtonListener;

    /**
     * Stores the given lists rather than copies and redraws, so the caller may change them and
     * call this again.
     */
    public void setFileInfoList(Context context, List<ThreadInfo> threadInfos, List<Integer> progressList, OnDownTaskListener listener) {
        this.context = context;
        this.threadInfos = threadInfos;
        this.itemButtonListener = listener;
        this.progressList = progressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setFileInfoList runs, the list shows no rows instead of throwing.
        return null == threadInfos ? 0 : threadInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return threadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.context = parent.getContext();
        ViewHolder holder;
        if (null == convertView) {
            // A new row is inflated only when ListView offers no recycled view; recycled rows
            // reuse the holder stored in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_lv_download_task, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ThreadInfo threadInfo = threadInfos.get(position);

        // The icon comes from the extension of the URL, for example a URL ending in a.mp4 gives
        // the mp4 icon; resId is checked again below to decide preview.
        int resId = getTypeIcon(threadInfo.getUrl());
        holder.iv_file_icon.setImageResource(resId);
        holder.tv_name.setText(threadInfo.getTitle());
        int progress = progressList.get(position);
        // A complete task hides the bar and its percentage text entirely.
        if (progress == 100) {
            holder.pb_progress.setVisibility(View.GONE);
            holder.tv_percentage.setVisibility(View.GONE);
        } else {
            holder.pb_progress.setVisibility(View.VISIBLE);
            holder.tv_percentage.setVisibility(View.VISIBLE);
            holder.pb_progress.setProgress(progressList.get(position));
            holder.tv_percentage.setText("已下载" + progress + "%");
        }

        holder.tv_downloadsize.setText("文件大小:" + FileUtil.FormetFileSize(threadInfo.getFilelength()));

        //判断按钮状态
        if (threadInfo.getState() == 1) {
            // State 1 is downloading: the button offers pause and preview is hidden.
            holder.tv_start_pause.setVisibility(View.VISIBLE);
            holder.tv_start_pause.setText("暂停下载");
            holder.tv_start_pause.setTextColor(Color.parseColor("#F11C15"));
            holder.tv_start_pause.setBackgroundResource(R.drawable.bg_btn_down_task_pause);
            holder.tv_preview.setVisibility(View.GONE);
        } else if (threadInfo.getState() == 2) {
            // State 2 is paused or failed: the button offers to continue.
            holder.tv_start_pause.setVisibility(View.VISIBLE);
            holder.tv_start_pause.setText("继续下载");
            holder.tv_start_pause.setTextColor(Color.parseColor("#267DFF"));
            holder.tv_start_pause.setBackgroundResource(R.drawable.bg_btn_down_task_continue);
            holder.tv_preview.setVisibility(View.GONE);
        } else {
            // Any other state, such as 3 set by updateProgress at 100, hides the button; preview
            // appears only for a recognised file type.
            holder.tv_start_pause.setVisibility(View.GONE);
            if (resId == R.drawable.ic_tool_type_other){
                holder.tv_preview.setVisibility(View.GONE);

            }else {
                holder.tv_preview.setVisibility(View.VISIBLE);

            }
        }
        // The action is chosen by the button's current label, not by the state field; after the
        // listener call the state flips and notifyDataSetChanged redraws the label.
        holder.tv_start_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tv_start_pause.getText().toString().equals("暂停下载")) {
                    itemButtonListener.onListButtonPause(threadInfo);
                    threadInfos.get(position).setState(2);
                } else if (holder.tv_start_pause.getText().toString().equals("继续下载")) {
                    itemButtonListener.onListButtonStart(threadInfo);
                    threadInfos.get(position).setState(1);
                } else {
                    Toast.makeText(context, "打开文件", Toast.LENGTH_SHORT).show();
                }
                notifyDataSetChanged();
            }
        });
        // A long press anywhere on the row asks to delete the task at this position.
        holder.ll_task.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemButtonListener.onListButtonDelete(position);
                return true;
            }
        });
        holder.tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemButtonListener.onListButtonPreview(threadInfo);
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemButtonListener.onListButtonShare(threadInfo);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        public ImageView iv_file_icon;
        public TextView tv_name;
        public TextView tv_downloadsize;
        public ProgressBar pb_progress;
        public TextView tv_percentage;
        public TextView tv_start_pause;
        public TextView tv_preview;
        public TextView tv_share;
        public LinearLayout ll_task;

        public ViewHolder(View view) {
            iv_file_icon =view.findViewById(R.id.iv_file_icon);
            tv_name = view.findViewById(R.id.tv_name);
            tv_downloadsize = view.findViewById(R.id.tv_downloadsize);
            pb_progress = view.findViewById(R.id.pb_progress);
            tv_percentage = view.findViewById(R.id.tv_percentage);
            tv_start_pause = view.findViewById(R.id.tv_start_pause);
            tv_preview = view.findViewById(R.id.tv_preview);
            tv_share = view.findViewById(R.id.tv_share);
            ll_task = view.findViewById(R.id.ll_task);
        }
    }

    /**
     * Matches the extension after the last dot, case-insensitive, the same way as FileListAdapter;
     * unknown or missing extensions give the other icon, which also hides preview.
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

    /**
     * Scans for every task with the given id and writes the percentage at that index; with id 7 at
     * index 2 and 40, progressList[2] becomes 40. At 100 the state becomes 3, which hides the
     * button.
     */
    public void updateProgress(int id, int percentage) {
        for (int i = 0; i < threadInfos.size(); i++) {
            if (threadInfos.get(i).getId() == id) {
                progressList.set(i, percentage);
                if (percentage == 100) {

                    threadInfos.get(i).setState(3);
                }
                notifyDataSetChanged();
            }
        }
    }
}
