/*
 * Shows a fixed list of news entries, each a drawable resource and a link, in a vertical list
 * under a top bar whose back button finishes the host activity. The list is built once when the
 * view is created. Each NewsItem is wrapped in a FeedAdWrap whose type picks the row layout in
 * CommonFeedAdapter: the first entry is typed 2 and every other entry is typed 1.
 */
package com.belbero.yyc.v2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbero.yyc.R
import com.belbero.yyc.ad.FeedAdWrap
import com.belbero.yyc.v2.CommonFeedAdapter
import com.belbero.yyc.v2.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar

class NewsFragment : BaseFragment() {
    /**
     * Fixed content in drawable order c0 to c12. Only an entry's position, not its id, decides
     * which one becomes the banner row.
     */
    private val newsList: MutableList<NewsItem> = mutableListOf(
        NewsItem(
            R.drawable.c0,
            ""
        ),
        NewsItem(
            R.drawable.c1,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000001"
        ),
        NewsItem(
            R.drawable.c2,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000002"
        ),
        NewsItem(
            R.drawable.c3,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000003"
        ),
        NewsItem(
            R.drawable.c4,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000004"
        ),
        NewsItem(
            R.drawable.c5,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000005"
        ),
        NewsItem(
            R.drawable.c6,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000006"
        ),
        NewsItem(
            R.drawable.c7,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000007"
        ),
        NewsItem(
            R.drawable.c8,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000008"
        ),
        NewsItem(
            R.drawable.c9,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000009"
        ),
        NewsItem(
            R.drawable.c10,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000010"
        ),
        NewsItem(
            R.drawable.c11,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000011"
        ),
        NewsItem(
            R.drawable.c12,
            "https://app.yinxiang.com/fx/00000000-0000-4000-8000-000000000012"
        )
    )


    override fun onCreateView(): View {
        // The null parent means layout parameters on the root of fm_news are not applied against
        // any container.
        return LayoutInflater.from(activity).inflate(R.layout.fm_news, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() is the view just created and passed in, so it cannot throw at this point.
        requireView().apply {
            findViewById<QMUITopBar>(R.id.top_bar).setTitle("考试资讯")
            // The back arrow finishes the whole activity rather than popping this fragment, and
            // the safe call skips this if the fragment has no activity.
            findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
                .setOnClickListener { activity?.finish() }

            val recyclerView = findViewById<RecyclerView>(R.id.news_list)

            recyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                // the first item uses the banner layout, the rest the regular news layout
                adapter = CommonFeedAdapter(
                    newsList.mapIndexed { index, newsItem ->
                        if (index == 0) {
                            // Example: newsList has 13 entries, so the adapter gets one type 2 row
                            // at index 0 with no tap action, followed by 12 type 1 rows that open
                            // their links.
                            FeedAdWrap(2, newsItem)
                        } else {
                            FeedAdWrap(1, newsItem)
                        }
                    }.toMutableList()
                )
            }
        }
    }

}
