/*
 * Shows the regions chosen so far as breadcrumb items. Each name is red when its Region is checked
 * and grey otherwise, and the separator image after an item is hidden on the last one.
 */
package qn.qianniangy.net.sub.address;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.melvalix.library.db.Region;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qn.qianniangy.net.R;

public class AddressChoiceAdapter extends BaseQuickAdapter<Region, BaseViewHolder> {
    

    public AddressChoiceAdapter(List<Region> list) {
        super(R.layout.dialog_address_item_choice, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, Region item) {
        TextView textView = viewHolder.getView(R.id.tv_item_address_choice);
        ImageView imageView = viewHolder.getView(R.id.iv_item_address_interval);
        textView.setText(item.getName());
        if(item.isChecked()){
            textView.setTextColor(Color.parseColor("#F11D14"));
        }else{
            textView.setTextColor(Color.parseColor("#333333"));
        }
        // Example with three crumbs: positions 0 and 1 show the separator and position 2 hides it.
        // A single crumb is also the last, so it hides its separator too.
        if(getData().size() == 1||viewHolder.getAdapterPosition() == getData().size()-1){
            imageView.setVisibility(View.INVISIBLE);
        }else{
            imageView.setVisibility(View.VISIBLE);
        }
    }

}
