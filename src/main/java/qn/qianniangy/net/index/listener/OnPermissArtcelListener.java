/*
 * Four callbacks on one SchoolListArtcelData item that separate taps on the item, its type, share
 * and download, each with its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.SchoolListArtcelData;

public interface OnPermissArtcelListener {
    void onPermissArtceClick(int position, SchoolListArtcelData data);
    void onPermissArtceTypeClick(int position, SchoolListArtcelData data);
    void onPermissArtceShareClick(int position, SchoolListArtcelData data);
    void onPermissArtceDownClick(int position, SchoolListArtcelData data);
}
