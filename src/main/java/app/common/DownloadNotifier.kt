/*
 * Bridges ApkUpdater download callbacks to a status-bar notification and to an optional forwarded
 * listener. startDownload registers this object with the ApkUpdater singleton as its listener. It
 * reuses a running task when the same package is requested again and cancels that task otherwise.
 * Unless silent is set, each onProgress call posts a failure notification for negative progress,
 * or an install prompt at 100 or above, onto the main-thread handler, and then forwards the event.
 * Both notifications share one id and one channel, so each post replaces the previous one.
 */
package app.common

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import app.download.engine.ApkUpdater
import app.bean.AppPackage
import com.draranex.promote.R
import java.io.File

class DownloadNotifier(context: Context, @JvmField var silent: Boolean) : ApkUpdater.DownloadListener {

    companion object {
        /**
         * One id is shared by the failure, progress and install notifications, so each notify
         * replaces the last one and each cancel clears it.
         */
        const val NOTIFICATION_ID = 8216
    }

    /**
     * notifyFailure and notifyProgress post through this main-looper handler, so notifications are
     * built on the main thread whichever thread reports progress.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var context: Context?

    lateinit var mPackage: AppPackage
    /**
     * Receives every onProgress event, including events whose notification was suppressed by
     * silent.
     */
    @JvmField
    var listener: ApkUpdater.DownloadListener? = null

    init {
        // Only the application context is kept, so the notifier never holds on to an Activity
        // context.
        this.context = if (context is Application) context else context.applicationContext
    }

    private fun showFailureNotification() {
        val mNotificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears the previously posted notification before the replacement is built.
        mNotificationManager.cancel(NOTIFICATION_ID)
        val builder = NotificationCompat.Builder(context!!, "wha_channel")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the channel must exist before notify, so it is registered on
            // every post; registering the same channel id again updates the channel rather than
            // failing.
            createChannels(mNotificationManager)
        }
        // 设置小图标
        builder.setSmallIcon(R.drawable.ic_download)
        // 设置大图标
        val largeIcon = BitmapFactory.decodeResource(context!!.resources, R.mipmap.logo)
        builder.setLargeIcon(largeIcon)
        // 设置通知标题信息
        builder.setTicker(context!!.getText(R.string.package_on_downloading))
        // 设置通知标题
        builder.setContentTitle(context!!.getText(R.string.app_name))
        // 设置通知内容
        builder.setContentText(context!!.getText(R.string.download_fail))
        // A zero maximum hides the progress bar.
        builder.setProgress(0, 0, false)
        builder.setAutoCancel(false)
        val launchContext = context!!
        // Tapping the notification opens the app's own launcher activity.
        val launchIntent = launchContext.packageManager
                .getLaunchIntentForPackage(context!!.packageName)
        val contentIntent = PendingIntent.getActivity(launchContext, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(contentIntent)
        // 获取构建好的通知
        mNotificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    private fun showProgressNotification(progress: Int, file: File) {
        val mNotificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(NOTIFICATION_ID)
        val builder = NotificationCompat.Builder(context!!, "wha_channel")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels(mNotificationManager)
        }
        // 设置小图标
        builder.setSmallIcon(R.drawable.ic_download)
        // 设置大图标
        val largeIcon = BitmapFactory.decodeResource(context!!.resources, R.mipmap.logo)
        builder.setLargeIcon(largeIcon)
        // 设置通知标题信息
        builder.setTicker(context!!.getText(R.string.package_on_downloading))
        // 设置通知标题
        builder.setContentTitle(context!!.getText(R.string.app_name))
        // Below 100 the notification shows a determinate bar, so progress 40 draws 40 of 100 and
        // the text ends in "40%". At 100 or more it becomes an install prompt.
        if (progress < 100) {
            // 设置通知内容
            builder.setContentText("正在下载：$progress%")
            builder.setProgress(100, progress, false)
            builder.setAutoCancel(false)
            // A single zero-delay pattern plays no vibration segment.
            builder.setVibrate(longArrayOf(0))
            val launchContext = context!!
            val launchIntent = launchContext.packageManager
                    .getLaunchIntentForPackage(context!!.packageName)
            val contentIntent = PendingIntent.getActivity(launchContext, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            builder.setContentIntent(contentIntent)
            mNotificationManager.notify(NOTIFICATION_ID, builder.build())
        } else {
            builder.setContentText(context!!.getText(R.string.download_success_click_to_install))
            // 下载完毕后，点击跳转至安装页面
            builder.setProgress(0, 0, false)
            // Tapping opens the package installer on the downloaded file, and auto-cancel removes
            // the notification once it is tapped.
            val installIntent = buildInstallIntent(file)
            val contentIntent = PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            builder.setContentIntent(contentIntent)
            builder.setAutoCancel(true)
        }
        // 获取构建好的通知
        mNotificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * Negative progress posts a failure, 0 to 99 posts nothing, and 100 or more posts the install
     * prompt. The listener is called synchronously, so it can run before the posted notification
     * appears.
     */
    override fun onProgress(file: File, progress: Int) {
        if (!silent) {
            if (progress >= 0 && progress < 100) {
            } else if (progress < 0) {
                notifyFailure()
            } else {
                notifyProgress(progress, file)
            }
        }
        listener?.onProgress(file, progress)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannels(notificationManager: NotificationManager) {
        val group1_name = context!!.getString(R.string.notification_group)
        val group1 = NotificationChannelGroup("patrol_group", group1_name)
        notificationManager.createNotificationChannelGroup(group1)
        val name = context!!.getString(R.string.notification_channel)
        // The user-visible importance level of the channel.
        val importance = NotificationManager.IMPORTANCE_LOW
        val mChannel = NotificationChannel("wha_channel", name, importance)
        // Configure the notification channel.
        // Sets the notification light color for notifications posted to this channel, if the device
        // supports this feature.
        mChannel.lightColor = Color.GREEN
        mChannel.group = "patrol_group"
        // On a secure lock screen, the notification's content is hidden.
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(mChannel)
    }

    fun buildInstallIntent(file: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    // On API 24 and later, a content URI from the FileProvider is used instead of
                    // a file URI. Its authority, package name plus ".FileProvider", must match the
                    // provider declared for the app.
                    FileProvider.getUriForFile(context!!, context!!.packageName + ".FileProvider", file)
                } else {
                    Uri.fromFile(file)
                },
                "application/vnd.android.package-archive")
        // The activity is started from a PendingIntent outside any task, so it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun startDownload(packages: AppPackage) {
        // The isInitialized check guards the first call, before any package has been stored. When
        // the same package is requested again, this notifier is reattached and the running
        // download continues without a restart.
        if (ApkUpdater.getInstance().isDownloading && this::mPackage.isInitialized) {
            if (mPackage == packages) {
                ApkUpdater.getInstance().attachListener(this)
                return
            } else {
                ApkUpdater.getInstance().cancelCurrentTask()
            }
        }
        // The package is stored before the download starts, so a later call can compare against
        // it.
        mPackage = packages
        ApkUpdater.getInstance().startDownload(context, packages.url(), packages.showVersion(), packages.version(),
                packages.sha1(), this)
    }

    fun notifyFailure() {
        handler.post { showFailureNotification() }
    }

    fun notifyProgress(progress: Int, file: File) {
        handler.post { showProgressNotification(progress, file) }
    }

    fun setListener(listener: ApkUpdater.DownloadListener?) {
        this.listener = listener
    }
}
