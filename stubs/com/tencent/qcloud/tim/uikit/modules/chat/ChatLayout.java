// Stand-in for the IM UI kit's ChatLayout (library not served): a plain view showing the conversation's title, its
// messages and an input with a send button. No IM service runs behind it: a sent text is kept here for the running
// app, per chat id in the order sent, and nothing arrives from the other side.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatLayout extends LinearLayout {

    /** The texts sent in each chat, by chat id. */
    private static final Map<String, List<String>> SENT = new HashMap<>();

    private final TextView mTitleView;
    private final ScrollView mScrollView;
    private final LinearLayout mMessagesView;
    private final LinearLayout mInputView;
    private final EditText mInputText;
    private List<String> mMessages = new ArrayList<>();

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mScrollView = new ScrollView(context);
        mMessagesView = new LinearLayout(context);
        mMessagesView.setOrientation(VERTICAL);
        mScrollView.addView(mMessagesView);
        mInputView = new LinearLayout(context);
        mInputText = new EditText(context);
        mInputView.addView(mInputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        mInputView.addView(send);
    }

    public void initDefault() {
        if (mTitleView.getParent() == null) {
            addView(mTitleView);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            addView(mInputView);
        }
        mTitleView.setText("");
        show(new ArrayList<>());
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mTitleView.setText(chatInfo.getChatName());
        show(SENT.computeIfAbsent(chatInfo.getId(), id -> new ArrayList<>()));
    }

    private void show(List<String> messages) {
        mMessages = messages;
        mMessagesView.removeAllViews();
        for (String text : messages) {
            addMessage(text);
        }
    }

    private void addMessage(String text) {
        TextView message = new TextView(getContext());
        message.setText(text);
        mMessagesView.addView(message);
        mScrollView.post(() -> mScrollView.fullScroll(FOCUS_DOWN));
    }

    private void send() {
        String text = mInputText.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        mMessages.add(text);
        addMessage(text);
        mInputText.setText("");
    }
}
