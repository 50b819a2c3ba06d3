/*
 * Form for adding a new family member or editing an existing one. A non-zero RESUME_FAMILY_ID
 * extra loads that record into addFamilyDto and fills the four fields with it; with no extra the
 * form starts blank and a fresh dto is used. The confirm menu item trims the field texts,
 * validates them in a fixed order, copies them into addFamilyDto and sends the whole dto to the
 * server. On success it returns to the parent screen. canSave stops a second confirm from starting
 * another save while one is pending.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.http.ZLZW.Dto.PromotionResumeFamilyDto;
import com.valtero.http.ZLZW.GetPromotionResumeFamilyRequest;
import com.valtero.http.ZLZW.GetPromotionResumeFamilyResponse;
import com.valtero.http.ZLZW.SavePromotionResumeFamilyRequest;
import com.valtero.http.ZLZW.SavePromotionResumeFamilyResponse;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.ui.MClearEditText;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.concurrent.Callable;

public class ZLZWFamilyAdd extends BasicActivity {
    /**
     * Intent extra key carrying the id of the record to edit. ZLZWFamily puts it only when a list
     * item is tapped.
     */
    public static final String RESUME_FAMILY_ID = "resume_family_id";
    @InjectView(R.id.ed_relationship)
    MClearEditText edRelationship;
    @InjectView(R.id.ed_name)
    MClearEditText edName;
    @InjectView(R.id.ed_position)
    MClearEditText edPosition;
    @InjectView(R.id.ed_phone_num)
    MClearEditText edPhoneNum;
    @InjectView(R.id.ll_zlzw_family_add)
    LinearLayout llZlzwFamilyAdd;
    /**
     * Working copies of the four field values. initData fills them from the loaded record, and
     * saveFamily fills them from the trimmed field text.
     */
    private String Relationship, Name, UnitTitle, Contact;
    /**
     * Blocks a second save while one is in flight. It is cleared when the request starts and set
     * back to true in onTaskFailure or when the server returns a failed result.
     */
    private boolean canSave = true;
    /**
     * The object sent on save. In edit mode it is replaced by the loaded record, so that record's
     * other fields go back to the server along with the edited ones.
     */
    private PromotionResumeFamilyDto addFamilyDto = new PromotionResumeFamilyDto();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zlzw_activity_family_add);
        ButterKnife.inject(this);

        setToolBars("添加家庭成员");

        // 0 is both the default when no extra is present and the marker for a new record, so no
        // load happens in that case.
        int id = getIntent().getIntExtra(RESUME_FAMILY_ID, 0);
        if (id != 0) {
            getFromServer(true, id);
        }
    }

    /**
     * Fetches one record by id and uses only the first entry of the response list. An empty or
     * failed response leaves the form blank and keeps the fresh dto.
     */
    private void getFromServer(boolean isProgress, final int id) {
        TaskExecutor.getInstance().execute(new Callable<GetPromotionResumeFamilyResponse>() {
                                               @Override
                                               public GetPromotionResumeFamilyResponse call() throws Exception {
                                                   GetPromotionResumeFamilyRequest mRequest = new GetPromotionResumeFamilyRequest();
                                                   mRequest.setId(id);
                                                   return ZlzwApi.getPromotionResumeFamily(mRequest);
                                               }
                                           }, new TaskExecutor.SimpleTaskCallback<GetPromotionResumeFamilyResponse>() {
                                               @Override
                                               public void onTaskSuccess(GetPromotionResumeFamilyResponse mResponse, Bundle extras, Object object) {
                                                   super.onTaskSuccess(mResponse, extras, object);
                                                   if (!mResponse.getResult().isFailed()) {
                                                       if (mResponse.getResumeFamily() != null && mResponse.getResumeFamily().size() > 0) {
                                                           addFamilyDto = mResponse.getResumeFamily().get(0);
                                                           initData();
                                                       }
                                                   }
                                               }

                                               @Override
                                               public void onTaskFailure(Throwable e, Bundle extras) {
                                                   super.onTaskFailure(e, extras);
                                               }
                                           }, this);
    }

    /**
     * Copies the loaded record into the form. A null value is skipped, so that field keeps its
     * empty text instead of receiving null.
     */
    private void initData() {
        Relationship = addFamilyDto.getRelationship();
        Name = addFamilyDto.getName();
        UnitTitle = addFamilyDto.getUnitTitle();
        Contact = addFamilyDto.getContact();

        if (Relationship != null) {
            edRelationship.setText(Relationship);
        }
        if (Name != null) {
            edName.setText(Name);
        }
        if (UnitTitle != null) {
            edPosition.setText(UnitTitle);
        }
        if (Contact != null) {
            edPhoneNum.setText(Contact);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_make_sure, menu);
        // Returning true lets the confirm item show in the menu.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_make_sure:
                // Ignored while a save is pending, so a double tap sends only one request.
                if (canSave) {
                    saveFamily();
                }
                break;
        }
        // The click is always reported as handled, even for other item ids.
        return true;
    }

    /**
     * Reads and trims the current field texts, and copies them into addFamilyDto and sends them
     * only when checkResume finds no problem. A field holding only spaces becomes empty after
     * trimming and fails the check.
     */
    private void saveFamily() {
        Relationship = edRelationship.getText().toString().trim();
        Name = edName.getText().toString().trim();
        UnitTitle = edPosition.getText().toString().trim();
        Contact = edPhoneNum.getText().toString().trim();
        if (!checkResume()) {
            addFamilyDto.setRelationship(Relationship);
            addFamilyDto.setName(Name);
            addFamilyDto.setUnitTitle(UnitTitle);
            addFamilyDto.setContact(Contact);

            sendToServer();
        }
    }

    private void sendToServer() {
        // Cleared before the request is queued, so the flag is already false when the next menu
        // click arrives.
        canSave = false;
        TaskExecutor.getInstance().execute(new Callable<SavePromotionResumeFamilyResponse>() {
                                               @Override
                                               public SavePromotionResumeFamilyResponse call() throws Exception {
                                                   SavePromotionResumeFamilyRequest mRequest = new SavePromotionResumeFamilyRequest();
                                                   mRequest.setResumeFamily(addFamilyDto);
                                                   return ZlzwApi.savePromotionResumeFamily(mRequest);
                                               }
                                           }, new TaskExecutor.SimpleTaskCallback<SavePromotionResumeFamilyResponse>() {
                                               @Override
                                               public void onTaskSuccess(SavePromotionResumeFamilyResponse mResponse, Bundle extras, Object object) {
                                                   super.onTaskSuccess(mResponse, extras, object);
                                                   // On success it shows a confirmation tip and leaves
                                                   // through backToParentActivity, so canSave stays
                                                   // false for the rest of this screen's life.
                                                   if (!mResponse.getResult().isFailed()) {
                                                       Tips.showTips("保存成功");
                                                       backToParentActivity();
                                                   } else {
                                                       canSave = true;
                                                   }
                                               }

                                               @Override
                                               public void onTaskFailure(Throwable e, Bundle extras) {
                                                   super.onTaskFailure(e, extras);
                                                   canSave = true;
                                               }
                                           }, this);
    }

    /**
     * Returns true when the input is invalid, after showing a tip for the first problem only, and
     * false when everything passes. Checks run in this order: relationship, name, position and
     * contact must be non-empty, then contact must satisfy StringUtil.isMobile. For example, a
     * blank name with a filled relationship shows only the name tip.
     */
    private boolean checkResume() {
        if (TextUtils.isEmpty(Relationship)) {
            Tips.showTips("请填写关系");
        } else if (TextUtils.isEmpty(Name)) {
            Tips.showTips("请填写姓名");
        } else if (TextUtils.isEmpty(UnitTitle)) {
            Tips.showTips("请填写职位名称");
        } else if (TextUtils.isEmpty(Contact)) {
            Tips.showTips("请填写联系方式");
        } else if (StringUtil.isMobile(Contact) == false) {
            Tips.showTips("请输入正确的手机号码");
        } else {
            return false;
        }
        return true;
    }

}
