/*
 * Edits a resume's supplementary personal details: ethnicity, native place, height and weight.
 * onCreate binds the views and requests the stored details, and initData copies them into fields
 * and the form when they arrive. The native place is chosen in an address picker fed by a location
 * list parsed from shared preferences, and the picker writes Province, City and locationStr. On
 * confirm, savePersonBasic reads the form and checkResume validates it. sendToServer then uploads
 * userInfoDto while canSave blocks a second save.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.ValteroApp;
import com.valtero.activity.BasicActivity;
import com.valtero.commonandroidpicker.picker.MyAddressPicker;
import com.valtero.http.ZLZW.Dto.LocationForResumeDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeUserInfoDto;
import com.valtero.http.ZLZW.GetPromotionResumeUserInfoRequest;
import com.valtero.http.ZLZW.GetPromotionResumeUserInfoResponse;
import com.valtero.http.ZLZW.SavePromotionResumeUserInfoRequest;
import com.valtero.http.ZLZW.SavePromotionResumeUserInfoResponse;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.http.entity.LocationAllDto;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZLZWPersonBasic extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.ed_nation)
    EditText edNation;
    @InjectView(R.id.rl_nation)
    RelativeLayout rlNation;
    @InjectView(R.id.tv_origin)
    TextView tvOrigin;
    @InjectView(R.id.rl_origin)
    RelativeLayout rlOrigin;
    @InjectView(R.id.ed_height)
    EditText edHeight;
    @InjectView(R.id.rl_height)
    RelativeLayout rlHeight;
    @InjectView(R.id.ed_weight)
    EditText edWeight;
    @InjectView(R.id.rl_weight)
    RelativeLayout rlWeight;
    @InjectView(R.id.ll_zlzw_person_basic)
    LinearLayout llZlzwPersonBasic;
    //民族
    private String Nation;
    /**
     * Holds what gets uploaded. It is replaced by the server's object when the initial load
     * returns one; otherwise a fresh instance is sent carrying only the fields this screen sets.
     */
    private PromotionResumeUserInfoDto userInfoDto = new PromotionResumeUserInfoDto();
    //籍贯
    private LocationForResumeDto Province = new LocationForResumeDto();
    /**
     * Province and City start as empty objects, but initData overwrites them with the server's
     * values, which may be null; the picker listener recreates them when needed.
     */
    private LocationForResumeDto City = new LocationForResumeDto();
    /**
     * Native place in the form "province-city", e.g. province A and city B give "A-B". checkResume
     * requires it, and the picker splits it to preselect its items.
     */
    private String locationStr;
    //身高
    private Integer Height;
    //体重
    private Integer Weight;

    /**
     * Cleared while a save request is in flight so repeated taps send one request. It is set back
     * to true when the request fails or the server returns a failed result.
     */
    private boolean canSave=true;

    /**
     * Filled from preferences on the first picker tap and reused afterwards, since
     * parseAllLocation only parses while the list is empty.
     */
    private List<LocationAllDto> locationList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zlzw_activity_person_basic);
        ButterKnife.inject(this);
        setToolBars("个人补充信息");
        rlOrigin.setOnClickListener(this);
        // Runs after ButterKnife.inject because the response handler writes into the injected
        // views.
        getFromServer();
    }

    private void getFromServer() {
        TaskExecutor.getInstance().execute(new Callable<GetPromotionResumeUserInfoResponse>() {
            @Override
            public GetPromotionResumeUserInfoResponse call() throws Exception {
                GetPromotionResumeUserInfoRequest mRequset = new GetPromotionResumeUserInfoRequest();
                return ZlzwApi.getPromotionResumeUserInfo(mRequset);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetPromotionResumeUserInfoResponse>() {
            @Override
            public void onTaskSuccess(GetPromotionResumeUserInfoResponse mResponse, Bundle bundle, Object o) {
                super.onTaskSuccess(mResponse, bundle, o);
                // A failed result, a null user info or a thrown error leaves the form empty and
                // keeps userInfoDto as the fresh instance.
                if (!mResponse.getResult().isFailed()) {
                    if (mResponse.getResumeUserInfo() != null) {
                        userInfoDto = mResponse.getResumeUserInfo();
                        initData();
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                super.onTaskFailure(throwable, bundle);
            }
        }, this);
    }

    /**
     * Copies the server values into fields and shows each non-null one. locationStr is set only
     * when both Province and City exist, so a half-filled native place leaves it null and
     * checkResume will ask for a choice.
     */
    private void initData() {
        Nation = userInfoDto.getNation();
        Province = userInfoDto.getProvince();
        City = userInfoDto.getCity();
        Height = userInfoDto.getHeight();
        Weight = userInfoDto.getWeight();
        if (Nation != null) {
            edNation.setText(Nation);
        }
        if (Province != null && City != null) {
            locationStr = Province.getName() + "-" + City.getName();
            tvOrigin.setText(locationStr);
        }
        if (Height != null) {
            // Concatenating with an empty string turns the Integer into its text, e.g. 170 becomes
            // "170".
            edHeight.setText(""+Height);
        }
        if (Weight != null) {
            edWeight.setText(""+Weight);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_origin:

                // Parsed here rather than in onCreate, so the list is built only when the picker
                // is first needed.
                parseAllLocation("diction_config", "location_all");
                final MyAddressPicker nowStayPicker = new MyAddressPicker(this, locationList, false);
                if (!TextUtils.isEmpty(locationStr)) {
                    // Splits at every hyphen: "A-B" gives A and B, which become the preselected
                    // province and city.
                    String[] nowPro = locationStr.split("-");
                    nowStayPicker.setSelectedItem(nowPro[0], nowPro[1]);
                }
                nowStayPicker.setOnMyAddressPickListener(new MyAddressPicker.OnMyAddressPickListener() {
                    @Override
                    public void onMyAddressPicked(LocationAllDto province, LocationAllDto city) {
                        tvOrigin.setText(province.getName() + "-" + city.getName());
                        // initData may have set Province or City to null, so each is created
                        // before the picked entry's name and ID are copied in.
                        if (City == null) {
                            City = new LocationForResumeDto();
                        }
                        City.setName(city.getName());
                        City.setId(city.getId());
                        if (Province == null) {
                            Province = new LocationForResumeDto();
                        }
                        Province.setName(province.getName());
                        Province.setId(province.getId());
                        // Read back from the TextView just set, so it has the same "province-city"
                        // form that initData builds and the picker splits.
                        locationStr = tvOrigin.getText().toString().trim();
                    }
                });
                nowStayPicker.show();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_make_sure, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_make_sure:
                // While a save is in flight canSave is false and the tap does nothing, but the
                // menu event is still reported as handled.
                if(canSave){
                    savePersonBasic();
                }
                break;
        }
        return true;
    }

    /**
     * Reads the form into the fields, validates them, copies them into userInfoDto and uploads it;
     * nothing is sent when validation fails.
     */
    private void savePersonBasic() {
        Nation = edNation.getText().toString().trim();
        if(!TextUtils.isEmpty(edHeight.getText().toString().trim())){
            // Height and Weight are parsed only when their fields are non-blank. A blank field
            // leaves the previous value, which is null unless initData set one.
            Height=Integer.valueOf(edHeight.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(edWeight.getText().toString().trim())){
            Weight=Integer.valueOf(edWeight.getText().toString().trim());
        }
        // checkResume returns true when something is missing, so the negation means every field
        // passed.
        if (!checkResume()) {
            if (!TextUtils.isEmpty(Nation)) {
                userInfoDto.setNation(Nation);
            }
            // Only the native place's IDs go into the DTO through the native-place setters, not
            // the LocationForResumeDto objects.
            if(Province!=null&&City!=null){
                userInfoDto.setNativePlaceProvinceId(Province.getId());
                userInfoDto.setNativePlaceCityId(City.getId());
            }
            userInfoDto.setHeight(Height);
            userInfoDto.setWeight(Weight);
            sendToServer();
        }
    }

    public void sendToServer() {
        // Cleared before the task starts, so a second confirm tap cannot start a second upload.
        canSave=false;
        TaskExecutor.getInstance().execute(
                new Callable<SavePromotionResumeUserInfoResponse>() {

                    @Override
                    public SavePromotionResumeUserInfoResponse call() throws Exception {
                        SavePromotionResumeUserInfoRequest mRequest = new SavePromotionResumeUserInfoRequest();
                        mRequest.setResumeUserInfo(userInfoDto);
                        return ZlzwApi
                                .savePromotionResumeUserInfo(mRequest);
                    }
                }, new TaskExecutor.SimpleTaskCallback<SavePromotionResumeUserInfoResponse>() {

                    @Override
                    public void onTaskSuccess(
                            SavePromotionResumeUserInfoResponse mResponse,
                            Bundle bundle, Object o) {
                        super.onTaskSuccess(mResponse, bundle, o);
                        // On success the activity returns to its parent, so canSave is not
                        // restored.
                        if (!mResponse.getResult().isFailed()) {
                            Tips.showTips("保存成功");
                            backToParentActivity();
                        } else {
                            // A failed result here, or a thrown error in onTaskFailure, re-enables
                            // saving so the user can try again.
                            canSave=true;
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable throwable,
                                              Bundle bundle) {
                        super.onTaskFailure(throwable, bundle);
                        canSave=true;
                    }

                }, this);
    }

    /**
     * Reads a JSON array string from the given shared preferences file and key. Each element's Id,
     * Name and ParentId become a LocationAllDto appended to locationList.
     */
    public void parseAllLocation(String preferenceType, String key) {

        // An empty list is the only trigger; once any entry has been added, later calls reuse the
        // list.
        if (locationList != null && locationList.size() == 0) {
            String strValue = ValteroApp.getContext().getSharedPreferences(preferenceType, 0).getString(key, "");
            try {
                // A missing key yields "", which is not valid JSON, so the JSONException is
                // printed, the list stays empty and a later tap parses again. An element lacking a
                // field stops the loop and keeps the entries added before it.
                JSONArray jsonArray = new JSONArray(strValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    LocationAllDto dto = new LocationAllDto();

                    dto.setId(jsonObject.getInt("Id"));
                    dto.setName(jsonObject.getString("Name"));
                    dto.setParentId(jsonObject.getInt("ParentId"));

                    locationList.add(dto);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks ethnicity, native place, height and weight in that order and shows a tip for the
     * first missing one only. Returns true when a field is missing and false when all are present.
     */
    private boolean checkResume() {
        boolean failed=false;
        if(TextUtils.isEmpty(Nation)){
            failed=true;
            Tips.showTips("请填写民族");
        }else if(TextUtils.isEmpty(locationStr)){
            failed=true;
            Tips.showTips("请选择籍贯");
        }else if(Height==null){
            failed=true;
            Tips.showTips("请填写身高");
        }else if(Weight==null){
            failed=true;
            Tips.showTips("请填写体重");
        }
        return failed;
    }
}
