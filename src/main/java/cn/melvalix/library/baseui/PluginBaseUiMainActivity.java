/*
 * Activity whose only work on creation is to show the plugin_baseui_main layout as its screen.
 */
package cn.melvalix.library.baseui;

import android.app.Activity;
import android.os.Bundle;

public class PluginBaseUiMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_baseui_main);
    }

}
