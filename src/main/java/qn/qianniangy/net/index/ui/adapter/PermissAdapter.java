/*
 * Adapts a list of VoIndexPermiss sections for an AdapterView, where each row shows the section
 * name above a horizontal strip with one tappable image per child entry. getView inflates a row or
 * recycles one through ViewHolder, clears the strip, then inflates view_gv_item_permiss_child once
 * per child and loads its image from the ConfigPrefs OSS base URL. Each child's click handler
 * either shows a toast, when the child needs buying and isn't bought, or starts
 * PermissListActivity with the child's id and name. setData swaps the list and triggers a redraw.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;
import java.util.Timer;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoIndexPermiss;
import qn.qianniangy.net.index.entity.VoIndexPermissChild;
import qn.qianniangy.net.index.listener.OnPermissChildListener;
import qn.qianniangy.net.index.ui.PermissListActivity;

public class PermissAdapter  extends BaseAdapter {
    private Context mContext;
    private List<VoIndexPermiss> dataList;
    private OnPermissChildListener mListener;
    /**
     * Holds 85 dp converted to pixels for the density of the context given to the constructor.
     */
    private int rowHeight = 0;
    /**
     * Half the section count rounded up, computed once in the constructor.
     */
    private int rowCount = 0;
    private Timer timer;

    public PermissAdapter(Context context, List<VoIndexPermiss> list,
                          OnPermissChildListener listener) {
        this.mContext = context;
        this.dataList = list;
        rowHeight = DensityUtil.dip2px(context, 85);
        // Rounds half the list size up: 4 sections give 2, and 5 sections give (5+1)/2 = 3. The
        // list must be non-null here because size() is called on it.
        if ((list.size()) % 2 == 0) {
            rowCount = list.size()/2;
        } else {
            rowCount = (list.size() +1)/2;
        }
        this.mListener = listener;
    }

    /**
     * Only the list reference is replaced; rowCount is not recomputed, so it still reflects the
     * constructor's list.
     */
    public void setData(List<VoIndexPermiss> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the VoIndexPermiss at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view;
        final ViewHolder vh ;
        // Only a freshly inflated row looks up its three child views; recycled rows get them back
        // from the tag set below, so every returned row carries a ViewHolder tag.
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_gv_item_permiss, null);

            vh.tv_permiss = (TextView) view.findViewById(R.id.tv_permiss);
            vh.hlv_child = (HorizontalScrollView) view.findViewById(R.id.hlv_child);
            vh.ll_zhuanqu = (LinearLayout) view.findViewById(R.id.ll_zhuanqu);

            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        final VoIndexPermiss vo = dataList.get(position);
        vh.tv_permiss.setText(vo.getName());

        List<VoIndexPermissChild> mchilds=vo.getChildList();

        // The strip is cleared first, so a recycled row whose child list is null or empty does not
        // keep the previous section's children.
        vh.ll_zhuanqu.removeAllViews();
        if(mchilds!=null){
            if(mchilds.size()>0){
                vh.ll_zhuanqu.removeAllViews();//动态移除已存在的内容
                // Every getView call inflates a new view for each child, so rebinding a row
                // rebuilds its whole strip; a section with 3 children adds 3 views.
                for (int j = 0; j < mchilds.size(); j++) {
                    View inflate2 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_gv_item_permiss_child, null);
                    final SelectableRoundedImageView iv_pic=(SelectableRoundedImageView) inflate2.findViewById(R.id.iv_pic);

                    // bvo is final so the click handler captures this child rather than reading
                    // the loop index later.
                    final VoIndexPermissChild bvo=mchilds.get(j);
                    ImageProcessTool.loadRemoteImage(mContext, iv_pic, ConfigPrefs.getOssUrl(), bvo.getImage());

                    inflate2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String needBuy = bvo.getNeedBuy();
                            String isBuy = bvo.getIsBuy();
                            // The purchase gate applies only when both flags are non-empty:
                            // needBuy "1" with isBuy "0" shows the toast. Any other pair, or a
                            // missing flag, opens the list; for example needBuy "1" with isBuy "1"
                            // opens it, and so does a null needBuy.
                            if(!TextUtils.isEmpty(needBuy) && !TextUtils.isEmpty(isBuy)){
                                if(needBuy.equals("1") && isBuy.equals("0")) {
                                    // The cast requires the adapter's context to be an Activity.
                                    BaseToast.showToast((Activity) mContext, "您需要先购买才能查看");
                                }else {
                                    // PermissListActivity receives the child's id and name as the
                                    // "id" and "title" extras, the same as in the branch for
                                    // missing flags below.
                                    Intent intent=new Intent(mContext, PermissListActivity.class);
                                    intent.putExtra("id",bvo.getId());
                                    intent.putExtra("title",bvo.getName());

                                    mContext.startActivity(intent);
                                }
                            }else {
                                Intent intent=new Intent(mContext, PermissListActivity.class);
                                intent.putExtra("id",bvo.getId());
                                intent.putExtra("title",bvo.getName());

                                mContext.startActivity(intent);
                            }

                        }
                    });
                    vh.ll_zhuanqu.addView(inflate2);

                }
            }
        }

        return view;
    }
    public  void scrollhlv() {


        final ViewHolder vh  = new ViewHolder();
        vh.hlv_child.fullScroll(10);
    }

    /**
     * Caches the row's view lookups so findViewById runs once per inflated row rather than on
     * every bind.
     */
    static final class ViewHolder { //通过一个静态内部类来减少不断的new(因为不用new出多个了....)
        TextView tv_permiss;
        HorizontalScrollView hlv_child;
        LinearLayout ll_zhuanqu;
    }


}
