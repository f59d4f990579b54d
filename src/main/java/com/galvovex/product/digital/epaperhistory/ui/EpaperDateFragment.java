/*
 * Shows the issue dates of one paper inside the history-paper screen and reports the chosen date
 * to the host activity. onCreateView reads the paper id, code and name from the arguments, binds
 * an adapter over the shared dates list and starts loadDates, whose callback refills that list.
 * Tapping a row's read button first asks the repository for an active card key for that row's
 * year. If one is found, the date goes straight to the host; otherwise openDate fetches the user's
 * permission and then selects the date, sends the user to login or shows a purchase dialog.
 * onAttach requires the host to implement SelectDateCallback.
 */
package com.galvovex.product.digital.epaperhistory.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse.EpaperData;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.view.CustomDialog.ProgressView;

import app.base.BaseFragment;
import app.data.EpaperRepository;
import app.data.ResultCallback;
import app.epaper.ui.EpaperFragment;
import app.permission.ClickFilter;
import app.permission.PaperAccessUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;

/**
 * 历史报纸界面中每个版面的日期清单Fragment
 */
public class EpaperDateFragment extends BaseFragment {

	/**
	 * The adapter holds this same list by reference, so loadDates changes it in place and the
	 * adapter sees the new rows after notifyDataSetChanged without being rebuilt.
	 */
	private ArrayList<EpaperData> dates = new ArrayList<EpaperData>();
	private String tag = "PerEpaperFragment";
	/**
	 * Assigned in onAttach from the host context; every path that confirms a date calls it with
	 * paperId, a colon and the date, so paper id 12 gives "12:" followed by the row's date.
	 */
	private SelectDateCallback callback; //报纸期数 日期的选中
	private ListView listView;
	private String paperCode = "";
	/**
	 * Filled only when a read-button click finds an account; otherwise it keeps its earlier value,
	 * and openDate sends that value unchanged.
	 */
	private String userId = "";
	private String paperName = "";
	private long paperId;
	DateListAdapter adapter;
	/**
	 * Created by the adapter's constructor rather than here, so it is null until onCreateView
	 * builds the adapter; nothing in this class puts an entry into it, so each lookup returns
	 * false.
	 */
	private SparseBooleanArray checkedDates;
	private NfProgressBar progressBar;
	private ProgressView popupView;
	private ProgressDialog progressDialog;  //进度条
	private EpaperData selectedData;

	/**
	 * 对话框消失!
	 */
	public final void dismissDialog(){
		// When showWaitDialog has never run the field is null and nothing happens; cancel also
		// dismisses the dialog.
		Dialog dialog = progressDialog;
		if (null!= dialog){
			dialog.cancel();
		}
	}

	public void loadDates(long paperId){
		// The id is sent as its decimal string, and the callbacks use progressBar and adapter, so
		// this must run after onCreateView has assigned them, as it does when called from there.
		EpaperRepository.getInstance().loadPaperDetail(paperId+"", new ResultCallback<PerEpaperResponse>() {
			@Override
			public void onSuccess(PerEpaperResponse response) {
				progressBar.setVisibility(View.GONE);
	            // Clearing and then adding refills the existing list instead of assigning a new
	            // one, which keeps the adapter's reference valid.
	            dates.clear();
	            dates.addAll(response.dates);
				adapter.notifyDataSetChanged();
			}

			@Override
	            public void onFailure(PerEpaperResponse response) {
	            	progressBar.setVisibility(View.GONE);
	            	// On failure the list keeps whatever it already held, and the refresh just
	            	// redraws it.
	            	adapter.notifyDataSetChanged();
	            }

	            @Override
	            public void onStart() {
	            	progressBar.setVisibility(View.VISIBLE);
	            }
		});
	}

