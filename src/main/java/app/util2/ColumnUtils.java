/*
 * Maps a column's numeric style index, read through Column.getColumnStyleIndex, to what the app
 * shows for it: an icon drawable, an Activity started through an Intent, or a Fragment built with
 * an arguments Bundle. findColumnByStyle picks a column from a list by style, while getColumnIcon,
 * openColumn and getMainFragment each switch on the style to choose their result. Several
 * openColumn branches open ColumnFragmentActivity with a "columns" list of newly built child
 * columns, and those child styles (such as 1000003, 2000001 to 2000004, 3000003 and 3000004) are
 * themselves cases in getMainFragment. Many openColumn branches start NewLoginActivity instead
 * when BaseApp.debugEnabled is false. Every method is static and no state is kept between calls.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.data.ResultCallback;
import app.epaper.ui.EpaperFragment;
import app.list.CollectionListFragment;
import app.list.FocusFragment;
import app.list.IntegralListFragment;
import app.list.MessageListFragment;
import app.list.MyCommentFragment;
import app.upload.UploadManager;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.ui.DorveVoListFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.ui.SideNewsActivityFragment;
import com.galvovex.product.digital.epaper.ui.EpapaerActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryFragment;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.DuiBaActivity;
import com.galvovex.product.home.ui.HomeBaoliaoFragment;
import com.galvovex.product.home.ui.HomeServiceFragment;
import com.galvovex.product.home.ui.newsFragments.InteractionListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.product.home.ui.newsFragments.TabViewPagerFargment;
import com.galvovex.product.home.ui.newsFragments.WelfareWebViewFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.InvitationCodeBean;
import com.galvovex.product.memberCenter.ui.AboutActivity;
import com.galvovex.product.memberCenter.ui.FeedBackActivity;
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyActivityFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyDorveVoFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyReadRecordListFragment;
import com.galvovex.product.memberCenter.ui.fragments.OfflineDownloadFragment;
import com.galvovex.product.memberCenter.ui.fragments.ReplyToMeListFragment;
import com.galvovex.product.memberCenter.ui.fragments.SubscribeAskFragment;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.brariLin.fragment.BrariLinFragment;
import com.galvovex.product.question.ui.MyQuestionAnswerFragment;
import com.galvovex.product.question.ui.MyQuestionTalkFragment;
import com.galvovex.product.question.ui.QuestionColumnListFragment;
import com.galvovex.product.question.ui.QuestionMyAskFragment;
import com.galvovex.product.question.ui.QuestionMyFollowFragment;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SelfMediaDynamicFragment;
import com.galvovex.product.subscribe.ui.SunSignFragment;
import com.galvovex.product.zxing.MipcaActivityCapture;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers with no fields, so each call works solely from the arguments it is
 * given.
 */
public class ColumnUtils {

    /**
     * Scans the list in order and returns the first column whose style index equals style, so with
     * duplicates the earliest wins: for styles [201, 101, 201] and style 201 the element at
     * position 0 is returned. An empty list or no match gives null, and a null list throws
     * NullPointerException from the for-each loop.
     */
    public static Column findColumnByStyle(List<Column> columnList,int style){
        for (Column column:columnList){
            if(style == column.getColumnStyleIndex()){
                return column;
            }
        }
        return null;
    }

