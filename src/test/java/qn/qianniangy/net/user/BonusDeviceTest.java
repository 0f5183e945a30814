/*
 * Drives the device bonus screen behind 设备奖金 in the manage grid: converting the bonus, its
 * conversion records and their detail, the bonus records with their search, and editing customer
 * files with the region picker. Every test opens the mine tab before it runs, then calls
 * openDeviceBonus before touching the bonus field. Results are checked through the request log and
 * toasts, with serve overriding the device totals where a test needs no bonus.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import cn.melvalix.library.db.DBRegionHelper;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.BonusActivity;
import qn.qianniangy.net.user.ui.BonusCustomerActivity;
import qn.qianniangy.net.user.ui.BonusCustomerEditActivity;
import qn.qianniangy.net.user.ui.BonusRecordActivity;
import qn.qianniangy.net.user.ui.BonusTransActivity;
import qn.qianniangy.net.user.ui.BonusTransDetailActivity;
import server.Screens;
import server.ServerRule;

/** The device bonus (设备奖金 in the manage grid): conversion, its records, bonus records and customer files. */
@RunWith(RobolectricTestRunner.class)
public class BonusDeviceTest {
    /**
     * Same data set as BonusTest, so both read the same default answers.
     */
    @Rule
    public ServerRule server = new ServerRule("mine/bonus");
    private IndexActivity index;
    /**
     * Null until openDeviceBonus runs, so each test calls it first.
     */
    private BonusActivity bonus;

    @Before
    public void openMine() {
        index = BonusShell.mine();
    }

    /** 设备奖金 in the manage grid, once its totals show. */
    private void openDeviceBonus() {
        bonus = BonusShell.manage(index, "设备奖金");
        // Waits for any value rather than a particular one, so the test serving tx 0 can use this
        // too.
        ServerRule.await(() -> !BonusShell.text(bonus, R.id.tv_tx).isEmpty());
    }

    private String log() {
        return BonusShell.log(server);
    }

    @Test
    public void convertTheBonusAfterConfirming() {
        openDeviceBonus();
        assertEquals("88.80", BonusShell.text(bonus, R.id.tv_tx));
        // money 520 is shown with two decimals after its label.
        assertEquals("奖金总额：520.00", BonusShell.text(bonus, R.id.tv_money));
        bonus.findViewById(R.id.tv_trans).performClick();
        // Conversion is the withdraw request without a bank_id; it asks for confirmation first.
        assertEquals("确定要转化吗？", BonusShell.answer(true));
        ServerRule.await(() -> "提交成功！".equals(Screens.toast()));
        assertTrue(log(), log().contains("GET api/ysxapp/withdraw | access-token=tok7 | user_id=7&type=1 |"));
    }

    @Test
    public void conversionRecordsAndTheirDetail() {
        openDeviceBonus();
        bonus.findViewById(R.id.tv_trans_record).performClick();
        BonusTransActivity trans = Screens.next(bonus);
        BonusShell.row(BonusShell.list(trans), "88.80").performClick();
        // The record list is loaded as type=1, page 1, before its row can show.
        assertTrue(log(), log().contains("GET api/ysxapp/money | access-token=tok7 | type=1&page=1 |"));
        BonusTransDetailActivity detail = Screens.next(trans);
        // Used only to wait until the detail list shows the customer row.
        BonusShell.row(BonusShell.list(detail), "客户姓名：赵六");
        // The detail request carries the tapped record's id, 41.
        assertTrue(log(), log().contains("GET api/ysxapp/cash-detail | access-token=tok7 | id=41&page=1 |"));
    }

