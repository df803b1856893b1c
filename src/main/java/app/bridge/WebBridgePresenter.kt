/*
 * Bridges calls from a web page's JavaScript to native Android features: downloads, photo capture
 * and upload, Alipay and WeChat payment or authorization, sharing, opening other apps or a
 * browser, and page navigation. Some entry points decode their argument inline as Base64 of UTF-8
 * JSON. Others pass the raw string to the model and subscribe to its reactive result, adding each
 * subscription to disposables. Results return to the page either through the JsCallback given with
 * the call or through view.dispatchJs with a handler name the page supplied earlier. Multi-step
 * flows share state: orderNo and verifyId go from onPaySignResponse to submitAuthResult, and
 * payExtra goes from a pay command to the pay-result reporters.
 */
package app.bridge

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.draranex.promote.R
import com.draranex.promote.bean.http.GetTokenResp
import com.draranex.promote.ui.CommWebActivity
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.auth.PayWebBridge
import app.common.Base64Util
import app.contract.TypeContract
import app.contract.VideoContract
import app.contract.WebContract
import app.mvp.UpdatePresenter
import app.navigation.PageStack
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.jsbridge.JsCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.charset.Charset
import org.json.JSONObject
import app.bean.CheckResult
import app.bean.OrderInfo
import app.bean.PageConfig
import app.bean.SessionInfo
import app.bean.StepDataParser
import app.bean.StepResult
import files.PhotoFiles

/**
 * Presenter for a web page screen. It links WebContract's view to the PayWebBridge model created
 * in createModel, and it inherits update checking, the view reference and the disposables
 * container from UpdatePresenter.
 */
