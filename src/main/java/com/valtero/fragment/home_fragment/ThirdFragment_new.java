/*
 * Fills a message screen with three rows (forum reminders, delivery feedback and a ZLZW sign-up
 * status), each with a badge dot on its image. initView binds the views and then starts two
 * background requests. One fetches the latest ZLZW-type record, which show2Activity turns into row
 * text. The other fetches message statistics, whose result goes through mHandler to showRedBadge,
 * which may start a third request for tomorrow's collected forum. Row taps hide that row's dot,
 * resync the home tab dot through hidenOrShowBadge, and open the matching activity.
 */
package com.valtero.fragment.home_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.valtero.R;
import com.valtero.activity.CollectActivity;
import com.valtero.activity.DeliveryRecordActivity;
import com.valtero.activity.ForumCollectDynamicActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWMiddlePage;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.MsgApi;
import com.valtero.http.entity.ForumTipMessageDto;
import com.valtero.http.entity.MsgStatisticsDto;
import com.valtero.http.entity.UserMsgRecordsDto;
import com.valtero.http.request.GetLastUserMsgRecordResquest;
import com.valtero.http.request.GetMsgStatisticsRequest;
import com.valtero.http.request.GetTomorrowFirstUserCollectForumRequest;
import com.valtero.http.response.GetLastUserMsgRecordResponse;
import com.valtero.http.response.GetMsgStatisticsResponse;
import com.valtero.http.response.GetTomorrowFirstUserCollectForumResponse;
import com.valtero.user.LoginInfo;
import com.valtero.util.EnumUtil;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public class ThirdFragment_new extends BaseFragment implements View.OnClickListener {
    /**
     * The ids and field types here must match those the injector casts to, since binding goes
     * through that class rather than through reflection on these annotations.
     */
    @InjectView(R.id.ll_in_third_msg)
    protected LinearLayout llForum;
    @InjectView(R.id.image_in_third_msg)
    protected BGABadgeImageView imageForum;
    @InjectView(R.id.tv_hold_time_in_third_msg)
    protected TextView tvTimeForum;
    @InjectView(R.id.tv_content_in_third_msg)
    protected TextView tvContentForum;
    @InjectView(R.id.ll_deliver_in_third_msg)
    protected LinearLayout llDeliver;
    @InjectView(R.id.image_deliver_in_third_msg)
    protected BGABadgeImageView imageDeliver;
    @InjectView(R.id.tv_deliver_hold_time_in_third_msg)
    protected TextView tvTimeDeliver;
    @InjectView(R.id.tv_deliver_content_in_third_msg)
    protected TextView tvContentDeliver;
    @InjectView(R.id.ll_zlzw_in_third_msg)
    protected LinearLayout llZLZW;
    @InjectView(R.id.image_zlzw_in_third_msg)
    protected BGABadgeImageView imageZLZW;
    @InjectView(R.id.tv_zlzw_state_in_third_msg)
    protected TextView tvStateZLZW;
    @InjectView(R.id.tv_zlzw_content_in_third_msg)
    protected TextView tvContentZLZW;
    @InjectView(R.id.tv_zlzw_title_in_third_msg)
    protected TextView tvTitleZLZW;
    /**
     * The what codes mHandler switches on. The first always arrives with a non-null
     * MsgStatisticsDto in obj. The second carries nothing and only resets the delivery row text.
     */
    private static final int CODE_GET_USER_MESSAGE = 1021;
    private static final int CODE_GET_MESSAGE_FAILED = 1022;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against
        // container. ButterKnife.inject has to run before initViewData, which reads injected
        // fields that would otherwise be null.
        View view = inflater.inflate(R.layout.frag_third_home_new, null);
        ButterKnife.inject(this, view);
        initViewData();
        // Both requests finish asynchronously, so click listeners are active before any row
        // content or badge arrives.
        getMsgCount();
        initViewClickListener();
        return view;
    }

    private void initViewData() {
        // Nothing in this class makes either time label visible again.
        tvTimeForum.setVisibility(View.GONE);
        tvTimeDeliver.setVisibility(View.GONE);
        getZLZW_SignUp_result_last_info(EnumUtil.EnumMsgType.ZLZWRemind.value());
    }

    private void initViewClickListener() {
        llForum.setOnClickListener(this);
        llDeliver.setOnClickListener(this);
        llZLZW.setOnClickListener(this);
    }

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment and runs handleMessage there. getMsgCount's callback posts here instead of touching
     * views itself. Messages with any other what are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_GET_USER_MESSAGE:
                    MsgStatisticsDto msgDto = (MsgStatisticsDto) msg.obj;
                    showRedBadge(msgDto);
                    break;
                case CODE_GET_MESSAGE_FAILED:
                    tvContentDeliver.setText(R.string.you_temp_have_no_job_msg_update);
                    break;
            }
        }
    };


    /**
     * Forum row: with a positive forum count, the dot shows when no record is stored, when the
     * stored record has no date, or when judgeDateTimeOutDateForForumMessage returns true for that
     * date. In every positive case, including a false result, GetTomorrowFirstUserCollectForum is
     * started to set the row text. A count of zero or less only sets the no-message text. Delivery
     * row: a positive feedback count shows the dot and the feedback text; otherwise the no-update
     * text is shown. The home tab dot is not touched here.
     */
    public void showRedBadge(MsgStatisticsDto msgDto) {
        // The stored reminder record is read as JSON from preferences and may be null, which the
        // branches below handle.
        ForumTipMessageDto dto = (ForumTipMessageDto) PreferencesUtil.getByJson("user_config", "message_forum_dynamic.bat", ForumTipMessageDto.class);
        if (msgDto.getForumCount() > 0) {
            if (dto != null) {
                if (dto.getTodayDate() != null) {
                    if (StringUtil.judgeDateTimeOutDateForForumMessage(dto.getTodayDate())) {
                        imageForum.showTextBadge("");
                        GetTomorrowFirstUserCollectForum();
                    } else {
                        GetTomorrowFirstUserCollectForum();
                    }
                } else {
                    imageForum.showTextBadge("");
                    //本地没有记录日期
                    GetTomorrowFirstUserCollectForum();
                }
            } else {
                imageForum.showTextBadge("");
                //本地没有保存的论坛提醒记录
                GetTomorrowFirstUserCollectForum();
            }
        } else {
            //没有红点的状态
            tvContentForum.setText(R.string.you_temp_have_no_forum_msg);
        }

        if (msgDto.getDeliveryFeedbackCount() > 0) {
            imageDeliver.showTextBadge("");
            tvContentDeliver.setText(R.string.your_delivered_job_have_feed_back);
        } else {
            //没有红点的状态
            tvContentDeliver.setText(R.string.you_temp_have_no_job_msg_update);
        }


        if (ListUtils.isNotEmpty(msgDto.getMsgTypeStatistics())) {
            for (MsgStatisticsDto.MyMap map : msgDto.getMsgTypeStatistics()) {
                if (map.getValue() > 0) {
                }
            }
        }
    }

    /**
     * msgType is captured by the callback and handed to show2Activity, so it must stay effectively
     * final. Only a non-failed response with a non-null record reaches show2Activity. A failed
     * result, a null record or an exception leaves the ZLZW row as the layout defined it.
     */
    private void getZLZW_SignUp_result_last_info(int msgType) {
        final GetLastUserMsgRecordResquest request = new GetLastUserMsgRecordResquest();
        request.setType(msgType);
        TaskExecutor.getInstance().execute(
                new Callable<GetLastUserMsgRecordResponse>() {
                    @Override
                    public GetLastUserMsgRecordResponse call() throws Exception {
                        return MsgApi.getLastUserMsgRecord(request);
                    }
                },
                new TaskExecutor.SimpleTaskCallback<GetLastUserMsgRecordResponse>() {
                    public void onTaskSuccess(GetLastUserMsgRecordResponse response, Bundle extras, Object object) {
                        super.onTaskSuccess(response, extras, object);
                        if (!response.getResult().isFailed()) {
                            if (response.getRecord() != null) {
                                UserMsgRecordsDto recordsDto = response.getRecord();
                                show2Activity(recordsDto, msgType);
                            }
                        }
                    }

                    public void onTaskFailure(Throwable e, Bundle extras) {
                        super.onTaskFailure(e, extras);
                        e.printStackTrace();
                    }
                }, this);
    }

    /**
     * Acts only for ZLZWRemind; any other msgType changes nothing. The content is shown as the
     * state label before the empty check, so empty content clears that label and leaves the title,
     * body and clickability as they were.
     */
    public void show2Activity(UserMsgRecordsDto recordsDto, int msgType) {
        if (msgType == EnumUtil.EnumMsgType.ZLZWRemind.value()) {
            tvStateZLZW.setText(recordsDto.getContent());
            String state = recordsDto.getContent();
            if (TextUtils.isEmpty(state)) {
                return;//如果状态为空，直接返回。
            } else {
                // The four known states match only when the content equals the localized resource
                // text exactly. Each of them sets the title and body and calls
                // setClickable(false), so the row stops responding to taps.
                if (state.equals(getResources().getString(R.string.zlzw_state_sign_up))) {
                    llZLZW.setClickable(false);
                    tvContentZLZW.setText(R.string.zlzw_content_sign_up);
                    tvTitleZLZW.setText(R.string.zlzw_sign_up_dynamic);
                } else if (state.equals(getResources().getString(R.string.zlzw_state_have_check))) {
                    llZLZW.setClickable(false);
                    tvTitleZLZW.setText(R.string.zlzw_sign_up_dynamic);
                    tvContentZLZW.setText(R.string.zlzw_content_have_check);
                } else if (state.equals(getResources().getString(R.string.zlzw_state_wait_not_suit))) {
                    tvTitleZLZW.setText(R.string.zlzw_sign_up_dynamic);
                    tvContentZLZW.setText(R.string.zlzw_content_not_suit);
                    llZLZW.setClickable(false);
                } else if (state.equals(getResources().getString(R.string.zlzw_state_interest))) {
                    tvTitleZLZW.setText(R.string.zlzw_sign_up_dynamic);
                    tvContentZLZW.setText(R.string.zlzw_content_interest);
                    llZLZW.setClickable(false);
                } else {
                    // Any other state clears the state label and shows the normal body, without
                    // changing the title. The new listener replaces this fragment on llZLZW, so
                    // onClick no longer gets this row's taps, though it opens the same page.
                    // setOnClickListener also makes the row clickable again.
                    tvStateZLZW.setText("");
                    tvContentZLZW.setText(R.string.zlzw_content_normal);

                    llZLZW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), ZLZWMiddlePage.class));
                        }
                    });
                }
            }
        }
    }

    //按创建时间排序
    public static void sortMyList(List<UserMsgRecordsDto> RecordList) {
        // lhs sorts first when compareTimeForMsg returns true for (lhs, rhs). Equal creation
        // times compare as 0.
        Collections.sort(RecordList, new Comparator<UserMsgRecordsDto>() {
            @Override
            public int compare(UserMsgRecordsDto lhs, UserMsgRecordsDto rhs) {
                // Objects.equals lets two null times, or two equal strings, compare as 0 without
                // calling compareTimeForMsg. A single null time is still passed on to it.
                if (Objects.equals(lhs.getCreateTime(), rhs.getCreateTime())) {
                    return 0;
                }
                return StringUtil.compareTimeForMsg(lhs.getCreateTime(), rhs.getCreateTime()) ? -1 : 1;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The delivery and forum rows require login and otherwise only
        // show a login prompt. The ZLZW row opens without a login check.
        switch (v.getId()) {
            case R.id.ll_deliver_in_third_msg:
                if (LoginInfo.hasLogin()) {
                    //将投递反馈消息标记为已读
                    MsgApi.EditUserMessageRecordHaveRead(EnumUtil.EnumMsgType.DeliveryFeedback.value(),getActivity());
                    // The row dot is hidden before hidenOrShowBadge runs; in the other order the
                    // tab check would still see this row's dot and keep the tab dot on.
                    if (imageDeliver.isShowBadge())
                        imageDeliver.hiddenBadge();
                    hidenOrShowBadge();

                    Intent intent_deliver = new Intent(getActivity(), DeliveryRecordActivity.class);
                    startActivity(intent_deliver);
                } else {
                    Tips.showTips("请登录");
                }
                break;
            case R.id.ll_in_third_msg:
                if (LoginInfo.hasLogin()) {
                    if (imageForum.isShowBadge())
                        imageForum.hiddenBadge();
                    hidenOrShowBadge();
                    // HomeActivity.getActivity() is used statically, so it must return a live
                    // instance here. This asks it to recheck its own forum dot.
                    HomeActivity.getActivity().judgeNeedShowRedDotForum();
                    Intent intent = new Intent(getActivity(), CollectActivity.class);
                    startActivity(intent);
                } else {
                    Tips.showTips("请登录");
                }
                break;
            case R.id.ll_party_in_third_msg:
                if (LoginInfo.hasLogin()) {
                    Tips.showTips("暂时没有活动提醒哦");
                } else {
                    Tips.showTips("请登录");
                }
                break;
            case R.id.ll_zlzw_in_third_msg:
                startActivity(new Intent(getActivity(), ZLZWMiddlePage.class));
                break;
        }
    }

    /**
     * Keeps the home tab dot rb_three in line with the two row dots. The tab dot goes on when
     * either row shows one and off when neither does, and the tab is only touched when its state
     * differs. Example: delivery hidden and forum showing turns the tab dot on if it is off. With
     * both hidden, a showing tab dot is hidden.
     */
    public void hidenOrShowBadge() {
        if (imageDeliver.isShowBadge() || imageForum.isShowBadge()) {
            if (!HomeActivity.getActivity().rb_three.isShowBadge())
                HomeActivity.getActivity().rb_three.showTextBadge("");
        } else if (!imageDeliver.isShowBadge() && !imageForum.isShowBadge()) {
            if (HomeActivity.getActivity().rb_three.isShowBadge())
                HomeActivity.getActivity().rb_three.hiddenBadge();
        }
    }

    /**
     * A non-failed response with a statistics object posts CODE_GET_USER_MESSAGE. A null object, a
     * failed result or a thrown exception each post CODE_GET_MESSAGE_FAILED, which rewrites only
     * the delivery text. In that case the forum row keeps its layout text and no dots appear.
     */
    public void getMsgCount() {
        final GetMsgStatisticsRequest request = new GetMsgStatisticsRequest();
        TaskExecutor.getInstance().execute(
                new Callable<GetMsgStatisticsResponse>() {
                    @Override
                    public GetMsgStatisticsResponse call() throws Exception {
                        return MsgApi.getMsgStatistics(request);
                    }
                },
                new TaskExecutor.SimpleTaskCallback<GetMsgStatisticsResponse>() {
                    public void onTaskSuccess(GetMsgStatisticsResponse getMsgStatisticsResponse, Bundle extras, Object object) {
                        super.onTaskSuccess(getMsgStatisticsResponse, extras, object);
                        if (!getMsgStatisticsResponse.getResult().isFailed()) {
                            MsgStatisticsDto msgDto = getMsgStatisticsResponse.getMsgStatistics();
                            if (msgDto != null) {
                                // Message.obtain takes a Message from the shared pool, and it is
                                // recycled after the Handler dispatches it.
                                Message msg = Message.obtain();
                                msg.what = CODE_GET_USER_MESSAGE;
                                msg.obj = msgDto;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = Message.obtain();
                                msg.what = CODE_GET_MESSAGE_FAILED;
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Message msg = Message.obtain();
                            msg.what = CODE_GET_MESSAGE_FAILED;
                            mHandler.sendMessage(msg);
                        }
                    }

                    public void onTaskFailure(Throwable e, Bundle extras) {
                        super.onTaskFailure(e, extras);
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = CODE_GET_MESSAGE_FAILED;
                        mHandler.sendMessage(msg);
                    }
                }, this);
    }


    /**
     * Does nothing when logged out. On a non-failed response carrying a forum, the forum text
     * names that forum's company, and tapping that text opens ForumCollectDynamicActivity.
     * Otherwise the text stays as it was, which on this path is the layout's text, since
     * showRedBadge sets no forum text when the count is positive. A failure only prints the stack
     * trace.
     */
    public void GetTomorrowFirstUserCollectForum() {
        if (LoginInfo.hasLogin()) {
            final GetTomorrowFirstUserCollectForumRequest mRequest = new GetTomorrowFirstUserCollectForumRequest();
            TaskExecutor.getInstance().execute(
                    new Callable<GetTomorrowFirstUserCollectForumResponse>() {
                        @Override
                        public GetTomorrowFirstUserCollectForumResponse call() throws Exception {
                            return MsgApi.getTomorrowFirstUserCollectForum(mRequest);
                        }
                    },
                    new TaskExecutor.SimpleTaskCallback<GetTomorrowFirstUserCollectForumResponse>() {
                        public void onTaskSuccess(GetTomorrowFirstUserCollectForumResponse mResponse, Bundle extras, Object object) {
                            super.onTaskSuccess(mResponse, extras, object);
                            if (!mResponse.getResult().isFailed() && mResponse.getForum() != null) {
                                tvContentForum.setText("您收藏的" + mResponse.getForum().getCompanyName() + "明天就要举办了!");
                                // This listener sits on the text view, not the row, so it is
                                // separate from the row listener in onClick that opens
                                // CollectActivity.
                                tvContentForum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getActivity(), ForumCollectDynamicActivity.class));
                                    }
                                });
                            }
                        }

                        public void onTaskFailure(Throwable e, Bundle extras) {
                            super.onTaskFailure(e, extras);
                            e.printStackTrace();
                        }
                    }, this);
        }
    }
}
