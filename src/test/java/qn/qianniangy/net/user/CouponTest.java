/*
 * Robolectric tests of the coupon screen opened from the mine tab. They run against a ServerRule
 * that serves replies from the "mine/coupon" data set and logs each request. The first test waits
 * for all three is_use tabs to load, checks which rows show a use button, and follows one button
 * to the index activity. The second test swaps replies with BonusShell.serve so that page 2 fails
 * once and then succeeds, which proves the failed page is asked for again. pullUp is shared with
 * FeedbackTest.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvalix.library.baseui.Touch;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.fragment.CouponFragment;
import qn.qianniangy.net.user.ui.CouponModuleActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    @Rule
    public ServerRule server = new ServerRule("mine/coupon");

    /**
     * Reads the request log again on every call, so each check sees requests made since the last
     * one.
     */
    private String log() {
        return BonusShell.log(server);
    }

    @Test
    public void couponsByStatusAndUsingOneOpensTheShop() {
        IndexActivity index = BonusShell.mine();
        CouponModuleActivity coupons = BonusShell.open(index, "优惠券");
        // The three tabs load in no fixed order, so the test waits until is_use 0, 1 and 2 have
        // all been requested before it reads the log.
        ServerRule.await(() -> log().contains("is_use=0") && log().contains("is_use=1") && log().contains("is_use=2"));
        assertTrue(log(), log().contains("POST api/default/get-user-coupon | access-token=tok7 | is_use=0&page=1 |"));
        ListView unusedCoupons = null;
        // The coupon fragments are children of the fragment in main_page_container. The one whose
        // "type" argument is 0 holds the is_use=0 list. If none matches, unusedCoupons stays null
        // when it reaches BonusShell.row.
        for (Fragment f : coupons.getSupportFragmentManager().findFragmentById(R.id.main_page_container).getChildFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && f.getArguments().getInt("type") == 0) unusedCoupons = BonusShell.list(f.getView());
        }
        View usable = BonusShell.row(unusedCoupons, "满100减10");
        View used = BonusShell.row(unusedCoupons, "九折券");
        // Both rows sit in the same type-0 list, but only 九折券 must have its use button hidden. The
        // 满100减10 button is the one clicked next.
        assertEquals(View.GONE, used.findViewById(R.id.tv_yhq_use).getVisibility());
        usable.findViewById(R.id.tv_yhq_use).performClick();
        // getNextStartedActivity returns the intent the click started. Defaulting tabIndex to -1
        // makes a missing extra fail the check for 2.
        Intent shop = org.robolectric.Shadows.shadowOf(coupons).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("tabIndex", -1));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextPullUp() {
        // The first page reports row_count 3 but lists only 2 coupons, so one row is still
        // unfetched and pulling up must ask for page 2.
        BonusShell.serve(server, "api/default/get-user-coupon", "{\"code\":0,\"msg\":\"\",\"data\":{\"row_count\":3,\"list\":"
                + "[{\"reason\":\"满100减10\",\"is_use\":\"0\"},{\"reason\":\"满200减30\",\"is_use\":\"0\"}]}}");
        CouponModuleActivity coupons = BonusShell.open(BonusShell.mine(), "优惠券");
        PullToRefreshListView pull = coupons.getSupportFragmentManager().findFragmentById(R.id.main_page_container)
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.pl_data);
        ListView unusedCoupons = pull.getRefreshableView();
        ServerRule.await(() -> unusedCoupons.getCount() == 2);

        // The endpoint now answers with code 1, so the page-2 request fails and its msg should
        // appear as the toast.
        BonusShell.serve(server, "api/default/get-user-coupon", "{\"code\":1,\"msg\":\"网络繁忙\"}");
        pullUp(pull);
        ServerRule.await(() -> log().contains("is_use=0&page=2 |") && "网络繁忙".equals(Screens.toast()));
        // Puts back a successful one-row reply before the second pull.
        BonusShell.serve(server, "api/default/get-user-coupon", "{\"code\":0,\"msg\":\"\",\"data\":{\"row_count\":3,\"list\":"
                + "[{\"reason\":\"满300减50\",\"is_use\":\"0\"}]}}");
        pullUp(pull);
        // row only finds 满300减50 once the retried page 2 has been appended to the list.
        BonusShell.row(unusedCoupons, "满300减50");
        // Splitting on the page-2 log entry yields one more piece than there are occurrences. For
        // "a X b X c", length 3 minus 1 gives 2: the failed request and its retry.
        assertEquals(log(), 2, log().split("is_use=0&page=2 \\|").length - 1);
    }

    /**
     * Selects the last row and waits until it is actually visible, so the Touch.drag gesture on
     * the pull view starts with the list at its end.
     */
    static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        ServerRule.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        Touch.drag(pull, 600, 200);
    }
}
