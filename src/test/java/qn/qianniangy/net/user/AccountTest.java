/*
 * Covers account deletion and password change, with each test starting logged in on the settings
 * screen and token tok7 in every logged request. Deletion runs settings, LogoutActivity and
 * LogoutConfirmActivity, then lands on the success or failure page depending on the user-cancel
 * reply. On success the user is logged out, logout and zero-count cart broadcasts go out, and home
 * opens on tab 4. Password change picks a region code, sends the SMS and reset-pwd requests, and
 * on success sends the user to the password login. answer overwrites replies to drive refusals,
 * and the request log pins exact query strings.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.melvalix.library.network.UserPrefs;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.LoginPwdActivity;
import qn.qianniangy.net.user.ui.LogoutActivity;
import qn.qianniangy.net.user.ui.LogoutConfirmActivity;
import qn.qianniangy.net.user.ui.LogoutFailActivity;
import qn.qianniangy.net.user.ui.LogoutSuccessActivity;
import qn.qianniangy.net.user.ui.SettingActivity;
import qn.qianniangy.net.user.ui.UpdatePwdActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule server = new ServerRule("user/account");
    /**
     * Set in openSettings before every test; each flow begins from it.
     */
    private SettingActivity setting;

    @Before
    public void openSettings() {
        Screens.login();
        IndexActivity index = Mine.open(server);
        Mine.view(index, R.id.iv_setting).performClick();
        setting = Mine.next(index);
    }

    private void answer(String api, String body) throws Exception {
        // From here on in the test, the server returns this body for the API, written as a JSON
        // file under server.data.
        Files.write(new File(server.data, api + ".json").toPath(), body.getBytes("UTF-8"));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Two taps reach the confirm page: the logout entry on settings, then next on the explanation
     * page.
     */
    private LogoutConfirmActivity openConfirm() {
        setting.findViewById(R.id.tv_logout).performClick();
        LogoutActivity logout = Mine.next(setting);
        logout.findViewById(R.id.tv_next).performClick();
        return Mine.next(logout);
    }

    @Test
    public void deletedAccountLandsOnSuccessPageAndLogsOut() throws Exception {
        LogoutConfirmActivity confirm = openConfirm();
        assertEquals("手机号码：138****0000", text(confirm, R.id.tv_mobile));
        confirm.findViewById(R.id.tv_sendsms).performClick();
        ServerRule.await(() -> "发送成功".equals(Screens.toast()));
        type(confirm, R.id.edit_pwd, "123456");
        type(confirm, R.id.edit_smscode, "8888");
        confirm.findViewById(R.id.tv_next).performClick();
        LogoutSuccessActivity done = Mine.next(confirm);

        done.findViewById(R.id.tv_ok).performClick();
        Intent home = Mine.started(done);
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // The fallback values 0 here and -1 below differ from the expected ones, so a missing
        // extra fails the check.
        assertEquals(4, home.getIntExtra("tabIndex", 0));
        assertFalse(UserPrefs.isLogin());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.im.logout".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "UPDATE.CART.MSG".equals(i.getAction()) && i.getIntExtra("count", -1) == 0));
        String log = server.requests();
        // Log entries read method, path, token and query, each separated by " | ".
        assertTrue(log, log.contains("GET api/user/cancel-sms | access-token=tok7 | mobile=13800000000 |"));
        assertTrue(log, log.contains("POST api/user/user-cancel | access-token=tok7 | pwd=123456&sms=8888 |"));
    }

    @Test
    public void refusedDeletionLandsOnFailurePage() throws Exception {
        LogoutConfirmActivity confirm = openConfirm();
        // Password is checked before the SMS code, and each refusal toasts the empty field's hint.
        // Sending an SMS is not required to reach the server.
        confirm.findViewById(R.id.tv_next).performClick();
        assertEquals(((EditText) confirm.findViewById(R.id.edit_pwd)).getHint().toString(), Screens.toast());
        type(confirm, R.id.edit_pwd, "123456");
        confirm.findViewById(R.id.tv_next).performClick();
        assertEquals(((EditText) confirm.findViewById(R.id.edit_smscode)).getHint().toString(), Screens.toast());

        // With this code-200 reply the flow goes to the failure page, where OK closes both pages
        // and keeps the login.
        answer("api/user/user-cancel", "{\"code\":200,\"msg\":\"账户有未完成订单\"}");
        type(confirm, R.id.edit_smscode, "8888");
        confirm.findViewById(R.id.tv_next).performClick();
        LogoutFailActivity fail = Mine.next(confirm);
        fail.findViewById(R.id.tv_ok).performClick();
        assertTrue(fail.isFinishing() && confirm.isFinishing());
        assertTrue(UserPrefs.isLogin());
    }

    @Test
    public void passwordIsChangedWithSmsCodeThenLoginAgain() throws Exception {
        setting.findViewById(R.id.tv_pwd).performClick();
        UpdatePwdActivity pwd = Mine.next(setting);
        // The default +86 appears asynchronously, so the test waits for it before opening the
        // picker; pickNext then moves the picker one step to +852.
        ServerRule.await(() -> "+86".equals(text(pwd, R.id.tv_mobile_type_code)));
        pwd.findViewById(R.id.tv_mobile_type).performClick();
        Mine.pickNext(R.id.select_pv);
        assertEquals("+852", text(pwd, R.id.tv_mobile_type_code));
        type(pwd, R.id.edit_mobile, "13900000000");
        pwd.findViewById(R.id.tv_sendsms).performClick();
        ServerRule.await(() -> "发送成功".equals(Screens.toast()));
        type(pwd, R.id.edit_smscode, "1234");
        type(pwd, R.id.edit_password, "abc123");
        pwd.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> "修改成功，请重新登录".equals(Screens.toast()));

        assertEquals(LoginPwdActivity.class.getName(), Mine.started(pwd).getComponent().getClassName());
        assertFalse(UserPrefs.isLogin());
        assertTrue(setting.isFinishing());
        String log = server.requests();
        // The SMS request sends region 852 without the plus sign, while reset-pwd carries no
        // region.
        assertTrue(log, log.contains("GET api/user/user-hand-binding | access-token=tok7 | mobile=13900000000&region=852 |"));
        assertTrue(log, log.contains("POST api/user/reset-pwd | access-token=tok7 | mobile=13900000000&password=abc123&smscode=1234 |"));
    }

    @Test
    public void passwordOfAnEightDigitHongKongNumberIsChanged() throws Exception {
        setting.findViewById(R.id.tv_pwd).performClick();
        UpdatePwdActivity pwd = Mine.next(setting);
        ServerRule.await(() -> "+86".equals(text(pwd, R.id.tv_mobile_type_code)));
        pwd.findViewById(R.id.tv_mobile_type).performClick();
        Mine.pickNext(R.id.select_pv);
        // An eight-digit number is accepted under +852. The next test shows a seven-digit number
        // refused under the default +86 before any request is sent.
        type(pwd, R.id.edit_mobile, "91234567");
        type(pwd, R.id.edit_smscode, "1234");
        type(pwd, R.id.edit_password, "abc123");
        pwd.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> "修改成功，请重新登录".equals(Screens.toast()));
        String log = server.requests();
        assertTrue(log, log.contains("POST api/user/reset-pwd | access-token=tok7 | mobile=91234567&password=abc123&smscode=1234 |"));
    }

    @Test
    public void passwordChangeRefusesBadNumberShortPasswordAndServerError() throws Exception {
        setting.findViewById(R.id.tv_pwd).performClick();
        UpdatePwdActivity pwd = Mine.next(setting);
        type(pwd, R.id.edit_mobile, "1390000");
        pwd.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的手机号", Screens.toast());
        type(pwd, R.id.edit_mobile, "13900000000");
        type(pwd, R.id.edit_smscode, "1234");
        type(pwd, R.id.edit_password, "abc12");
        // A five-character password is refused by the 6–12 rule.
        pwd.findViewById(R.id.btn_submit).performClick();
        assertEquals("密码为6-12位字符", Screens.toast());

        // A non-zero code reply toasts its msg, and the user stays logged in on the open form.
        answer("api/user/reset-pwd", "{\"code\":4,\"msg\":\"验证码错误\"}");
        type(pwd, R.id.edit_password, "abc123");
        pwd.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> "验证码错误".equals(Screens.toast()));
        assertTrue(UserPrefs.isLogin());
        assertFalse(pwd.isFinishing());
    }
}
