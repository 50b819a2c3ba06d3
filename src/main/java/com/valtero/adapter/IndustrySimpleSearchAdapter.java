/*
 * Backs a two-level expandable list for picking industries. Group 0 is a made-up "already
 * selected" group whose single child is the shared SelectChildModel; groups 1..n map to mDatas
 * shifted by one, and each lists its child industries. getGroupView and getChildView pick a layout
 * by position type, and the bind methods reuse a recycled view only when its holder's type
 * matches. Selection is held twice, in the SelectChildModel list and in each child model's flag,
 * and checkBoxChild clears both before refreshing. Group 0 and its child are drawn as 1x1 blank
 * views.
 */
package com.valtero.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.IndustryDto;
import com.valtero.ui.AutoFitLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业筛选的可展开列表适配器
 */
public class IndustrySimpleSearchAdapter extends BaseExpandableListAdapter {

    /**
     * Tag for the Log.d calls in getChildView and bindIndustryChildSelectItem.
     */
    public final String TAG = getClass().getSimpleName();
    // 最多可选数量
    public static final int MAX_SELECT_COUNT = 1;
    /**
     * Recomputed by checkBoxChild after each removal: true while at least one industry is still
     * selected.
     */
    public boolean mAlreadySelectCheckFlag;
    public static final String SELECT_GROUP_ITEM_NAME = "已选行业";

    /**
     * Type values are stored in each holder's type field and compared with the recycled view's
     * holder, so a view is only reused by the layout it was built for.
     */
    public static final int CHILD_ALREADY_SELECT_INDUSTRY_TYPE = 1;
    /**
     * 2 << 1 is 4, the type of ordinary industry child rows.
     */
    public static final int CHILD_INDUSTRY_LIST_ITEM = 2 << 1;
    /**
     * (4 << 2) + 1 is 17, larger than both child types (1 and 4), which the framework needs
     * because it indexes recycled child views by type.
     */
    public static final int MAX_ITEM_VIEW_TYPE_COUNT = (CHILD_INDUSTRY_LIST_ITEM << 2) + 1;
    /**
     * 1 << 3 is 8 and the next line doubles it to 16, so group types never equal the child types 1
     * and 4.
     */
    public static final int GROUP_ALREADY_SELECT_INDUSTRY_TYPE = 1 << 3;
    public static final int GROUP_INDUSTRY_LIST_ITEM = GROUP_ALREADY_SELECT_INDUSTRY_TYPE << 1;
    private Context mContext;
    private LayoutInflater mInflater;

    private List<IndustrySearchGroupModel> mDatas;
    private SelectChildModel mSelectInstance;

    /**
     * The already-selected list is copied into a new ArrayList, so removals in checkBoxChild do
     * not touch the caller's list; null becomes an empty list. The flags on the child models in
     * datas are used as given and are not set from this list.
     */
    public IndustrySimpleSearchAdapter(Context context, List<IndustrySearchGroupModel> datas, List<IndustryDto> mAlreadyHasIndustryItems) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;

