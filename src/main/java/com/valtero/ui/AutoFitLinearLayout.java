/*
 * Lays out children in flowing rows. onMeasure places each visible child left to right until the
 * next one would exceed the width inside the padding or the row reaches maxColumn, then starts a
 * new row. It records each row's child count in columns and its tallest child in rowHeights.
 * onLayout reads those two lists back to place the children, so it relies on onMeasure having run
 * over the same set of children. GONE children are skipped in both passes, and the setters convert
 * dp to pixels before requesting a new layout.
 */
package com.valtero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/*
  功能：流式布局，根据每行布局的宽度将item分配到不同行，每行最多maxColumn列。
 */
public class AutoFitLinearLayout extends ViewGroup {
    private int rowMargin; //行间距
    private int columnMargin; //列间距
    private int maxColumn; //最大允许列数
    /**
     * columns and rowHeights are parallel lists with one entry per row; they are rebuilt on every
     * measure pass and consumed in onLayout.
     */
    private List<Integer> columns = new ArrayList<Integer>(); //记录每行的列数
    private List<Integer> rowHeights = new ArrayList<Integer>(); //记录每行的最大高度

    public AutoFitLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultValueSet();
    }


    public AutoFitLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Defaults are at most 3 children per row, 16 dp between columns and 3 dp between rows;
     * calling the setters after construction changes them.
     */
    private void defaultValueSet() {
        setMaxColumn(3); //最大3列
        setColumnMarginWithDp(16); //列间距
        setRowMarginWithDp(3); //行间距
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); //最大可用宽度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec); //最大可用高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec); //高度模式
        int finalHeight = 0;

        columns.clear();
        rowHeights.clear();

        int usedWidth = 0; //本行已经使用的宽度
        int maxHeight = 0; //记录每行的最大高度
        int column = 0; //本行从1到MaxColumn累加
        // Counting the visible children first lets the main loop recognise the last visible one,
        // because a partial final row is recorded only at that point.
        int currentChildCount = 0; //当前有多少个view可显示
        int childCount = getChildCount(); //当前一共有多少个view
        for (int i = 0; i < childCount; i++) {
            View itemView = getChildAt(i);
            //先判定visible如果是gone就放弃测量
            if (itemView.getVisibility() != View.GONE) {
                currentChildCount++;
            }
        }
        // i counts visible children and advances only at the bottom of the loop, while j walks
        // every child; GONE children reach continue before i++, so they are never counted.
        for (int i = 0, j = 0; i < currentChildCount && j < childCount; j++) {
            View child = getChildAt(j);
            if (child.getVisibility() == View.GONE) {
                //不是显示状态下的view 不参与测量，自动跳过，也不计入其中
                continue;
            }
            // Each child gets the parent width spec minus the horizontal padding and an
            // UNSPECIFIED height, so it reports its natural height.
            LayoutParams params = child.getLayoutParams();
            //将大小传递给孩子，由孩子帮助测量自己
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            //累加本行已使用的宽度
            usedWidth += (child.getMeasuredWidth() + columnMargin);
            // A margin is added after every child, so this test includes the trailing margin.
            // Example: with 300 px available, a 16 px margin and children 100 px wide, usedWidth
            // goes 116, 232, then 348 > 300. The third child therefore opens a new row, and
            // usedWidth is reset to 100 without its margin.
            if (usedWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                //超出可用宽度，进行换行
                if (column == 0) {
                    //本行第一个元素就超出宽度，独占一行
                    finalHeight += child.getMeasuredHeight();//本行高度
                    // A child that is wider than the row by itself still gets a row of its own,
                    // and all counters reset so the next child starts a fresh row.
                    columns.add(1); //该行1列
                    rowHeights.add(child.getMeasuredHeight()); //本行高度
                    usedWidth = 0; //重新计算回
                    column = 0; //退回原点
                    maxHeight = 0; //退回原点
                } else {
                    finalHeight += maxHeight;//本行高度
                    columns.add(column); //列数赋值
                    rowHeights.add(maxHeight); //本行高度
                    //当前元素放入下一行
                    usedWidth = child.getMeasuredWidth(); //当前宽度
                    maxHeight = child.getMeasuredHeight(); //最大高度从本列开始
                    column = 1; //重新从1起算
                    // If the child just moved down is the last visible one, its one-item row is
                    // closed here, because no later pass would record it.
                    if (i == currentChildCount - 1) {
                        //最后一个元素了 直接独占一行
                        columns.add(column); //列数赋值
                        rowHeights.add(maxHeight); //记录高度
                        finalHeight += maxHeight; //增加高度
                    }
                }
            } else {
                ///属于本行
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                column++;
                // A row is closed as soon as it holds maxColumn children, even when width remains;
                // with the default of 3, the fourth child always starts a new row.
                if (column == maxColumn) {
                    ///够列了
                    columns.add(maxColumn); //本行增加新的列数
                    rowHeights.add(maxHeight);
                    finalHeight += maxHeight; //增加高度
                    usedWidth = 0; //退回原点，下一行起算
                    column = 0; //重新变成第1列
                    maxHeight = 0; //最大高度从零开始起算
                } else {
                    ///不够列，但是是最后一个元素了，直接换行
                    if (i == currentChildCount - 1) {
                        columns.add(column); //列数赋值
                        rowHeights.add(maxHeight); //本行高度
                        finalHeight += maxHeight;//增加高度
                    }
                }
            }
            i++;
        }
        //EXACTLY模式下高度就是heightSize，否则按内容累计
        if (heightMode == MeasureSpec.EXACTLY) {
            // In EXACTLY mode the given size replaces the content height. Otherwise the height is
            // the sum of the row heights plus the vertical padding plus rowMargin between rows;
            // for example, rows of 40 and 60 with a 3 px margin and no padding give 103.
            finalHeight = heightSize;
        } else {
            finalHeight += getPaddingTop() + getPaddingBottom();
            if (columns.size() > 0) {
                finalHeight += rowMargin * (columns.size() - 1);/*累计行间距*/
            }
        }
        // Width always takes the full size from the spec, whatever width the rows actually use.
        setMeasuredDimension(widthSize, finalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // startIndex is the child index where the current row begins; because it indexes all
        // children, GONE children skipped in earlier rows are added to it.
        int startIndex = 0; //本行第一个view的起始索引
        int top = getPaddingTop();/*每一行的top开始计算*/
        for (int i = 0; i < columns.size(); i++) {
            int currcolumn = columns.get(i); //当前的列数
            int currheight = rowHeights.get(i).intValue();//当前的行高度
            int left = getPaddingLeft();
            int localgoneView = 0;/*本行跳过的gone view数量*/
            for (int j = 0; j < currcolumn; j++) {
                // The while loop steps over GONE children and adds them to localgoneView, which
                // shifts the later children in this row and the next row's start past them.
                View child = getChildAt(startIndex + j + localgoneView);
                while (child.getVisibility() == View.GONE) {
                    localgoneView += 1; //累计放弃
                    child = getChildAt(startIndex + j + localgoneView);
                }
                // Each child is centred vertically in its row; for a 60 px row and a 40 px child,
                // it spans top+10 to top+50.
                child.layout(left/*左*/, top + (currheight - child.getMeasuredHeight()) / 2/*上*/, left + child.getMeasuredWidth()/*右*/, top + (child.getMeasuredHeight() + currheight) / 2/*下*/);
                left += child.getMeasuredWidth() + columnMargin; //两个view间保持的间距
            }
            startIndex += currcolumn + localgoneView; //下一行的起始索引
            top += (rowMargin + currheight);/*向下累计*/
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    /**
     * Negative dp values become 0, and the value is converted to pixels with the display metrics.
     * requestLayout then makes onMeasure rebuild the rows with the new spacing.
     */
    public void setColumnMarginWithDp(int dpMargin) {
        this.columnMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpMargin < 0 ? 0 : dpMargin, getContext()
                        .getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setRowMarginWithDp(int dpMargin) {
        this.rowMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpMargin < 0 ? 0 : dpMargin, getContext()
                        .getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setMaxColumn(int maxColumn) {
        // Values below 1 are clamped to 1, so each row takes at least one child.
        this.maxColumn = maxColumn < 1 ? 1 : maxColumn;
        requestLayout();
        invalidate();
    }
}
