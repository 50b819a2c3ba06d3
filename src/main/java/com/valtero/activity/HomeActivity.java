/*
 * Home screen with a four-button radio group, where each button shows one of four fragments in one
 * frame and sets the toolbar and header to match. onCreate binds the views, starts a background
 * request for message counts and runs a version check on a plain thread. Both results are posted
 * to a handler, so badge updates and upgrade prompts run on the thread that created the activity.
 * The upgrade path passes its result through three instance fields and first asks for storage
 * permission. A popup switches between two display versions saved in preferences, and two back
 * presses within two seconds exit the app.
 */
package com.valtero.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.valtero.R;
import com.valtero.app.AppActivities;
import com.valtero.data.DataItemDetail;
import com.valtero.fragment.home_fragment.FirstFragment;
import com.valtero.fragment.home_fragment.ForthFragment;
import com.valtero.fragment.home_fragment.SecondFragmentNew;
import com.valtero.fragment.home_fragment.ThirdFragment_new;
import com.valtero.http.api.MsgApi;
import com.valtero.http.entity.ForumTipMessageDto;
import com.valtero.http.entity.MsgStatisticsDto;
import com.valtero.http.entity.UserMsgRecordsDto;
import com.valtero.http.request.GetMsgStatisticsRequest;
import com.valtero.http.request.GetUserMsgRecordResquest;
import com.valtero.http.response.GetMsgStatisticsResponse;
import com.valtero.http.response.GetUserMsgRecordResponse;
import com.valtero.net.NetworkManager;
import com.valtero.upgrade.AppVersionCheck;
import com.valtero.upgrade.UpgradeHelper;
import com.valtero.user.UserUtil;
import com.valtero.util.ValteRoNotificationManager;
import com.valtero.util.BitmapUtil;
import com.valtero.util.EnumUtil;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeActivity extends BasicActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 234;
    private static final int FORCE_UPGRADE = 777;
    private static final int NORMAL_UPGRADE = 666;
    /**
     * CHECK_UPGRADE and CODE_MSG are the msg.what values the handler switches on.
     */
    private static final int CHECK_UPGRADE = 9898;
    private static final int CODE_MSG = 2039;
    /**
     * Static and replaced on every checkUpgrade call. startUpdateAppVersion uses it, and it is
     * always created before the version callback can store a result.
     */
    private static UpgradeHelper mUpgradeHelper;
    /**
     * Set in the constructor to the most recently built instance. getActivity returns it, and it
     * is passed to the upgrade helper.
     */
    private static HomeActivity activity = null;
    /**
     * Named rb_home but bound to the radio group. Its checked-change listener is this activity.
     */
    @InjectView(R.id.radio_group)
    protected RadioGroup rb_home;
    @InjectView(R.id.rb_a)
    protected BGABadgeRadioButton rb_first;
    @InjectView(R.id.rb_b)
    protected BGABadgeRadioButton rb_second;
    /**
     * Gets the red badge for forum and delivery-feedback messages, and is checked on start when
     * the intent asks for the message tab.
     */
    @InjectView(R.id.rb_c)
    public BGABadgeRadioButton rb_three;
    @InjectView(R.id.rb_d)
    protected BGABadgeRadioButton rb_forth;
    @InjectView(R.id.id_tv_searchview_first_home)
    protected RelativeLayout mSearchView;
    @InjectView(R.id.id_tv_show_type_first_home)
    protected TextView mShowTypeTv;
    @InjectView(R.id.rl_top_head_home_activity)
    protected RelativeLayout rlTopHeader;
    /**
     * Looked up with findViewById in onCreate rather than injected. It must be set before
     * initViewData changes its visibility.
     */
    protected AppBarLayout appBarLayout;
    /**
     * Created on each showShowTypePopWindow call. The two option clicks in onClick dismiss it, and
     * those ids only exist inside the popup.
     */
    PopupWindow popupWindow;
    FragmentManager fragmentManager;
    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mFirstTime;
    //四个FragmentView的对象
    private Fragment firstFragment = new FirstFragment();
    /**
     * Each fragment is created once with the activity, added to layout_frame the first time its
     * tab is checked, and only shown or hidden after that.
     */
    private Fragment secondFragment = new SecondFragmentNew();
    private Fragment thirdFragment = new ThirdFragment_new();
    private Fragment forthFragment = new ForthFragment();
    /**
     * status_out, clientInfo_out and byUser_out are written in the version callback and read later
     * by startUpdateAppVersion after the CHECK_UPGRADE message arrives.
     */
    private AppVersionCheck.VersionCheckStatus status_out;
    private DataItemDetail clientInfo_out = null;
    private boolean byUser_out = false;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * activity. Results from background work pass through it before they touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //消息中心的红色提示
                case CODE_MSG:
                    MsgStatisticsDto msgDto = (MsgStatisticsDto) msg.obj;
                    judgeNeedToShowRedDot(msgDto);
                    break;
                case CHECK_UPGRADE:
                    // An upgrade result goes through the permission check first, and the upgrade
                    // only starts once write access is held.
                    requestWriteFilePermission();
                    break;
                default:
                    break;
            }
        }
    };
    //提示红点，标签区别
    private int msgFaXianLocalCount = 0;
    /**
     * msgFaXianServerCount is the last article count from the server, and msgFaXianLocalCount is
     * the count stored under msg_faxian_yao. Both stay 0 until message statistics arrive, so
     * checking tab b before that stores nothing.
     */
    private int msgFaXianServerCount = 0;

    public HomeActivity() {
        // Runs before onCreate, so getActivity is non-null as soon as an instance exists.
        activity = this;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        // Registers as the current activity only when none is registered yet. onResume sets it
        // without this check.
        if (AppActivities.getCurrentActivity() == null) {
            AppActivities.setCurrentActivity(this);
        }

        AppActivities.pushActivity(this);
        // Must run before initViewData and initBundleData, which use the injected fields.
        ButterKnife.inject(this);
        getMsgCount();
        appBarLayout = (AppBarLayout) findViewById(R.id.toolbar_parent_layout);

        // Order matters: initViewData sets the radio-group listener, then initBundleData checks a
        // button. That fires onCheckedChanged, which needs fragmentManager and appBarLayout
        // already assigned.
        fragmentManager = getSupportFragmentManager();

        setToolBars("佰职");
        setLeftButton(-1);

        //初始化View数据
        initViewData();
        //初始化Bundle数据
        initBundleData();

        //检查升级
        checkUpgrade(false);
    }

    private void initBundleData() {
        // Tag "first_home_tab_message" opens rb_three and "first_home_tab_my" opens rb_forth. Any
        // other value, or no extra, opens rb_first.
        String tag = getIntent().getStringExtra("firstt_home_tab_start");
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("first_home_tab_message")) {
                rb_three.setChecked(true);
            }else if (tag.equals("first_home_tab_my")){
                rb_forth.setChecked(true);
            }else {
                rb_first.setChecked(true);
            }
        } else {
            rb_first.setChecked(true);
        }
    }

    private void initViewData() {
        // INVISIBLE keeps the bars' space in the layout while the custom header is shown.
        appBarLayout.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
        rlTopHeader.setVisibility(View.VISIBLE);

        // The label text set here is what onClick later compares to decide whether to restart. The
        // same choice is saved under user_config/type_show.
        if (!UserUtil.needShowTypeIsStudent()) {
            mShowTypeTv.setText("社招版");
            PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_adult");
        } else {
            PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_student");
            mShowTypeTv.setText("校招版");
        }
        mSearchView.setOnClickListener(this);
        mShowTypeTv.setOnClickListener(this);
        rb_home.setOnCheckedChangeListener(this);
    }

    public void toMain() {
        appBarLayout.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
        rlTopHeader.setVisibility(View.VISIBLE);
    }

    /**
     * toSecond and toThird leave rlTopHeader at whatever visibility the previous tab set.
     */
    public void toSecond() {
        appBarLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        setAppTitle("发现");
    }

    public void toThird() {
        appBarLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        setAppTitle("消息");
    }

    public void toMyself() {
        // GONE, unlike the INVISIBLE used elsewhere, gives up the bars' layout space, and the
        // header is hidden too.
        appBarLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        rlTopHeader.setVisibility(View.GONE);
        setAppTitle("我的");
    }

    /**
     * 定义一个函数，先隐藏所有的Fragment，以防止有多个Fragment显示在界面上的情况
     */
    private void hideAllFragment(FragmentTransaction ft) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // The null check covers a manager with no fragments. Every fragment the manager holds is
        // hidden, not only the four tabs.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                ft.hide(fragment);
            }
        }
    }

    /**
     * 点击RadioButton触发的事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id. An id outside the four buttons, such as -1 when
        // nothing is checked, changes nothing.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_a:
                // Hide-all and add-or-show go into one transaction, so only the chosen fragment is
                // visible after commit. The first visit adds it with tag "one".
                FragmentTransaction ft0 = fragmentManager.beginTransaction();
                hideAllFragment(ft0);
                if (!firstFragment.isAdded()) {
                    ft0.add(R.id.layout_frame, firstFragment, "one").commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    ft0.show(firstFragment).commit();
                }
                toMain();
                break;

            case R.id.rb_b:

                try {
                    // Stores the server count once the tab is opened so the dot stays off next
                    // time. Example: stored 3, server 5 stores 5. Any exception here is ignored,
                    // and the tab still switches.
                    if (msgFaXianServerCount > 0) {
                        if (msgFaXianServerCount > msgFaXianLocalCount) {
                            PreferencesUtil.getPreferences("user_config").edit().putInt("msg_faxian_yao", msgFaXianServerCount).commit();

                        }
                    }
                } catch (Exception e) {
                }

                if (rb_second.isShowBadge()) {
                    // Clears the dot that judgeNeedToShowRedDot put on this button.
                    rb_second.hiddenBadge();
                }


                FragmentTransaction ft1 = fragmentManager.beginTransaction();
                hideAllFragment(ft1);
                if (!secondFragment.isAdded()) {
                    ft1.add(R.id.layout_frame, secondFragment, "two").commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    ft1.show(secondFragment).commit();
                }
                toSecond();
                break;

            case R.id.rb_c:
                FragmentTransaction ft2 = fragmentManager.beginTransaction();
                hideAllFragment(ft2);
                // The first visit adds with tag "third", and later visits only show it.
                if (!thirdFragment.isAdded()) {
                    ft2.add(R.id.layout_frame, thirdFragment, "third").commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    ft2.show(thirdFragment).commit();
                }

                toThird();
                break;
            case R.id.rb_d:
                FragmentTransaction ft3 = fragmentManager.beginTransaction();
                hideAllFragment(ft3);
                // Same pattern with tag "four". toMyself then hides the toolbar and header
                // completely.
                if (!forthFragment.isAdded()) {
                    ft3.add(R.id.layout_frame, forthFragment, "four").commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    ft3.show(forthFragment).commit();
                }
                toMyself();
                break;

        }
    }
    //初次进入app

    private boolean isFirstRun() {
        // 如果用于判断是否第一次运行的字段值为null，则为第一次运行
        String firstRun = PreferencesUtil.getPreference("default_config", "first_run");
        // 存储用于判断是否第一次运行的字段值
        boolean mIsFirstRun = false;
        // A missing or empty value counts as a first run. Writing "1" means every later call
        // returns false, so each call both reads and changes the flag.
        if (firstRun == null || firstRun.length() < 1) {
            mIsFirstRun = true;
            PreferencesUtil.savePreference("default_config", "first_run", "1");
        }
        return mIsFirstRun;
    }

    @Override
    protected void onResume() {
        // Marks this as the current activity and pushes it again on every resume, not only on
        // create.
        AppActivities.setCurrentActivity(this);
        AppActivities.pushActivity(this);
        super.onResume();
        // Umeng analytics session tracking: onResume here is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 检查版本信息
     */
    public void checkUpgrade(final boolean byUser) {
        // A fresh helper for each check. The network check and version query run off the UI
        // thread, and nothing is posted when there is no connection. byUser is kept so that a
        // "latest version" tip appears only for a check the user started.
        mUpgradeHelper = new UpgradeHelper();
        new Thread() {
            public void run() {
                if (NetworkManager.networkIsConnected()) {
                    AppVersionCheck.autoCheckAppVersion(new AppVersionCheck.UpgradeAction() {
                        @Override
                        public void versionCheckSuccess(AppVersionCheck.VersionCheckStatus status, final DataItemDetail clientInfo) {
                            // The fields are filled before the message is sent, so the handler
                            // side reads this result.
                            clientInfo_out = clientInfo;
                            status_out = status;
                            byUser_out = byUser;
                            Message msg = Message.obtain();
                            msg.what = CHECK_UPGRADE;
                            handler.sendMessage(msg);
                        }
                    });
                }
            }
        }.start();
    }

    /*
    动态检查权限
     */
    public void requestWriteFilePermission() {
        // Without the permission a system request is shown and the outcome arrives in
        // onRequestPermissionsResult. With it, the upgrade starts at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CODE_PERMISSION_WRITE_EXTERNAL_STORAGE);
        } else {

            startUpdateAppVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_PERMISSION_WRITE_EXTERNAL_STORAGE) {

            // An empty grantResults array, as when the request is cancelled, is handled like a
            // denial and only shows the tip.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startUpdateAppVersion();
            } else {
                Tips.showTips("请授予读写文件的权限，下载最新的版本");
            }
        }
    }

    public void startUpdateAppVersion() {
        // Does nothing until a version result has been stored. The NO_UPGRADE tip appears only
        // when byUser was true.
        if (clientInfo_out != null) {
            if (status_out == AppVersionCheck.VersionCheckStatus.NORMAL_UPGRADE) {
                DataItemDetail clientInfoNormal = clientInfo_out;
                mUpgradeHelper.normalUpgradeInfo(activity, clientInfoNormal);
            } else if (status_out == AppVersionCheck.VersionCheckStatus.FORCE_UPGRADE) {
                DataItemDetail clientInfoForce = clientInfo_out;
                mUpgradeHelper.forceUpgradeInfo(activity, clientInfoForce);
            } else if (status_out == AppVersionCheck.VersionCheckStatus.NO_UPGRADE) {
                if (byUser_out) {
                    Tips.showTips("当前为最新版本，请放心使用");
                }
            }
        }

    }


    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: mFirstTime 0 and a press at 10000 gives 10000 > 2000, so the toast shows and
        // 10000 is stored. A press at 11500 gives 1500, so the app exits. A gap of exactly 2000
        // also exits.
        if (secondTime - mFirstTime > 2000) {
            Toast.makeText(this, R.string.common_text_system_exit_msg, Toast.LENGTH_SHORT).show();
            mFirstTime = secondTime;
        } else {
            // Tells Umeng analytics the process is ending and clears the stored avatar image
            // before the app exits.
            MobclickAgent.onKillProcess(this);
            BitmapUtil.clearAvatar(BitmapUtil.getZLZWPhotoPath());
            ValteroApp.appExit();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down.
        AppActivities.removeActivity(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Handles both header views and the two popup options, since the activity listens to all
        // of them.
        switch (v.getId()) {
            case R.id.id_tv_show_type_first_home:
                showShowTypePopWindow(mShowTypeTv);
                break;
            case R.id.id_tv_searchview_first_home:
                startActivity(new Intent(this, SecondLevelSearchNewActivity.class));

                break;
            case R.id.tv_showType_adult:
                popupWindow.dismiss();
                PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_adult");
                // Starts a new HomeActivity only when the label shows the other version. Choosing
                // the version already shown just saves it and closes the popup.
                if (mShowTypeTv.getText().toString().equals("校招版")) {
                    startActivity(new Intent(this, HomeActivity.class));
                }
                break;
            case R.id.tv_showType_student:
                popupWindow.dismiss();
                PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_student");
                if (mShowTypeTv.getText().toString().equals("社招版")) {
                    startActivity(new Intent(this, HomeActivity.class));
                }
                break;
        }
    }

    /**
     * 显示校招，社招切换的列表
     */
    public void showShowTypePopWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View viewPop = getLayoutInflater().inflate(R.layout.item_pop_window_show_type, null);
        // Measuring with 0 and 0 (unspecified specs) gives the popup's natural size before it is
        // shown. popWidth below depends on it.
        viewPop.measure(0, 0);

        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        ImageView imgTop = (ImageView) viewPop.findViewById(R.id.pop_three_home);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvAdult = (TextView) viewPop.findViewById(R.id.tv_showType_adult);
        TextView tvStudent = (TextView) viewPop.findViewById(R.id.tv_showType_student);
        tvAdult.setOnClickListener(this);
        tvStudent.setOnClickListener(this);

        // Measured size and screen position of the anchor, the type label, are used to center the
        // popup under it.
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int popWidth = viewPop.getMeasuredWidth();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // 设置小三角显示的位置
        layoutParams.setMargins(popWidth / 2, 0, 0, 0);
        // A left margin of half the popup width puts the arrow's left edge at the popup's center.
        // Example: popWidth 200 gives a margin of 100.
        imgTop.setLayoutParams(layoutParams);
        // Positions are in pixels, with a 20 px gap below the anchor. Example: anchor at x=400,
        // width 120, height 48, y=60, popup width 200 gives x = 400 + 60 - 100 = 360 and y = 60 +
        // 48 + 20 = 128.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + viewWidth / 2 - popWidth / 2, location[1] + viewHeight + 20);


    }

    public static HomeActivity getActivity() {
        // Null until the first instance is built.
        return activity;
    }

    /**
     * 判断显示中心消息提示的红点
     */
    private void judgeNeedToShowRedDot(MsgStatisticsDto msgDto) {
        //发现条目
        if (msgDto.getArticalCount() > 0) {
            // Runs on the handler thread. Example: stored 3, server 5 shows the dot on rb_second
            // and stores 5. The next report of 5 shows no dot.
            msgFaXianLocalCount = PreferencesUtil.getPreferences("user_config").getInt("msg_faxian_yao", 0);
            msgFaXianServerCount = msgDto.getArticalCount();
            if (msgFaXianLocalCount < msgFaXianServerCount) {
                //显示红点
                rb_second.showTextBadge("");
                PreferencesUtil.getPreferences("user_config").edit().putInt("msg_faxian_yao", msgFaXianServerCount).commit();
            }
        }

        //论坛动态消息，因为不是按照id来存储的，是更具返回时间来判断
        ForumTipMessageDto dto = (ForumTipMessageDto) PreferencesUtil.getByJson(
                "user_config", "message_forum_dynamic.bat", ForumTipMessageDto.class);
        // For forum messages, rb_three is badged when nothing is stored, when no date is stored,
        // or when the stored date passes the date check. judgeNeedShowRedDotForum writes the date
        // this check reads.
        if (msgDto.getForumCount() > 0) {
            if (dto != null) {
                if (dto.getTodayDate() != null) {
                    if (StringUtil.judgeDateTimeOutDateForForumMessage(dto.getTodayDate())) {
                        rb_three.showTextBadge("");
                    }
                } else {
                    rb_three.showTextBadge("");
                }
            } else {
                rb_three.showTextBadge("");
            }
        }
        //投递反馈的消息
        if (msgDto.getDeliveryFeedbackCount() > 0) {
            // Any delivery feedback badges rb_three whatever the forum result was.
            rb_three.showTextBadge("");
        }
        //获取到提醒的消息的类型的集合
        if (ListUtils.isNotEmpty(msgDto.getMsgTypeStatistics())) {
            // Each entry with the ZLZWRemind key and a positive value starts its own record
            // request.
            for (MsgStatisticsDto.MyMap map : msgDto.getMsgTypeStatistics()) {
                if (map.getKey() == EnumUtil.EnumMsgType.ZLZWRemind.value()) {
                    if (map.getValue() > 0) {
                        getZLZW_SignUp_result(map.getKey());
                    }
                }
            }
        }
    }

    //获取知了坐位面试结果
    private void getZLZW_SignUp_result(final int msgType) {
        final GetUserMsgRecordResquest request = new GetUserMsgRecordResquest();
        request.setType(msgType);
        // The request runs through TaskExecutor. Only a successful response with a non-empty
        // record list reaches show2Notification, and failures are just printed.
        TaskExecutor.getInstance().execute(new Callable<GetUserMsgRecordResponse>() {

            @Override
            public GetUserMsgRecordResponse call() throws Exception {
                return MsgApi.getUserMsgRecord(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetUserMsgRecordResponse>() {
            @Override
            public void onTaskSuccess(GetUserMsgRecordResponse response, Bundle extras, Object object) {
                super.onTaskSuccess(response, extras, object);
                if (!response.getResult().isFailed()) {
                    if (ListUtils.isNotEmpty(response.getRecordList())) {
                        List<UserMsgRecordsDto> RecordList = response.getRecordList();
                        show2Notification(RecordList, msgType);
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
            }
        }, this);
    }

    /**
     * 会话消息通知
     */
    public void show2Notification(List<UserMsgRecordsDto> RecordList, int msgType) {

        // Only ZLZWRemind records are handled. The caller passes a non-empty list, so get(0) after
        // sorting is safe.
        if (msgType == EnumUtil.EnumMsgType.ZLZWRemind.value()) {
            sortMyList(RecordList);
            String state = RecordList.get(0).getContent();
            // An unread first record with content either posts one of three notifications, chosen
            // by matching the content to a state string, or posts none. Either way, the type is
            // then marked read.
            if (!RecordList.get(0).isRead() && !TextUtils.isEmpty(state)) {
                if (state.equals(getResources().getString(R.string.zlzw_state_have_check))) {
                    ValteRoNotificationManager.getInstance(HomeActivity.this).showZLZW_face_test_result(2,
                            getString(R.string.zlzw_notify_title), getResources().getString(R.string.zlzw_content_have_check));
                } else if (state.equals(getResources().getString(R.string.zlzw_state_wait_not_suit))) {
                    ValteRoNotificationManager.getInstance(HomeActivity.this).showZLZW_face_test_result(2,
                            getString(R.string.zlzw_notify_title), getResources().getString(R.string.zlzw_content_not_suit));
                } else if (state.equals(getResources().getString(R.string.zlzw_state_interest))) {
                    ValteRoNotificationManager.getInstance(HomeActivity.this).showZLZW_face_test_result(2,
                            getString(R.string.zlzw_notify_title), getResources().getString(R.string.zlzw_content_interest));
                }
                //已读提交接口
                MsgApi.EditUserMessageRecordHaveRead(EnumUtil.EnumMsgType.ZLZWRemind.value(), HomeActivity.this);
            }

        }
    }


    /**
     * Sorts the caller's list in place. show2Notification then reads only index 0.
     */
    public static void sortMyList(List<UserMsgRecordsDto> RecordList) {
        // Sorts in place. s1 goes before s2 when compareTime(s1, s2) is true and compareTime(s2, s1)
        // is false; when both agree the two compare as equal.
        Collections.sort(RecordList, new Comparator<UserMsgRecordsDto>() {
            @Override
            public int compare(UserMsgRecordsDto s1, UserMsgRecordsDto s2) {

                boolean before = StringUtil.compareTime(s1.getCreateTime(), s2.getCreateTime());
                boolean after = StringUtil.compareTime(s2.getCreateTime(), s1.getCreateTime());
                return before == after ? 0 : (before ? -1 : 1);
            }
        });
    }


    public void judgeNeedShowRedDotForum() {
        // Stores a record holding the current date under message_forum_dynamic.bat when nothing is
        // stored, no date is stored, or the date check passes. Otherwise the stored record is left
        // as it is.
        ForumTipMessageDto dto = (ForumTipMessageDto) PreferencesUtil.getByJson(
                "user_config", "message_forum_dynamic.bat", ForumTipMessageDto.class);
        if (dto != null) {
            if (dto.getTodayDate() != null) {
                if (StringUtil.judgeDateTimeOutDateForForumMessage(dto.getTodayDate())) {
                    ForumTipMessageDto dto1 = new ForumTipMessageDto();
                    dto1.setTodayDate(new Date());
                    PreferencesUtil.saveByJson("user_config", "message_forum_dynamic.bat", dto1);
                }
            } else {
                ForumTipMessageDto dto1 = new ForumTipMessageDto();
                dto1.setTodayDate(new Date());
                PreferencesUtil.saveByJson("user_config", "message_forum_dynamic.bat", dto1);
            }
        } else {
            ForumTipMessageDto dto1 = new ForumTipMessageDto();
            dto1.setTodayDate(new Date());
            PreferencesUtil.saveByJson("user_config", "message_forum_dynamic.bat", dto1);
        }
    }

    /**
     * 获取有提醒数据的数量
     */
    public void getMsgCount() {
        // Fetches message counts in the background. A successful response with non-null statistics
        // is posted as CODE_MSG, and a failure is only printed, with no retry.
        final GetMsgStatisticsRequest request = new GetMsgStatisticsRequest();
        TaskExecutor.getInstance().execute(new Callable<GetMsgStatisticsResponse>() {
            @Override
            public GetMsgStatisticsResponse call() throws Exception {
                return MsgApi.getMsgStatistics(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetMsgStatisticsResponse>() {
            @Override
            public void onTaskSuccess(GetMsgStatisticsResponse getMsgStatisticsResponse, Bundle extras, Object object) {
                super.onTaskSuccess(getMsgStatisticsResponse, extras, object);
                if (!getMsgStatisticsResponse.getResult().isFailed()) {
                    MsgStatisticsDto msgDto = getMsgStatisticsResponse.getMsgStatistics();
                    if (msgDto != null) {
                        // The DTO goes through the handler so that judgeNeedToShowRedDot, which
                        // changes badges, runs on the activity's thread.
                        Message msg = Message.obtain();
                        msg.what = CODE_MSG;
                        msg.obj = msgDto;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
            }
        }, this);
    }

}
