/*
 * Renders a study section with a fixed heading and a strip showing up to two SchoolCateData
 * categories as tappable images. getView builds every row's strip from entries 0 and 1 of the
 * whole dataList rather than from the entry at the row's position, so each row shows the same
 * content. Tapping the first image applies the purchase gate, then either shows a toast or opens
 * PermissListActivity with the category's id, its name and the type "study". The second image is
 * filled only when the list holds exactly two entries, and it opens the list without the gate.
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
import qn.qianniangy.net.index.entity.SchoolCateData;
import qn.qianniangy.net.index.listener.OnPermissChildListener;
import qn.qianniangy.net.index.ui.PermissListActivity;

public class PermissNewAdapter  extends BaseAdapter {
    private Context mContext;
    private List<SchoolCateData> dataList;
    private OnPermissChildListener mListener;
    /**
     * Holds 85 dp converted to pixels for the density of the constructor's context.
     */
    private int rowHeight = 0;
    /**
     * Half the category count rounded up, computed once in the constructor.
     */
    private int rowCount = 0;
    private Timer timer = new Timer();

    public PermissNewAdapter(Context context, List<SchoolCateData> list,
                             OnPermissChildListener listener) {
        this.mContext = context;
        this.dataList = list;
        rowHeight = DensityUtil.dip2px(context, 85);
        // Rounds half the list size up: 2 categories give 1, and 3 categories give (3+1)/2 = 2.
        // The list must be non-null because size() is called on it.
        if ((list.size()) % 2 == 0) {
            rowCount = list.size()/2;
        } else {
            rowCount = (list.size() +1)/2;
        }
        this.mListener = listener;
    }

    /**
     * Only the reference is replaced; rowCount keeps the value computed from the constructor's
     * list.
     */
    public void setData(List<SchoolCateData> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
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
        // Only a new row looks up its three views; a recycled row takes them from the tag set
        // below.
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

        // An empty list never reaches this line, because getCount then returns 0 and no rows are
        // requested.
        final SchoolCateData vo = dataList.get(position);
        // The heading is a fixed literal on every row, whatever the category at this position.
        vh.tv_permiss.setText("学习专区");// 学习专区

       if(dataList!=null){
            if(dataList.size()>0){
                // The strip is cleared before the single two-slot child layout is added, so
                // rebinding a recycled row does not stack copies of it.
                vh.ll_zhuanqu.removeAllViews();//动态移除已存在的内容
                    View inflate2 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_gv_item_permiss_childt, null);
                    final SelectableRoundedImageView iv_pic=(SelectableRoundedImageView) inflate2.findViewById(R.id.iv_pic);
                    final SelectableRoundedImageView iv_pic1=(SelectableRoundedImageView) inflate2.findViewById(R.id.iv_pic1);

                    // vo0 is final so the first image's handler captures the first category as it
                    // was at bind time.
                    final SchoolCateData vo0 = dataList.get(0);


                    ImageProcessTool.loadRemoteImage(mContext, iv_pic, ConfigPrefs.getOssUrl(), vo0.getImage());

                    iv_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String needBuy = vo0.getNeedBuy();
                            String isBuy = vo0.getIsBuy();
                            // Same gate as the other section adapter: only non-empty flags with
                            // needBuy "1" and isBuy "0" show the toast. Every other case opens the
                            // list with the "id", "title" and "type" extras.
                            if(!TextUtils.isEmpty(needBuy) && !TextUtils.isEmpty(isBuy)){
                                if(needBuy.equals("1") && isBuy.equals("0")) {
                                    BaseToast.showToast((Activity) mContext, "您需要先购买才能查看");
                                }else {
                                    Intent intent=new Intent(mContext, PermissListActivity.class);
                                    intent.putExtra("id",vo0.getId());
                                    intent.putExtra("title",vo0.getName());
                                    intent.putExtra("type","study");

                                    mContext.startActivity(intent);
                                }
                            }else {
                            Intent intent=new Intent(mContext, PermissListActivity.class);
                            intent.putExtra("id",vo0.getId());
                            intent.putExtra("title",vo0.getName());
                            intent.putExtra("type","study");

                            mContext.startActivity(intent);
                           }

                        }
                    });
                    // The second slot is filled only for a list of exactly two. With three or more
                    // categories, iv_pic1 gets no image or listener; with one category, it keeps
                    // its inflated state.
                    if(dataList.size()==2){
                        final SchoolCateData vo1 = dataList.get(1);
                        ImageProcessTool.loadRemoteImage(mContext, iv_pic1, ConfigPrefs.getOssUrl(), vo1.getImage());

                        iv_pic1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The second category opens without checking needBuy or isBuy.
                                Intent intent=new Intent(mContext, PermissListActivity.class);
                                intent.putExtra("id",vo1.getId());
                                intent.putExtra("title",vo1.getName());
                                intent.putExtra("type","study");

                                mContext.startActivity(intent);

                            }
                        });
                    }


                    vh.ll_zhuanqu.addView(inflate2);


            }
        }

        return view;
    }
    public  void scrollhlv() {
        final PermissNewAdapter.ViewHolder vh  = new PermissNewAdapter.ViewHolder();
        vh.hlv_child.fullScroll(10);
    }
    static final class ViewHolder { //通过一个静态内部类来减少不断的new(因为不用new出多个了....)
        TextView tv_permiss;
        HorizontalScrollView hlv_child;
        LinearLayout ll_zhuanqu;
    }
}
