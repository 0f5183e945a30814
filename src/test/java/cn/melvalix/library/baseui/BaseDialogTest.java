/*
 * Robolectric tests for the library's dialog and toast helpers, each run on a freshly set-up
 * AppCompatActivity. A test opens a dialog through a helper and fetches it with
 * ShadowDialog.getLatestDialog. It then drives the dialog by clicks or by Touch.drag on a wheel,
 * and checks the text shown and the callback values collected in picked.
 */
package cn.melvalix.library.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {
    private AppCompatActivity activity;
    /**
     * Callbacks append tags here. Comparing the whole list also proves that no other callback
     * fired and that none fired twice.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void confirmDialogReportsConfirm() {
        // The title is null, and the two lambdas are the cancel and then the confirm listener.
        BaseDialog.showDialog(activity, null, "确定删除吗？", "取消", "删除",
                v -> picked.add("cancel"), v -> picked.add("confirm"), false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        Button confirm = dialog.findViewById(R.id.btn_dialog_confirm);
        assertEquals("删除", confirm.getText().toString());
        confirm.performClick();
        assertEquals(Arrays.asList("confirm"), picked);
        // Tapping confirm also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareDialogShowsChosenEntriesAndReportsTap() {
        BaseDialog.showDialogShare(activity, true, false, true, new OnShareListener() {
            public void onShareWx() { picked.add("wx"); }
            public void onShareWxCircle() { picked.add("circle"); }
            public void onSavePic() { picked.add("save"); }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The middle flag, passed as false, is the one that hides the circle entry.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_share_wx_circle).getVisibility());
        dialog.findViewById(R.id.tv_share_save).performClick();
        assertEquals(Arrays.asList("save"), picked);
    }

    @Test
    public void loadingDialogShowsTextUntilDismissed() {
        Dialog dialog = BaseDialog.showDialogLoading(activity, "请稍候...");
        assertTrue(dialog.isShowing());
        assertEquals("请稍候...", ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        BaseDialog.dismissDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomDialogHostsCallersView() {
        Button button = new Button(activity);
        button.setOnClickListener(v -> picked.add("content"));
        BaseDialog.showDialogBottom(activity, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // When no buttons are given, the dialog's own button row stays hidden and the caller's
        // view handles its own clicks.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_bottom_btns).getVisibility());
        button.performClick();
        assertEquals(Arrays.asList("content"), picked);
    }

    @Test
    public void menuDialogReportsPickedItem() {
        BaseMenuDialog.showMenuOperationDialog(activity, new String[]{"拍照", "相册"},
                position -> picked.add("" + position));
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu);
        // Asking the adapter for row 1 directly means the test does not depend on the grid being
        // laid out.
        View row = menu.getAdapter().getView(1, null, menu);
        assertEquals("相册", ((TextView) row.findViewById(R.id.tv_menu_name)).getText().toString());
        // The listener receives the index, stored as a string, so the expected value is "1".
        row.performClick();
        assertEquals(Arrays.asList("1"), picked);
    }

    @Test
    public void menuSelectDialogWritesWheelChoice() {
        TextView target = new TextView(activity);
        BaseMenuDialog.showMenuSelectDialog(activity, new String[]{"男", "女", "保密"}, target);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dragging up by two item heights (40 dp each, converted to pixels) moves the wheel from
        // index 0 to index 2.
        Touch.drag(dialog.findViewById(R.id.wheelview1), 300, 300 - DensityUtil.dip2px(activity, 40) * 2);
        dialog.findViewById(R.id.tv_confrirm).performClick();
        assertEquals("保密", target.getText().toString());
        // The chosen index is also stored as the target view's tag, boxed as the Integer 2.
        assertEquals(2, target.getTag());
    }

    @Test
    public void pickerDialogReportsPickedItemOnce() {
        new BasePickerDialog().showSelectPicker(activity, Arrays.asList("不想要了", "拍错了", "其他"), picked::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One item height up moves the picker from index 0 to index 1.
        Touch.drag(dialog.findViewById(R.id.select_pv), 300, 300 - DensityUtil.dip2px(activity, 40));
        // Scrolling alone reports nothing; only the select button passes the item on.
        assertTrue(picked.isEmpty());
        dialog.findViewById(R.id.tv_select).performClick();
        assertEquals(Arrays.asList("拍错了"), picked);
    }

    @Test
    public void toastShowsText() {
        BaseToast.showToast(activity, "保存成功");
        // The toast uses a custom view, so its text is read from tv_msg_wain inside that view.
        TextView tv = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg_wain);
        assertEquals("保存成功", tv.getText().toString());
    }
}
