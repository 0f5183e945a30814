/*
 * Robolectric tests of the store evaluation screen, run against the "mine/evaluate" data set.
 * openMine opens the mine tab before each test. evaluate() opens the screen and waits for the
 * fifth question label to read 整体印象, which shows the questions have been loaded. stars counts lit
 * stars by the drawable resource each star image was created from. One test taps stars and checks
 * the submitted star_n values; the other serves a saved evaluation and checks that its stars are
 * fixed and submit is hidden.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.EvaluateActivity;
import server.Screens;
import server.ServerRule;

/** The store evaluation (评价管理 in the mine tab): five questions rated with up to three stars. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    @Rule
    public ServerRule server = new ServerRule("mine/evaluate");
    /**
     * Question rows in order. ROWS[q] supplies the value sent as star_(q+1).
     */
    private static final int[] ROWS = {R.id.ll_eva_one, R.id.ll_eva_two, R.id.ll_eva_three, R.id.ll_eva_four, R.id.ll_eva_five};
    /**
     * Set by openMine before each test and used by evaluate() to reach the screen.
     */
    private IndexActivity index;

    @Before
    public void openMine() {
        index = BonusShell.mine();
    }

    private String log() {
        return BonusShell.log(server);
    }

    private EvaluateActivity evaluate() {
        EvaluateActivity evaluate = BonusShell.open(index, "评价管理");
        // The label text arrives with the GET reply, so waiting on it makes the rows safe to read
        // afterwards.
        ServerRule.await(() -> "整体印象".equals(BonusShell.text(evaluate, R.id.tv_eva_que_five)));
        return evaluate;
    }

    /** The number of lit stars in a question's row. */
    private static int stars(EvaluateActivity evaluate, int row) {
        ViewGroup stars = evaluate.findViewById(row);
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            ImageView star = stars.getChildAt(i).findViewById(R.id.iv_star);
            // A star counts as lit only if its image came from ic_star_selected; any other
            // drawable is counted as unlit.
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_selected) lit++;
        }
        return lit;
    }

    @Test
    public void rateTheFiveQuestionsAndSubmit() {
        EvaluateActivity evaluate = evaluate();
        assertEquals("店员是否热情", BonusShell.text(evaluate, R.id.tv_eva_hin_one));
        // Taps are child indices, so tapping index i lights i+1 stars. {2,1,0,2,1} gives
        // 3,2,1,3,2. Row 0 is then tapped again at index 0, which drops it to 1. That yields
        // star_1=1&star_2=2&star_3=1&star_4=3&star_5=2 in the POST below.
        int[] taps = {2, 1, 0, 2, 1};
        for (int q = 0; q < 5; q++) {
            ((ViewGroup) evaluate.findViewById(ROWS[q])).getChildAt(taps[q]).performClick();
        }
        ((ViewGroup) evaluate.findViewById(ROWS[0])).getChildAt(0).performClick();
        // Row 0 proves that tapping a lower star lowers the count; row 1 proves the other rows
        // keep their taps.
        assertEquals(1, stars(evaluate, ROWS[0]));
        assertEquals(2, stars(evaluate, ROWS[1]));
        evaluate.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the activity, so the test waits for that before it reads the toast
        // and the log.
        ServerRule.await(evaluate::isFinishing);
        assertEquals("已提交", Screens.toast());
        // Loading sends a GET with store_id=1 and submitting sends a POST with the same store_id
        // and token tok7.
        assertTrue(log(), log().contains("GET api/user/store-eval | access-token=tok7 | r=api/user/store-eval&store_id=1 |"));
        assertTrue(log(), log().contains("POST api/user/store-eval | access-token=tok7 | store_id=1&star_1=1&star_2=2&star_3=1&star_4=3&star_5=2 |"));
    }

    @Test
    public void aSavedEvaluationShowsFixedStarsWithoutSubmit() {
        // The saved log leaves star_4 empty. The shown array below expects that row to display 1
        // lit star.
        BonusShell.serve(server, "api/user/store-eval", "{\"code\":0,\"msg\":\"\",\"data\":{\"question\":"
                + "[{\"name\":\"服务态度\"},{\"name\":\"环境卫生\"},{\"name\":\"专业水平\"},{\"name\":\"产品效果\"},{\"name\":\"整体印象\"}],"
                + "\"log\":{\"star_1\":\"3\",\"star_2\":\"2\",\"star_3\":\"1\",\"star_4\":\"\",\"star_5\":\"2\"}}}");
        EvaluateActivity evaluate = evaluate();
        // A saved evaluation hides the submit button.
        assertEquals(View.GONE, evaluate.findViewById(R.id.tv_submit).getVisibility());
        int[] shown = {3, 2, 1, 1, 2};
        for (int q = 0; q < 5; q++) assertEquals(shown[q], stars(evaluate, ROWS[q]));
        View star = ((ViewGroup) evaluate.findViewById(ROWS[2])).getChildAt(2);
        // Stars of a saved evaluation carry no click listener, so they cannot be changed.
        assertFalse(star.hasOnClickListeners());
    }
}
