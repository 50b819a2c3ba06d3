/*
 * Shows a two-wheel province and city picker built from one flat list of location entries, and
 * reports the chosen entries on submit. The constructor calls initListData, which splits the flat
 * list into provinces and, for each province, its child cities, kept in parallel name and entry
 * lists. setSelectedItem may then set starting indices, which makeCenterView reads when it builds
 * the two WheelViews. Picking a province rebuilds the city wheel from cityDtoList. The wheel
 * listeners store the chosen entries in province and city, and onSubmit passes those to the
 * listener.
 */
package com.valtero.commonandroidpicker.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valtero.commonandroidpicker.widget.WheelView;
import com.valtero.http.entity.LocationAllDto;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>地址选择器</p>
 * 显示省、市两级
 */
public class MyAddressPicker extends WheelPicker{

    /**
     * Province names, index-aligned with provinceDtoList; the province wheel shows this list.
     */
    private List<String> provinceList;
    /**
     * Names of every city of every province, in the same order as cityDtoList.
     */
    private List<String> cityList;
    /**
     * One city name list per province, at the same index as that province in provinceList.
     */
    private List<List<String>> parsedCityList;
    private List<LocationAllDto> provinceDtoList;
    private List<LocationAllDto> cityDtoList;
    /**
     * Last province and city entries picked on the wheels; they stay null until a wheel listener
     * assigns them, and onSubmit hands them to the listener.
     */
    private LocationAllDto province;
    private LocationAllDto city;

    /**
     * When true, a province whose cities have parent id 110000, 120000, 310000 or 500000 shows a
     * single fixed name on the city wheel instead of its city list.
     */
    private boolean isJobIntent;

    private String selectedProvince;
    private String selectedCity;
    /**
     * Both start at 0; setSelectedItem and the wheel listeners overwrite them, and makeCenterView
     * uses them as the initial wheel positions.
     */
    private int selectedProvinceIndex = 0;
    private int selectedCityIndex = 0;

    private OnMyAddressPickListener onMyAddressPickListener;

    /**
     * Builds all lists from data right away, so data must be non-null; a later call to
     * initListData appends to the same lists.
     */
    public MyAddressPicker(Activity activity, List<LocationAllDto> data,boolean isJobIntent) {
        super(activity);
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        parsedCityList = new ArrayList<>();
        provinceDtoList = new ArrayList<>();
        cityDtoList = new ArrayList<>();
        this.isJobIntent = isJobIntent;

        if (provinceDtoList != null)
            provinceDtoList.clear();
        if (cityList != null)
            cityList.clear();
        if (provinceDtoList != null)
            provinceDtoList.clear();
        if (cityDtoList != null)
            cityDtoList.clear();

        initListData(data);
    }


    public void initListData(List<LocationAllDto> data){

        for (int i=0;i<data.size();i++){//第一次遍历把省份添加进去  底下继续进行省份选一个获取下对应的城市,然后再选省份,城市也跟着变化
            // Only entries whose parent id is exactly 100000 count as provinces, kept in data
            // order; for example, entries with ids 110000 and 440000 whose parent is 100000 become
            // provinces 0 and 1.
            if(data.get(i).getParentId() == 100000){
                provinceList.add(data.get(i).getName());
                provinceDtoList.add(data.get(i));
            }
        }

        // Each province takes a full pass over data to collect its children, so the cost grows
        // with provinces times entries, and cityList and cityDtoList end up grouped by province in
        // province order.
        for (int i=0;i<provinceDtoList.size();i++){

            ArrayList<String> arrCityList = new ArrayList<>();// 封装某一个省份的城市数组集合
            for (int j=0;j<data.size();j++){//循环判断数据里所有的数据
                if(provinceDtoList.get(i).getId() == data.get(j).getParentId()){//如果某一个省份的id等于城市的parentid
                    cityDtoList.add(data.get(j));//就把该城市dto放进去
                    cityList.add(data.get(j).getName());//把城市名字放进去
                    arrCityList.add(data.get(j).getName());//把城市名字放进某一个省份的城市数组里
                }

            }
            // Every province adds an entry here, even an empty one, so parsedCityList lines up
            // with provinceList.
            if (arrCityList != null) {
                parsedCityList.add(arrCityList);//遍历数据遍历全部省份和全部省份对应的城市同时返回
            }
        }
    }

