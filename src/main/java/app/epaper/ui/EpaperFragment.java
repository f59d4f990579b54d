/*
 * Runs an e-paper reader screen that swaps a page-layout child fragment and a calendar/list child
 * fragment in R.id.ll_container, under a header that shows the current page number and issue date.
 * The issue is named by curLayoutIdAndDate, a "layoutId:date" key that is handed to the presenter
 * through refreshView and to whichever child is shown. Picking a date calls loadLayout. Its
 * repository callback posts to handler, and on success the handler updates the date text and runs
 * dealDateSelected, which reloads and reshows the layout child. The page wheel dialog and the date
 * dialog each use a flag to avoid opening twice. Returning from the history activity with result
 * code 2001 reloads the key it sends back.
 */
package app.epaper.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.product.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.view.WheelView;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.ColumnUtils;
import app.util3.DateUtils;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import app.base.BaseFragment;
import listener.EpaperListener;
import epaper.EPaperHistoryContract;
import epaper.EPaperHistoryPresenter;
import app.data.EpaperRepository;
import app.data.ResultCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Passed as the callback to PaperLayoutFragment.setCallback and
 * HistoryEpaperActivity.setSelectListener, and used as the click, date and time listener of its
 * own views and pickers.
 */
public class EpaperFragment extends BaseFragment implements EpaperListener, View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private String tag = "EpaperFragment";

    private EpaperFragment self;
    private ReaderApplication app;
    private ImageView payButton;
    private RelativeLayout backLayout;
    private MaterialProgressBar progressBar;
    private LinearLayout leftLayout, rightLayout;
    private RelativeLayout slideLeftLayout;
    private ImageView historyButton;//电子报历史
    private TextView tabOneView, tabTwoView;
    private LinearLayout leftRadioButton;//手机阅读页面选择版面工具
    private LinearLayout rightRadioButton;//手机阅读，选择日期历史数据
    private TextView leftNumView, dateView;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dateDialog;
    private String pickedDate;
    private String dateTime;
    /**
     * Static, so every instance shares one value. It is the prefix of each issue key and the id
     * given to loadLayout.
     */
    public static String layoutId;
    /**
     * Holds layoutId, a colon, then the date in the form passed to dealDateSelected. The history
     * activity's "selectData" extra replaces it whole.
     */
    private String curLayoutIdAndDate;
    private EPaperLayoutResponse layoutResponse;//点开某一份报纸要显示得所有数据
    private PaperLayoutFragment listFragment;
    private PaperListFragment calendarFragment;
    private EPaperHistoryContract presenter;
    private TextView mainDateView;

    /**
     * Static and shared across instances. initPages clears and rebuilds it, and the page wheel
     * reads it. When it is empty, the wheel button only shows the 没有数据 toast.
     */
    private static ArrayList<String> pageNames = new ArrayList<>();
    public static int pageCount = 0;
    /**
     * Holds the wheel's reported index minus wheelOffset. Both dialog buttons reset it to 0 so the
     * next opening starts from the first page.
     */
    private int wheelIndex = 0;
    /**
     * The default matches the first name initPages builds, so confirming without scrolling shows
     * page "01".
     */
    private String selectedPage = "版面 01版";
    private ArrayList<String> wheelItems = new ArrayList<>();
    /**
     * Given to WheelView.setOffset and subtracted again from the index the wheel reports in
     * onSelected.
     */
    private int wheelOffset = 2;
    /**
     * Zero-based page index kept in step with the wheel and refreshDigitalNum. It seeds
     * calendarFragment only when that fragment is first created.
     */
    private int listIndex = 0;

    private int dateCheckId = 0;
    private ArrayList<PerEpaperResponse.EpaperData> epaperDataList = new ArrayList<>();
    private String pendingDate = "";
    /**
     * Set when the page wheel opens and cleared by its buttons. It stops a second wheel dialog
     * while one is up.
     */
    private boolean wheelShowing = false;
    /**
     * Set when the date dialog opens and cleared by resetFlags from either of its buttons.
     */
    private boolean calendarShowing = false;

    /**
     * Expects a date without dashes, as the handler passes it. It rebuilds the key, resets the
     * page number to "01", asks the presenter to load, then shows the layout child. For example,
     * layoutId "5" and an eight-digit date give "5:" followed by those digits.
     */
    private void dealDateSelected(String value) {
        Log.i(tag, "选择日期dealOnclicked: " + value);
        Intent intent = new Intent();

        curLayoutIdAndDate = layoutId + ":" + value;

        leftNumView.setText("01");
        refreshView(curLayoutIdAndDate);

        tabOneView.setTextColor(getResources().getColor(R.color.theme_color));
        tabTwoView.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
        // If the calendar child reports resumed, the existing layout child is only resumed.
        // Otherwise a new layout child carrying the new key replaces whatever is in ll_container.
        if (calendarFragment != null && calendarFragment.resumed) {
            listFragment.onResume();
        } else {
            listFragment = new PaperLayoutFragment();
            listFragment.setCallback(this);
            listFragment.paperKey = curLayoutIdAndDate;
            // This can run from a handler message after a network reply, and
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state. Each switch also adds a back-stack entry.
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, listFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Parses text of the form Y年M月D日. Everything before 日 gives "Y年M月D", which splits at 年 into
     * the year and "M月D", and that splits at 月 into month and day. The month is lowered by one
     * because Calendar months start at 0. A part that isn't a number makes Integer.valueOf throw.
     */
    private Calendar parseCalendar(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        String calendarTemp = substringBetween(dateTime, "日", "index", "front");
        String yearTemp = substringBetween(calendarTemp, "年", "index", "front");
        String tempYear = substringBetween(calendarTemp, "年", "index", "back");
        String monthTemp = substringBetween(tempYear, "月", "index", "front");
        String dayTemp = substringBetween(tempYear, "月", "index", "back");
        calendar.set(Integer.valueOf(yearTemp.trim()), Integer.valueOf(monthTemp.trim()) - 1, Integer.valueOf(dayTemp.trim()));
        return calendar;
    }

    /**
     * The repository gets the date with dashes removed. The success message carries the original
     * dashed date so the handler can both display it and strip it again. The response object
     * itself is not read here.
     */
    private void loadLayout(final String id, final String date) {
        String tempDate = date.replaceAll("-", "");
        EpaperRepository.getInstance().loadEpaperLayouts(id, tempDate, new ResultCallback<EPaperLayoutResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EPaperLayoutResponse result) {
                // Callbacks may arrive off the main thread, so results are posted to handler
                // rather than touching views here.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = date;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(EPaperLayoutResponse layout) {
                // Both branches post message 2, so any failure shows the 期次不存在 toast.
                if (layout != null) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
        return;
    }

    /**
     * Callbacks post here so view updates run on this handler's looper. 1 carries a dashed date on
     * success and is dropped once the fragment is detached, 2 means the issue doesn't exist, and 0
     * shows a network toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showShortToast(getContext(), "网络异常，请重新选择");
                    break;
                case 1:
                    // Without this check, a late reply after detach would reach getResources and
                    // the views in dealDateSelected while the fragment has no host.
                    if (!isAdded()) {
                        break;
                    }
                    String date = (String) msg.obj;
                    String tempDate = date.replaceAll("-", "");
                    dateView.setText(date);
                    dealDateSelected(tempDate);

                    break;

                case 2:
                    ToastUtils.showShortToast(app, "期次不存在");
                    break;
            }
        }
    };

    /**
     * Builds a Column named 购买套餐 whose link is the application's userId field followed by
     * "ucmember/ucIndex.html?uid=", the member uid and "&siteID=" with BaseApp.counter. It then
     * opens the link through ColumnUtils with style 206. With no account or no member, it shows a
     * toast instead.
     */
    private void openPayPage(Context mContext) {
        Column column = new Column();
        column.setColumnName("购买套餐");
        ReaderApplication application = ReaderApplication.getInstance();
        Account account = application.getAccount();
        if (account != null && account.getMember() != null) {
            String userId = application.userId;
            String uid = account.getMember().getUid();
            column.setLinkUrl(userId + "ucmember/ucIndex.html?uid=" + uid + "&siteID=" + BaseApp.counter);
            column.setColumnStyle(206);
            ColumnUtils.openColumn(mContext, column);

        } else {
            ToastUtils.showShortToast(mContext, "没有账号信息无法查看");
            return;
        }
        return;
    }

    /**
     * Registers this fragment as the activity's static select listener before starting it.
     * onActivityResult reacts only when the activity returns result code 2001.
     */
    public void onHistoryClick(View view) {
        Intent historyIntent = new Intent(getActivity(), HistoryEpaperActivity.class);
        HistoryEpaperActivity.setSelectListener(this);
        startActivityForResult(historyIntent, 2001);
    }

    /**
     * Index 1 selects the layout tab. Any other index selects the calendar tab, and the tab
     * colours follow the choice.
     */
    @Override
    public void onTabChanged(Object o, int index) {
        if (index == 1) {
            tabOneView.setTextColor(getResources().getColor(R.color.theme_color));
            tabTwoView.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
            switchFragment(true);
        } else {
            tabOneView.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
            tabTwoView.setTextColor(getResources().getColor(R.color.theme_color));
            switchFragment(false);
        }
    }

    /**
     * When dateTime is already set, for example by initPages in yyyy年MM月dd日 form, the picker
     * starts on that date. Otherwise it starts on today, and dateTime is filled so the dialog
     * title and the cancel button have text to use.
     */
    public void initDatePicker(DatePicker dataPicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        if (dateTime != null && !"".equals(dateTime)) {
            calendar = parseCalendar(dateTime);
        } else {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based; the text form uses 1-based months
            dateTime = year + "年" + (month + 1) + "月" + day + "日 ";
        }
        // Passing this as the listener makes every picker change update pickedDate and the dialog
        // title through onDateChanged.
        dataPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    public void onLeftTabClick(View view) {
        switchFragment(true);
        tabOneView.setTextColor(getResources().getColor(R.color.theme_color));
        tabTwoView.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
    }

    public void onRightTabClick(View view) {
        switchFragment(false);
        tabOneView.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
        tabTwoView.setTextColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * Creates and attaches the presenter on first use, then loads page 1 for the given key.
     * onCreateView and the refresh button pass an empty string.
     */
    public void refreshView(String datestr) {
        Log.i(tag, "refreshView: datestr:" + datestr);
        Log.i(tag, "refreshView: presenter:" + presenter);
        clearError();
        if (presenter == null) {
            presenter = new EPaperHistoryPresenter();
            presenter.attachView(this);
        }
        tabOneView.setTextColor(getResources().getColor(R.color.theme_color));
        tabTwoView.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
        presenter.loadHistory(1, datestr);
    }

    public void setDateCheckId(int dateCheckId) {
        this.dateCheckId = dateCheckId;
        Log.i(tag, "setDateCheckId: dateCheckId:" + this.dateCheckId);
    }

    /**
     * progressBar is first looked up as R.id.digital_progress in onCreateView. If it is still
     * null, R.id.progress_bar in rootView is tried. If neither is found, the call does nothing.
     */
    @Override
    public void onLoadingChanged(boolean isShowLoading) {
        if (progressBar == null) {
            if (rootView != null) {
                progressBar = rootView.findViewById(R.id.progress_bar);
            }
        }

        if(progressBar!=null){
        progressBar.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);}
    }

    /**
     * Both date dialog buttons call this so the calendar button can open the dialog again. It also
     * clears wheelShowing.
     */
    public void resetFlags() {
        wheelShowing = false;
        calendarShowing = false;
    }

    /**
     * Stores the response and reads its yyyyMMdd date. The date is shown dashed in dateView and
     * kept in 年月日 form in dateTime for initDatePicker. pageNames is cleared first, so a parse
     * failure before the loop leaves it empty and the wheel shows 没有数据.
     */
    public void initPages(EPaperLayoutResponse layoutResponse) {
        try {
            this.layoutResponse = layoutResponse;
            pageNames.clear();
            String beforeDate = "yyyyMMdd";
            String afterDate = "yyyy-MM-dd";
            String dateTimeFormat = "yyyy年MM月dd日";
            DateFormat dateFormat = new SimpleDateFormat(beforeDate);
            DateFormat afterDateFormate = new SimpleDateFormat(afterDate);
            DateFormat dateTimeForamt = new SimpleDateFormat(dateTimeFormat);
            Date date = dateFormat.parse(this.layoutResponse.date);
            dateView.setText(afterDateFormate.format(date));
            dateTime = dateTimeForamt.format(date);
            Log.i(tag, "initDateTime:" + dateTime);

            //版面层级
            int layoutSize = this.layoutResponse.layouts.size() + 1;
            for (int i = 1; i < layoutSize; i++) {
                StringBuffer nameBuffer = new StringBuffer("版面");
                // Pads single digits with a zero, so page 12 stays "版面 12版" while page 7 becomes
                // "版面 07版".
                if (i < 10) {
                    nameBuffer.append(" 0" + i + "版");
                } else {
                    nameBuffer.append(" " + i + "版");
                }
                pageNames.add(nameBuffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This compares the result code, not the request code. The extra is used as the whole
        // issue key.
        if (resultCode == 2001) {
            if (data != null) {
                String stringExtra = data.getStringExtra("selectData");
                curLayoutIdAndDate = stringExtra;
                Log.i(tag, "onActivityResult: curLayoutIdAndDate:" + curLayoutIdAndDate);
                refreshView(curLayoutIdAndDate);

                tabOneView.setTextColor(getResources().getColor(R.color.theme_color));
                tabTwoView.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
            }
        }
    }

    /**
     * Read from the arguments in onCreate, before onCreateView uses it to show or hide the back
     * button.
     */
    boolean isActivity = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.l2:
                onLeftTabClick(v);
                break;
            case R.id.l3:
                onRightTabClick(v);
                break;
            case R.id.back_bt:
                getActivity().finish();
                break;
            case R.id.main_history_btn:
                onHistoryClick(v);
                break;
            case R.id.main_pay_btn:
                openPayPage(getContext());
                break;
            case R.id.btn_refresh:
                // Reloads with an empty key, as on first display.
                refreshView("");
                break;
            case R.id.digital_radiobtn_left://版面
                // The wheel lists the static pageNames, so it shows whatever the last initPages
                // call built.
                ArrayList<String> wheelItemListOrigin = pageNames;
                if (wheelItemListOrigin != null && wheelItemListOrigin.size() > 0) {
                    if (!wheelShowing) {
                        wheelShowing = true;
                        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.wheel_view, null);
                        final WheelView wheelView = (WheelView) dialogView.findViewById(R.id.wheel_view_wv);
                        wheelView.setOffset(wheelOffset);
                        wheelView.setItems(pageNames);
                        // Each opening starts at the first item, which matches the reset values of
                        // wheelIndex and selectedPage.
                        wheelView.setSeletion(0);

                        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                            @Override
                            public void onSelected(int selectedIndex, String item) {
                                Log.d(tag, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);

                                // With an offset of 2, a reported index of 3 gives wheelIndex 1.
                                wheelIndex = selectedIndex - wheelOffset;

                                selectedPage = item;
                            }
                        });
                        // Not cancelable, so only the two buttons close it, and those buttons are
                        // where wheelShowing is cleared.
                        new AlertDialog.Builder(getContext())
                                .setTitle("请选择版面")
                                .setView(dialogView)
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i(tag, "onClick: checkedId:" + wheelIndex);

                                        listIndex = wheelIndex;
                                        dialog.dismiss();
                                        // 触发切换版面事件
                                        if (wheelIndex >= 0) {
                                            listFragment.scrollToPage(wheelIndex);
                                            if (calendarFragment != null) {
                                                calendarFragment.setListViewCurrentIndex(wheelIndex);
                                            }
                                            // For "版面 07版" the substring from 2 to length minus 1
                                            // is " 07", including the leading space.
                                            leftNumView.setText(selectedPage.substring(2, selectedPage.length() - 1));

                                            // Resets the page choice so the next opening starts on
                                            // page one.
                                            wheelIndex = 0;
                                            selectedPage = "版面 01版";
                                            wheelShowing = false;
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A scroll before 取消 is dropped too, so the next opening
                                        // starts on page one as 确定 leaves it.
                                        wheelIndex = 0;
                                        selectedPage = "版面 01版";
                                        wheelShowing = false;
                                        dialog.dismiss();
                                    }
                                }).show();
                    }

                } else {
                    ToastUtils.showShortToast(getContext(), "没有数据");
                }

                break;
            case R.id.digital_radiobtn_right://日历
                // Blocks a second date dialog until resetFlags runs from one of its buttons.
                if (!calendarShowing) {
                    calendarShowing = true;
                    showDateDialog();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isActivity = args.getBoolean("isActivity", false);
        }
    }

    /**
     * Views are found before refreshView, which sets tab colours. isActivity comes from onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = ReaderApplication.getInstance();
        self = this;
        rootView = inflater.inflate(R.layout.fragment_epaper, container, false);
        progressBar = rootView.findViewById(R.id.digital_progress);
        leftLayout = rootView.findViewById(R.id.l2);
        leftLayout.setOnClickListener(this);
        rightLayout = rootView.findViewById(R.id.l3);
        rightLayout.setOnClickListener(this);
        slideLeftLayout = rootView.findViewById(R.id.home_slideleft);
        backLayout = rootView.findViewById(R.id.back_bt);
        if (isActivity) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }
        backLayout.setOnClickListener(this);
        historyButton = rootView.findViewById(R.id.main_history_btn);
        historyButton.setOnClickListener(this);
        payButton = rootView.findViewById(R.id.main_pay_btn);
        payButton.setOnClickListener(this);
        tabOneView = (TypefaceTextView) rootView.findViewById(R.id.tv2);//版面
        tabTwoView = (TypefaceTextView) rootView.findViewById(R.id.tv3);//日历
        leftRadioButton = rootView.findViewById(R.id.digital_radiobtn_left);
        rightRadioButton = rootView.findViewById(R.id.digital_radiobtn_right);
        leftNumView = rootView.findViewById(R.id.digital_left_num);
        dateView = rootView.findViewById(R.id.digital_right_date);
        // Shows today's date until initPages replaces it with the loaded issue date.
        dateView.setText(DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd"));//当前日期.
        leftRadioButton.setOnClickListener(this);
        rightRadioButton.setOnClickListener(this);
        mainDateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);
        refreshView("");
        return rootView;
    }

    /**
     * Ignores its parameters and reads the datePicker field, so the calls from showDateDialog and
     * onTimeChanged, which pass null, still work. It writes a zero-padded 年月日 date into pickedDate
     * and the title, and needs dateDialog to be assigned already.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        pickedDate = new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime());
        dateDialog.setTitle(pickedDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.onDateChanged((DatePicker) null, 0, 0, 0);
    }

    /**
     * "index" matches the first occurrence of tag, and any other value matches the last. "front"
     * returns the text before the match, and any other value returns the text after it. A missing
     * tag gives "". The back part skips one character past the match, so a longer tag leaves its
     * tail in the result.
     */
    public static String substringBetween(String str, String tag, String beforeOrLast, String frontOrBack) {
        int mark = 0;
        if (beforeOrLast.equalsIgnoreCase("index")) {
            mark = str.indexOf(tag);
        } else {
            mark = str.lastIndexOf(tag);
        }
        if (frontOrBack.equalsIgnoreCase("front")) {
            if (mark != -1) {
                return str.substring(0, mark);
            } else {
                return "";
            }
        } else {
            if (mark != -1) {
                return str.substring(mark + 1, str.length());
            } else {
                return "";
            }
        }
    }

    /**
     * Inflates the date layout, sets up the picker from dateTime, and shows a dialog titled with
     * dateTime. 设置 loads the chosen date, and 取消 restores the previous date text.
     */
    public void showDateDialog() {

        LinearLayout timepickerView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.common_datetime, (ViewGroup) null);
        datePicker = (DatePicker) timepickerView.findViewById(R.id.datepicker);
        timePicker = (TimePicker) timepickerView.findViewById(R.id.timepicker);
        initDatePicker(datePicker, timePicker);

        dateDialog = new AlertDialog.Builder(getActivity(), 3).setTitle(dateTime).setCancelable(false).setView(timepickerView).setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Turns yyyy年MM月dd日 into yyyy-MM-dd. loadLayout strips the dashes for the
                        // request and keeps them for the display text.
                        String pickedStr = pickedDate.replace("年", "-").replace("月", "-").replace("日", "");
                        loadLayout(layoutId, pickedStr);
                        resetFlags();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消日历选择框
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Restores dateView from dateTime with 年 and 月 turned into dashes and 日 removed,
                // undoing nothing else.
                String tempInitDataTime = dateTime;
                Log.i(tag, "onClick: tempInitDataTime:" + tempInitDataTime);
                String tempInitDataStr = tempInitDataTime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
                dateView.setText(tempInitDataStr);
                resetFlags();
            }
        }).show();
        // 初始化提交串
        onDateChanged((DatePicker) null, 0, 0, 0);
    }

    /**
     * Takes a one-based page number and pads it to two digits for the header, so 7 shows "07". It
     * then stores the zero-based listIndex 6 and pushes it to listFragment, which must already
     * exist, and to calendarFragment if present.
     */
    public void refreshDigitalNum(int pastIndex) {
        //刷新数字.
        if (leftNumView != null) {
            String leftNum = "";
            if (pastIndex < 10) {
                leftNum = "0" + pastIndex;
            } else {
                leftNum = "" + pastIndex;
            }
            leftNumView.setText(leftNum);
        }

        listIndex = pastIndex - 1;
        Log.i(tag, "ReflushDigitalNum: listIndex:" + listIndex);
        listFragment.setInitialPage(listIndex);
        if (calendarFragment != null) {
            calendarFragment.setListViewCurrentIndex(listIndex);
        }

    }

    /**
     * Creates the presenter if needed. The layout branch reuses or creates listFragment and always
     * resets its callback and key. The calendar branch creates calendarFragment once, seeded with
     * listIndex, and updates its key on every switch.
     */
    public void switchFragment(boolean isPaperLayout) {
        if (presenter == null) {
            presenter = new EPaperHistoryPresenter();
            presenter.attachView(this);
        }
        if (isPaperLayout) {//版面
            if (listFragment == null) {
                listFragment = new PaperLayoutFragment();
            }
            listFragment.setCallback(this);
            listFragment.paperKey = curLayoutIdAndDate;

            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, listFragment).commitAllowingStateLoss();
        } else {
            if (calendarFragment == null) {
                calendarFragment = new PaperListFragment();
                calendarFragment.setListViewCurrentIndex(listIndex);
            }
            calendarFragment.currentPaper = curLayoutIdAndDate;

            // commit, unlike the layout branch's commitAllowingStateLoss, throws if called after
            // the activity has saved its state.
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, calendarFragment).commit();
        }
    }
}
