/*
 * Follows home-screen entries into article lists, module pages, video modules and study lists,
 * checking shown text, the activity each tap starts and the requests the ServerRule logs. Rows
 * come from ContentUi.row, which waits for the first shown list to fill, and Screens.next takes
 * the activity the latest tap started. Two tests rewrite a fixture file under server.data between
 * taps, so the same row is answered differently each time and leads to a different screen.
 * PermissActivity is built directly from an Intent carrying the extras it reads.
 */
package qn.qianniangy.net.index.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static qn.qianniangy.net.index.ui.ContentUi.log;
import static qn.qianniangy.net.index.ui.ContentUi.row;
import static qn.qianniangy.net.index.ui.ContentUi.text;
import static org.robolectric.Shadows.shadowOf;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.melvalix.library.baseui.basic.VideoActivity;
import cn.melvalix.library.network.ConfigPrefs;
import qn.qianniangy.net.R;
import qn.qianniangy.net.user.api.UserWap;
import server.Screens;
import server.ServerRule;

/** Articles, module pages and video modules, reached from the home screen; study lists. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Rule
    public ServerRule server = new ServerRule("content/index");
    private IndexActivity home;

    @Before
    public void openHome() {
        // Each test starts from a fully set-up home screen, so menus and grids load from the
        // fixtures before the first tap.
        home = ContentUi.home();
    }

    @Test
    public void readCompanyNewsByCategoryAndLikeOne() {
        ContentUi.tapNav(home, "公司动态");
        ArticleActivity articles = Screens.next(home);
        View article = row(articles.getWindow().getDecorView(), 0);
        TabLayout tabs = articles.findViewById(R.id.info_tab);
        assertEquals("公司动态", text(articles.getWindow().getDecorView(), R.id.tv_title));
        // The assertions expect two tabs, with the category name on the tab at index 1.
        assertEquals(2, tabs.getTabCount());
        assertEquals("公司", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("春季防疫", text(article, R.id.tv_title));

        article.findViewById(R.id.tv_good_count).performClick();
        ServerRule.await(() -> "已点赞".equals(Screens.toast()));
        // The row is looked up again through row, so the second click lands on the view now shown
        // at position 0.
        row(articles.getWindow().getDecorView(), 0).findViewById(R.id.tv_good_count).performClick();
        ServerRule.await(() -> "已取消点赞".equals(Screens.toast()));
        String log = log(server);
        // Categories are fetched with type=2 and the list with page=1 and cate_id=3.
        assertTrue(log, log.contains("GET api/information/get-cates | access-token= | type=2 |"));
        assertTrue(log, log.contains("GET api/information/list | access-token= | page=1&cate_id=3 |"));
        // Both taps post set-like with the same id; only the toast tells whether the like was set
        // or removed.
        assertTrue(log, log.contains("POST api/information/set-like | access-token= | id=31 |"));

        row(articles.getWindow().getDecorView(), 0).performClick();
        Intent detail = shadowOf(articles).getNextStartedActivity();
        assertEquals(IndexWebActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the article id as a String, "31", not as an int.
        assertEquals("31", detail.getStringExtra("id"));
    }

    /** Taps the module entry at position in the home page's module grid. */
    private void tapModule(int position) {
        GridView modules = home.findViewById(R.id.gv_partner);
        // The grid is filled from the server, so it is awaited at its two fixture entries before a
        // child is taken.
        ServerRule.await(() -> modules.getChildCount() == 2);
        // Position serves as both the item position and its id in the simulated item click.
        modules.performItemClick(modules.getChildAt(position), position, position);
    }

    @Test
    public void modulePagesLeadToStoreManualArticle() {
        tapModule(1);
        HeHuoRenActivity partner = Screens.next(home);
        LinearLayout partnerRows = partner.findViewById(R.id.ll_content);
        // Module 1 builds its page into three rows of ll_content, module 0 into two.
        ServerRule.await(() -> partnerRows.getChildCount() == 3);

        tapModule(0);
        BaiAiYunActivity bay = Screens.next(home);
        LinearLayout rows = bay.findViewById(R.id.ll_content);
        ServerRule.await(() -> rows.getChildCount() == 2);
        // The image of the first module row opens the manual list for that module.
        rows.getChildAt(0).findViewById(R.id.iv_img).performClick();
        BaiaiyunCzscActivity manual = Screens.next(bay);
        View item = row(manual.getWindow().getDecorView(), 0);
        assertEquals("入门", String.valueOf(((TabLayout) manual.findViewById(R.id.discover_tab)).getTabAt(0).getText()));
        item.performClick();
        WebContentActivity page = Screens.next(manual);
        assertEquals("开店指南", text(page.getWindow().getDecorView(), R.id.tv_title));

        String log = log(server);
        assertTrue(log, log.contains("GET api/modules/module/get-module-page | access-token= | id=6 |"));
        assertTrue(log, log.contains("GET api/modules/module/get-module-page | access-token= | id=5 |"));
        assertTrue(log, log.contains("GET api/modules/module/get-ministore-class-list | access-token= | id=5 |"));
        // Module ids 6 and 5 are each fetched, and the content list is requested for class 71.
        assertTrue(log, log.contains("GET api/modules/module/get-ministore-content-list | access-token= | page=1&id=71 |"));
    }

    @Test
    public void videoModuleLikeAndPlay() {
        GridView videos = home.findViewById(R.id.gv_video);
        // The grid holds one video module in the fixtures.
        ServerRule.await(() -> videos.getChildCount() == 1);
        videos.getChildAt(0).performClick();
        VideoModuleActivity module = Screens.next(home);
        View video = row(module.getWindow().getDecorView(), 0);
        assertEquals("百爱云", text(module.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("护理一", text(video, R.id.tv_title));

        video.findViewById(R.id.tv_zan).performClick();
        // The count changes only after the server answers, so the test waits for 4 after liking
        // and for 3 after the second tap.
        ServerRule.await(() -> "4".equals(text(video, R.id.tv_zan)));
        video.findViewById(R.id.tv_zan).performClick();
        ServerRule.await(() -> "3".equals(text(video, R.id.tv_zan)));

        video.findViewById(R.id.iv_play).performClick();
        VideoActivity player = Screens.next(module);
        String url = player.getIntent().getStringExtra("url");
        // The player URL wraps the video in UserWap.WAP_VIDEO with a cover parameter that is empty
        // when the video has none.
        assertTrue(url, url.startsWith(UserWap.WAP_VIDEO + "?url=") && url.endsWith("v.mp4&cover="));
        ContentUi.shareToWeChat(video); // the video has no cover
        String log = log(server);
        assertTrue(log, log.contains("GET api/modules/module/get-module-class-list | access-token= | id=5 |"));
        assertTrue(log, log.contains("GET api/modules/module/get-content-list | access-token= | id=51&page=1 |"));
        // Both like taps post click-like with id=61, which toggles the like on the server.
        assertTrue(log, log.contains("POST api/modules/module/click-like | access-token= | id=61 |"));
    }

    @Test
    public void moduleContentOpensByItsType() {
        tapModule(0);
        BaiAiYunActivity bay = Screens.next(home);
        LinearLayout rows = bay.findViewById(R.id.ll_content);
        ServerRule.await(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.iv_img).performClick();
        BaiaiyunCzscActivity manual = Screens.next(bay);
        View decor = manual.getWindow().getDecorView();

        row(decor, 1).performClick();
        // Row 1 has no content type, so the tap only shows a toast and starts no activity.
        assertEquals("type为空", Screens.toast());
        assertNull(shadowOf(manual).getNextStartedActivity());
        row(decor, 2).performClick();
        // Row 2 is a video, and the full OSS URL of m.mp4 is encoded as the url parameter.
        assertTrue(Screens.<VideoActivity>next(manual).getIntent().getStringExtra("url").contains("?url=" + Uri.encode(ConfigPrefs.getOssUrl() + "m.mp4") + "&"));
        row(decor, 3).performClick();
        Intent file = shadowOf(manual).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        // Row 3 is a file, opened with ACTION_VIEW on the OSS prefix plus its file name.
        assertEquals(ConfigPrefs.getOssUrl() + "p.pdf", file.getDataString());
    }

    private PermissActivity openStudy() {
        // Nothing in the app starts PermissActivity: opened with the extras it reads
        Intent intent = new Intent(home, PermissActivity.class).putExtra("type", "2").putExtra("title", "养殖课程");
        // setup runs create, start and resume, so the category and lesson requests begin before
        // the test reads any row.
        return Robolectric.buildActivity(PermissActivity.class, intent).setup().get();
    }

    @Test
    public void studyListOpensLessonDetail() {
        PermissActivity study = openStudy();
        View lesson = row(study.getWindow().getDecorView(), 0);
        assertEquals("基础", String.valueOf(((TabLayout) study.findViewById(R.id.discover_tab)).getTabAt(0).getText()));
        assertEquals("消毒", text(lesson, R.id.tv_title));
        lesson.performClick();
        // A lesson tap fetches learn-detail first and picks the screen from its answer, so the
        // started activity is awaited rather than read at once.
        ServerRule.await(() -> shadowOf(study).peekNextStartedActivity() != null);
        PermissDetailActivity detail = Screens.next(study);
        GridView recommended = detail.findViewById(R.id.gv_recommend);
        ServerRule.await(() -> recommended.getChildCount() == 1);
        assertEquals("消毒", text(detail.getWindow().getDecorView(), R.id.tv_permiss_title));
        assertEquals("免疫", text(recommended.getChildAt(0), R.id.tv_title));
        String log = log(server);
        assertTrue(log, log.contains("GET api/learn/category-two-list | access-token= | category_one_id=2 |"));
        assertTrue(log, log.contains("GET api/learn/new-learn-list | access-token= | category_two_id=81&page=1 |"));
        assertTrue(log, log.contains("GET api/learn/learn-detail | access-token= | id=91 |"));
    }

    @Test
    public void lessonMediaDecidesVideoOrDetailAndNoNetworkSendsNothing() throws Exception {
        PermissActivity study = openStudy();
        View lesson = row(study.getWindow().getDecorView(), 0);
        File detail = new File(server.data, "api/learn/learn-detail.json");
        // An mp4 media_file with a cover opens the player with the cover's OSS URL encoded into
        // the url.
        Files.write(detail.toPath(), "{\"code\":0,\"msg\":\"ok\",\"data\":{\"info\":{\"id\":\"91\",\"media_file\":\"m.mp4\",\"cover\":\"c.png\"}}}".getBytes(UTF_8));
        lesson.performClick();
        ServerRule.await(() -> shadowOf(study).peekNextStartedActivity() != null);
        assertTrue(Screens.<VideoActivity>next(study).getIntent().getStringExtra("url").contains("m.mp4&cover=" + Uri.encode(ConfigPrefs.getOssUrl() + "c.png")));
        Files.write(detail.toPath(), "{\"code\":0,\"msg\":\"ok\",\"data\":{\"info\":{\"id\":\"91\",\"media_file\":\"m.mp4\"}}}".getBytes(UTF_8));
        lesson.performClick();
        ServerRule.await(() -> shadowOf(study).peekNextStartedActivity() != null);
        // Without a cover the url ends with an empty cover parameter.
        assertTrue(Screens.<VideoActivity>next(study).getIntent().getStringExtra("url").endsWith("m.mp4&cover="));

        // A non-video media_file opens the detail page, whose link row shows the file's OSS URL
        // once the detail has loaded.
        Files.write(detail.toPath(), "{\"code\":0,\"msg\":\"ok\",\"data\":{\"info\":{\"id\":\"91\",\"title\":\"消毒\",\"media_file\":\"d.pdf\"}}}".getBytes(UTF_8));
        lesson.performClick();
        ServerRule.await(() -> shadowOf(study).peekNextStartedActivity() != null);
        PermissDetailActivity page = Screens.next(study);
        ServerRule.await(() -> page.findViewById(R.id.rl_link).getVisibility() == View.VISIBLE);
        assertEquals(ConfigPrefs.getOssUrl() + "d.pdf", text(page.getWindow().getDecorView(), R.id.tv_link));

        // split gives one piece more than the number of learn-detail requests logged: two requests
        // in the log give three pieces, since the path never ends the log.
        int sent = log(server).split("learn-detail").length;
        shadowOf(study.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        lesson.performClick();
        // With no active network the tap shows the network-error string instead of sending the
        // request.
        assertEquals(study.getString(R.string.str_net_error), Screens.toast());
        // Running the main looper for a second lets any queued request reach the log before the
        // two counts are compared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(sent, log(server).split("learn-detail").length);
    }
}
