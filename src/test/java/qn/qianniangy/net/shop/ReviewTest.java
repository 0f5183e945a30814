/*
 * Covers rating a bought item and reading reviews and buyer shows, with a login before each test
 * and screens built directly through open. ratingForm edits the canned order-detail reply so the
 * order is paid and finished, then opens the rating form from a goods row. The rating tests check
 * the comment request's JSON goods list and the toasts for missing input. readReviewsAndBuyerShows
 * follows the goods page's two "see all" links and one buyer-show row, comparing request
 * parameters and shown text.
 */
package qn.qianniangy.net.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static qn.qianniangy.net.shop.Orders.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import qn.qianniangy.net.shop.ui.OrderAppraiseActivity;
import qn.qianniangy.net.shop.ui.OrderAppraisePubActivity;
import qn.qianniangy.net.shop.ui.OrderDetailActivity;
import qn.qianniangy.net.shop.ui.OrderShowActivity;
import qn.qianniangy.net.shop.ui.OrderShowDetailActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @Rule
    public ServerRule server = new ServerRule("order");

    @Before
    public void login() {
        Screens.login();
    }

    /**
     * Sets the target class on the caller's intent, so callers only add extras. setup runs the
     * activity through create, start and resume before get returns it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The rating form as the "评价" button of a goods row in a finished order's detail opens it (OrderTest reaches that detail). */
    private OrderAppraisePubActivity ratingForm() throws Exception {
        // Replaces the unpaid default with status 3 and is_pay 1, the state in which the goods row
        // offers tv_appraise.
        answer(server, "api/order/detail", read(server, "api/order/detail").replace("\"status\":\"0\",\"is_pay\":\"0\"", "\"status\":\"3\",\"is_pay\":\"1\""));
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderId", "11"));
        until(server, () -> screen(detail).contains("净水器"));
        // Taps the rating button of row 0, the 净水器 line, which the form then shows as
        // "净水器|¥99.00|x1".
        tapInRow((AdapterView<?>) detail.findViewById(R.id.gv_goods), 0, R.id.tv_appraise);
        OrderAppraisePubActivity form = Screens.next(detail);
        assertTrue(screen(form).contains("净水器|¥99.00|x1"));
        return form;
    }

    @Test
    public void rateItemWithPicture() throws Exception {
        OrderAppraisePubActivity form = ratingForm();
        ((TextView) form.findViewById(R.id.edit_desc)).setText("出水快");
        pickPicture(form);
        form.findViewById(R.id.btn_submit).performClick();
        until(server, () -> toasted("已提交评价"));
        assertTrue(sent(server, "upload/upload-file").get(0).contains("files=photo"));
        // The comment carries order_id 11 and a JSON goods_list holding the detail id, goods id,
        // uploaded picture path and text. The entry ends with type=mall and an empty files part,
        // so the comment request itself sends no file.
        String comment = sent(server, "api/order/comment").get(0);
        assertTrue(comment, comment.contains("order_id=11&goods_list=[{")
                && comment.contains("\"order_detail_id\":\"101\"") && comment.contains("\"goods_id\":\"5\"")
                && comment.contains("\"uploaded_pic_list\":\"upload/p1.png\"") && comment.contains("\"content\":\"出水快\"")
                && comment.endsWith("&type=mall | files="));
        assertTrue(form.isFinishing());
    }

    @Test
    public void ratingNeedsTextAndPicture() throws Exception {
        OrderAppraisePubActivity form = ratingForm();
        // Text is checked before the picture; the empty-text toast equals the field's hint, and no
        // comment request is sent.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted(((TextView) form.findViewById(R.id.edit_desc)).getHint().toString()));
        ((TextView) form.findViewById(R.id.edit_desc)).setText("出水快");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted("请拍摄评价图片/视频"));
        assertTrue(sent(server, "api/order/comment").isEmpty());
    }

    /** Starts at the goods detail as every goods link opens it (the shop's own tests reach it). */
    @Test
    public void readReviewsAndBuyerShows() throws Exception {
        // Goods id 5 is the id the comment list and buyer-show requests are later expected to
        // carry.
        GoodsDeatilActivity goods = open(GoodsDeatilActivity.class, new Intent().putExtra("id", "5"));
        until(server, () -> screen(goods).contains("净水器"));

        goods.findViewById(R.id.tv_comment_all).performClick();
        OrderAppraiseActivity reviews = Screens.next(goods);
        AdapterView<?> list = list(reviews.getWindow().getDecorView());
        until(server, () -> list.getCount() == 2);
        assertTrue(sent(server, "api/default/comment-list").get(0).contains("page=1&goods_id=5"));
        assertTrue(item(list, 0), item(list, 0).contains("小李") && item(list, 0).contains("出水快"));

        goods.findViewById(R.id.tv_show_all).performClick();
        OrderShowActivity shows = Screens.next(goods);
        until(server, () -> screen(shows).contains("1条买家秀"));
        // The list screen's request is entry 1 because an earlier buyer-show request is already in
        // the log when it loads.
        assertTrue(sent(server, "api/default/buyer-show").get(1).contains("goods_id=5&page=1"));
        // The grid sits inside a pull-to-refresh wrapper. Its refreshable view is the AdapterView
        // whose row 0 is built and clicked, opening comment 3.
        row(((cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshGridView) shows.findViewById(R.id.pgv_data)).getRefreshableView(), 0).performClick();
        OrderShowDetailActivity show = Screens.next(shows);
        until(server, () -> screen(show).contains("很好用"));
        assertTrue(sent(server, "api/default/buyer-show-detail").get(0).contains("comment_id=3"));
        String shown = screen(show);
        // Checks the show's author, goods, price and "1/2", the picture position text.
        assertTrue(shown, shown.contains("小王") && shown.contains("净水器") && shown.contains("¥99.50") && shown.contains("1/2"));
    }
}