	// 选择日期
		public interface SelectDateCallback {
			/**
			 * The argument is the paper id and the date joined by a colon.
			 */
			void onDateSelected(String date);
		}


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the callback fails here at attach time with a clear
			// message, so later calls never need a type check.
			this.callback = (SelectDateCallback)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement SelectDateCallBackListener");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		@SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_perepaper, null);
		listView = (ListView)view.findViewById(R.id.listview_perepaper);
		progressBar = (NfProgressBar) view.findViewById(R.id.digital_progress);
		// The adapter exists before loadDates starts, so the success callback always finds it set.
		adapter = new DateListAdapter(getActivity(),dates);
		listView.setAdapter(adapter);
		// getArguments must be non-null, and these keys match the ones the pager adapter in
		// HistoryEpaperActivity puts into each fragment.
		this.paperId = this.getArguments().getLong("PER_EPAPER_ID");//Long型传递过来的报纸id
		this.paperCode = this.getArguments().getString("PER_EPAPER_CODE"); //报纸code
		this.paperName = this.getArguments().getString("PER_EPAPER_NAME"); //报纸名，用于判断阅读权限
		this.loadDates(this.paperId); //加载日期列表
		return view;
	}

	@Override
	public void onDetach(){
		super.onDetach();
		// Cancels any wait dialog still showing so it does not outlive the attachment to its host.
		dismissDialog();
	}
	//查询用户的阅读权限，有权限则打开该日期，否则提示登录或购买
	public void openDate(final int position){

		// The request is asynchronous, and position is captured at click time, so dates must still
		// hold that index when onSuccess runs.
		EpaperRepository.getInstance().loadUserPermission(this.userId, new ResultCallback<UserPaperPermission>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(UserPaperPermission paperPermission) {
				// An empty free list shows a wait dialog that a background thread closes about
				// three seconds later; the access check below runs at once and does not wait for
				// it.
				if(paperPermission.getFree().size() == 0){
					showWaitDialog("正在获取你的报卡列表，请稍后");
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							dismissDialog();
						}
					}).start();
				}
				EpaperData data = dates.get(position);
				// Access is decided from the permission object, this fragment's paper name and the
				// row's date, and a pass sends paperId:date to the host.
				if (PaperAccessUtils.isAvailable(paperPermission, paperName, data.date)) {
					callback.onDateSelected(paperId + ":" + data.date);
				} else{
					// With debugging off, the row is still selected when readerApp.screenHeight
					// equals 1 and position is below readerApp.screenWidth; otherwise a login
					// toast is shown and the login screen opens.
					if (!BaseApp.debugEnabled) {
						if (readerApp.screenHeight == 1 && position < readerApp.screenWidth) {
							EpaperData data2 = dates.get(position);
							callback.onDateSelected(paperId + ":" + data2.date);
							ReaderApplication.currentUserName = data2.date;
							// The cast requires the host to be HistoryEpaperActivity, and
							// HistoryEpaperActivity.onCreate reads this stored page back to
							// restore the selected tab.
							ReaderApplication.currentFontStyle = ((HistoryEpaperActivity) getActivity()).getCurrentPage();
						} else { //未登陆的状态下去掉新闻查看功能
							ToastUtils.showShortToast(getContext(),"请登录");
							Intent loginIntent = new Intent(getActivity(), NewLoginActivity.class);
							startActivity(loginIntent);
						}
					} else {
						PaperAccessUtils.showPurchaseDialog(popupView, getActivity());
					}
				}
			}

			@Override
			public void onFailure(UserPaperPermission response) {
				// Closes a wait dialog if one is showing; no message appears and no date is
				// selected.
				dismissDialog();
			}

		});

	}

	/**
	 * 显示等待对话框
	 * @param msg
	 */
	public void showWaitDialog(String msg) {
		// Built once and reused, so later calls only change the message; because it cannot be
		// cancelled by the user, only dismissDialog closes it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("提示");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}
	public class DateListAdapter extends BaseAdapter  {

		private LayoutInflater inflater;
		private ArrayList<EpaperData> dates;
		private EpaperData selectedItem;

		public DateListAdapter(Context context, ArrayList<EpaperData> dates) {
			this.inflater = LayoutInflater.from(context);
			this.dates = dates;
			// Building an adapter replaces the fragment's checkedDates with a new, empty array.
			checkedDates = new SparseBooleanArray();//初始化布尔值是否已选中
		}

		@Override
		public int getCount() {
			return dates == null ? 0 : dates.size();
		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final DateViewHolder holder;

				if (convertView == null) {
				holder = new DateViewHolder();
				convertView = inflater.inflate(R.layout.item_perepaper, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.text);
				holder.bottomLine = (View) convertView.findViewById(R.id.iv_bottom_line);
				holder.readButton = (Button) convertView.findViewById(R.id.btn_read);
				convertView.setTag(holder);
				} else{
					 holder = (DateViewHolder)convertView.getTag();
			}
			if (null != dates && dates.size() > 0) {
				selectedItem = dates.get(position);
				holder.titleView.setText(selectedItem.date);
			}

			// Only the text colour depends on the checked state; both branches set the same grey
			// background.
			if (checkedDates.get(position)) {// 选中背景色
				holder.titleView.setTextColor(Color.WHITE);
				convertView.setBackgroundResource(R.color.color_histroy_gray);
			} else {//布尔默认值false，返回未选中的背景色
				holder.titleView.setTextColor(Color.BLACK);
				convertView.setBackgroundResource(R.color.color_histroy_gray);
			}

			// A new listener replaces the old one on every bind, so a recycled row never keeps a
			// stale position.
			holder.readButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This runs before the fast-click check, so even a rejected click updates the
					// static page index.
					EpaperFragment.pageCount = position;

					if (ClickFilter.isFastClick()) {//快速点击时提示此数据
						ToastUtils.showShortToast(ReaderApplication.getInstance(), "正在获取你的报卡列表，请稍后");
						return;
					}
					final String date = dates.get(position).date;
					Account account = readerApp.getAccount();
					if (account != null){
						userId = account.getMember().getUserid();
					}
					// 查询用户是否有该报纸该年份的有效报卡
					String cardName = EpaperRepository.getInstance().hasActiveCardKey(userId, paperCode, date.substring(0, 4));
					// cardName is looked up by the date's first four characters taken as the year,
					// so a date shorter than four characters throws; a non-empty result selects
					// the row directly and skips the permission request.
					if (null != cardName && cardName.length()>0){
						selectedData = dates.get(position);
						callback.onDateSelected(paperId+":"+selectedData.date);
					} else {
						openDate(position);
					}
				}

			});

			return convertView;
		}

		public class DateViewHolder {
			private TextView titleView;
			private View bottomLine;
			private Button readButton;
		}
	}

}
