/*
 * Checks two hand-offs out of the app and one into the chat screen. WxPayUtil.wxPay is given an
 * order as JSON. It starts the launcher activity of the com.tencent.mm package when the package
 * manager knows that package; otherwise it shows a toast and starts nothing. ChatActivity is
 * opened with a ConversationInfo extra and must show its title in the first child of its chat
 * layout.
 */
package qn.qianniangy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandOffTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The pay screens that call it (order confirm and detail, meeting orders) are driven by the shop and meeting tests. */
    @Test
    public void weChatPayOpensWeChat() {
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registering the activity with a MAIN/LAUNCHER filter lets the package manager resolve a
        // launch intent for the package; without it the not-installed branch of the next test is
        // taken.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(weChat, launcher);
        Activity payer = Robolectric.buildActivity(Activity.class).setup().get();
        // The order goes in as a JSON string with order_id and type fields.
        WxPayUtil.wxPay(payer, "{\"order_id\":\"9\",\"type\":\"goods\"}");
        // The started intent must name exactly the registered launcher component.
        assertEquals(weChat, shadowOf(payer).getNextStartedActivity().getComponent());
    }

    @Test
    public void weChatPayWithoutWeChatSaysSo() {
        // Nothing is registered in this test, so the toast shows and no activity is started.
        Activity payer = Robolectric.buildActivity(Activity.class).setup().get();
        WxPayUtil.wxPay(payer, "{\"order_id\":\"9\",\"type\":\"goods\"}");
        assertEquals("您未安装微信，请从应用商店搜索[微信]进行下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(payer).getNextStartedActivity());
    }

    /** Opened with the intent of its callers (the device screens' message rows, driven by the device tests). */
    @Test
    public void chatOpensForItsConversation() {
        ConversationInfo vo = new ConversationInfo();
        vo.setId("user_12");
        vo.setTitle("维修师傅");
        // ChatActivity reads the conversation from the extra named vo.
        Intent intent = new Intent(app, ChatActivity.class).putExtra("vo", vo);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ViewGroup layout = chat.findViewById(R.id.chat_layout);
        // The title set on the conversation becomes the text of the layout's first child.
        assertEquals("维修师傅", ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
