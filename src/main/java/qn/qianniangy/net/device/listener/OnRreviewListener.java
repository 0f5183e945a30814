/*
 * Callback for a preview tap, giving the tapped index and the full image list.
 */
package qn.qianniangy.net.device.listener;

import java.util.ArrayList;

public interface OnRreviewListener {
     void onPreviewClick(int index, ArrayList<String> imageList);
}
