/*
 * Drives the profile screen against the canned server replies in the user/profile folder. Each
 * logged-in test goes through openProfile, which logs in with Screens, opens the mine tab with
 * Mine.open and taps the avatar to reach UserInfoActivity. Results are read from three places: the
 * request log from server.requests(), the latest toast and the user info cached in UserPrefs. The
 * guest test skips the login, so both the avatar and the complaint entry must start the SMS login
 * screen instead.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.luck.picture.lib.config.PictureSelectionConfig;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import cn.melvalix.library.network.UserPrefs;
import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.user.ui.UserInfoActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public ServerRule server = new ServerRule("user/profile");

    private UserInfoActivity openProfile() {
        Screens.login();
        IndexActivity index = Mine.open(server);
        Mine.view(index, R.id.iv_avatar).performClick();
        UserInfoActivity info = Mine.next(index);
        // Waiting until the name field shows the loaded nickname keeps a later get-user-info reply
        // from overwriting the test's edits.
        ServerRule.await(() -> "张三".equals(((EditText) info.findViewById(R.id.edit_truename)).getText().toString()));
        return info;
    }

    @Test
    public void theAvatarIsCroppedSquare() {
        UserInfoActivity info = openProfile();
        info.findViewById(R.id.iv_avatar).performClick();
        // Mine.forResult skips the permission requests and returns the picker intent. Building the
        // picker from it and tapping the album fills the shared PictureSelectionConfig, so the
        // asserted 1:1 aspect ratio is the crop the profile asked for.
        Robolectric.buildActivity(PictureSelectActivity.class, Mine.forResult(info)).setup().get().findViewById(R.id.tv_picture_album).performClick();
        assertEquals(1, PictureSelectionConfig.getInstance().aspect_ratio_x);
        assertEquals(1, PictureSelectionConfig.getInstance().aspect_ratio_y);
    }

    @Test
    public void editedProfileWithNewAvatarIsSavedAndCached() throws Exception {
        UserInfoActivity info = openProfile();
        assertEquals("13800000000", ((TextView) info.findViewById(R.id.tv_mobile)).getText().toString());

        info.findViewById(R.id.iv_avatar).performClick();
        // Mine.pick writes p1.jpg into the cache dir and returns it as the picker result. The wait
        // below goes on only once the screen has removed that file.
        Mine.pick(info, 1);
        File picked = new File(info.getCacheDir(), "p1.jpg");
        ServerRule.await(() -> !picked.exists());
        ((EditText) info.findViewById(R.id.edit_truename)).setText("李四");
        info.findViewById(R.id.tv_birthday).performClick();
        // One step on the day wheel gives the birthday 1990-05-13 that the save request is
        // expected to carry.
        Mine.pickNext(R.id.day_pv);
        info.findViewById(R.id.tv_sex).performClick();
        Mine.pickNext(R.id.select_pv);
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        info.findViewById(R.id.btn_save).performClick();
        ServerRule.await(() -> "保存成功".equals(Screens.toast()));

        String log = server.requests();
        // Log lines read method, path, token and body, separated by " | ". The upload also carries
        // loginUserId, and the edit below sends upload/p1.jpg as avatar_url.
        assertTrue(log, log.contains("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=p1.jpg\n"));
        assertTrue(log, log.contains("POST api/user/edit-user | access-token=tok7 | avatar_url=upload/p1.jpg&nickname=李四&birthday=1990-05-13&gender=2 |"));
        // The cache must hold the saved nickname, gender and avatar afterwards.
        assertEquals("李四", UserPrefs.getCacheUserInfo().getNickName());
        assertEquals("2", UserPrefs.getCacheUserInfo().getGender());
        assertEquals("upload/p1.jpg", UserPrefs.getCacheUserInfo().getAvatarUrl());
    }

    @Test
    public void guestIsSentToLoginFirst() {
        IndexActivity index = Mine.open(server);
        assertEquals("请登录", ((TextView) Mine.view(index, R.id.tv_nickname)).getText().toString());
        Mine.view(index, R.id.iv_avatar).performClick();
        assertEquals(LoginSmsActivity.class.getName(), Mine.started(index).getComponent().getClassName());
        Mine.tap(Mine.view(index, R.id.gv_actions), "投诉反馈");
        assertEquals(LoginSmsActivity.class.getName(), Mine.started(index).getComponent().getClassName());
    }

    @Test
    public void emptyNameIsRefusedAndRefusedSaveKeepsCache() throws Exception {
        // This replaces the get-user-info reply with one having gender 2 and birthday 1990-05-12.
        // It checks that gender 2 shows as the female label and that a save echoes the loaded
        // birthday unchanged.
        Files.write(new File(server.data, "api/user/get-user-info.json").toPath(),
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"nickname\":\"张三\",\"birthday\":\"1990-05-12\",\"gender\":\"2\"}}".getBytes("UTF-8"));
        UserInfoActivity info = openProfile();
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        EditText name = info.findViewById(R.id.edit_truename);
        name.setText("");
        info.findViewById(R.id.btn_save).performClick();
        // An empty name is refused before any request: the toast repeats the field's hint, and
        // edit-user never reaches the log.
        assertEquals(name.getHint().toString(), Screens.toast());
        assertFalse(Mine.log(server).contains("edit-user"));

        // With a nonzero code in the edit-user reply, its msg becomes the toast and the cached
        // nickname stays the loaded one, even though the request was sent.
        Files.write(new File(server.data, "api/user/edit-user.json").toPath(), "{\"code\":3,\"msg\":\"昵称含敏感词\"}".getBytes("UTF-8"));
        name.setText("王五");
        info.findViewById(R.id.btn_save).performClick();
        ServerRule.await(() -> "昵称含敏感词".equals(Screens.toast()));
        assertTrue(Mine.log(server).contains("nickname=王五&birthday=1990-05-12&gender=2 |"));
        assertEquals("张三", UserPrefs.getCacheUserInfo().getNickName());
    }
}
