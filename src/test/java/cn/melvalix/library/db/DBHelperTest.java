/*
 * Checks the region and search-history helpers against the database the library sets up in
 * BaseUi.init. Each test first empties its table, then inserts rows through the helper's add and
 * reads them back. Regions are read by parent id in saved order. Search entries are read by
 * keyword and as a full list after a delete.
 */
package cn.melvalix.library.db;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvalix.library.baseui.BaseUi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Before
    public void setUp() {
        // The helpers are static and need the library initialised with the application before any
        // call.
        BaseUi.init(RuntimeEnvironment.getApplication());
    }

    private static Region region(String id, String pid, String name) {
        Region region = new Region();
        region.setId(id);
        region.setPid(pid);
        region.setName(name);
        return region;
    }

    @Test
    public void regionsComeBackByParentInSavedOrder() {
        // Clears the table first, so the asserts see only the rows added here.
        DBRegionHelper.deleteAll();
        DBRegionHelper.add(region("32", "0", "江苏省"));
        DBRegionHelper.add(region("3201", "32", "南京市"));
        DBRegionHelper.add(region("11", "0", "北京市"));
        DBRegionHelper.add(region("3202", "32", "无锡市"));
        List<String> names = new ArrayList<>();
        // Only the two rows with pid 32 come back, in the order they were added.
        for (Region r : DBRegionHelper.queryRegionListByPid("32")) {
            names.add(r.getName());
        }
        assertEquals(Arrays.asList("南京市", "无锡市"), names);
        // Under pid 0 the row with id 32 was added first and the row with id 11 second, so index 1
        // is the latter.
        assertEquals("北京市", DBRegionHelper.queryRegionListByPid("0").get(1).getName());
    }

    private static void addSearch(String name, long time) {
        Search search = new Search();
        search.setName(name);
        search.setSearchTime(time);
        DBSearchHelper.add(search);
    }

    @Test
    public void searchHistoryAddsListsByKeywordAndDeletes() {
        DBSearchHelper.deleteAll();
        addSearch("手机", 1);
        addSearch("手机壳", 2);
        // A keyword containing an apostrophe must still match its one row.
        addSearch("it's", 3);
        assertEquals(1, DBSearchHelper.querySearchListByKeyword("it's").size());
        List<Search> phone = DBSearchHelper.querySearchListByKeyword("手机");
        // Only one match although "手机壳" starts with "手机", so the keyword lookup matches whole
        // names here.
        assertEquals(1, phone.size());
        DBSearchHelper.del(phone.get(0).getId());
        List<Search> all = DBSearchHelper.querySearchList();
        assertEquals(2, all.size());
        // After the delete two rows remain, later searchTime first: time 3 comes before time 2,
        // which is also the reverse of insertion.
        assertEquals("it's", all.get(0).getName());
        assertEquals("手机壳", all.get(1).getName());
    }
}
