/*
 * Backs an expandable list of positions grouped under parent positions, where the chosen positions
 * live in a SelectChildModel built from a copy of the caller's list. Group 0 is a reserved
 * selected-positions slot with one child, and both are drawn as 1x1 placeholder views. Groups 1..n
 * map to mDatas[n-1], so the group index is shifted down by one before it reaches the bind
 * methods. Each row view is tagged with a view holder that records its type constant, and
 * getConvertViewType compares that type before a recycled view is reused. Tapping a
 * selected-position tag goes through checkBoxChild, which removes the selection, clears the
 * matching child flag and redraws the list.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.PositionDto;
import com.valtero.ui.AutoFitLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 职位简捷搜索下拉列表界面用到的Adapter实现
 */
public class PositionsSimpleSearchAdapter extends BaseExpandableListAdapter
{

	public final String TAG = getClass().getSimpleName();

	/**
	 * Used by LayoutInflater.from, by the placeholder Views and by resource lookups.
	 */
	private Context mContext;

	private SelectChildModel mSelectInstance;

	private List<PositionsSearchGroupModel> mDatas;

	/* 一级列表的item类型 */
	public static final int GROUP_POSITIONS_LIST_ITEM = 0x00000020;

	/**
	 * These type constants are stored in BaseViewHolder.type and returned from getGroupType and
	 * getChildType. Their values all differ, so a recycled view's tag tells which layout it holds.
	 */
	public static final int GROUP_ALREADY_SELECT_POSITIONS_TYPE = 0x00000010;

	/* 二级列表的item类型 */
	public static final int CHILD_POSITIONS_LIST_ITEM = 0x00000008;

	public static final int CHILD_ALREADY_SELECT_POSITIONS_TYPE = 0x00000002;

	public static final String SELECT_GROUP_ITEM_NAME = "已选职位";

	/**
	 * Upper bound shown in the selected-group counter, which reads "1/1" once one position is
	 * chosen.
	 */
	public static final int MAX_SELECT_COUNT = 1;

	/**
	 * Evaluates to 64 / 2 + 1 = 33, so every type constant stays below the count returned by
	 * getChildTypeCount; the largest constant is 0x20 = 32.
	 */
	public static final int MAX_ITEM_VIEW_TYPE_COUNT = 64 / 2 + 1;

	/**
	 * True while at least one position is selected. It is set in the constructor and recomputed in
	 * checkBoxChild.
	 */
	public boolean mAlreadySelectCheckFlag;

	private LayoutInflater mInflater;

	public PositionsSimpleSearchAdapter(Context context, List<PositionsSearchGroupModel> models,
			List<PositionDto> selectPositions)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = models;
		// The caller's list is copied into a new list, so removals in checkBoxChild change only
		// this adapter's selection. A null argument leaves the list empty and the flag false.
		mSelectInstance = new SelectChildModel();
		List<PositionDto> lists = new ArrayList<PositionDto>();
		if (selectPositions != null)
		{
			lists.addAll(selectPositions);
		}

