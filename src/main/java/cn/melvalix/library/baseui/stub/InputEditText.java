/*
 * Records each TextWatcher added or removed through this view, so that clearMemoryLeak can remove
 * every recorded watcher and also drop the focus and editor-action listeners.
 */
package cn.melvalix.library.baseui.stub;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 输入框；记下加入的 TextWatcher，页面销毁时由 clearMemoryLeak 一并移除
 */
public class InputEditText extends EditText {
    private final List<TextWatcher> watchers = new ArrayList<>();

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        // Field initializers run after the superclass constructor, so a call made during that
        // constructor sees null here and is not recorded.
        if (watchers != null) {
            watchers.add(watcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (watchers != null) {
            watchers.remove(watcher);
        }
    }

    /** 移除全部监听，解除对页面的引用 */
    public void clearMemoryLeak() {
        // Iterates over a copy because removeTextChangedListener also removes the watcher from
        // watchers.
        for (TextWatcher watcher : new ArrayList<>(watchers)) {
            removeTextChangedListener(watcher);
        }
        setOnFocusChangeListener(null);
        setOnEditorActionListener(null);
    }
}
