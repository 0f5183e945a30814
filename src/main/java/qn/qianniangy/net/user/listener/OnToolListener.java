/*
 * Callbacks for the tool list: picking a tool type, and tapping, sharing or downloading a single
 * tool, each with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoTool;
import qn.qianniangy.net.user.entity.VoToolType;

public interface OnToolListener {
    void onToolTypeClick(int position, VoToolType vo);
    void onToolClick(int position, VoTool vo);
    void onToolShareClick(int position, VoTool vo);
    void onToolDownClick(int position, VoTool vo);
}
