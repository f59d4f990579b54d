/*
 * Builds a horizontally scrolling strip of column title tabs, with a bitmap indicator that is
 * stretched to the selected tab's width and slid beneath it. setup must come first: it stores the
 * context, columns and listener, sizes tabViews, inflates the layout, pads short titles into
 * tabItems and reads the screen width. buildTabs then inflates one tab per item, positions the
 * indicator for currentIndex and estimates the strip width to choose centred or left alignment.
 * Tab clicks only forward the tab index to the PositionListener. The indicator's original size is
 * kept in static fields shared by all instances.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻频道 栏目条
 *
 */
public class ThirdTabBarView extends LinearLayout {

    protected String logTag = "ThirdTabBarView";

    protected Context context;

    //监听栏目标题切换的事件
    protected ThirdTabBarView.OnColumnTitleSwitchListener columnSwitchListener;

    private View rootView = null;
    private FrameLayout columnListFrame = null;

    protected ImageView slideBar = null;
    /**
     * One map per column holding its padded title under ItemText; filled by fillTabItems and read
     * by buildTabs.
     */
    protected ArrayList<HashMap<String, String>> tabItems = new ArrayList<>();
    protected ImageButton arrowLeft, arrowRight;

    private ArrayList<Column> columns;
    private LinearLayout tabLayout;
    private HorizontalScrollView scrollView;
    private RelativeLayout upImageContainer;

    /**
     * Tab selected when setup is called.
     */
    private int currentIndex = 0;
    private int screenWidth = 0;
    /**
     * Estimated strip width: total characters times text size, plus padding for every tab.
     */
    private float totalWidth = 0;
    private float remainingSpace;
    private float textWidthTotal = 0;
    /**
     * Summed in buildTabs, padding spaces included, and not reset there.
     */
    public int totalCharCount = 0;
    private TextView currentTitleView;//显示当前栏目标题
    private TextView measuredTitleView;
    private TextView selectedTitleView;
    /**
     * textSize, spaceWidth and tabHeight are taken from the first tab built and then used for
     * every tab.
     */
    private float textSize = 0;
    private int spaceWidth = 0;
    private int spaceTotal = 0;
    private int tabHeight = 0;
    private int extraWidth = 0;
    private int extraHeight = 0;
    private int lastScrollX = 0;
    private TranslateAnimation indicatorAnimation;
    /**
     * Indicator slide time in milliseconds.
     */
    private int animationDuration = 250;
    private BaseActivity.PositionListener onTabClickListener;
    private boolean ready;
    /**
     * One slot per column, filled by tab index in buildTabs.
     */
    private View[] tabViews;
    private int startIndex = 0;
    private int lastSelectedIndex = -1;
    private int selectedIndex = 0;
    private int pendingIndex = 0;
    private Bitmap indicatorBitmap;

    /**
     * The static size fields and flag are shared by every instance. The cached size stands in when
     * a bitmap reports zero size. resetImageSize makes the next scaleIndicator record a fresh size
     * and is cleared there.
     */
    private static int cachedImageHeight;//滑动条原始高度
    private static int cachedImageWidth;//滑动条原始宽度
    public static boolean resetImageSize;//滑动条是否缩放

