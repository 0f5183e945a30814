// Stand-in for othershe BaseAdapter's CommonBaseAdapter (library not served), written from the app's calls.
package com.othershe.baseadapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.othershe.baseadapter.ViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter that inflates one item layout and lets the subclass bind each item;
 * with isOpenLoadAnim each item fades in when bound.
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final boolean mOpenLoadAnim;

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadAnim) {
        mContext = context;
        mDatas = datas;
        mOpenLoadAnim = isOpenLoadAnim;
    }

    protected abstract void convert(ViewHolder holder, T data);

    protected abstract int getItemLayoutId();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
        if (mOpenLoadAnim) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