class WebBridgePresenter : UpdatePresenter<WebContract.WebPresenter, WebContract.WebView2, WebContract.WebModel>(),
    WebContract.WebPresenter {

    /**
     * Set from the data object of the sign response in onPaySignResponse, and passed with every
     * submitAuthResult call. It stays null until the first sign response arrives.
     */
    @JvmField
    var orderNo: String? = null
    /**
     * Filled at the same moment as orderNo, and sent alongside it to model.authResult.
     */
    @JvmField
    var verifyId: String? = null
    /**
     * Handler name taken from a WECHAT_PAY or ALI_PAY command's extra. Pay results are dispatched
     * to this name, and reportOrderResult sends nothing while it is null or empty.
     */
    @JvmField
    var payExtra: String? = null

    /**
     * data is Base64 of UTF-8 JSON that must hold downloadUrl and fileName. A missing key or bad
     * JSON throws out of this method, and no callback is ever made. Nothing happens when the view
     * is gone.
     */
    override fun downloadFile(data: String, function: JsCallback) {
        val context = view?.context ?: return
        val decoded = Base64.decode(data, Base64.NO_WRAP)
        val rawText = String(decoded, Charset.forName("UTF-8"))
        val obj = JSONObject(rawText)
        val downloadUrl = obj.getString("downloadUrl")
        val fileName = obj.getString("fileName")
        // Returns silently when fileName would resolve outside the public downloads folder, so the
        // page gets no feedback for a rejected name.
        if (!isInsideDownloads(fileName)) {
            return
        }
        val downloadUri = Uri.parse(downloadUrl)
        // The system DownloadManager runs the transfer in the background. Mobile data and roaming
        // are allowed, the MIME type is fixed to video, and a notification stays after completion.
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(downloadUri).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setAllowedOverRoaming(true)
            setMimeType("video/*")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setTitle(fileName)
            setDescription("视频正在下载")
            setVisibleInDownloadsUi(true)
            allowScanningByMediaScanner()
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        }
        dm.enqueue(request)
    }

    /**
     * Resolves both paths canonically, which removes ".." steps and follows links, so the
     * comparison sees where the file would really land. For example, "clip.mp4" stays under the
     * base and returns true, while "../Movies/clip.mp4" ends outside it and returns false.
     */
    private fun isInsideDownloads(name: String): Boolean {
        val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalFile
        val target = File(base, name).canonicalFile
        // The added separator stops a sibling folder whose name merely starts with the base name
        // from passing. It also makes a name that resolves to the base folder itself, such as ".",
        // return false.
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * The model's string goes to the page's callback unchanged. Any failure answers the callback
     * with an empty string, so the page always hears back.
     */
    override fun getTrainAuth(data: String, function: JsCallback) {
        disposables.add(
            model.getTrainAuth(data).subscribe(
                { returnResultToJs(function, it) },
                { returnEmptyOnFailure(function, it) }
            )
        )
    }

    /**
     * Parsing errors are swallowed, and the page gets no reply in that case. A parsed request goes
     * to handleImagePickAction.
     */
    override fun callCamera(data: String, function: JsCallback) {
        disposables.add(
            model.parseCameraRequest(data).subscribe({ handleImagePickAction(it) }, { ignoreImagePickError(it) })
        )
    }

    private fun ignoreImagePickError(error: Throwable) {}

    private fun handleImagePickAction(session: SessionInfo) {
        val side = session.side ?: return
        val action = session.action
        // A null side, an unknown side or an unknown action does nothing, and so does a
        // side whose photo is still uploading. TAKE opens the camera with a code that
        // uploadPhoto maps back to the matching file.
        when (side) {
            "FRONT" -> {
                if (action == "TAKE") {
                    if (!model.isFrontUploading()) {
                        // view!! throws if the page detached before the parsed request arrived.
                        val webView2 = view!!
                        // The numbers 1, 2 and 3 name the side here and in uploadPhoto. Request
                        // codes 258, 259 and 260 are what uploadPhoto also accepts for front, back
                        // and hand-held respectively.
                        val intent = TypeContract.launcher.createIntent(view!!.context, 1)
                        webView2.openIntentForResult(intent, 258, false)
                    }
                } else if (action == "SELECT") {
                    if (!model.isFrontUploading()) {
                        val webView2 = view!!
                        // SELECT does not start an intent here. It asks the view to pick an image
                        // with the side number and its own request code.
                        webView2.pickImage(1, 265)
                    }
                }
            }

            "BACK" -> {
                if (action == "TAKE") {
                    if (!model.isBackUploading()) {
                        val webView2 = view!!
                        val intent = TypeContract.launcher.createIntent(view!!.context, 2)
                        webView2.openIntentForResult(intent, 259, false)
                    }
                } else if (action == "SELECT") {
                    if (!model.isBackUploading()) {
                        val webView2 = view!!
                        webView2.pickImage(2, 272)
                    }
                }
            }

            "HAND" -> {
                if (action == "TAKE") {
                    if (!model.isHoldUploading()) {
                        val webView2 = view!!
                        val intent = TypeContract.launcher.createIntent(view!!.context, 3)
                        webView2.openIntentForResult(intent, 260, false)
                    }
                } else if (action == "SELECT") {
                    if (!model.isHoldUploading()) {
                        val webView2 = view!!
                        webView2.pickImage(3, 273)
                    }
                }
            }
        }
    }

    /**
     * Same callback pattern as getTrainAuth: success passes the text, and failure passes an empty
     * string.
     */
    override fun getAuth(data: String, function: JsCallback) {
        disposables.add(
            model.getAuth(data).subscribe(
                { returnTextToJs(function, it) },
                { returnEmptyOnError(function, it) }
            )
        )
    }

    /**
     * The page's callback is never called. The parsed result drives onBackResult, and parse errors
     * are ignored.
     */
    override fun pageBack(data: String, function: JsCallback) {
        disposables.add(
            model.parsePageBack(data).subscribe(
                { onBackResult(it) },
                { ignoreBackError(it) }
            )
        )
    }

    /**
     * Asks the model for the user info without using data. Success and failure both answer the
     * callback, the latter with an empty string.
     */
    override fun getTrainUserInfo(data: String, function: JsCallback) {
        disposables.add(
            model.getTrainUserInfo().subscribe(
                { returnAuthCodeToJs(function, it) },
                { returnEmptyOnAuthError(function, it) }
            )
        )
    }

    /**
     * Only the view's header is refreshed on success, and parse errors are ignored.
     */
    override fun setHeader(data: String, function: JsCallback) {
        disposables.add(
            model.parsePageConfig(data).subscribe(
                { refreshOnEvent(it) },
                { ignoreRefreshError(it) }
            )
        )
    }

    /**
     * data is not used. The model's string or an empty string on error goes back to the page.
     */
    override fun getUserInfo(data: String, function: JsCallback) {
        disposables.add(
            model.getUserInfo()
                .subscribe({ returnVersionToJs(function, it) }, { returnEmptyOnVersionError(function, it) })
        )
    }

    /**
     * Like getAuth, a failure still calls the callback with an empty string.
     */
    override fun getAppInfo(data: String, function: JsCallback) {
        disposables.add(
            model.getAppInfo(data).subscribe(
                { returnStringToJs(function, it) },
                { returnEmptyOnError(function, it) }
            )
        )
    }

    // 1/2/3 and the matching camera request codes select the front, back and hand-held photo
    override fun uploadPhoto(code: Int) {
        // Example: code 259 sets roleType "2" and picks PhotoFiles.backFile(), the same as code 2.
        // A loading dialog is shown before the upload, and both the success and error handlers
        // hide it.
        var roleType = "1"
        var imgFile: File? = null
        when (code) {
            1, 258 -> {
                roleType = "1"
                imgFile = PhotoFiles.frontFile()
            }

            2, 259 -> {
                roleType = "2"
                imgFile = PhotoFiles.backFile()
            }

            3, 260 -> {
                roleType = "3"
                imgFile = PhotoFiles.holdFile()
            }

        }
        view?.showLoading("正在上传图片，请稍后...")
        disposables.add(
            model.uploadImage(roleType, imgFile!!).subscribe(
                { onImageUploaded(it) },
                { onImageUploadError(it) }
            )
        )
    }

    /**
     * Hides the loading dialog, then sends the upload result to the handler the page registered
     * with the model.
     */
    private fun onImageUploaded(result: String) {
        val webView2 = this.view
        webView2?.hideLoading()
        val callback = model.getPhotoCallback()
        // The result goes back only when the page named a callback.
        if (callback != null) {
            // view!! assumes the page is still attached when the upload finishes.
            view!!.dispatchJs(callback, result)
        }
    }

    /**
     * The error detail is dropped. The user sees only a fixed message.
     */
    private fun onImageUploadError(error: Throwable) {
        val webView2 = this.view
        webView2?.hideLoading()
        webView2?.showError("图片上传失败")
    }

    /**
     * Starts the Alipay identity flow: loading is shown, the model fetches signed parameters, and
     * onPaySignResponse either launches the SDK or reports failure. A failed request only hides
     * loading, and nothing is reported to the page.
     */
    override fun autonymAli(data: String, function: JsCallback) {
        val webView2 = this.view
        webView2?.showLoading("")
        disposables.add(
            model.getAlipayVerifyParams(data).subscribe({ onPaySignResponse(it) }, { hideLoadingOnFailure(it) })
        )
    }

    /**
     * Expects {code, msg, data:{infoStr, orderNo, verifyId}}. orderNo and verifyId are stored
     * before the code is checked, so later reports carry them even for non-200 replies. Example:
     * code "200" with a non-empty infoStr goes to startAliAuth. Code "500" reports ("500", msg,
     * ""). A missing key reports status "2".
     */
    private fun onPaySignResponse(obj: JSONObject) {
        val webView2 = this.view
        webView2?.hideLoading()
        try {
            val code = obj.getString("code")
            val msg = obj.getString("msg")
            val data = obj.getJSONObject("data")
            val sign = data.getString("infoStr")
            orderNo = data.getString("orderNo")
            verifyId = data.getString("verifyId")
            if (code == "200") {
                if (sign.isNotEmpty()) {
                    startAliAuth(sign)
                    return
                }
            }
            submitAuthResult(code, msg, "")
        } catch (e: Exception) {
            submitAuthResult("2", "请求支付宝授权失败", "")
        }
    }

    private fun hideLoadingOnFailure(error: Throwable) {
        val webView2 = this.view
        webView2?.hideLoading()
    }

    /**
     * Called by the base class to build the model. Every model call in this class goes to a
     * PayWebBridge.
     */
    override fun createModel(): WebContract.WebModel {
        return PayWebBridge()
    }

    /**
     * Runs an update check on every resume, with both flags true.
     */
    override fun resume() {
        checkUpdate(true, true)
    }

    /**
     * A successful parse loads the returned URL in the same view with false as the second flag.
     * Errors are ignored.
     */
    override fun pageReload(data: String) {
        disposables.add(
            model.parsePageReload(data).subscribe(
                { openPageLoad(it) },
                { ignorePageLoadError(it) }
            )
        )
    }

    /**
     * The parsed step result is dispatched by its code in handlePageJump, and the callback is not
     * used.
     */
    override fun pageJump(data: String, function: JsCallback) {
        disposables.add(
            model.parsePageJump(data).subscribe(
                { handlePageJump(it) },
                { ignoreCommandError(it) }
            )
        )
    }

    private fun handlePageJump(result: StepResult<*>) {
        val code = result.code
        // Code "800" opens a new web page through createIntent with the given title and colors,
        // and passes delayed straight to openIntent.
        if (code == "800") {
            val webView2 = view
            if (webView2 != null) {
                val intent = WebContract.launcher.createIntent(
                    view!!.context, result.url, result.title,
                    "#FFFFFF", "#5160ad", null, 2
                )
                webView2.openIntent(intent, result.delayed)
            }
        } else if (code == "999") {

            // When delayed, the page is opened without waiting for a result. Otherwise it is
            // opened for result with request code 257.
            if (result.delayed) {
                val intent = WebContract.launcher.createIntentWithResult(
                    view!!.context, result.url, result.title,
                    "#FFFFFF", "#5160ad", null, false, 0
                )
                view!!.openIntent(intent, true)
            } else {
                val intent = WebContract.launcher.createIntent(
                    view!!.context, result.url, result.title,
                    "#FFFFFF", "#5160ad", null, 0
                )
                view!!.openIntentForResult(intent, 257, false)
            }
        } else if (code == "803") {
            // Empties the page stack without closing the current view here.
            PageStack.clear()
        } else if (code == "666") {
            // Forces a logout with the arguments 1, null and true.
            forceLogout(1, null, true)
        } else if (code == "WECHAT_PAY") {
            // payExtra is saved first so the later pay result can be dispatched to the page's
            // handler. data must be a JSONObject holding all seven fields, or a cast or JSON
            // exception escapes this subscriber into the error path, which ignores it.
            payExtra = result.extra
            val jsonObject = result.data as JSONObject
            val req = PayReq()
            req.appId = jsonObject.getString("appid")
            req.partnerId = jsonObject.getString("partnerid")
            req.prepayId = jsonObject.getString("prepayid")
            req.packageValue = jsonObject.getString("packageStr")
            req.nonceStr = jsonObject.getString("noncestr")
            req.timeStamp = jsonObject.getString("timestamp")
            req.sign = jsonObject.getString("sign")
            val webView2 = this.view
            // The WeChat API is created with the appid from the order itself, and the request is
            // sent without checking the return value.
            val wxAPI = WXAPIFactory.createWXAPI(webView2?.context, req.appId)
            wxAPI.sendReq(req)
        } else if (code == "ALI_PAY") {
            try {
                payExtra = result.extra
                val payInfo = result.data as JSONObject
                val sign = payInfo.getString("sign")
                // PayTask needs an Activity, so payment starts only when the view is
                // CommWebActivity. Otherwise payExtra is set but nothing is paid.
                if (view is CommWebActivity) {
                    startAliPay(sign)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (code == "ALIPLAYER") {
            try {
                val jsonObject = result.data as JSONObject
                val classId = jsonObject.getString("classId")
                var playback = true
                // taskState decides playback. For example, "0" gives true and "2" gives false. A
                // missing key keeps true, and non-numeric text throws and is caught below, so the
                // player is not opened.
                if (jsonObject.has("taskState")) {
                    val taskState = jsonObject.getString("taskState")
                    playback = Integer.parseInt(taskState) == 0
                }
                val webView2 = this.view!!
                val webContext = webView2.context
                val intent = VideoContract.launcher.createIntent(webContext, classId, playback)
                // Opens the video screen for result with request code 111.
                view!!.openIntentForResult(intent, 111, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (code == "805") {
            // Data of another type makes code 805 do nothing.
            if (result.data is StepDataParser) {

                val openApp = result.data as StepDataParser
                val webView2 = this.view!!
                // When the named package is missing, webUrl is opened directly. Otherwise appUrl is
                // tried first, with webUrl as the fallback on ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW)
                val pkgName = openApp.packageName
                val installed = isPackageInstalled(pkgName)
                if (!installed) {
                    intent.data = Uri.parse(openApp.webUrl)
                    try {
                        webView2.openIntent(intent, false)
                    } catch (e: ActivityNotFoundException) {
                        webView2.showToast(R.string.no_browser_installed)
                    }

                    return
                }
                // The package is installed, so the app-specific URI is tried first.
                intent.data = Uri.parse(openApp.appUrl)
                try {
                    webView2.openIntent(intent, false)
                } catch (e: ActivityNotFoundException) {
                    intent.data = Uri.parse(openApp.webUrl)
                    try {
                        webView2.openIntent(intent, false)
                    } catch (e2: ActivityNotFoundException) {
                        webView2.showToast(R.string.no_browser_installed)
                    }

                }

            }
        }
    }

    /**
     * Errors while parsing a page-jump command are ignored, so a bad command does nothing.
     */
    private fun ignoreCommandError(error: Throwable) {}

    private fun openPageLoad(result: CheckResult) {
        val webView2 = view!!
        webView2.loadPage(result.url, false)
    }

    private fun ignorePageLoadError(error: Throwable) {}

    /**
     * The model's response to the WeChat status is dispatched to the handler in payExtra, and
     * errors are ignored.
     */
    override fun wechatPayResult(status: String) {
        disposables.add(
            model.wechatPayResult(status, "", "").subscribe(
                { this.sendStatusCallback(it) },
                { ignoreStatusError(it) }
            )
        )
    }

    /**
     * data is Base64 of UTF-8 JSON with a url field. A missing field throws out of this method.
     */
    override fun openBrowser(data: String) {
        val decoded = Base64.decode(data, Base64.NO_WRAP)
        val rawText = String(decoded, Charset.forName("UTF-8"))
        val obj = JSONObject(rawText)
        val url = obj.getString("url")
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val uri = Uri.parse(url)
        intent.data = uri
        // This names the stock browser component first; without it, any app that views the
        // address is asked.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
        val webView2 = this.view
        val context = webView2?.context
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Clearing the component turns the intent back into an implicit view action, so any
            // installed browser can take it.
            intent.component = null
            try {
                context?.startActivity(intent)
            } catch (e2: ActivityNotFoundException) {
                webView2?.showToast(R.string.no_browser_installed)
            }
        }
    }

    /**
     * The corp id is read from the key "cropId". When the installed WeChat reports an API level
     * below the customer-service threshold, including when it is not installed, an error is shown
     * instead.
     */
    override fun openWechatCustomerServiceChat(data: String) {
        val decoded = Base64.decode(data, Base64.NO_WRAP)
        val rawText = String(decoded, Charset.forName("UTF-8"))
        val obj = JSONObject(rawText)
        val corpId = obj.getString("cropId")
        val url = obj.getString("url")
        val webView2 = this.view
        val context = webView2?.context
        context?.let {
            val wxAPI = WXAPIFactory.createWXAPI(it, "YOUR_WECHAT_APP_ID")
            val wxSdkVersion = wxAPI.wxAppSupportAPI
            if (wxSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = corpId
                req.url = url
                wxAPI.sendReq(req)
            } else {
                val webView2 = this.view
                webView2?.showError("未安装微信或当前微信版本不支持此功能")
            }
        }

    }

    /**
     * When the named package is absent, the url from data opens in a browser. When it is present,
     * data is not read and a token is fetched instead, leading to onTokenLoginResult.
     */
    override fun loginToMingTian(data: String) {
        if (!isPackageInstalled("com.draranex.train")) {
            val decoded = Base64.decode(data, Base64.NO_WRAP)
            val rawText = String(decoded, Charset.forName("UTF-8"))
            val obj = JSONObject(rawText)
            val url = obj.getString("url")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(url)
            intent.data = uri
            val webView2 = this.view
            val context = webView2?.context
            try {
                context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                webView2?.showToast(R.string.no_browser_installed)
            }

            return
        }
        val webView2 = this.view
        webView2?.showLoading("")
        disposables.add(
            model.fetchToken().subscribe({ onTokenLoginResult(it) }, { onTokenLoginError(it) })
        )
    }

    /**
     * All three of userId, phone and loginId must be non-empty before the launch intent is built
     * with them as extras. A missing one shows an error. A launch failure is only printed.
     */
    private fun onTokenLoginResult(resp: GetTokenResp) {
        val webView2 = this.view
        webView2?.hideLoading()
        val userId = resp.userId
        val phone = resp.phone
        val loginId = resp.loginId
        if (!(userId.isNullOrEmpty() || phone.isNullOrEmpty() || loginId.isNullOrEmpty())) {
            val uri = Uri.parse("demoapp://app.example:8080")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra("userId", resp.userId)
            intent.putExtra("phone", resp.phone)
            intent.putExtra("loginId", resp.loginId)
            try {
                webView2?.context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        webView2?.showError("无法快捷登录到演示平台")
    }

    /**
     * The raw throwable text is shown to the user.
     */
    private fun onTokenLoginError(error: Throwable) {
        val webView2 = this.view
        webView2?.hideLoading()
        webView2?.showError(error.toString())
    }

    /**
     * data is Base64 of UTF-8 JSON with type, title, text and webpageUrl, plus an optional appType
     * that defaults to "1". An empty title or text falls back to a name chosen by appType. Only
     * the types wechat_session and wechat_timeline send anything.
     */
    override fun share(data: String) {
        val decoded = Base64.decode(data, Base64.NO_WRAP)
        val rawText = String(decoded, Charset.forName("UTF-8"))
        val obj = JSONObject(rawText)
        val shareType = obj.getString("type")
        val _title = obj.getString("title")
        val _desc = obj.getString("text")
        val path = obj.getString("webpageUrl")
        val appType = if (obj.has("appType")) {
            obj.getString("appType")
        } else {
            "1"
        }
        var desc = _desc
        if (desc.isNullOrEmpty()) {
            desc = if (TextUtils.equals("1", appType)) {
                "示例应用"
            } else {
                "演示平台"
            }
        }

        var title = _title
        if (title.isNullOrEmpty()) {
            title = if (TextUtils.equals("1", appType)) {
                "示例应用"
            } else {
                "演示平台"
            }
        }

        if (shareType == "wechat_session" || shareType == "wechat_timeline") {

            val webView2 = this.view
            val context = webView2?.context
            // The app is registered before sending, which the WeChat API needs before sendReq.
            val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            api.registerApp("YOUR_WECHAT_APP_ID")
            val webpageObj = WXWebpageObject()
            webpageObj.webpageUrl = path
            val msg = WXMediaMessage(webpageObj)
            msg.title = title
            msg.description = desc
            val resources = context?.resources
            val resId = if (TextUtils.equals("1", appType)) {
                R.mipmap.logo
            } else {
                R.mipmap.logo_mingtian
            }
            // The thumbnail is the logo picked by appType, re-encoded as PNG at quality 100.
            val bmp = BitmapFactory.decodeResource(resources, resId)
            val stream = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
            msg.thumbData = stream.toByteArray()
            val req = SendMessageToWX.Req()
            // The current time in milliseconds serves as the transaction id.
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            // wechat_session sends to a chat. wechat_timeline, the only other type reaching here,
            // posts to the timeline.
            req.scene =
                    if (shareType == "wechat_session") SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            api.sendReq(req)

        }
    }

    /**
     * Shows loading, then answers the callback with the registration state. A failure only hides
     * loading, so the callback is never called in that case.
     */
    override fun didLogin(data: String, function: JsCallback) {
        val webView2 = this.view
        webView2?.showLoading("")
        disposables.add(
            model.checkStatus(data).subscribe(
                { onUserCheckResult(function, it) },
                { hideLoadingOnError(it) }
            )
        )
    }

    private fun onUserCheckResult(callback: JsCallback, isRegistered: Boolean) {
        val webView2 = this.view
        webView2?.hideLoading()
        // Example: registered gives {"result":"1"}, which is Base64-encoded before being handed to
        // the callback.
        val state = if (isRegistered) "1" else "0"
        val _res = "{\"result\":\"$state\"}"
        val raw = Base64Util.base64Encode(_res)
        callback.call(raw)
    }

    private fun hideLoadingOnError(error: Throwable) {
        val webView2 = this.view
        webView2?.hideLoading()
    }

    /**
     * Returns false when there is no view or context, or when the package manager does not know
     * the name.
     */
    @SuppressLint("WrongConstant")
    fun isPackageInstalled(packageName: String): Boolean {
        val pm = view?.context?.packageManager ?: return false
        return try {
            val info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            info != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The SDK call blocks, so it runs on the io scheduler while the result is handled on the main
     * thread. The result is emitted only while the subscription is live, and the view is cast to
     * Activity for the SDK.
     */
    fun startAliAuth(infoStr: String) {
        disposables.add(
            Observable.create<Map<String, String>> { emitter ->
                val authTask = AuthTask(view as Activity?)
                val result = authTask.authV2(infoStr, true)
                if (!emitter.isDisposed) {
                    emitter.onNext(result)
                    emitter.onComplete()
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.onAliAuthResult(it) },
                    { this.onAliAuthError(it) }
                )
        )
    }

    /**
     * Example: resultStatus "9000" with result "x=1&auth_code=abc&y=2" gives status "1" and
     * authCode "abc". "6001" gives status "3". Anything else, including a missing status, gives
     * "2" with an empty code.
     */
    private fun onAliAuthResult(result: Map<String, String>) {
        val resultStatus = result["resultStatus"]
        var status = ""
        var response = ""
        var authCode = ""
        if (resultStatus == "9000") {
            // the result is a '&'-separated list; take the value of the first auth_code entry
            val resultText = result["result"]!!
            for (pair in resultText.split("&")) {
                if (pair.contains("auth_code=")) {
                    authCode = pair.substringAfter("auth_code=")
                    break
                }
            }
            status = "1"
            response = "支付宝授权成功"
        } else if (resultStatus == "6001") {
            status = "3"
            response = "用户取消支付宝授权"
        } else {
            status = "2"
            response = "支付宝授权失败"
        }
        submitAuthResult(status, response, authCode)
    }

    /**
     * Any error from the SDK call is reported as status "2" with no auth code.
     */
    private fun onAliAuthError(error: Throwable) {
        submitAuthResult("2", "支付宝授权失败", "")
    }

    /**
     * Sends the outcome to the model together with the stored orderNo and verifyId, then passes
     * the reply to the page's auth callback.
     */
    fun submitAuthResult(status: String, msg: String, authCode: String) {
        disposables.add(
            model.authResult(status, msg, authCode, orderNo, verifyId).subscribe(
                { sendAuthResult(it) },
                { ignoreSendError(it) }
            )
        )
    }

    /**
     * Same threading and disposal handling as startAliAuth, but calls payV2 and reports through
     * onAliPayResult.
     */
    fun startAliPay(infoStr: String) {
        disposables.add(
            Observable.create<Map<String, String>> { emitter ->
                val alipay = PayTask(view as Activity?)
                val result = alipay.payV2(infoStr, true)
                if (!emitter.isDisposed) {
                    emitter.onNext(result)
                    emitter.onComplete()
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.onAliPayResult(it) },
                    { this.onAliPayError(it) }
                )
        )

    }

    private fun onAliPayResult(result: Map<String, String>) {
        // A missing status becomes an empty string, which falls to the final branch with status
        // "2".
        val resultStatus = result["resultStatus"] ?: ""
        var status = ""
        var message = ""
        if (resultStatus == "9000") {
            status = "1"
            message = "支付成功"
        } else if (resultStatus == "6001") {
            status = "3"
            message = "取消支付宝支付"
        } else {
            status = "2"
            message = "支付失败"
        }
        reportOrderResult(status, resultStatus, message)
    }

    /**
     * Reports status "2" with an empty raw status, and uses the error's message when one exists.
     */
    private fun onAliPayError(error: Throwable) {
        val errorMsg: String = error.localizedMessage ?: "支付失败"
        reportOrderResult("2", "", errorMsg)
    }

    fun reportOrderResult(status: String, resultStatus: String, msg: String) {
        // Results are reported only after a pay command has set payExtra, which onStatusNotified
        // then uses as the page handler to call.
        if (payExtra.isNullOrEmpty()) {
            return
        }
        disposables.add(
            model.aliPayResult(status, resultStatus, msg).subscribe(
                { onStatusNotified(it) },
                { ignoreNotifyError(it) }
            )
        )
    }

    /**
     * Sends the model's reply to the page handler saved in payExtra.
     */
    private fun onStatusNotified(result: String) {
        val webView2 = view
        webView2?.dispatchJs(payExtra!!, result)
    }

    private fun ignoreNotifyError(error: Throwable) {}

    private fun sendAuthResult(result: String) {
        // Nothing is sent when the page named no callback.
        val callback = model.getAuthCallback()
        callback ?: return
        val webView2 = view
        webView2?.dispatchJs(callback, result)
    }

    private fun ignoreSendError(error: Throwable) {

    }

    /**
     * Sends the WeChat result reply to the page handler saved in payExtra.
     */
    private fun sendStatusCallback(result: String) {
        val webView2 = view
        webView2?.dispatchJs(payExtra!!, result)
    }

    private fun ignoreStatusError(error: Throwable) {}

    /**
     * A failed parse result only closes this page.
     */
    private fun onBackResult(detail: OrderInfo) {
        val webView2 = this.view
        if (detail.success) {
            // If the page is still loading, the URL is handed back as a delayed result. Otherwise
            // this page closes, this presenter leaves the stack, and the top presenter's
            // page loads the URL.
            if (webView2!!.isLoading()) {
                val intent = Intent()
                intent.putExtra("extra_key_url", detail.url)
                intent.putExtra("extra_key_delayed", true)
                webView2.handleResult(intent)
            } else {
                webView2.close()
                PageStack.detach(this@WebBridgePresenter)
                // After this presenter is detached, the top of the stack is the presenter below
                // it. Its page reloads with the URL only when it is a WebPresenter.
                val presenter = PageStack.top()
                if (presenter is WebContract.WebPresenter) {
                    val webView2 = presenter.view
                    webView2?.loadPage(detail.url, true)
                }
            }
        } else {
            webView2?.close()
        }
    }

    private fun ignoreBackError(error: Throwable) {}

    /**
     * applyHeader takes no arguments, and the parsed config is not passed to it.
     */
    private fun refreshOnEvent(config: PageConfig) {
        val webView2 = this.view
        webView2?.applyHeader()
    }

    private fun ignoreRefreshError(error: Throwable) {}

    /**
     * This helper and the others down to returnEmptyOnVersionError forward a value to the page's
     * callback. The error variants send an empty string, so every bridged query gets exactly one
     * answer.
     */
    private fun returnStringToJs(callback: JsCallback, value: String) {
        callback.call(value)
    }

    private fun returnTextToJs(callback: JsCallback, value: String) {
        callback.call(value)
    }

    private fun returnEmptyOnError(callback: JsCallback, error: Throwable) {
        callback.call("")
    }

    private fun returnResultToJs(callback: JsCallback, value: String) {
        callback.call(value)
    }

    private fun returnEmptyOnFailure(callback: JsCallback, error: Throwable) {
        callback.call("")
    }

    private fun returnAuthCodeToJs(callback: JsCallback, value: String) {
        callback.call(value)
    }

    private fun returnEmptyOnAuthError(callback: JsCallback, error: Throwable) {
        callback.call("")
    }

    private fun returnVersionToJs(callback: JsCallback, value: String) {
        callback.call(value)
    }

    private fun returnEmptyOnVersionError(callback: JsCallback, error: Throwable) {
        callback.call("")
    }

    /**
     * Reads the page configuration from the model on each call.
     */
    override fun getPageConfig(): PageConfig? {
        return model.getPageConfig()
    }
}
