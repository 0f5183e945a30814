/*
 * Binds SchoolListArtcelData articles to list rows that show a type icon, a name, a description
 * line, an optional cover with a play badge, and download, preview and share actions. Rows are
 * reused through ViewHolder, so getView resets the visibilities it relies on before applying each
 * item's values. The college flag, fixed at construction, decides whether the description shows
 * reading progress or stays blank. Clicks on the row, preview, download and share go to the
 * OnPermissArtcelListener given through setListener, which can be set after construction.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.SchoolListArtcelData;
import qn.qianniangy.net.index.listener.OnPermissArtcelListener;

public class PermissChildNewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * When true, tv_desc shows progress from getRead_process(); when false, it is set to a single
     * space.
     */
    private boolean college;
    private List<SchoolListArtcelData> mDataList;
    private OnPermissArtcelListener mListener;

    public PermissChildNewAdapter(Context context, List<SchoolListArtcelData> mDataList,boolean college) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.college=college;
    }
    /**
     * Only the reference is replaced; the caller's list is used directly for later getView calls.
     */
    public void setData(List<SchoolListArtcelData> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnPermissArtcelListener mListener) {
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
        // A fresh row looks up all ten child views once; a recycled row takes them from its tag.
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_tool, null);
            vh.iv_type=(ImageView) view.findViewById(R.id.iv_type);
            vh.tv_name=(TextView) view.findViewById(R.id.tv_name);
            vh.tv_desc=(TextView) view.findViewById(R.id.tv_desc);
            vh.rl_pic=(ConstraintLayout) view.findViewById(R.id.rl_pic);
            vh.iv_cover=(SelectableRoundedImageView) view.findViewById(R.id.iv_cover);
            vh.tv_num=(TextView) view.findViewById(R.id.tv_num);
            vh.iv_play=(ImageView) view.findViewById(R.id.iv_play);
            vh.tv_download=(TextView) view.findViewById(R.id.tv_download);
            vh.tv_preview=(TextView) view.findViewById(R.id.tv_preview);
            vh.tv_share=(TextView) view.findViewById(R.id.tv_share);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        // The share action is hidden on every row, even though its click handler is still wired
        // below.
        vh.tv_share.setVisibility(View.GONE);
        final SchoolListArtcelData vo = mDataList.get(position);

        vh.iv_type.setImageResource(vo.getTypeIcon());
        vh.tv_name.setText(vo.getName());

        // tv_num starts visible on each bind; the type "1" branch with a file and the type "2"
        // branch hide it again.
        vh.tv_num.setVisibility(View.VISIBLE);

        // Download shows only when getIsDown() is exactly "1". Otherwise it is hidden, so a
        // recycled row can't show an action left over from an earlier item.
        if(vo.getIsDown().equals("1")){
            vh.tv_download.setVisibility(View.VISIBLE);
            vh.tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener!=null){
                        mListener.onPermissArtceDownClick(position,vo);
                    }
                }
            });
        }else{
            vh.tv_download.setVisibility(View.GONE);
        }

        // Progress text: a null, empty or "0" value gives the not-started label, and "100" gives
        // the finished label. Any other value, such as "45", is appended to the in-progress label
        // followed by a percent sign, giving 45%.
        if(this.college){
            if(!TextUtils.isEmpty(vo.getRead_process()) && !TextUtils.equals("0",vo.getRead_process())){
                if(TextUtils.equals("100",vo.getRead_process())){
                    vh.tv_desc.setText("学习进度：已完播");
                }else{
                    vh.tv_desc.setText("学习进度：学习中"+vo.getRead_process()+"%");
                }
            }else{
                vh.tv_desc.setText("学习进度：未学习");
            }
        }else{
            vh.tv_desc.setText(" ");
        }

        // A null or unknown type hides rl_pic and iv_play, so recycled rows don't keep old content.
        vh.rl_pic.setVisibility(View.GONE);
        vh.iv_play.setVisibility(View.GONE);
        if(vo.getType()!=null){
            switch (vo.getType())
            {
                // Type "1" shows the cover only when getFile() is non-null, and the cover image
                // still comes from getImage(), not from the file.
                case "1"://文件

                    vh.iv_play.setVisibility(View.GONE);

                    if(vo.getFile()!=null){
                        vh.rl_pic.setVisibility(View.VISIBLE);

                        ImageProcessTool.loadRemoteImage(mContext, vh.iv_cover, ConfigPrefs.getOssUrl(), vo.getImage());
                        vh.tv_num.setVisibility(View.GONE);
                    }else{
                        vh.rl_pic.setVisibility(View.GONE);
                    }
                    vh.iv_play.setVisibility(View.GONE);
                    break;
                // Type "2" always shows the cover with the play badge over it and hides tv_num.
                case "2"://视频

                    vh.rl_pic.setVisibility(View.VISIBLE);
                    vh.iv_play.setVisibility(View.VISIBLE);
                    ImageProcessTool.loadRemoteImage(mContext, vh.iv_cover, ConfigPrefs.getOssUrl(), vo.getImage());
                    vh.tv_num.setVisibility(View.GONE);
                    break;
                // Types "3" and "4" keep the cover and badge hidden, the same state the reset
                // above already set.
                case "3":
                case "4":
                    //其他

                    vh.rl_pic.setVisibility(View.GONE);
                    vh.iv_play.setVisibility(View.GONE);
                    break;
                // Any other type keeps the reset state: no cover, no badge, and tv_num visible.
                default:
                    break;
            }
        }

        // Tapping the whole row reports through onPermissArtceClick, the same callback as the
        // preview action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.onPermissArtceClick(position,vo);
            }
        });
        vh.tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.onPermissArtceClick(position,vo);
                }
            }
        });
        vh.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.onPermissArtceShareClick(position,vo);
                }
            }
        });
        return view;

    }

    static final class ViewHolder { //通过一个静态内部类来减少不断的new(因为不用new出多个了....)
        ImageView iv_type,iv_play;
        TextView tv_name,tv_num;
        TextView tv_desc,tv_download,tv_preview,tv_share;
        ConstraintLayout rl_pic;
        SelectableRoundedImageView iv_cover;

    }
}
