/*
 * Lists Region entries for the address picker, writing each item's name into the tv_item_address
 * text of the dialog_address_item layout. Click handling is set up by the dialog that owns the
 * adapter.
 */
package qn.qianniangy.net.sub.address;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.melvalix.library.db.Region;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qn.qianniangy.net.R;

public class AddressAdapter extends BaseQuickAdapter<Region, BaseViewHolder> {

    public AddressAdapter(List<Region> data) {
        super(R.layout.dialog_address_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Region item) {
        TextView textView = baseViewHolder.getView(R.id.tv_item_address);
        textView.setText(item.getName());
    }

}
