/*
 * Shows a fixed number of rows, each inflated from a layout id given by the caller, which must
 * contain a FullGridView with id gv_data. Every bind gives that grid a new TestAdapter over
 * view_gv_item_pic_sale with a count of 3. No row data is read, so every row shows the same
 * content whatever its position.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.test.TestAdapter;

import qn.qianniangy.net.R;

public class OrderAppraiseAdapter extends BaseAdapter {
    private int count = 0;
    private Context mContext;
    private int resId;

    /**
     * id is the row layout resource and num the row count. getCount returns num unchanged, so zero
     * gives an empty list.
     */
    public OrderAppraiseAdapter(Context context, int id, int num) {
        this.mContext = context;
        this.resId = id;
        this.count = num;
    }

    @Override
    public int getCount() {
        return count;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(resId, null);
            holder.gv_data = (FullGridView) view.findViewById(R.id.gv_data);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TestAdapter adapter = new TestAdapter(mContext, R.layout.view_gv_item_pic_sale, 3);
        holder.gv_data.setAdapter(adapter);
        return view;
    }

    static final class ViewHolder {
        public FullGridView gv_data;
    }
}
