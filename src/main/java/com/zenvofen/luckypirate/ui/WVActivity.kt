package com.zenvofen.luckypirate.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.zenvofen.luckypirate.R
import com.zenvofen.luckypirate.databinding.ActivityWV2Binding
import com.zenvofen.luckypirate.mainlogic.gettingTrackLink
import com.zenvofen.luckypirate.utils.Constants

class WVActivity : AppCompatActivity()
{
    private lateinit var wV2Binding: ActivityWV2Binding
    private val code = Constants.CODE
    private lateinit var valueCallback: ValueCallback<Array<Uri>>
    lateinit var checkingThread: Thread

    @SuppressLint("SetJavaScriptEnabled", "CheckResult")
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_SECURE
        )
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        wV2Binding = DataBindingUtil.setContentView(this, R.layout.activity_w_v2)

        wV2Binding.webView.settings.javaScriptEnabled = true // включаем поддержку JavaScript
        wV2Binding.webView.settings.allowFileAccess = false
        wV2Binding.webView.settings.domStorageEnabled = true
        wV2Binding.webView.settings.setAppCacheEnabled(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(wV2Binding.webView, true)
        else CookieManager.getInstance().setAcceptCookie(true)

        wV2Binding.webView.webViewClient = object : WebViewClient()
        {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean
            {
                url?.let { view?.loadUrl(it) }
                return true
            }
        }

        wV2Binding.webView.webChromeClient = object : WebChromeClient()
        {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean
            {
                this@WVActivity.valueCallback = filePathCallback
                openImageFinder()
                return true
            }
        }

        val tracklink = gettingTrackLink(this)
        if(tracklink!= null)
            wV2Binding.webView.loadUrl(tracklink)
    }

    private fun openImageFinder() // открываем интент с выбором изображений
    {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(
            Intent.createChooser(intent, Constants.IMAGE_CHOOSER),
            code
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == code)
        {
            val uri = if (data == null || resultCode != Activity.RESULT_OK)
                null
            else data.data
            valueCallback.onReceiveValue(if (uri == null) null else arrayOf(uri))
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        if(::checkingThread.isInitialized)
            checkingThread.interrupt()
    }

    override fun onBackPressed()
    {
        if (wV2Binding.webView.canGoBack()) wV2Binding.webView.goBack()
        else super.onBackPressed()
    }
}
