/*
 * Shows a list of plain service strings, one TextView per row, using the same inflate-once,
 * tag-a-ViewHolder recycling pattern. There is no setData, so the list given to the constructor is
 * the one it keeps showing. Changes made to that same list object reach the screen only after the
 * owner calls notifyDataSetChanged.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;

/**
 * 商品服务
 */
public class GoodsServiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> dataList;

    public GoodsServiceAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.dataList = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;  
    	if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_goods_service, null);
            vHolder.tv_service = (TextView) convertView.findViewById(R.id.tv_service);
            // The tag carries the holder, so a recycled row reuses the tv_service it already
            // found.
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        String vo = dataList.get(position);
        // The string is set on every bind, overwriting whatever the recycled row showed before.
        vHolder.tv_service.setText(vo);
        
        return convertView;
    }

	static final class ViewHolder {
		TextView tv_service;
	} 
}
