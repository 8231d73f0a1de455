/*
 * Shows a fixed web page in a WebView below a title bar, and the bar's back image closes the
 * screen. onCreate looks up the three views and applies the settings and clients in setWeb before
 * loading the page, so the first load already uses them. A progress bar follows the load and hides
 * when it reaches 100.
 */
package com.galrelin.weekaquas.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.fragment.ProductCenterFragment

class ProductActivity : AppCompatActivity() {

    private val fragments by lazy {
        ArrayList<ProductCenterFragment>().apply {
            add(ProductCenterFragment.newInstance())
        }
    }

    private lateinit var mWebView: WebView

    private lateinit var progressBar: ProgressBar

    private lateinit var viewTitle: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prodcot)
        // The !! turns a view id missing from the layout into an immediate exception here rather
        // than a failure on first use.
        mWebView = findViewById(R.id.mWebView)!!
        progressBar = findViewById(R.id.progressBar)!!
        viewTitle = findViewById(R.id.viewTitle)!!

        setWeb()
        mWebView.loadUrl("https://www.lightvendor.example/app")
        viewTitle.findViewById<TextView>(R.id.textTitle)!!.text = resources.getString(R.string.product_center)
        viewTitle.findViewById<ImageView>(R.id.imageBack)!!.setOnClickListener {
            finish()
        }

    }

    private fun setWeb() {
        mWebView.settings.apply {
            useWideViewPort = true // 将图片调整到适合webView的大小
            loadWithOverviewMode = true // 缩放至屏幕的大小
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // JavaScript and DOM storage are enabled so pages that build content by script or use
            // web storage can run.
            javaScriptEnabled = true
            displayZoomControls = false
            domStorageEnabled = true
            useWideViewPort = true
            mediaPlaybackRequiresUserGesture = false // 让视频能够自动播放
        }

        mWebView.webChromeClient = object : WebChromeClient() {
            // newProgress runs from 0 to 100. The bar stays visible below 100, is hidden at
            // exactly 100, and shows again if a later load reports less.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }

        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        mWebView.webViewClient = WebViewClient()
    }
}