		mSelectInstance.setSelectPositions(lists);
		mAlreadySelectCheckFlag = mSelectInstance.getSelectCount() > 0;
	}

	@Override
	public int getGroupCount()
	{
		// One extra group for the reserved slot at index 0; for example, three models give four
		// groups.
		return mDatas.size() + 1;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// The reserved group always has exactly one child. Other groups report their model's child
		// count, so each model's childModelList must be non-null here.
		return groupPosition == 0 ? 1 : mDatas.get(groupPosition - 1).childModelList.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{

		// The reserved group has no backing model and returns null; for example, group 2 returns
		// mDatas.get(1).
		return groupPosition == 0 ? null : mDatas.get(groupPosition - 1);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{

		return groupPosition == 0 ? null : mDatas.get(groupPosition - 1).getChildModelList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{

		// Trace: group 1, child 2 gives (1 + 1) * (2 + 1) = 6.
		return (groupPosition + 1) * (childPosition + 1);
	}

	@Override
	public boolean hasStableIds()
	{

		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		View resultView = null;
		int type = getGroupType(groupPosition);
		switch (type)
		{
		case GROUP_ALREADY_SELECT_POSITIONS_TYPE:
		{
			// The reserved group is drawn as a 1x1 view, so it takes almost no space yet still
			// counts as a group.
			View view = new View(mContext);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
			params.height = 1;
			params.width = 1;
			view.setLayoutParams(params);
			resultView = view;
			break;
		}
		case GROUP_POSITIONS_LIST_ITEM:
		{
			// Shifted past the reserved slot, so bindIndustryGroupListItem can index mDatas
			// directly.
			resultView = bindIndustryGroupListItem(groupPosition - 1, isExpanded, convertView, parent);
		}
		default:
			break;
		}
		return resultView;
	}
	
	/**
	 * 职位搜索List 项（行业名）
	 */
	private View bindIndustryGroupListItem(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupViewHolder viewHolder = null;
		// A null view, or one tagged with another type, gets a fresh inflate. A non-null
		// convertView must carry a BaseViewHolder tag, because getConvertViewType reads that tag
		// without checking it.
		if (getConvertViewType(convertView) != GROUP_POSITIONS_LIST_ITEM)
		{
			viewHolder = new GroupViewHolder();
			viewHolder.type = GROUP_POSITIONS_LIST_ITEM;
			convertView = mInflater.inflate(R.layout.industry_search_list_group_item, null);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.industry_search_list_group_item_tv);
			viewHolder.checkImageView = (ImageView) convertView.findViewById(R.id.industry_search_list_group_item_check_image);
			viewHolder.pageTextView = (TextView) convertView.findViewById(R.id.industry_search_list_group_item_page_tv);
			viewHolder.industry_line = convertView.findViewById(R.id.industry_line);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (GroupViewHolder) convertView.getTag();
		}

		PositionsSearchGroupModel model = mDatas.get(groupPosition);
		viewHolder.nameTextView.setText(model.getParentPositionDto().getName());
		int checkBoxDrawableRes = isExpanded ? R.drawable.industry_item_arrow_down : R.drawable.industry_item_arrow;
		viewHolder.checkImageView.setImageResource(checkBoxDrawableRes);

		model.getSelectedChildrenNo();
			
		// The divider shows only while the group is open. INVISIBLE keeps its space, so the header
		// height does not change.
		if (isExpanded)
		{
			viewHolder.industry_line.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.industry_line.setVisibility(View.INVISIBLE);
		}

		// The counter view is shared with the selected-group layout and stays hidden for ordinary
		// groups.
		viewHolder.pageTextView.setVisibility(View.GONE);
		return convertView;
	}

	/**   此视图方法已不再用
	 * 处理或者转化行业组数据(已选职位)
	 */
	@SuppressWarnings("deprecation")
	private View bindIndustryGroupSelectItem(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupViewHolder viewHolder = null;
		if (getConvertViewType(convertView) != GROUP_ALREADY_SELECT_POSITIONS_TYPE)
		{
			viewHolder = new GroupViewHolder();
			viewHolder.type = GROUP_ALREADY_SELECT_POSITIONS_TYPE;
			convertView = mInflater.inflate(R.layout.industry_search_list_group_item, null);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.industry_search_list_group_item_tv);
			viewHolder.checkImageView = (ImageView) convertView.findViewById(R.id.industry_search_list_group_item_check_image);
			viewHolder.pageTextView = (TextView) convertView.findViewById(R.id.industry_search_list_group_item_page_tv);
			viewHolder.industry_line = convertView.findViewById(R.id.industry_line);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (GroupViewHolder) convertView.getTag();
		}

		viewHolder.pageTextView.setVisibility(View.VISIBLE);
		// Builds "count/max", for example "1/1" with one selection.
		SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(mSelectInstance.getSelectCount()) + "/"
				+ PositionsSimpleSearchAdapter.MAX_SELECT_COUNT);
		// The span runs from index 0 to 1, so only the first character, the selected count's first
		// digit, gets the highlight colour.
		ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_eb6100)), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.pageTextView.setText(ssb);

		viewHolder.nameTextView.setText(PositionsSimpleSearchAdapter.SELECT_GROUP_ITEM_NAME);
		viewHolder.checkImageView.setVisibility(View.VISIBLE);
		int checkBoxDrawableRes = isExpanded ? R.drawable.industry_item_arrow_down : R.drawable.industry_item_arrow;
		viewHolder.checkImageView.setImageResource(checkBoxDrawableRes);

		// The divider shows only when the group is open and has at least one selection to show
		// beneath it.
		if ((isExpanded == true) && (mSelectInstance.getSelectCount() > 0))
		{
			viewHolder.industry_line.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.industry_line.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		View resultView = null;

		Log.d(TAG, "getChildView >> groupPosition : " + groupPosition + " childPosition :" + childPosition);
		int type = getChildType(groupPosition, childPosition);
		switch (type)
		{
		case CHILD_ALREADY_SELECT_POSITIONS_TYPE:
			// Same 1x1 placeholder as the reserved group, so the reserved child row takes almost
			// no space.
			View view = new View(mContext);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
			params.height = 1;
			params.width = 1;
			view.setLayoutParams(params);
			resultView = view;
			break;
		case CHILD_POSITIONS_LIST_ITEM:
			// Only the group index is shifted; the child index is passed unchanged.
			resultView = bindIndustryChildListItem(groupPosition - 1, childPosition, isLastChild, convertView, parent);
			break;
		default:
			break;
		}
		return resultView;
	}

	/**
	 * 处理或者转化行业二级分类数据
	 */
	private View bindIndustryChildListItem(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		ChildViewHolder viewHolder = null;
		if (getConvertViewType(convertView) != CHILD_POSITIONS_LIST_ITEM)
		{
			viewHolder = new ChildViewHolder();
			viewHolder.type = CHILD_POSITIONS_LIST_ITEM;
			convertView = mInflater.inflate(R.layout.industry_search_list_child_item, null);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.industry_search_list_child_item_tv);
			viewHolder.checkImageView = (ImageView) convertView
					.findViewById(R.id.industry_search_list_child_item_check_image);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		PositionsSearchGroupModel model = mDatas.get(groupPosition);
		PositionsSearchGroupModel.PositionsSearchChildModel childModel = model.getChildModelList().get(childPosition);
		// The check mark and the text style both follow the child's isSelectFlag, so a flag change
		// shows once notifyDataSetChanged redraws the row.
		int checkBoxVisibility = childModel.isSelectFlag() ? View.VISIBLE : View.GONE;
		int textViewStyleRes = childModel.isSelectFlag() ? R.style.txt_orang_13 : R.style.txt_grey_13;
		viewHolder.nameTextView.setText(childModel.getChildPositionDto().getName());
		viewHolder.checkImageView.setVisibility(checkBoxVisibility);
		viewHolder.nameTextView.setTextAppearance(mContext, textViewStyleRes);
		return convertView;
	}

	/**
	 * Lays out one clickable tag per selected position in an AutoFitLinearLayout with up to 10
	 * columns and 10dp spacing.
	 */
	public View bindIndustryChildSelectItem(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		Log.d(TAG, "bindIndustryChildSelectItem >>> groupPosition : " + groupPosition + " childPosition : "
				+ childPosition);
		SelectTagChildViewHolder viewHolder = null;
		if (getConvertViewType(convertView) != CHILD_ALREADY_SELECT_POSITIONS_TYPE)
		{
			viewHolder = new SelectTagChildViewHolder();
			viewHolder.type = CHILD_ALREADY_SELECT_POSITIONS_TYPE;
			convertView = mInflater.inflate(R.layout.industry_search_list_select_child_item, null);
			viewHolder.fitLinearLayout = (AutoFitLinearLayout) convertView
					.findViewById(R.id.industry_search_list_child_select_item_root);
			viewHolder.fitLinearLayout.setMaxColumn(10);
			viewHolder.fitLinearLayout.setColumnMarginWithDp(10);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (SelectTagChildViewHolder) convertView.getTag();
		}

		// Tags are rebuilt from scratch on each call, so a recycled row never keeps tags from an
		// earlier selection.
		viewHolder.fitLinearLayout.removeAllViews();
		for (int i = 0; i < mSelectInstance.getSelectCount(); i++)
		{
			View tagView = mInflater.inflate(R.layout.industry_search_list_select_child_item_tag, null);
			TextView tv = (TextView) tagView.findViewById(R.id.industry_search_list_child_item_tag_tv);
			View rootView = tagView.findViewById(R.id.industry_search_list_child_item_tag_root);
			PositionDto industryDto = mSelectInstance.getSelectPositions().get(i);
			tv.setText(industryDto.getName());
			// The tag root carries its PositionDto, so onSelectItemClick knows which selection to
			// remove.
			rootView.setTag(industryDto);
			rootView.setOnClickListener(onSelectItemClick);

			viewHolder.fitLinearLayout.addView(tagView);
		}
		return convertView;
	}

	private View.OnClickListener onSelectItemClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The cast relies on this listener being attached only to tag roots whose tag
			// bindIndustryChildSelectItem set to a PositionDto.
			PositionDto dto = (PositionDto) v.getTag();
			checkBoxChild(dto);
		}
	};

	@Override
	public int getChildType(int groupPosition, int childPosition)
	{
		int type = -1;
		// Only child 0 of group 0 is the reserved row. Any other child of group 0 would fall
		// through to -1, but getChildrenCount reports a single child there.
		if (groupPosition == 0 && childPosition == 0)
		{
			type = PositionsSimpleSearchAdapter.CHILD_ALREADY_SELECT_POSITIONS_TYPE;
		}
		else if (groupPosition > 0)
		{
			type = PositionsSimpleSearchAdapter.CHILD_POSITIONS_LIST_ITEM;
		}
		return type;
	}

	@Override
	public int getChildTypeCount()
	{
		return PositionsSimpleSearchAdapter.MAX_ITEM_VIEW_TYPE_COUNT;
	}

	@Override
	public int getGroupType(int groupPosition)
	{
		int res = groupPosition == 0 ? GROUP_ALREADY_SELECT_POSITIONS_TYPE : GROUP_POSITIONS_LIST_ITEM;
		return res;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	static abstract class BaseViewHolder
	{
		/**
		 * The type constant the holder was created for; getConvertViewType compares it to decide
		 * whether a recycled view can be reused.
		 */
		int type;
	}

	static class GroupViewHolder extends BaseViewHolder
	{

		TextView nameTextView;

		ImageView checkImageView;

		// 选择占位view
		TextView pageTextView;
		
		/**
		 * Divider under the header, toggled with the group's expanded state.
		 */
		View industry_line;
	}

	static class ChildViewHolder extends BaseViewHolder
	{
		TextView nameTextView;

		ImageView checkImageView;
	}

	static class SelectTagChildViewHolder extends BaseViewHolder
	{
		/**
		 * Container for the tag views, emptied and refilled on each bind.
		 */
		AutoFitLinearLayout fitLinearLayout;
	}

	private int getConvertViewType(View convertView)
	{
		// -1 matches no type constant, so a null convertView always leads to a fresh inflate.
		int res = -1;
		if (convertView == null)
		{
			res = -1;
		}
		else
		{
			BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
			res = holder.type;
		}

		return res;
	}

	/**
	 * Returns the live selection model, so callers see removals made by tag clicks.
	 */
	public SelectChildModel getSelectIndustry()
	{
		return mSelectInstance;
	}

	private void checkBoxChild(PositionDto dto)
	{
		// Drops the tapped position from the selection before its flag is cleared in the models.
		mSelectInstance.getSelectPositions().remove(dto);

		/* 在所有的一级列表数据当中查找该职位，找到后取消选中 */
		outer:
		for (int i = 0; i < mDatas.size(); i++)
		{
				// Scans the groups in order and stops at the first child whose id equals the
				// removed position's id; only that one child is unflagged.
				PositionsSearchGroupModel model = mDatas.get(i);
				List<PositionsSearchGroupModel.PositionsSearchChildModel> parentList = model.getChildModelList();
				for (int k = 0; k < parentList.size(); k++)
				{
					PositionsSearchGroupModel.PositionsSearchChildModel childModel = parentList.get(k);
					if (childModel.getChildPositionDto().getId() == dto.getId())
					{
						childModel.setIsSelectFlag(false);
						break outer;
					}
				}
		}
		// Recomputed after removal; for example, removing the only selection makes it false.
		mAlreadySelectCheckFlag = (mSelectInstance.getSelectCount() > 0) ? true : false;
		// Redraws, so the cleared child loses its check mark and the tag row is rebuilt.
		notifyDataSetChanged();

	}

	/**
	 * 职位参考 一级列表model
	 */
	public static class PositionsSearchGroupModel
	{

		/* 一级列表的名字 */
		private PositionDto parentIndustry;

		/* 是否选中 */
		private boolean isSelectFlag;

		/**
		 * Children under this parent; getSelectedChildrenNo treats a null list as having no
		 * children.
		 */
		private List<PositionsSearchChildModel> childModelList;

		public boolean isSelectFlag()
		{
			return isSelectFlag;
		}

		public List<PositionsSearchChildModel> getChildModelList()
		{
			return childModelList;
		}

		public void setIsSelectFlag(boolean isSelectFlag)
		{
			this.isSelectFlag = isSelectFlag;
		}

		public void setChildModelList(List<PositionsSearchChildModel> childModelList)
		{
			this.childModelList = childModelList;
		}

		public PositionDto getParentPositionDto()
		{
			return parentIndustry;
		}

		public void setParentPositionDto(PositionDto parentIndustry)
		{
			this.parentIndustry = parentIndustry;
		}

		/**
		 * 已选子职位个数
		 */
		public int getSelectedChildrenNo()
		{
			// Counts the children whose flag is set, with a null list counting as 0. For example,
			// flags true, false, true give 2.
			int selectedNo = 0;
			if (childModelList == null)
			{
				selectedNo = 0;
			}
			else
			{
				for (PositionsSearchGroupModel.PositionsSearchChildModel child: childModelList)
				{
					if (child.isSelectFlag())
					{
						selectedNo += 1;
					}
				}

			}
			return selectedNo;
		}

		public static class PositionsSearchChildModel
		{

			private PositionDto childIndustry;

			/* 是否选中 */
			private boolean isSelectFlag;

			public void setIsSelectFlag(boolean isSelectFlag)
			{
				this.isSelectFlag = isSelectFlag;
			}

			public PositionDto getChildPositionDto()
			{
				return childIndustry;
			}

			public void setChildPositionDto(PositionDto childIndustry)
			{
				this.childIndustry = childIndustry;
			}

			public boolean isSelectFlag()
			{
				return isSelectFlag;
			}
		}

	}

	/**
	 * Holds the chosen positions as a plain list, and getSelectCount reports 0 when that list is
	 * null. The adapter's constructor always sets the list, so within this adapter it is non-null.
	 */
	public static class SelectChildModel implements Serializable
	{

		public int getSelectCount()
		{
			return selectPositions == null ? 0 : selectPositions.size();
		}

		List<PositionDto> selectPositions;

		public List<PositionDto> getSelectPositions()
		{
			return selectPositions;
		}

		public void setSelectPositions(List<PositionDto> selectPositions)
		{
			this.selectPositions = selectPositions;
		}
	}
}
