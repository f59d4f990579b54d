/*
 * Shows a paged list of a member's submitted entries, each with its text, creation time, an
 * optional reply, and either a video player or an image grid. The base list fragment calls
 * createAdapter and createPresenter, and the title taken in setArguments decides which loader the
 * presenter is and which empty-state text shows. When a row's video starts playing, the adapter
 * stores that row's position and player in the fragment's fields. The scroll listener and the
 * lifecycle hooks then use those fields to release, pause or resume that one player.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import app.adapter.ImageGridAdapter
import app.member.ArticleCountLoader
import app.member.ArticleListLoader
import app.member.PagedListPresenter
import app.player.PlayerManager
import app.player.VideoController
import app.util3.DateUtils
import app.util2.StringUtils2
import com.galvovex.product.R
import com.galvovex.product.ReaderApplication
import com.galvovex.product.memberCenter.beans.MyFeedBackBean
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment
import com.galvovex.product.widget.MyGridView
import com.galvovex.product.widget.TypefaceTextView
import com.galvovex.product.widget.videoplayer.VideoPlayer
import com.bumptech.glide.Glide

class MyFeedBackFragment : BaseListFragment() {

    /**
     * Player of the row that last reported onPlaying. It stays set after a release and is null
     * only if no video has played yet.
     */
    private var videoPlayer: VideoPlayer? = null
    /**
     * Adapter position of the row whose video last started playing, compared in onScroll against
     * the visible range.
     */
    private var currentPosition: Int = 0

    /**
     * Read in createPresenter and getEmptyText, so it only affects the loader choice if
     * setArguments ran before createPresenter.
     */
    private var title: String = ""

    // video urls whose player already got a controller
    private val videoUrls = mutableListOf<String>()

    override fun createAdapter(): BaseAdapter {
        // The adapter reads rows from this list, cast without a check to DataBean items.
        return MyAdapter(context, application, items as List<MyFeedBackBean.DataBean>)
    }

    override fun getEmptyIconId(): Int {
        return R.drawable.myfeedback_empty
    }

    override fun getEmptyText(): String? {
        // Any title other than the exact string compared here, including the empty default, gets
        // the second empty-state text.
        return if (title == "我的反馈") "暂无反馈" else "暂无报料"
    }

    override fun createPresenter(): PagedListPresenter? {
        // listView may be null, in which case no scroll listener is installed and scrolling never
        // releases a player.
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // release the playing video once its row leaves the visible range
                if (videoPlayer != null && videoPlayer?.isPlaying == true) {
                    // currentPosition is an adapter position, one below its list position because
                    // of the list's refresh header row. With list rows 5 to 9 (adapter rows 4 to 8)
                    // on screen, playback at adapter row 9 or above, or row 3 or below, is released.
                    if ((currentPosition >= listView.lastVisiblePosition || currentPosition < listView.firstVisiblePosition - 1)) {
                        PlayerManager.getInstance().releaseCurrentPlayer()
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }
        })

        // An exact title match picks ArticleCountLoader with record code 6; anything else picks
        // ArticleListLoader with code 7. Both branches store the account and pass "0" when the
        // account, member or userid is null.
        if ("我的反馈" == title) {
            val presenter = ArticleCountLoader(context, this, application)
            account = getAccount()
            presenter.saveReadRecord(account?.member?.userid ?: "0", 6)
            return presenter

        } else {
            val presenter = ArticleListLoader(context, this, application)
            account = getAccount()
            presenter.saveReadRecord(account?.member?.userid ?: "0", 7)
            return presenter
        }
    }

    /**
     * Binds one feedback row per list item, reusing inflated rows through the view holder kept in
     * each view's tag.
     */
    private inner class MyAdapter(private val context: Context?, private val mReadApp: ReaderApplication, private val dataList: List<MyFeedBackBean.DataBean>) : BaseAdapter() {
        override fun getItem(position: Int): MyFeedBackBean.DataBean {
            return dataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val viewHolder: MyViewHolder
            val view: View
            // Because rows are recycled, each visibility, padding, background and text size below
            // is set in both branches of its condition, so nothing from an earlier row is left
            // showing.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_my_feedback_item, parent, false)
                viewHolder = MyViewHolder(view)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as MyViewHolder
            }

            // The reply block shows only when both reply and replyTime are non-blank. Missing
            // either one gives a transparent row with 15dp top padding and 17sp content text.
            if (StringUtils2.isBlank(dataList[position].reply) || StringUtils2.isBlank(dataList[position].replyTime)) {
                viewHolder.replyContainer?.visibility = View.GONE
                viewHolder.container?.setBackgroundColor(Color.TRANSPARENT)
                viewHolder.container?.setPadding(0, dpToPx(15f), 0, 0)
                viewHolder.contentText?.textSize = 17f
            } else {
                viewHolder.replyContainer?.visibility = View.VISIBLE
                viewHolder.replyText?.text = dataList[position].reply
                viewHolder.replyTimeText?.text = StringUtils2.formatTime(dataList[position].replyTime)

                // The icon comes from the site config's discussion settings, with an empty string
                // loaded when any part is null and the error drawable set for failed loads.
                Glide.with(context)
                        .load(mReadApp.siteConfig?.discuss?.defaultIcon ?: "")
                        .error(R.drawable.myfeedback_headericon)
                        .into(viewHolder.headerIcon)

                viewHolder.nameText?.text = mReadApp.siteConfig?.discuss?.defaultName ?: ""

                viewHolder.container?.setBackgroundResource(R.color.gray_chat_list_bg)
                // With a reply, the row gets a gray background, 10dp padding on every side and
                // 15sp content text.
                viewHolder.container?.setPadding(dpToPx(10f), dpToPx(10f), dpToPx(10f), dpToPx(10f))

                viewHolder.contentText?.textSize = 15f
            }



            // A video takes priority over pictures: only the first video's url is played, and the
            // grid is hidden here and again below.
            if (dataList[position].videos.size > 0) {
                viewHolder.videoPlayer?.visibility = View.VISIBLE
                viewHolder.gridView?.visibility = View.GONE
                val url = dataList[position].videos[0].url

                viewHolder.videoPlayer?.setUp(url)

                // Every bind gives the player a fresh controller, so a recycled player never keeps
                // the controller of a previous item.
                if (!videoUrls.contains(url)) {
                    videoUrls.add(url)
                }
                // A new controller is built on every bind, even when the url was already in
                // videoUrls.
                val videoController = VideoController(context)
                viewHolder.videoPlayer?.setController(videoController)

                // When the row also has pictures, the first one is loaded into the controller's
                // background image as a poster.
                if (dataList[position].pics.size > 0) {
                    val videoBGImage = viewHolder.videoPlayer?.controller?.videoBGImage
                    if (null != videoBGImage) {
                        Glide.with(context).load(dataList[position].pics[0]).asBitmap().into(videoBGImage)
                    }
                }

                // The listener is replaced on every bind, and only onPlaying does anything.
                viewHolder.videoPlayer?.setVideoStateListener(object : VideoPlayer.VideoStateListener {
                    override fun onPreparing() {

                    }

                    override fun onPrepared() {

                    }

                    override fun onPaused() {

                    }

                    override fun onBufferingPlaying() {

                    }

                    override fun onPlaying() {
                        // position is the value captured when this row was bound, so scrolling
                        // compares against the row that started playback.
                        currentPosition = position
                        videoPlayer = viewHolder.videoPlayer
                    }

                    override fun onBufferingPaused() {

                    }

                    override fun onCompleted() {

                    }

                    override fun onError() {

                    }
                })
            } else {
                viewHolder.videoPlayer?.visibility = View.GONE
            }


            viewHolder.timeText?.text = StringUtils2.formatTime(dataList[position].createTime)
            viewHolder.contentText?.text = dataList[position].content
            // The grid shows only when there are pictures and no video. It gets a new
            // ImageGridAdapter on every bind.
            if (dataList[position].pics.size > 0 && dataList[position].videos.size == 0) {
                viewHolder.gridView?.visibility = View.VISIBLE
                viewHolder.gridView?.adapter = ImageGridAdapter(context, dataList[position].pics)
            } else {
                viewHolder.gridView?.visibility = View.GONE
            }
            return view
        }

        private fun dpToPx(dpVal: Float): Int {
            // Converts dp to pixels using the display density, truncating toward zero; for
            // example, 15dp at density 2.0 gives 30px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context?.resources?.displayMetrics).toInt()
        }

        inner class MyViewHolder(view: View) {
            val headerIcon: ImageView? = view.findViewById(R.id.iv_MyFeedBack_HeaderIcon)
            val nameText: TypefaceTextView? = view.findViewById(R.id.tv_MyFeedBack_Name)
            val replyText: TypefaceTextView? = view.findViewById(R.id.tv_MyFeedBack_ReplyContent)
            val replyTimeText: TypefaceTextView? = view.findViewById(R.id.tv_MyFeedBack_ReplyTime)
            val contentText: TypefaceTextView? = view.findViewById(R.id.tv_MyFeedBack_Content)
            val gridView: MyGridView? = view.findViewById(R.id.gr_MyFeedBack)
            val timeText: TypefaceTextView? = view.findViewById(R.id.tv_MyFeedBack_Time)
            val container: LinearLayout? = view.findViewById(R.id.ll_MyFeedBack)
            val replyContainer: LinearLayout? = view.findViewById(R.id.ll_MyFeedBack_Reply)
            val videoPlayer: VideoPlayer? = view.findViewById(R.id.vp_MyFeedBack_Video)
        }
    }

    /**
     * Releases only the last player that reported playing, if any.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoPlayer?.release()
    }

    /**
     * Pauses the last playing player so that it stops while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
    }

    /**
     * Resumes that same player, if there is one.
     */
    override fun onResume() {
        super.onResume()
        videoPlayer?.resume()
    }

    /**
     * Loading the next page releases the current player before new rows are bound.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        videoPlayer?.release()
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // With a missing key the title is "", and with null args the null result's toString gives
        // "null". Both fall through to the second loader and the second empty text.
        title = args?.getString("title", "").toString()
    }
}
