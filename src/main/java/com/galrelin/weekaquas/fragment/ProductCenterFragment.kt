/*
 * Shows a web page from a fixed address inside this fragment, with a progress bar that tracks
 * loading. initData calls setWeb before loadUrl, so the settings and both clients are in place for
 * the first request. The chrome client's progress callback drives the bar and hides it once
 * loading reports 100. The view model is a plain MyViewModel with no behaviour of its own.
 */
package com.galrelin.weekaquas.fragment

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.databinding.FragmentProductCenterBinding
import com.galrelin.weekaquas.model.MyViewModel

/**
 * A simple [Fragment] subclass.
 * Use the [ProductCenterFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ProductCenterFragment : BaseFragment<FragmentProductCenterBinding,MyViewModel>() {

    override fun createViewModel(): MyViewModel {
        return MyViewModel()
    }


    override fun initData() {
        // Must run before loadUrl, or the first page would load without JavaScript, DOM storage or
        // the clients below.
        setWeb()
        bd.mWebView.loadUrl("https://www.shop.example/app")
    }

    override fun initClick() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWeb(){
        val webSetting = bd.mWebView.settings
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSetting.javaScriptEnabled = true
        webSetting.displayZoomControls = false
        webSetting.domStorageEnabled = true
        webSetting.useWideViewPort = true
        webSetting.mediaPlaybackRequiresUserGesture = false
        // Progress runs from 0 to 100, and the bar stays visible for any value below 100.
        bd.mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                bd.progressBar.progress = newProgress
                bd.progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        // A plain WebViewClient keeps links opening in this WebView instead of handing them to an
        // external browser.
        bd.mWebView.webViewClient = WebViewClient()
    }



    companion object {
        @JvmStatic
        fun newInstance() = ProductCenterFragment()
    }
}
