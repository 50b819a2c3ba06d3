/*
 * Shows the user's family-member records in a list and lets the user add, edit or delete them.
 * onCreate binds the views and fetches the records. Each successful fetch stores them in
 * familyList and installs a fresh adapter that reads that field directly. Tapping the add row or
 * an item opens ZLZWFamilyAdd under the same request code, passing the record's id for an item,
 * and any return from it clears the list and fetches again. The delete icon opens a confirmation
 * dialog, and a confirmed delete sends the record's id to the server and then reloads the whole
 * list rather than removing the row locally.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.http.ZLZW.DeletePromotionResumeFamilyRequest;
import com.valtero.http.ZLZW.DeletePromotionResumeFamilyResponse;
import com.valtero.http.ZLZW.Dto.PromotionResumeFamilyDto;
import com.valtero.http.ZLZW.GetPromotionResumeFamilyRequest;
import com.valtero.http.ZLZW.GetPromotionResumeFamilyResponse;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ZLZWFamily extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.lv_family)
    ListView lvFamily;
    @InjectView(R.id.ll_add_family)
    RelativeLayout llAddFamily;
    @InjectView(R.id.ll_family)
    LinearLayout llFamily;
    /**
     * Used for both the add launch and the edit launch. onActivityResult does not check it, so the
     * list is reloaded either way.
     */
    private static final int REQUEST_CODE_TO_ADD_FAMILY = 1;
    /**
     * Created anew in initData after every successful fetch. It is null until the first one, which
     * is why onActivityResult checks it.
     */
    private MyFamilyListAdapter adapter;
    /**
     * Backing data for the adapter, which reads this field on every call. Reassigning it in
     * getFromServer takes effect once the adapter is notified or replaced. It starts empty, so
     * getCount returns 0 before any data arrives.
     */
    private List<PromotionResumeFamilyDto> familyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zlzw_activity_family);
        // Views must be injected before llAddFamily gets its listener below, or that field would
        // still be null.
        ButterKnife.inject(this);

        setToolBars("家庭成员");
        llAddFamily.setOnClickListener(this);

        // First load; the list stays empty until this request succeeds.
        getFromServer(true);
    }

    /**
     * Requests the full family list, with no id set on the request, through TaskExecutor, and
     * rebuilds the list view when the call succeeds.
     */
    private void getFromServer(boolean isProgress) {
        TaskExecutor.getInstance().execute(new Callable<GetPromotionResumeFamilyResponse>() {
                                               @Override
                                               public GetPromotionResumeFamilyResponse call() throws Exception {
                                                   GetPromotionResumeFamilyRequest mRequest = new GetPromotionResumeFamilyRequest();
                                                   return ZlzwApi.getPromotionResumeFamily(mRequest);
                                               }
                                           }, new TaskExecutor.SimpleTaskCallback<GetPromotionResumeFamilyResponse>() {
                                               @Override
                                               public void onTaskSuccess(GetPromotionResumeFamilyResponse mResponse, Bundle extras, Object object) {
                                                   super.onTaskSuccess(mResponse, extras, object);
                                                   // A response whose result is marked failed leaves
                                                   // familyList and the adapter untouched.
                                                   if (!mResponse.getResult().isFailed()) {
                                                       // Null or empty data clears the current list instead
                                                       // of keeping stale rows, so deleting the last record
                                                       // shows an empty list. For example, three returned
                                                       // records replace the field with that list, while
                                                       // zero records empty it.
                                                       if (mResponse.getResumeFamily() != null && mResponse.getResumeFamily().size() > 0) {
                                                           familyList = mResponse.getResumeFamily();
                                                       } else {
                                                           familyList.clear();
                                                       }
                                                       // Runs in both branches so the list view reflects
                                                       // the new contents.
                                                       initData();
                                                   }
                                               }

                                               @Override
                                               public void onTaskFailure(Throwable e, Bundle extras) {
                                                   // Only the base handling runs on failure; the list
                                                   // keeps whatever it showed before.
                                                   super.onTaskFailure(e, extras);
                                               }
                                           }, this);
    }

    /**
     * Attaches a new adapter and item listener each time data arrives. Setting an adapter makes
     * the ListView lay out its rows again from familyList.
     */
    private void initData() {
        adapter = new MyFamilyListAdapter();
        lvFamily.setAdapter(adapter);
        lvFamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZLZWFamily.this, ZLZWFamilyAdd.class);
                // The record id tells ZLZWFamilyAdd to load and edit that record. The add row
                // sends no id, which that activity reads as 0 and treats as a new record.
                intent.putExtra(ZLZWFamilyAdd.RESUME_FAMILY_ID, familyList.get(position).getId());
                startActivityForResult(intent, REQUEST_CODE_TO_ADD_FAMILY);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_family:
                startActivityForResult(new Intent(this, ZLZWFamilyAdd.class), REQUEST_CODE_TO_ADD_FAMILY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Emptying the list and notifying first removes the old rows from the screen while the
        // reload is in flight.
        familyList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getFromServer(true);
    }

    /**
     * Renders each familyList entry as one row showing relationship, name, position and contact,
     * plus a delete icon.
     */
    private class MyFamilyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Read live from the field, so the count follows whichever list getFromServer last
            // assigned.
            return familyList.size();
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
            // Recycled rows are reused, and only a fresh row is inflated from the item layout.
            // Child views are looked up again on each call and overwritten with the data for the
            // new position.
            if (convertView == null) {
                convertView = View.inflate(ZLZWFamily.this, R.layout.zlzw_item_family, null);
            }
            TextView tvRelationship = (TextView) convertView.findViewById(R.id.tv_relationship);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tvUnitTitle = (TextView) convertView.findViewById(R.id.tv_position);
            TextView tvContact = (TextView) convertView.findViewById(R.id.tv_phone_num);
            ImageView ivDelete=(ImageView)convertView.findViewById(R.id.iv_delete_work);

            PromotionResumeFamilyDto dto = familyList.get(position);
            tvRelationship.setText(dto.getRelationship());
            tvName.setText(dto.getName());
            tvUnitTitle.setText(dto.getUnitTitle());
            tvContact.setText(dto.getContact());
            // A new listener is set on every bind, so a recycled row's icon refers to its current
            // position, not the one it first showed.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCoverResumeDialog("确定要删除该家庭关系吗？", familyList, position);
                }
            });
            return convertView;
        }
    }

    /**
     * Builds a confirm/cancel dialog that shows tips as its title and, on confirm, deletes the
     * record at position in the given list.
     */
    public void showCoverResumeDialog(String tips, final List<PromotionResumeFamilyDto> familyList, final int position) {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_common_sure_or_cancel, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_common);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_sure_common);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_common);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content_common);
        // Only the title line is used for this prompt; the body text view is hidden.
        tvContent.setVisibility(View.GONE);

        tvTitle.setText(tips);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The id is read from the list when the button is pressed, not when the dialog was
                // opened.
                deleteFromServer(familyList.get(position).getId());
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A color value of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Dialog width is three quarters of the screen width in pixels; for example, a 1080 px
        // wide screen gives 810 px. The height wraps the content.
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Asks the server to delete the record with the given id. On a non-failed result it reloads
     * the whole list through getFromServer instead of removing the row from familyList.
     */
    private void deleteFromServer(final int id) {
        TaskExecutor.getInstance().execute(new Callable<DeletePromotionResumeFamilyResponse>() {
                                               @Override
                                               public DeletePromotionResumeFamilyResponse call() throws Exception {
                                                   DeletePromotionResumeFamilyRequest mRequest = new DeletePromotionResumeFamilyRequest();
                                                   mRequest.setId(id);
                                                   return ZlzwApi.deletePromotionResumeFamily(mRequest);
                                               }
                                           }, new TaskExecutor.SimpleTaskCallback<DeletePromotionResumeFamilyResponse>() {
                                               @Override
                                               public void onTaskSuccess(DeletePromotionResumeFamilyResponse mResponse, Bundle extras, Object object) {
                                                   super.onTaskSuccess(mResponse, extras, object);
                                                   if (!mResponse.getResult().isFailed()) {
                                                       getFromServer(false);
                                                   }
                                               }

                                               @Override
                                               public void onTaskFailure(Throwable e, Bundle extras) {
                                                   // Nothing is reloaded on failure, so the row stays
                                                   // in the list.
                                                   super.onTaskFailure(e, extras);
                                               }
                                           }, this);
    }
}
