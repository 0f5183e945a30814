/*
 * Shows goods search suggestions by name with the current keyword passed for highlighting, and
 * passes a tapped row's position and Goods to an OnGoodsSearchListener. The constructor and
 * setData set the goods list and keyword together, so each list is drawn with the keyword it came
 * with. The row count follows dataList.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.db.Goods;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.listener.OnGoodsSearchListener;

public class SearchGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Goods> dataList;
    private String keyword;
    private OnGoodsSearchListener mListener;

    public SearchGoodsAdapter(Context mContext, List<Goods> dataList, String keyword) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.keyword = keyword;
    }
    public void setListener(OnGoodsSearchListener listener){
        this.mListener=listener;
    }

    /**
     * Both fields are assigned before notifyDataSetChanged, so rows never redraw with a new list
     * and an old keyword.
     */
    public void setData(List<Goods> dataList, String keyword){
        this.dataList=dataList;
        this.keyword=keyword;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the Goods item.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_goods_search, null);
            viewHolder.tv_goods_name= (TextView) view.findViewById(R.id.tv_goods_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // A row past the list's end keeps whatever text and click listener its inflated or
        // recycled view already had.
        if (position<dataList.size()) {
            final Goods vo = dataList.get(position);
            String name=vo.getName();
            // An empty or null keyword shows the plain name; otherwise the name, keyword and
            // colour #FF472C go to TextTool.textHight, and its result is shown.
            if (TextUtils.isEmpty(keyword)) {
                viewHolder.tv_goods_name.setText(name);
            }else{
                viewHolder.tv_goods_name.setText(TextTool.textHight(name,keyword,"#FF472C"));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setListener has been called.
                    if (mListener!=null) {
                        mListener.onGoodsSearchDetail(position,vo);
                    }
                }
            });
        }
        
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Caches the name view so it is looked up once per inflated row.
     */
    final static class ViewHolder {
        TextView tv_goods_name;
    }
    
}
