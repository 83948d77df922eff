/*
 * Feeds a RecyclerView from FeedAdWrap entries and picks each row's layout from the entry's type
 * field through FeedMultiTypeDelegate, which init installs before any rows are created. convert
 * casts each entry's data to NewsItem and loads its drawable id into the cover image with Glide.
 * Only type 1 rows also open WebPage with the item's link when tapped.
 */
package com.belbero.yyc.v2

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belbero.yyc.R
import com.belbero.yyc.WebPage
import com.belbero.yyc.ad.FeedAdWrap
import com.belbero.yyc.v2.fragment.NewsItem

class CommonFeedAdapter(data: MutableList<FeedAdWrap>) :
    BaseDelegateMultiAdapter<FeedAdWrap, BaseViewHolder>(data) {

    /**
     * Read-only view of the adapter's current data list.
     */
    val list: List<FeedAdWrap>
        get() = data

    init {
        setMultiTypeDelegate(FeedMultiTypeDelegate())
    }

    override fun convert(holder: BaseViewHolder, item: FeedAdWrap) {
        // Type 1 rows open WebPage on tap, while type 2 rows only show an image.
        if (holder.itemViewType == 1) {
            val itemInfo = item.data as NewsItem;
            holder.itemView.setOnClickListener {
                val intent = Intent(context, WebPage::class.java)
                intent.putExtra(WebPage.TITLE, "")
                intent.putExtra(WebPage.LINK, itemInfo.link)
                context.startActivity(intent)
            }
            Glide.with(context).load(itemInfo.id).into(holder.getView<ImageView>(R.id.cover))
        } else if (holder.itemViewType == 2) {
            val itemInfo = item.data as NewsItem
            Glide.with(context).load(itemInfo.id).into(holder.getView<ImageView>(R.id.cover2))
        }
    }

    class FeedMultiTypeDelegate : BaseMultiTypeDelegate<FeedAdWrap>() {
        init {
            addItemType(1, R.layout.news_item_layout)
            addItemType(2, R.layout.news_item_layout2)
        }

        /**
         * The row type is the entry's own type field, so only entries typed 1 or 2 have a
         * registered layout.
         */
        override fun getItemType(data: List<FeedAdWrap>, position: Int): Int {
            val news = data[position]
            return getType(position, news)
        }

        private fun getType(pos: Int, news: FeedAdWrap): Int {
            return news.type
        }
    }

}
