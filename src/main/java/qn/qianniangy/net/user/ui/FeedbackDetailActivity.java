/*
 * Shows one earlier feedback entry, read-only. handIntent takes the VoFeed from the "feedInfo"
 * extra, initViews binds the views, and initDetail fills them. The problem time and message always
 * appear. The picture grid shows only when the entry has pictures, and tapping one opens
 * PreviewActivity on the whole list at that position. The reply block is shown only when a handle
 * time exists, and both times pass through formatTime so each space becomes a line break.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.ConfigPrefs;

import java.io.Serializable;
import java.util.ArrayList;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.FeedPicsAdapter;
import qn.qianniangy.net.user.entity.VoFeed;

public class FeedbackDetailActivity extends BaseActivity {
    private static final String TAG = "plugin-user:FeedbackDetailActivity";
    private VoFeed feedInfo;
    private FullGridView gv_problem_pics;
    private TextView tv_problem_time;
    private TextView tv_problem_desc;
    private TextView tv_feedback_time;
    private TextView tv_feedback;
    private RelativeLayout rl_feedback;
    private ArrayList<String> picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // If the extra is absent, feedInfo stays null and initViews leaves every view unbound.
        Serializable serializableExtra = intent.getSerializableExtra("feedInfo");
        if (serializableExtra != null) {
            feedInfo = (VoFeed) serializableExtra;
        }
    }

    @Override
    protected void initViews() {
        setTitle(true, "意见反馈");
        // Returning before findViewById means initDetail never runs without an entry, so it never
        // reads fields of a null feedInfo.
        if (feedInfo == null) return;
        gv_problem_pics = findViewById(R.id.gv_problem_pics);
        tv_problem_time = findViewById(R.id.tv_problem_time);
        tv_problem_desc = findViewById(R.id.tv_problem_desc);
        tv_feedback_time = findViewById(R.id.tv_feedback_time);
        tv_feedback = findViewById(R.id.tv_feedback);
        rl_feedback = findViewById(R.id.rl_feedback);
        initDetail();
    }

    private void initDetail() {
        tv_problem_time.setText(formatTime(feedInfo.getAddtime()));
        tv_problem_desc.setText(feedInfo.getMessage());
        // Kept in a field because the click listener below hands this same list to the preview.
        picList = feedInfo.getPicList();
        if (picList != null && picList.size() > 0) {
            gv_problem_pics.setVisibility(View.VISIBLE);
            // A transparent cache hint and selector remove the default highlight drawn on tapped
            // cells.
            gv_problem_pics.setCacheColorHint(Color.TRANSPARENT);
            gv_problem_pics.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv_problem_pics.setAdapter(new FeedPicsAdapter(mContext, picList));
            gv_problem_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    // The preview gets every URL, the ConfigPrefs OSS base and the tapped index,
                    // so it opens on the tapped picture and can page through the rest.
                    intent.putStringArrayListExtra("urls", picList);
                    intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                    intent.putExtra("currentPosition", position);
                    startActivity(intent);
                }
            });
        }

        // An empty or null handle time means no reply yet, and rl_feedback keeps the visibility
        // set by the layout.
        if (TextUtils.isEmpty(feedInfo.getHandleTime())) return;
        rl_feedback.setVisibility(View.VISIBLE);
        tv_feedback_time.setText(formatTime(feedInfo.getHandleTime()));
        tv_feedback.setText(feedInfo.getHandleOpinion());
    }

    /**
     * Null or empty input yields "". Every space becomes a newline, so "12 34" becomes "12\n34",
     * and text without spaces is returned unchanged.
     */
    private String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (time.contains(" ")) {
            return time.replace(" ", "\n");
        }
        return time;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
