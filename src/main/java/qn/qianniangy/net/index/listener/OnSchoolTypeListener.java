/*
 * School-list callbacks, one for a VoSchoolType category tap and one for a VoSchoolInfo entry tap.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoSchoolInfo;
import qn.qianniangy.net.index.entity.VoSchoolType;

public interface OnSchoolTypeListener {
    void onSchoolTypeClick(int position, VoSchoolType data);

    void onSchoolInfoClick(int position, VoSchoolInfo data);

}
