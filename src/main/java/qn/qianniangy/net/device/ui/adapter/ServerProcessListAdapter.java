/*
 * Shows the child items of one entry as name and value rows. Items whose type is "img" treat the
 * value as comma-separated image paths. Up to three of those paths go into a nested grid run by
 * ServerPicsAdapter, with a "+N" label when there are more than three, and tapping a thumbnail
 * opens PreviewActivity over the full path list. Every other type, including an empty type, shows
 * the value as plain text instead of the grid.
 */
package qn.qianniangy.net.device.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.entity.VoServerChild;

public class ServerProcessListAdapter extends BaseAdapter {

    //上下文
    private Context mContext;
    private List<VoServerChild> dataList;

    public ServerProcessListAdapter(Context context, List<VoServerChild> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setData(List<VoServerChild> dataList) {
        this.dataList = dataList;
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

    @SuppressWarnings("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_server_process, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            holder.gv_pics = (FullGridView) convertView.findViewById(R.id.gv_pics);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoServerChild vo = dataList.get(position);
        holder.tv_name.setText(vo.getName());
        // Full list of paths handed to the preview. It is built on each bind and captured by the
        // click listener, so each row previews its own pictures.
        final ArrayList<String> picList = new ArrayList<>();
        if (!TextUtils.isEmpty(vo.getType()) && vo.getType().equals("img")) {
            holder.tv_value.setVisibility(View.GONE);
            String value = vo.getValue();
            if (!TextUtils.isEmpty(value)) {
                holder.gv_pics.setVisibility(View.VISIBLE);
                ArrayList<String> gridPics = new ArrayList<>();
                String totalCount = "";
                // For example, "a,b,c,d,e" gives gridPics a, b and c, picList with all five paths,
                // and totalCount "+5", which is the full count rather than the number of hidden
                // pictures. The value "a,b,c" gives three thumbnails and no label.
                if (value.contains(",")) {
                    String[] picArray = value.split(",");
                    for (int i = 0; i < picArray.length; i++) {
                        if (i < 3) {
                            gridPics.add(picArray[i]);
                        }
                        picList.add(picArray[i]);
                    }
                    if (picArray.length > 3) {
                        totalCount = "+" + picArray.length;
                    }
                } else {
                    // A single path without commas fills both lists with that one path and leaves
                    // totalCount empty, so no label is shown.
                    picList.add(value);
                    gridPics.add(value);
                }
                holder.gv_pics.setCacheColorHint(Color.TRANSPARENT);
                holder.gv_pics.setSelector(new ColorDrawable(Color.TRANSPARENT));
                holder.gv_pics.setVerticalScrollBarEnabled(false);
                holder.gv_pics.setAdapter(new ServerPicsAdapter(mContext, gridPics, totalCount));
                // The inner position is the index of the tapped thumbnail. Because the grid holds
                // the first three paths in order, it is also the matching index in picList.
                holder.gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        // PreviewActivity receives the full path list, the storage base URL and
                        // the start index under these extra keys.
                        intent.putStringArrayListExtra("urls", picList);
                        intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                        intent.putExtra("currentPosition", position);
                        mContext.startActivity(intent);
                    }
                });
            }else{
                // An img item with an empty value shows neither the grid nor the text.
                holder.gv_pics.setVisibility(View.GONE);
            }
            holder.tv_value.setText(vo.getValue());
        } else {
            // Both branches set the visibility of the grid and the text, so recycled rows do not
            // keep the previous item's layout.
            holder.gv_pics.setVisibility(View.GONE);
            holder.tv_value.setVisibility(View.VISIBLE);
            holder.tv_value.setText(vo.getValue());
        }
        return convertView;
    }

    final static class ViewHolder {
        TextView tv_name;
        TextView tv_value;
        FullGridView gv_pics;
    }


}
