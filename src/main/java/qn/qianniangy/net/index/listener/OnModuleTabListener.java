/*
 * Tab callback passing the tab's position and its name string.
 */
package qn.qianniangy.net.index.listener;

/**
 * Tab点击
 */
public interface OnModuleTabListener {

    void onTabClick(int position, String name);

}
