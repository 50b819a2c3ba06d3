/*
 * Feeds an ExpandableListView of positions. Group 0 is an extra header for the current selection,
 * and each later group maps to one entry of mDatas, shifted by one. The header's only child is a
 * row of tags built from the selection model. Clicking a tag removes that position from the
 * selection, clears the matching child's flag in mDatas, collapses the header when nothing is
 * left, and refreshes the list. Rows are recycled by reading a type code stored in each view's
 * holder tag, and a fresh row is inflated when that code differs from the one needed.
 */
package com.valtero.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.PositionDto;
import com.valtero.ui.AutoFitLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PositionsSearchAdapter extends BaseExpandableListAdapter {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Group and child type codes come from one pool of distinct values; getConvertViewType
     * compares a recycled view's stored code with one of them to decide whether to reuse it.
     */
    public static final int CHILD_ALREADY_SELECT_POSITIONS_TYPE = 2;

    public static final int CHILD_POSITIONS_LIST_ITEM = 8;

    public static final int GROUP_ALREADY_SELECT_POSITIONS_TYPE = 16;

    public static final int GROUP_POSITIONS_LIST_ITEM = 32;

    /**
     * One above the largest code, 32, so the child codes 2 and 8 returned by getChildType fall
     * below the reported child type count.
     */
    public static final int MAX_ITEM_VIEW_TYPE_COUNT = 33;
    /**
     * Title text shown on the header group row.
     */
    public static final String SELECT_GROUP_ITEM_NAME = "已选职位";

    /**
     * Set by checkBoxChild, after a tag is removed, to whether any selection remains.
     */
    public boolean mAlreadySelectCheckFlag;
    private Context mContext;
    private ExpandableListView mListView;
    private LayoutInflater mInflater;
    /**
     * Adapter-owned selection; its list is a copy made in the constructor, so removals never touch
     * the list the caller passed in.
     */
    private SelectChildModel mSelectInstance;
    public static final int MAX_SELECT_COUNT = 5;

    /**
     * Caller's group list, held without copying; checkBoxChild changes selection flags on its
     * child models in place.
     */
    private List<PositionsSearchGroupModel> mDatas;

    public PositionsSearchAdapter(Context context, List<PositionsSearchGroupModel> datas, List<PositionDto> selectInstance, ExpandableListView listView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mListView = listView;
        mSelectInstance = new SelectChildModel();
        // Copying into a new ArrayList gives a mutable list even when no selection is passed, so a
        // null selection becomes an empty list rather than null.
        List<PositionDto> selectItems = new ArrayList<PositionDto>();
        if(selectInstance != null) {
            selectItems.addAll(selectInstance);
        }
        mSelectInstance.setSelectPositions(selectItems);
    }

    @Override
    public int getGroupCount() {
        // One extra group for the selection header, e.g. 4 data groups give 5 groups.
        return mDatas.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        // The header always reports one child, the tag row, even when nothing is selected; in that
        // case the row holds no tags.
        if (groupPosition == 0) {
            childCount = 1;
        } else {
            // Data group n lives at mDatas index n - 1.
            childCount = mDatas.get(groupPosition - 1).childModelList.size();
        }
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The header at position 0 has no entry in mDatas; its data is the selection model.
        if (groupPosition == 0) {
            return mSelectInstance;
        }
        return mDatas.get(groupPosition - 1);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Only the header's single child gets the tag type. The -1 branch covers a header child
        // past index 0, which getChildrenCount never reports; getChildView turns it into a 1x1
        // placeholder.
        if (groupPosition == 0 && childPosition == 0) {
            return CHILD_ALREADY_SELECT_POSITIONS_TYPE;
        } else if (groupPosition > 0) {
            return CHILD_POSITIONS_LIST_ITEM;
        } else {
            return -1;
        }
    }

    @Override
    public int getChildTypeCount() {
        return MAX_ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition == 0) {
            return GROUP_ALREADY_SELECT_POSITIONS_TYPE;
        }
        return GROUP_POSITIONS_LIST_ITEM;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The header's single child is the tag row, which shows the selection model.
        if (groupPosition == 0) {
            return mSelectInstance;
        }
        // Only the group index is shifted; childPosition indexes the group's own child list
        // directly.
        return mDatas.get(groupPosition - 1).getChildModelList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Built from both positions, e.g. group 2, child 3 gives 3 * 4 = 12.
        return (groupPosition + 1) * (childPosition + 1);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Both binders receive the position already shifted by one. The header binder gets -1 and
        // ignores it, reading the selection model instead.
        int type = getGroupType(groupPosition);
        View groupView = null;
        switch (type) {
            case GROUP_ALREADY_SELECT_POSITIONS_TYPE:
                groupView = bindIndustryGroupSelectItem(groupPosition - 1, isExpanded, convertView, parent);
                break;
            case GROUP_POSITIONS_LIST_ITEM:
                groupView = bindIndustryGroupListItem(groupPosition - 1, isExpanded, convertView, parent);
                break;
        }

        return groupView;
    }

    private View bindIndustryGroupListItem(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // Reuse only a view whose holder carries this row's type code; otherwise a new view and
        // holder are inflated and tagged.
        if (getConvertViewType(convertView) == GROUP_POSITIONS_LIST_ITEM) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.type = GROUP_POSITIONS_LIST_ITEM;
            convertView = mInflater.inflate(R.layout.industry_search_list_group_item, null);
            groupViewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_group_item_tv);
            groupViewHolder.checkImageView = (ImageView) convertView
                    .findViewById(R.id.industry_search_list_group_item_check_image);
            groupViewHolder.pageTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_group_item_page_tv);
            groupViewHolder.industry_line = convertView.findViewById(R.id.industry_line);

            convertView.setTag(groupViewHolder);
        }

        // groupPosition is already the mDatas index here.
        PositionsSearchGroupModel groupModel = mDatas.get(groupPosition);

        groupViewHolder.nameTextView.setText(groupModel.getParentPositionDto().getName());

        int drawableRes = isExpanded ? R.drawable.industry_item_arrow_down : R.drawable.industry_item_arrow;
        groupViewHolder.checkImageView.setImageResource(drawableRes);
        groupModel.getSelectedChildrenNo();
        // The divider under the row shows only while the group is open.
        if (isExpanded) {
            groupViewHolder.industry_line.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.industry_line.setVisibility(View.INVISIBLE);
        }
        // List groups hide the count text that the header row shows.
        groupViewHolder.pageTextView.setVisibility(View.GONE);
        return convertView;

    }

    private View bindIndustryGroupSelectItem(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // Header and list groups inflate the same layout, so the type code in the holder is what
        // keeps their holders apart on reuse.
        if (getConvertViewType(convertView) == GROUP_ALREADY_SELECT_POSITIONS_TYPE) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.type = GROUP_ALREADY_SELECT_POSITIONS_TYPE;
            convertView = mInflater.inflate(R.layout.industry_search_list_group_item, null);
            groupViewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_group_item_tv);
            groupViewHolder.checkImageView = (ImageView) convertView
                    .findViewById(R.id.industry_search_list_group_item_check_image);
            groupViewHolder.pageTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_group_item_page_tv);
            groupViewHolder.industry_line = convertView.findViewById(R.id.industry_line);
            convertView.setTag(groupViewHolder);

        }

        groupViewHolder.pageTextView.setVisibility(View.VISIBLE);
        // Count text over a fixed total, e.g. 3 selected gives "3/5". The span colors only the
        // first character, which is the count digit.
        SpannableStringBuilder ssb = new SpannableStringBuilder(mSelectInstance.getSelectCount()+"/5");	
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_eb6100)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        groupViewHolder.pageTextView.setText(ssb);
        groupViewHolder.nameTextView.setText(SELECT_GROUP_ITEM_NAME);
        groupViewHolder.checkImageView.setVisibility(View.VISIBLE);
        int drawableRes = isExpanded ? R.drawable.industry_item_arrow_down : R.drawable.industry_item_arrow;
        groupViewHolder.checkImageView.setImageResource(drawableRes);
        // The divider shows only when the header is open and has at least one tag under it.
        if (isExpanded && mSelectInstance.getSelectCount() > 0) {
            groupViewHolder.industry_line.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.industry_line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        Log.d(TAG, "getChildView >> groupPosition : " + groupPosition  + " childPosition :" + childPosition);
        int type = getChildType(groupPosition, childPosition);
        View childView = null;
        switch (type) {
            case CHILD_ALREADY_SELECT_POSITIONS_TYPE:
                // groupPosition - 1 is -1 for the header child; the tag binder uses it only in its
                // log line.
                childView = bindIndustryChildSelectItem(groupPosition - 1, childPosition, isLastChild, convertView,
                        parent);
                break;
            case CHILD_POSITIONS_LIST_ITEM:
                childView = bindIndustryChildListItem(groupPosition - 1, childPosition, isLastChild, convertView,
                        parent);
                break;
            default:
                // Fallback for a child type with no binder: an empty 1x1 view, so the list still
                // gets a non-null row.
                childView = new View(mContext);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
                params.height = 1;
                params.width = 1;
                childView.setLayoutParams(params);
                break;
        }

        return childView;
    }

    private View bindIndustryChildListItem(int groupPosition, int childPosition, boolean isLastChild,
                                           View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        // Same reuse rule as the group binders, keyed on the child list type code.
        if (getConvertViewType(convertView) == CHILD_POSITIONS_LIST_ITEM) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        } else {
            childViewHolder = new ChildViewHolder();
            childViewHolder.type = CHILD_POSITIONS_LIST_ITEM;
            convertView = mInflater.inflate(R.layout.industry_search_list_child_item, null);
            childViewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_child_item_tv);
            childViewHolder.checkImageView = (ImageView) convertView
                    .findViewById(R.id.industry_search_list_child_item_check_image);
            convertView.setTag(childViewHolder);
        }
        // groupPosition is already shifted to the mDatas index, so this picks the child row's
        // model straight from the data group.
        PositionsSearchGroupModel.PositionsSearchChildModel childModel = (PositionsSearchGroupModel.PositionsSearchChildModel) mDatas.get(groupPosition).getChildModelList()
                .get(childPosition);
        // A selected child shows its check icon and the selected text style. An unselected child
        // hides the icon with GONE, so the icon takes no space.
        int isCheckBoxVisible = childModel.isSelectFlag() ? View.VISIBLE : View.GONE;
        int textAppearanceRes = childModel.isSelectFlag() ? R.style.txt_orang_13 : R.style.txt_grey_13;
        childViewHolder.nameTextView.setText(childModel.getChildPositionDto().getName());
        childViewHolder.checkImageView.setVisibility(isCheckBoxVisible);
        childViewHolder.nameTextView.setTextAppearance(mContext, textAppearanceRes);
        return convertView;
    }

    /**
     * Holds the selected positions shown in the header. The list is set from outside and may be
     * null, which getSelectCount treats as zero.
     */
    public static class SelectChildModel implements Serializable {
        List<PositionDto> selectPositions;

        public int getSelectCount() {
            return selectPositions == null ? 0 : selectPositions.size();
        }

        public List<PositionDto> getSelectPositions() {
            return selectPositions;
        }

        public void setSelectPositions(List<PositionDto> selectPositions) {
            this.selectPositions = selectPositions;
        }
    }

    public View bindIndustryChildSelectItem(int groupPosition, int childPosition, boolean isLastChild,
                                            View convertView, ViewGroup parent) {
        Log.d(TAG, "bindIndustryChildSelectItem >>> groupPosition : " +groupPosition + " childPosition : " + childPosition);
        SelectTagChildViewHolder childSelectTagViewHolder = null;
        if (getConvertViewType(convertView) == CHILD_ALREADY_SELECT_POSITIONS_TYPE) {
            childSelectTagViewHolder = (SelectTagChildViewHolder) convertView.getTag();
        } else {
            childSelectTagViewHolder = new SelectTagChildViewHolder();
            childSelectTagViewHolder.type = CHILD_ALREADY_SELECT_POSITIONS_TYPE;
            convertView = mInflater.inflate(R.layout.industry_search_list_select_child_item, null);
            childSelectTagViewHolder.fitLinearLayout = (AutoFitLinearLayout) convertView
                    .findViewById(R.id.industry_search_list_child_select_item_root);
            // These layout settings are applied once, when the row is inflated, not again on each
            // reuse.
            childSelectTagViewHolder.fitLinearLayout.setMaxColumn(10);
            childSelectTagViewHolder.fitLinearLayout.setColumnMarginWithDp(10);
            childSelectTagViewHolder.fitLinearLayout.setRowMarginWithDp(7);
            convertView.setTag(childSelectTagViewHolder);
        }
        // Tags are rebuilt from scratch on every bind, so a recycled row never keeps tags from an
        // earlier selection.
        childSelectTagViewHolder.fitLinearLayout.removeAllViews();
        // 添加所有 已经选择的 Tag
        for (int i = 0; i < mSelectInstance.getSelectCount(); i++) {
            View tagView = mInflater.inflate(R.layout.industry_search_list_select_child_item_tag, null);
            TextView tv = (TextView) tagView.findViewById(R.id.industry_search_list_child_item_tag_tv);
            View rootView = tagView.findViewById(R.id.industry_search_list_child_item_tag_root);
            PositionDto industryDto = mSelectInstance.getSelectPositions().get(i);
            tv.setText(industryDto.getName());
            // The tag's root view carries its PositionDto so the shared click listener knows which
            // position to drop.
            rootView.setTag(industryDto);
            rootView.setOnClickListener(onSelectItemClick);
            childSelectTagViewHolder.fitLinearLayout.addView(tagView);
        }
        return convertView;
    }

    /**
     * One listener is shared by all tag views. It reads the position from the clicked view's tag
     * and removes it through checkBoxChild.
     */
    private View.OnClickListener onSelectItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PositionDto positionDto = (PositionDto) v.getTag();
            checkBoxChild(positionDto);
        }

    };

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child, including the header's tag row, reports as selectable.
        return true;
    }


    private int getConvertViewType(View convertView) {
        // A null convertView yields -1, which matches no type code and so forces a fresh inflate.
        if (convertView == null) {
            return -1;
        }
        // Reads the code stored by whichever binder inflated the view.
        BaseViewHolder viewHolder = (BaseViewHolder) convertView.getTag();
        return viewHolder.type;
    }

    /**
     * Common base for the holders, so getConvertViewType can read the type code without knowing
     * the row kind.
     */
    abstract static class BaseViewHolder {
        int type;
    }

    static class GroupViewHolder extends BaseViewHolder {
        ImageView checkImageView;
        TextView nameTextView;
        TextView pageTextView;
        View industry_line;

    }

    static class ChildViewHolder extends BaseViewHolder {
        ImageView checkImageView;
        TextView nameTextView;
    }

    static class SelectTagChildViewHolder extends BaseViewHolder {
        AutoFitLinearLayout fitLinearLayout;
    }

    /**
     * One data group: the parent position shown as the group title and the child rows under it.
     */
    public static class PositionsSearchGroupModel {
        private PositionDto parentIndustry;
        private List<PositionsSearchChildModel> childModelList;
        private boolean isSelectFlag;

        public boolean isSelectFlag() {
            return isSelectFlag;
        }

        public List<PositionsSearchChildModel> getChildModelList() {
            return childModelList;
        }

        public void setIsSelectFlag(boolean isCheckboxFlag) {
            this.isSelectFlag = isCheckboxFlag;
        }

        public void setChildModelList(List<PositionsSearchChildModel> childModelList) {
            this.childModelList = childModelList;
        }

        public PositionDto getParentPositionDto() {
            return parentIndustry;
        }

        public void setParentPositionDto(PositionDto parentIndustry) {
            this.parentIndustry = parentIndustry;
        }

        /**
         * Counts children whose flag is set, with a null child list counting as zero; e.g. flags
         * true, false, true give 2.
         */
        public int getSelectedChildrenNo() {
            int selectCount = 0;
            if (childModelList != null) {
                for (PositionsSearchChildModel child : childModelList) {
                    if (child.isSelectFlag()) {
                        selectCount++;
                    }
                }
            }
            return selectCount;
        }

        /**
         * One child row: a position and whether it is currently selected, which drives the check
         * icon and text style.
         */
        public static class PositionsSearchChildModel {
            private PositionDto childIndustry;
            private boolean isSelectFlag;

            public void setIsSelectFlag(boolean isCheckboxFlag) {
                this.isSelectFlag = isCheckboxFlag;
            }

            public PositionDto getChildPositionDto() {
                return childIndustry;
            }

            public void setChildPositionDto(PositionDto childIndustry) {
                this.childIndustry = childIndustry;
            }

            public boolean isSelectFlag() {
                return isSelectFlag;
            }
        }
    }

    /**
     * Returns the adapter's own selection model, which reflects removals made by tapping tags.
     */
    public SelectChildModel getSelectIndustry() {
        return mSelectInstance;
    }

    private void checkBoxChild(PositionDto index) {
        // List.remove(Object) drops the first element that is equal to the given position by
        // equals; if none matches, the list is unchanged.
        mSelectInstance.getSelectPositions().remove(index);
        boolean flag = false;
        // Then the first child across all groups with the same id is unselected. Both loops stop
        // at that match, so a later child with the same id keeps its flag.
        for (int i = 0; i < mDatas.size(); i++) {
            PositionsSearchGroupModel industrySearchGroupModel = mDatas.get(i);
            List<PositionsSearchGroupModel.PositionsSearchChildModel> childModels = industrySearchGroupModel.getChildModelList();
            for (int j = 0; j < childModels.size(); j++) {
                if (childModels.get(j).getChildPositionDto().getId() == index.getId()) {
                    childModels.get(j).setIsSelectFlag(false);
                    flag = true;
                    break;
                }
            }
            if (flag) {
                break;
            }
        }

        mAlreadySelectCheckFlag = mSelectInstance.getSelectCount() > 0 ? true : false;
        // An empty selection collapses the header so its empty tag row is hidden.
        if (mSelectInstance.getSelectCount() == 0) {
            mListView.collapseGroup(0);
        }
        // Redraws every row, so the header count, the tag row and the child check icons all pick
        // up the change.
        notifyDataSetChanged();
    }

}
