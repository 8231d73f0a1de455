/*
 * Shows a consent prompt whose text is built with SpanUtils in Chinese or English, chosen by the
 * device's default locale language. Two clickable spans open WebViewActivity: one loads a privacy
 * policy web page and the other a user agreement bundled in the app assets. Exit closes the dialog
 * and finishes the host activity. Agree stores a boolean under "agree_policy" in the default
 * SPUtils store, starts MainActivity and then finishes the host. The style, theme and background
 * come from the BaseDialogFragment hooks, and the view binding bd backs both initialize and
 * onClick.
 */
package com.galrelin.weekaquas.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalleno.mybase.dialog.BaseDialogFragment
import com.dalleno.mybase.tools.LanguageType
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.activity.MainActivity
import com.galrelin.weekaquas.activity.WebViewActivity
import com.galrelin.weekaquas.databinding.DialogPolicyBinding
import java.util.Locale

class PolicyDialog : BaseDialogFragment<DialogPolicyBinding>(), View.OnClickListener {

    /**
     * The language code is read on first access and cached for the life of this instance, so a
     * later locale change is not picked up until a new dialog is created.
     */
    private val language by lazy {
        Locale.getDefault().language
    }

    override fun initialize(view: View, savedInstanceState: Bundle?) {
        bd.btnExit.setOnClickListener(this)
        bd.btnAgree.setOnClickListener(this)
        LogUtils.e(language)
        // Only an exact match with the Chinese or English code picks a branch; any other code,
        // regional variants with a different base code included, takes the final branch.
        if (language == LanguageType.CHINESE.language) {
            // SpanUtils applies setClickSpan to the segment appended just before it, so only each
            // bracketed title is clickable and coloured, not the surrounding sentence.
            SpanUtils.with(bd.textTips)
                .append("我们将通过")
                .append("《隐私政策》")
                .setClickSpan(ContextCompat.getColor(requireContext(), R.color.c_1440FF), true) {
                    WebViewActivity.startWebViewActivity(
                        requireContext(),
                        "隐私政策",
                        "https://vendor.example/newsinfo/5610904.html"
                    )
                }
                .append("与")
                .append("《用户协议》")
                .setClickSpan(ContextCompat.getColor(requireContext(), R.color.c_1440FF), true) {
                    // The user agreement loads from the app's assets through a file URL, so it
                    // opens without a network connection, unlike the privacy policy page.
                    WebViewActivity.startWebViewActivity(
                        requireContext(),
                        "用户协议",
                        "file:///android_asset/user_agreement.html"
                    )
                }
                .append("帮助您了解我们如何收集，处理个人信息。我们尊重您的选择权，如果您希望仅使用基本功能，可随时在手机设置功能中关闭。")
                .appendLine()
                .appendLine("1、我们可能会申请蓝牙权限，来与硬件蓝牙连接进行数据传输。")
                .appendLine("2、如果您同意请点击下面的按钮以接受我们的服务。")
                .create()
        } else if (language == LanguageType.ENGLISH.language) {
            SpanUtils.with(bd.textTips)
                .append("We will help you understand how we collect and process personal information through the ")
                .append("privacy policy")
                .setClickSpan(ContextCompat.getColor(requireContext(), R.color.c_1440FF), true) {
                    WebViewActivity.startWebViewActivity(
                        requireContext(),
                        "Privacy policy",
                        "https://vendor.example/newsinfo/5610904.html"
                    )
                }
                .append(" and ")
                .append("user agreement")
                .setClickSpan(ContextCompat.getColor(requireContext(), R.color.c_1440FF), true) {
                    WebViewActivity.startWebViewActivity(
                        requireContext(),
                        "User agreement",
                        "file:///android_asset/user_agreement.html"
                    )
                }
                .append(".")
                .appendLine()
                .appendLine("1.We may apply for Bluetooth permission to connect with hardware Bluetooth for data transmission.")
                .appendLine("2. If you agree, please click the button below to accept our service.")
                .create()
        } else {
            // Other languages fall back to English
            SpanUtils.with(bd.textTips)
                .append("We will help you understand how we collect and process personal information through the ")
                .append("privacy policy")
                .setClickSpan(ContextCompat.getColor(requireContext(), R.color.c_1440FF), true) {
                    WebViewActivity.startWebViewActivity(
                        requireContext(),
                        "Privacy policy",
                        "https://vendor.example/newsinfo/5610904.html"
                    )
                }
                .append(" and ")
                .append("user agreement")
                .setClickSpan(ContextCompat.getColor(requireContext(), R.color.c_1440FF), true) {
                    WebViewActivity.startWebViewActivity(
                        requireContext(),
                        "User agreement",
                        "file:///android_asset/user_agreement.html"
                    )
                }
                .append(".")
                .appendLine()
                .appendLine("1.We may apply for Bluetooth permission to connect with hardware Bluetooth for data transmission.")
                .appendLine("2. If you agree, please click the button below to accept our service.")
                .create()
        }
    }

    override fun getDialogStyle(): Int? {
        return R.style.commonDialog
    }

    override fun getDialogTheme(): Int? {
        return 2
    }

    override fun getBackgroundDrawable(): Drawable? {
        return ContextCompat.getDrawable(
            requireContext(),
            R.drawable.solid_f8f9ff_10dp
        )
    }

    /**
     * Clicks are matched by view identity against the two bound buttons; a click from any other
     * view falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            bd.btnExit -> {
                dismiss()
                // Finishing the host activity means declining closes the screen that showed the
                // prompt, not just the dialog.
                requireActivity().finish()
            }

            bd.btnAgree -> {
                // The consent flag is written before navigating, so it is stored even though the
                // host activity is finished right after.
                SPUtils.getInstance().put("agree_policy", true)
                dismiss()
                MainActivity.startMainActivity(requireContext())
                // The host is finished after MainActivity starts, so pressing back from
                // MainActivity does not return to the consent screen.
                requireActivity().finish()
            }
        }
    }
}
