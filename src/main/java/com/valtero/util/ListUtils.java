/*
 * Holds static helpers for lists in the app's list screens. measureListViewHeight inflates every
 * adapter row to total the content height of a PullToRefreshListView. judgeListViewFullScreen
 * compares that total with the screen space below the view's top edge. The forum-collection
 * helpers sort by issue time. devideMyListDataByToady uses both sort methods to reorder the
 * caller's list in place around the current moment.
 */
package com.valtero.util;

import android.view.View;
import android.widget.ListAdapter;

import com.valtero.http.entity.UserCollectForumDto;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListUtils {

	/**
	 * A null list counts as empty, so callers can skip a separate null check.
	 */
	public static boolean isEmpty(List<?> list) {
		return (list == null || list.isEmpty());
	}

	public static boolean isNotEmpty(List<?> list) {
		return !isEmpty(list);
	}
	
	
	/**
	 * 把map转换为List
	 * 
	 * @param map 输入map
	 * @return map中所有Entry组成的List
	 */
	public static <K, V> List<Map.Entry<K, V>> convertToList(HashMap<K, V> map) {
		// Entry order follows the HashMap's iteration order, which is not insertion order.
		final List<Map.Entry<K, V>> arrayList = new ArrayList<Map.Entry<K, V>>();
		final Iterator<Map.Entry<K, V>> iteratorArr = map.entrySet().iterator();
		while (iteratorArr.hasNext()) {
			final Map.Entry<K, V> ent = iteratorArr.next();
			arrayList.add(ent);
		}
		return arrayList;
	}
	
	/**
	 * 计算listview的实际高度
	 * @param listview 需要计算的listview
	 */
	public static int measureListViewHeight(PullToRefreshListView listview){
		int totalHeight = 0;
		int listViewWidth = DeviceUtil.getScreenPixelsWidth();
		ListAdapter adapter = listview.getRefreshableView().getAdapter();
		if (null != adapter) {
			// Each row is measured with AT_MOST against the full screen width, so no row can
			// report a width larger than the screen.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(listViewWidth, View.MeasureSpec.AT_MOST);
			for (int i = 0, len = adapter.getCount(); i < len; i++) {
				// Passing null as convertView makes the adapter build a fresh row for each
				// position, so the cost grows with the item count.
				View listItem = adapter.getView(i, null, listview);
				// A height spec of 0 equals MeasureSpec.UNSPECIFIED with size 0, which lets each
				// row take its natural height.
				listItem.measure(widthSpec, 0);
				int itemHeight = listItem.getMeasuredHeight();
				totalHeight += itemHeight;
			}
			// Dividers sit only between rows, so count − 1 are added. For example, three rows of
			// 100px with a 2px divider give 300 + 2·2 = 304.
			totalHeight += (listview.getRefreshableView().getDividerHeight()*(adapter.getCount() - 1));
		}
		return totalHeight;
	}
	
	/**
	 * 比较ListView在屏幕上可用的高度与其实际高度
	 * @param mListView listView
	 * @return	屏幕减去listview距屏幕顶部的距离之差大于listview的实际高度（即未占满全屏）时返回true
	 */
	public static boolean judgeListViewFullScreen(PullToRefreshListView mListView){
		// 获取listview在手机上的位置
		int[] location = new int[2];
		mListView.getLocationOnScreen(location);
		// location[1] is the y coordinate of the view's top edge on screen. For example, a screen
		// of 1920px with the list starting at y=300 leaves 1620px, and the method returns true
		// when the measured content, say 1500px, is shorter than that.
		int listviewScreenHeight = DeviceUtil.getScreenPixelsHeight() - location[1];
		// 计算listview的实际高度
		int listViewHeight = ListUtils.measureListViewHeight(mListView);
		return listviewScreenHeight > listViewHeight;
	}
	
	
	/**
	 * 我的收藏的类表按时间顺序排序(down2up)
	 */
	public static void sortMyCollectDynamicForumDown2Up(final List<UserCollectForumDto> forums){
		Collections.sort(forums, new Comparator<UserCollectForumDto>() {
			@Override
			public int compare(UserCollectForumDto lhs, UserCollectForumDto rhs) {
				// Orders items oldest first. Each issue time is compared as a long rather than by
				// subtracting the two times, because the long difference could overflow int. Every
				// item needs a non-null issue time, or getTime() throws.
				return (lhs.getIssueTime().getTime() > rhs.getIssueTime().getTime()) ? 1 : ((lhs.getIssueTime().getTime() < rhs.getIssueTime().getTime()) ? -1 : 0);
			}
		});
	}
	/**
	 * 我的收藏的类表按时间顺序排序(up2down)
	 * @param forums
	 */
	public static void sortMyCollectDynamicForumUp2Down(final List<UserCollectForumDto> forums){
		Collections.sort(forums, new Comparator<UserCollectForumDto>() {
			@Override
			public int compare(UserCollectForumDto lhs, UserCollectForumDto rhs) {
				// This comparison is the reverse of the ascending sort, so the newest items come
				// first.
				return (lhs.getIssueTime().getTime() > rhs.getIssueTime().getTime()) ? -1 : ((lhs.getIssueTime().getTime() < rhs.getIssueTime().getTime()) ? 1 : 0);
			}
		});
	}
	
	
	/**
	 * 我的收藏的类表分割当天的数据
	 */
	public static List<UserCollectForumDto> devideMyListDataByToady(List<UserCollectForumDto> forums){
		List<UserCollectForumDto> beforeList = new ArrayList<UserCollectForumDto>();
		List<UserCollectForumDto> afterList = new ArrayList<UserCollectForumDto>();
		beforeList.clear();
		afterList.clear();
		
		// Here "today" is the current instant, not midnight. Items issued at or after now go to
		// afterList, and everything earlier goes to beforeList.
		Date today = new Date();
		for (int i = 0; i < forums.size(); i++) {
			if (forums.get(i).getIssueTime().getTime() >= today.getTime()) {
				afterList.add(forums.get(i));
			}else {
				beforeList.add(forums.get(i));
			}
		}
		// The caller's list is cleared and refilled, so the returned list is the same object that
		// was passed in.
		forums.clear();
		
		// down2up
		sortMyCollectDynamicForumDown2Up(afterList);
		// up2down
		sortMyCollectDynamicForumUp2Down(beforeList);
		// Upcoming items come first, soonest first, followed by past items, newest first. For
		// example, with now=10 and times 12, 11, 5, 8, the result is 11, 12, 8, 5.
		forums.addAll(afterList);
		forums.addAll(beforeList);
		return forums;
	}
}