        //初始化数据
        this.mSelectInstance = new SelectChildModel();
        List<IndustryDto> selectItemList = new ArrayList<>();
        if (mAlreadyHasIndustryItems != null) {
            selectItemList.addAll(mAlreadyHasIndustryItems);
        }
        this.mSelectInstance.setSelectIndustries(selectItemList);
    }

    // group

    @Override
    public int getGroupCount() {
        // One extra group for the selection group at position 0; for example, 3 industries give 4
        // groups.
        return mDatas.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 always has exactly one child; other groups need a non-null childModelList in
        // mDatas[groupPosition - 1].
        return 0 == groupPosition ? 1 : mDatas.get(groupPosition - 1).childModelList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group 0 returns the selection model itself rather than an entry of mDatas.
        return 0 == groupPosition ? mSelectInstance : mDatas.get(groupPosition - 1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child 0 of group 0 is the same selection model object that getGroup returns for group 0.
        return 0 == groupPosition ? mSelectInstance : mDatas.get(groupPosition - 1).getChildModelList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Both positions are shifted by one so neither factor is zero; for example, group 1 child
        // 0 gives 2 * 1 = 2.
        return (groupPosition + 1) * (childPosition + 1);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Stays null if the type matches neither case.
        View view = null;
        switch (getGroupType(groupPosition)) {
            case GROUP_ALREADY_SELECT_INDUSTRY_TYPE:
                //暂时不显示已选行业
                view = new View(mContext);
                // A fresh 1x1 view with no holder tag is built on every call, so the selection
                // group takes almost no room but is still a real row.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, 0);
                layoutParams.height = 1;
                layoutParams.width = 1;
                view.setLayoutParams(layoutParams);

                break;
            case GROUP_INDUSTRY_LIST_ITEM:
                // Passes the index already shifted by one, so the bind method indexes mDatas
                // directly.
                view = bindIndustryGroupListItem(groupPosition - 1, isExpanded, convertView, parent);
                break;
        }

        return view;
    }

    private View bindIndustryGroupListItem(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder viewHolder;
        // A null or other-type recycled view gives a type that differs from this one, so a new row
        // is inflated and tagged with its holder.
        if (getConvertViewType(convertView) != GROUP_INDUSTRY_LIST_ITEM) {
            //复用的view不属于当前模版，重新创建
            viewHolder = new GroupViewHolder();
            viewHolder.type = GROUP_INDUSTRY_LIST_ITEM;
            convertView = mInflater.inflate(R.layout.industry_search_list_group_item, null);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.industry_search_list_group_item_tv);
            viewHolder.checkImageView = (ImageView) convertView.findViewById(R.id.industry_search_list_group_item_check_image);
            viewHolder.pageTextView = (TextView) convertView.findViewById(R.id.industry_search_list_group_item_page_tv);
            viewHolder.industry_line = convertView.findViewById(R.id.industry_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        IndustrySearchGroupModel groupItem = mDatas.get(groupPosition);

        viewHolder.nameTextView.setText(groupItem.getParentIndustry().getName());
        // The arrow points down while the group is expanded.
        int checkBoxDrawableRes = isExpanded ? R.drawable.industry_item_arrow_down : R.drawable.industry_item_arrow;
        viewHolder.checkImageView.setImageResource(checkBoxDrawableRes);
        // INVISIBLE keeps the divider's space in the layout, so row height does not change when
        // the group expands or collapses.
        if (isExpanded) {
            viewHolder.industry_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.industry_line.setVisibility(View.INVISIBLE);
        }

        groupItem.getSelectedChildrenNo();

        // Industry groups never show the count text; only the selection group does.
        viewHolder.pageTextView.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Uses the same group layout as industry groups, but its holder is tagged with the selection
     * type and it shows the selected count against MAX_SELECT_COUNT.
     */
    private View bindIndustryGroupSelectItem(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (getConvertViewType(convertView) != GROUP_ALREADY_SELECT_INDUSTRY_TYPE) {
            //复用的view不属于当前模版，重新创建
            viewHolder = new GroupViewHolder();
            viewHolder.type = GROUP_ALREADY_SELECT_INDUSTRY_TYPE;
            convertView = mInflater.inflate(R.layout.industry_search_list_group_item, null);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.industry_search_list_group_item_tv);
            viewHolder.checkImageView = (ImageView) convertView.findViewById(R.id.industry_search_list_group_item_check_image);
            viewHolder.pageTextView = (TextView) convertView.findViewById(R.id.industry_search_list_group_item_page_tv);
            viewHolder.industry_line = convertView.findViewById(R.id.industry_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        int currentIndustryCount = mSelectInstance.getSelectCount();

        // 页面效果 在已选行业 右边显示，例如：0/1
        viewHolder.pageTextView.setVisibility(View.VISIBLE);
        // With nothing selected this gives "0/1", and the span over characters 0 to 1 colors just
        // the leading count digit.
        String pageText = currentIndustryCount + "/" + MAX_SELECT_COUNT;
        SpannableStringBuilder pageStyle = new SpannableStringBuilder(pageText);
        pageStyle.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_eb6100)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.pageTextView.setText(pageStyle);

        // view 显示内容
        viewHolder.nameTextView.setText(SELECT_GROUP_ITEM_NAME);
        viewHolder.checkImageView.setVisibility(View.VISIBLE);
        // 是否展开
        int checkBoxDrawableRes = isExpanded ? R.drawable.industry_item_arrow_down : R.drawable.industry_item_arrow;
        viewHolder.checkImageView.setImageResource(checkBoxDrawableRes);
        // The divider appears only when the group is expanded and at least one industry is
        // selected.
        if (isExpanded && mSelectInstance.getSelectCount() > 0) {
            viewHolder.industry_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.industry_line.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    @Override
    public int getGroupType(int groupPosition) {
        // Position 0 is the selection group and every other position is an industry group.
        return 0 == groupPosition ? GROUP_ALREADY_SELECT_INDUSTRY_TYPE : GROUP_INDUSTRY_LIST_ITEM;
    }

    // child
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.d(TAG, "getChildView >> groupPosition : " + groupPosition + " childPosition :" + childPosition);
        View view = null;
        switch (getChildType(groupPosition, childPosition)) {
            case CHILD_ALREADY_SELECT_INDUSTRY_TYPE:
                // 暂时不显示已选的行业列表
                view = new View(mContext);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, 0);
                layoutParams.height = 1;
                layoutParams.width = 1;
                view.setLayoutParams(layoutParams);
                break;
            case CHILD_INDUSTRY_LIST_ITEM:
                // The shift by one matches getGroupView, so the bind method reads
                // mDatas[groupPosition].
                view = bindIndustryChildListItem(groupPosition - 1, childPosition, isLastChild, convertView, parent);
                break;
        }

        return view;
    }

    private View bindIndustryChildListItem(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder viewHolder;
        // Same reuse rule as the group rows: the holder is rebuilt unless the recycled view was
        // made for industry children.
        if (getConvertViewType(convertView) != CHILD_INDUSTRY_LIST_ITEM) {
            //复用的view不属于当前模版，重新创建
            viewHolder = new ChildViewHolder();
            viewHolder.type = CHILD_INDUSTRY_LIST_ITEM;
            convertView = mInflater.inflate(R.layout.industry_search_list_child_item, null);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.industry_search_list_child_item_tv);
            viewHolder.checkImageView = (ImageView) convertView.findViewById(R.id.industry_search_list_child_item_check_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        IndustrySearchGroupModel.IndustrySearchChildModel childItemModel = mDatas.get(groupPosition).getChildModelList().get(childPosition);
        // A selected child shows its check mark and the orange style; otherwise the mark is GONE
        // and the text is grey.
        int checkBoxVisibility = childItemModel.isSelectFlag() ? View.VISIBLE : View.GONE;
        int textAppearanceRes = childItemModel.isSelectFlag() ? R.style.txt_orang_13 : R.style.txt_grey_13;
        viewHolder.nameTextView.setText(childItemModel.getChildIndustry().getName());// 名字
        viewHolder.checkImageView.setVisibility(checkBoxVisibility); // 是否显示
        viewHolder.nameTextView.setTextAppearance(mContext, textAppearanceRes); // 颜色
        return convertView;
    }

    // 默认只有1个
    public View bindIndustryChildSelectItem(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Draws one clickable tag for every selected industry inside the AutoFitLinearLayout.
        Log.d(TAG, "bindIndustryChildSelectItem >>> groupPosition : " + groupPosition + " childPosition : " + childPosition);
        final SelectTagChildViewHolder viewHolder;
        if (getConvertViewType(convertView) != CHILD_ALREADY_SELECT_INDUSTRY_TYPE) {

            //复用的view不属于当前模版，重新创建
            viewHolder = new SelectTagChildViewHolder();
            viewHolder.type = CHILD_ALREADY_SELECT_INDUSTRY_TYPE;
            convertView = mInflater.inflate(R.layout.industry_search_list_select_child_item, null);
            viewHolder.fitLinearLayout = (AutoFitLinearLayout) convertView.findViewById(R.id.industry_search_list_child_select_item_root);
            // The column and margin settings are applied once, when the row is first inflated, not
            // on each rebind.
            viewHolder.fitLinearLayout.setMaxColumn(10);
            viewHolder.fitLinearLayout.setColumnMarginWithDp(10);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectTagChildViewHolder) convertView.getTag();
        }

        // 默认显示1个
        // 1.筛选item 已选具体是哪些项
        viewHolder.fitLinearLayout.removeAllViews(); // 将布局上面所有的 选择的标签布局 移除
        for (int i = 0; i < mSelectInstance.getSelectCount(); i++) { // 可能会有多个
            View view = mInflater.inflate(R.layout.industry_search_list_select_child_item_tag, null);
            TextView viewTv = (TextView) view.findViewById(R.id.industry_search_list_child_item_tag_tv);
            View viewRoot = view.findViewById(R.id.industry_search_list_child_item_tag_root);

            IndustryDto industry = mSelectInstance.getSelectIndustries().get(i);
            viewTv.setText(industry.getName());
            // The tag holds the very IndustryDto object from the selection list, so the click
            // listener can hand it back to checkBoxChild for removal.
            viewRoot.setTag(industry);
            viewRoot.setOnClickListener(onSelectItemClick);

            viewHolder.fitLinearLayout.addView(view);
        }
        return convertView;
    }

    /**
     * One listener is shared by all tags; it reads the tag's IndustryDto and removes that industry
     * from the selection.
     */
    private View.OnClickListener onSelectItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IndustryDto index = (IndustryDto) v.getTag();
            checkBoxChild(index);
        }
    };

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // -1 only occurs for a child of group 0 other than child 0, which getChildrenCount never
        // reports.
        int type = -1;
        if (groupPosition == 0 && childPosition == 0) { //显示 已选行业 对应child
            type = CHILD_ALREADY_SELECT_INDUSTRY_TYPE;
        } else if (groupPosition > 0) {
            type = CHILD_INDUSTRY_LIST_ITEM;
        }
        return type;
    }

    @Override
    public int getChildTypeCount() {
        return MAX_ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row, including the selection row, reports itself as selectable.
        return true;
    }

    /**
     * 获取ConvertView的tag标记的view类型
     *
     * @param view
     * @return -1---表示未find
     */
    private int getConvertViewType(View view) {
        int type;
        if (null == view) {
            type = -1;
        } else {
            BaseViewHolder viewHolder = (BaseViewHolder) view.getTag();
            type = viewHolder.type;
        }
        return type;
    }

    public SelectChildModel getSelectIndustry() {
        // Returns the live model, not a copy, so the caller sees later removals made by
        // checkBoxChild.
        return mSelectInstance;
    }

    // 选择 标签时，刷新界面
    private void checkBoxChild(IndustryDto index) {

        // List.remove uses equals; the object comes from this same list via the tag, so it is
        // found even if IndustryDto keeps identity equality.
        mSelectInstance.getSelectIndustries().remove(index); //去掉

        //group---child 将对应标签 从 已选 去除
        for (int i = 0; i < mDatas.size(); i++) {
            IndustrySearchGroupModel group = mDatas.get(i);

            List<IndustrySearchGroupModel.IndustrySearchChildModel> childModelList = group.getChildModelList();
            boolean find = false;
            for (int j = 0; j < childModelList.size(); j++) {
                // ---- 为被点击的 标签对应 group/child  设置状态 未选中
                if (childModelList.get(j).getChildIndustry().getId() == index.getId()) {
                    childModelList.get(j).setIsSelectFlag(false);
                    find = true;
                    break;
                }
            }
            if (find) {
                break;
            }
        }

        // Example: with one industry selected, removing it leaves a count of 0 and sets the flag
        // to false.
        mAlreadySelectCheckFlag = mSelectInstance.getSelectCount() > 0;
        // Redraws every row, so the count text, tag list and child check marks all reflect the
        // removal.
        notifyDataSetChanged();
    }

    /**
     * Shared base so getConvertViewType can read the type from any holder without knowing its
     * concrete class.
     */
    abstract static class BaseViewHolder {
        int type; // 区分对应的不同视图
    }

    static class GroupViewHolder extends BaseViewHolder {
        TextView nameTextView; // 名称
        TextView pageTextView; // 页数
        View industry_line; // 分隔线
        ImageView checkImageView; //图标
    }

    static class ChildViewHolder extends BaseViewHolder {
        TextView nameTextView;// 名称
        ImageView checkImageView; // 图标
    }

    static class SelectTagChildViewHolder extends BaseViewHolder {
        AutoFitLinearLayout fitLinearLayout;
    }

    /**
     * Holds the selected industries and is handed out by getSelectIndustry. It is Serializable so
     * it can be passed on. The adapter's constructor always sets a non-null list, but
     * getSelectCount still treats null as 0.
     */
    public static class SelectChildModel implements Serializable {
        List<IndustryDto> selectIndustries; // 选中的标签 行业数据类

        public int getSelectCount() {
            return selectIndustries == null ? 0 : selectIndustries.size();
        }

        public List<IndustryDto> getSelectIndustries() {
            return selectIndustries;
        }

        public void setSelectIndustries(List<IndustryDto> selectIndustries) {
            this.selectIndustries = selectIndustries;
        }
    }

    /**
     * One industry group: the parent industry named on the group row and its child models. The
     * adapter code shown never reads or sets its own isSelectFlag.
     */
    public static class IndustrySearchGroupModel {
        private boolean isSelectFlag;
        private List<IndustrySearchChildModel> childModelList;
        private IndustryDto parentIndustry; // 父标签 group的行业数据，名字显示在左侧

        public boolean isSelectFlag() {
            return isSelectFlag;
        }

        public List<IndustrySearchChildModel> getChildModelList() {
            return childModelList;
        }

        public void setIsSelectFlag(boolean selectFlag) {
            isSelectFlag = selectFlag;
        }

        public void setChildModelList(List<IndustrySearchChildModel> childModelList) {
            this.childModelList = childModelList;
        }

        public IndustryDto getParentIndustry() {
            return parentIndustry;
        }

        public void setParentIndustry(IndustryDto parentIndustry) {
            this.parentIndustry = parentIndustry;
        }

        /**
         * 已选子项个数
         *
         * @return
         */
        public int getSelectedChildrenNo() {

            if (childModelList == null) {
                return 0;
            }
            int selectedNo = 0;
            for (IndustrySearchChildModel childModel : childModelList) {
                if (childModel.isSelectFlag) {
                    selectedNo++;
                }
            }
            return selectedNo;
        }

        /**
         * One child industry plus its selected flag. The flag drives the check mark and text style
         * in bindIndustryChildListItem, and checkBoxChild clears it.
         */
        public static class IndustrySearchChildModel {
            private IndustryDto childIndustry;
            private boolean isSelectFlag;

            public void setIsSelectFlag(boolean selectFlag) {
                isSelectFlag = selectFlag;
            }

            public IndustryDto getChildIndustry() {
                return childIndustry;
            }

            public void setChildIndustry(IndustryDto childIndustry) {
                this.childIndustry = childIndustry;
            }

            public boolean isSelectFlag() {
                return isSelectFlag;
            }
        }
    }
}
