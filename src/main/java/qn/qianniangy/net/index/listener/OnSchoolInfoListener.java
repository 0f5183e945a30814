/*
 * Four callbacks on one VoSchoolInfo item: open, preview, download and share, each getting the
 * item and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoSchoolInfo;

public interface OnSchoolInfoListener {
    void onSchoolInfoClick(int position, VoSchoolInfo data);
    void onPreviewClick(int position, VoSchoolInfo data);
    void onDownloadClick(int position, VoSchoolInfo data);
    void onSharelick(int position, VoSchoolInfo data);
}
