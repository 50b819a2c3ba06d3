/*
 * A list view that adds a hidden flip-style loading indicator as a header, then turns off
 * dividers, scrollbars, fading edges and the selector highlight. Once an outer
 * PullToRefreshListView is attached through setmPullToRefreshFrame, pulling that frame calls
 * refreshData, and the frame uses the header indicator as its loading view. refreshData and
 * manulRefreshData both set the pull-to-refreshed flag back to true. When scrolling goes idle, the
 * OnShowInfoListener is notified once; setting a listener or calling setLayoutShowEnable(true)
 * arms it again.
 */
package com.valtero.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.valtero.R;
import com.valtero.data.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.FlipLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class DataListViewWithHeader extends DataListView {

    protected Context mContext = null;

    private PullToRefreshListView mPullToRefreshFrame = null;

    private LoadingLayout mHeaderLoadingView;

    private AttributeSet mAttributeSet;

    protected boolean mIsVisiblePhoto = true;

    private OnShowInfoListener mShowInfoListener = null;

    /**
     * Starts true, and both refresh paths set it back to true; only setPullToRefreshed clears it.
     */
    private boolean mIsPullToRefreshed = true;

    /**
     * One-shot gate for listViewStateIdle: it is cleared on the first idle callback that finds
     * data.
     */
    private boolean mIsLayoutShowEnable;

    public interface OnShowInfoListener {
        void showInfoView(boolean isOnResume);
    }

    public DataListViewWithHeader(Context context) {
        super(context);
        this.mContext = context;
    }

    public DataListViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DataListViewWithHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    protected void init(Context context) {
        // Stored before addLoadingLayout runs, because that method reads mContext to build the
        // header.
        this.mContext = context;

        // The loading header is added before addCustomHeaderView and before super.init, so it sits
        // first among the headers.
        addLoadingLayout();
        addCustomHeaderView();

        super.init(context);

        setAllowAutoTurnPage(true);
        setCacheColorHint(0);
        setFadingEdgeLength(0);
        setScrollbarFadingEnabled(false);
        setVerticalScrollBarEnabled(false);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
        setDivider(null);
        setSelector(getResources().getDrawable(android.R.color.transparent));
    }

    protected void initAttrs(Context context, AttributeSet attrs) {
        super.initAttrs(context, attrs);
        // Saved for addLoadingLayout; if no attributes were given, obtainStyledAttributes falls
        // back to theme defaults.
        mAttributeSet = attrs;
    }

    private void addLoadingLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        FrameLayout tempLayout = new FrameLayout(getContext());
        TypedArray arr = mContext.obtainStyledAttributes(mAttributeSet, R.styleable.PullToRefresh);

        mHeaderLoadingView = new FlipLoadingLayout(mContext, PullToRefreshBase.Mode.PULL_FROM_START,
                PullToRefreshBase.Orientation.VERTICAL, arr);
        mHeaderLoadingView.setVisibility(View.GONE);

        tempLayout.addView(mHeaderLoadingView, layoutParams);
        // Passing false makes the container non-selectable, so it never reacts to item clicks.
        addHeaderView(tempLayout, null, false);

        // The TypedArray is released only after FlipLoadingLayout has read its values from it.
        arr.recycle();
    }

    public void addCustomHeaderView() {
    }

    public PullToRefreshListView getmPullToRefreshFrame() {
        return mPullToRefreshFrame;
    }

    public boolean isPullToRefreshed() {
        return mIsPullToRefreshed;
    }

    public boolean isVisiblePhoto() {
        return mIsVisiblePhoto;
    }

    @Override
    protected void listViewStateIdle() {
        // Fires only once per arming, and only when a listener is set and the adapter has rows.
        if (mShowInfoListener != null && mIsLayoutShowEnable && getDataCount() > 0) {
            mIsLayoutShowEnable = false;
            // When the first row is judged visible, showInfoView(true) is sent before the
            // unconditional showInfoView(false), so the listener receives both calls in that
            // order.
            if (isFirstItemVisible()) {
                mShowInfoListener.showInfoView(true);
            }
            mShowInfoListener.showInfoView(false);
        }
    }

    public void manulRefreshData() {
        super.refreshData();

        // Unlike refreshData, this also asks the outer frame, when one is attached, to show its
        // refreshing state.
        if (mPullToRefreshFrame != null) {
            mPullToRefreshFrame.manulRefreshing();
        }

        mIsPullToRefreshed = true;
    }

    /**
     * this mothod when list view to execute refresh action is invoked.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        mIsPullToRefreshed = true;
    }

    private void initRefreshListener() {
        if (mPullToRefreshFrame != null) {
            mPullToRefreshFrame.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshData();
                }
            });
        }
    }

    @Override
    public void setDataLoader(DataLoader<?> loader) {
        listAdapter.setDataLoader(loader, true);
        listAdapter.keepDataWhileRefresh = true;
    }

    public void setLayoutShowEnable(boolean enable) {
        mIsLayoutShowEnable = enable;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    public void setOnShowInfoListener(OnShowInfoListener listener) {
        mShowInfoListener = listener;
        mIsLayoutShowEnable = true;
    }

    public void setPullToRefreshed(boolean isPullToRefreshed) {
        this.mIsPullToRefreshed = isPullToRefreshed;
    }

    public void setVisbilePhoto(boolean isVisiblePhoto) {
        this.mIsVisiblePhoto = isVisiblePhoto;
    }

    public void setmPullToRefreshFrame(PullToRefreshListView mPullToRefreshFrame) {
        this.mPullToRefreshFrame = mPullToRefreshFrame;
        initRefreshListener();
        this.mPullToRefreshFrame.setHeaderLoadingView(mHeaderLoadingView);
    }

    private boolean isFirstItemVisible() {
        boolean isVisible = false;
        if (this.getDataListAdapter() != null && this.getDataCount() > 0) {
            // Positions 0 and 1 both pass, which allows for the loading header container at
            // position 0.
            if (this.getFirstVisiblePosition() <= 1) {
                View firstItem = this.getChildAt(0);
                // Compares the child's top, measured inside this list, with this list's top inside
                // its parent. For example, with getTop() 0 a child at -10 gives true, and a child
                // at 0 gives false.
                if (firstItem.getTop() < this.getTop()) {
                    isVisible = true;
                }
            }
        }
        return isVisible;
    }

}
