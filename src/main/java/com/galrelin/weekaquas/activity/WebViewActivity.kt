/*
 * Shows a web page in a WebView under a title bar. The title and URL arrive as intent extras,
 * which startWebViewActivity puts in place. initData sets the title, wires the back button,
 * applies the WebView settings and only then loads the URL. A progress bar follows the page's load
 * progress.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalleno.mybase.activity.BaseActivity
import com.galrelin.weekaquas.databinding.ActivityWebViewBinding
import com.galrelin.weekaquas.model.MyViewModel

class WebViewActivity : BaseActivity<ActivityWebViewBinding, MyViewModel>(), View.OnClickListener {

    override fun showEmptyView(isShow: Boolean) {}
    override fun createViewModel(): MyViewModel {
        return MyViewModel()
    }

    companion object{
        @JvmStatic
        fun startWebViewActivity(mContext: Context,title:String,url:String){
            val intent=Intent(mContext,WebViewActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra("url",url)
            mContext.startActivity(intent)
        }
    }

    /**
     * The extras are read lazily, on first use in initData, after the intent is available.
     */
    private val pageTitle by lazy { intent.getStringExtra("title") }
    private val pageUrl by lazy { intent.getStringExtra("url") }

    override fun initData() {
        bd.viewTitle.textTitle.text = pageTitle
        bd.viewTitle.imageBack.setOnClickListener(this)
        setWeb()
        // The "url" extra is required: if it is missing, !! throws a NullPointerException. setWeb
        // runs first so its settings apply to this first load.
        bd.mWebView.loadUrl(pageUrl!!)
    }

    private fun setWeb() {
        var settings = bd.mWebView.settings
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.javaScriptEnabled = true
        settings.displayZoomControls = false
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.setSupportZoom(true)
        settings.mediaPlaybackRequiresUserGesture = false
        // The bar stays visible while progress is below 100, for example at 40, and is hidden once
        // progress reaches 100.
        bd.mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                bd.progressBar.progress=newProgress
                bd.progressBar.visibility=if (newProgress==100) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Only the back image is registered with this listener, so any click closes the page.
     */
    override fun onClick(v: View?) {
        finish()
    }
}
