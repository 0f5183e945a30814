/*
 * Shows no layout of its own: it requests the start images and, when the request finishes, opens
 * the page named by SysInit.DEFAULT_PLUGIN_START_INDEX and closes.
 */
package qn.qianniangy.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysInit;

import java.util.List;

import qn.qianniangy.net.api.HostImpl;
import qn.qianniangy.net.entity.RespStartList;
import qn.qianniangy.net.entity.VoStart;

/**
 * 启动页：请求启动图，然后打开主页（带上第一条启动图 startInfo），请求失败也打开主页
 */
public class StartActivity extends Activity {
    /**
     * Written by onSuccess and read in onFinish; stays null when the reply is missing or its list
     * is empty, and then no extra is attached.
     */
    private VoStart startInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostImpl.getStartList(this, false, new ApiCallBack<RespStartList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent();
                // The target is given as a class name string, so it is resolved at launch rather
                // than compiled against.
                intent.setClassName(StartActivity.this, SysInit.DEFAULT_PLUGIN_START_INDEX);
                if (startInfo != null) {
                    intent.putExtra("startInfo", startInfo);
                }
                startActivity(intent);
                // Finishing removes the start page from the back stack, so going back from the
                // main page does not return here.
                finish();
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespStartList model, int code) {
            }

            @Override
            public void onSuccess(RespStartList model) {
                List<VoStart> list = model == null ? null : model.getData();
                if (list != null && list.size() > 0) {
                    startInfo = list.get(0);
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
}
