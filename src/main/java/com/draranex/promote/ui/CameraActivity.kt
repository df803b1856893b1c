/*
 * Runs a full-screen camera screen that shows a photo for approval and returns its saved path to
 * the caller. The int extra "extra_key_type" picks the border mode or front camera during setup,
 * and on confirm it picks which PhotoFiles destination the temp file is renamed to. Releasing the
 * take button calls c on the CameraView with a callback to saveJpegFile. That method writes the
 * received bytes to the temp file, then showCapturedPhoto, on the main thread, fades the shooting
 * controls out and the give-up and done controls in; resetCapture reverses this. takingPhoto gates
 * the take button across that cycle, and resumed tells CameraPreviewThread whether the camera may
 * keep running after the thread starts it off the main thread.
 */
package com.draranex.promote.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.draranex.promote.R
import com.draranex.promote.base.AbsBaseActivity
import com.draranex.promote.widget.IDCardBorderView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.cameraview.CameraView
import app.resource.ViewIds
import app.contract.TypeContract
import app.bridge.SimplePresenter
import files.PhotoFiles
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class CameraActivity : AbsBaseActivity<TypeContract.TypeView, TypeContract.TypePresenter>(),
    TypeContract.TypeView,
    View.OnClickListener,
    View.OnTouchListener {

    /**
     * Id-to-view cache filled lazily by cachedView; it keeps views for the whole activity
     * lifetime.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * True from a take-button release until the capture fails or the fade ends; while set, the
     * take button swallows every touch. Atomic because the capture callback that clears it may run
     * off the main thread.
     */
    private val takingPhoto = AtomicBoolean(false)
    /**
     * Holds the current fade so resetCapture and onDestroy can cancel it.
     */
    private var photoAnimator: ValueAnimator? = null
    /**
     * Only the most recent preview thread is kept; restartPreview and resetCapture replace it
     * after asking the old one to stop.
     */
    private var previewThread: CameraPreviewThread? = null
    /**
     * Read by CameraPreviewThread on its own thread to decide whether to stop the camera it just
     * started.
     */
    private var resumed = false

    private val shutterAnimListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            // The give-up and done buttons start at alpha and scale 0, so the first frames of
            // applyFadeFrame grow them from nothing rather than flashing them at full size.
            cachedView<ImageView>(ViewIds.imageView_camera_facing).visibility = View.GONE
            cachedView<ImageView>(ViewIds.imageView_camera_give_up).apply {
                visibility = View.VISIBLE
            }
            cachedView<ImageView>(ViewIds.imageView_camera_done).apply {
                visibility = View.VISIBLE
            }
            cachedView<ImageView>(ViewIds.imageView_camera_give_up).apply {
                this.alpha = 0f
                this.scaleX = 0f
                this.scaleY = 0f
            }
            cachedView<ImageView>(ViewIds.imageView_camera_done).apply {
                this.alpha = 0f
                this.scaleX = 0f
                this.scaleY = 0f
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            // At the end, the hidden shooting controls get alpha and scale back to 1. resetCapture
            // restores the same when it cuts the fade short.
            takingPhoto.set(false)
            cachedView<Button>(ViewIds.button_camera_take).apply {
                visibility = View.GONE
                this.alpha = 1f
                this.scaleX = 1f
                this.scaleY = 1f
            }
            cachedView<ImageView>(ViewIds.imageView_camera_cancel).apply {
                visibility = View.GONE
                this.alpha = 1f
                this.scaleX = 1f
                this.scaleY = 1f
            }
            cachedView<ImageView>(ViewIds.imageView_camera_flashlight).apply {
                visibility = View.GONE
                this.alpha = 1f
                this.scaleX = 1f
                this.scaleY = 1f
            }
            cachedView<ImageView>(ViewIds.imageView_camera_facing).apply {
                visibility = View.GONE
                this.alpha = 1f
            }
        }
    }

    // Looks a view up by id once and caches it for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> cachedView(id: Int): T {
        // A null result from findViewById is not cached, so a missing id is looked up again on
        // every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    override fun bindData() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_camera

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun createPresenter(): TypeContract.TypePresenter = SimplePresenter()

    override fun getStatusBarColor(): Int = Color.BLACK

    override fun getStatusBarStyle(): Int = 0

    override fun initViews() {
        // Types 1 and 2 only change the border overlay, type 8 opens on the front camera, and
        // every other value keeps the defaults.
        when (intent.getIntExtra("extra_key_type", 0)) {
            1 -> {
                cachedView<IDCardBorderView>(ViewIds.idCardBorderView_camera_border).setTakePhotoMode(1)
            }

            2 -> {
                cachedView<IDCardBorderView>(ViewIds.idCardBorderView_camera_border).setTakePhotoMode(2)
            }

            8 -> {
                cachedView<CameraView>(ViewIds.cameraView_camera_camera).facing =
                    CameraView.FACING_FRONT
                // The facing icon shows the side a tap will switch to, so a front-facing start
                // gets the back icon.
                cachedView<ImageView>(ViewIds.imageView_camera_facing).setImageResource(R.drawable.ic_facing_back)
            }
        }

        cachedView<CameraView>(ViewIds.cameraView_camera_camera).setPictureQuality(1)

        // Cancel, give-up and done use click listeners, while facing, take and flashlight use
        // touch listeners that return true, so those three never receive clicks.
        cachedView<ImageView>(ViewIds.imageView_camera_cancel).setOnClickListener(this)
        cachedView<ImageView>(ViewIds.imageView_camera_give_up).setOnClickListener(this)
        cachedView<ImageView>(ViewIds.imageView_camera_done).setOnClickListener(this)
        cachedView<ImageView>(ViewIds.imageView_camera_facing).setOnTouchListener(this)
        cachedView<Button>(ViewIds.button_camera_take).setOnTouchListener(this)
        cachedView<ImageView>(ViewIds.imageView_camera_flashlight).setOnTouchListener(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result under this code other than all granted closes the screen as cancelled.
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty grantResults, which happens when the request is interrupted, counts as a
            // refusal.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                restartPreview()
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // While a photo is shown for approval, back discards it and returns to shooting instead of
        // leaving the screen.
        if (cachedView<ImageView>(ViewIds.imageView_camera_give_up).visibility == View.VISIBLE) {
            cachedView<ImageView>(ViewIds.imageView_camera_give_up).performClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imageView_camera_give_up -> {
                resetCapture()
            }

            R.id.imageView_camera_done -> {
                // 重命名
                val type = intent.getIntExtra("extra_key_type", 0)
                // The approved photo always sits in the temp file written by saveJpegFile.
                val photoFile = PhotoFiles.tempFile()
                val realSavePath = when (type) {
                    1 -> {
                        // 身份证正面
                        val frontFile = PhotoFiles.frontFile()
                        // Any older file at the destination is deleted first so the rename does
                        // not collide with it.
                        if (frontFile.exists()) {
                            frontFile.delete()
                        }
                        photoFile.renameTo(frontFile)
                        frontFile.absolutePath
                    }

                    2 -> {
                        // 身份证反面
                        val backFile = PhotoFiles.backFile()
                        if (backFile.exists()) {
                            backFile.delete()
                        }
                        photoFile.renameTo(backFile)
                        backFile.absolutePath
                    }

                    3 -> {
                        // 手持身份证照
                        val holdFile = PhotoFiles.holdFile()
                        if (holdFile.exists()) {
                            holdFile.delete()
                        }
                        photoFile.renameTo(holdFile)
                        holdFile.absolutePath
                    }

                    // Types 7, 5, 6 and 0 follow the same delete-then-rename pattern as the ID
                    // card cases.
                    7 -> {
                        val holdPoliciesFile = PhotoFiles.holdPoliciesFile()
                        if (holdPoliciesFile.exists()) {
                            holdPoliciesFile.delete()
                        }
                        photoFile.renameTo(holdPoliciesFile)
                        holdPoliciesFile.absolutePath
                    }

                    5 -> {
                        val leftFile = PhotoFiles.doorLeftFile()
                        if (leftFile.exists()) {
                            leftFile.delete()
                        }
                        photoFile.renameTo(leftFile)
                        leftFile.absolutePath
                    }

                    6 -> {
                        val rightFile = PhotoFiles.doorRightFile()
                        if (rightFile.exists()) {
                            rightFile.delete()
                        }
                        photoFile.renameTo(rightFile)
                        rightFile.absolutePath
                    }

                    0 -> {
                        val unknownFile = PhotoFiles.unknownFile()
                        if (unknownFile.exists()) {
                            unknownFile.delete()
                        }
                        photoFile.renameTo(unknownFile)
                        unknownFile.absolutePath
                    }

                    else -> photoFile.absolutePath
                }

                val result = Intent().apply {
                    // The caller reads the result path from the "path" extra.
                    putExtra("path", realSavePath)
                }
                setResult(RESULT_OK, result)
                finish()
            }

            R.id.imageView_camera_cancel -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the fade. shutterAnimListener is still attached, so its end callback
        // can still run.
        photoAnimator?.cancel()
        photoAnimator = null
        // resumed is already false after onPause, so a thread that still holds its references
        // stops the camera and then drops them.
        previewThread?.stopIfInactive()
        previewThread = null
    }

    override fun onPause() {
        // Cleared before anything else so a preview thread that is still starting sees the pause
        // in its own stopIfInactive and stops the camera it opened.
        resumed = false
        cachedView<CameraView>(ViewIds.cameraView_camera_camera).stop()
        previewThread?.stopIfInactive()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Set before restartPreview so the new thread's check after starting the camera leaves it
        // running.
        resumed = true
        var allGranted = true
        for (permission in arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )) {
            // The loop stops at the first missing permission, but the request below always asks
            // for all three again.
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            // Checking on every resume also restarts the preview after a return from the
            // background, where onPause had stopped it.
            restartPreview()
        } else {
            // The answer arrives in onRequestPermissionsResult under REQUEST_CODE_CAMERA.
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), REQUEST_CODE_CAMERA
            )
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.imageView_camera_facing -> {
                animateTouchFeedback(v, event)
                if (event.action == MotionEvent.ACTION_UP) {
                    // The cover fades in over 300 ms so the camera switch happens behind it; only
                    // once it is opaque does the listener below change facing.
                    cachedView<View>(ViewIds.view_camera_cover).apply {
                        alpha = 0f
                        visibility = View.VISIBLE
                    }.animate()
                        .alpha(1f)
                        .setStartDelay(0)
                        .setDuration(300L)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Front switches to back, and any other facing switches to front.
                                // The icon is then set to the opposite side for the next tap.
                                if (cachedView<CameraView>(ViewIds.cameraView_camera_camera).facing ==
                                    CameraView.FACING_FRONT
                                ) {
                                    cachedView<CameraView>(ViewIds.cameraView_camera_camera).facing =
                                        CameraView.FACING_BACK
                                    rotateImageView(
                                        cachedView<ImageView>(ViewIds.imageView_camera_facing),
                                        R.drawable.ic_facing_front
                                    )
                                } else {
                                    cachedView<CameraView>(ViewIds.cameraView_camera_camera).facing =
                                        CameraView.FACING_FRONT
                                    rotateImageView(
                                        cachedView<ImageView>(ViewIds.imageView_camera_facing),
                                        R.drawable.ic_facing_back
                                    )
                                }

                                // The cover fades out after a 200 ms delay, and
                                // CameraCoverAnimListener sets it to GONE at the end so it stops
                                // covering the preview.
                                cachedView<View>(ViewIds.view_camera_cover).animate().alpha(0f)
                                    .setStartDelay(200L)
                                    .setDuration(300L)
                                    .setListener(CameraCoverAnimListener(this@CameraActivity))
                                    .start()

                            }
                        }).start()
                }
            }

            R.id.button_camera_take -> {
                // The check comes before the feedback animation, so during a capture the button
                // neither shrinks nor reacts.
                if (takingPhoto.get()) {
                    return true
                }
                animateTouchFeedback(v, event)
                if (event.action == MotionEvent.ACTION_UP) {
                    // The flag is set before the call, so a second release that arrives before the
                    // callback is ignored.
                    takingPhoto.set(true)
                    cachedView<CameraView>(ViewIds.cameraView_camera_camera).c(
                        { jpeg ->
                            saveJpegFile(jpeg)
                        },
                        true
                    )
                }
                return true
            }

            R.id.imageView_camera_flashlight -> {
                animateTouchFeedback(v, event)
                if (event.action == MotionEvent.ACTION_UP) {
                    // Each release steps the flash through OFF, AUTO, ON and back to OFF; any mode
                    // other than OFF or AUTO goes to OFF.
                    if (cachedView<CameraView>(ViewIds.cameraView_camera_camera).flash == CameraView.FLASH_OFF) {
                        cachedView<CameraView>(ViewIds.cameraView_camera_camera).flash =
                            CameraView.FLASH_AUTO
                        rotateImageView(
                            v as ImageView,
                            R.drawable.sdk2_ic_flashlight_automatic
                        )
                    } else if (cachedView<CameraView>(ViewIds.cameraView_camera_camera).flash ==
                        CameraView.FLASH_AUTO
                    ) {
                        cachedView<CameraView>(ViewIds.cameraView_camera_camera).flash =
                            CameraView.FLASH_ON
                        rotateImageView(v as ImageView, R.drawable.sdk2_ic_flashlight_open)
                    } else {
                        cachedView<CameraView>(ViewIds.cameraView_camera_camera).flash =
                            CameraView.FLASH_OFF
                        rotateImageView(v as ImageView, R.drawable.sdk2_ic_flashlight_close)
                    }
                }
                return true
            }
        }
        return true
    }

    private fun saveJpegFile(jpeg: ByteArray) {
        // Stays 0 unless the bounds decode runs and finds a landscape image.
        var orientation = 0
        try {
            val photoFile = PhotoFiles.tempFile()
            val options = BitmapFactory.Options().apply {
                // Only the width and height are read here; no pixels are decoded.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, options)
            // For example, a 4000 wide by 3000 high image gives outHeight 3000 < outWidth 4000, so
            // the preview is shown rotated by 90.
            if (options.outHeight < options.outWidth) {
                orientation = 90
            }
            if (photoFile.exists()) {
                photoFile.delete()
            }
            photoFile.createNewFile()
            photoFile.writeBytes(jpeg)
        } catch (_: Exception) {
            // On a failed write the flag is cleared and no preview appears, so the user can press
            // the take button again.
            takingPhoto.set(false)
            return
        }
        // runOnUiThread runs the view work directly on the main thread or posts it there when the
        // callback arrives on another thread.
        runOnUiThread { showCapturedPhoto(orientation) }
    }

    private fun showCapturedPhoto(orientation: Int) {
        // The value runs from 1 to 0 in 150 ms with AccelerateInterpolator, so the controls change
        // slowly at first and fast at the end.
        photoAnimator = ObjectAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animation ->
                applyFadeFrame(this@CameraActivity, animation)
            }
            addListener(shutterAnimListener)
            duration = 150L
            interpolator = AccelerateInterpolator()
            start()
        }

        cachedView<SubsamplingScaleImageView>(ViewIds.subSamplingScaleImageView_camera_photo).apply {
            this.setOrientation(orientation)
            this.visibility = View.VISIBLE
            // The photo is loaded from the same temp file that saveJpegFile just wrote.
            this.setImage(ImageSource.uri(Uri.fromFile(PhotoFiles.tempFile())))
        }
    }

    private fun restartPreview() {
        // The old thread stops the camera only if the activity is not resumed, and it drops its
        // references either way.
        previewThread?.stopIfInactive()
        previewThread = CameraPreviewThread(this, cachedView<CameraView>(ViewIds.cameraView_camera_camera)).apply {
            start()
        }
    }

    private fun rotateImageView(imageView: ImageView, @DrawableRes resId: Int) {
        // Resetting to 0 first means each 360-degree spin ends upright, even if a previous spin
        // was cut short.
        imageView.rotation = 0f
        imageView.animate()
            .rotationBy(360f)
            .setDuration(400L)
            .setInterpolator(OvershootInterpolator())
            .start()
        // The drawable swaps 120 ms in, partway through the 400 ms spin.
        imageView.postDelayed({ setImageResourceDelayed(imageView, resId) }, 120L)
    }

    private fun resetCapture() {
        // Listeners are detached before cancel because cancel triggers onAnimationEnd, which would
        // hide the shooting controls that this method restores.
        photoAnimator?.removeAllUpdateListeners()
        photoAnimator?.removeListener(shutterAnimListener)
        photoAnimator?.cancel()
        // The flag stays set while the views are rebuilt and is cleared again once the temp file
        // is deleted.
        takingPhoto.set(true)
        cachedView<SubsamplingScaleImageView>(ViewIds.subSamplingScaleImageView_camera_photo).visibility =
            View.GONE
        cachedView<Button>(ViewIds.button_camera_take).apply {
            visibility = View.VISIBLE
            this.alpha = 1f
            this.scaleX = 1f
            this.scaleY = 1f
        }
        cachedView<ImageView>(ViewIds.imageView_camera_cancel).apply {
            visibility = View.VISIBLE
            this.alpha = 1f
            this.scaleX = 1f
            this.scaleY = 1f
        }
        cachedView<ImageView>(ViewIds.imageView_camera_facing).apply {
            visibility = View.VISIBLE
            this.alpha = 1f
        }
        cachedView<ImageView>(ViewIds.imageView_camera_flashlight).apply {
            visibility = View.VISIBLE
            this.alpha = 1f
            this.scaleX = 1f
            this.scaleY = 1f
        }

        cachedView<ImageView>(ViewIds.imageView_camera_give_up).visibility = View.GONE
        cachedView<ImageView>(ViewIds.imageView_camera_done).visibility = View.GONE
        // Deleting the temp file drops the rejected photo before the next capture writes a new
        // one.
        PhotoFiles.tempFile().delete()
        takingPhoto.set(false)
        previewThread?.stopIfInactive()
        previewThread = CameraPreviewThread(this, cachedView<CameraView>(ViewIds.cameraView_camera_camera)).apply {
            start()
        }
    }

    /**
     * Starts the CameraView off the main thread. Weak references let the activity and view be
     * collected while the thread is pending.
     */
    private class CameraPreviewThread(
        activity: CameraActivity,
        cameraView: CameraView
    ) : Thread() {
        val activityRef = WeakReference(activity)
        val viewRef = WeakReference(cameraView)

        /**
         * The camera is stopped only if the activity is gone or paused; both references are
         * cleared on every call, so later calls do nothing.
         */
        fun stopIfInactive() {
            val act = activityRef.get()
            if (act == null || !act.resumed) {
                try {
                    viewRef.get()?.stop()
                } catch (_: Exception) {
                }
            }
            viewRef.clear()
            activityRef.clear()
        }

        override fun run() {
            // After starting the camera, the thread checks at once whether the activity was paused
            // meanwhile and, if so, stops it again.
            viewRef.get()?.start()
            stopIfInactive()
        }
    }

    // ──────────────────────────────────────────────
    // 触控反馈
    // ──────────────────────────────────────────────

    private fun animateTouchFeedback(target: View, event: MotionEvent) {
        // Only down and up animate, so a cancelled gesture can leave the view at its shrunken 0.88
        // scale.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> pressShrink(target)
            MotionEvent.ACTION_UP -> pressRelease(target)
        }
    }

    /**
     * An OvershootInterpolator makes the 300 ms shrink to 0.88 bounce slightly past its target.
     */
    private fun pressShrink(target: View) {
        target.animate()
            .scaleX(0.88f)
            .scaleY(0.88f)
            .setDuration(300L)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    /**
     * The same 300 ms overshoot brings the view back to full size on release.
     */
    private fun pressRelease(target: View) {
        target.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300L)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise this screen's own permission request.
         */
        private const val REQUEST_CODE_CAMERA = 211

        /**
         * Fades the shooting controls out and the give-up and done buttons in. For example, at
         * progress 0.25 the take button has alpha and scale 0.25 while done has 0.75.
         */
        private fun applyFadeFrame(activity: CameraActivity, animator: ValueAnimator) {
            val progress = animator.animatedValue as Float
            activity.cachedView<Button>(ViewIds.button_camera_take).apply {
                alpha = progress
                scaleX = progress
                scaleY = progress
            }
            activity.cachedView<ImageView>(ViewIds.imageView_camera_cancel).apply {
                alpha = progress
                scaleX = progress
                scaleY = progress
            }
            activity.cachedView<ImageView>(ViewIds.imageView_camera_flashlight).apply {
                alpha = progress
                scaleX = progress
                scaleY = progress
            }
            activity.cachedView<ImageView>(ViewIds.imageView_camera_give_up).apply {
                alpha = 1f - progress
            }
            activity.cachedView<ImageView>(ViewIds.imageView_camera_done).apply {
                alpha = 1f - progress
            }
            activity.cachedView<ImageView>(ViewIds.imageView_camera_give_up).apply {
                scaleX = 1f - progress
                scaleY = 1f - progress
            }
            activity.cachedView<ImageView>(ViewIds.imageView_camera_done).apply {
                scaleX = 1f - progress
                scaleY = 1f - progress
            }
        }

        private fun setImageResourceDelayed(imageView: ImageView, @DrawableRes resId: Int) {
            imageView.setImageResource(resId)
        }
    }
}