    @Test
    public void bonusRecordsSearchedByCustomer() {
        openDeviceBonus();
        bonus.findViewById(R.id.tv_record).performClick();
        BonusRecordActivity records = Screens.next(bonus);
        ListView list = BonusShell.list(records);
        BonusShell.row(list, "客户姓名：钱七");
        // Bonus records are the same money API with type=2, and the search fields are sent empty
        // on the first load.
        assertTrue(log(), log().contains("GET api/ysxapp/money | access-token=tok7 | id=&type=2&page=1&username=&agent_name= |"));
        BonusShell.type(records, R.id.edit_username, "钱七");
        records.findViewById(R.id.btn_search).performClick();
        // The search sends the same request again, now with the typed username.
        ServerRule.await(() -> log().contains("username=钱七&agent_name= |"));
    }

    @Test
    public void editACustomerFileWithTheRegionPicker() {
        openDeviceBonus();
        // The region picker reads its lists from the region database, which is filled
        // asynchronously; its top level has parent id "0".
        ServerRule.await(() -> !DBRegionHelper.queryRegionListByPid("0").isEmpty());
        bonus.findViewById(R.id.tv_customer).performClick();
        BonusCustomerActivity customers = Screens.next(bonus);
        BonusShell.row(BonusShell.list(customers), "姓名：周九").performClick();
        assertTrue(log(), log().contains("GET api/ysxapp/mycustomer | access-token=tok7 | page=1&keywords= |"));
        BonusCustomerEditActivity edit = Screens.next(customers);
        // The region field joins province, city and district with no separator.
        assertEquals("天津市市辖区和平区", BonusShell.text(edit, R.id.tv_pcd));
        BonusShell.type(edit, R.id.edit_mobile, "13700000001");
        edit.findViewById(R.id.tv_pcd).performClick();
        ViewGroup regions = ShadowDialog.getLatestDialog().findViewById(R.id.lv_region);
        BonusShell.row(regions, "北京市").performClick();
        BonusShell.row(regions, "市辖区").performClick();
        // Each tap drills one level down, and the last one fills the field.
        BonusShell.row(regions, "东城区").performClick();
        assertEquals("北京市市辖区东城区", BonusShell.text(edit, R.id.tv_pcd));
        edit.findViewById(R.id.btn_save).performClick();
        ServerRule.await(edit::isFinishing);
        assertEquals("保存成功", Screens.toast());
        // The three region names go out as address, office and area. The other fields are sent as
        // the file was loaded, except the edited mobile.
        assertTrue(log(), log().contains("POST api/ysxapp/add-customer | access-token=tok7 | id=51&username=周九&mobile=13700000001"
                + "&store_address=南京路1号&status=1&idcar_posiive=a.jpg&idcar_fan=b.jpg&address=北京市&office=市辖区&area=东城区"
                + "&number_id=110101198001011111 |"));
        BonusShell.back(customers, edit);
        // The list reloads after the edit returns its result, which makes two mycustomer requests.
        ServerRule.await(() -> log().split("mycustomer").length == 3);
    }

    @Test
    public void noBonusCannotBeConvertedAndAnEmptyCustomerFieldIsRefused() {
        // Withdrawable tx is 0 while money stays set, so only the convert button is affected.
        BonusShell.serve(server, "api/ysxapp/mymoney", "{\"code\":0,\"msg\":\"\",\"data\":{\"money\":\"520\",\"tx\":\"0\"}}");
        openDeviceBonus();
        bonus.findViewById(R.id.tv_trans).performClick();
        assertEquals("暂无可提现奖金", Screens.toast());

        bonus.findViewById(R.id.tv_customer).performClick();
        BonusCustomerActivity customers = Screens.next(bonus);
        BonusShell.row(BonusShell.list(customers), "姓名：周九").performClick();
        BonusCustomerEditActivity edit = Screens.next(customers);
        // Fields are checked in order, mobile before address, and each refusal stops the save
        // before add-customer is sent.
        BonusShell.type(edit, R.id.edit_mobile, "");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入客户电话", Screens.toast());
        BonusShell.type(edit, R.id.edit_mobile, "13700000000");
        BonusShell.type(edit, R.id.edit_address, "");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入详细地址", Screens.toast());
        assertFalse(log(), log().contains("add-customer"));
    }
}
