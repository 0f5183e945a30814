/*
 * Exercises the address list and editor reached from the mine tab. openList waits until the local
 * region table holds top-level rows, then opens the list and finds the "李四" row. Tests toggle the
 * default flag and delete through row buttons and a confirm dialog, refresh into an empty list,
 * add an address through the four-level region picker, and edit while keeping the stored region.
 * Others check the editor's input checks and a server refusal. Results are checked through toasts,
 * logged query strings, row counts, and the broadcast and result code the editor leaves after
 * saving.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.db.DBRegionHelper;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.AddressActivity;
import qn.qianniangy.net.user.ui.AddressEditActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Rule
    public ServerRule server = new ServerRule("mine/address");
    private AddressActivity list;
    private ListView rows;

    /** From the mine tab's 地址管理 to the loaded list; the shell has stored the region table by then. */
    @Before
    public void openList() {
        IndexActivity index = BonusShell.mine();
        // The picker's top level is the region rows with pid "0"; waiting for them makes sure the
        // picker has provinces to list.
        ServerRule.await(() -> !DBRegionHelper.queryRegionListByPid("0").isEmpty());
        list = BonusShell.open(index, "地址管理");
        rows = BonusShell.list(list);
        BonusShell.row(rows, "李四");
    }

    private String log() {
        return BonusShell.log(server);
    }

    @Test
    public void setDefaultThenDeleteAfterConfirming() {
        assertEquals(2, rows.getAdapter().getCount());
        // The same tv_state button toggles: the first tap sets address 2 as default, the second
        // cancels it.
        BonusShell.row(rows, "李四").findViewById(R.id.tv_state).performClick();
        ServerRule.await(() -> "已设为默认".equals(Screens.toast()));
        assertTrue(log(), log().contains("GET api/user/address-set-default | access-token=tok7 | address_id=2 |"));
        BonusShell.row(rows, "李四").findViewById(R.id.tv_state).performClick();
        ServerRule.await(() -> "已取消默认".equals(Screens.toast()));

        BonusShell.row(rows, "张三").findViewById(R.id.tv_delete).performClick();
        // answer(false) declines the dialog and returns its message, and declining sends no
        // delete.
        assertEquals("确定要删除吗？", BonusShell.answer(false));
        assertFalse(log(), log().contains("address-delete"));
        BonusShell.row(rows, "张三").findViewById(R.id.tv_delete).performClick();
        BonusShell.answer(true);
        ServerRule.await(() -> "删除成功".equals(Screens.toast()));
        assertTrue(log(), log().contains("GET api/user/address-delete | access-token=tok7 | address_id=1 |"));
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void aRefreshWithNoAddressListEmptiesTheList() {
        // A reply whose data has no address list. Two address-list entries in the log (the first
        // load and the refresh) split into three parts, and the refreshed list has no rows.
        BonusShell.serve(server, "api/user/address-list", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        ((PullToRefreshListView) list.findViewById(R.id.pl_data)).doPullRefreshing(true, 0);
        ServerRule.await(() -> log().split("address-list").length == 3 && rows.getChildCount() == 0);
    }

    @Test
    public void addWithRegionPickerAndStreetList() {
        list.findViewById(R.id.btn_add).performClick();
        AddressEditActivity edit = Screens.next(list);
        BonusShell.type(edit, R.id.edit_name, "王五");
        BonusShell.type(edit, R.id.edit_mobile, "13900000000");
        edit.findViewById(R.id.tv_pcd).performClick();
        // One dialog list serves every level. Tapping a district fetches its streets, sending the
        // district's id.
        ViewGroup regions = ShadowDialog.getLatestDialog().findViewById(R.id.lv_region);
        BonusShell.row(regions, "北京市").performClick();
        BonusShell.row(regions, "市辖区").performClick();
        BonusShell.row(regions, "东城区").performClick();
        BonusShell.row(regions, "东华门街道").performClick();
        assertTrue(log(), log().contains("GET api/default/area-street-list | access-token=tok7 | id=110101 |"));
        assertEquals("北京市市辖区东城区东华门街道", BonusShell.text(edit, R.id.tv_pcd));
        BonusShell.type(edit, R.id.edit_detail, "北河沿3号");
        // Tapping iv_default makes the save send is_default=1.
        edit.findViewById(R.id.iv_default).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        ServerRule.await(edit::isFinishing);
        assertTrue(log(), log().contains("GET api/user/add-save | access-token=tok7 | address_id=0&name=王五&mobile=13900000000"
                + "&province_name=北京市&city_name=市辖区&county_name=东城区&town=东华门街道&detail=北河沿3号&is_default=1 |"));
        // The last broadcast is UPDATE.ADDR.ADD, carrying the new id 9 and the region text joined
        // with the street detail.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent added = sent.get(sent.size() - 1);
        assertEquals("UPDATE.ADDR.ADD", added.getAction());
        assertEquals("9", added.getStringExtra("id"));
        assertEquals("北京市市辖区东城区东华门街道北河沿3号", added.getStringExtra("address"));

        // Going back to the list reloads it, so address-list appears twice in the log.
        BonusShell.back(list, edit);
        ServerRule.await(() -> log().split("address-list").length == 3);
    }

    @Test
    public void editKeepsTheStoredRegion() {
        BonusShell.row(rows, "李四").findViewById(R.id.iv_edit).performClick();
        AddressEditActivity edit = Screens.next(list);
        assertEquals("李四", BonusShell.text(edit, R.id.edit_name));
        assertEquals("北京市市辖区东城区东华门街道", BonusShell.text(edit, R.id.tv_pcd));
        // a new province alone, then cancel: the shown region is the one saved
        edit.findViewById(R.id.tv_pcd).performClick();
        BonusShell.row(ShadowDialog.getLatestDialog().findViewById(R.id.lv_region), "天津市").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        BonusShell.type(edit, R.id.edit_detail, "南池子8号");
        edit.findViewById(R.id.btn_save).performClick();
        ServerRule.await(edit::isFinishing);
        // The save keeps the stored region and is_default 0, sends only the new detail, and sets
        // result code 1 for the list.
        assertTrue(log(), log().contains("GET api/user/add-save | access-token=tok7 | address_id=2&name=李四&mobile=13800000002"
                + "&province_name=北京市&city_name=市辖区&county_name=东城区&town=东华门街道&detail=南池子8号&is_default=0 |"));
        assertEquals(1, shadowOf(edit).getResultCode());
    }

    @Test
    public void emptyNameOrPhoneIsRefusedAndAServerRefusalKeepsTheForm() {
        BonusShell.row(rows, "李四").findViewById(R.id.iv_edit).performClick();
        AddressEditActivity edit = Screens.next(list);
        // The name is checked before the phone; each refusal happens without any add-save request.
        BonusShell.type(edit, R.id.edit_name, "");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收货人姓名", Screens.toast());
        BonusShell.type(edit, R.id.edit_name, "李四");
        BonusShell.type(edit, R.id.edit_mobile, "");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入手机号码", Screens.toast());
        assertFalse(log(), log().contains("add-save"));

        // A reply with code 3 toasts its msg, and the editor stays open.
        BonusShell.serve(server, "api/user/add-save", "{\"code\":3,\"msg\":\"地址数量已达上限\"}");
        BonusShell.type(edit, R.id.edit_mobile, "13800000002");
        edit.findViewById(R.id.btn_save).performClick();
        ServerRule.await(() -> "地址数量已达上限".equals(Screens.toast()));
        assertFalse(edit.isFinishing());
    }
}
