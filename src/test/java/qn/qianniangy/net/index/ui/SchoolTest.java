/*
 * Walks the school from the home menu down to a course page, and opens a course list directly to
 * check how each course type is handled. Screens are reached through ContentUi.row and
 * Screens.next, as in the other tests here, and each test checks the extras and shown text against
 * the content/index fixtures. The first test also checks the three school requests in the server's
 * log, with their paging and category ids.
 */
package qn.qianniangy.net.index.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qn.qianniangy.net.index.ui.ContentUi.log;
import static qn.qianniangy.net.index.ui.ContentUi.row;
import static qn.qianniangy.net.index.ui.ContentUi.text;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvalix.library.baseui.basic.VideoActivity;
import cn.melvalix.library.network.ConfigPrefs;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.IndexWap;
import server.Screens;
import server.ServerRule;

/** The school: categories, sub-categories, courses. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {
    @Rule
    public ServerRule server = new ServerRule("content/index");

    @Test
    public void browseCoursesDownToAnItem() {
        IndexActivity home = ContentUi.home();
        ContentUi.tapNav(home, "千年学院");
        SchoolTypeOneActivity school = Screens.next(home);
        // The first category row opens the sub-category screen, titled with that category's name.
        row(school.getWindow().getDecorView(), 0).performClick();
        SchoolTypeTwoActivity category = Screens.next(school);
        View sub = row(category.getWindow().getDecorView(), 0);
        assertEquals("养殖", text(category.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("猪病防治", text(sub, R.id.tv_name));
        sub.performClick();
        SchoolInfoListActivity courses = Screens.next(category);
        View course = row(courses.getWindow().getDecorView(), 0);
        assertEquals("图文课", text(course, R.id.tv_name));
        // The description puts the learner count after a label, so the fixture count 8 shows as
        // "学习人数: 8".
        assertEquals("学习人数: 8", text(course, R.id.tv_desc));
        course.performClick();
        IndexWebActivity page = Screens.next(courses);
        // A course opens IndexWebActivity on IndexWap.WAP_SCHOOL_DETAIL with the course id as a
        // String extra.
        assertEquals(IndexWap.WAP_SCHOOL_DETAIL, page.getIntent().getStringExtra("url"));
        assertEquals("21", page.getIntent().getStringExtra("id"));
        String log = log(server);
        assertTrue(log, log.contains("GET api/school/assort | access-token= |  |"));
        assertTrue(log, log.contains("GET api/school/new-cate-list | access-token= | top_cate=1&page=1 |"));
        // Categories load with top_cate=1, and courses load for sub-category 11, page 1.
        assertTrue(log, log.contains("GET api/school/new-get-list | access-token= | id=11&page=1 |"));
    }

    @Test
    public void courseTypeDecidesVideoPageOrFile() {
        // Opened as SchoolTypeTwoActivity opens it (browseCoursesDownToAnItem goes there)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolInfoListActivity.class)
                .putExtra("cateId", "11").putExtra("title", "猪病防治");
        // The Intent carries cateId and title as String extras, matching the id=11 list above.
        SchoolInfoListActivity courses = Robolectric.buildActivity(SchoolInfoListActivity.class, intent).setup().get();
        View decor = courses.getWindow().getDecorView();

        // Row 1 is a video course whose OSS URL for k.mp4 is encoded into the player's url.
        row(decor, 1).performClick();
        String video = Screens.<VideoActivity>next(courses).getIntent().getStringExtra("url");
        assertTrue(video, video.contains("?url=" + Uri.encode(ConfigPrefs.getOssUrl() + "k.mp4") + "&cover="));
        // Row 2 offers both a preview, which opens the web page with id 23, and a download.
        row(decor, 2).findViewById(R.id.tv_preview).performClick();
        assertEquals("23", Screens.<IndexWebActivity>next(courses).getIntent().getStringExtra("id"));
        // The download opens the OSS URL of f.pdf with ACTION_VIEW.
        row(decor, 2).findViewById(R.id.tv_download).performClick();
        Intent file = shadowOf(courses).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(ConfigPrefs.getOssUrl() + "f.pdf", file.getDataString());
        row(decor, 3).performClick();
        // A course with no type only shows a toast, which here starts with a space, unlike the
        // module list's.
        assertEquals(" type为空", Screens.toast());
        // The share is expected to fail because the device has no WeChat.
        ContentUi.shareToWeChat(row(decor, 3)); // a course with no cover
    }
}
