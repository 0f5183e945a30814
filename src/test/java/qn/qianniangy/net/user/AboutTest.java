/*
 * Follows home, settings and about to check the shown version "1.0" and that the service agreement
 * link opens WebActivity with a URL built from the server's base address.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvalix.library.baseui.basic.WebActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.AboutActivity;
import qn.qianniangy.net.user.ui.SettingActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Rule
    public ServerRule server = new ServerRule("mine/evaluate");

    @Test
    public void versionAndTheServiceAgreementFromTheServer() {
        IndexActivity index = BonusShell.mine();
        index.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = Screens.next(index);
        setting.findViewById(R.id.tv_about).performClick();
        AboutActivity about = Screens.next(setting);
        assertEquals("1.0", BonusShell.text(about, R.id.tv_ver));
        // The link only gets a click listener after get-service-agreement is answered, so the test
        // waits for both the logged request and the listener before clicking.
        ServerRule.await(() -> BonusShell.log(server).contains("get-service-agreement") && about.findViewById(R.id.tv_service_agrement).hasOnClickListeners());
        about.findViewById(R.id.tv_service_agrement).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is ServerRule.BASE followed by /files/service.html.
        assertEquals(ServerRule.BASE + "/files/service.html", web.getStringExtra("url"));
    }
}
