// Stand-in for the IM UI kit's MessageInfo (library not served): used only as a parameter type.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageInfo {
}
