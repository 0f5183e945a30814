/*
 * Lists saved bank cards, each row showing the account number over a card background. In edit mode
 * a row also shows a check mark that reflects the card's checked flag. The isEdit flag, toggled
 * through setDelete, decides on each bind whether the checkbox appears, so switching modes redraws
 * every row. Taps on the checkbox and on the row go separately to the OnMyBankListener, which must
 * be set first. The checked flag is only read here, so the check image changes only after the data
 * is updated and the adapter is redrawn.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoMyBank;
import qn.qianniangy.net.user.listener.OnMyBankListener;

/**
 * 我的银行卡
 */
public class MyBankListAdapter extends BaseAdapter {

    private List<VoMyBank> mDataList;
    private Context mContext;
    private OnMyBankListener mListener;
    // 是否显示复选框
    private boolean isEdit = false;

    public MyBankListAdapter(Context mContext, List<VoMyBank> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Sets edit mode and redraws. True shows the checkbox on every row, and false hides it.
     */
    public void setDelete(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setData(List<VoMyBank> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnMyBankListener mListener) {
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
        final ViewHolder holder;
        View itemView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_bank_mine, null);
            holder.iv_select = itemView.findViewById(R.id.iv_select);
            holder.iv_background = itemView.findViewById(R.id.iv_background);
            holder.tv_bank_code = itemView.findViewById(R.id.tv_bank_code);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final VoMyBank vo = mDataList.get(position);
        holder.tv_bank_code.setText(vo.getAcctNo());
        // Both branches set visibility, so a recycled row never keeps the checkbox state of the
        // previous mode.
        if (isEdit) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.iv_select.setImageResource(vo.isChecked() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so a card with no background
        // path falls back to the bundled bg_bank drawable. Otherwise the image is loaded from the
        // OSS base URL plus the card's path.
        if (TextUtils.isEmpty(vo.getBackground())) {
            holder.iv_background.setImageResource(R.drawable.bg_bank);
        } else {
            ImageTool.loadRemoteImage(mContext, holder.iv_background, ConfigPrefs.getOssUrl(), vo.getBackground());
        }
        // The checkbox listener is attached in both modes, but a GONE view receives no taps, so it
        // fires only in edit mode.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBankCheck(position, vo);
            }
        });
        // The row tap is reported through onBankClick, separately from the checkbox's onBankCheck,
        // so the listener can tell the two apart.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBankClick(position, vo);
            }
        });
        return itemView;
    }

    final static class ViewHolder {
        ImageView iv_select;                 //复选框
        ImageView iv_background;             //银行卡背景
        TextView tv_bank_code;               // 银行卡号
    }

}
