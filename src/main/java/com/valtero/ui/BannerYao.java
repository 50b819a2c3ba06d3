/*
 * Shows a looping banner carousel built from a ViewPager and a row of dot images that marks the
 * current banner. The pager's adapter reports Integer.MAX_VALUE pages and maps each page onto the
 * banner list by modulo. setTopEntities fills the list, using two placeholder banners when it is
 * empty, then inflates the layout, installs the adapter and starts auto-advance. The inner handler
 * moves one page forward on each MSG_UPDATE_IMAGE and reposts it after 4000 ms. Dragging pauses
 * this loop and going idle restarts it, while each page selection moves the highlighted dot and
 * resets the handler's page counter. Detaching clears all queued messages, and reattaching
 * restarts the loop.
 */
package com.valtero.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtero.R;
import com.valtero.http.entity.MyBanner;
import com.valtero.util.ListUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 循环轮播广告
 *
 */
public class BannerYao extends FrameLayout implements ViewPager.OnPageChangeListener {

    private LinearLayout ll_dot;
    /**
     * 底部点图片集合
     */
    private int[] dots = {R.drawable.dot_blur, R.drawable.dot_focus};

    private ViewPager vp;
    /**
     * count holds the banner list size taken at inflate time and is used to wrap page numbers onto
     * dot indexes.
     */
    public int count;

    private Context context;
    private ArrayList<MyBanner> listDatas;
    private int dotIndex;
    private DotImageHandler handler;

    public BannerYao(Context context) {
        super(context);

        handler = new DotImageHandler();
        init(context);
    }

    public BannerYao(Context context, AttributeSet attrs) {
        super(context, attrs);

        handler = new DotImageHandler();
        init(context);
    }

    public BannerYao(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handler = new DotImageHandler();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        listDatas = new ArrayList<>();
    }

    /**
     * 传入数据集
     */
    public void setTopEntities(ArrayList<MyBanner> topEntities) {
        listDatas = topEntities;

        reset();
    }

    private void reset() {
        // An empty or null list is replaced by two placeholder banners with id 0, so the pager and
        // the dot row always have at least one item; addDotImage reads dot 0 without a check.
        if (ListUtils.isEmpty(listDatas)) {
            if (listDatas == null) {
                listDatas = new ArrayList<>();
            }

            //为空，用默认banner
            MyBanner b1 = new MyBanner();
            b1.setId(0);
            b1.setImageResource(R.drawable.ic_banner);
            MyBanner b2 = new MyBanner();
            b2.setId(0);
            b2.setImageResource(R.drawable.ic_banner);
            listDatas.add(b1);
            listDatas.add(b2);
        }

        initUI();
    }

    private void initUI() {
        // The layout is inflated into this view each time data is set, and vp and the dot row are
        // taken from that inflated layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.kanner_layout, this, true);//根据布局文件生成相应的View对象
        vp = inflate.findViewById(R.id.vp);
        count = listDatas.size();
        //设置ViewPager的滑动切换的速度
        setViewPagerScrollSpeed();
        //viewPager加载数据
        vp.setAdapter(new MyShufflingFigureAdapter(context, listDatas));
        //给viewPage设置滑动事件监听
        vp.addOnPageChangeListener(this);
        //加载轮循图片资源
        initPageResoure();
    }

    /**
     * 加载轮循图片资源
     */
    public void initPageResoure() {
        addDotImage();
        // Posting the first delayed update starts the auto-advance loop, which the handler then
        // keeps reposting.
        handler.sendEmptyMessageDelayed(DotImageHandler.MSG_UPDATE_IMAGE, DotImageHandler.MSG_DELAY);
    }

    /**
     * 根据图片的数量，生成相应的点点
     */
    public void addDotImage() {
        // The dot row is looked up through the pager's parent, which is the inflated layout, so vp
        // must already be set before this runs.
        View inflate = (View) vp.getParent();
        ll_dot = inflate.findViewById(R.id.ll_dot);
        //移除所有的子视图
        ll_dot.removeAllViews();
        //添加点点
        for (int i = 0; i < listDatas.size(); i++) {
            ImageView iv_dot = new ImageView(context);

            //设置子控件的布局参数：宽度，高度，左右边距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;

            //把设置好的布局参数，应用到子控件上
            ll_dot.addView(iv_dot, params);

            //设置图片
            iv_dot.setImageResource(dots[1]);
        }
        // Every dot starts with dots[1], and dots[0] marks the current dot, which starts at index
        // 0 to match the first page.
        dotIndex = 0;
        ((ImageView) ll_dot.getChildAt(dotIndex)).setImageResource(dots[0]);
    }

    /**
     * 切换到当前的点
     *
     * @param position
     */
    private void setCurrentPoint(int position) {
        //过滤无效或重复的位置
        if (position < 0 || position == dotIndex) {
            return;
        }
        // Page numbers beyond the list are reduced modulo count; for example, count 3 and page 7
        // give dot 1.
        if (position > count - 1) {
            position %= count;
        }
        //旧点恢复普通图片，新点设置当前图片
        ((ImageView) ll_dot.getChildAt(dotIndex)).setImageResource(dots[1]);
        ((ImageView) ll_dot.getChildAt(position)).setImageResource(dots[0]);
        // Recording the new index lets the next call reset this dot to the plain image.
        dotIndex = position;
    }

