/*
 * Lets a user flag a news item either for correction or as a report. The launch bundle picks which
 * fixed list of five reasons is shown, a tap selects one reason, and submit builds request
 * parameters and hands them to the presenter. The presenter answers through onReportSuccess or
 * showError, and only an exact "true" response closes the screen. The list callback and submit
 * share the check flags in reportList, the single-entry selectedList and the text field.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.obraren.ReportListAdapter;
import app.newsdetail.presenter.ReportPresenter;
import app.view.ReportView;
import app.util2.StringUtils2;
import app.util2.ToastUtils;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.bean.ReportListBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportActivity extends BaseActivity implements ReportView {
    @Bind(R.id.tv_home_title)
    TypefaceTextViewInCircle tvHomeTitle;
    @Bind(R.id.lv_Report)
    ListView lvReport;
    @Bind(R.id.et_Report_OtherContent)
    EditText et_Report_OtherContent;
    @Bind(R.id.btn_Report_Submit)
    Button btnReportSubmit;
    private ReportListAdapter reportAdapter;
    private List<ReportListBean> reportList;
    /**
     * Holds at most one entry, the reason tapped last. Submit uses only its size to decide whether
     * a reason was chosen.
     */
    private List<ReportListBean> selectedList;
    private ReportPresenter reportPresenter;
    private int sourceType;//sourceType =1 是纠错 sourceType =0 是举报
    private String rootId;
    private final String tag = ReportActivity.class.getName();

    @Override
    protected void readArguments(Bundle args) {
        // A missing key gives -1, which matches neither branch in initViews. The list then stays
        // empty, nothing can be selected, and every submit shows the no-reason toast.
        sourceType = args.getInt("sourceType", -1);
        rootId = args.getString("rootID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "示例新闻";
    }

    @Override
    protected void initViews() {
        // These fields are read by the item listener and by submit, so they must be set before any
        // tap arrives.
        selectedList = new ArrayList<>();
        reportList = new ArrayList<ReportListBean>();
        if (sourceType == 1) {//纠错
            reportList.add(new ReportListBean("广告", false, 0));
            reportList.add(new ReportListBean("老旧内容重复", false, 1));
            reportList.add(new ReportListBean("有错别字", false, 2));
            reportList.add(new ReportListBean("内容排版有误", false, 3));
            reportList.add(new ReportListBean("其他", false, 4));
            et_Report_OtherContent.setHint("请输入您想要纠错或投诉的内容");
        }
        if (sourceType == 0) {//举报
            reportList.add(new ReportListBean("广告", false, 0));
            reportList.add(new ReportListBean("污秽色情", false, 1));
            reportList.add(new ReportListBean("谩骂或人身攻击", false, 2));
            reportList.add(new ReportListBean("营销诈骗", false, 3));
            reportList.add(new ReportListBean("其他", false, 4));
            et_Report_OtherContent.setHint("请输入您的举报理由");
        }

        reportAdapter = new ReportListAdapter(reportList, this);
        lvReport.setAdapter(reportAdapter);
        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clearing every flag before setting the tapped one keeps exactly one item
                // checked, so the loops in onViewClicked find a single reason.
                for (ReportListBean listBean : reportList) {
                    listBean.setCheck(false);
                }
                reportList.get(position).setCheck(true);
                if (selectedList != null) {
                    selectedList.clear();
                }
                selectedList.add(reportList.get(position));
                // For example, tapping position 4 ("其他") in either list shows the text field, and
                // tapping position 1 afterwards hides it and empties it, so leftover text cannot
                // override the chosen reason on submit.
                if (reportList.get(position).getContent().equals("其他")) {
                    et_Report_OtherContent.setVisibility(View.VISIBLE);
                } else {
                    if (et_Report_OtherContent.getVisibility() == View.VISIBLE) {
                        //说明之前显示过
                        et_Report_OtherContent.setVisibility(View.GONE);
                        et_Report_OtherContent.setText("");
                    }
                }
                reportAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListeners() {
        // initViews reads the bound fields, so binding must have taken place before it runs.
        ButterKnife.bind(this);
        reportPresenter = new ReportPresenter(this, app);
    }

    @Override
    public void onReportSuccess(String response) {

        if (!StringUtils2.isEmpty(response)) {
            // Any non-empty response other than the literal "true" counts as failure, and an empty
            // response gives no feedback and leaves the screen open.
            if (response.equals("true")) {
                ToastUtils.showShortToast(this, "举报成功！");
                finish();
            } else {
                ToastUtils.showShortToast(this, "举报失败！");
            }
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShortToast(this, "举报失败！");
    }

    @OnClick({R.id.btn_Report_Submit})
    public void onViewClicked() {
        if (selectedList.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            Account account = loadAccount();
            if (account != null && account.getMember() != null) {
                map.put("userID", account.getMember().getUserid());
                map.put("userName", account.getMember().getNickname());
            } else {
                map.put("userID", "0");
                map.put("userName", "");
            }
            // Typed text takes priority as the reason. The label of the checked item is used only
            // when the field is empty, and text can only be entered while the "其他" item has made
            // the field visible.
            String otherReason = et_Report_OtherContent.getText().toString();
            if (!StringUtils2.isEmpty(otherReason)) {
                map.put("reason", otherReason);
            } else {
                //举报理由
                for (int i = 0; i < reportList.size(); i++) {
                    if (reportList.get(i).isCheck()) {
                        map.put("reason", reportList.get(i).getContent());
                    }
                }
            }
            // For example, launched with sourceType 0 and no rootID, a logged-out user who picks
            // one item and types nothing sends userID "0", an empty userName, that item's label as
            // reason, rootID "-1", sourceType "0" and the item's getType as type.
            if (!StringUtils2.isEmpty(rootId)) {
                map.put("rootID", rootId);
            } else {
                map.put("rootID", "-1");
            }

            map.put("siteID", BaseApp.counter + "");
            //sourceType =1 是纠错 sourceType =0 是举报
            map.put("sourceType", sourceType + "");
            for (int i = 0; i < reportList.size(); i++) {
                if (reportList.get(i).isCheck()) {
                    map.put("type", reportList.get(i).getType() + "");
                }
            }

            reportPresenter.reportContent(map);
        } else {
            ToastUtils.showShortToast(this, "您还没有选择举报理由！");
        }

    }

}
