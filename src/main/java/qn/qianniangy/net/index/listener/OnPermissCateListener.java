/*
 * The same four-way split for SchoolCateData: item, type, share and download taps, each with the
 * position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.SchoolCateData;

public interface OnPermissCateListener {
    void onPermissCateClick(int position, SchoolCateData data);
    void onPermissCateTypeClick(int position, SchoolCateData data);
    void onPermissCateShareClick(int position,SchoolCateData data);
    void onPermissCateDownClick(int position,SchoolCateData data);
}
