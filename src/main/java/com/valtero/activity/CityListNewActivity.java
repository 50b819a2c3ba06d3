/*
 * Builds a two-column location picker from a JSON list cached in shared preferences. The left
 * column holds entries whose ParentId is 100000, and the right column holds the children of the
 * highlighted left entry. Tapping a child returns its id and name as the activity result and
 * closes the screen. flagArray and provinceNum are the shared selection state: the left click
 * handler and the "cityId" preselection update both of them together, then refresh both adapters.
 * An AMap location client repeatedly writes the detected city into a label. Tapping that label
 * returns the first child whose name the label text contains.
 */
package com.valtero.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valtero.R;
import com.valtero.http.entity.LocationAllDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListNewActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Flat list of every parsed entry, in JSON order; both columns are derived from it in
     * initListData.
     */
    private List<LocationAllDto> allList = new ArrayList<LocationAllDto>();
    /**
     * Names of the top-level entries; position i here matches position i in provinceDtoList and
     * listRight.
     */
    private List<String> listLeft = new ArrayList<String>();
    /**
     * Holds one city list per province. Provinces without cities get an empty list, so an index
     * here matches listLeft.
     */
    private List<List<CityDto>> listRight = new ArrayList<List<CityDto>>();
    private List<LocationAllDto> provinceDtoList = new ArrayList<LocationAllDto>();
    private MyAdapterLeft adaLeft;
    private MyAdapterRight adaRight;
    /**
     * One Boolean per left row, where true marks the highlighted row; Holder.updataLeftView reads
     * it by row position.
     */
    private List<Boolean> flagArray = new ArrayList<Boolean>();
    /**
     * Index into listRight of the list the right adapter shows; it starts at 0, so the first left
     * row's children appear at launch.
     */
    private int provinceNum = 0;

    private ListView lv_left;
    private ListView lv_right;

    public AMapLocationClient mLocationClient = null;
    /**
     * After each fix, the label is rewritten with the city or with a fixed failure text, and the
     * error code is logged on failure. The client is then stopped unless the label still contains
     * the in-progress phrase.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    tv_location_city.setText(amapLocation.getCity());
                    if (tv_location_city.getText().toString().contains("正在定位")) {

                    } else {
                        mLocationClient.stopLocation();
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    tv_location_city.setText("定位失败");
                    if (tv_location_city.getText().toString().contains("正在定位")) {

                    } else {
                        mLocationClient.stopLocation();
                    }
                }
            }
        }
    };
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    private TextView tv_location_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_citylist);
        // Must run before the adapters are created and before the cityId lookup, since both read
        // listLeft, listRight and flagArray.
        initListData();
        setToolBars("工作城市");
        lv_left = (ListView) findViewById(R.id.lv_left);
        lv_right = (ListView) findViewById(R.id.lv_right);
        adaLeft = new MyAdapterLeft();
        adaRight = new MyAdapterRight();
        lv_left.setAdapter(adaLeft);
        lv_right.setAdapter(adaRight);
        // Rebuilds flagArray so only the tapped row is true, then points provinceNum at it and
        // refreshes the right column. For example, tapping row 2 of 5 gives [false, false, true,
        // false, false] and provinceNum 2.
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                flagArray.clear();
                for (int i = 0; i < listLeft.size(); i++) {
                    if (i == position) {
                        flagArray.add(true);
                    } else {
                        flagArray.add(false);
                    }
                }
                adaLeft.notifyDataSetChanged();
                provinceNum = position;
                adaRight.notifyDataSetChanged();
            }
        });

        // Looked up before getLocation() starts updates, because the location listener writes into
        // this label.
        tv_location_city = (TextView) findViewById(R.id.tv_location_city);

        getLocation();
        tv_location_city.setOnClickListener(this);

        // A cityId of 0, the default, means no preselection. Otherwise every province's child list
        // is scanned for that id. On a match, the left list scrolls to that province, it is
        // highlighted, the city is marked checked so the right adapter colours it, and provinceNum
        // switches to it. For example, an id found under province 4 sets provinceNum to 4.
        int id = getIntent().getIntExtra("cityId", 0);
        if (id != 0) {
            for (int i = 0; i < listRight.size(); i++) {
                List<CityDto> sonList = listRight.get(i);
                for (int j = 0; j < sonList.size(); j++) {
                    CityDto son = sonList.get(j);
                    if (id == son.getLocationAllDto().getId()) {
                        lv_left.setSelection(i);
                        flagArray.clear();
                        for (int k = 0; k < listLeft.size(); k++) {
                            if (k == i) {
                                flagArray.add(true);
                                son.setIsCheck(true);

                            } else {
                                flagArray.add(false);
                            }
                        }
                        adaLeft.notifyDataSetChanged();
                        provinceNum = i;
                        adaRight.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Reads the "locations" value from the "diction_config" preferences. It expects a JSON object
     * whose "Locations" field holds an array of objects with Id, Name and ParentId. The columns
     * are then grouped from the flat list.
     */
    private void initListData() {
        if (listLeft != null) {
            listLeft.clear();
        }
        if (listRight != null) {
            listRight.clear();
        }

        SharedPreferences sp = ValteroApp.getContext().getSharedPreferences("diction_config", 0);
        String locationList = sp.getString("locations", "");
        String Locations = "";
        try {
            JSONObject jsonObject = new JSONObject(locationList);
            // getString also returns the text of a nested array, so the field may be either a real
            // array or a string holding one; the next line parses both forms.
            Locations = jsonObject.getString("Locations");

            JSONArray jo = new JSONArray(Locations);
            for (int i = 0; i < jo.length(); i++) {
                JSONObject job = jo.getJSONObject(i);
                LocationAllDto locationAllDto = new LocationAllDto();
                locationAllDto.setId(job.getInt("Id"));
                locationAllDto.setName(job.getString("Name"));
                // A missing or non-numeric Id, Name or ParentId throws JSONException, which ends
                // the loop; entries added before it are kept and the columns are built from them.
                locationAllDto.setParentId(job.getInt("ParentId"));
                allList.add(locationAllDto);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Top-level entries keep their JSON order, and that order is the left column's order.
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getParentId() == 100000) {
                listLeft.add(allList.get(i).getName());
                provinceDtoList.add(allList.get(i));
            }
        }
        // For each province, collects the entries whose ParentId equals that province's Id,
        // wrapped as unchecked CityDto objects. Only direct children are gathered, so deeper
        // levels never reach the right column.
        for (int i = 0; i < listLeft.size(); i++) {
            List<CityDto> provinceCityList = new ArrayList<CityDto>();
            for (int j = 0; j < allList.size(); j++) {
                if (provinceDtoList.get(i).getId() == allList.get(j).getParentId()) {
                    CityDto cityDto = new CityDto();
                    cityDto.setLocationAllDto(allList.get(j));
                    provinceCityList.add(cityDto);
                }
            }
            if (provinceCityList == null || provinceCityList.isEmpty()) {
                listRight.add(provinceCityList);
            } else {
                listRight.add(provinceCityList);
            }
        }
        Intent intent = getIntent();
        // Seeds flagArray so the first left row starts highlighted, matching the initial
        // provinceNum of 0.
        for (int i = 0; i < listLeft.size(); i++) {
            if (i == 0) {
                flagArray.add(true);
            }
            flagArray.add(false);
        }
    }

    /**
     * Pairs a location entry with a check flag that the right adapter uses for text colour. Only
     * the cityId preselection in onCreate sets the flag to true.
     */
    public class CityDto {
        private LocationAllDto locationAllDto;
        private boolean isCheck;

        public LocationAllDto getLocationAllDto() {
            return locationAllDto;
        }

        public void setLocationAllDto(LocationAllDto locationAllDto) {
            this.locationAllDto = locationAllDto;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }


    }

    /**
     * Shows one row per listLeft name and reuses recycled rows through the Holder stored as the
     * view tag.
     */
    private class MyAdapterLeft extends BaseAdapter {

        @Override
        public int getCount() {
            return listLeft.size();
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
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(CityListNewActivity.this).inflate(R.layout.item_new_citylist_left, null);
                holder.list_item = (TextView) convertView.findViewById(R.id.tv_list_item);
                holder.iv_shadow = (ImageView) convertView.findViewById(R.id.iv_shadow_triangle);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.updataLeftView(position);
            return convertView;
        }

    }

    /**
     * Shared by both adapters. Right rows fill only list_item, so updataLeftView is called only
     * for left rows, where iv_shadow is set.
     */
    private class Holder {
        private TextView list_item;
        private ImageView iv_shadow;

        public void updataLeftView(int position) {
            list_item.setText(listLeft.get(position));
            // Both branches set the triangle's visibility and the text colour, because a recycled
            // row would otherwise keep the highlight of the row it last showed.
            if (flagArray.get(position)) {
                iv_shadow.setVisibility(View.VISIBLE);
                list_item.setTextColor(getResources().getColor(R.color.text_24afef));
            } else {
                iv_shadow.setVisibility(View.GONE);
                list_item.setTextColor(getResources().getColor(R.color.text_666666));
            }
        }
    }

    /**
     * Shows the children of listRight[provinceNum]. getCount returns 0 when provinceNum exceeds 33
     * or is not a valid index, which leaves the column empty.
     */
    private class MyAdapterRight extends BaseAdapter {

        @Override
        public int getCount() {
            if (provinceNum > 33 || provinceNum >= listRight.size()) {
                return 0;
            } else {
                return listRight.get(provinceNum).size();
            }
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
            Holder holder;
            if (provinceNum > 33) {
                return null;
            } else {
                if (convertView == null) {
                    holder = new Holder();
                    convertView = LayoutInflater.from(CityListNewActivity.this).inflate(R.layout.item_new_citylist_right, null);
                    holder.list_item = (TextView) convertView.findViewById(R.id.tv_list_item);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                // Text and colour are set on every bind, so a recycled row drops the checked
                // colour of its previous city.
                holder.list_item.setText(listRight.get(provinceNum).get(position).getLocationAllDto().getName());

                boolean isCheck = listRight.get(provinceNum).get(position).isCheck();
                if (isCheck) {
                    holder.list_item.setTextColor(getResources().getColor(R.color.text_24afef));
                } else {
                    holder.list_item.setTextColor(getResources().getColor(R.color.text_666666));
                }

                // A new listener is attached on each bind and captures this row's position.
                // provinceNum is read at click time, which matches the shown list because a left
                // click refreshes this adapter. The click returns RESULT_OK with cityId and
                // cityName and closes the screen.
                holder.list_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("cityId", listRight.get(provinceNum).get(position).getLocationAllDto().getId());
                        intent.putExtra("cityName", listRight.get(provinceNum).get(position).getLocationAllDto().getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                return convertView;
            }
        }
    }

    /**
     * For the location label, every city name is tested with contains against the label text. For
     * example, a label reading "XYZ City" matches a stored name "XYZ". If no name is contained,
     * such as while the label shows the in-progress or failure text, nothing happens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.goback:
                backToParentActivity();
                break;

            case R.id.tv_location_city:
                String city = tv_location_city.getText().toString();
                for (int i = 0; i < listRight.size(); i++) {
                    List<CityDto> sonList = listRight.get(i);
                    for (int j = 0; j < sonList.size(); j++) {
                        CityDto son = sonList.get(j);
                        if (city.contains(son.getLocationAllDto().getName())) {
                            Intent intent = new Intent();
                            intent.putExtra("cityId", son.getLocationAllDto().getId());
                            intent.putExtra("cityName", son.getLocationAllDto().getName());
                            setResult(RESULT_OK, intent);
                            finish();
                            break;

                        }
                    }
                }
                break;
        }
    }


    /**
     * Requests continuous high-accuracy fixes every 2000 ms with address data, so getCity() can
     * fill the label. Mock locations are rejected. Updates stop in the listener or in onDestroy.
     */
    private void getLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否获取最新的定位结果
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Stops and releases the location client, so no further fixes are delivered after the screen
     * is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
