/*
 * Drives a two-level industry picker in an expandable list. Group 0 is a fixed "selected
 * industries" group: its header shows a count out of MAX_SELECT_COUNT and its single child shows
 * the current selections as clickable tags. Groups from 1 upward map to mDatas shifted by one,
 * each listing child industries with a check mark on selected ones. The selection lives in one
 * SelectChildModel built in the constructor and exposed by getSelectIndustry. Tapping a tag
 * removes that industry, clears the matching child's flag, collapses group 0 once nothing is left,
 * and redraws the list.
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
import com.valtero.http.entity.IndustryDto;
import com.valtero.ui.AutoFitLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndustrySearchAdapter extends BaseExpandableListAdapter {

    public final static String SELECT_GROUP_ITEM_NAME = "已选行业";
    /**
     * Only shown as the denominator of the header counter; nothing here caps how many industries
     * the list holds.
     */
    public final static int MAX_SELECT_COUNT = 5;

    private Context mContext;
    private LayoutInflater mInflater;

    private List<IndustrySearchGroupModel> mDatas;

    public final String TAG = getClass().getSimpleName();
    /**
     * The four codes are distinct bits (1, 4, 8, 16); each view holder records the code that built
     * it so recycled views can be checked.
     */
    public final static int CHILD_ALREADY_SELECT_INDUSTRY_TYPE = 1;
    public final static int CHILD_INDUSTRY_LIST_ITEM = 1 << 2;
    public final static int GROUP_ALREADY_SELECT_INDUSTRY_TYPE = 1 << 3;
    public final static int GROUP_INDUSTRY_LIST_ITEM = 1 << 4;

    // 用于ListView 布局渲染
    public final static int MAX_ITEM_VIEW_TYPE_COUNT = GROUP_INDUSTRY_LIST_ITEM | CHILD_ALREADY_SELECT_INDUSTRY_TYPE;

    private ExpandableListView mListView;

    public IndustrySearchAdapter(Context context, List<IndustrySearchGroupModel> datas,
                                 List<IndustryDto> selectedIndustries, ExpandableListView listView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.mListView = listView;

        // The selection model exists before any bind, because both group 0 and the tag click
        // handler read it.
        mSelectInstance = new SelectChildModel();
        // Copies the caller's list, so removals made here never change it; null becomes an empty
        // list, so later remove calls always have a list.
        List<IndustryDto> selectedIndustryList = new ArrayList<IndustryDto>();
        if (selectedIndustries != null) {
            selectedIndustryList.addAll(selectedIndustries);
        }
        mSelectInstance.setSelectIndustries(selectedIndustryList);

    }

    @Override
    public int getGroupCount() {
        // One extra group for the selection header, so three categories give four groups.
        return mDatas.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 always reports one child, even with nothing selected; that child is then an
        // empty tag area.
        return groupPosition == 0 ? 1 : mDatas.get(groupPosition - 1)
                .getChildModelList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group 0 returns the selection model instead of a category, so callers must check the
        // position before casting.
        return groupPosition == 0 ? mSelectInstance : mDatas.get(groupPosition - 1);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Group 0's only child gets code 1 and every category child gets code 4. Any other case,
        // group 0 with a child past 0, gets -1.
        int itemType = groupPosition == 0 && childPosition == 0 ? CHILD_ALREADY_SELECT_INDUSTRY_TYPE
                : groupPosition > 0 ? CHILD_INDUSTRY_LIST_ITEM : -1;
        return itemType;
    }

    @Override
    public int getChildTypeCount() {
        return MAX_ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getGroupType(int groupPosition) {
        int itemType = groupPosition == 0 ? GROUP_ALREADY_SELECT_INDUSTRY_TYPE
                : GROUP_INDUSTRY_LIST_ITEM;
        return itemType;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group 0 returns the selection model for its child too, matching getGroup.
        return groupPosition == 0 ? mSelectInstance
                : mDatas.get(groupPosition - 1).getChildModelList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Derived from both positions; for example group 1, child 2 gives 2 × 3 = 6.
        long id = (groupPosition + 1) * (childPosition + 1);
        return id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = null;
        int itemType = getGroupType(groupPosition);
        switch (itemType) {
            case GROUP_ALREADY_SELECT_INDUSTRY_TYPE:
                // The position is shifted down by one for both kinds; the selection header ignores
                // it, and category headers use it to index mDatas.
                view = bindIndustryGroupSelectItem(groupPosition - 1, isExpanded,
                        convertView, parent);
                break;
            case GROUP_INDUSTRY_LIST_ITEM:
                view = bindIndustryGroupListItem(groupPosition - 1, isExpanded,
                        convertView, parent);
                break;
            default:
                break;
        }
        return view;
    }

    private View bindIndustryGroupListItem(int groupPosition,
                                           boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        int convertViewType = getConvertViewType(convertView);
        // Inflates a new header only when the recycled view is missing or was built for another
        // type, so a view's holder always matches its layout.
        if (convertViewType != GROUP_INDUSTRY_LIST_ITEM) {

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.type = GROUP_INDUSTRY_LIST_ITEM;
            convertView = mInflater.inflate(
                    R.layout.industry_search_list_group_item, null);
            groupViewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_group_item_tv);
            groupViewHolder.checkImageView = (ImageView) convertView
                    .findViewById(R.id.industry_search_list_group_item_check_image);
            groupViewHolder.pageTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_group_item_page_tv);
            groupViewHolder.industry_line = convertView.findViewById(R.id.industry_line);
            convertView.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Already shifted by getGroupView, so category group 1 reads mDatas index 0.
        IndustrySearchGroupModel groupModel = mDatas.get(groupPosition);

        groupViewHolder.nameTextView.setText(groupModel.getParentIndustry()
                .getName());
        // The down arrow marks an expanded group and the plain arrow a collapsed one.
        int checkBoxDrawableRes = isExpanded ? R.drawable.industry_item_arrow_down
                : R.drawable.industry_item_arrow;
        groupViewHolder.checkImageView.setImageResource(checkBoxDrawableRes);
        if (isExpanded) {
            groupViewHolder.industry_line.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so header height does not
            // change on expand.
            groupViewHolder.industry_line.setVisibility(View.INVISIBLE);
        }

        groupModel.getSelectedChildrenNo();

        // Category headers never show a counter; it is hidden on every bind because a recycled
        // view may be showing one.
        groupViewHolder.pageTextView.setVisibility(View.GONE);
        return convertView;
    }

    private View bindIndustryGroupSelectItem(int groupPosition,
                                             boolean isExpanded, View convertView,
                                             ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        int convertViewType = getConvertViewType(convertView);
        // Uses the same header layout as category groups but with its own type code, so the two
        // never share a holder.
        if (convertViewType != GROUP_ALREADY_SELECT_INDUSTRY_TYPE) {
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.type = GROUP_ALREADY_SELECT_INDUSTRY_TYPE;
            convertView = mInflater.inflate(
                    R.layout.industry_search_list_group_item, null);
            groupViewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_group_item_tv);
            groupViewHolder.checkImageView = (ImageView) convertView
                    .findViewById(R.id.industry_search_list_group_item_check_image);
            groupViewHolder.pageTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_group_item_page_tv);
            groupViewHolder.industry_line = convertView.findViewById(R.id.industry_line);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.pageTextView.setVisibility(View.VISIBLE);
        // The counter reads as the selection count over the maximum, for example "3/5".
        SpannableStringBuilder ssb = new SpannableStringBuilder(mSelectInstance.getSelectCount()+"/"+MAX_SELECT_COUNT);
        // Colours only the first character, which is the count digit in "3/5".
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_eb6100)),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        groupViewHolder.pageTextView.setText(ssb);

        groupViewHolder.nameTextView.setText(SELECT_GROUP_ITEM_NAME);
        groupViewHolder.checkImageView.setVisibility(View.VISIBLE);
        int checkBoxDrawableRes = isExpanded ? R.drawable.industry_item_arrow_down
                : R.drawable.industry_item_arrow;
        groupViewHolder.checkImageView.setImageResource(checkBoxDrawableRes);
        // The divider shows only when the group is open and has at least one tag beneath it.
        if (isExpanded && mSelectInstance.getSelectCount() > 0) {
            groupViewHolder.industry_line.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.industry_line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Log.d(TAG, "getChildView >> groupPosition : " + groupPosition
                + " childPosition :" + childPosition);
        View view;
        // The type decides which binder runs; each binder again receives the group position
        // shifted down by one.
        int itemType = getChildType(groupPosition, childPosition);
        switch (itemType) {
            case CHILD_INDUSTRY_LIST_ITEM:
                view = bindIndustryChildListItem(groupPosition - 1, childPosition,
                        isLastChild, convertView, parent);
                break;
            case CHILD_ALREADY_SELECT_INDUSTRY_TYPE:
                view = bindIndustryChildSelectItem(groupPosition - 1, childPosition,
                        isLastChild, convertView, parent);
                break;
            default:
                // The -1 case gets a fresh 1×1 placeholder that is neither recycled nor given
                // content.
                view = new View(mContext);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
                params.height = 1;
                params.width = 1;
                view.setLayoutParams(params);
                break;
        }
        return view;
    }

    private View bindIndustryChildListItem(int groupPosition,
                                           int childPosition, boolean isLastChild, View convertView,
                                           ViewGroup parent) {
        ChildViewHolder childViewHolder;
        int convertViewType = getConvertViewType(convertView);
        // Rebuilds the row when the recycled view came from another type, since the tag area and
        // the list row use different layouts and holders.
        if (convertViewType != CHILD_INDUSTRY_LIST_ITEM) {

            childViewHolder = new ChildViewHolder();
            childViewHolder.type = CHILD_INDUSTRY_LIST_ITEM;

            convertView = mInflater.inflate(
                    R.layout.industry_search_list_child_item, null);
            childViewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.industry_search_list_child_item_tv);
            childViewHolder.checkImageView = (ImageView) convertView
                    .findViewById(R.id.industry_search_list_child_item_check_image);
            convertView.setTag(childViewHolder);

        } else {
            // 更新视图会作为 参数传入
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The group index was already shifted by getChildView, so it indexes mDatas directly.
        IndustrySearchGroupModel.IndustrySearchChildModel childModel = mDatas.get(groupPosition)
                .getChildModelList().get(childPosition);
        // A selected child shows its check image and the orange style, and an unselected one hides
        // it and uses grey. Both are set on every bind so recycled rows take on this child's
        // state.
        int isCheckBoxVisible = childModel.isSelectFlag() ? View.VISIBLE
                : View.GONE;
        int textStyleId = childModel.isSelectFlag() ? R.style.txt_orang_13 : R.style.txt_grey_13;

        childViewHolder.nameTextView.setText(childModel.getChildIndustry()
                .getName());
        childViewHolder.checkImageView.setVisibility(isCheckBoxVisible);
        childViewHolder.nameTextView.setTextAppearance(mContext, textStyleId);
        return convertView;
    }

    public View bindIndustryChildSelectItem(int groupPosition,
                                            int childPosition, boolean isLastChild, View convertView,
                                            ViewGroup parent) {
        Log.d(TAG, "bindIndustryChildSelectItem >>> groupPosition : "
                + groupPosition + " childPosition : " + childPosition);
        SelectTagChildViewHolder childViewHolder;
        int convertViewType = getConvertViewType(convertView);
        if (convertViewType != CHILD_ALREADY_SELECT_INDUSTRY_TYPE) {
            childViewHolder = new SelectTagChildViewHolder();
            childViewHolder.type = CHILD_ALREADY_SELECT_INDUSTRY_TYPE;

            convertView = mInflater.inflate(
                    R.layout.industry_search_list_select_child_item, null);
            childViewHolder.fitLinearLayout = (AutoFitLinearLayout) convertView
                    .findViewById(R.id.industry_search_list_child_select_item_root);
            // Tag layout settings are applied only when the row is first inflated; recycled rows
            // keep them.
            childViewHolder.fitLinearLayout.setMaxColumn(10);
            childViewHolder.fitLinearLayout.setColumnMarginWithDp(10);
            childViewHolder.fitLinearLayout.setRowMarginWithDp(7);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (SelectTagChildViewHolder) convertView.getTag();
        }

        // remove all views
        childViewHolder.fitLinearLayout.removeAllViews();
        // Adds one tag per selected industry in list order, so the layout always mirrors
        // getSelectIndustries.
        for (int index = 0; index < mSelectInstance.getSelectCount(); index++) {
            View tagView = mInflater.inflate(
                    R.layout.industry_search_list_select_child_item_tag, null);
            TextView tv = (TextView) tagView
                    .findViewById(R.id.industry_search_list_child_item_tag_tv);
            View rootView = tagView
                    .findViewById(R.id.industry_search_list_child_item_tag_root);
            IndustryDto industryDto = mSelectInstance.getSelectIndustries()
                    .get(index);
            tv.setText(industryDto.getName());
            // The dto on the tag's root is what onSelectItemClick reads back to know which
            // industry to remove.
            rootView.setTag(industryDto);
            rootView.setOnClickListener(onSelectItemClick);
            childViewHolder.fitLinearLayout.addView(tagView);

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int getConvertViewType(View convertView) {
        // A missing view gets -1, which matches no type code, so each binder inflates a new one.
        if (convertView == null) {
            return -1;
        }
        // Every view this adapter builds has a BaseViewHolder subclass as its tag, so the cast
        // holds for recycled views.
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        return holder.type;
    }

    // 标示 组别
    static abstract class BaseViewHolder {
        /**
         * One of the four type codes, set when the holder's view is inflated and never changed.
         */
        int type;
    }

    // 渲染用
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

    // 已选行业 布局
    static class SelectTagChildViewHolder extends BaseViewHolder {
        AutoFitLinearLayout fitLinearLayout;
    }

    // 已选行业 记录类
    public static class SelectChildModel implements Serializable {

        /**
         * The live selection list; the adapter removes from it on tag clicks, and callers reach it
         * through getSelectIndustry.
         */
        List<IndustryDto> selectIndustries;

        public int getSelectCount() {
            // A null list counts as zero selections.
            return selectIndustries == null ? 0 : selectIndustries.size();
        }

        public List<IndustryDto> getSelectIndustries() {
            return selectIndustries;
        }

        public void setSelectIndustries(List<IndustryDto> selectIndustries) {
            this.selectIndustries = selectIndustries;
        }

    }

    // 渲染 数据结构
    public static class IndustrySearchGroupModel {
        private boolean isSelectFlag;
        private List<IndustrySearchChildModel> childModelList;
        private IndustryDto parentIndustry;

        public boolean isSelectFlag() {
            return isSelectFlag;
        }

        public List<IndustrySearchChildModel> getChildModelList() {
            return childModelList;
        }

        public void setIsSelectFlag(boolean isSelectFlag) {
            this.isSelectFlag = isSelectFlag;
        }

        public void setChildModelList(
                List<IndustrySearchChildModel> childModelList) {
            this.childModelList = childModelList;
        }

        public IndustryDto getParentIndustry() {
            return parentIndustry;
        }

        public void setParentIndustry(IndustryDto parentIndustry) {
            this.parentIndustry = parentIndustry;
        }

        /**
         * Counts children whose flag is set; a null list gives 0.
         */
        public int getSelectedChildrenNo() {
            int selectedNo = 0;
            if (childModelList != null) {
                for (IndustrySearchChildModel childModel : childModelList) {
                    selectedNo = childModel.isSelectFlag() ? selectedNo + 1
                            : selectedNo;
                }
            }
            return selectedNo;
        }

        public static class IndustrySearchChildModel {
            private boolean isSelectFlag;
            private IndustryDto childIndustry;

            public void setIsSelectFlag(boolean isSelectFlag) {
                this.isSelectFlag = isSelectFlag;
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

    private SelectChildModel mSelectInstance;
    /**
     * Left true while any industry is still selected after a tag click; only checkBoxChild sets
     * it.
     */
    public boolean mAlreadySelectCheckFlag;

    private View.OnClickListener onSelectItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dto placed on the tag root in bindIndustryChildSelectItem.
            IndustryDto industryDto = (IndustryDto) v.getTag();
            checkBoxChild(industryDto);

        }
    };

    public SelectChildModel getSelectIndustry() {
        // Returns the adapter's own model, not a copy, so later tag clicks show in what the caller
        // holds.
        return mSelectInstance;
    }

    private void checkBoxChild(IndustryDto index) {
        // List.remove(Object) drops the first element that equals this dto; the scan below then
        // matches children by id.
        mSelectInstance.getSelectIndustries().remove(index);
        // update data model
        l1:
        for (int index2 = 0; index2 < mDatas.size(); index2++) {
            IndustrySearchGroupModel industrySearchGroupModel = mDatas.get(index2);
            List<IndustrySearchGroupModel.IndustrySearchChildModel> childModelList = industrySearchGroupModel.getChildModelList();
            for (int i = 0; i < childModelList.size(); i++) {
                IndustrySearchGroupModel.IndustrySearchChildModel childModel = childModelList.get(i);
                int childIndustryId = childModel.getChildIndustry().getId();
                if (childIndustryId != index.getId())
                    continue;
                childModelList.get(i).setIsSelectFlag(false);
                break l1;
            }
        }
        // Updated after removal, so it turns false exactly when the last tag has been removed.
        mAlreadySelectCheckFlag = mSelectInstance.getSelectCount() > 0;

        // 若没有已经选中的行业，收起已选行业列表
        if (mSelectInstance.getSelectCount() == 0)
            mListView.collapseGroup(0);

        // refresh list
        this.notifyDataSetChanged();

    }
}
