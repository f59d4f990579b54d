/*
 * Shows the user's submitted questions as a list, filling in the hooks BaseListFragment asks for:
 * an adapter over the inherited items list, a FavoriteListLoader presenter, and the empty icon and
 * text. Each row shows the title, a short date, the discussion count, a public or secret flag, an
 * unread red dot and a progress strip chosen by the question's numeric status. Tapping a row
 * clears its red dot and opens the detail screen with the bean and the inherited column. The fifth
 * status label opens that same screen at status 1; at status 5 it asks whether the reply
 * satisfied, posts 1 or 2 in the background, and then reloads the list.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.view.CustomDialog;

import java.util.List;

import app.member.FavoriteListLoader;
import app.member.PagedListPresenter;
import app.tortatia.ReaderHelper;
import app.util3.DateUtils;

public class MyDorveVoFragment extends BaseListFragment
{

	@Override
	protected BaseAdapter createAdapter()
	{
		// The adapter keeps the inherited items reference as given, so rows are read from whatever
		// that list holds when the view refreshes.
		return new MyAskAdapter(context, items);
	}

	@Override
	protected PagedListPresenter createPresenter()
	{
		return new FavoriteListLoader(context, this, application);
	}

	@Override
    protected int getEmptyIconId() {
		return R.drawable.empty_ask;
	}

	@Override
    public String getEmptyText() {
		return "您还未发布提问哦";
	}
	
	/**
	 * Inner class, so rows can use the fragment's column, resources and onLoadMore.
	 */
	public class MyAskAdapter extends BaseAdapter
	{
		
		/**
		 * Used to start activities from row clicks; inflation uses the fragment's context instead.
		 */
		protected Context		context;
		protected List<DorveVoBean>	dorveVoBeans;
		
		public MyAskAdapter(Context context, List<DorveVoBean> dorveVoBeans)
		{
			this.context = context;
			this.dorveVoBeans = dorveVoBeans;
		}
		@Override
		public int getCount()
		{
			// A null list shows zero rows rather than failing.
			return dorveVoBeans != null ? dorveVoBeans.size() : 0;
		}
		
		@Override
		public Object getItem(int position)
		{
			// Rows read dorveVoBeans by position directly, so getItem always returns null.
			return null;
		}
		
		@Override
		public long getItemId(int position)
		{
			// The position doubles as the row id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			// Inflates and binds a holder only for new rows; recycled rows reuse the holder stored
			// in the view's tag.
			if (convertView == null)
			{
				// Passing parent with attachToRoot false applies the list's layout params while
				// leaving the attaching to the ListView.
				convertView = LayoutInflater.from(MyDorveVoFragment.this.context)
						.inflate(R.layout.adapter_my_ask_gov_item, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			final DorveVoBean bean = dorveVoBeans.get(position);
			viewHolder.mTitle.setText(bean.getTitle());
			viewHolder.mTime.setText(DateUtils.formatShortDate(DateUtils.parseToMillis(null, bean.getPublishtime())));
			// Appending an empty string turns the count into text; setText with a bare int would
			// look it up as a string resource id.
			viewHolder.mDiscussCount.setText(bean.getCountDiscuss()+"");
			viewHolder.mIsOpenView.setText(bean.getIsOpen()==1?"公开":"保密");
			// Both branches set visibility because a recycled row keeps the red dot state of the
			// row it showed before.
			if (bean.newDiscuss) {
				viewHolder.redPoint.setVisibility(View.VISIBLE);
			}else{
				viewHolder.redPoint.setVisibility(View.GONE);
			}
			
			//根据提问状态切换进度图和状态文字
			int status= Integer.parseInt(bean.getCurrentStatus());
			// Each status picks a strip image and which of the five labels show, with the current
			// step in the theme colour. For example, status 3 shows strip b and labels 1 and 2,
			// with label 2 reading 已受理 in the theme colour; labels 3 and 4 are invisible but keep
			// their space, and label 5 is gone. Any status outside 0 to 6 changes nothing, so a
			// recycled row keeps the previous row's strip and labels.
			switch (status) {
			case 0:
			case 6:
				viewHolder.statusLine.setImageResource(R.drawable.myqa_status_a);
				viewHolder.status1.setVisibility(View.VISIBLE);
				viewHolder.status2.setVisibility(View.INVISIBLE);
				viewHolder.status3.setVisibility(View.INVISIBLE);
				viewHolder.status4.setVisibility(View.INVISIBLE);
				viewHolder.status5.setVisibility(View.GONE);
				viewHolder.status1.setTextColor(getResources().getColor(R.color.theme_color));
				break;
			case 1:
				viewHolder.statusLine.setImageResource(R.drawable.myqa_status_b);
				viewHolder.status1.setVisibility(View.VISIBLE);
				viewHolder.status2.setVisibility(View.VISIBLE);
				viewHolder.status3.setVisibility(View.INVISIBLE);
				viewHolder.status4.setVisibility(View.INVISIBLE);
				viewHolder.status5.setVisibility(View.VISIBLE);
				viewHolder.status1.setTextColor(getResources().getColor(R.color.text_color_999));
				viewHolder.status2.setTextColor(getResources().getColor(R.color.theme_color));
				viewHolder.status2.setText("未受理");
				viewHolder.status5.setText("查看原因");
				break;
			case 2:
			case 3:
			case 4:
				viewHolder.statusLine.setImageResource(R.drawable.myqa_status_b);
				viewHolder.status1.setVisibility(View.VISIBLE);
				viewHolder.status2.setVisibility(View.VISIBLE);
				viewHolder.status3.setVisibility(View.INVISIBLE);
				viewHolder.status4.setVisibility(View.INVISIBLE);
				viewHolder.status5.setVisibility(View.GONE);
				viewHolder.status2.setText("已受理");
				viewHolder.status1.setTextColor(getResources().getColor(R.color.text_color_999));
				viewHolder.status2.setTextColor(getResources().getColor(R.color.theme_color));
				break;
			// Status 5 with evaluation 0 offers the 评价 action on label 5; any other evaluation
			// shows the final strip d with label 4 highlighted and no action.
			case 5:
				if (bean.getEvaluation()==0) {
					viewHolder.statusLine.setImageResource(R.drawable.myqa_status_c);
					viewHolder.status1.setVisibility(View.VISIBLE);
					viewHolder.status2.setVisibility(View.VISIBLE);
					viewHolder.status3.setVisibility(View.VISIBLE);
					viewHolder.status4.setVisibility(View.INVISIBLE);
					viewHolder.status5.setVisibility(View.VISIBLE);
					viewHolder.status1.setTextColor(getResources().getColor(R.color.text_color_999));
					viewHolder.status2.setTextColor(getResources().getColor(R.color.text_color_999));
					viewHolder.status3.setTextColor(getResources().getColor(R.color.theme_color));
					viewHolder.status2.setText("已受理");
					viewHolder.status5.setText("评价");
					break;
				}else {
					viewHolder.statusLine.setImageResource(R.drawable.myqa_status_d);
					viewHolder.status1.setVisibility(View.VISIBLE);
					viewHolder.status2.setVisibility(View.VISIBLE);
					viewHolder.status3.setVisibility(View.VISIBLE);
					viewHolder.status4.setVisibility(View.VISIBLE);
					viewHolder.status5.setVisibility(View.GONE);
					viewHolder.status2.setText("已受理");
					viewHolder.status1.setTextColor(getResources().getColor(R.color.text_color_999));
					viewHolder.status2.setTextColor(getResources().getColor(R.color.text_color_999));
					viewHolder.status3.setTextColor(getResources().getColor(R.color.text_color_999));
					viewHolder.status4.setTextColor(getResources().getColor(R.color.theme_color));
					break;
				}
			default:
				break;
			}
			
			// A new listener is attached on every bind so a recycled row acts on its current bean;
			// the listener itself acts only for statuses 1 and 5.
			viewHolder.status5.setOnClickListener(new StatusClickListener(this, bean));
			
			final ViewHolder clickHolder = viewHolder;
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Clearing the flag on the bean keeps the red dot hidden when this row is
					// bound again.
					bean.newDiscuss = false;
					clickHolder.redPoint.setVisibility(View.GONE);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("dorveVoBean", bean);
					bundle.putSerializable("column", column);
					// articleType travels as a string; StatusClickListener sends the same extras
					// for status 1.
					bundle.putString("articleType", 101 + "");
					intent.putExtras(bundle);
					intent.setClass(context, NewsDetailActivity.class);
					context.startActivity(intent);
				}
			});
			
			return convertView;
		}
		
		/**
		 * 提交评价
		 */
		final void submitEvaluation(final int fileId, final int evaluation) {
			// Without a logged-in account or member no request is sent. The list is reloaded
			// either way and the returned result is not inspected.
			new AsyncTask<Void, Void, String>() {
				
				@Override
				protected String doInBackground(Void... params) {
					// The account is read on the background thread at the moment the request runs.
					Account mAccount = ReaderApplication.getInstance().getAccount();
					if (mAccount==null || mAccount.getMember()==null) {
						return null;
					}
					// evaluation is 1 from the satisfied button and 2 from the unsatisfied one.
					String result = ReaderHelper.assessQuestion(mAccount.getMember().getUserid(), fileId, evaluation);
					return result;
				}
				@Override
				protected void onPostExecute(String result) {
					notifyDataSetChanged();
					// A pull's reload: the list comes again from its first page, so a rated row
					// shows the evaluation the server now holds.
					MyDorveVoFragment.this.onLoadMore();
				}
			}.execute();
		}
		
		/**
		 * Holds the adapter and the row's bean so the dialog buttons can submit against that
		 * bean's fileId.
		 */
		class StatusClickListener implements View.OnClickListener{

			final MyAskAdapter adapter;
			final DorveVoBean bean;

			StatusClickListener(MyAskAdapter adapter, final DorveVoBean bean){
				this.adapter = adapter;
				this.bean = bean;
			}
			@Override
			public void onClick(View view) {
				// Status is read from the bean at click time. Only 1 (label 查看原因) and 5 (label 评价,
				// shown only while evaluation is 0) do anything.
				final int status= Integer.parseInt(bean.getCurrentStatus());
				switch (status) {
				// Opens the same detail screen as a row tap, with the same extras, but leaves the
				// red dot as it is.
				case 1:
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("dorveVoBean", bean);
					bundle.putSerializable("column", column);
					bundle.putString("articleType", 101 + "");
					intent.putExtras(bundle);
					intent.setClass(adapter.context, NewsDetailActivity.class);
					adapter.context.startActivity(intent);
					break;
				case 5:
					// The negative button 不满意 submits 2 and the positive button 满意 submits 1; both
					// close the dialog after starting the request.
					CustomDialog.ProgressView progressView= new CustomDialog.ProgressView(MyDorveVoFragment.this.context).setMessage("您对本次的回复满意么？");
					progressView.setNegativeButton("不满意",new UnsatisfiedClickListener(this));
					progressView.setPositiveButton("满意",new SatisfiedClickListener(this));
					progressView.create().show();
					break;
				default:
					break;
				}
			}
		}
		class SatisfiedClickListener implements DialogInterface.OnClickListener{
			final StatusClickListener statusListener;
			SatisfiedClickListener(StatusClickListener statusListener){
				this.statusListener = statusListener;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) {
				statusListener.adapter.submitEvaluation(statusListener.bean.fileId,1);
				dialog.dismiss();
			}
		}
		class UnsatisfiedClickListener implements DialogInterface.OnClickListener{
			final StatusClickListener statusListener;
			UnsatisfiedClickListener(StatusClickListener statusListener){
				this.statusListener = statusListener;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) {
				statusListener.adapter.submitEvaluation(statusListener.bean.fileId,2);
				dialog.dismiss();
			}
		}
		
		/**
		 * Filled by ButterKnife.bind in the constructor and kept in the row view's tag for reuse.
		 */
		class ViewHolder
		{
			@Bind(R.id.ask_adapter_item_title)
			TextView mTitle;
			
			@Bind(R.id.ask_adapter_time)
			TextView mTime;
			
			@Bind(R.id.ask_adapter_discuss_count)
			TextView mDiscussCount;
			
			@Bind(R.id.ask_adapter_flag)
			TextView mIsOpenView;
			
			@Bind(R.id.status_line)
			ImageView statusLine;
			
			@Bind(R.id.status_1)
			TextView status1;
			
			@Bind(R.id.status_2)
			TextView status2;
			
			@Bind(R.id.status_3)
			TextView status3;
			
			@Bind(R.id.status_4)
			TextView status4;
			
			@Bind(R.id.status_5)
			TextView status5;

			@Bind(R.id.dorvevo_red_point)
			ImageView redPoint;
			
			public ViewHolder(View itemView)
			{
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
