/*
 * Declares one callback that reports a single menu choice by its position.
 */
package cn.melvalix.library.baseui.listener;

/**
 * 菜单单选回调
 */
public interface OnMenuSignleListener {
    /**
     * Only the position is passed, so the implementer must map it to its own menu entries.
     */
    void onMenuSingleClick(int position);
}