    /**
     * 监听ViewPager的三种状态：静止 0 ，拖动 1，自动完成 2
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Going idle reposts the delayed update, which resumes auto-advance after a swipe.
            // Dragging sends MSG_KEEP_SILENT, and handling that message drops any queued update,
            // so the pager does not advance while it is being held.
            case ViewPager.SCROLL_STATE_IDLE:
                //当页面在idle状态，从新发送延时更新的消息
                //每4秒滚动一次
                handler.sendEmptyMessageDelayed(DotImageHandler.MSG_UPDATE_IMAGE, DotImageHandler.MSG_DELAY);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                //当页面正在被拖动时，停止滚动消息
                handler.sendEmptyMessage(DotImageHandler.MSG_KEEP_SILENT);
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            default:
                break;
        }
    }


    /**
     * 设定当前状态被选中或滚动停止
     *
     * @param position
     * @see ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int position) {
        //校正位置
        setCurrentPoint(position);
        //通知handler中改变index的值
        handler.sendMessage(Message.obtain(handler, DotImageHandler.MSG_PAGE_CHANGED, position, 0));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-advance restarts on attach only if the pager exists and no update is already
        // queued, which avoids a second pending update.
        if (vp != null && !handler.hasMessages(DotImageHandler.MSG_UPDATE_IMAGE)) {
            handler.sendEmptyMessageDelayed(DotImageHandler.MSG_UPDATE_IMAGE, DotImageHandler.MSG_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing every message stops auto-advance while the view is detached, so the handler no
        // longer changes the pager.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 滚动监听函数
     * 这个处理完全放在handler中，handler.sendEmptyMessageDelayed（）；
     */
    class DotImageHandler extends Handler {

        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则轮播会错乱。
         */
        protected static final int MSG_PAGE_CHANGED = 4;

        // 轮播间隔时间
        protected static final long MSG_DELAY = 4000;
        /**
         * currentItem is the handler's own page counter; it starts at 0 to match the first page
         * and is overwritten by MSG_PAGE_CHANGED.
         */
        private int currentItem = 0;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //移除队列中重复的更新消息
            if (handler.hasMessages(DotImageHandler.MSG_UPDATE_IMAGE)) {
                handler.removeMessages(DotImageHandler.MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Each tick moves one page to the right, and the adapter wraps pages by
                    // modulo; with two banners, pages 1, 2 and 3 show banners 1, 0 and 1.
                    currentItem++;
                    //切换下一张
                    vp.setCurrentItem(currentItem);// 从新发送
                    handler.sendEmptyMessageDelayed(DotImageHandler.MSG_UPDATE_IMAGE, DotImageHandler.MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    handler.sendEmptyMessageDelayed(DotImageHandler.MSG_UPDATE_IMAGE, DotImageHandler.MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，避免播放的时候页面显示不正确
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    class MyShufflingFigureAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<MyBanner> Datas;

        public MyShufflingFigureAdapter(Context context, ArrayList<MyBanner> Datas) {
            this.context = context;
            this.Datas = Datas;
        }

        /**
         * The huge count lets the pager keep moving right without reaching an end, while
         * instantiateItem maps each page back onto a banner.
         */
        public int getCount() {
            // 取最大值，模拟很大的页数,为了实现无限“向右循环播放”
            return Integer.MAX_VALUE;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        //移除视图
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            //对ViewPager页号求模，取出要显示的项
            int position1 = position % Datas.size();
            // With 3 banners, page 7 gives 7 % 3 = 1 and shows banner 1; a negative remainder
            // would be shifted back into the range 0 to size-1 here.
            if (position1 < 0) {
                position1 = Datas.size() + position1;
            }
            final int finalPosition = position1;
            final ImageView imageView = new ImageView(context);

            //给imageView填充对应的数据
            imageView.setImageResource(Datas.get(finalPosition).getImageResource());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            //给每张广告图片添加监听
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after the pages
                    // were built still receives the clicks.
                    if (mItemClickListener != null) {
                        //通知调用的Activity点击了ViewPager的某张图片
                        MyBanner entity = listDatas.get(finalPosition);
                        mItemClickListener.click(v, entity);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

    }

    /**
     * 每张广告图片点击的监听的接口
     */
    public interface OnItemClickListener {
        void click(View view, MyBanner entity);
    }

    /**
     * 将接口设置的监听传递给成员对象
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    /**
     * 设置ViewPager的滑动切换的速度
     */
    private void setViewPagerScrollSpeed() {
        try {
            // Reflection replaces ViewPager's private mScroller field with a FixedSpeedScroller;
            // any exception is swallowed, and the pager then keeps its default scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    vp.getContext());
            mScroller.set(vp, scroller);
        } catch (Exception e) {
        }
    }

}
