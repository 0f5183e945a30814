/*
 * Callbacks to open or delete a file entry at a given position.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoFile;

public interface OnFileListener {
    void onFileClick(int position,VoFile vo);
    void onFileDelete(int position,VoFile vo);
}
