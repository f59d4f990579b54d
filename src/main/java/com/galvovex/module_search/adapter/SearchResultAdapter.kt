/*
 * Renders search results. Titles get the search words highlighted as HTML, and the publish time is
 * shown as a short date. A thumbnail frame appears only when the item has a list image, with a
 * badge for two article types.
 */
package com.galvovex.module_search.adapter

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.SearchBeanResponse
import com.bumptech.glide.Glide
import app.util3.DateUtils
import app.util3.KeywordHighlighter
import app.util2.StringUtils2

class SearchResultAdapter(layoutID: Int) :
    BaseQuickAdapter<SearchBeanResponse?, BaseViewHolder>(layoutID) {
    /**
     * The caller sets this to the current query before rows bind. Rows that are already bound keep
     * the old highlighting until they are rebound.
     */
    var searchKey: String = ""
    override fun convert(helper: BaseViewHolder, item: SearchBeanResponse?) {
        if (item != null) {
            val words = KeywordHighlighter.extractWords(searchKey)
            // When the key yields no words, the raw title is shown and no HTML is parsed.
            if (!words.isEmpty()) {
                val keywords = KeywordHighlighter.extractWords(searchKey)
                val title = KeywordHighlighter.highlightKeywords(keywords, item.title)
                helper.setText(R.id.tv_title, Html.fromHtml(title))
            } else {
                helper.setText(R.id.tv_title, item.title)
            }
            // publishtime is parsed to milliseconds with a null first argument, then formatted as
            // a short date.
            helper.setText(R.id.tv_date, DateUtils.formatShortDate(DateUtils.parseToMillis(null, item.publishtime)))
            val image = helper.getView<ImageView>(R.id.ivImg)
            val playImage = helper.getView<ImageView>(R.id.iv_play)
            val llImage = helper.getView<FrameLayout>(R.id.flImage)
            // Both branches set the visibility of the image and its frame, so recycled rows never
            // keep a stale thumbnail.
            if (!StringUtils2.isEmpty(item.imageUrl4List)) {
                image.visibility = View.VISIBLE
                llImage.visibility = View.VISIBLE
                // articleType 2 shows the video play drawable and 6 shows the live icon; any other
                // type hides the badge.
                val isVideo = item.articleType == 2 || item.articleType == 6
                playImage.visibility = if (isVideo) View.VISIBLE else View.GONE
                if (item.articleType == 2) {
                    playImage.setImageResource(R.drawable.search_video_play)
                } else if (item.articleType == 6) {
                    playImage.setImageResource(R.drawable.search_icon_live)
                }
                Glide.with(mContext).load(item.imageUrl4List)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.search_list_image_default).into(image)
            } else {
                image.visibility = View.GONE
                llImage.visibility = View.GONE
            }
        }
    }
}
