/*
 * Shows one job posting in a WebView and manages the resume-delivery button for it. onCreate finds
 * the button, posts a no-network check, reads the launch extras and sets up the button and WebView
 * in initView, then loads mUrl. For interview-detail URLs, injected script passes the page HTML to
 * a JavaScript bridge, which extracts an evaluation count. Delivery runs in DeliveringActivity,
 * and its result code updates the button. Leaving through the back key or the toolbar back returns
 * the submitted and collected flags, the list position and the count to the caller via setResult,
 * then finishes.
 */
package com.valtero.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.data.TipsDto;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.CompleteSiteDto;
import com.valtero.http.entity.ForumDto;
import com.valtero.net.NetworkManager;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.Tips;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecruitDetailActivity extends BasicActivity implements View.OnClickListener {
    public WebView mWebView;//加载html
    public ProgressBar mProgressBar;//显示加载进度的progressbar
    public LinearLayout mNoNetworkView;//点击重新加载的view
    public MyTextView ivCollect;//添加到收藏夹
    public String mUrl;//url
    public String mTitle;
    public boolean isCollect;//是否收藏
    /**
     * Starts from the launch extra, becomes true after a successful delivery result, and is
     * returned to the caller on exit.
     */
    public boolean isSubmitted;//是否投简历
    public long jobId;//职位ID
    public int site;//原网站ID
    public String sourceId;//源ID
    /**
     * Returned unchanged under POSITION_TAG on exit.
     */
    public int item_position;//点击的位置
    public String sourceActivity;//点击投简历之前的所经过的activity
    public int RecordId;//记录ID
    public static final String EXTRA_CONTENT_URL = "content_url";//内容URL
    public static final String EXTRA_TITLE_RESID = "title_resId";
    public static final String EXTRA_JOB_ID = "job_id";
    public static final String EXTRA_IS_COLLECT = "id_collect";
    public static final String EXTRA_SITE = "Site";
    public static final String EXTRA_SOURCE_ID = "SourceId";
    public static final String EXTRA_IS_SUBMITTED = "is_submitted";
    public static final String EXTRA_ITEM_POSITION = "item_postion";
    public static final String EXTRA_ACTIVITY = "extra_activity";
    public static final String EXTRA_RecordID = "extra_recordID";
    public static final String RESULT_IS_SUBMITTED = "result_submitted";
    public static final String RESULT_IS_COLLECT = "result_iscollect";
    /**
     * Result code used by deliverSuccessCode on every exit through it, whether or not anything
     * changed on this page.
     */
    public static final int RESULT_SUCCESS_CODE = 2016;

    public static final String POSITION_TAG = "position_tag";

    public Button btnDeliverJob;//投简历按钮
    private static final int NO_NET_WORK_CODE = 1564;//没有网络的标签
    /**
     * Created on the main thread, so messages are handled there after the current callback
     * returns. A no-network message hides the deliver button. judgeNetWork posts during onCreate,
     * so the hide runs after initView has made the button visible, and offline the button stays
     * hidden.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NO_NET_WORK_CODE://没有网络的显示
                    btnDeliverJob.setVisibility(View.GONE);
                    break;
            }

        }
    };
    public ForumDto formDto;
    /**
     * Written by the JavaScript bridge from the page's hidden field and returned on exit. It stays
     * 0 if the page is not an interview detail or the field is absent.
     */
    public int upDownCount;//从页面中解析出的评价数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_detail_layout);
        setToolBars("招聘详情");
        // The button must be found before initView configures it. initView must run before loadUrl
        // because it reads mUrl from the intent and finds the WebView.
        initFindViewById();
        judgeNetWork();
        initView();
        loadUrl();
    }

    /**
     * 判断网络状况
     */
    private void judgeNetWork() {
        // Only posts a message rather than hiding the button directly; see mHandler for the
        // resulting order.
        if (!NetworkManager.networkIsConnected()) {
            Message msg = Message.obtain();
            msg.what = NO_NET_WORK_CODE;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 初始化按钮
     */
    private void initFindViewById() {
        btnDeliverJob = ((Button) findViewById(R.id.btn_deliver_recruit_detail));
        // Reset to visible on each call, so a retry shows the button again before judgeNetWork
        // re-checks the network.
        btnDeliverJob.setVisibility(View.VISIBLE);
    }

    /**
     * 加载URL
     */
    public void loadUrl() {
        // Nothing loads when the launch intent carried no URL.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Held in a field so the listener callbacks below can dismiss the same instance they were
     * attached to.
     */
    MakeSureLoginValteRoDialog dialog = null;

    /**
     * 初始化view
     */
    public void initView() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(EXTRA_CONTENT_URL);
        mTitle = intent.getStringExtra(EXTRA_TITLE_RESID);
        jobId = intent.getLongExtra(EXTRA_JOB_ID, 0);
        isCollect = intent.getBooleanExtra(EXTRA_IS_COLLECT, false);
        site = intent.getIntExtra(EXTRA_SITE, 0);
        sourceId = intent.getStringExtra(EXTRA_SOURCE_ID);
        isSubmitted = intent.getBooleanExtra(EXTRA_IS_SUBMITTED, false);
        item_position = intent.getIntExtra(EXTRA_ITEM_POSITION, 0);
        sourceActivity = intent.getStringExtra(EXTRA_ACTIVITY);
        RecordId = intent.getIntExtra(EXTRA_RecordID, 0);
        formDto = (ForumDto) intent.getSerializableExtra("form_dto_name");
        // An empty or missing title falls back to the default. Otherwise the title passes through
        // the keyword highlighter and only its plain text is kept.
        if (TextUtils.isEmpty(mTitle)) {
            setAppTitle("招聘详情");
        } else {
            setAppTitle(StringUtil.highShowKeyWords(this, mTitle).toString());
        }

        ivCollect = (MyTextView) findViewById(R.id.fl_collect);
        ivCollect.setOnClickListener(this);


        mWebView = (WebView) findViewById(R.id.detail_webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mNoNetworkView = (LinearLayout) findViewById(R.id.layout_no_network);

        // The button state comes from the site's delivery config. With no config or a disabled
        // config, the button is a gray placeholder whose tap only explains why. Otherwise the
        // submitted flag chooses between a duplicate-delivery warning and the real deliver action.
        final CompleteSiteDto completeSiteDto = StringUtil.getSiteCanNotDeliver(site);
        if (completeSiteDto != null) {
            if (completeSiteDto.isDisabled()) {
                btnDeliverJob.setText("正在开发中...");
                btnDeliverJob.setBackgroundColor(getResources().getColor(R.color.common_color_d9d9d9));
                btnDeliverJob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipsShowDialog.showDeliverFailedTips(RecruitDetailActivity.this, completeSiteDto.getDisabledMsg());
                    }
                });
            } else {
                btnDeliverJob.setVisibility(View.VISIBLE);
                if (isSubmitted) {//已投递
                    btnDeliverJob.setText("已投递");
                    btnDeliverJob.setBackgroundColor(getResources().getColor(R.color.common_color_d9d9d9));
                    btnDeliverJob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tips.showTips("您已投递该职位，请不要重复投递！");
                        }
                    });
                } else {//未投递
                    btnDeliverJob.setText("投简历");
                    btnDeliverJob.setClickable(true);
                    btnDeliverJob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out tap only offers the login screen; delivery does not
                            // resume by itself after login.
                            if (!LoginInfo.hasLogin()) {
                                dialog = MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance();
                                dialog.setCancelable(false);
                                dialog.setMakeSureLoginValteRoListener(new MakeSureLoginValteRoDialog.OnMakeSureLoginValteRoListener() {
                                    @Override
                                    public void onMakeSureLoginValteRo() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                            RecruitDetailActivity.this.startActivity(new Intent(RecruitDetailActivity.this, ConcreteLoginActivity.class));
                                        }
                                    }

                                    @Override
                                    public void onGoOnHanging() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                dialog.show(getFragmentManager(), "登录佰职");
                            } else {//表示已经登录，跳转到简历投递页面
                                SharedPreferences sharedPreferences = PreferencesUtil.getPreferences("user_config");
                                // The resume id defaults to 0 when none has been stored.
                                int resumeId = sharedPreferences.getInt("resume_id", 0);
                                DeliveringDto dto = new DeliveringDto(sourceActivity, site, LoginInfo.getUserId(), resumeId, jobId, sourceId);

                                // The job type is inferred from the simple name of the screen that
                                // opened this page. Any other source, including a null one, maps
                                // to UNKNOWN.
                                if ("SearchPracticeActivity".equals(sourceActivity)) {//兼职搜索页面过来
                                    dto.setJob_type(TypeResolve.EnumJobType.PARTTIME);
                                } else if ("SearchSocietyActivity".equals(sourceActivity)) {//社招搜索页面过来
                                    dto.setJob_type(TypeResolve.EnumJobType.SOCIAL);
                                } else if ("SearchCampusActivity".equals(sourceActivity)) {//校招搜索页面过来
                                    dto.setJob_type(TypeResolve.EnumJobType.SCHOOL);
                                } else {
                                    dto.setJob_type(TypeResolve.EnumJobType.UNKNOWN);
                                }
                                // The upload call is made before DeliveringActivity opens,
                                // whatever the later delivery outcome.
                                UserBehaviorApi.uploadUserBehaviorOperate(RecruitDetailActivity.this, jobId, "投递", RecordId, site);//投递操作上传到服务器中
                                Intent intent = new Intent(RecruitDetailActivity.this, DeliveringActivity.class);
                                intent.putExtra("Delivering_dto", dto);
                                // The outcome comes back through onActivityResult, which branches
                                // on the result code, not on this request code.
                                startActivityForResult(intent, 2001);
                            }
                        }
                    });
                }

            }

        } else {
            btnDeliverJob.setText("正在开发中...");
            btnDeliverJob.setBackgroundColor(getResources().getColor(R.color.gray));
            btnDeliverJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tips.showTips(getString(R.string.this_site_can_not_deliver));
                }
            });
        }
        findViewById(R.id.tvRetry).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.detail_webView);
        mWebView.getSettings().setDomStorageEnabled(true); // 允许使用localstorage
        mWebView.getSettings().setAllowFileAccess(false);   //禁用文件访问
        mWebView.getSettings().setSupportZoom(false);
        // Script is needed both for the page itself and for the HTML-extraction script injected in
        // onLoadResource.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge is exposed only for interview-detail pages, the same URL test that
        // onLoadResource and showSource apply.
        if (mUrl != null && mUrl.contains("/Interview/Detail?ty=app")) {
            mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        }

        // Pages are always fetched from the network rather than from the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存模式
        // 开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);
        // 开启数据库存储
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAllowContentAccess(false);//禁用contentprovider文件
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);//禁用通过URL加载file同源文件。
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setBuiltInZoomControls(true);// 使用缩放机制
        mWebView.getSettings().setDefaultFontSize(16);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        mWebView.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link navigation inside this WebView, which adds it
                // to the back history used by onKeyDown and leftOnClick.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // On a load error the page is blanked and replaced by the retry view; tvRetry
                // reloads it.
                mWebView.setVisibility(View.GONE);
                mWebView.loadUrl("javascript:document.body.innerHTML=''");
                mNoNetworkView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs on every resource load of an interview page, so the count is re-extracted
                // repeatedly and the last match found wins.
                if (mUrl.contains("/Interview/Detail?ty=app")) {
                    view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                            + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
                super.onLoadResource(view, url);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar fills and hides 400 ms later. If the device is offline at that
                // point, the retry view replaces the page. Progress 0 changes nothing.
                if (newProgress == 100) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 400);
                    if (!NetworkManager.networkIsConnected()) {
                        mWebView.setVisibility(View.GONE);
                        mNoNetworkView.setVisibility(View.VISIBLE);
                    }
                } else if (newProgress > 0) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                    mNoNetworkView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
    }

    /**
     * 投递之后返回之后执行相应的操作
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A success marks the job as submitted, so both the gray button and deliverSuccessCode
        // reflect it.
        if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {//投递成功
            Tips.showTips("投递成功...");
            btnDeliverJob.setText("已投递");
            btnDeliverJob.setBackgroundColor(getResources().getColor(R.color.gray));
            btnDeliverJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tips.showTips("您已投递该职位，请不要重复投递！");
                }
            });
            isSubmitted = true;
        } else if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {//所经站点的问题
            // A failure dialog appears only when a message came back.
            if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))) {
                TipsShowDialog.showDeliverFailedTips(this, data.getStringExtra("deliver_failed_tips"));
            }
        } else if (resultCode == DeliveringActivity.DELIVER_Resume_CODE) {//简历的问题
            TipsDto tipsDto = (TipsDto) data.getSerializableExtra("deliver_failed_resume_tip");
            TipsShowDialog.showResumeDialog(this, tipsDto);
        } else if (resultCode == DeliveringActivity.DELIVER_Dif_Version_Resume_CODE) {//跨版本的问题
            String tips = data.getStringExtra("deliver_failed_dif_version_resume_tip");
            TipsShowDialog.showCompeleteDifVersionResumeTips(this, tips);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before it is destroyed.
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        parent.removeView(mWebView);
        mWebView.destroy();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; other keys get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back steps through page history while there is any and the page is visible. Once there
		// is none, or the retry view is showing, the page closes with its result. Returning true
		// consumes the key either way.
		if((keyCode == KeyEvent.KEYCODE_BACK)
				&& mWebView != null
				&& mWebView.canGoBack()
				&& mWebView.getVisibility() == View.VISIBLE){
            mWebView.goBack();
		}else{
			deliverSuccessCode(item_position);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvRetry:
			// Retry reloads the current page, shows the deliver button again and re-checks the
			// network. If the WebView has no URL yet, the original URL is loaded instead.
			mWebView.reload();
			initFindViewById();
			judgeNetWork();
			String url = mWebView.getUrl();
			if (TextUtils.isEmpty(url)) {
				loadUrl();
			}
			break;
		
		default:
			break;
		}
	}

    @Override
    public void leftOnClick() {
        // Toolbar back mirrors the back key: page history first, then close with the result.
        if ((mWebView != null
                && mWebView.canGoBack()
                && mWebView.getVisibility() == View.VISIBLE)) {
            mWebView.goBack();
        } else {
            deliverSuccessCode(item_position);
        }

    }

    /**
     * 退出页面之后将数据传递给之前的页面
     *
     * @param item_position
     */
    private void deliverSuccessCode(int item_position) {
        // Packs this page's state for the caller: the submitted and collected flags, the list
        // position, the source and job ids, and the extracted evaluation count.
        Intent intent = new Intent();
        intent.putExtra(RESULT_IS_SUBMITTED, isSubmitted);
        intent.putExtra(POSITION_TAG, item_position);
        intent.putExtra(RESULT_IS_COLLECT, isCollect);
        intent.putExtra("deliver_source_id", sourceId);
        intent.putExtra("forum_id_preloading", jobId);
        intent.putExtra("face_test_up_down_count", upDownCount);
        setResult(RESULT_SUCCESS_CODE, intent);
        finish();
    }

    /**
     * Exposed to page script as local_obj. showSource receives the HTML sent by the script
     * injected in onLoadResource.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            if (mUrl.contains("/Interview/Detail?ty=app")) {
                // Captures the digits of the value attribute that directly follows
                // id="hidOptResult". For id="hidOptResult" value="37" the count becomes 37. Only
                // the first match in each call is used, and a page without the field leaves the
                // previous count in place.
                Pattern pattern = Pattern.compile("id=\"hidOptResult\"\\s*value=\"(\\d+)\"");
                Matcher mch = pattern.matcher(html);
                if (mch.find()) {
                    upDownCount = Integer.parseInt(mch.group(1));
                }
            }
        }

    }
}
