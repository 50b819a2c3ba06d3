/*
 * Renders interview-experience search results as list rows and lets the user vote on, and
 * bookmark, each entry. getView binds one InterviewDto to a recycled row. It picks icons from the
 * entry's operate type and collected flag, greys out entries whose origin id is in the browse
 * record kept in preferences, and sets the click listeners again. The listeners send vote or
 * bookmark requests through TaskExecutor, and on a successful result the callbacks write the new
 * counts and flags back into the same list item, so later redraws match. modifyStyle must add an
 * entry to the browse record before its row shows as read.
 */
package com.valtero.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.api.FaceTestApi;
import com.valtero.http.entity.InterviewDto;
import com.valtero.http.request.DeleteUserCollectInterviewRequest;
import com.valtero.http.request.SaveUserCollectInterviewRequest;
import com.valtero.http.request.SaveUserOperateInterviewRequest;
import com.valtero.http.response.DeleteUserCollectInterviewResponse;
import com.valtero.http.response.SaveUserCollectInterviewResponse;
import com.valtero.http.response.SaveUserOperateInterviewResponse;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * description:面试预测适配
 */
public class InterViewSearchAdapter extends BaseCommonAdapter<InterviewDto> {
    /**
     * Shared by every getView call and overwritten on each one, so it only refers to the row
     * currently being bound; the click listeners never read it.
     */
    CommonViewHolder viewHolder;
    public InterViewSearchAdapter(Context context, List<InterviewDto> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list hands one back, so every view found below may still
        // show another entry's text, icons and listeners until it is overwritten here.
        viewHolder = CommonViewHolder.get(mContext, parent, convertView,
                R.layout.item_face_test_face_listview, position);
        TextView tvCompany = viewHolder.getView(R.id.tv_item_company_name);         ///公司名称
        TextView tvFaceTime = viewHolder.getView(R.id.tv_item_time_face_test);      ///面试时间
        TextView tvFaceAddress  = viewHolder.getView(R.id.tv_address_location);     ///面试地址
        TextView tvFacePosition  = viewHolder.getView(R.id.tv_position_location);     ///面试职位
        TextView tvFaceDesc  = viewHolder.getView(R.id.tv_face_words_face_test);    ///面试感受
        final TextView tvDown  = viewHolder.getView(R.id.tv_down_not_like_face_test);       ///踩
        final TextView tvUp  = viewHolder.getView(R.id.tv_up_like_face_test);       ///顶
        final MyTextView imgCollect  = viewHolder.getView(R.id.img_collect_face_test);    ///面试收藏
        InterviewDto interviewDto = mDatas.get(position);
        tvFaceTime.setText(interviewDto.getInterviewTimeStr());                     ///面试时间
        tvFaceAddress.setText(interviewDto.getLocation());                          ///面试地址
        tvFaceDesc.setText(interviewDto.getDescription());                          ///面试感受
        // Counts are ints, so appending an empty string turns them into text; passing the bare int
        // would make setText treat it as a resource id.
        tvDown.setText(interviewDto.getStepCount() + "");                            ///踩的数量
        tvUp.setText(interviewDto.getPraiseCount() + "");
        // Operate type 1 means the user already liked this entry and 2 means they already stepped
        // on it; any other value, including the 0 that marks no vote yet, shows both icons
        // unselected.
        if (mDatas.get(position).getOperateType() == 1) {   //点赞
            ViewUtil.setLeftDrawable(mContext.getResources(), tvUp, R.drawable.icon_favor);
            ViewUtil.setLeftDrawable(mContext.getResources(), tvDown, R.drawable.icon_not_like_unfoc);
        } else if (mDatas.get(position).getOperateType() == 2) {    //踩
            ViewUtil.setLeftDrawable(mContext.getResources(), tvUp, R.drawable.icon_favor_uncheck);
            ViewUtil.setLeftDrawable(mContext.getResources(), tvDown, R.drawable.icon_not_like_foc);
        }else {                                             //都不选
            ViewUtil.setLeftDrawable(mContext.getResources(), tvUp, R.drawable.icon_favor_uncheck);
            ViewUtil.setLeftDrawable(mContext.getResources(), tvDown, R.drawable.icon_not_like_unfoc);
        }
        // The collected flag only picks the icon here; the handler installed by setCollectListener
        // reads the same flag again at click time to choose between adding and removing the
        // bookmark.
        if (mDatas.get(position).isCollected()) {
            ViewUtil.setLeftDrawable(mContext.getResources(), imgCollect, R.drawable.ic_face_test_collect);
        } else {
            ViewUtil.setLeftDrawable(mContext.getResources(), imgCollect, R.drawable.ic_face_test_uncollect);
        }
        // The browsed record is a single string. modifyStyle appends origin ids to it between
        // commas, so after ids 12 and 34 it holds ",12,,34,". A row is drawn as read when its id,
        // between commas, occurs in that string.
        String category = PreferencesUtil.getPreference(
                "already_browse_config", "is_browse");       //是否已经浏览的
        // Example: with the record ",12,,34," origin id 34 is searched as ",34," and matches,
        // while id 3 is searched as ",3," and does not, even though 3 is a digit of both stored
        // ids.
        if (category.contains("," + mDatas.get(position).getOriginId() + ",")) {
            // For read entries the highlighted text is flattened with toString(), which drops any
            // styling spans it carries, so the grey color below applies to the whole company name.
            tvCompany.setText(StringUtil.highShowKeyWords(mContext, interviewDto.getCompanyName()).toString());
            tvCompany.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));      //已经浏览的字体
            tvFacePosition.setText(StringUtil.highShowKeyWords(mContext, interviewDto.getPosition()).toString());
        } else {
            // Unread entries keep the CharSequence returned by highShowKeyWords as it is, so any
            // keyword styling stays.
            tvCompany.setText(StringUtil.highShowKeyWords(mContext, interviewDto.getCompanyName()));
            tvFacePosition.setText(StringUtil.highShowKeyWords(mContext, interviewDto.getPosition()));
            // The color must be reset here because a recycled row may still carry the grey that
            // was set for a read entry.
            tvCompany.setTextColor(mContext.getResources().getColor(R.color.common_color_222222));   //没有浏览的字体颜色
        }
        // Listeners are set on every bind rather than once, because a recycled row would otherwise
        // keep the listeners, and the position, of the entry it last showed.
        userCanOpereateUpAndDown(tvUp,tvDown,position);                                 //顶和踩的点击事件
        setCollectListener(imgCollect,position);                                        //收藏的
        return viewHolder.getConvertView();
    }
    /**
     * 跳转到面试预测的详情的时候
     * @param position
     */
    public void modifyStyle(int position){
        // Wrapping the id in commas gives each entry its own ",id," token. Appending ",34," to an
        // existing ",12," yields ",12,,34,", which is the form getView searches.
        String is_browse = ","+mDatas.get(position).getOriginId()+",";  //已读记录
        // The contains check stops an id from being appended a second time when the same entry is
        // opened again, so the record grows by one token per distinct id.
        if (!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(is_browse)){
            // Only the stored record changes here; the row turns grey on its next getView, so the
            // list has to be redrawn before the change shows.
            PreferencesUtil.savePreference("already_browse_config","is_browse",
                    PreferencesUtil.getPreference("already_browse_config","is_browse")
                            +is_browse);
        }
    }
    /*用户已经操作过，提示已经表过态*/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tips.showTips("您已经秀过态度了!");
        }
    };
    //踩和顶的点击事件的 ,根据 operateType 来判断操作
    private void userCanOpereateUpAndDown(TextView tvUp, TextView tvDown, final int position){
        // Only an operate type of exactly 0 lets the buttons send a vote. The down button sends
        // type 2 and the up button sends type 1, which are the values getView reads back to pick
        // icons.
        if (mDatas.get(position).getOperateType() == 0) {   //用户没有操作过
            tvDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveUpOrDown(tvDown,2,position);
                }
            });
            tvUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveUpOrDown(tvUp,1,position);
                }
            });
        } else {                                        //用户已经操作过了
            tvUp.setOnClickListener(onClickListener);
            tvDown.setOnClickListener(onClickListener);
        }
    }
    /**
     * 用户踩和顶的接口
     * @param type
     * @param position
     */
    public void saveUpOrDown(final TextView view, final int type, final int position) {
        // hasLogin decides here, while the bookmark methods check for a positive user id instead;
        // when not logged in, only a notice is shown and no request is built.
        if (!LoginInfo.hasLogin()) {
            Tips.showTips(mContext.getString(R.string.please_login_valtero_app));
        } else {
            final SaveUserOperateInterviewRequest mRequest_updown = new SaveUserOperateInterviewRequest();
            mRequest_updown.setOriginId(mDatas.get(position).getOriginId());
            mRequest_updown.setType(type);
            // The request is built before the task runs, and the callable only passes it to
            // FaceTestApi. onTaskFailure only defers to the base callback, so a thrown error gets
            // no extra handling here.
            TaskExecutor.getInstance().execute(
                    new Callable<SaveUserOperateInterviewResponse>() {
                        @Override
                        public SaveUserOperateInterviewResponse call()
                                throws Exception {
                            return FaceTestApi.SaveUserOperateInterview(mRequest_updown);
                        }
                    }, new TaskExecutor.SimpleTaskCallback<SaveUserOperateInterviewResponse>() {
                        @Override
                        public void onTaskSuccess(
                                SaveUserOperateInterviewResponse saveUserOperateInterviewResponse,
                                Bundle extras, Object object) {
                            super.onTaskSuccess(saveUserOperateInterviewResponse, extras, object);
                            // A result not marked failed is taken as accepted, and the count is
                            // raised by one locally instead of being fetched again. Example: a
                            // praise count of 7 and a like give the text "8", a count of 8 and an
                            // operate type of 1.
                            if (!saveUserOperateInterviewResponse.getResult().isFailed()) {
                                if (type == 1) {
                                    int upCount = mDatas.get(position).getPraiseCount();
                                    view.setText((upCount + 1) + "");
                                    mDatas.get(position).setPraiseCount(upCount + 1);
                                    // Setting the operate type matters: the next bind sees a
                                    // non-zero value and installs the notice listener, which
                                    // blocks a second vote on the same entry.
                                    mDatas.get(position).setOperateType(1);
                                } else if (type == 2) {
                                    int downCount = mDatas.get(position).getStepCount();
                                    view.setText((downCount + 1) + "");
                                    mDatas.get(position).setOperateType(2);
                                    mDatas.get(position).setStepCount(downCount + 1);
                                }
                                // The redraw switches the icons to the chosen state; the count
                                // text was already set above, and the redraw writes the same
                                // updated value.
                                notifyDataSetChanged();
                            } else {
                                // A failed result only shows the server's message; the model and
                                // the view stay as they were, so the user can try again.
                                Tips.showTips(saveUserOperateInterviewResponse.getResult().getMessage());
                            }
                        }

                        @Override
                        public void onTaskFailure(Throwable e, Bundle extras) {
                            super.onTaskFailure(e, extras);
                        }
                    }, mContext);
        }
    }
    //收藏的接口
    public void setCollectListener(final MyTextView view, final int position){
        // The position is fixed into the listener, but isCollected is read at click time, so after
        // a successful add the next click on the same row removes the bookmark, and the reverse.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDatas.get(position).isCollected()){
                    deleteUserCollectInterview(mDatas.get(position).getOriginId(),position,view);
                }else{
                    saveUserCollectInterview(mDatas.get(position).getOriginId(),position,view);
                }
            }
        });
    }
    /**
     * 收藏面试预测的 接口
     * @param originId
     * @param position
     */
    public void saveUserCollectInterview(final long originId, final int position, final MyTextView view) {
        // A user id of zero or below is treated as not logged in, and no request is made.
        if (LoginInfo.getUserId() <= 0) {
            Tips.showTips(mContext.getString(R.string.please_login_valtero_app));
        } else {
            final SaveUserCollectInterviewRequest mRequest_collect = new SaveUserCollectInterviewRequest();
            mRequest_collect.setUserId(LoginInfo.getUserId());
            mRequest_collect.setOriginId(originId);
            TaskExecutor.getInstance().execute(
                    new Callable<SaveUserCollectInterviewResponse>() {
                        @Override
                        public SaveUserCollectInterviewResponse call()
                                throws Exception {
                            return FaceTestApi.saveUserCollectInterview(mRequest_collect);
                        }
                    }, new TaskExecutor.SimpleTaskCallback<SaveUserCollectInterviewResponse>() {
                        @Override
                        public void onTaskSuccess(
                                SaveUserCollectInterviewResponse saveUserCollectInterviewResponse,
                                Bundle extras, Object object) {
                            super.onTaskSuccess(saveUserCollectInterviewResponse, extras, object);
                            // On success the view's own flag, the model flag and the icon are all
                            // updated in place without notifyDataSetChanged; a failed result
                            // changes nothing and shows no message.
                            if (!saveUserCollectInterviewResponse.getResult().isFailed()) {
                                view.setIsCollect(true);
                                mDatas.get(position).setCollected(true);
                                ViewUtil.setLeftDrawable(mContext.getResources(),view,R.drawable.ic_face_test_collect);
                                Tips.showTips("收藏成功");
                            }
                        }
                        @Override
                        public void onTaskFailure(Throwable e, Bundle extras) {
                            super.onTaskFailure(e, extras);
                        }
                    }, mContext);
        }
    }
    /**
     * 取消收藏面试预测 接口
     * @param position
     */
    public void deleteUserCollectInterview(final long originId,final int position, final MyTextView view) {
        // Mirrors saveUserCollectInterview with the delete request: the same login check, and on
        // success the same three updates mark the entry as not collected.
        if (LoginInfo.getUserId() <= 0) {
            Tips.showTips(mContext.getString(R.string.please_login_valtero_app));
        } else {
            final DeleteUserCollectInterviewRequest mRequest_collect = new DeleteUserCollectInterviewRequest();
            mRequest_collect.setUserId(LoginInfo.getUserId());
            mRequest_collect.setOriginId(originId);
            TaskExecutor.getInstance().execute(
                    new Callable<DeleteUserCollectInterviewResponse>() {
                        @Override
                        public DeleteUserCollectInterviewResponse call()
                                throws Exception {
                            return FaceTestApi.deleteUserCollectInterview(mRequest_collect);
                        }
                    }, new TaskExecutor.SimpleTaskCallback<DeleteUserCollectInterviewResponse>() {
                        @Override
                        public void onTaskSuccess(
                                DeleteUserCollectInterviewResponse deleteUserCollectInterviewResponse,
                                Bundle extras, Object object) {
                            super.onTaskSuccess(deleteUserCollectInterviewResponse, extras, object);
                            if (!deleteUserCollectInterviewResponse.getResult().isFailed()) {
                                view.setIsCollect(false);
                                mDatas.get(position).setCollected(false);
                                ViewUtil.setLeftDrawable(mContext.getResources(),view,R.drawable.ic_face_test_uncollect);
                                Tips.showTips("已取消收藏");
                            }
                        }
                        @Override
                        public void onTaskFailure(Throwable e, Bundle extras) {
                            super.onTaskFailure(e, extras);
                        }
                    }, mContext);
        }
    }
}
