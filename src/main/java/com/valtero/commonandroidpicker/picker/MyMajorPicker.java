/*
 * Builds a two-wheel major picker: the left wheel lists top-level majors and the right wheel lists
 * the children of the chosen one. The constructor splits a flat MajorDto list into parents (null
 * parentId) and per-parent child lists, kept in lists indexed in step with fatherMajor.
 * setSelectedItem turns names into indexes, which makeCenterView uses to position the wheels. The
 * wheel listeners then keep the indexes and chosen DTOs current, and onSubmit passes both DTOs to
 * the registered listener.
 */
package com.valtero.commonandroidpicker.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtero.commonandroidpicker.widget.WheelView;
import com.valtero.http.entity.MajorDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义专业选择器，实现类似于省市联动的效果
 *
 */
public class MyMajorPicker extends WheelPicker {
    private List<MajorDto> fatherMajor = new ArrayList<>();// 父级专业列表
    private List<String> fatherStringMajor = new ArrayList<>();// 父级专业字符串列表
    private List<MajorDto> childMajor = new ArrayList<>();// 子级专业列表
    private List<String> childStringMajor = new ArrayList<>();// 子级专业字符串列表
    private List<List<MajorDto>> majorList = new ArrayList<>();// 父级专业对应的子级专业列表二维数组
    private List<List<String>> majorStringList = new ArrayList<>();// 父级专业对应的子级专业字符串列表二维数组

    private int selectedFatherIndex = 0;
    private int selectedChildIndex = 0;

    private MajorDto fatherDto;
    private MajorDto childDto;

    /**
     * initDataFromAct removes entries from the list passed in, so the caller's list loses every
     * parent and every matched child.
     */
    public MyMajorPicker(Activity activity, List<MajorDto> AllData) {
        super(activity);
        if (null != fatherMajor) fatherMajor.clear();
        if (null != childMajor) childMajor.clear();
        if (null != majorList) majorList.clear();
        initDataFromAct(AllData);
    }

    /**
     * 从Activity中
     * 传递进来的数据以id等于parentId为划分建立二位数组和其二位数组的字符串链表
     * @param AllData
     */
    private void initDataFromAct(List<MajorDto> AllData) {
        if(null != AllData && AllData.size() > 0) {
            // 获取所有的父级专业
            for (int i = AllData.size() - 1; i >= 0; i--) {
                if (AllData.get(i).getParentId() == null) {
                    fatherMajor.add(AllData.get(i));
                    fatherStringMajor.add(AllData.get(i).getName());
                    AllData.remove(i);
                }
            }
            if (null != fatherMajor && fatherMajor.size() > 0) {

                for (int i = 0; i < fatherMajor.size(); i++) {
                    List<MajorDto> indexList = new ArrayList<>();
                    List<String> indexStringList = new ArrayList<>();

                    // Only entries with a parentId remain here, so getParentId() is non-null. Each
                    // matched child is removed so later parents skip it, and children also come
                    // out in reverse order.
                    for (int k = AllData.size() - 1; k >= 0; k--) {
                        if (AllData.get(k).getParentId().intValue() == fatherMajor.get(i).getId()) {
                            indexList.add(AllData.get(k));
                            indexStringList.add(AllData.get(k).getName());
                            AllData.remove(k);
                        }
                    }
                    // A parent with no children gets one placeholder child with the parent's name
                    // and the parent's id as parentId. This keeps the right wheel from being empty
                    // and gives childMajor.get(index) an entry.
                    if (indexList.isEmpty()) {
                        MajorDto majorDto = new MajorDto();
                        majorDto.setId(10000);
                        majorDto.setName(fatherMajor.get(i).getName());
                        majorDto.setParentId(fatherMajor.get(i).getId());
                        indexList.add(majorDto);
                        indexStringList.add(fatherMajor.get(i).getName());
                    }
                    // One entry is added per parent in parent order, so index i of majorList and
                    // of majorStringList matches index i of fatherMajor.
                    majorList.add(indexList);
                    majorStringList.add(indexStringList);
                }
            }
        }

    }

    /**
     * Matches by name, and the first match wins. If a name is not found, the previous
     * selectedFatherIndex or selectedChildIndex stays. The indexes take effect when makeCenterView
     * fills the wheels.
     */
    public void setSelectedItem(String father, String child) {

        // 改变父级专业的选定下标
        for (int i = 0; i < fatherMajor.size(); i++) {
            if (fatherMajor.get(i).getName().equals(father)) {
                selectedFatherIndex = i;
                break;
            }
        }

        // 避免下标越界
        if (selectedFatherIndex < majorList.size()) {
            childMajor = majorList.get(selectedFatherIndex);

            // 改变子级专业的选定下标
            for (int i = 0; i < childMajor.size(); i++) {
                if(childMajor.get(i).getName().equals(child)) {
                    selectedChildIndex = i;
                    break;
                }
            }
        }

    }

    @Override
    @NonNull
    protected View makeCenterView() {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);

        // 定义父级专业选择列表
        final WheelView fatherView = new WheelView(activity);
        // Each wheel takes half the screen width so the two sit side by side.
        fatherView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        fatherView.setTextSize(textSize);
        fatherView.setTextColor(textColorNormal, textColorFocus);
        fatherView.setLineVisible(lineVisible);
        fatherView.setLineColor(lineColor);
        fatherView.setOffset(offset);
        ll.addView(fatherView);

        // 定义子级专业选择列表
        final WheelView childView = new WheelView(activity);
        childView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        childView.setTextSize(textSize);
        childView.setTextColor(textColorNormal, textColorFocus);
        childView.setLineVisible(lineVisible);
        childView.setLineColor(lineColor);
        childView.setOffset(offset);
        ll.addView(childView);

        // Fills the parent wheel at the preselected index. Its listener then refills the child
        // wheel with the matching child names.
        fatherView.setItems(fatherStringMajor, selectedFatherIndex);
        fatherView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedFatherIndex = index;

                fatherDto = fatherMajor.get(index);

                // 根据父级专业的不同将子级专业更改为对应值
                childMajor = majorList.get(index);
                childStringMajor = majorStringList.get(index);

                // 填充子级专业的选择列表数据
                childView.setItems(childStringMajor, isUserScroll ? 0 : selectedChildIndex);
            }
        });

        childView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedChildIndex = index;

                // Reads the child list through selectedFatherIndex, which the parent listener
                // updates, so the DTO comes from the currently chosen parent's children.
                childMajor = majorList.get(selectedFatherIndex);
                childDto = childMajor.get(index);
            }
        });

        return ll;
    }

    /**
     * Reports whatever the two wheel listeners last stored. fatherDto and childDto stay null until
     * the matching listener has run.
     */
    @Override
    protected void onSubmit() {
        if (null != listener) {
            listener.onMyMajorChoosePickerListener(fatherDto, childDto);
        }
    }

    private OnMyMajorChoosePickerListener listener;

    public OnMyMajorChoosePickerListener getListener() {
        return listener;
    }

    /**
     * 专业选择器结果监听
     */
    public interface OnMyMajorChoosePickerListener {
        public abstract void onMyMajorChoosePickerListener(MajorDto fatherMajor, MajorDto childMajor);
    }

    public void setListener(OnMyMajorChoosePickerListener listener) {
        this.listener = listener;
    }
}
