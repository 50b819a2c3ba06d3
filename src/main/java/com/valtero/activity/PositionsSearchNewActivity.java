/*
 * Shows a two-level picker of position categories and hands the chosen ones back to the caller.
 * onCreate reads any earlier selection and a simple-mode flag from the launching intent.
 * initListData then splits the flat category list stored in shared preferences into top-level
 * entries for the left list and per-parent child lists for the right list. A left click sets
 * leftCheckNum, which the right adapter reads to pick the child list to draw. Selected children
 * are kept in resultPositions and shown as removable chips tracked in hasCheckTextview.
 * Confirming, choosing 不限, or tapping a child in simple mode puts resultPositions into a
 * SelectChildModel under "selected_positions" with RESULT_OK.
 */
package com.valtero.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.adapter.PositionsSearchAdapter;
import com.valtero.http.entity.PositionDto;
import com.valtero.ui.AutoFitLinearLayout;
import com.valtero.ui.MyTextView;
import com.valtero.util.FontDisplayUtil;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionsSearchNewActivity extends BasicActivity implements
		View.OnClickListener {
	/**
	 * Every position parsed from preferences, in one flat list; listLeft below keeps only entries
	 * whose ParentId is 0.
	 */
	private List<PositionDto> allList = new ArrayList<>();
	private List<PositionDto> listLeft = new ArrayList<>();
	/**
	 * listRight.get(i) holds the children of listLeft.get(i) together with their check state, so
	 * both lists share one index.
	 */
	private List<List<PositionTempDto>> listRight = new ArrayList<List<PositionTempDto>>();
	/**
	 * One highlight flag per left row, where index 0 is the 不限 row, so flag n belongs to listLeft
	 * entry n-1.
	 */
	private List<Boolean> flagArray = new ArrayList<>();
	private ListView lv_left;
	private ListView lv_right;
	public static final String IS_SIMPLE = "is_simple";

	// :记录左边listview被点击的位置
	private int leftCheckNum = 0;

	private MyAdapterLeft adaLeft;
	private MyAdapterRight adaRight;
	private PositionsSearchAdapter.SelectChildModel mSelectPositionsModel = new PositionsSearchAdapter.SelectChildModel();
	/**
	 * The current selection; when the launching intent carries one, that list replaces this one
	 * and later taps change it directly.
	 */
	private List<PositionDto> resultPositions = new ArrayList<>();

	/**
	 * Single-choice mode: tapping a child returns at once, and the counter, chip area and confirm
	 * menu are hidden.
	 */
	private boolean isSimple = false;

	private RelativeLayout rlHasCheck;
	private View viewHasCheck;

	// 展示已选择职位的容器
	private AutoFitLinearLayout selectItems;
	// 展示已选择职位的数量
	private TextView tvSelectNum;
	/**
	 * Chips currently on screen, in the order they were added; its size is the count shown as
	 * "n/5" and checked against the limit of five.
	 */
	private List<TextView> hasCheckTextview = new ArrayList<>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_industrylist);
		setToolBars("职位类别");
		rlHasCheck = (RelativeLayout) findViewById(R.id.rl_has_check);
		viewHasCheck = findViewById(R.id.view_has_check);

		selectItems = (AutoFitLinearLayout) findViewById(R.id.select_items);
		tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
		// Chips wrap after three per row.
		selectItems.setMaxColumn(3);
		selectItems.setColumnMarginWithDp(5);
		selectItems.setRowMarginWithDp(7);

		lv_left = (ListView) findViewById(R.id.lv_left);
		lv_right = (ListView) findViewById(R.id.lv_right);
		Intent intent = getIntent();
		if (intent != null) {
			PositionsSearchAdapter.SelectChildModel model = (PositionsSearchAdapter.SelectChildModel) intent
					.getSerializableExtra("selected_positions");
			isSimple = intent.getBooleanExtra(IS_SIMPLE, false);
			if (model != null) {
				resultPositions = model.getSelectPositions();
			}
		}

		if (isSimple) {
			//hide
			tvSelectNum.setVisibility(View.GONE);
			rlHasCheck.setVisibility(View.GONE);
			viewHasCheck.setVisibility(View.GONE);
		}

		// This must run after selectItems and tvSelectNum are found, because restoring an earlier
		// selection calls addView, which adds chips to selectItems and updates tvSelectNum.
		initListData();
		changeCheckNum();

		adaLeft = new MyAdapterLeft();
		adaRight = new MyAdapterRight();

		lv_left.setAdapter(adaLeft);
		lv_right.setAdapter(adaRight);
		lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rebuilds the flags with a single true at the tapped row, sized to match the left
				// adapter's row count.
				flagArray.clear();
				for (int i = 0; i < listLeft.size() + 1; i++) {
					if (i == position) {
						flagArray.add(true);
					} else {
						flagArray.add(false);
					}
				}
				adaLeft.notifyDataSetChanged();
				// Row 0 is 不限: it clears the whole selection and returns an empty list. Any other
				// row maps to the category one below, so tapping row 3 sets leftCheckNum to 2, the
				// third category.
				if(position ==0){
					clearCheckItem();
					mSelectPositionsModel.setSelectPositions(resultPositions);
					Intent resultIntent = new Intent();
					resultIntent.putExtra("selected_positions",
							mSelectPositionsModel);
					setResult(RESULT_OK, resultIntent);
					PositionsSearchNewActivity.this.backToParentActivity();
				}
				else {
					leftCheckNum = position - 1;
				}
				// Redraws the right list with the children of the category that leftCheckNum now
				// points to.
				adaRight.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 
	 * 初始化职位列表数据
	 *
	 */
	private void initListData() {
		if (listLeft != null) {
			listLeft.clear();
		}
		if (listRight != null) {
			listRight.clear();
		}
		SharedPreferences sp = ValteroApp.getContext().getSharedPreferences(
				"diction_config", Activity.MODE_PRIVATE);
		String strValue = sp.getString("positions", "");
		try {
			// The stored value must be a JSON object whose "Positions" field holds an array. A
			// missing or empty preference throws JSONException, which is only logged, so the lists
			// stay empty and the left list shows only 不限.
			JSONObject jsonAll = new JSONObject(strValue);
			String strIndustry = jsonAll.getString("Positions");
			JSONArray jsonArray = new JSONArray(strIndustry);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonTemp = jsonArray.getJSONObject(i);
				PositionDto temp = new PositionDto();
				temp.setId(jsonTemp.getInt("Id"));
				temp.setName(jsonTemp.getString("Name"));
				temp.setParentId(jsonTemp.getInt("ParentId"));
				allList.add(temp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < allList.size(); i++) {
			// Only two levels are built: entries with ParentId 0 become categories, and every
			// other entry is attached below under its parent's Id.
			if (allList.get(i).getParentId() == 0) {
				listLeft.add(allList.get(i));
			}
		}

		for (int i = 0; i < listLeft.size(); i++) {
			List<PositionTempDto> listChild = new ArrayList<PositionTempDto>();
			for (int j = 0; j < allList.size(); j++) {
				if (listLeft.get(i).getId() == allList.get(j).getParentId()) {
					PositionTempDto tempDto = new PositionTempDto();
					tempDto.setDto(allList.get(j));
					// Restores earlier checks by matching Id, and the chip is labelled with the
					// name from the caller's entry.
					for (PositionDto temp : resultPositions) {
						if (temp.getId() == allList.get(j).getId()) {
							tempDto.setIsCheck(true);
							addView(temp.getName());
						}
					}
					listChild.add(tempDto);
				}
			}
			// Categories without children get an empty list, so leftCheckNum indexes listRight
			// with listLeft's numbering for every top-level entry.
			if (listChild != null) {
				listRight.add(listChild);
			}
		}

		// The loop runs listLeft.size()+1 times and adds one extra true at i == 1, leaving
		// listLeft.size()+2 flags. Index 1 starts highlighted, which matches leftCheckNum 0, the
		// first category after 不限.
		for (int i = 0; i < listLeft.size() + 1; i++) {
			if (i == 1) {
				flagArray.add(true);
			}
			flagArray.add(false);
		}
	}

	/**
	 *
	 *内部类，保存职位及其选中状态的Dto
	 *
	 */
	public class PositionTempDto {

		private PositionDto dto;

		private boolean isCheck;

		public PositionDto getDto() {
			return dto;
		}

		public void setDto(PositionDto dto) {
			this.dto = dto;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setIsCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}
	}

	private class Holder {
		// 上三角标识
		private ImageView iv_shadow;
		// 左边列表
		private TextView list_item;

		/**
		 * position is the adapter row, 不限 included; a true flag shows the triangle and the
		 * highlight colour.
		 */
		public void updataLeftView(int position) {
			if (flagArray.get(position)) {
				iv_shadow.setVisibility(View.VISIBLE);
				list_item.setTextColor(getResources().getColor(
						R.color.text_24afef));
			} else {
				iv_shadow.setVisibility(View.GONE);
				list_item.setTextColor(getResources().getColor(
						R.color.text_666666));
			}
		}
	}

	private class MyAdapterLeft extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row at position 0 for 不限, so row n shows listLeft entry n-1.
			return listLeft.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return listLeft.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(PositionsSearchNewActivity.this)
						.inflate(R.layout.item_new_citylist_left, null);
				holder.list_item = (TextView) convertView.findViewById(R.id.tv_list_item);
				holder.iv_shadow = (ImageView) convertView
						.findViewById(R.id.iv_shadow_triangle);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (position == 0) {
				holder.list_item.setText("不限");
			} else {
				holder.list_item.setText(listLeft.get(position - 1).getName());
			}
			holder.updataLeftView(position);
			// Simple mode hides row 0 by giving it zero height. The original height is kept in a
			// tag keyed by R.id.ll_item, so a recycled view later drawn at another row gets its
			// height back.
			if(isSimple){
				LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_item);
				ViewGroup.LayoutParams lp = ll.getLayoutParams();
				if(position == 0){
					if (ll.getTag(R.id.ll_item) == null) {
						ll.setTag(R.id.ll_item, lp.height);
					}
					lp.height = 0;
					ll.setLayoutParams(lp);
				} else if (ll.getTag(R.id.ll_item) != null) {
					lp.height = (Integer) ll.getTag(R.id.ll_item);
					ll.setLayoutParams(lp);
				}
			}
			return convertView;
		}

	}

	private class MyAdapterRight extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns no rows when listRight holds no entry at leftCheckNum, which happens when
			// the stored data produced no categories.
			if (leftCheckNum >= listRight.size()) {
				return 0;
			}
			return listRight.get(leftCheckNum).size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			// A fresh view is inflated on every call, so each row's click listener is bound to its
			// own position and never to a recycled row's.
			v = LayoutInflater.from(PositionsSearchNewActivity.this).inflate(
					R.layout.item_new_citylist_right, null);
			final TextView textView = (TextView) v
					.findViewById(R.id.tv_list_item);
			textView.setText(listRight.get(leftCheckNum).get(position).getDto()
					.getName());
			boolean isCheck = listRight.get(leftCheckNum).get(position)
					.isCheck();
			if (isCheck) {
				textView.setTextColor(getResources()
						.getColor(R.color.text_24afef));

			} else {
				textView.setTextColor(getResources().getColor(
						R.color.text_666666));
			}
			if(isSimple){
				// Simple mode clears every check and chip, selects only the tapped child, and
				// returns at once with a one-entry list.
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean isCheck = listRight.get(leftCheckNum).get(position)
								.isCheck();
						//clear all
						clearCheckItem();
						adaRight.notifyDataSetChanged();
						textView.setTextColor(getResources()
								.getColor(R.color.text_24afef));
						addView(listRight.get(leftCheckNum).get(position).getDto()
								.getName());
						resultPositions.add(listRight.get(leftCheckNum).get(position).getDto());
						listRight.get(leftCheckNum).get(position).setIsCheck(
								!isCheck);
						mSelectPositionsModel.setSelectPositions(resultPositions);
						Intent resultIntent = new Intent();
						resultIntent.putExtra("selected_positions",
								mSelectPositionsModel);
						setResult(RESULT_OK, resultIntent);
						PositionsSearchNewActivity.this.backToParentActivity();
					}
				});
			}else {
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean isCheck = listRight.get(leftCheckNum).get(position)
								.isCheck();
						// Multi-select mode toggles the tapped child: unchecking removes its chip
						// and its selection entry, and checking adds both unless five chips are
						// already shown.
						if (isCheck) {
							textView.setTextColor(getResources()
									.getColor(R.color.text_666666));
							removeView(listRight.get(leftCheckNum).get(position).getDto()
									.getName());
							resultPositions.remove(listRight.get(leftCheckNum)
									.get(position).getDto());
							listRight.get(leftCheckNum).get(position).setIsCheck(
									!isCheck ? true : false);

						} else {
							// The limit counts chips, not resultPositions entries.
							if (hasCheckTextview.size() >= 5) {
								Tips.showTips("职位类别最多选择5个");
							} else {
								textView.setTextColor(getResources()
										.getColor(R.color.text_24afef));
								addView(listRight.get(leftCheckNum).get(position).getDto()
										.getName());
								resultPositions.add(listRight.get(leftCheckNum).get(position).getDto());
								listRight.get(leftCheckNum).get(position).setIsCheck(
										!isCheck);
							}
						}
					}
				});
			}
			return v;
		}
	}

	/**
	 * Shows the chip count out of five, so three chips give "3/5".
	 */
	private void changeCheckNum() {
		tvSelectNum.setText(hasCheckTextview.size() + "/5");
	}

	//清楚右边列表所选项
	private void clearCheckItem() {
		// Removes each selected chip by name before emptying resultPositions, then clears isCheck
		// on every child in every category. No adapter is notified here, so callers either notify
		// it or leave the screen.
		for (PositionDto temp : resultPositions) {
			removeView(temp.getName());
		}
		resultPositions.clear();
		for (int i = 0; i < listRight.size(); i++) {
			for (int j = 0; j < listRight.get(i).size(); j++) {
				listRight.get(i).get(j).setIsCheck(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// goback leaves without setting a result, while rightButton returns the selection the same
		// way the confirm menu does.
		switch (v.getId()) {
		case R.id.goback:
			backToParentActivity();
			break;

		case R.id.rightButton:
			mSelectPositionsModel.setSelectPositions(resultPositions);
			Intent resultIntent = new Intent();
			resultIntent.putExtra("selected_positions", mSelectPositionsModel);
			setResult(RESULT_OK, resultIntent);
			PositionsSearchNewActivity.this.backToParentActivity();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The confirm menu appears only in multi-select mode, since simple mode returns on the
		// first tap.
		if(!isSimple){
			getMenuInflater().inflate(R.menu.menu_make_sure, menu);
			return true;
		}
		return false;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.item_make_sure:
				mSelectPositionsModel.setSelectPositions(resultPositions);
				Intent resultIntent = new Intent();
				resultIntent.putExtra("selected_positions", mSelectPositionsModel);
				setResult(RESULT_OK, resultIntent);
				this.backToParentActivity();
				break;
			default:
				break;

		}
		return true;
	}

	//添加选中项
	private void addView(final String name) {
		final TextView textView = new MyTextView(PositionsSearchNewActivity.this);
		textView.setText(name);

		textView.setGravity(Gravity.CENTER);
		// Two-character names get the small background and all other names the normal one. Text is
		// capped at five ems on one line, ending in an ellipsis.
		if (textView.getText().toString().length() == 2) {
			textView.setBackgroundResource(R.drawable.bg_btn_delete_small);
		} else {
			textView.setBackgroundResource(R.drawable.bg_btn_delete_normal);
		}
		textView.setTextAppearance(PositionsSearchNewActivity.this,
				R.style.text_12sp_bule);
		textView.setMaxEms(5);
		textView.setSingleLine(true);
		textView.setPadding(FontDisplayUtil.dip2px(
				PositionsSearchNewActivity.this, 7), FontDisplayUtil.dip2px(this, 5),
				FontDisplayUtil.dip2px(PositionsSearchNewActivity.this, 7), FontDisplayUtil.dip2px(this, 5));
		textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a chip removes it, drops the selection entry with the same name, and
				// then syncs the right list's check flags.
				removeView(textView.getText().toString());
				PositionDto tempPositions = new PositionDto();
				for (int i = 0; i < allList.size(); i++) {
					for (PositionDto temp : resultPositions) {
						// This is an exact name match, and the last matching entry wins. If nothing
						// matches, only the fresh placeholder is passed to remove.
						if (temp.getName().equals(textView.getText().toString())) {
							tempPositions = temp;
						}
					}
				}
				resultPositions.remove(tempPositions);

				//同步到右边的listview
				for (int i = 0; i < listLeft.size(); i++) {
					for (int j = 0; j < listRight.get(i).size(); j++) {
						PositionTempDto tempItem = listRight.get(i).get(j);
						if (tempItem.getDto().getName()
								.equals(textView.getText().toString())) {
							// Flips every child whose name equals the chip text, across all
							// categories.
							tempItem.setIsCheck(!tempItem.isCheck());
							adaRight.notifyDataSetChanged();
						}
					}
				}
			}
		});

		selectItems.addView(textView);

		hasCheckTextview.add(textView);

		changeCheckNum();
	}

	//移除选中项
	private void removeView(String text) {
		// Placeholder for the remove call: if no chip matches, removing it leaves the list
		// unchanged, but the counter is still refreshed.
		TextView tempre = new TextView(PositionsSearchNewActivity.this);
		for (TextView tv : hasCheckTextview) {
			// This is an exact name match; the first matching chip leaves both the layout and
			// hasCheckTextview.
			if (tv.getText().toString().equals(text)) {
				selectItems.removeView(tv);
				tempre = tv;
				break;
			}
		}
		hasCheckTextview.remove(tempre);
		changeCheckNum();
	}
}