    public ThirdTabBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Inflating with no parent drops the layout root's own layout parameters; addView then gives
     * it this LinearLayout's defaults.
     */
    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.third_column_list, null);
        addView(rootView);

        arrowLeft = (ImageButton) rootView.findViewById(R.id.arrow_left);
        arrowRight = (ImageButton) rootView.findViewById(R.id.arrow_right);
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizontalview);
        columnListFrame = (FrameLayout) rootView.findViewById(R.id.frame_column_list);
        slideBar = (ImageView) rootView.findViewById(R.id.column_slide_bar_dif);
        // The indicator starts hidden.
        slideBar.setVisibility(View.GONE);
        tabLayout = (LinearLayout) rootView.findViewById(R.id.layout_webnav);
        upImageContainer = (RelativeLayout) rootView.findViewById(R.id.rl_imageView_up);
    }

    /**
     * Returns the pixel width of the image's bitmap, or 0 when the drawable is missing or is not a
     * BitmapDrawable, since the failed cast or null access is caught.
     */
    public int getBitmapWidth(ImageView image) {
        int width = 0;
        try {
            BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();

            width = drawable.getBitmap().getWidth();
        } catch (Exception e) {
            e.getMessage();
        }
        return width;
    }


    public void buildTabs() {

        for (int i = 0; i < tabItems.size(); i++) {
            int lastIndex = tabItems.size() - 1;
            String itemText = tabItems.get(i).get("ItemText");
            if (itemText == null) {
                itemText = "";
            }

            // Each tab is inflated without a parent, and its view id equals its index.
            View tabItem = LayoutInflater.from(context).inflate(R.layout.third_column_title_view_item, null);
            tabItem.setId(i);
            final int tabIndex = i;
            TextView tabText = (TextView) tabItem.findViewById(R.id.text_c_title_item_name);
            tabText.setText(itemText);

            totalCharCount += itemText.length();

            // Sizes come from the first tab only. The tab height is text size plus twice the top
            // padding plus 30: a 42 px text size with 10 px padding gives 92.
            if (textSize == 0) {
                textSize = tabText.getTextSize();
            }
            if (spaceWidth == 0) {
                spaceWidth = tabText.getPaddingLeft() * 2;
            }
            if (tabHeight == 0) {
                tabHeight = (int) (tabText.getTextSize() + tabText.getPaddingTop() * 2 + 30);
            }
            tabViews[i] = tabItem;

            tabItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(logTag, "点击了tabview");
                    onTabClickListener.onPositionChanged(tabIndex);
                }
            });

            tabLayout.addView(tabItem);
        }

        selectedIndex = currentIndex;
        // currentIndex must be within the tab count, since the child at that position is used
        // directly.
        selectedTitleView = currentTitleView = (TextView) tabLayout.getChildAt(currentIndex).findViewById(R.id.text_c_title_item_name);
        ready = true;

        int titleWidth = 0;

        Log.i(logTag, "mCurrentIndex: " + currentIndex);

        // The indicator's x offset is the summed measured width of all tabs left of the selected
        // one: tabs 100 and 120 wide before a selected third tab give 220.
        if (currentIndex > 0) {
            for (int i = 1; i <= currentIndex; i++) {

                measuredTitleView = (TextView) tabLayout.getChildAt(currentIndex - i).findViewById(R.id.text_c_title_item_name);
                titleWidth += measuredTitleView.getMeasuredWidth();
            }
            int selectBarWidth = currentTitleView.getMeasuredWidth();
            // Index -1 tells moveIndicator to invalidate no tab.
            moveIndicator(selectBarWidth, titleWidth, -1);
        } else {
            // The first tab needs no slide, so the indicator is only resized and the scroll origin
            // reset to 0.
            int selectBarWidth = currentTitleView.getMeasuredWidth();
            scaleIndicator(slideBar, selectBarWidth, tabHeight);
            lastScrollX = 0;
        }

        //计算栏目总宽
        textWidthTotal = textSize * totalCharCount;
        // Example: text size 40 px and 20 characters give 800; left padding 15 gives spaceWidth
        // 30, times 5 tabs adds 150, for 950 in all.
        spaceTotal = spaceWidth * tabItems.size();
        totalWidth = textWidthTotal + spaceTotal;

        Log.i(logTag, "WordSize:" + textSize + ",SpaceWidth: " + spaceWidth + ",clumnWidth:" + totalWidth);

        // Subtracts the left arrow's width twice for both arrows: a 1080 px screen, a 950 px strip
        // and a 40 px arrow leave 50, so the tabs are centred.
        remainingSpace = screenWidth - totalWidth - 2 * getBitmapWidth(arrowLeft);
        if (remainingSpace >= 0) {
            tabLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            tabLayout.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Replaces the image's bitmap with a copy scaled to newWidth by newHeight pixels, and the
     * image must hold a BitmapDrawable. A width of 0 becomes 1 so the scale factor is never zero.
     * For example, a 10x6 bitmap sized to 200x92 uses factors 20 and about 15.3.
     */
    public void scaleIndicator(ImageView imageView, int newWidth, int newHeight) {

        Bitmap bitmap = null;
        int imageH;
        int imageW = 1;
        if (newWidth == 0) {
            newWidth = imageW;
        }

        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
        bitmap = bd.getBitmap();


        // 计算比例
        float scaleW = (float) newWidth / (float) bitmap.getWidth();
        float scaleH = (float) newHeight / (float) bitmap.getHeight();

        Log.i(logTag, "newWidth===" + newWidth + "newHeight===" + newHeight + "widthScale===" + scaleW + "heightScale===" + scaleH);

        // 取得想要缩放的矩阵参数
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(scaleW, scaleH);


        //给定一个有原始尺寸的位图对象，生成一个带有新的宽度和高度的位图。
        imageW = bitmap.getWidth();//原始宽
        imageH = bitmap.getHeight();//原始高
        Log.i(logTag, "imageW===" + imageW + ",imageH===" + imageH);
        // A zero-sized bitmap falls back to the cached original size.
        if (imageW == 0 || imageH == 0) {
            imageW = cachedImageWidth;
            imageH = cachedImageHeight;
        }
        // Only the call that finds the flag set records the size, because the flag is cleared at
        // once.
        if (resetImageSize) {
            cachedImageHeight = bitmap.getHeight();
            cachedImageWidth = bitmap.getWidth();
            Log.i(logTag, "h===" + cachedImageHeight + ",w===" + cachedImageWidth);
            resetImageSize = false;
        }
        //根据原始尺寸得到一个新的带有指定高宽的图像（带有调和点），从原始图像的（0，0）点开始取（imageW， imageH）这么多点的像素。
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, imageW, imageH, matrix, true);
        indicatorBitmap = bitmap;
        // Later calls scale this result rather than the first bitmap, but the factors come from
        // its current size, so the output still matches the requested size.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 选中栏目后，滑动条移动
     */
    public void moveIndicator(int selectBarWidth, int titleWidth, int index) {
        scaleIndicator(slideBar, selectBarWidth, tabHeight);
        rootView.invalidate();
        indicatorAnimation = new TranslateAnimation(lastScrollX, titleWidth, 0, 0);
        indicatorAnimation.setDuration(animationDuration);
        indicatorAnimation.setFillAfter(true);
        slideBar.startAnimation(indicatorAnimation);

        lastScrollX = titleWidth;
        // Scrolls so two tab widths stay visible left of the selected tab, clamped at 0:
        // titleWidth 500 and width 120 give scroll x 260.
        int actualOffset = titleWidth - selectBarWidth * 2;
        actualOffset = (actualOffset <= 0) ? 0 : actualOffset;
        scrollView.scrollTo(actualOffset, scrollView.getScrollY());
        // A negative index, as passed by buildTabs, skips the invalidate.
        if (index >= 0 && index < tabViews.length) {
            tabViews[index].invalidate();
        }
    }

    /**
     * Order matters: initViews creates tabLayout before buildTabs fills it, and fillTabItems sets
     * the screenWidth that buildTabs uses. columns must not be null because its size is read
     * first.
     */
    public void setup(Context context, ArrayList<Column> columns, int currentIndex, BaseActivity.PositionListener onTabClickListener) {
        this.context = context;
        this.currentIndex = currentIndex;
        startIndex = currentIndex;
        this.columns = columns;
        this.onTabClickListener = onTabClickListener;
        tabViews = new View[columns.size()];

        initViews();

        fillTabItems(columns);

        buildTabs();
    }

    private void fillTabItems(ArrayList<Column> columns) {
        // An empty list leaves tabItems unchanged.
        if (columns != null && columns.size() != 0) {
            tabItems.clear();
            for (int i = 0; i < columns.size(); i++) {
                String title = columns.get(i).getColumnName();
                // Blank titles are kept unpadded but still get a tab.
                if (!StringUtils.isBlank(title)) {
                    int nameLength = title.length();
                    // Pads one- to three-character titles with spaces to widen their tabs: a
                    // two-character title gets five spaces on each side, 12 characters in all.
                    switch (nameLength) {
                        case 3:
                            title = "   " + title + "   ";
                            break;
                        case 2:
                            title = "     " + title + "     ";
                            break;
                        case 1:
                            title = "      " + title + "      ";
                            break;
                        default:
                            break;
                    }
                }
                HashMap<String, String> tabItem = new HashMap<>();
                tabItem.put("ItemText", title);

                tabItems.add(tabItem);
            }
        }
        // Full display width in pixels from the application's resources, used later by buildTabs
        // for the alignment decision.
        screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels; //获取屏幕宽度
    }

    /**
     * 设置栏目标题切换监听
     */
    public void setOnColumnTitleSwitchListener(ThirdTabBarView.OnColumnTitleSwitchListener listener) {
        this.columnSwitchListener = listener;
    }

    public interface OnColumnTitleSwitchListener {
    }

}
