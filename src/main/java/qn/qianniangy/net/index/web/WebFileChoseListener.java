/*
 * A single-method callback contract that hands a raw ValueCallback to its implementer through
 * getFile.
 */
package qn.qianniangy.net.index.web;

import android.webkit.ValueCallback;

public interface WebFileChoseListener {
    void getFile(ValueCallback callback);
}
