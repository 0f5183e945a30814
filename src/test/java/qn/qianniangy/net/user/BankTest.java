/*
 * Drives the bank card screens behind the mine tab: opening an account with a first card, adding
 * and deleting cards, and withdrawing a bonus to a card. Each test starts from the mine tab opened
 * in openMine. BonusShell.serve swaps the JSON the rule answers for one API. It must run before
 * the tap that sends that request. Each test then checks the request log, whose entries read as
 * "METHOD path | access-token=... | params |", so a contains check also pins the order the app
 * writes its parameters in.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.BankAddActivity;
import qn.qianniangy.net.user.ui.BankFirstActivity;
import qn.qianniangy.net.user.ui.BankListActivity;
import qn.qianniangy.net.user.ui.BankMineListActivity;
import qn.qianniangy.net.user.ui.BankWithdrawActivity;
import qn.qianniangy.net.user.ui.BankWithdrawDeviceActivity;
import qn.qianniangy.net.user.ui.BonusActivity;
import qn.qianniangy.net.user.ui.BonusMineActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BankTest {
    /**
     * JUnit 4 needs a public field for a rule. Tests that never call serve get this data set's own
     * answers, which the assertions show holds two cards and a withdrawable bonus of 100.
     */
    @Rule
    public ServerRule server = new ServerRule("mine/bank");
    /**
     * Set anew before each test, so every test starts from a freshly built shell.
     */
    private IndexActivity index;

    @Before
    public void openMine() {
        index = BonusShell.mine();
    }

    /**
     * Tests pass this log as the assertion message too, so a failed contains check prints every
     * request the app made.
     */
    private String log() {
        return BonusShell.log(server);
    }

    /** The mine tab's 账户管理, once its cards have loaded. */
    private BankMineListActivity cards() {
        BankMineListActivity cards = BonusShell.open(index, "账户管理");
        // The count label starts with 共 only once the list has loaded. Waiting on that prefix
        // rather than on a number lets tests expecting 0, 1 or 2 cards share this helper.
        ServerRule.await(() -> BonusShell.text(cards, R.id.tv_bank_count).startsWith("共"));
        return cards;
    }

    /** Fills the open-account form: card (its bank matched), phone, holder, id card from today, valid for ever. */
    private static void fill(BankFirstActivity first) {
        // The number has to be typed first, because tapping the bank field looks the bank up from
        // it (bank-info is sent with acct_no).
        BonusShell.type(first, R.id.edit_acctno, "6222020200112233445");
        first.findViewById(R.id.tv_isscode).performClick();
        // The lookup answers asynchronously, so the bank name shows only after a wait.
        ServerRule.await(() -> "工商银行".equals(BonusShell.text(first, R.id.tv_isscode)));
        BonusShell.type(first, R.id.edit_phoneno, "13800000000");
        BonusShell.type(first, R.id.edit_acctnm, "张三");
        BonusShell.type(first, R.id.edit_certifid, "110101199001011234");
        first.findViewById(R.id.tv_certifbegin).performClick();
        // The begin date opens a date dialog and its select button takes the preselected date,
        // which the open-account check below shows to be today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // Marks the id card as having no end date: the field shows 长期 and the request sends
        // certifEnd=20991231.
        first.findViewById(R.id.tv_long).performClick();
    }

    @Test
    public void openAnAccountAndBindTheFirstCard() {
        // Served before the list opens, so its first load shows no account and no cards, and the
        // bottom button leads to the open-account form.
        BonusShell.serve(server, "api/ls_pay/ls-pay/user-bank", "{\"code\":0,\"msg\":\"\",\"data\":{\"open_account\":\"0\",\"user_bank\":[]}}");
        BankMineListActivity cards = cards();
        assertEquals("共0张", BonusShell.text(cards, R.id.tv_bank_count));
        cards.findViewById(R.id.rl_bottom).performClick();
        BankFirstActivity first = Screens.next(cards);

        fill(first);
        // The field groups the digits in fours as they are typed: 6222020200112233445 shows as
        // 6222 0202 0011 2233 445, while the request below still carries the bare digits.
        assertEquals("6222 0202 0011 2233 445", BonusShell.text(first, R.id.edit_acctno));
        assertEquals("长期", BonusShell.text(first, R.id.tv_certifend));
        // Served before saving, so the reload after returning to the list finds the one new card.
        BonusShell.serve(server, "api/ls_pay/ls-pay/user-bank", "{\"code\":0,\"msg\":\"\",\"data\":{\"open_account\":\"1\",\"user_bank\":"
                + "[{\"id\":\"31\",\"acct_no\":\"6222020200112233445\",\"iss_name\":\"工商银行\"}]}}");
        first.findViewById(R.id.btn_save).performClick();
        // The form finishes only once the save has gone through; waiting on that keeps the log
        // checks from racing the requests.
        ServerRule.await(first::isFinishing);
        // certifBegin comes from the date picker's default, so the expected value is built from
        // the current date in the same yyyyMMdd form.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        assertTrue(log(), log().contains("POST api/ls_pay/ls-pay/bank-info | access-token=tok7 | acct_no=6222020200112233445 |"));
        assertTrue(log(), log().contains("POST api/ls_pay/ls-pay/open-account | access-token=tok7 | certifId=110101199001011234&certifBegin="
                + today + "&certifEnd=20991231&phoneNo=13800000000&issCode=102&acctNm=张三&acctNo=6222020200112233445 |"));

        // Hands the finished form's result back to the list, which reloads and then counts 1 card.
        BonusShell.back(cards, first);
        ServerRule.await(() -> "共1张".equals(BonusShell.text(cards, R.id.tv_bank_count)));
    }

    @Test
    public void addAnotherCardWithTheBankFromTheSupportedList() {
        BankMineListActivity cards = cards();
        assertEquals("共2张", BonusShell.text(cards, R.id.tv_bank_count));
        // With an account and cards already present, the same bottom button opens the add-card
        // form instead of the open-account form.
        cards.findViewById(R.id.rl_bottom).performClick();
        BankAddActivity add = Screens.next(cards);
        add.findViewById(R.id.tv_bank_support).performClick();
        BankListActivity banks = Screens.next(add);
        // Picking a bank from the supported list finishes that screen, and back passes the choice
        // into the add form.
        BonusShell.row(banks.findViewById(R.id.lv_bank), "建设银行").performClick();
        BonusShell.back(add, banks);
        assertEquals("建设银行", BonusShell.text(add, R.id.tv_isscode));
        // Spaces the user types are dropped before sending: "6227 0000 3333 4444" goes out as
        // acctNo=6227000033334444.
        BonusShell.type(add, R.id.edit_acctno, "6227 0000 3333 4444");
        BonusShell.type(add, R.id.edit_phoneno, "13800000000");
        add.findViewById(R.id.btn_save).performClick();
        ServerRule.await(add::isFinishing);
        assertTrue(log(), log().contains("POST api/ls_pay/ls-pay/bind-bank | access-token=tok7 | phoneNo=13800000000&issCode=105&acctNo=6227000033334444 |"));
        BonusShell.back(cards, add);
        // Two user-bank requests, the first load and the reload after the add form's result, split
        // the log into 3 pieces.
        ServerRule.await(() -> log().split("user-bank").length == 3);
    }

    @Test
    public void aCardNumberThatNoLongerMatchesDropsTheBankMatchedBefore() {
        BankMineListActivity cards = cards();
        cards.findViewById(R.id.rl_bottom).performClick();
        BankAddActivity add = Screens.next(cards);
        BonusShell.type(add, R.id.edit_acctno, "6222020200112233445");
        add.findViewById(R.id.tv_isscode).performClick();
        ServerRule.await(() -> "工商银行".equals(BonusShell.text(add, R.id.tv_isscode)));
        // From here bank-info refuses any number, so the next lookup fails.
        BonusShell.serve(server, "api/ls_pay/ls-pay/bank-info", "{\"code\":1,\"msg\":\"卡号有误\"}");
        BonusShell.type(add, R.id.edit_acctno, "1234567");
        add.findViewById(R.id.tv_isscode).performClick();
        // A failed lookup toasts the server's msg.
        ServerRule.await(() -> "卡号有误".equals(Screens.toast()));
        BonusShell.type(add, R.id.edit_phoneno, "13800000000");
        add.findViewById(R.id.btn_save).performClick();
        // The save is refused locally because the failed lookup dropped the bank matched for the
        // first number, so bind-bank is never sent.
        assertEquals("未匹配到可提现银行", Screens.toast());
        assertFalse(log(), log().contains("bind-bank"));
    }

    @Test
    public void withdrawingWithoutAnAccountOpensItThenGoesOnToWithdraw() {
        // The profit answer says no account is open yet, which reroutes the withdraw button.
        BonusShell.serve(server, "api/minute-profit/pt-user-profit", "{\"code\":0,\"msg\":\"\",\"data\":{\"open_account\":\"0\",\"rate_describe\":\"扣率0.6%\",\"can_total\":\"100\"}}");
        BonusMineActivity bonus = BonusShell.manage(index, "我的");
        ServerRule.await(() -> "100.00".equals(BonusShell.text(bonus, R.id.tv_tx)));
        // Without an account the withdraw button opens the open-account form rather than the
        // withdraw screen.
        bonus.findViewById(R.id.tv_trans).performClick();
        BankFirstActivity first = Screens.next(bonus);
        fill(first);
        first.findViewById(R.id.btn_save).performClick();
        ServerRule.await(first::isFinishing);
        // Once saved, the form itself starts the withdraw screen, which shows the same amount and
        // rate the bonus screen loaded.
        BankWithdrawActivity withdraw = Screens.next(first);
        assertEquals("100.00", BonusShell.text(withdraw, R.id.tv_can_total));
        assertEquals("扣率0.6%", BonusShell.text(withdraw, R.id.tv_rate));
    }

    @Test
    public void theDeviceBonusCardsOpenAnAccountThenWithdrawToTheDeviceRequest() {
        // Device bonus totals: tx 88.8 is shown as 88.80.
        BonusShell.serve(server, "api/ysxapp/mymoney", "{\"code\":0,\"msg\":\"\",\"data\":{\"rate_describe\":\"扣率0.6%\",\"money\":\"520\",\"tx\":\"88.8\"}}");
        BonusShell.serve(server, "api/ls_pay/ls-pay/user-bank", "{\"code\":0,\"msg\":\"\",\"data\":{\"open_account\":\"0\",\"user_bank\":[]}}");
        BonusActivity bonus = BonusShell.manage(index, "设备奖金");
        ServerRule.await(() -> "88.80".equals(BonusShell.text(bonus, R.id.tv_tx)));
        bonus.findViewById(R.id.tv_my_banks).performClick();
        BankMineListActivity cards = Screens.next(bonus);
        ServerRule.await(() -> "共0张".equals(BonusShell.text(cards, R.id.tv_bank_count)));
        cards.findViewById(R.id.rl_bottom).performClick();
        BankFirstActivity first = Screens.next(cards);
        fill(first);
        BonusShell.serve(server, "api/ls_pay/ls-pay/user-bank", "{\"code\":0,\"msg\":\"\",\"data\":{\"open_account\":\"1\",\"user_bank\":"
                + "[{\"id\":\"31\",\"acct_no\":\"6222020200112233445\",\"iss_name\":\"工商银行\"}]}}");
        first.findViewById(R.id.btn_save).performClick();
        ServerRule.await(first::isFinishing);

        BankWithdrawDeviceActivity withdraw = Screens.next(first);
        assertEquals("88.80", BonusShell.text(withdraw, R.id.tv_can_total));
        // Waits for a second user-bank request and for the loading dialog to close, so the card
        // picker opened next has cards to offer.
        ServerRule.await(() -> log().split("user-bank").length == 3 && !ShadowDialog.getLatestDialog().isShowing());
        withdraw.findViewById(R.id.tv_issname).performClick();
        // Selects the dialog's preselected card, the only one served, whose id is 31.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // The device withdrawal is a GET to the same withdraw API the conversion uses, but here
        // bank_id is added to the parameters.
        BonusShell.serve(server, "api/ysxapp/withdraw", "{\"code\":0,\"msg\":\"\"}");
        withdraw.findViewById(R.id.btn_save).performClick();
        // Withdrawing asks for confirmation first; true presses confirm.
        BonusShell.answer(true);
        ServerRule.await(withdraw::isFinishing);
        assertTrue(log(), log().contains("GET api/ysxapp/withdraw | access-token=tok7 | user_id=7&type=1&bank_id=31 |"));
    }

    @Test
    public void deleteTheCheckedCardsAfterConfirming() {
        BankMineListActivity cards = cards();
        ListView list = cards.findViewById(R.id.lv_bank);
        // Switches the list into edit mode, where the bottom button deletes the checked cards
        // instead of adding one.
        cards.findViewById(R.id.tv_edit).performClick();
        cards.findViewById(R.id.rl_bottom).performClick();
        // Deleting with nothing checked is refused before any request.
        assertEquals("您未选择银行卡", Screens.toast());
        BonusShell.row(list, "6222020200112233445").performClick();
        BonusShell.row(list, "6227000011112222").performClick();
        // The button label counts the checked rows: two taps give 删除（2）.
        assertEquals("删除（2）", BonusShell.text(cards, R.id.tv_add));
        cards.findViewById(R.id.rl_bottom).performClick();
        // The confirm message repeats the count. answer returns that message and then presses
        // confirm.
        assertEquals("确定要删除已选2张银行卡吗？", BonusShell.answer(true));
        ServerRule.await(() -> log().split("user-bank").length == 3);
        // The ids of both checked cards are sent comma-joined in a single del-bank request, and
        // the list reloads afterwards.
        assertTrue(log(), log().contains("POST api/ls_pay/ls-pay/del-bank | access-token=tok7 | ids=31,32 |"));
    }

    @Test
    public void withdrawTheBonusToACard() {
        BonusMineActivity bonus = BonusShell.manage(index, "我的");
        ServerRule.await(() -> "100.00".equals(BonusShell.text(bonus, R.id.tv_tx)));
        // The default profit data also carries a running total, shown with two decimals after its
        // label.
        assertEquals("累计奖金金额：300.50", BonusShell.text(bonus, R.id.tv_money));
        bonus.findViewById(R.id.tv_trans).performClick();
        BankWithdrawActivity withdraw = Screens.next(bonus);
        assertEquals("100.00", BonusShell.text(withdraw, R.id.tv_can_total));
        assertEquals("扣率0.6%", BonusShell.text(withdraw, R.id.tv_rate));
        // The withdraw screen loads the cards itself; picking one before that request and its
        // dialog finish would find no card to select.
        BonusShell.settle(server, "user-bank");
        withdraw.findViewById(R.id.tv_issname).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // The chosen card shows as the bank name plus the last four digits of its number: acct_no
        // 6222020200112233445 gives (3445).
        assertEquals("工商银行(3445)", BonusShell.text(withdraw, R.id.tv_issname));
        withdraw.findViewById(R.id.btn_save).performClick();
        BonusShell.answer(true);
        ServerRule.await(withdraw::isFinishing);
        // number is the whole withdrawable amount (100), and type=2 marks this bonus withdrawal,
        // against type=1 for the device one.
        assertTrue(log(), log().contains("POST api/minute-profit/withdraw-apply | access-token=tok7 | number=100&user_id=7&type=2&bank_id=31 |"));
        assertEquals("您的提现申请已受理，请耐心等待审核！", Screens.toast());
    }

    @Test
    public void firstCardFormRefusesMissingFieldsAnUnknownBankAndAServerRefusal() {
        BonusShell.serve(server, "api/ls_pay/ls-pay/user-bank", "{\"code\":0,\"msg\":\"\",\"data\":{\"open_account\":\"0\",\"user_bank\":[]}}");
        BankMineListActivity cards = cards();
        cards.findViewById(R.id.rl_bottom).performClick();
        BankFirstActivity first = Screens.next(cards);
        // Checks run in order: the card number first, so an empty form stops at it.
        first.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入银行卡号", Screens.toast());

        BonusShell.serve(server, "api/ls_pay/ls-pay/bank-info", "{\"code\":1,\"msg\":\"卡号有误\"}");
        BonusShell.type(first, R.id.edit_acctno, "1234567");
        first.findViewById(R.id.tv_isscode).performClick();
        // A failed lookup leaves the field empty with the hint 识别失败.
        ServerRule.await(() -> "识别失败".contentEquals(((android.widget.TextView) first.findViewById(R.id.tv_isscode)).getHint()));
        assertEquals("卡号有误", Screens.toast());
        first.findViewById(R.id.btn_save).performClick();
        assertEquals("未匹配到可提现银行", Screens.toast());

        // With bank-info answering again, the same number now matches and sets issCode 102 for the
        // form.
        BonusShell.serve(server, "api/ls_pay/ls-pay/bank-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"iss_code\":\"102\",\"iss_name\":\"工商银行\"}}");
        first.findViewById(R.id.tv_isscode).performClick();
        ServerRule.await(() -> "工商银行".equals(BonusShell.text(first, R.id.tv_isscode)));
        first.findViewById(R.id.btn_save).performClick();
        // The bank check passes, so the next check, the reserved phone number, refuses; nothing
        // has reached open-account yet.
        assertEquals("请输入银行预留手机号", Screens.toast());
        assertFalse(log(), log().contains("open-account"));

        // The server refuses the completed form; its msg is toasted and the form stays open for
        // another try.
        BonusShell.serve(server, "api/ls_pay/ls-pay/open-account", "{\"code\":4,\"msg\":\"身份证号与姓名不符\"}");
        fill(first);
        first.findViewById(R.id.btn_save).performClick();
        ServerRule.await(() -> "身份证号与姓名不符".equals(Screens.toast()));
        assertFalse(first.isFinishing());
    }

    @Test
    public void withdrawNeedsABonusAndACardAndAServerRefusalKeepsTheScreen() {
        // A withdrawable total of 0 shows as 0.00, and the withdraw button then only toasts.
        BonusShell.serve(server, "api/minute-profit/pt-user-profit", "{\"code\":0,\"msg\":\"\",\"data\":{\"open_account\":\"1\",\"can_total\":\"0\"}}");
        BonusMineActivity none = BonusShell.manage(index, "我的");
        ServerRule.await(() -> "0.00".equals(BonusShell.text(none, R.id.tv_tx)));
        none.findViewById(R.id.tv_trans).performClick();
        assertEquals("暂无可提现奖金", Screens.toast());

        BonusShell.serve(server, "api/minute-profit/pt-user-profit", "{\"code\":0,\"msg\":\"\",\"data\":{\"open_account\":\"1\",\"can_total\":\"100\"}}");
        BonusMineActivity bonus = BonusShell.manage(index, "我的");
        ServerRule.await(() -> "100.00".equals(BonusShell.text(bonus, R.id.tv_tx)));
        bonus.findViewById(R.id.tv_trans).performClick();
        BankWithdrawActivity withdraw = Screens.next(bonus);
        // Saving before choosing a card is refused on the screen itself.
        withdraw.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择到账银行卡", Screens.toast());

        // withdraw-apply refuses with a nonzero code; the msg is toasted and the withdraw screen
        // stays open.
        BonusShell.serve(server, "api/minute-profit/withdraw-apply", "{\"code\":2,\"msg\":\"余额不足\"}");
        BonusShell.settle(server, "user-bank");
        withdraw.findViewById(R.id.tv_issname).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        withdraw.findViewById(R.id.btn_save).performClick();
        BonusShell.answer(true);
        ServerRule.await(() -> "余额不足".equals(Screens.toast()));
        assertFalse(withdraw.isFinishing());
    }
}
