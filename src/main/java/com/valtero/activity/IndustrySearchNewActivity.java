/*
 * Shows a two-pane industry picker. The left list holds the top-level entries (ParentId 0) behind
 * a leading "不限" row, and the right list holds the children of the chosen top-level entry. The
 * data is parsed from a JSON string kept in shared preferences. A pick is recorded in three places
 * that must change together: resultIndustries, a tag view in selectItems and hasCheckTextview, and
 * the child's isCheck flag in listRight. The picks go back to the caller as a SelectChildModel
 * under "selected_industries". In simple mode one tap returns a single pick; otherwise up to five
 * picks are confirmed from the menu.
 */
package com.valtero.activity;

import android.app.Activity;
import android.content.Context;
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
import com.valtero.adapter.IndustrySearchAdapter;
import com.valtero.http.entity.IndustryDto;
import com.valtero.ui.AutoFitLinearLayout;
import com.valtero.ui.MyTextView;
import com.valtero.util.FontDisplayUtil;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustrySearchNewActivity extends BasicActivity implements View.OnClickListener {


    private ListView lv_left;
    private ListView lv_right;
    private MyAdapterLeft adaLeft;
    private MyAdapterRight adaRight;

    /**
     * Filled by initListData from the parsed JSON; the tag click handler scans it when removing a
     * pick.
     */
    private List<IndustryDto> allList = new ArrayList<IndustryDto>();   //所有数据
    /**
     * Index i here pairs with index i of listRight, while left adapter position p maps to index
     * p-1 because position 0 is the "不限" row.
     */
    private List<IndustryDto> listLeft = new ArrayList<IndustryDto>();  //一级标题
    private List<List<industryTempDto>> listRight = new ArrayList<List<industryTempDto>>(); //二级标题

    /**
     * One highlight flag per left adapter row, read by HolderLeft.updataLeftView; exactly one
     * entry is true after each left click.
     */
    private List<Boolean> flagArray = new ArrayList<Boolean>();
    /**
     * Index into listLeft and listRight, not an adapter position; the right adapter reads it on
     * every getCount and getView.
     */
    private int leftCheckNum = 0; //记录左侧当前选中的序号

    private RelativeLayout rlHasCheck;
    private View viewHasCheck;
    private AutoFitLinearLayout selectItems;
    private TextView tvSelectNum;

    private IndustrySearchAdapter.SelectChildModel mSelectIndustryModel = new IndustrySearchAdapter.SelectChildModel();
    /**
     * Starts as the list carried by the incoming model, or empty, and is changed in place by every
     * add, remove and clear.
     */
    private List<IndustryDto> resultIndustries = new ArrayList<IndustryDto>();

    public static final String IS_SIMPLE = "is_simple";
    private boolean isSimple = false;

    /**
     * The tag views in the order they were added; its size drives the "n/5" counter and the
     * five-pick limit.
     */
    private List<TextView> hasCheckTextview = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_industrylist);
        setToolBars("行业类别");

        rlHasCheck = (RelativeLayout) findViewById(R.id.rl_has_check);
        viewHasCheck = findViewById(R.id.view_has_check);
        selectItems = (AutoFitLinearLayout) findViewById(R.id.select_items);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);


        // Tags wrap at three per row, with dp-based gaps between columns and rows.
        selectItems.setMaxColumn(3);
        selectItems.setColumnMarginWithDp(5);
        selectItems.setRowMarginWithDp(7);

        lv_left = (ListView) findViewById(R.id.lv_left);
        lv_right = (ListView) findViewById(R.id.lv_right);

        selectItems = (AutoFitLinearLayout) findViewById(R.id.select_items);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);

        Intent intent = getIntent();

        if (intent != null) {

            // With no model in the intent, resultIndustries stays the empty list, so no child
            // starts checked.
            IndustrySearchAdapter.SelectChildModel model = (IndustrySearchAdapter.SelectChildModel) intent
                    .getSerializableExtra("selected_industries");
            isSimple = intent.getBooleanExtra(IS_SIMPLE, false);

            if (model != null) {
                resultIndustries = model.getSelectIndustries();
            }
        }


        // Simple mode returns on the first tap, so the counter and tag area are hidden.
        if (isSimple) {
            tvSelectNum.setVisibility(View.GONE);
            rlHasCheck.setVisibility(View.GONE);
            viewHasCheck.setVisibility(View.GONE);

        }


        // Must run before the adapters are set, because it fills listLeft, listRight and flagArray
        // and creates tags for the preselected children.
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
                // Rebuilds the flags for all listLeft.size()+1 rows, so only the tapped row is
                // highlighted.
                flagArray.clear();
                for (int i = 0; i < listLeft.size() + 1; i++) {
                    if (i == position) {
                        flagArray.add(true);
                    } else {
                        flagArray.add(false);
                    }
                }
                adaLeft.notifyDataSetChanged();
                // The "不限" row drops every pick and returns an empty selection with RESULT_OK at
                // once.
                if (position == 0) {
                    clearCheckItem();
                    mSelectIndustryModel.setSelectIndustries(resultIndustries);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("selected_industries", mSelectIndustryModel);
                    setResult(Activity.RESULT_OK, resultIntent);
                    backToParentActivity();
                } else {
                    // 点出右侧重新填充
                    leftCheckNum = position - 1; // 记录当前选中
                    // No new data is passed; getCount and getView pick up the new leftCheckNum on
                    // refresh.
                    adaRight.notifyDataSetChanged();
                }
            }
        });


    }

    private void initListData() {
        if (listLeft != null) {
            listLeft.clear();
        }
        if (listRight != null) {
            listRight.clear();
        }

        // If nothing is stored, the empty default makes the JSONObject constructor throw. The
        // exception is caught, so the lists stay empty and the screen shows only "不限".
        SharedPreferences mSharedPreferences = ValteroApp.getContext().getSharedPreferences(
                "diction_config", Context.MODE_PRIVATE);

        String strValue = mSharedPreferences.getString("industries", "");


        try {
            // Expected shape: an object whose "Industries" value is read as text and parsed as an
            // array of objects with Id, Name and ParentId. A parse error partway through keeps the
            // entries added before it.
            JSONObject mJsonObject = new JSONObject(strValue);
            String strIndustry = mJsonObject.getString("Industries");

            JSONArray mJsonArray = new JSONArray(strIndustry);

            for (int i = 0; i < mJsonArray.length(); i++) {

                JSONObject itemObj = mJsonArray.getJSONObject(i);

                IndustryDto dto = new IndustryDto();
                dto.setId(itemObj.getInt("Id"));
                dto.setName(itemObj.getString("Name"));
                dto.setParentId(itemObj.getInt("ParentId"));
                allList.add(dto);
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        // Only ParentId 0 makes a left entry; the right pane shows just the direct children of
        // those entries.
        for (int i = 0; i < allList.size(); i++) {

            if (allList.get(i).getParentId() == 0) {
                listLeft.add(allList.get(i));
            }
        }
        // For each top-level entry, its children are collected in allList order. Example: a
        // preselected id 12 whose ParentId is 3 is flagged in entry 3's child list and gets a tag
        // with the preselected item's name.
        for (int i = 0; i < listLeft.size(); i++) {
            ArrayList<industryTempDto> sonList = new ArrayList<IndustrySearchNewActivity.industryTempDto>();
            for (int j = 0; j < allList.size(); j++) {
                if (listLeft.get(i).getId() == allList.get(j).getParentId()) {
                    industryTempDto dto = new industryTempDto();
                    dto.setDto(allList.get(j));

                    //设置选中状态
                    for (IndustryDto getIndustry : resultIndustries) {
                        if (getIndustry.getId() == allList.get(j).getId()) {
                            dto.setIsCheck(true);
                            addView(getIndustry.getName());
                        }
                    }
                    sonList.add(dto);
                }
            }
            // sonList is never null, so every top-level entry gets a child list, even an empty
            // one, and the two indexes stay aligned.
            if (sonList != null) {
                listRight.add(sonList);
            }
        }

        // Trace with three top-level entries: i=0 adds false, i=1 adds true then false, i=2 and
        // i=3 add false, giving [false,true,false,false,false]. Row 1 is highlighted to match
        // leftCheckNum 0, and the last entry is never read.
        for (int i = 0; i < listLeft.size() + 1; i++) {
            if (i == 1) {
                flagArray.add(true);
            }
            flagArray.add(false);
        }
    }

    /**
     * 已选行业数量
     */
    private void changeCheckNum() {
        // The count comes from the tag views, not from resultIndustries.
        tvSelectNum.setText(hasCheckTextview.size() + "/5");
    }

    /**
     * 清空已选项
     */
    private void clearCheckItem() {
        // Each name removes at most one tag, the first one matching it.
        for (IndustryDto resultIndustry : resultIndustries) {
            removeView(resultIndustry.getName());
        }

        resultIndustries.clear();

        // Clears every child flag but does not refresh the right list; callers refresh it or close
        // the screen.
        for (int i = 0; i < listRight.size(); i++) {
            for (int j = 0; j < listRight.get(i).size(); j++) {
                listRight.get(i).get(j).setIsCheck(false);
            }
        }
    }

    /**
     * Pairs a child industry with the check flag that decides its text color in the right list.
     */
    public class industryTempDto {
        private IndustryDto dto;
        private boolean isCheck;

        public IndustryDto getDto() {
            return dto;
        }

        public void setDto(IndustryDto dto) {
            this.dto = dto;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

    }

    @Override
    public void onClick(View v) {
        // No view id is handled, so every click falls through to default.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm menu exists only in multi-pick mode; returning false shows no menu in simple
        // mode.
        if (!isSimple) {
            getMenuInflater().inflate(R.menu.menu_make_sure, menu);
            return true;
        }

        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_make_sure:
                // Confirm returns whatever resultIndustries holds at that moment, including an
                // empty list.
                mSelectIndustryModel.setSelectIndustries(resultIndustries);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selected_industries", mSelectIndustryModel);
                setResult(Activity.RESULT_OK, resultIntent);
                backToParentActivity();

                break;

            default:
                break;
        }
        return true;
    }

    private class HolderLeft {
        private TextView list_item;
        private ImageView iv_shadow;

        public void updataLeftView(int position) {
            // position is the left adapter position; true shows the shadow triangle and blue text,
            // false hides it and uses grey text.
            if (flagArray.get(position)) {
                iv_shadow.setVisibility(View.VISIBLE);
                list_item
                        .setTextColor(getResources().getColor(R.color.text_24afef));
            } else {
                iv_shadow.setVisibility(View.GONE);
                list_item.setTextColor(getResources().getColor(R.color.text_666666));
            }
        }
    }

    private class MyAdapterLeft extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for "不限" at position 0.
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            HolderLeft holder;
            if (convertView == null) {
                holder = new HolderLeft();
                convertView = LayoutInflater.from(IndustrySearchNewActivity.this)
                        .inflate(R.layout.item_new_citylist_left, null);
                holder.list_item = (TextView) convertView
                        .findViewById(R.id.tv_list_item);
                holder.iv_shadow = (ImageView) convertView
                        .findViewById(R.id.iv_shadow_triangle);
                convertView.setTag(holder);
            } else {
                holder = (HolderLeft) convertView.getTag();
            }

            // Rows after 0 are shifted by one into listLeft.
            if (position == 0) {
                holder.list_item.setText("不限");
            } else {
                holder.list_item.setText(listLeft.get(position - 1).getName());
            }

            holder.updataLeftView(position);


            // In simple mode row 0 is collapsed to height 0. Its first height is saved in the
            // view's tag keyed by R.id.ll_item, so a recycled view shown for another row gets that
            // height back. Example: a row saved at 120 px is set to 0 for row 0, then restored to
            // 120 when reused for row 2.
            if (isSimple) {
                LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_item);
                ViewGroup.LayoutParams lp = ll.getLayoutParams();
                if (position == 0) {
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
            // Returns 0 when there are no top-level entries, since listRight is then empty while
            // leftCheckNum is 0.
            return leftCheckNum < listRight.size() ? (listRight.get(leftCheckNum)).size() : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, so each click listener holds its own
            // textView and position.
            View view = LayoutInflater.from(IndustrySearchNewActivity.this).inflate(
                    R.layout.item_new_citylist_right, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv_list_item);
            textView.setText(listRight.get(leftCheckNum).get(position).getDto()
                    .getName());
            boolean isCheck = listRight.get(leftCheckNum).get(position)
                    .isCheck();
            if (isCheck) {
                // 设置选中状态样式
                textView.setTextColor(getResources().getColor(R.color.text_24afef));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_666666));
            }

            // Single pick: the tap clears all earlier picks, records only this child, and returns
            // it to the caller at once.
            if (isSimple) {
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Read before clearCheckItem resets the flags, so the value set later is
                        // the inverse of the state before the tap.
                        boolean isCheck = listRight.get(leftCheckNum).get(position).isCheck();

                        clearCheckItem();
                        adaRight.notifyDataSetChanged();

                        textView.setTextColor(getResources().getColor(R.color.text_24afef));
                        addView(listRight.get(leftCheckNum).get(position).getDto()
                                .getName());

                        resultIndustries.add(listRight.get(leftCheckNum).get(position).getDto());

                        listRight.get(leftCheckNum).get(position).setIsCheck(isCheck ? false : true);

                        mSelectIndustryModel.setSelectIndustries(resultIndustries);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("selected_industries", mSelectIndustryModel);
                        setResult(Activity.RESULT_OK, resultIntent);
                        backToParentActivity();


                    }
                });
            } else {
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Multi pick: a checked child is unchecked and its tag removed; an
                        // unchecked child is checked only while fewer than five tags exist.
                        boolean isCheck = listRight.get(leftCheckNum).get(position).isCheck();
                        if (isCheck) {
                            // 恢复之前未选中前的样式
                            textView.setTextColor(getResources().getColor(R.color.text_666666));
                            // 移除已选
                            removeView(listRight.get(leftCheckNum).get(position).getDto().getName());
                            // 恢复选中状态
                            resultIndustries.remove(listRight.get(leftCheckNum).get(position).getDto());
                            listRight.get(leftCheckNum).get(position).setIsCheck(isCheck ? false : true);
                        } else {
                            // The limit counts tags, so names shared by several picks count once
                            // per tag.
                            if (hasCheckTextview.size() >= 5) {
                                Tips.showTips("行业类别最多选择5个");
                            } else {
                                // 设置选中状态样式
                                textView.setTextColor(getResources().getColor(R.color.text_24afef));
                                addView(listRight.get(leftCheckNum).get(position).getDto()
                                        .getName());
                                resultIndustries.add(listRight.get(leftCheckNum).get(position).getDto());
                                listRight.get(leftCheckNum).get(position).setIsCheck(
                                        isCheck ? false : true);
                            }
                        }
                    }
                });
            }


            return view;
        }

    }

    /**
     * 显示标签
     *
     * @param labelText
     */
    private void addView(String labelText) {
        // Builds one removable tag for a picked name, adds it to selectItems and hasCheckTextview,
        // and refreshes the counter.
        final TextView v = new MyTextView(this);
        v.setText(labelText);

        v.setGravity(Gravity.CENTER);
        // Two-character labels get the small background; all other lengths get the normal one.
        if (v.getText().toString().length() == 2) {
            v.setBackgroundResource(R.drawable.bg_btn_delete_small);
        } else {
            v.setBackgroundResource(R.drawable.bg_btn_delete_normal);
        }
        v.setTextAppearance(this, R.style.text_12sp_bule);
        // Long names are cut to one line of at most 5 ems and end in an ellipsis.
        v.setMaxEms(5);
        v.setSingleLine(true);
        v.setPadding(FontDisplayUtil.dip2px(this, 7), FontDisplayUtil.dip2px(this, 5), FontDisplayUtil.dip2px(this, 7), FontDisplayUtil.dip2px(this, 5));
        v.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v1) {
                // Tapping a tag undoes the pick by name: the tag, the matching entry in
                // resultIndustries and the child flags are all found through the label text.
                removeView(v.getText().toString());

                // 由名称查找实体类（恢复选中状态）
                IndustryDto clickDto = new IndustryDto();
                for (int i = 0; i < allList.size(); i++) {

                    for (IndustryDto getIndustry : resultIndustries) {
                        // Exact match on the name. When several picks match, the last one
                        // found is removed.
                        if (getIndustry.getName().equals(v.getText().toString())) {
                            clickDto = getIndustry;
                        }
                    }
                }
                // If no name matched, clickDto is a fresh object that is in no list.
                resultIndustries.remove(clickDto);
                // Walks every child list, not just the one shown, since the tag may belong to any
                // top-level entry.
                for (int i = 0; i < listLeft.size(); i++) {

                    for (int j = 0; j < listRight.get(i).size(); j++) {
                        industryTempDto tempDto = listRight.get(i).get(j);
                        if (tempDto.getDto().getName().equals(v.getText().toString())) {
                            // Every child whose name equals the label has its flag flipped, not
                            // just cleared.
                            tempDto.setIsCheck(tempDto.isCheck() ? false : true);
                            adaRight.notifyDataSetChanged();
                        }
                    }

                }
            }
        });

        // The tag is shown and counted before the counter is updated, so the count includes it.
        selectItems.addView(v);

        hasCheckTextview.add(v);

        changeCheckNum();
    }

    /**
     * 删除标签
     */
    private void removeView(String text) {
        // Placeholder that is in no list, so the remove below changes nothing when no tag has this
        // text.
        TextView tvTemp = new TextView(this);

        for (TextView tv : hasCheckTextview) {
            // Exact match: the first matching tag leaves the layout and is dropped from
            // hasCheckTextview.
            if (tv.getText().toString().equals(text)) {
                selectItems.removeView(tv);
                tvTemp = tv;
                break;
            }
        }

        // Removal happens after the loop, so hasCheckTextview is not changed while it is being
        // iterated.
        hasCheckTextview.remove(tvTemp);

        changeCheckNum();
    }


}
