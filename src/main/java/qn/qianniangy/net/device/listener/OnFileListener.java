/*
 * Callbacks for deleting or clicking a file item, each given its position and VoFile.
 */
package qn.qianniangy.net.device.listener;

import qn.qianniangy.net.device.entity.VoFile;

public interface OnFileListener {
    void onFileDelete(int pos, VoFile voFile);

    void onFileClick(int pos, VoFile voFile);
}
