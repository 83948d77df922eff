/*
 * Shows one web page in a screen whose title and URL arrive as intent extras, with a top bar to
 * close the screen or step back through the page history. onCreate reads the extras into fields
 * first, because initTopBar and initView read those fields, and then asks the ad SDK for an ad.
 * Each time a page finishes loading, a script hides parts of the page, and delayed timers remove
 * the loading overlay and run the script again. All of those timers go into one shared
 * CompositeDisposable, which onDestroy disposes.
 */
package com.belbero.yyc

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belbero.yyc.ad.AdSdk
import com.qmuiteam.qmui.widget.webview.QMUIWebView
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class WebPage : AppCompatActivity() {

    /**
     * Stays null when the caller sends no title extra, and the title view then shows no text.
     */
    private var title: String? = null
    private var link: String? = null
    private var isData:Boolean = false
    /**
     * Collects every delayed task scheduled after a page finishes, so that onDestroy can cancel
     * any that have not fired yet.
     */
    private val timers = CompositeDisposable()

    companion object {
        // Keys under which a caller puts the title, URL and flag into the Intent that starts this
        // screen.
        const val TITLE = "data:title"
        const val LINK = "data:link"
        const val IS_DATA = "data:is_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_web)

        // Remote WebView debugging is on only in a debuggable build.
        WebView.setWebContentsDebuggingEnabled(0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)

        // getStringExtra returns null for a key that is missing, so both fields must be set before
        // initTopBar and initView run.
        title = intent.getStringExtra(TITLE)
        link = intent.getStringExtra(LINK)
        // Falls back to false when the caller omits the flag.
        isData = intent.getBooleanExtra(IS_DATA, false)
        initTopBar()
        initView()

        // The interstitial and the reward ad each run for about one call in two.
        if(Random.nextInt(2) == 1) {
            AdSdk.getInstance().showInterAd(this)
        } else {
            AdSdk.getInstance().showReward(this)
        }
    }

    private fun initTopBar() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }
        // Back steps through the WebView's own history and closes the screen only when there is no
        // earlier page.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            if (findViewById<QMUIWebView>(R.id.web).canGoBack()) {
                findViewById<QMUIWebView>(R.id.web).goBack()
            } else {
                finish()
            }
        }
        val pageTitle = findViewById<TextView>(R.id.page_title)
        pageTitle.text = title
    }

    private fun initView() {
        // JavaScript must be enabled here, or the javascript: URLs loaded in onPageFinished would
        // not run.
        val qmuiwebView:QMUIWebView = findViewById(R.id.web);
        qmuiwebView.settings.javaScriptEnabled = true;
        qmuiwebView.webViewClient = object : QMUIWebViewClient(true, true) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides comments, buttons, download links, header and footer of the page;
                // injected again after delays to catch elements rendered later
                var js = "javascript:" + "(function(){\n" +
                        "var mcs=document.getElementsByClassName('mobile-comment')[0];if(mcs){mcs.style.display='none'}\n" +
                        "var bbtns=document.getElementsByClassName('mplayer-btn-comment-content')[0];if(bbtns){bbtns.style.display ='none'}\n" +
                        "var commetList =document.getElementById('rel_news');if(commetList){commetList.style.display='none'};\n" +
                        "var commetList =document.getElementById('QIHOO360COMMENT');if(commetList){commetList.style.display='none'};\n" +
                        "var commet =document.getElementById('QIHOO360COMMENTF');if(commet){commet.style.display='none'};\n" +
                        "var btns =document.getElementsByTagName('Button'); for(var i=0;i<btns.length;i++){btns[i].style.display='none'};\n" +
                        "var as =document.getElementsByTagName('a'); for(var i=0;i<as.length;i++){ if(as[i].href=='https://www.yinxiang.com/download/') as[i].style.display='none'};\n" +
                        "var mheader=document.getElementsByTagName('header')[0];if(mheader){mheader.style.display='none'}\n" +
                        "var mfooter=document.getElementsByClassName('sc-jWBwVP eBgsec')[0];if(mfooter){mfooter.style.display='none'}\n" +
                        "})()"
                // Loading a javascript: URL runs the script in the page that is currently shown,
                // without navigating away from it.
                view?.loadUrl(js)

                // Hides the loading overlay 600 ms after the page finishes, switching to the main
                // thread before touching the view.
                timers.add(Observable.timer(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long?) {
                            findViewById<FrameLayout>(R.id.loading_layout).visibility = View.GONE
                        }
                    }))

                // The script runs again at 1300, 1400, 1500 and 2000 ms. Every page finish,
                // including each link the user follows, adds five more disposables to timers.
                timers.add(Observable.timer(1300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long?) {
                            view?.loadUrl(js)
                        }
                    }))
                timers.add(Observable.timer(1400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long?) {
                            view?.loadUrl(js)
                        }
                    }))
                timers.add(Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long?) {
                            view?.loadUrl(js)
                        }
                    }))
                timers.add(Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long?) {
                            view?.loadUrl(js)
                        }
                    }))
            }
        }

        // Downloads are handed to another app through an ACTION_VIEW intent. If no app can handle
        // the URL, startActivity throws ActivityNotFoundException.
        findViewById<QMUIWebView>(R.id.web).setDownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

        // A plain WebChromeClient is attached so that the WebView has a chrome client.
        findViewById<QMUIWebView>(R.id.web).webChromeClient = WebChromeClient()
        // The !! throws a NullPointerException when the link extra was not supplied.
        findViewById<QMUIWebView>(R.id.web).loadUrl(link!!)
    }

    override fun onDestroy() {
        // Timers are cancelled before the Activity is torn down, so no pending task touches the
        // layout or the WebView after destruction.
        timers.dispose()
        super.onDestroy()
    }

}
