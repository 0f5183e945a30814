/*
 * Drives the login screens against the server's answers: the SMS login reached from the home tab's
 * cart, the input checks that stop a request before it is sent, server refusals, the password
 * login and the password reset. Each test reads the server's request log through Shell.count. A
 * log line holds the method, path, access token and form body, so the assertions pin the exact
 * parameters sent. The answer helper overwrites the JSON the server returns for an API, and that
 * is how the refusal cases are produced.
 */
package qn.qianniangy.net.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qn.qianniangy.net.index.Shell.count;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.network.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.LoginPwdActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.ResetPwdActivity;
import qn.qianniangy.net.index.ui.fragment.IndexFragment;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public ServerRule server = new ServerRule("index");

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads a TextView's current text as a plain String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Overwrites the JSON file for api under server.data in UTF-8. It therefore has to be written
     * before the tap that makes the request.
     */
    private void answer(String api, String json) throws Exception {
        Files.write(new File(server.data, api + ".json").toPath(), json.getBytes("UTF-8"));
    }

    /** Opens the SMS login screen as its callers do (the cart path is in smsLoginFromTheCart...). */
    private LoginSmsActivity smsLogin() {
        // setup runs create, start, postCreate, resume and visible, so the region request fired on
        // open has been made.
        LoginSmsActivity login = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        // Waits for the default +86 code and for exactly one region request. The password and
        // reset tests then expect the count to rise to two and three as further screens load
        // regions.
        ServerRule.await(() -> "+86".equals(text(login, R.id.tv_mobile_type_code)) && count(server, "api/user/get-region") == 1);
        return login;
    }

    @Test
    public void smsLoginFromTheCartStoresTheUserAndRefreshesTheShell() {
        ActivityController<IndexActivity> shell = Shell.open(server);
        Shell.tab(shell.get(), IndexFragment.class).getView().findViewById(R.id.tv_buycar).performClick();
        // The cart tap with no user logged in starts the SMS login, which is taken from the
        // shell's start queue.
        LoginSmsActivity login = Screens.next(shell.get());
        ServerRule.await(() -> "+86".equals(text(login, R.id.tv_mobile_type_code)));
        assertEquals("中国大陆", text(login, R.id.tv_mobile_type));

        login.findViewById(R.id.tv_mobile_type).performClick();
        // The region picker is the latest dialog. Selecting a region by name and confirming copies
        // its code to the code label.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePickerView) picker.findViewById(R.id.select_pv)).setSelected("中国香港");
        picker.findViewById(R.id.tv_select).performClick();
        assertEquals("+852", text(login, R.id.tv_mobile_type_code));

        type(login, R.id.edit_mobile, "13900000000");
        login.findViewById(R.id.tv_sendsms).performClick();
        ServerRule.await(() -> "发送成功".equals(Screens.toast()));
        // The region is sent without its plus sign (852 for +852), and the access token is empty
        // because nobody is logged in yet.
        assertEquals(1, count(server, "GET api/user/user-hand-binding | access-token= | mobile=13900000000&region=852 |"));
        // After a successful send the button stops being clickable. The refusal test shows that it
        // stays clickable when the server refuses.
        assertFalse(login.findViewById(R.id.tv_sendsms).isClickable());

        type(login, R.id.edit_smscode, "1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // The home loads are counted before login, so the wait below detects the reload caused by
        // the login rather than the shell's start-up load.
        int homeLoads = count(server, "api/default/new-index-data");
        login.findViewById(R.id.btn_login).performClick();
        ServerRule.await(login::isFinishing);
        assertEquals(1, count(server, "POST api/passport/login-app | access-token= | mobile=13900000000&password=&smscode=1234&region=852 |"));
        // The login screen finishes with result code 1. The token tok8 and the stored mobile come
        // from the login answer and the typed number.
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("tok8", UserPrefs.getCacheUserInfo().getAccessToken());
        assertEquals("13900000000", UserPrefs.getPrefsValue("mobile"));

        // the shell reloads the home page at once and, shown again, the cart of the new user
        ServerRule.await(() -> count(server, "api/default/new-index-data") > homeLoads);
        // The pause and resume lead to a cart request. The wait matches only a request carrying
        // the new token tok8, so a cart load with the empty token would not satisfy it.
        shell.pause().resume();
        ServerRule.await(() -> count(server, "GET api/cart/list | access-token=tok8") == 1);
    }

    @Test
    public void smsLoginRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
        LoginSmsActivity login = smsLogin();
        // The refusals come in the order the screen validates them: the mobile first, even for the
        // send-code button, then the code, then the agreement box.
        login.findViewById(R.id.tv_sendsms).performClick();
        assertEquals("请输入手机号", Screens.toast());
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", Screens.toast());
        type(login, R.id.edit_mobile, "13900000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", Screens.toast());
        type(login, R.id.edit_smscode, "1234");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.toast().startsWith("请阅读并同意"));
        // Adding both counts and expecting zero proves that neither the login nor the send-code
        // endpoint was called.
        assertEquals(0, count(server, "login-app") + count(server, "user-hand-binding"));

        // From here the server answers with nonzero codes, and the screen shows the answer's msg
        // as a toast.
        answer("api/user/user-hand-binding", "{\"code\":3,\"msg\":\"发送过于频繁\"}");
        login.findViewById(R.id.tv_sendsms).performClick();
        ServerRule.await(() -> "发送过于频繁".equals(Screens.toast()));
        // A refused send leaves the button clickable so the user can try again.
        assertTrue(login.findViewById(R.id.tv_sendsms).isClickable());

        answer("api/passport/login-app", "{\"code\":2,\"msg\":\"验证码错误\"}");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        ServerRule.await(() -> "验证码错误".equals(Screens.toast()));
        // A refused login stores no user and keeps the screen open.
        assertFalse(UserPrefs.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginNeedsSixCharactersAndClosesBothLoginScreens() {
        LoginSmsActivity sms = smsLogin();
        sms.findViewById(R.id.tv_login_account).performClick();
        // The password screen is opened from the SMS screen and loads regions itself, which makes
        // the region count two.
        LoginPwdActivity login = Screens.next(sms);
        ServerRule.await(() -> count(server, "api/user/get-region") == 2);
        type(login, R.id.edit_mobile, "13900000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", Screens.toast());
        type(login, R.id.edit_password, "12345");
        login.findViewById(R.id.btn_login).performClick();
        // Five characters fail the length rule. Six pass it and reach the agreement check, still
        // before any request is made.
        assertEquals("密码为6-12位字符", Screens.toast());
        type(login, R.id.edit_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.toast().startsWith("请阅读并同意"));
        assertEquals(0, count(server, "login-app"));

        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        ServerRule.await(login::isFinishing);
        // No region was picked, so the default 86 is sent, along with an empty smscode.
        assertEquals(1, count(server, "POST api/passport/login-app | access-token= | mobile=13900000000&password=123456&smscode=&region=86 |"));
        assertEquals("8", UserPrefs.getCacheUserInfo().getId());
        // A successful password login also finishes the SMS screen it was opened from.
        assertTrue(sms.isFinishing());
    }

    @Test
    public void resetPasswordWithAnSmsCodeLogsOutAndReturnsToPasswordLogin() {
        // Logging a user in first, with token tok7, lets the test show that the reset request
        // carries that token and that the reset logs the user out.
        Screens.login();
        LoginSmsActivity sms = smsLogin();
        sms.findViewById(R.id.tv_login_account).performClick();
        LoginPwdActivity login = Screens.next(sms);
        login.findViewById(R.id.tv_forgot).performClick();
        ResetPwdActivity reset = Screens.next(login);
        // The reset screen makes the third region load.
        ServerRule.await(() -> count(server, "api/user/get-region") == 3);

        type(reset, R.id.edit_mobile, "13900000000");
        reset.findViewById(R.id.tv_sendsms).performClick();
        ServerRule.await(() -> "发送成功".equals(Screens.toast()));
        // Submit checks the SMS code before the password length.
        reset.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", Screens.toast());
        type(reset, R.id.edit_smscode, "1234");
        type(reset, R.id.edit_password, "12345");
        reset.findViewById(R.id.btn_submit).performClick();
        assertEquals("密码为6-12位字符", Screens.toast());

        type(reset, R.id.edit_password, "654321");
        reset.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(reset::isFinishing);
        // The reset is sent with the logged-in token tok7 and the default region 86.
        assertEquals(1, count(server, "POST api/user/reset-pwd | access-token=tok7 | mobile=13900000000&password=654321&smscode=1234&region=86 |"));
        assertEquals("修改成功，请重新登录", Screens.toast());
        assertFalse(UserPrefs.isLogin());
        // the password login is still open: the user goes back to it
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The back button finishes the password screen.
        login.findViewById(R.id.btn_back).performClick();
        assertTrue(login.isFinishing());
    }
}
