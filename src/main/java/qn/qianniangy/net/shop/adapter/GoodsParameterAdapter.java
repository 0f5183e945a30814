/*
 * Binds a list of VoParameter key/value pairs into list rows, one row per entry, filling a key
 * text view and a value text view. Each row is inflated once and then reused through a ViewHolder
 * stored as the view's tag, so getView inflates only when the list hands it no recycled row.
 * setData swaps in a new list reference and triggers a redraw; the adapter keeps the caller's list
 * object rather than a copy.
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
import qn.qianniangy.net.shop.entity.VoParameter;

/**
 * 商品参数
 */
public class GoodsParameterAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoParameter> dataList;

    public GoodsParameterAdapter(Context context, List<VoParameter> list) {
        this.mContext = context;
        this.dataList = list;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the attached list view asks
     * getCount again and rebinds the rows on screen.
     */
    public void setData(List<VoParameter> list) {
        this.dataList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The held list must be non-null, since the count is read from it directly with size().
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_goods_parameter, null);
            vHolder.tv_parameter_key = (TextView) convertView.findViewById(R.id.tv_parameter_key);
            vHolder.tv_parameter_value = (TextView) convertView.findViewById(R.id.tv_parameter_value);
            // Storing the holder as the tag lets later binds of a recycled row skip the
            // findViewById lookups.
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // Both text views are set on every bind, so a recycled row never keeps the previous
        // entry's key or value.
        VoParameter vo = dataList.get(position);
        vHolder.tv_parameter_key.setText(vo.getParameterKey());
        vHolder.tv_parameter_value.setText(vo.getParameterValue());
        
        return convertView;
    }

	static final class ViewHolder {
		TextView tv_parameter_key;
		TextView tv_parameter_value;
	}
	
}