    /**
     * 设置默认选中的省和市
     * @param bestMatchProvince
     * @param bestMatchCity
     */
    public void setSelectedItem(String bestMatchProvince,String bestMatchCity) {
        // Takes the first province whose name contains the given text; with no match the index
        // keeps its earlier value, which is 0 by default.
        for (int j = 0; j < provinceList.size(); j++) {
            String province = provinceList.get(j);
            if (province.contains(bestMatchProvince)) {
                selectedProvinceIndex = j;
                break;
            }
        }
        // The city search runs only within the chosen province's list and likewise keeps the
        // earlier index when nothing matches; call this before makeCenterView reads the indices.
        List<String> cities = parsedCityList.get(selectedProvinceIndex);
        for (int j = 0; j < cities.size(); j++) {
            String c = cities.get(j);
            if (c.contains(bestMatchCity)) {
                selectedCityIndex = j;
                break;
            }
        }
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final WheelView provinceView = new WheelView(activity);
        // Each wheel takes half the screen width, so the two fill the row side by side.
        provinceView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        provinceView.setTextSize(textSize);
        provinceView.setTextColor(textColorNormal, textColorFocus);
        provinceView.setLineVisible(lineVisible);
        provinceView.setLineColor(lineColor);
        provinceView.setOffset(offset);
        layout.addView(provinceView);


        final WheelView cityView = new WheelView(activity);
        cityView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        cityView.setTextSize(textSize);
        cityView.setTextColor(textColorNormal, textColorFocus);
        cityView.setLineVisible(lineVisible);
        cityView.setLineColor(lineColor);
        cityView.setOffset(offset);
        layout.addView(cityView);

        //省信息选择组件载入数据
        provinceView.setItems(provinceList, selectedProvinceIndex);
        //省选择触发的监听事件
        provinceView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedProvince = item;//赋值 选中的省份
                selectedProvinceIndex = index;//选中省份的索引 如: 1
                // Looks the entry up by name; if names repeat, the last match is kept.
                for (int i =0;i<provinceDtoList.size();i++){
                    if(item.equals(provinceDtoList.get(i).getName())){
                        province = provinceDtoList.get(i);
                    }
                }
                //解析选中省级对应的市级
                List<LocationAllDto> commonDtoCityList = new ArrayList<>();
                List<String> commonCityList = new ArrayList<>();
                int provinceId = 0;
                for (int i =0;i<provinceDtoList.size();i++){
                    if(selectedProvince.equals(provinceDtoList.get(i).getName())){
                        provinceId=provinceDtoList.get(i).getId();// 省选中以后 就知道他的id了
                    }
                }
                // In this mode the loop stops at the first matching city when its parent id is one
                // of four listed values, so that province gets a single fixed name and city is
                // reset to null.
                if (isJobIntent){//是就业意向 那么他的城市应该在省选中以后
                    for (int i = 0;i<cityDtoList.size();i++){//循环市集合里面
                        if (cityDtoList.get(i).getParentId() == provinceId){//并且符合城市的父id 是选中的省份的id
                            if (cityDtoList.get(i).getParentId() == 110000){//如果等于北京
                                city = null;//清空城市
                                commonCityList.add("北京");
                                break;
                            }else if (cityDtoList.get(i).getParentId() == 120000){//如果等于天津
                                city = null;//清空城市
                                commonCityList.add("天津");
                                break;
                            }else if (cityDtoList.get(i).getParentId() == 310000){//这里以及下面的上海重庆都一样
                                city = null;
                                commonCityList.add("上海");
                                break;
                            }else if (cityDtoList.get(i).getParentId() == 500000){
                                city = null;
                                commonCityList.add("重庆");
                                break;
                            }else {//正常的其他地级市 就把 正常名字 放进去
                                commonDtoCityList.add(cityDtoList.get(i));
                                commonCityList.add(cityDtoList.get(i).getName());
                            }
                        }
                    }
                }else {//不是就业意向

                    for (int i = 0;i<cityDtoList.size();i++){
                        if (cityDtoList.get(i).getParentId() == provinceId){
                            commonDtoCityList.add(cityDtoList.get(i));
                            commonCityList.add(cityDtoList.get(i).getName());
                        }
                    }
                }
                // A user scroll resets the city wheel to its first item; otherwise the saved
                // selectedCityIndex is reused, which keeps a position set by setSelectedItem.
                cityView.setItems(commonCityList, isUserScroll ? 0 : selectedCityIndex);
            }
        });

        //市信息选择组件载入数据
        cityView.setItems(parsedCityList.get(selectedProvinceIndex), selectedCityIndex);
        //市选择触发的监听事件
        cityView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedCity = item;//赋值 选中的市
                selectedCityIndex = index;//选中的市的索引 如: 1
                // Matches by name against the cities of the selected province, and the last entry
                // with that name is kept.
                for (int i = 0;i<cityDtoList.size();i++){//如果市相同
                    if(item.equals(cityDtoList.get(i).getName())
                            && cityDtoList.get(i).getParentId() == provinceDtoList.get(selectedProvinceIndex).getId()){
                        city = cityDtoList.get(i);
                    }
                }
            }
        });

        return layout;
    }

    @Override
    protected void onSubmit() {
        // Reports the stored entries only when a listener is set; either entry may be null if its
        // wheel never reported a selection.
        if (onMyAddressPickListener != null) {
            onMyAddressPickListener.onMyAddressPicked(province,city);
        }
    }

    public void setOnMyAddressPickListener(OnMyAddressPickListener onMyAddressPickListener) {
        this.onMyAddressPickListener = onMyAddressPickListener;
    }

    public interface OnMyAddressPickListener {
        void onMyAddressPicked(LocationAllDto province,LocationAllDto city);
    }
}
