/*
 * Drives a two-level expandable category list in which each VoShopClassifyInfo group holds its
 * second-level entries in getChildrenList. Group rows change text color, background, arrow icon
 * and a left marker with their expanded state, while child rows are styled by their own selected
 * flag. A child tap or a call to childSelected sets that flag and redraws. It reports the child
 * through OnClassifyClickListener only when the child was not already selected. The selected and
 * positionModel values are stored on the entity objects themselves, not in the adapter.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoShopClassifyInfo;

public class ShopClassifyLeftAdapter extends BaseExpandableListAdapter {
    /**
     * May be null; the counts then report zero groups and zero children.
     */
    private List<VoShopClassifyInfo> voShopClassifyInfoList;
    private LayoutInflater inflater;
    private OnClassifyClickListener onClassifyClickListener;
    private Context context;

    public ShopClassifyLeftAdapter(Context context, List<VoShopClassifyInfo> list) {
        this.voShopClassifyInfoList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void update(List<VoShopClassifyInfo> list) {
        this.voShopClassifyInfoList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list means zero groups, so nothing is drawn until update supplies data.
        return voShopClassifyInfoList == null ? 0 : voShopClassifyInfoList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against a null or empty list. A group whose children list is null also counts as
        // having zero children.
        if (voShopClassifyInfoList == null || (voShopClassifyInfoList != null && voShopClassifyInfoList.size() == 0)) {
            return 0;
        }
        return voShopClassifyInfoList.get(groupPosition).getChildrenList() == null ? 0 : voShopClassifyInfoList.get(groupPosition).getChildrenList().size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the list changes, so they are reported as
        // unstable.
        return false;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // With a null list this returns the number 0 instead of a group object.
        return voShopClassifyInfoList == null ? 0 : voShopClassifyInfoList.get(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of reading the list when there are no groups or the group has no
        // children. clearChildSelected and childSelected check for that null.
        if (voShopClassifyInfoList == null || (voShopClassifyInfoList != null && voShopClassifyInfoList.size() <= 0)) {
            return null;
        }
        if (voShopClassifyInfoList.get(groupPosition).getChildrenList() == null || (voShopClassifyInfoList.get(groupPosition).getChildrenList() != null && voShopClassifyInfoList.get(groupPosition).getChildrenList().size() <= 0)) {
            return null;
        }
        return voShopClassifyInfoList.get(groupPosition).getChildrenList().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_goods_classify_first, parent, false);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.tvClassifyFirstName = convertView.findViewById(R.id.tv_classify_first_name);
            parentViewHolder.tvClassifyFirstLeftIcon = convertView.findViewById(R.id.tv_classify_first_left_icon);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        VoShopClassifyInfo bean = voShopClassifyInfoList.get(groupPosition);
        parentViewHolder.tvClassifyFirstName.setText(bean.getName());
        // Expanded group: dark text, white background, down arrow and a visible left marker.
        // Collapsed group: right arrow, hidden marker, gray text and a light background. Every
        // property is set in both branches, so recycled rows keep no stale look.
        if (isExpanded) {
            parentViewHolder.tvClassifyFirstName.setTextColor(Color.parseColor("#333333"));
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_ic_gray_down);
            // setCompoundDrawables draws nothing unless the bounds are set, so the drawable's own
            // minimum size is used here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            parentViewHolder.tvClassifyFirstName.setCompoundDrawables(null, null, drawable, null);
            parentViewHolder.tvClassifyFirstLeftIcon.setVisibility(View.VISIBLE);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_ic_more_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            parentViewHolder.tvClassifyFirstName.setCompoundDrawables(null, null, drawable, null);
            parentViewHolder.tvClassifyFirstLeftIcon.setVisibility(View.GONE);
            parentViewHolder.tvClassifyFirstName.setTextColor(Color.parseColor("#666666"));
            convertView.setBackgroundColor(Color.parseColor("#F6F6FB"));
        }
        return convertView;
    }

    public static class ParentViewHolder {
        TextView tvClassifyFirstName;
        ImageView tvClassifyFirstLeftIcon;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_goods_classify_second, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvClassifySecondName = convertView.findViewById(R.id.tv_classify_second_name);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        VoShopClassifyInfo voShopClassifyInfo = voShopClassifyInfoList.get(groupPosition).getChildrenList().get(childPosition);
        childViewHolder.tvClassifySecondName.setText(voShopClassifyInfo.getName());
        childViewHolder.tvClassifySecondName.setSelected(voShopClassifyInfo.isSelected());
        // Red text on a pale pink background marks the selected child; otherwise gray text on
        // white. Both branches set both values so recycled rows carry no old selection.
        if (voShopClassifyInfo.isSelected()) {
            childViewHolder.tvClassifySecondName.setTextColor(Color.parseColor("#FE3133"));
            convertView.setBackgroundColor(Color.parseColor("#FDF2F4"));
        } else {
            childViewHolder.tvClassifySecondName.setTextColor(Color.parseColor("#999999"));
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The listener fires before the flags change, and only when the child was not yet
        // selected, so a repeat tap on the selected child just redraws. Only the children of this
        // group are cleared, so a selected child in another group keeps its flag.
        convertView.setOnClickListener(v -> {
            if(onClassifyClickListener != null && !voShopClassifyInfo.isSelected()){
                onClassifyClickListener.onSecondClick(childPosition, voShopClassifyInfo);
            }
            for (VoShopClassifyInfo child : voShopClassifyInfoList.get(groupPosition).getChildrenList()) {
                child.setSelected(false);
            }
            voShopClassifyInfo.setSelected(true);
            notifyDataSetChanged();
        });
        return convertView;
    }

    public static class ChildViewHolder {
        TextView tvClassifySecondName;
        ImageView ivClassifySecondIcon;

    }

    /**
     * Clears one child's flag without redrawing. A null from getChild, when the group has no
     * children, is skipped.
     */
    public void clearChildSelected(int groupPosition, int childPosition) {
        VoShopClassifyInfo voShopClassifyInfo = (VoShopClassifyInfo) getChild(groupPosition, childPosition);
        if (voShopClassifyInfo != null) {
            voShopClassifyInfo.setSelected(false);
        }
    }

    /**
     * Selects a child as a tap would, after first resetting positionModel on every group and then
     * setting the next group to 1 and the previous group to -1. With 4 groups, groupPosition 2
     * gives group 3 the value 1 and group 1 the value -1. groupPosition 3 gives only group 2 the
     * value -1. With a single group, nothing is marked.
     */
    public void childSelected(int groupPosition, int childPosition) {
        for (VoShopClassifyInfo voShopClassifyInfo : voShopClassifyInfoList) {
            voShopClassifyInfo.setPositionModel(0);
        }
        // The first group has no previous neighbour, so only the next one is marked, and only when
        // it exists.
        if (groupPosition==0 && groupPosition + 1 < getGroupCount()) {
            ((VoShopClassifyInfo) getGroup(groupPosition + 1)).setPositionModel(1);
        } else if (groupPosition == getGroupCount() - 1) {
            // The last group marks only its previous neighbour, which is absent when there is just
            // one group.
            if (groupPosition - 1 >= 0) {
                ((VoShopClassifyInfo) getGroup(groupPosition - 1)).setPositionModel(-1);
            }
        } else {
            ((VoShopClassifyInfo) getGroup(groupPosition + 1)).setPositionModel(1);
            ((VoShopClassifyInfo) getGroup(groupPosition - 1)).setPositionModel(-1);
        }

        // Unlike a tap, this does not clear the sibling flags before selecting, so other children
        // keep their selected state.
        VoShopClassifyInfo voShopClassifyInfo = (VoShopClassifyInfo) getChild(groupPosition, childPosition);
        if (voShopClassifyInfo != null) {
            if(onClassifyClickListener != null && !voShopClassifyInfo.isSelected()){
                onClassifyClickListener.onSecondClick(childPosition, voShopClassifyInfo);
            }
            voShopClassifyInfo.setSelected(true);
            notifyDataSetChanged();
        }
    }

    public void setOnClassifyClickListener(OnClassifyClickListener onClassifyClickListener) {
        this.onClassifyClickListener = onClassifyClickListener;
    }

    /**
     * Receives the child's index within its group, not a flat index across all groups.
     */
    public interface OnClassifyClickListener {
        void onSecondClick(int secondPosition, VoShopClassifyInfo voShopClassifyInfo);
    }
}
