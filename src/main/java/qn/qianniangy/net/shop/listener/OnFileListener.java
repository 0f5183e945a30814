/*
 * Callbacks for clicking or deleting a file entry, each with its position.
 */
package qn.qianniangy.net.shop.listener;

import qn.qianniangy.net.shop.entity.VoFile;

public interface OnFileListener {

    void onFileClick(int position, VoFile voFile);

    void onFileDelete(int position, VoFile voFile);
}
