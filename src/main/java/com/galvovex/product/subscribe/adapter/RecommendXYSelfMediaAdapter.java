/*
 * Shows a RecyclerView of self-media entries, each with follow and unfollow buttons. In list mode,
 * with a footer enabled, an extra trailing "show more" cell opens AddSubColumnActivity. subscribe
 * and unsubscribe post forms to endpoints under app.backupAddress. On a "true" reply they flip the
 * holder's buttons, update the shared ReaderApplication.selfMediaList, rebind every row and call
 * the OnSubscribeChangedListener. Rows read subscribed state from that shared list only when
 * BaseApp.debugEnabled is set. Otherwise the follow button always shows, and clicking either
 * button sends the user to login. setViewType must be called before holders are created, because
 * it picks the layout.
 */
package com.galvovex.product.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.view.NewUIRoundImageView;

import app.util2.ItemActionListener;
import app.util2.AppUtils;
import app.util2.Logger;
import app.util2.ToastUtils;

import app.data.ResultCallback;

import subscribe.SelfMediaHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import data.remote.NewsDataManager;
import data.remote.SubscribeApi;

/**
 * Adapters for lists
 */
public class RecommendXYSelfMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private ReaderApplication app;
	/**
	 * Replaced wholesale by the constructor or setEntities. A null list yields zero items.
	 */
	ArrayList<XYSelfMediaBean.XYEntity> entities = new ArrayList<>();
	private LayoutInflater inflater;
	private boolean hasFooter;
	private ItemActionListener itemClickListener;
	/**
	 * Read once at construction and passed to every subscribe and unsubscribe request.
	 */
	private String userKey;

	/**
	 * Called after every successful follow or unfollow, so it must be non-null by then.
	 */
	private OnSubscribeChangedListener subscribeListener;

	public interface OnSubscribeChangedListener {
		void onSubscribeChanged();
	}

	/**
	 * 0为列表样式，其他为横向样式
	 */
	private int viewType = 0;
	/**
	 * 是否显示更多
	 */
	private boolean showMoreEnabled = true;

	public RecommendXYSelfMediaAdapter(Context ctx, ReaderApplication app, ArrayList<XYSelfMediaBean.XYEntity> entities, ItemActionListener itemClickListener
			, boolean hasFooter, OnSubscribeChangedListener subscribeListener) {
		this.context = ctx;
		this.app = app;
		this.entities = entities;
		userKey = AppUtils.getUserId(ctx);
		inflater = LayoutInflater.from(ctx);
		this.itemClickListener = itemClickListener;
		this.hasFooter = hasFooter;
		this.subscribeListener = subscribeListener;
	}

	/**
	 * 某个订阅号是否已订阅
	 */
	private boolean isSubscribed(XYSelfMediaBean.XYEntity entity) {
		// Scans the shared list linearly and matches on getXyID equality. A null entity scans
		// everything and returns false.
		for (XYSelfMediaBean.XYEntity tSubscribe : ReaderApplication.getInstance().selfMediaList) {
			Logger.debug("订阅号的值:" + tSubscribe.getXyID());
			if (entity != null && tSubscribe.getXyID().equals(entity.getXyID())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Does not notify, so the change applies the next time the count is read and rows are bound.
	 */
	public void setShowMoreEnabled(boolean showMoreEnabled) {
		this.showMoreEnabled = showMoreEnabled;
	}

	@Override
	public int getItemCount() {
		// For example, with 3 entities, viewType 0, hasFooter and showMoreEnabled, the count is 4.
		// Position 3 then binds as the show-more cell. In horizontal mode there is never a footer.
		int size = entities == null ? 0 : entities.size();
		if (viewType == 0 && hasFooter && showMoreEnabled) {
			return size + 1;
		}
		return size;
	}

	@Override
	public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Uses the field rather than the parameter, because every cell, the footer included,
		// shares one layout per mode.
		if (this.viewType == 0) {
			return new ColumnViewHolder(inflater.inflate(R.layout.recommend_xyselfmedia_item, parent, false));
		} else {
			return new ColumnViewHolder(inflater.inflate(R.layout.recommend_xy_horizontal_item, parent, false));
		}
	}

	/**
	 * Does not notify, so existing holders keep their old layout.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * 设置视图数据视图
	 *
	 * @param entities
	 */
	public void setEntities(ArrayList<XYSelfMediaBean.XYEntity> entities) {
		// Rebinds every row against the new list.
		this.entities = entities;
		notifyDataSetChanged();
	}

	/**
	 * 订阅
	 *
	 * @param entity
	 * @param userKey
	 */
	public void subscribe(final XYSelfMediaBean.XYEntity entity, final String userId, final String nickName, String userKey, final ColumnViewHolder holder) {
		final HashMap<String, String> result = new HashMap<String, String>();

		String url = app.backupAddress + "topicSub";
		// getXyID must be a numeric string, or parseInt throws before any request is sent.
		HashMap<String, String> params = SubscribeApi.buildLocationParams(BaseApp.counter + "", Integer.parseInt(entity.getXyID()),
				"4", app.locationHelper.getLongitude() + "",
				app.locationHelper.getLatitude() + "", app.locationHelper.getAddress(), userId, nickName, userKey);
		NewsDataManager.getInstance().postForm(url, params, new ResultCallback<String>() {
			@Override
			public void onFailure(String msg) {
				ToastUtils.showShortToast(context, msg);
			}

			@Override
			public void onSuccess(String response) {
				try {
					// "true" and "false" are handled as outcomes. Any other reply is parsed as a
					// JSON object, and its keys are copied into the local result map.
					if (response.equals("true")) {
						result.put("success", "true");
						// The clicked holder is updated immediately. notifyDataSetChanged then
						// rebinds every row from selfMediaList.
						holder.add.setVisibility(View.GONE);
						holder.cancle.setVisibility(View.VISIBLE);

						ToastUtils.showShortToast(context, "关注成功");

						// Adding to the shared list makes isSubscribed report true on the next
						// bind.
						app.selfMediaList.add(entity);
						notifyDataSetChanged();
						subscribeListener.onSubscribeChanged();

					} else if (response.equals("false")) {
						result.put("success", "false");
						ToastUtils.showShortToast(context, "关注失败");
					} else {
						JSONObject jo = new JSONObject(response);
						Iterator it = jo.keys();
						while (it.hasNext()) {
							String key = it.next().toString();
							String value = jo.get(key).toString();
							result.put(key, value);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {

			}
		});
	}

	/**
	 * Mirrors subscribe with the cancel endpoint and a different parameter order. Network failures
	 * show no message, and the buttons keep their state.
	 */
	public void unsubscribe(final XYSelfMediaBean.XYEntity entity, final String userId, String userKey, final ColumnViewHolder holder) {
		final HashMap<String, String> result = new HashMap<String, String>();

		String url = app.backupAddress + "topicSubCancel";

		HashMap<String, String> params = SubscribeApi.buildDeviceParams(BaseApp.counter + "", Integer.parseInt(entity.getXyID()), userId, userKey, "4",
				app.locationHelper.getLongitude() + "", app.locationHelper.getLatitude() + "", app.locationHelper.getAddress());
		NewsDataManager.getInstance().postForm(url, params, new ResultCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(String msg) {

			}

			@Override
			public void onSuccess(String response) {
				try {
					if (response.equals("true")) {
						result.put("success", "true");
						holder.add.setVisibility(View.VISIBLE);
						holder.cancle.setVisibility(View.GONE);

						ToastUtils.showShortToast(context, "取消关注成功");
						// Removal goes through SelfMediaHelper, so later binds show the entity as
						// unfollowed.
						SelfMediaHelper.removeSameEntity(entity);
						notifyDataSetChanged();
						subscribeListener.onSubscribeChanged();

					} else if (response.equals("false")) {
						result.put("success", "false");
						ToastUtils.showShortToast(context, "取消关注失败");
					} else {
						JSONObject jo = new JSONObject(response);
						Iterator it = jo.keys();
						while (it.hasNext()) {
							String key = it.next().toString();
							String value = jo.get(key).toString();
							result.put(key, value);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
		// Positions at or past the list size are the footer cell added by getItemCount.
		if (position < entities.size()) {
			final XYSelfMediaBean.XYEntity entity = entities.get(position);
			// Recycled holders may have shown the footer, so it is hidden for real entries.
			if (holder.showMoreView != null) {
				holder.showMoreView.setVisibility(View.GONE);
			}
			// A null entry leaves the holder exactly as it was last bound.
			if (entity != null) {
				holder.layout.setVisibility(View.VISIBLE);
				if (viewType != 0) {
					// In horizontal mode, topics longer than 10 characters are capped at a width
					// of 10 ems.
					if (entity.getTopic().length() > 10) {
						holder.userNameView.setMaxEms(10);
					}
				}
				holder.userNameView.setText(entity.getTopic());
				String icon = entity.getIcon();
				if (!StringUtils.isBlank(icon)) {
					Glide.with(context).load(icon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(holder.userImageView);
				} else {
					// Clearing cancels any pending load on this recycled view, so it cannot
					// overwrite the placeholder.
					Glide.clear(holder.userImageView);
					holder.userImageView.setImageResource(R.drawable.nflogo);
				}

				// 当前订阅是否订阅过
				if (BaseApp.debugEnabled) {
					if (isSubscribed(entity)) {
						holder.add.setVisibility(View.GONE);
						holder.cancle.setVisibility(View.VISIBLE);
					} else {
						holder.add.setVisibility(View.VISIBLE);
						holder.cancle.setVisibility(View.GONE);
					}
				} else {
					holder.add.setVisibility(View.VISIBLE);
					holder.cancle.setVisibility(View.GONE);
				}

				// A blank description sets empty text, so a recycled view drops its old text.
				String userInfo = entity.getDescription();
				if (!StringUtils.isBlank(userInfo)) {
					holder.userInfoView.setText(userInfo);
				} else {
					holder.userInfoView.setText("");
				}

				// 视图数据设置
				holder.layout.setTag(entity);
				// 视图监听器
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is captured at bind time and handed to the listener with action
						// code 1.
						itemClickListener.onItemAction(1, position, v);
					}
				});
				holder.add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without an account or member, the request goes out with userId "-1" and
						// an empty nickname.
						String nickName = "";
						String userId = "-1";
						Account account = app.getAccount();
						if (account != null) {
							Account.MemberEntity memberEntity = account.getMember();
							if (memberEntity != null) {
								userId = memberEntity.getUserid();
								nickName = memberEntity.getNickname();
							}
						}
						// When the flag is off, no request is made and the login screen opens
						// instead.
						if (BaseApp.debugEnabled) {
							subscribe(entity, userId, nickName, userKey, holder);
						} else {
							ToastUtils.showShortToast(context, "请先登录");
							Intent intent = new Intent(context, NewLoginActivity.class);
							context.startActivity(intent);
						}
					}
				});
				holder.cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String nickName = "";
						String userId = "-1";
						Account account = app.getAccount();
						if (account != null) {
							Account.MemberEntity memberEntity = account.getMember();
							if (memberEntity != null) {
								userId = memberEntity.getUserid();
								nickName = memberEntity.getNickname();
							}
						}
						if (BaseApp.debugEnabled) {
							unsubscribe(entity, userId, userKey, holder);
						} else {
							ToastUtils.showShortToast(context, "请先登录");
							Intent intent = new Intent(context, NewLoginActivity.class);
							context.startActivity(intent);
						}

					}
				});
			}
		} else {
			// INVISIBLE keeps the layout's space while the show-more view takes over the cell.
			holder.layout.setVisibility(View.INVISIBLE);
			holder.showMoreView.setVisibility(View.VISIBLE);
			holder.showMoreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The extras bundle is empty.
					Intent intent = new Intent(context, AddSubColumnActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
	}

	@org.greenrobot.eventbus.Subscribe
	public void onSubcribe(EventMessage.SubcibeDataRefreash refreash) {
		notifyDataSetChanged();
	}

	/**
	 * Fields are filled by the ViewBinder when ButterKnife.bind runs in the constructor.
	 */
	static class ColumnViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 用户
		 */
		@Bind(R.id.recommend_xyselfmedia_item_image)
		NewUIRoundImageView userImageView;
		/**
		 * 标签
		 */
		@Bind(R.id.recommend_xyselfmedia_item_flag)
		ImageView flagView;
		/**
		 * 名称视图
		 */
		@Bind(R.id.recommend_xyselfmedia_item_title)
		TextView userNameView;
		/**
		 * 用户信息
		 */
		@Bind(R.id.recommend_xyselfmedia_item_info)
		TextView userInfoView;
		/**
		 * 用户视图
		 */
		@Bind(R.id.recommend_xyselfmedia_item_layout)
		View layout;
		/**
		 * 添加
		 */
		@Bind(R.id.recommend_xyselfmedia_item_add)
		ImageView add;
		/**
		 * 取消
		 */
		@Bind(R.id.recommend_xyselfmedia_item_cancel)
		ImageView cancle;
		/**
		 * 显示更多
		 */
		@Bind(R.id.show_more)
		View showMoreView;

		ColumnViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
