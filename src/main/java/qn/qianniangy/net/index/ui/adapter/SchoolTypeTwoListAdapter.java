/*
 * Binds VoSchoolType rows into list items that show an image and a name, with the image loaded
 * from the OSS base address in ConfigPrefs. Tapping a row reports its position and row object
 * through OnSchoolTypeListener. setData swaps the backing list by reference and triggers a redraw,
 * and row views are reused through a tagged ViewHolder.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoSchoolType;
import qn.qianniangy.net.index.listener.OnSchoolTypeListener;

/**
 * 学校类型列表适配器
 */
public class SchoolTypeTwoListAdapter extends BaseAdapter {

    private Context mContext;
    private OnSchoolTypeListener mListener;
    /**
     * Must be non-null whenever the host list asks for getCount, because size() is called on it
     * without a check.
     */
    private List<VoSchoolType> dataList;

    public SchoolTypeTwoListAdapter(Context context, List<VoSchoolType> list) {
        mContext = context;
        dataList = list;
    }

    public void setData(List<VoSchoolType> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnSchoolTypeListener listener){
        mListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the index rather than the VoSchoolType; the row object is passed only through
        // the click callback.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Lookups happen only when a row is first inflated; a reused row gets both views back from
        // the holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_school_type_two, null);
            holder.iv_school_type_two = convertView.findViewById(R.id.iv_school_type_two);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VoSchoolType vo = dataList.get(position);
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_school_type_two, ConfigPrefs.getOssUrl(),vo.getImage());
        // The name is passed to setText as it is, with no null-to-text conversion.
        holder.tv_name.setText(vo.getName());

        // A new listener is attached on every bind, capturing the current position and vo, so
        // recycled rows never report a stale row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onSchoolTypeClick(position,vo);
                }
            }
        });

        return convertView;
    }

    final static class ViewHolder{
        SelectableRoundedImageView iv_school_type_two;
        TextView tv_name;
    }

}
