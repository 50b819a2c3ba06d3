/*
 * Shows a list of filter options picked by the type string in the launching Intent, and hands the
 * choice back to the caller as an activity result. onCreate reads the extras, then bindData loads
 * two parallel resource arrays, one of labels and one of numeric values, and wires up the list.
 * For most types, a tap returns one id and name at once. For company_nature, taps toggle a set of
 * up to three ids kept in existIds and existNames, the adapter reads that set to color rows, and
 * the right button returns it.
 */
package com.valtero.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.ui.CommonBlueTopView;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 单项选择
 */
public class SingleFilterActivity extends BasicActivity implements
		View.OnClickListener {
	private ListView listView;
	private String dataType;// 父界面传过来的数据类型标识
	private CommonBlueTopView mTopView;

	/**
	 * Labels and their numeric values as parallel lists: the entry at a position in one matches
	 * the same position in the other, and each value must parse as an int, or taps and getView
	 * throw.
	 */
	private List<String> titleList = new ArrayList<String>();
	private List<String> valueList = new ArrayList<String>();
	private Resources res;

	public static final String RESULT_SUCCESSED_PUBLISH_DATE = "result_successed_publish_date";
	public static final String RESULT_SUCCESSED_SALARY_SCOPE = "result_successed_salary_scope";
	public static final String RESULT_SUCCESSED_COMPANY_TYPE = "result_successed_company_type";
	public static final String RESULT_SUCCESSED_HOLD_DATE = "result_successed_hold_date";
	public static final String REUSLT_SUCCESSED_COMPANY_TYPE_NAME = "result_sccessed_company_type_name";
	public static final int MAX_SELECT_COMPANY = 3;// 公司性质最大的可选项数

	/**
	 * Ids currently marked as chosen, seeded from the list_data_selected extra; existNames gets
	 * labels only for picks made on this screen, since the extra carries ids alone.
	 */
	private List<Integer> existIds = new ArrayList<Integer>();
	private List<String> existNames = new ArrayList<String>();
	/**
	 * Resource value and label of the all entry, loaded only for company_nature; for other types
	 * both stay null.
	 */
	private String mAllCompanyType;
	private String mAllCompanyName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_list_layout);
		res = this.getResources();
		listView = (ListView) findViewById(R.id.listView);
		mTopView = (CommonBlueTopView) findViewById(R.id.top_header);
		mTopView.setLeftButtonClick(true);

		// Must run before the company_nature check below, which reads dataType.
		getIntentData();
		if (dataType.equals("company_nature")) {
			mTopView.setRightTitle(R.string.common_text_sure);
			mTopView.setRightButtonClick(true);
			mAllCompanyType = res.getString(R.string.company_type_value_all);
			mAllCompanyName = res.getString(R.string.company_type_entry_all);

		}
		bindData();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		dataType = intent
				.getStringExtra("list_data_type");
		ArrayList<Integer> selectedValues = intent
				.getIntegerArrayListExtra("list_data_selected");
		// Without the extra, existIds stays the empty list created with the field.
		if (selectedValues != null)
			existIds = selectedValues;
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		// Each case swaps in a fixed-size list backed by the resource array; an unknown type
		// leaves both lists empty, so the list shows no rows.
		switch (dataType) {
		case "hold_date":// 论坛发布日期
			titleList = Arrays.asList(res
					.getStringArray(R.array.forum_issue_time_entries));
			valueList = Arrays.asList(res
					.getStringArray(R.array.forum_issue_time_values));
			mTopView.setAppTitle(R.string.hold_time);
			break;
			
		case "publish_date":
			titleList = Arrays.asList(res
					.getStringArray(R.array.job_post_time_entries));
			valueList = Arrays.asList(res
					.getStringArray(R.array.job_post_time_values));
			mTopView.setAppTitle(R.string.search_publish_time);
			break;

		case "salary_scope":
			titleList = Arrays.asList(res
					.getStringArray(R.array.salary_entries));
			valueList = Arrays.asList(res.getStringArray(R.array.salary_values));
			mTopView.setAppTitle(R.string.search_salary);
			break;

		case "company_nature":
			titleList = Arrays.asList(res
					.getStringArray(R.array.company_type_entries));
			valueList = Arrays.asList(res
					.getStringArray(R.array.company_type_values));
			mTopView.setAppTitle(R.string.company_character);
			break;

		case "education_requirement":
			titleList = Arrays.asList(res.getStringArray(R.array.degree_entries));
			valueList = Arrays.asList(res.getStringArray(R.array.degree_values));
			mTopView.setAppTitle(R.string.degree_requirement);
			break;
			
		case "company_size":
			titleList = Arrays.asList(res
					.getStringArray(R.array.company_size_entries));
			valueList = Arrays.asList(res
					.getStringArray(R.array.company_size_values));
			mTopView.setAppTitle(R.string.company_size);
			break;
			
		case "experience_scale":
			titleList = Arrays.asList(res.getStringArray(R.array.experience_entries));
			valueList = Arrays.asList(res.getStringArray(R.array.experience_values));
			mTopView.setAppTitle(R.string.work_experience);
			break;
		default:
			break;
		}
		
		// Single choice: the tapped value is parsed to an int and returned as id, together with
		// its label as name, then the screen closes.
		if(!"company_nature".equals(dataType)){
			final FilterBaseAdapter adapter = new FilterBaseAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent backIntent = new Intent();
					backIntent.putExtra("id", Integer.parseInt(valueList.get(position)));
					backIntent.putExtra("name", titleList.get(position));
					setResult(RESULT_OK, backIntent);
					backToParentActivity();
				}
			});
		}else{
			FilterBaseAdapter adapter = new FilterBaseAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String currentId = valueList.get(position);
					String currentName = titleList.get(position);
					Integer integer = Integer.parseInt(currentId);
					Integer allCompanyType = Integer.parseInt(mAllCompanyType);
					// Worked case: with existIds holding only the all value, tapping value 2 adds
					// it and drops the all entry; tapping 2 again removes it, the set empties, and
					// the all entry is put back below. With three ids held, a fourth new id only
					// shows a tip.
					if (!existIds.contains(integer) && existIds.size() < MAX_SELECT_COMPANY) {
						// Picking the all entry clears every other choice, so it is only ever held
						// alone.
						if (mAllCompanyType.equals(currentId)) {
							existIds.clear();
							existNames.clear();
						} else {//选择非全部时 需要移除全部
							if (existIds.contains(allCompanyType)) {
								// The argument is an Integer object, so List.remove(Object) drops
								// the matching value rather than treating it as an index.
								existIds.remove(allCompanyType);
								existNames.remove(mAllCompanyName);
							}
						}
						existIds.add(integer);
						existNames.add(currentName);
					} else if (existIds.contains(integer)) {
						existIds.remove(integer);
						existNames.remove(currentName);
					} else {
						Tips.showTips("最多只能选3个哦");
					}
					// An empty set falls back to the all entry, so after any tap at least one id
					// is held.
					if (existIds.isEmpty() && existIds.size() < MAX_SELECT_COMPANY) {
						existIds.add(allCompanyType);
						existNames.add(mAllCompanyName);
					}
					// Rows recolor from existIds when the list redraws.
					adapter.notifyDataSetChanged();
				}
			});

		}
		
	}

	/**
	 * 确定选取的公司类型
	 */
	private void confirmCompany() {
		Intent intent = new Intent();
		switch (dataType) {
		case "company_nature":
			// Extras are added only when ids are held; the result is RESULT_OK either way.
			if (existIds != null && existIds.size() > 0) {
				intent.putIntegerArrayListExtra(RESULT_SUCCESSED_COMPANY_TYPE, (ArrayList) existIds);
				intent.putStringArrayListExtra(REUSLT_SUCCESSED_COMPANY_TYPE_NAME, (ArrayList) existNames);
			}
			break;

		default:
			break;
		}
		setResult(RESULT_OK, intent);
		backToParentActivity();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// goback only navigates back; rightButton returns the company set, which carries data only
		// for company_nature.
		switch (id) {
		case R.id.goback:
			backToParentActivity();
			break;
		case R.id.rightButton:
			confirmCompany();
			break;
		default:
			break;
		}
	}

	class FilterBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return titleList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the label or value.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Row id is the parsed numeric value, the same id a single-choice tap returns.
			return Integer.parseInt(valueList.get(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(SingleFilterActivity.this).inflate(
					R.layout.item_new_citylist_left, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_list_item);
			textView.setText(titleList.get(position));
			// With nothing chosen, the first row is highlighted as the default; otherwise a row is
			// highlighted when its parsed value is in existIds.
			if (position == 0 && existIds.isEmpty()) {
				textView.setTextColor(getResources().getColor(R.color.text_24afef));
			} else if (existIds.contains(Integer.parseInt(valueList.get(position)))) {
				textView.setTextColor(getResources().getColor(R.color.text_24afef));
			}else{
				textView.setTextColor(getResources().getColor(R.color.text_666666));
			}
			
			return view;
		}
	}
}
