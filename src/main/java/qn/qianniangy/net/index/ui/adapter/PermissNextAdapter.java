/*
 * Lists SchoolCateData categories as numbered rows that show each category's name and update time.
 * getView inflates a row or reuses one through ViewHolder and writes a two-digit ordinal derived
 * from the position. It then installs a click handler that reports the position and category to
 * the OnPermissCateListener set through setListener. setData swaps the list and triggers a redraw.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.SchoolCateData;
import qn.qianniangy.net.index.listener.OnPermissCateListener;

public class PermissNextAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchoolCateData> mDataList;
    private OnPermissCateListener mListener;

    public PermissNextAdapter(Context context, List<SchoolCateData> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
    }
    /**
     * Only the reference is replaced; later binds read the caller's list directly.
     */
    public void setData(List<SchoolCateData> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnPermissCateListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder vh ;
        // Only a fresh row looks up its three TextViews; a recycled row takes them from its tag.
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_tool_next, null);
            vh.tv_position=(TextView) view.findViewById(R.id.tv_position);
            vh.tv_typename=(TextView) view.findViewById(R.id.tv_typename);
            vh.tv_typedesc=(TextView) view.findViewById(R.id.tv_typedesc);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        final SchoolCateData vo = mDataList.get(position);
        // Positions below 9 are padded to two digits: position 0 shows "01", position 8 shows
        // "09", position 9 shows "10", and position 99 shows "100".
        if(position<9){
            vh.tv_position.setText("0"+(position+1));
        }else{
            vh.tv_position.setText(""+(position+1));
        }

        vh.tv_typename.setText(vo.getName());
        // The second line shows getUpdatetime(), not a description text.
        vh.tv_typedesc.setText(vo.getUpdatetime());
        // The handler is replaced on every bind, so a recycled row reports its current position
        // and category. mListener is read only when the row is tapped, so setListener may be
        // called after rows are bound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.onPermissCateClick(position,vo);

            }
        });
        return view;

    }

    static final class ViewHolder { //通过一个静态内部类来减少不断的new(因为不用new出多个了....)
        TextView tv_position,tv_typename,tv_typedesc;

    }
}
