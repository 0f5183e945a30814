// Stand-in for the IM UI kit's ChatLayout (library not served): a plain view showing the conversation's title.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatLayout extends LinearLayout {

    private final TextView mTitleView;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
    }

    public void initDefault() {
        if (mTitleView.getParent() == null) {
            addView(mTitleView);
        }
        mTitleView.setText("");
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mTitleView.setText(chatInfo.getChatName());
    }
}
