/*
 * Binds an editable list of product delivery entries, each with a product name, a deliver-or-not
 * radio choice, an area and a detail address, and writes user edits straight back into the bound
 * VoFinanceAddressInfo objects. convert runs on every bind of a recycled holder. It first detaches
 * the previous bind's text watchers and radio listener, then fills the views from the entity, and
 * only then attaches new ones, so that filling the views does not write one entity's values into
 * another. Text watchers are attached only while their field has focus. With isRecord set, every
 * control is disabled and delete is hidden, giving a read-only list.
 */
package qn.qianniangy.net.user.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoFinanceAddressInfo;

public class FinanceAddressAdapter extends BaseQuickAdapter<VoFinanceAddressInfo, BaseViewHolder> {

    /**
     * Fixed at construction; it chooses the read-only branch in convert for every row.
     */
    private boolean isRecord = false;

    public FinanceAddressAdapter(List data, boolean isRecord) {
        super(R.layout.view_item_finance_address, data);
        this.isRecord = isRecord;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VoFinanceAddressInfo entity) {
        EditText et_name = baseViewHolder.getView(R.id.et_item_product_name);
        RadioGroup rgSend = baseViewHolder.getView(R.id.rg_item_finance_send);
        RadioButton rbSend = baseViewHolder.getView(R.id.rb_finance_send);
        RadioButton rbSendNo = baseViewHolder.getView(R.id.rb_finance_send_no);
        TextView tvArea = baseViewHolder.getView(R.id.tv_item_address_area);
        EditText etAddress = baseViewHolder.getView(R.id.et_item_address_detail);
        TextView tvDel = baseViewHolder.getView(R.id.tv_item_address_del);
        // Focusable in touch mode, so tapping delete takes focus from a focused EditText, whose
        // focus listener then detaches its watcher.
        tvDel.setFocusableInTouchMode(true);
        tvDel.setFocusable(true);

        String titleDesc = getContext().getResources().getString(R.string.finance_text_product);
        // Row titles count from one: layout position 0 is formatted into the product string as 1,
        // and position 2 as 3.
        baseViewHolder.setText(R.id.tv_item_title_1, String.format(titleDesc, baseViewHolder.getLayoutPosition() + 1));

        // The area text is only set when all three parts are present; otherwise it is cleared.
        if (entity.getProvince() != null && entity.getCity() != null && entity.getDistrict() != null) {
            // The parts are joined with no separator between them.
            String area = entity.getProvince() + entity.getCity() + entity.getDistrict();
            tvArea.setText(area);
        } else {
            tvArea.setText("");
        }
        // The previous bind's watcher is kept in a tag keyed by the field id; removing it before
        // setText stops it from writing the new text into the old entity while the field is
        // focused.
        if (et_name.getTag(R.id.et_item_product_name) instanceof TextWatcher) {
            et_name.removeTextChangedListener((TextWatcher) et_name.getTag(R.id.et_item_product_name));
        }
        if (entity.getProduct() != null) {
            et_name.setText(entity.getProduct());
        } else {
            et_name.setText("");
        }
        // -1 means no choice yet, and then any old check is cleared.
        rgSend.setOnCheckedChangeListener(null);
        // The radio listener was set to null just above, so these programmatic checks write
        // nothing back to the data.
        if (entity.isIs_delivery() != -1) {
            // A value of 1 checks the send button; any other value except -1, such as 0, checks
            // the no-send button.
            if (entity.isIs_delivery() == 1)
                rbSend.setChecked(true);
            else
                rbSendNo.setChecked(true);
        } else {
            rgSend.clearCheck();
        }
        if (etAddress.getTag(R.id.et_item_address_detail) instanceof TextWatcher) {
            etAddress.removeTextChangedListener((TextWatcher) etAddress.getTag(R.id.et_item_address_detail));
        }
        if (entity.getAddress() != null) {
            etAddress.setText(entity.getAddress());
        } else {
            etAddress.setText("");
        }

        if (isRecord) {
            et_name.setEnabled(false);
            rbSend.setEnabled(false);
            rbSendNo.setEnabled(false);
            etAddress.setEnabled(false);
            tvDel.setEnabled(false);
            tvDel.setVisibility(View.INVISIBLE);
            tvArea.setEnabled(false);
            tvArea.setCompoundDrawables(null, null, null, null);
        } else {
            et_name.setEnabled(true);
            rbSend.setEnabled(true);
            rbSendNo.setEnabled(true);
            etAddress.setEnabled(true);
            tvDel.setEnabled(true);
            // Row 0 keeps delete hidden, so only later rows offer deletion.
            tvDel.setVisibility(baseViewHolder.getLayoutPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            tvArea.setEnabled(true);
        }

        TextWatcher productWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus reach the entity captured in this
                // bind.
                if (et_name.hasFocus()) {
                    entity.setProduct(et_name.getText().toString());
                }
            }
        };
        // Replacing the focus listener drops the old one; a watcher from an earlier bind is removed
        // above before setText.
        et_name.setTag(R.id.et_item_product_name, productWatcher);
        // A field that is already focused when rebound gets its watcher now, because no focus
        // change will come to attach it.
        if (et_name.hasFocus()) {
            et_name.addTextChangedListener(productWatcher);
        }
        // Attaching on focus gain and detaching on focus loss keeps the watcher active only while
        // the user edits this field.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_name.addTextChangedListener(productWatcher);
                } else {
                    et_name.removeTextChangedListener(productWatcher);
                }
            }
        });

        // Writes to the item at the holder's layout position at the moment of the check, not to
        // the captured entity; the send button stores 1 and any other id stores 0.
        rgSend.setOnCheckedChangeListener((group1, checkedId) -> {
            if (checkedId == R.id.rb_finance_send) {
                getData().get(baseViewHolder.getLayoutPosition()).setIs_delivery(1);
            } else {
                getData().get(baseViewHolder.getLayoutPosition()).setIs_delivery(0);
            }
        });

        TextWatcher addressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etAddress.hasFocus()) {
                    entity.setAddress(etAddress.getText().toString());
                }
            }
        };
        // Same tag and focus scheme as the product name field, applied to the detail address.
        etAddress.setTag(R.id.et_item_address_detail, addressWatcher);
        if (etAddress.hasFocus()) {
            etAddress.addTextChangedListener(addressWatcher);
        }
        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAddress.addTextChangedListener(addressWatcher);
                } else {
                    etAddress.removeTextChangedListener(addressWatcher);
                }
            }
        });
    }
}
