/*
 * Bottom dialog for choosing a region one level at a time. A horizontal breadcrumb list
 * (addressChoiceList) sits above a vertical list of the current level's regions, and the
 * breadcrumb ends in a checked "请选择" placeholder with id "-1" while a level awaits a choice.
 * Picking a region renames the placeholder to that region and reports it through areaInfo. The
 * caller then calls setNewAreaInfoData with the region's children, which appends a new
 * placeholder. An empty list instead passes the whole breadcrumb to complete and closes the
 * dialog. showDialog must run before setNewAreaInfoData, because only showDialog assigns mManager.
 */
package qn.qianniangy.net.sub.address;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.db.Region;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.sub.TopSmoothScroller;

public class AddressChoiceDialog extends Dialog {

    private OnAreaClickListener onAreaClickListener;
    private Activity mContext;
    //地址列表
    private AddressChoiceAdapter addressChoiceAdapter;
    private AddressAdapter addressAdapter;
    //地址名集合
    private List<Region> addressChoiceList;
    private List<Region> addressList;

    private RecyclerView rlv_choose_name;
    private RecyclerView rlv_address_name;
    private TextView tv_cancel;
    private LinearLayoutManager mManager;

    public AddressChoiceDialog(Activity context) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        addressChoiceList = new ArrayList<>();
        addressList = new ArrayList<>();
        addressAdapter = new AddressAdapter(null);
        addressChoiceAdapter = new AddressChoiceAdapter(addressChoiceList);
        // Seeds the breadcrumb with its first placeholder before any view exists; showDialog
        // attaches the adapter later.
        setNotesItem();
    }

    public interface  OnAreaClickListener{
         void areaInfo( Region addressInfo);
         void complete( List<Region> addressList);
    }

    public void setOnAreaClickListener(OnAreaClickListener onAreaClickListener) {
        this.onAreaClickListener = onAreaClickListener;
    }

    /**
     * Inflated once and reused, so later showDialog calls rebind listeners and adapters on the
     * same views.
     */
    private View addressView;

    public void showDialog(List<Region> addressList){
        // Kept as the top-level list so that tapping the first crumb can restore it.
        this.addressList = addressList;
        if(addressView == null){
            addressView = LayoutInflater.from(mContext).inflate(R.layout.dialog_address_choice, null);
        }
        tv_cancel = addressView.findViewById(R.id.tv_dialog_address_cancel);


        rlv_choose_name = addressView.findViewById(R.id.rlv_address_choose);
        rlv_address_name = addressView.findViewById(R.id.rlv_address_name);
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_choose_name.setLayoutManager(manager);
        rlv_choose_name.setAdapter(addressChoiceAdapter);
        addressChoiceAdapter.addChildClickViewIds(R.id.tv_item_address_choice);
        addressChoiceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Tapping the first crumb restarts at the top level with one fresh placeholder and
            // does not call the listener.
            if (position == 0) {
                addressAdapter.setNewInstance(this.addressList);
                addressChoiceList.clear();
                setNotesItem();
            } else {
                // Keeps the crumbs before the tapped one and reports the last one kept. Example:
                // with [Province, City, 请选择], tapping City at position 1 leaves [Province] and
                // calls areaInfo(Province). The caller's setNewAreaInfoData then appends a
                // placeholder, giving [Province, 请选择].
                List<Region> list = new ArrayList<>();
                for (int i = 0; i < position; i++) {
                    list.add(addressChoiceList.get(i));
                }
                addressChoiceList.clear();
                addressChoiceList.addAll(list);
                addressChoiceAdapter.notifyDataSetChanged();
                if (onAreaClickListener != null) {
                    onAreaClickListener.areaInfo(addressChoiceList.get(position - 1));
                }
            }
        });

        mManager = new LinearLayoutManager(mContext);
        rlv_address_name.setLayoutManager(mManager);
        rlv_address_name.setAdapter(addressAdapter);
        addressAdapter.setNewInstance(this.addressList);
        addressAdapter.addChildClickViewIds(R.id.tv_item_address);
        addressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Region item = addressAdapter.getData().get(position);
            // Single selection: every region in the current level is unchecked before the tapped
            // one is marked.
            for (Region data : addressAdapter.getData()) {
                data.setChecked(false);
            }
            item.setChecked(true);
            // Only the placeholder crumb has id "-1", so only it takes the picked name and id. All
            // crumbs are unchecked, which turns the renamed crumb from red to grey.
            for (Region data : addressChoiceList) {
                data.setChecked(false);
                if(data.getId().equals("-1")){
                    data.setName(item.getName());
                    data.setId(item.getId());
                }
            }
            addressChoiceAdapter.notifyDataSetChanged();

            if (onAreaClickListener != null) {
                onAreaClickListener.areaInfo(item);
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addressView.setLayoutParams(layoutParams);
        setContentView(addressView);
        setShowPosition();
        // The dialog is shown only if the activity is not finishing and the dialog is not already
        // visible; otherwise the content is just rebound.
        if (mContext != null && !mContext.isFinishing() && !isShowing()) {
            show();
        }
    }

    public void setNotesItem(){
        Region region = new Region();
        region.setId("-1");
        region.setChecked(true);
        region.setName("请选择");
        addressChoiceList.add(region);
        addressChoiceAdapter.notifyDataSetChanged();
    }

    //设置选择的新的地址信息
    public void  setNewAreaInfoData(List<Region> addressInfoList){
        // A null or empty child list means the last chosen region has no deeper level. The
        // breadcrumb is passed to complete and the dialog closes.
        if(addressInfoList == null||(addressInfoList!=null&&addressInfoList.size() == 0)){
            Log.e("我是地区选择",  "后面没有选项了");
            if(onAreaClickListener!=null){
                onAreaClickListener.complete(addressChoiceList);
            }
            dismiss();
            return;
        }
        // Appends a new placeholder after the just-renamed crumb, then scrolls the region list to
        // its top before showing the children.
        setNotesItem();
        TopSmoothScroller topSmoothScroller =new TopSmoothScroller(mContext);//子项目滚动到顶部
        topSmoothScroller.setTargetPosition(0);//要滚动到的项目
        mManager.startSmoothScroll(topSmoothScroller);//进行滚动
        addressAdapter.setNewInstance(addressInfoList);
    }

    private void setShowPosition() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.Theme_Dialog_Animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = mContext.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is three sevenths of the display, with the division done first. For example,
        // a 1920-pixel height gives 1920/7 = 274, and 274 * 3 = 822.
        int height = DensityUtil.getDisplayHeight(mContext)/7 * 3;
        lp.height = height; // 高度
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
    }


}