    /**
     * Chooses a drawable from the column's style index; isSelect only matters for styles 101, 103,
     * 107, 218 and the default branch, which each have a selected and an unselected variant. Every
     * branch assigns drawable, so the result is never left null by the switch. Example: style 103
     * with isSelect true gives ico_column_service_selected, and style 999 with isSelect false
     * falls to ico_column_news. The column argument must be non-null.
     */
    public static Drawable getColumnIcon(Context context,Column column,boolean isSelect){
        Drawable drawable = null;
        StateListDrawable iconDr = new StateListDrawable();
        switch (column.getColumnStyleIndex()){
            case 1000004:
                drawable = context.getResources().getDrawable(R.drawable.ico_column_read);
                break;
            // Style 101 and the three similar cases below pick between a selected and a plain
            // resource using isSelect.
            case 101:
                if (isSelect)
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_epaper_selected);
                else
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_epaper);
                break;
            case 103:
                if (isSelect)
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_service_selected);
                else
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_service);
                break;
            case 107:
                if (isSelect)
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_wenba_selected);
                else
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_wenba);
                break;
            case 218:
                if (isSelect)
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_membercenter_selected);
                else
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_membercenter);
                break;
            // Styles 309, 303, 301, 302 and 313 each have a single drawable, so isSelect is
            // ignored for them.
            case 309:
                drawable = context.getResources().getDrawable(R.drawable.ico_column_follow_reporter);
                break;
            case 303:
                drawable = context.getResources().getDrawable(R.drawable.ico_column_comment);
                break;
            case 301:
                drawable = context.getResources().getDrawable(R.drawable.ico_column_message);
                break;
            case 302:
                drawable = context.getResources().getDrawable(R.drawable.ico_column_collect);
                break;
            case 313:
                drawable = context.getResources().getDrawable(R.drawable.mainview_search);
                break;
            // Any style not listed above, including 0, gets the news icon pair.
            default:
                if(isSelect)
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_news_selected);
                else
                    drawable = context.getResources().getDrawable(R.drawable.ico_column_news);
                break;
        }
        return drawable;
    }

    /**
     * Does nothing when item or context is null. One Intent and one Bundle are built; most cases
     * set the target class and bundle entries and then break to the shared tail, which merges the
     * bundle into the intent and starts it. Cases 317 and 318 return from inside the switch, so
     * for them the tail never runs: 318 starts nothing and 317 starts its own activity. Extras set
     * with intent.putExtra and those put in the bundle end up together in the intent's extras
     * after putExtras.
     */
    public static void openColumn(Context context, Column item){
        if (item != null && context != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (item.getColumnStyleIndex()) {
                // Style 102 passes no extras; only the empty bundle is merged at the tail.
                case 102: {
                    intent.setClass(context, EpapaerActivity.class);
                    break;
                }
                // Styles 106 and 206 are handled identically: the column's link URL goes under
                // "URL", and both visibility flags are set to true.
                case 106:{
                    intent.setClass(context, LinkWebViewActivity.class);
                    intent.putExtra("URL", item.getLinkUrl());
                    intent.putExtra("isVisiBomBar",true);
                    intent.putExtra("isVisiTitle",true);
                    break;
                }
                // The whole Column is passed as a Serializable under "column", so Column must stay
                // serializable for this and the other branches that use that key.
                case 224:{
                    bundle.putSerializable("column", item);
                    intent.setClass(context,DuiBaActivity.class);
                    break;
                }
                case 222:{
                    bundle.putSerializable("column", item);
                    intent.setClass(context,ColumnFragmentActivity.class);
                    break;
                }
                // "thisAttID" is stored as an int here but as a String in case 216, so the
                // receiver has to read it with the matching type. Concatenating with "" turns a
                // null column name into the text "null" instead of a null extra.
                case 201: {
                    bundle.putInt("thisAttID", item.getColumnId());
                    bundle.putString("columnName", "" + item.getColumnName());
                    bundle.putSerializable("column", item);
                    intent.setClass(context, ColumnFragmentActivity.class);
                    break;
                }
                case 206:{
                    intent.setClass(context, LinkWebViewActivity.class);
                    intent.putExtra("URL", item.getLinkUrl());
                    intent.putExtra("isVisiBomBar",true);
                    intent.putExtra("isVisiTitle",true);
                    break;
                }
                // With debugEnabled true, two child columns are built in the order 1000003 then
                // 1000002, and the list is passed under "columns" together with the original item.
                // The cast to Serializable succeeds because ArrayList implements Serializable.
                case 301: {
                    if(!BaseApp.debugEnabled){
                        intent.setClass(context,NewLoginActivity.class);
                    }else{
                        List<Column> columns = new ArrayList<>();
                        Column column1 = new Column();
                        column1.setColumnStyle(1000003);
                        column1.setColumnName("评论我的");
                        Column column2 = new Column();
                        column2.setColumnStyle(1000002);
                        column2.setColumnName("消息");
                        columns.add(column1);
                        columns.add(column2);
                        bundle.putSerializable("column", item);
                        bundle.putSerializable("columns", (Serializable) columns);
                        intent.setClass(context,ColumnFragmentActivity.class);
                    }
                    break;
                }
                // Styles 302, 303 and 319 all open MyMemberCenterActivity and differ only in the
                // "mctype" value: 4, 1 and 10 respectively.
                case 302: {
                    if(!BaseApp.debugEnabled){
                        intent.setClass(context,NewLoginActivity.class);
                    }else{
                        intent.setClass(context,MyMemberCenterActivity.class);
                        bundle.putInt("mctype",4);
                    }
                    break;
                }
                case 303: {
                    if(!BaseApp.debugEnabled){
                        intent.setClass(context,NewLoginActivity.class);
                    }else{
                        intent.setClass(context,MyMemberCenterActivity.class);
                        bundle.putInt("mctype",1);
                    }

                    break;
                }
                // Styles 305, 306 and 307 start their activity with no data beyond the empty
                // bundle.
                case 305: {
                    intent.setClass(context, MipcaActivityCapture.class);
                    break;
                }
                case 306: {
                    intent.setClass(context, SettingActivity.class);
                    break;
                }
                case 307: {
                    intent.setClass(context, FeedBackActivity.class);
                    break;
                }
                // Builds four child columns with styles 2000001 to 2000004; getMainFragment maps
                // each of these to its own question fragment.
                case 310:{
                    if(!BaseApp.debugEnabled){
                        intent.setClass(context, NewLoginActivity.class);
                    }else{
                        List<Column> columns = new ArrayList<>();
                        Column column1 = new Column();
                        column1.setColumnStyle(2000001);
                        column1.setColumnName("关注");
                        Column column2 = new Column();
                        column2.setColumnStyle(2000002);
                        column2.setColumnName("提问");
                        Column column3 = new Column();
                        column3.setColumnStyle(2000003);
                        column3.setColumnName("话题");
                        Column column4 = new Column();
                        column4.setColumnStyle(2000004);
                        column4.setColumnName("回答");
                        columns.add(column1);
                        columns.add(column2);
                        columns.add(column3);
                        columns.add(column4);
                        bundle.putSerializable("column", item);
                        bundle.putSerializable("columns", (Serializable) columns);
                        intent.setClass(context,ColumnFragmentActivity.class);
                    }
                    break;
                }
                // The two child styles 3000003 and 3000004 both map to MyActivityFragment in
                // getMainFragment.
                case 314:{
                    if(!BaseApp.debugEnabled){
                        intent.setClass(context, NewLoginActivity.class);
                    }else{
                        List<Column> columns = new ArrayList<>();
                        Column column1 = new Column();
                        column1.setColumnStyle(3000003);
                        column1.setColumnName("报名活动");
                        Column column2 = new Column();
                        column2.setColumnStyle(3000004);
                        column2.setColumnName("投票活动");
                        columns.add(column1);
                        columns.add(column2);
                        bundle.putSerializable("column", item);
                        bundle.putSerializable("columns", (Serializable) columns);
                        intent.setClass(context,ColumnFragmentActivity.class);
                    }
                    break;
                }
                // The column id is passed three ways: as a String under "thisAttID", as an int
                // under "theParentColumnID" read straight from the columnId field, and inside the
                // Column itself. The toast appears before the activity is started at the tail.
                case 216:{
                    bundle.putString("thisAttID", "" + item.getColumnId());
                    bundle.putSerializable("column", item);
                    bundle.putInt("theParentColumnID", item.columnId);
                    bundle.putString("columnName", item.getColumnName());
                    bundle.putBoolean("isFromSubscribe",true);
                    intent.setClass(context, NewsDiscoveryDetailActivity.class);
                  ToastUtils.showShortToast(context,"自媒体");
                    break;
                }

                // "columnId" is put on the intent directly as the text "0" rather than taken from
                // the item.
                case 313: {
                    intent.putExtra("columnId", "0");
                    intent.setClass(context, SearchNewsActivity.class);
                    break;
                }
                case 316: {
                    intent.setClass(context, AboutActivity.class);
                    break;
                }
                // When debugEnabled is true but there is no account or member, nothing is started.
                // The return at the end of this case skips the shared tail, so the bundle is never
                // merged and startActivity is not called a second time.
                case 317:
                    // fetches the invite code first, then opens the invite page
                    if (BaseApp.debugEnabled) {
                        // account is captured by the anonymous callback below, so it has to stay
                        // effectively final.
                        Account account = ReaderApplication.getInstance().getAccount();
                        if (account != null && account.getMember() != null) {
                            ProcessUtils.log("邀请头像", account.getMember().getHead());
                            // The request URL is built from mainAddress, the member's user id and
                            // BaseApp.counter as siteID.
                            String url = ReaderApplication.getInstance().mainAddress
                                    + "/amuc/api/invitecode/getInviteCode?uid=" + account
                                    .getMember().getUserid() + "&siteID=" + BaseApp.counter;
                            // The request is asynchronous, so openColumn returns before the result
                            // arrives and the activity is started later from onSuccess.
                            UploadManager.getInstance().get(url, new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    ProcessUtils.log("邀请码", result.toString());
                                    String str = result.toString();
                                    // An empty response body skips everything below, so no page
                                    // opens.
                                    if (!StringUtils2.isEmpty(str)) {
                                        // The parsed bean supplies only the code shown in the
                                        // share title.
                                        InvitationCodeBean bean=JsonUtils.fromJsonAs(str, InvitationCodeBean.class);
                                        String head = account.getMember().getHead();
                                        intent.setClass(context, LinkWebViewActivity.class);
                                        String appAddress = ReaderApplication.getInstance().mainAddress;
                                        intent.putExtra("isVisiTitle", true);
                                        intent.putExtra("isVisiLinkeShare", true);
                                        intent.putExtra("isHasShare", "false");
                                        intent.putExtra("shareContent", "更生活 更深圳 更阳光");
                                        // The share link and the page URL both carry appVersion as
                                        // the id parameter, and only the head value goes through
                                        // URLEncoder.encode (the one-argument form, using the
                                        // platform default charset).
                                        intent.putExtra("shareUrl",
                                                appAddress + "/dist/index.html?id=" + ReaderApplication
                                                        .getInstance().appVersion + "#/shareInvite?" +
                                                        "uid=" + account
                                                        .getMember().getUserid() + "&userIcon=" + URLEncoder
                                                        .encode(head));
                                        intent.putExtra("title", "邀请码");
                                        intent.putExtra("shareTitle",
                                                "邀请码【" + bean.getCode() + "】，下载示例新闻，拿积分兑好礼");
                                        intent.putExtra("URL",
                                                appAddress + "/dist/index.html?id=" + ReaderApplication
                                                        .getInstance().appVersion + "#/invite?imei=" +
                                                        ReaderApplication.getInstance().appVersion + "&uid="
                                                        + account
                                                        .getMember().getUserid() + "&name=" + account
                                                        .getMember().getUsername() + "&userIcon=" + URLEncoder
                                                        .encode(head));
                                        // Runs inside the callback with the captured context and
                                        // intent, and the intent carries only the extras set
                                        // above.
                                        context.startActivity(intent);
                                    }
                                }

                                // onFailure and onStart are empty, so a failed request opens no
                                // page and shows nothing.
                                @Override
                                public void onFailure(Object result) {

                                }

                                @Override
                                public void onStart() {

                                }
                            });
                        }
                    } else {
                        // Started here directly because the return below bypasses the shared tail.
                        intent.setClass(context, NewLoginActivity.class);
                        context.startActivity(intent);
                    }
                    return;
                // Builds two child columns: 1000004, and 206 with a link URL set, which
                // getMainFragment turns into a NewsWebViewFragment loading that URL. The list is
                // typed ArrayList, so no cast is needed for putSerializable.
                case 304: {
                    ArrayList<Column> columns = new ArrayList<>();
                    Column column = new Column();
                    column.setColumnStyle(1000004);
                    column.setColumnName("最近阅读");
                    Column column_ = new Column();
                    column_.setColumnStyle(206);
                    column_.setColumnName("阅读成就");
                    column_.setLinkUrl("http://www.baidu.com/");
                    columns.add(column);
                    columns.add(column_);
                    bundle.putSerializable("column", item);
                    bundle.putSerializable("columns", columns);
                    intent.setClass(context, ColumnFragmentActivity.class);
                    break;
                }
                // Returns before any intent is started, so opening a style 318 column has no
                // effect here.
                case 318:
                    return;
                case 319:
                    if(!BaseApp.debugEnabled){
                        intent.setClass(context,NewLoginActivity.class);
                    }else{
                        intent.setClass(context,MyMemberCenterActivity.class);
                        bundle.putInt("mctype",10);
                    }
                    break;
                // Passes a newly built Column instead of item, so the item's id and link are not
                // passed to the activity; its style is set through a String overload of
                // setColumnStyle.
                case 308:{
                    intent.setClass(context,ColumnFragmentActivity.class);
                    Column column= new Column();
                    column.setColumnName("离线下载");
                    column.setColumnStyle("308");
                    bundle.putSerializable("column",column);
                    break;
                }
                // For styles 309, 311, 3000005 and 3000006 with debugEnabled false, login opens
                // instead. Every other unlisted style, and those four when the flag is true, opens
                // ColumnFragmentActivity with the item. Example: style 401 opens
                // ColumnFragmentActivity whatever the flag is.
                default:
                    if (!BaseApp.debugEnabled && (item.getColumnStyleIndex() == 309 || item.getColumnStyleIndex() == 311
                            ||item.getColumnStyleIndex() == 3000005||
                            item.getColumnStyleIndex() == 3000006)) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        bundle.putSerializable("column", item);
                        intent.setClass(context, ColumnFragmentActivity.class);
                    }
                    break;
            }
            // Has to run after the switch because the cases fill the bundle; putExtras copies its
            // entries into the intent's extras beside those set with putExtra.
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Builds one Fragment for the column and fills a shared argument bundle with the column id,
     * name and the Column itself. The second parameter is a FragmentTransaction despite its name,
     * and whether it is null also changes the result: styles 225, 5003 and 107 only get their
     * title flag, and the default branch only picks NewsViewPagerFragment, when it is non-null.
     * add only records the operation, so the caller must still commit the transaction. Example:
     * style 999 with column id 12 and a transaction gives a NewsViewPagerFragment added under tag
     * "12".
     */
    public static Fragment getMainFragment(Column column,androidx.fragment.app.FragmentTransaction fragmentManager){
        // "thisAttID" and "theParentColumnID" both hold the column id as an int here; some cases
        // below overwrite or add entries.
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", column.getColumnId());
        bundle.putString("theParentColumnName", column.getColumnName());
        bundle.putInt("theParentColumnID", column.getColumnId());
        bundle.putSerializable("column", column);
        Fragment fragment=null;

            // Logs the style index at info level on every call.
            Log.i("ColumnUtils ","getMainFragment ColumnStyleIndex "+column.getColumnStyleIndex());
            switch (column.getColumnStyleIndex()) {
            case 206:{
                fragment = new NewsWebViewFragment();
                bundle.putString("URL", column.getLinkUrl());
                break;
            }
                // Renames the caller's Column object itself, not a copy, and overwrites the
                // "theParentColumnName" entry set above.
                case 1000004:{
                column.setColumnName("阅读历史");
                bundle.putString("theParentColumnName", "阅读历史");
                fragment =new MyReadRecordListFragment();
                break;
            }
            case 205:
            case 201:{
                fragment = new NewsColumnListFragment();
                break;
            }
            case 203:{
                fragment = new NewsVideoColumnListFragment();
                break;
            }
                // Style 106 loads a fixed address and ignores column.getLinkUrl, unlike style 206.
                case 106:{
                fragment=new NewsWebViewFragment();
                bundle.putString("URL","http://m.toutiao.com/?W2atIF=1");
                break;
            }
            case 204:{
                fragment = new NewsDiscoveryFragment();
                break;
            }
            case 401: {
                fragment = new NewsColumnListFragment();
                break;
            }
            // "showTitleBar" is only set when a transaction is given, so a fragment that is only
            // returned gets no such flag.
            case 225:{
                fragment = new NewsColumnListFragment();
                if (fragmentManager != null) {
                    bundle.putBoolean("showTitleBar", true);
                }
                break;
            }
            case 224:{
                fragment = new WelfareWebViewFragment();
                break;
            }
            case 108:{
                fragment=new BrariLinFragment();
                break;
            }
            // Uses the key "showTitle", which differs from "showTitleBar" in case 225 and
            // "isShowTitleBar" in case 222; each fragment reads its own key.
            case 5003:{
                fragment=new HomeBaoliaoFragment();
                if (fragmentManager != null) {
                    bundle.putBoolean("showTitle", true);
                }
                break;
            }
            case 102: {
                fragment = new EpaperFragment();
                break;
            }
            case 221: {
                fragment = new SideNewsActivityFragment();
                break;
            }
            case 107: {
                fragment = new QuestionColumnListFragment();
                bundle.putBoolean("isMyFollow", false);
                if (fragmentManager != null) {
                    bundle.putBoolean("showTitle", true);
                }
                break;
            }
            case 103: {
                fragment = new HomeServiceFragment();
                break;
            }
            // Four of these styles (304, 310, 314 and 301) are the ones openColumn sends with a
            // "columns" list, and all five share TabViewPagerFargment.
            case 304:
            case 310:
            case 314:
            case 1000001:
            case 301:{
                fragment = new TabViewPagerFargment();
                break;
            }
            case 1000002: {
                fragment = new MessageListFragment();
                break;
            }
            case 302: {
                fragment = new CollectionListFragment();
                break;
            }
            case 3000001: {
                fragment = new SelfMediaDynamicFragment();
                break;
            }
            case 3000002: {
                fragment = new NewsColumnListFragment();
                break;
            }
            // Styles 5001 and 5002 get the same fragment class and the same arguments, apart from
            // the style inside the Column.
            case 5001:
            case 5002: {
                fragment = new InteractionListFragment();
                break;
            }
            case 3000003:
            case 3000004: {
                fragment = new MyActivityFragment();
                break;
            }
            case 3000005:{
                fragment = new SubscribeAskFragment();
                break;
            }
            case 303: {
                fragment = new MyCommentFragment();
                break;
            }
            case 1000003: {
                fragment = new ReplyToMeListFragment();
                break;
            }
            case 3000006:{
                fragment = new IntegralListFragment();
                break;
            }
            case 410: {
                fragment = new SunSignFragment();
                break;
            }
            case 215: {
                fragment = new NewsSubscribeFragment2();
                break;
            }
            case 218:{
                fragment=new MemberCenterFragment();
                break;
            }
            case 308:{
                fragment=new OfflineDownloadFragment();
                break;
            }
            case 309: {
                fragment = new FocusFragment();
                break;
            }
            case 2000001: {
                fragment = new QuestionMyFollowFragment();
                break;
            }
            case 2000002: {
                fragment = new QuestionMyAskFragment();
                break;
            }
            case 2000003:{
                fragment=new MyQuestionTalkFragment();
                break;
            }
            case 2000004:{
                fragment=new MyQuestionAnswerFragment();
                break;
            }
            // Unlike the title flags above, "isShowTitleBar" is set whether or not a transaction
            // is given.
            case 222:{
                fragment = new DorveVoListFragment();
                bundle.putBoolean("isShowTitleBar", true);
                break;
            }
            case 311:{
                fragment = new MyDorveVoFragment();
                break;
            }
            // Falls back by the presence of a transaction: a pager fragment when one is given, a
            // plain list fragment when it is null.
            default:{
                if (fragmentManager != null) {
                    fragment = new NewsViewPagerFragment();
                } else {
                    fragment = new NewsColumnListFragment();
                }
                break;
            }
        }
            // Arguments are attached before add, so the fragment has its bundle when the
            // transaction is committed.
            fragment.setArguments(bundle);
            // fragmentManager is optional. With null, the fragment is only returned with its
            // arguments. Otherwise add is also called with the container id, the fragment and the
            // column id as text.
            if(fragmentManager!=null){
        // The tag is the column id as text, so two columns with the same id get the same tag in
        // this container.
        fragmentManager.add( R.id.container, fragment,""+column.getColumnId());
            }
        return fragment;
    }
}
