/*
 * Runs the network layer against the local ServerRule set "net", which answers requests and keeps
 * a log that tests read through requests(). Calls records the callback order of one request, so
 * tests can assert start, handle, success or fail, and finish sequences after waiting for finish.
 * The tests cover: the access token taken from the saved user, parsed models, a failure code with
 * the server message toast, no server, config and user prefs, multipart uploads, and downloads
 * with progress and failure.
 */
package cn.melvalix.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.download.DownloadUtil;
import cn.melvalix.library.network.download.OnDownloadListener;
import cn.melvalix.library.network.entity.RespCartList;
import cn.melvalix.library.network.entity.RespConfig;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.RespUploadLIst;
import cn.melvalix.library.network.entity.RespVersion;
import cn.melvalix.library.network.entity.VoUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Rule
    public ServerRule server = new ServerRule("net");
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records the callbacks of one request in order. */
    static class Calls<T> implements ApiCallBack<T> {
        final List<String> events = new ArrayList<>();
        /**
         * Keeps the model passed to the latest onHandle or onSuccess, so tests can read it after a
         * failure as well.
         */
        T model;

        public void onStart() { events.add("start"); }
        public void onFinish() { events.add("finish"); }
        public void onHandJson(String json) { }
        public void onHandle(T m, int code) { model = m; events.add("handle " + code); }
        public void onSuccess(T m) { model = m; events.add("success"); }
        public void onFail(int code) { events.add("fail " + code); }
        public void onUpProgress(long current, long total, float progress, long speed) { }

        /**
         * finish is taken as the last callback of a request, so tests wait on it before reading
         * events or model.
         */
        boolean done() { return events.contains("finish"); }
    }

    @Before
    public void init() {
        BaseNet.init(app);
    }

    private static VoUser user() {
        VoUser user = new VoUser();
        user.setId("7");
        user.setAccessToken("tok7");
        return user;
    }

    @Test
    public void requestCarriesTokenAndParamsAndParsedModelReachesOnSuccess() throws Exception {
        // Saving a user first makes the request carry its token, which the log shows as
        // access-token=tok7.
        UserPrefs.saveObject(UserPrefs.USER_INFO, user());
        Calls<RespCartList> cart = new Calls<>();
        SysImpl.getCartList(app, true, cart);
        ServerRule.await(cart::done);
        // On success no handle callback comes between start and success.
        assertEquals(Arrays.asList("start", "success", "finish"), cart.events);
        // The second cart item's num in the served answer is 3, read through the parsed model.
        assertEquals(3, cart.model.getData().getCartList().get(1).getNum().intValue());

        Calls<RespUpload> delete = new Calls<>();
        SysImpl.uploadDelete(app, true, "a.jpg", delete);
        ServerRule.await(delete::done);
        String log = server.requests();
        // Each log line holds the method and path, then the token header and the params, separated
        // by " | ".
        assertTrue(log, log.contains("GET api/cart/list | access-token=tok7 |"));
        assertTrue(log, log.contains("POST upload/del-file | access-token=tok7 | name=a.jpg |"));
    }

    @Test
    public void failureCodeGoesToHandleThenFailWithServerMessage() {
        Calls<RespVersion> version = new Calls<>();
        SysImpl.initVersion(app, true, version);
        ServerRule.await(version::done);
        // A non-success code 2 goes first to onHandle with the parsed model and then to onFail
        // with the same code; success is never called.
        assertEquals(Arrays.asList("start", "handle 2", "fail 2", "finish"), version.events);
        // The failed answer's data is still parsed and handed over with the code.
        assertEquals("2.0.0", version.model.getData().getVersionDetail().getNewversion());
        // The answer's msg text is shown as a toast.
        assertEquals("版本信息有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerGivesFailMinusOne() {
        // With the server stopped the request cannot connect, so fail gets -1 with no handle
        // callback before it.
        server.server.stop();
        Calls<RespConfig> config = new Calls<>();
        SysImpl.initConfig(app, true, config);
        ServerRule.await(config::done);
        assertEquals(Arrays.asList("start", "fail -1", "finish"), config.events);
    }

    @Test
    public void configSavedToPrefsGivesOssBaseAndUserClearsToLoggedOut() {
        Calls<RespConfig> config = new Calls<>();
        SysImpl.initConfig(app, true, config);
        ServerRule.await(config::done);
        // Once the config data is saved, getOssUrl yields the served files base: BASE + "/files/".
        ConfigPrefs.saveObject(ConfigPrefs.CONFIG_INFO, config.model.getData());
        assertEquals(ServerRule.BASE + "/files/", ConfigPrefs.getOssUrl());

        // isLogin follows the saved user: false before saving, true after, and false again after
        // clearAllPrefs, which also makes getCacheUserInfo return null.
        assertFalse(UserPrefs.isLogin());
        UserPrefs.saveObject(UserPrefs.USER_INFO, user());
        assertTrue(UserPrefs.isLogin());
        assertEquals("tok7", UserPrefs.getCacheUserInfo().getAccessToken());
        UserPrefs.clearAllPrefs();
        assertFalse(UserPrefs.isLogin());
        assertNull(UserPrefs.getCacheUserInfo());
    }

    @Test
    public void uploadsSendTheFilesAsParts() throws Exception {
        File a = new File(app.getCacheDir(), "a.txt");
        File b = new File(app.getCacheDir(), "b.txt");
        // Two small files in the cache directory serve as the upload parts.
        Files.write(a.toPath(), "aaa".getBytes());
        Files.write(b.toPath(), "bbb".getBytes());
        UserPrefs.saveObject(UserPrefs.USER_INFO, user());
        Calls<RespUpload> one = new Calls<>();
        SysImpl.upload(app, true, a, one);
        ServerRule.await(one::done);
        // The single upload's answer gives back the stored path upload/a.txt.
        assertEquals("upload/a.txt", one.model.getData().getUrl());

        Calls<RespUploadLIst> two = new Calls<>();
        SysImpl.uploadList(app, true, Arrays.asList(a, b), two);
        ServerRule.await(two::done);
        String log = server.requests();
        // Both uploads post to upload-file with the token and loginUserId=7. The trailing newline
        // pins the whole file list: one name for the single upload, two comma-joined names for the
        // list.
        assertTrue(log, log.contains("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=a.txt\n"));
        assertTrue(log, log.contains("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=a.txt,b.txt\n"));
    }

    @Test
    public void downloadWritesServedFileWithProgressAndMissingFileFails() throws Exception {
        List<String> events = new ArrayList<>();
        // A one-element array lets the anonymous listener store the file it is handed.
        File[] saved = new File[1];
        OnDownloadListener listener = new OnDownloadListener() {
            public void onDownloadSuccess(String key, File file) { saved[0] = file; events.add("success " + key); }
            public void onDownloading(String key, double progress) { events.add("progress " + progress); }
            public void onDownloadFailed(String key, Exception e) { events.add("failed " + key); }
        };
        String dir = app.getCacheDir() + "/dl";
        DownloadUtil.get().download("a", ServerRule.BASE + "/files/report.txt", dir, "r.txt", 1, listener);
        ServerRule.await(() -> events.contains("success a"));
        assertEquals("report body\n", new String(Files.readAllBytes(saved[0].toPath())));
        // Progress arrives as a double, and the run must report exactly 1.0.
        assertTrue(events.toString(), events.contains("progress 1.0"));

        DownloadUtil.get().download("b", ServerRule.BASE + "/files/none.txt", dir, "n.txt", 1, listener);
        ServerRule.await(() -> events.contains("failed b"));
        // A download of a file the server does not have reports failure and leaves no n.txt
        // behind.
        assertFalse(new File(dir, "n.txt").exists());
    }
}
