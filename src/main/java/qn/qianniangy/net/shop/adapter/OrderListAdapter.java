/*
 * Fills one list row per order with the merchant name, a nested goods grid, status text, total pay
 * price and a strip of action buttons. Button visibility follows the order status, tail payment,
 * hide request, buy-out state and guarantee contract state. getView first sets buttons in a switch
 * on the status string; the service-box check and the xxz block then overwrite some of them, so
 * the last block that touches a view wins. The buttons, the service box, the goods grid and the
 * row itself forward clicks to the OnOrderListener given at construction, passing the row position
 * and order. setData replaces the list and redraws.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoBuyOutInfo;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderMch;
import qn.qianniangy.net.shop.listener.OnOrderListener;

/**
 * UI Component of ListView data
 */
public class OrderListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Order list; getCount reads its size, so it must be non-null before the list asks for rows.
     */
    private List<VoOrder> dataList;
    /**
     * Receives all row actions. The goods grid checks it for null, but the button and row
     * listeners call it directly, so it must be non-null whenever those views can be clicked.
     */
    private OnOrderListener mListener;

    public void setData(List<VoOrder> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public OrderListAdapter(Context context, List<VoOrder> dataList, OnOrderListener listener) {
        this.mContext = context;
        this.dataList = dataList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number, not the VoOrder at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_lv_item_order, null);
            holder.gv_goods = (FullGridView) convertView.findViewById(R.id.gv_goods);
            holder.tv_mch_name = (TextView) convertView.findViewById(R.id.tv_mch_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);//更多
            holder.tv_mendian = (TextView) convertView.findViewById(R.id.tv_mendian);//到店服务入驻
            holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_logistics = (TextView) convertView.findViewById(R.id.tv_logistics);
            holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
            holder.tv_appraise = (TextView) convertView.findViewById(R.id.tv_appraise);
            holder.tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            holder.tv_lvyue = (TextView) convertView.findViewById(R.id.tv_lvyue);//担保合同
            holder.tv_buqian = (TextView) convertView.findViewById(R.id.tv_buqian);//补签合同
            holder.tv_maiduan = (TextView) convertView.findViewById(R.id.tv_maiduan);//买断
            holder.tv_weikuan = (TextView) convertView.findViewById(R.id.tv_weikuan);//尾款支付
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.ll_list_btns = (LinearLayout) convertView.findViewById(R.id.ll_list_btns);
            holder.service_view = (LinearLayout) convertView.findViewById(R.id.service_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners created below report this row's order.
        final VoOrder vo = dataList.get(position);
        VoOrderMch mch = vo.getMch();
        // A missing merchant clears the name so a recycled row does not show the previous order's
        // merchant.
        if (mch != null) {
            holder.tv_mch_name.setText(mch.getName());
        } else {
            holder.tv_mch_name.setText("");
        }

        // A new OrderGoodsListAdapter is built on every bind; with a null goods list the grid
        // is cleared.
        if (vo.getGoodsList() != null) {
            // A transparent cache hint and selector stop the grid from drawing its own highlight
            // inside the row.
            holder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
            holder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // The nested adapter gets this order as parent and isDetail false, so goods rows here
            // never show the appraise label.
            OrderGoodsListAdapter adapter = new OrderGoodsListAdapter(mContext, vo.getGoodsList(), vo, false);
            holder.gv_goods.setAdapter(adapter);
            // Tapping any goods cell reports the outer row's position and order, the same as
            // tapping the row.
            holder.gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    if (mListener != null) {
                        mListener.onOrderClick(position, vo);
                    }
                }
            });
        } else {
            holder.gv_goods.setAdapter(null);
            holder.gv_goods.setOnItemClickListener(null);
        }
        // Tail-payment amount as a string; the status branches parse it with Double.parseDouble
        // when it is non-empty, so it must then be numeric or a NumberFormatException is thrown.
        String payWei = vo.getTotalWeiMoney(); //尾款

        holder.tv_status.setText(vo.getStatusName());
        String orderStatus = vo.getStatus();
        // An empty status skips the switch, and a status outside the cases below matches nothing;
        // either way, buttons keep the visibility from this view's last bind unless later blocks
        // set them.
        if (!TextUtils.isEmpty(orderStatus)) {

            switch (vo.getStatus()) {
                // Deleted order: the divider and button strip stay visible, but every button in
                // the strip is hidden.
                case "-2"://已删除
                    holder.view_line.setVisibility(View.VISIBLE);
                    holder.ll_list_btns.setVisibility(View.VISIBLE);
                    holder.tv_more.setVisibility(View.GONE);//更多
                    holder.tv_cancel.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_logistics.setVisibility(View.GONE);
                    holder.tv_appraise.setVisibility(View.GONE);
                    holder.tv_confirm.setVisibility(View.GONE);
                    holder.tv_pay.setVisibility(View.GONE);
                    holder.tv_lvyue.setVisibility(View.GONE);
                    holder.tv_buqian.setVisibility(View.GONE);
                    holder.tv_maiduan.setVisibility(View.GONE);//买断
                    holder.tv_weikuan.setVisibility(View.GONE);//尾款支付
                    holder.tv_mendian.setVisibility(View.GONE);
                    break;
                // Awaiting payment: only the more and pay buttons are shown.
                case "0"://待付款
                    holder.view_line.setVisibility(View.VISIBLE);
                    holder.ll_list_btns.setVisibility(View.VISIBLE);
                    holder.tv_cancel.setVisibility(View.GONE);
                    holder.tv_more.setVisibility(View.VISIBLE);//更多
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_logistics.setVisibility(View.GONE);
                    holder.tv_appraise.setVisibility(View.GONE);
                    holder.tv_confirm.setVisibility(View.GONE);
                    holder.tv_pay.setVisibility(View.VISIBLE);
                    holder.tv_lvyue.setVisibility(View.GONE);
                    holder.tv_buqian.setVisibility(View.GONE);
                    holder.tv_maiduan.setVisibility(View.GONE);//买断
                    holder.tv_weikuan.setVisibility(View.GONE);//尾款支付
                    holder.tv_mendian.setVisibility(View.GONE);
                    break;
                // Awaiting delivery. A needed guarantee completion takes precedence over
                // re-signing; otherwise 补签 shows only with no contract URL and getApplyDelete
                // equal to "0", which must be non-null here.
                case "1"://待配送
                    holder.view_line.setVisibility(View.VISIBLE);
                    holder.ll_list_btns.setVisibility(View.VISIBLE);
                    holder.tv_cancel.setVisibility(View.GONE);
                    holder.tv_more.setVisibility(View.VISIBLE);//更多
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_logistics.setVisibility(View.GONE);
                    holder.tv_appraise.setVisibility(View.GONE);
                    holder.tv_confirm.setVisibility(View.GONE);
                    holder.tv_pay.setVisibility(View.GONE);
                    if (vo.isImproveGuarantee()) {
                        holder.tv_pay.setVisibility(View.GONE);
                        // Re-enabled here because the xxz block can leave tv_lvyue disabled on an
                        // earlier bind of this view.
                        holder.tv_lvyue.setEnabled(true);
                        holder.tv_lvyue.setText("完善担保合同");
                        holder.tv_lvyue.setVisibility(View.VISIBLE);
                        holder.tv_buqian.setVisibility(View.GONE);
                    } else {//判断合同是否签约
                        if (TextUtils.isEmpty(vo.getPactUrl())) {//无地址代表未签订合同
                            if (vo.getApplyDelete().equals("0")) {//未申请
                                holder.tv_pay.setVisibility(View.GONE);
                                holder.tv_lvyue.setVisibility(View.GONE);
                                holder.tv_buqian.setVisibility(View.VISIBLE);
                            } else {//已申请
                                holder.tv_pay.setVisibility(View.GONE);
                                holder.tv_lvyue.setVisibility(View.GONE);
                                holder.tv_buqian.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tv_pay.setVisibility(View.GONE);
                            holder.tv_lvyue.setVisibility(View.GONE);
                            holder.tv_buqian.setVisibility(View.GONE);
                        }
                    }
                    // A hide request hides more and tail payment. Otherwise tail payment shows
                    // when payWei parses above 0 and isPayWei is "0"; for example, "12.50" with
                    // "0" shows it, while "0.00", or isPayWei "1", hides it.
                    if (vo.isApplyDelete()) {//判断是否已经申请了隐藏
                        holder.tv_more.setVisibility(View.GONE);
                        holder.tv_weikuan.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(payWei) && !TextUtils.isEmpty(vo.getIsPayWei())) {
                            if ((Double.parseDouble(payWei) > 0) && vo.getIsPayWei().equals(  "0")) {//未付尾款
                                holder.tv_weikuan.setVisibility(View.VISIBLE);//尾款支付
                            } else {
                                holder.tv_weikuan.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tv_weikuan.setVisibility(View.GONE);
                        }
                    }
                    // This runs after the hide-request check, so for these goods tv_more stays
                    // hidden even if it was made visible above. In statuses 1 and 2, tv_mendian is
                    // hidden for other orders.
                    if (vo.is198Goods() || vo.isDeviceCycle()){//可能是198、可能是租赁产品
                        holder.tv_more.setVisibility(View.GONE);//更多先隐藏
                        if (!vo.isStoreExit()) {//未入驻，展示到店服务入驻按钮
                            holder.tv_mendian.setVisibility(View.VISIBLE);//到店服务入驻
                        } else {
                            holder.tv_mendian.setVisibility(View.GONE);//到店服务入驻
                        }
                    } else {
                        holder.tv_mendian.setVisibility(View.GONE);//到店服务入驻
                    }
                    break;
                // Awaiting pickup: the confirm button is shown, and the divider and strip are made
                // visible.
                case "2"://待提货
                    holder.view_line.setVisibility(View.VISIBLE);
                    holder.ll_list_btns.setVisibility(View.VISIBLE);
                    holder.tv_more.setVisibility(View.GONE);//更多
                    holder.tv_cancel.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_logistics.setVisibility(View.GONE);
                    holder.tv_pay.setVisibility(View.GONE);
                    holder.tv_appraise.setVisibility(View.GONE);
                    holder.tv_confirm.setVisibility(View.VISIBLE);
                    holder.tv_lvyue.setVisibility(View.GONE);
                    holder.tv_buqian.setVisibility(View.GONE);
                    // Here only the amount is checked, not isPayWei, so payWei "30" shows the
                    // tail-payment button even when isPayWei is "1".
                    if (!TextUtils.isEmpty(payWei)) {//是否存在尾款
                        if (Double.parseDouble(payWei) > 0) {
                            holder.tv_weikuan.setVisibility(View.VISIBLE);//尾款支付
                        } else {
                            holder.tv_weikuan.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_weikuan.setVisibility(View.GONE);
                    }
                    // Same 198 or rental rule as status 1: more is hidden, and the in-store entry
                    // button shows until the store has joined.
                    if (vo.is198Goods() || vo.isDeviceCycle()){//可能是198、可能是租赁产品
                        holder.tv_more.setVisibility(View.GONE);//更多先隐藏
                        if (!vo.isStoreExit()) {//未入驻，展示到店服务入驻按钮
                            holder.tv_mendian.setVisibility(View.VISIBLE);//到店服务入驻
                        } else {
                            holder.tv_mendian.setVisibility(View.GONE);//到店服务入驻
                        }
                    } else {
                        holder.tv_mendian.setVisibility(View.GONE);//到店服务入驻
                    }
                    break;
                case "3"://已完成
                case "4":
                case "5":
                    // For the completed-type statuses, more depends on canRefund and appraise is
                    // always shown. The divider is not set in this case.
                    holder.tv_more.setVisibility(vo.canRefund() ? View.VISIBLE : View.GONE);//更多
                    holder.ll_list_btns.setVisibility(View.VISIBLE);
                    holder.tv_cancel.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.GONE);
                    holder.tv_logistics.setVisibility(View.GONE);
                    holder.tv_pay.setVisibility(View.GONE);
                    holder.tv_appraise.setVisibility(View.VISIBLE);
                    holder.tv_confirm.setVisibility(View.GONE);
                    holder.tv_lvyue.setVisibility(View.GONE);
                    holder.tv_buqian.setVisibility(View.GONE);
                    // Same hide-request and tail-payment rule as status 1; a hide request also
                    // overrides the canRefund choice for more.
                    if (vo.isApplyDelete()) {//申请隐藏
                        holder.tv_more.setVisibility(View.GONE);
                        holder.tv_weikuan.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(payWei) && !TextUtils.isEmpty(vo.getIsPayWei())) {
                            if ((Double.parseDouble(payWei) > 0) && vo.getIsPayWei().equals(  "0")) {//未付尾款
                                holder.tv_weikuan.setVisibility(View.VISIBLE);//尾款支付
                            } else {
                                holder.tv_weikuan.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tv_weikuan.setVisibility(View.GONE);
                        }
                    }
                    // Only status 3 applies the 198 or rental in-store entry rule; statuses 4 and
                    // 5 always hide tv_mendian.
                    if (orderStatus.equals("3")){//已完成
                        if (vo.is198Goods() || vo.isDeviceCycle()){//可能是198、可能是租赁产品
                            holder.tv_more.setVisibility(View.GONE);//更多先隐藏
                            if (!vo.isStoreExit()) {//未入驻，展示到店服务入驻按钮
                                holder.tv_mendian.setVisibility(View.VISIBLE);//到店服务入驻
                            } else {
                                holder.tv_mendian.setVisibility(View.GONE);//到店服务入驻
                            }
                        }else {
                            holder.tv_mendian.setVisibility(View.GONE);//到店服务入驻
                        }
                    }else {
                        holder.tv_mendian.setVisibility(View.GONE);//到店服务入驻
                    }
                    break;
            }

        }

        //判断框是否显示
        if (vo.getIs_pop() != null && vo.getIs_pop().equals("1") && vo.getIsPay().equals("1")) {
            // The service box shows only when is_pop and isPay are both "1". isPay is read only
            // once is_pop equals "1", so it must be non-null then.
            holder.service_view.setVisibility(View.VISIBLE);
        } else
            holder.service_view.setVisibility(View.GONE);

        // Xxz orders get buy-out and guarantee handling after the switch. For other orders, the
        // else branch hides the guarantee, re-sign and buy-out buttons, overriding what status 1
        // may have shown.
        if (vo.isXxzOrder()) {

            // A missing buy-out record or empty status hides the button. For example, status "2"
            // with no hide request on ordinary goods shows an enabled 买断, while the same status
            // with a hide request also hides more.
            VoBuyOutInfo buyOutInfo = vo.getBuyOutStatus();
            if (buyOutInfo == null) {//没有申请买断
                holder.tv_maiduan.setVisibility(View.GONE);
            } else {//判断买断状态
               String buyOutStatus =  buyOutInfo.getBuyOutStatus();
               if (TextUtils.isEmpty(buyOutStatus)){
                   holder.tv_maiduan.setVisibility(View.GONE);
               }else {
                   // Buy-out status "4" shows a disabled label. Any other status keeps whatever
                   // enabled state and text the recycled view had unless the second branch sets
                   // them. For 198 or rental goods without a hide request, tv_maiduan is hidden.
                   if (buyOutStatus.equals("4")){//已买断
                       holder.tv_maiduan.setVisibility(View.VISIBLE);
                       holder.tv_maiduan.setText("已买断");
                       holder.tv_maiduan.setEnabled(false);
                   }else {
                       if (vo.isApplyDelete()) {//判断是否已申请删除（隐藏订单）也隐藏
                           holder.tv_more.setVisibility(View.GONE);//更多
                           holder.tv_maiduan.setVisibility(View.GONE);
                       } else if (!vo.is198Goods() && !vo.isDeviceCycle()) {//198、租赁产品不展示买断
                           holder.tv_maiduan.setEnabled(true);
                           holder.tv_maiduan.setText("买断");
                           holder.tv_maiduan.setVisibility(View.VISIBLE);
                       } else {
                           holder.tv_maiduan.setVisibility(View.GONE);
                       }
                   }
               }
            }
            //担保状态
            String gStatus = vo.getGuaranteeStatus();
            //担保合同
            String kyPactUrl = vo.getGuaranteePactUrl();
            //正常合同
            String zcPactUrl = vo.getPactUrl();
            // getIsPay must be non-null for xxz orders. tv_lvyue is changed only when the
            // guarantee status is "1" and there is no guarantee contract yet.
            if (vo.getIsPay().equals("1")) {//已付款
                if (!TextUtils.isEmpty(gStatus)){
                    // gStatus is checked for emptiness before it is compared.
                    if (gStatus.equals("1")){
                        if (TextUtils.isEmpty(kyPactUrl)){
                            if (!TextUtils.isEmpty(zcPactUrl)){//有正常合同
                                // A recorded guarantor person switches the button from an enabled
                                // 完善担保合同 action to a disabled 担保合同签署中 label; with no guarantor,
                                // the completion action is offered.
                                if (vo.getGuaranteePersonInfo() == null) {//未邀约
                                    holder.tv_lvyue.setEnabled(true);
                                    holder.tv_lvyue.setText("完善担保合同");
                                    holder.tv_lvyue.setVisibility(View.VISIBLE);
                                } else {//邀约中
                                    holder.tv_lvyue.setVisibility(View.VISIBLE);
                                    holder.tv_lvyue.setText("担保合同签署中");
                                    holder.tv_lvyue.setEnabled(false);
                                }
                            }
                        }
                    }
                }
            }

        }else {//非xxz订单，隐藏相关按钮
            holder.tv_lvyue.setVisibility(View.GONE);
            holder.tv_buqian.setVisibility(View.GONE);
            holder.tv_maiduan.setVisibility(View.GONE);
        }
        // The total shows the order's pay price formatted by TextTool.doubleToMoney.
        holder.tv_total_price.setText(TextTool.doubleToMoney(vo.getPayPrice()));
        // Listeners are replaced on every bind so recycled buttons capture this row's position and
        // order.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderMore(position, vo);
            }
        });
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderCancel(position, vo);
            }
        });
        holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderConfirm(position, vo);
            }
        });
        holder.tv_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderLogistic(position, vo);
            }
        });
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderPay(position, vo);
            }
        });
        // The guarantee button and the re-sign button both call onOrderBuQian with the same
        // arguments.
        holder.tv_lvyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderBuQian(position, vo);
            }
        });
        holder.tv_buqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderBuQian(position, vo);
            }
        });
        holder.tv_maiduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderMaiDuan(position, vo);
            }
        });
        // Tail payment calls onOrderClick, the same callback as tapping the row or a goods cell.
        holder.tv_weikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderClick(position, vo);
            }
        });
        holder.tv_mendian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderMenDian(position, vo);
            }
        });
        // The service box opens the QR code through onOpenGzQrcode; it is only tappable when the
        // is_pop check above made it visible.
        holder.service_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOpenGzQrcode(position, vo);
            }
        });
        // The whole row opens the order through onOrderClick.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOrderClick(position, vo);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static final class ViewHolder {
        FullGridView gv_goods;
        TextView tv_mch_name;
        TextView tv_status;
        TextView tv_total_price;
        TextView tv_more;
        TextView tv_mendian;
        TextView tv_cancel;
        TextView tv_delete;
        TextView tv_confirm;
        TextView tv_logistics;
        TextView tv_pay;
        TextView tv_appraise;
        TextView tv_lvyue;
        TextView tv_buqian;
        TextView tv_maiduan;
        TextView tv_weikuan;
        LinearLayout service_view;
        View view_line;
        LinearLayout ll_list_btns;
    }
}
