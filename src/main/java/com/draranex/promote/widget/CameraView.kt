/*
 * Wraps a third-party camera preview in a full-screen capture widget with shutter, flash, facing,
 * cancel, give-up and done controls. Releasing the shutter sets a capturing flag and takes a
 * picture, and the picture callback writes the JPEG bytes to a temp file. It then animates the
 * capture controls out and the confirm controls in while showing the saved photo. Done moves the
 * temp file to a final file and reports its path, give-up restores the capture controls and
 * deletes the temp file, and cancel reports failure. The preview aspect ratio is read from
 * SharedPreferences at construction, or computed once the camera opens and saved for later
 * instances.
 */
package com.draranex.promote.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.draranex.promote.R
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.engine.CameraBaseEngine
import com.otaliastudios.cameraview.engine.offset.Reference
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker
import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelector
import com.otaliastudios.cameraview.size.SizeSelectors

import statusbar.StatusBarUtils
import files.PhotoFiles
import reflection.ReflectionHelper

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The view has two children: a black strip the height of the status bar and the inflated layout
 * below it. It acts as its own click and touch listener and dispatches on the id of the view that
 * was touched or clicked.
 */
class CameraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener, View.OnTouchListener {

    interface OnCameraResultListener {
        /**
         * Cancel passes false with an empty path; done passes true with the absolute path of the
         * moved photo file.
         */
        fun onResult(result: Boolean, path: String)
    }

    private var resultListener: OnCameraResultListener? = null

    private var cancelButton: ImageView
    private var giveUpButton: ImageView
    private var doneButton: ImageView

    private var facingButton: ImageView
    private var flashButton: ImageView

    private var takeButton: Button

    private var cameraView: com.otaliastudios.cameraview.CameraView

    private var coverView: View
    private var photoView: SubsamplingScaleImageView

    /**
     * Set when the shutter is released and cleared when the show animation ends or saving throws.
     * While it is set, the shutter ignores touches, so only one picture is taken per confirm
     * cycle.
     */
    private val capturing = AtomicBoolean(false)

    private var animator: ValueAnimator? = null
    /**
     * The start callback shows give-up and done at zero scale and alpha so the update listener can
     * grow them. The end callback hides the capture controls, restores their alpha and scale to 1
     * for resetCapture, and clears capturing.
     */
    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            capturing.set(false)
            takeButton.visibility = GONE
            takeButton.alpha = 1f
            takeButton.scaleX = 1f
            takeButton.scaleY = 1f
            cancelButton.visibility = GONE
            cancelButton.alpha = 1f
            cancelButton.scaleX = 1f
            cancelButton.scaleY = 1f
            flashButton.visibility = GONE
            flashButton.alpha = 1f
            flashButton.scaleX = 1f
            flashButton.scaleY = 1f
            facingButton.visibility = GONE
            facingButton.alpha = 1f
        }

        override fun onAnimationStart(animation: Animator) {
            facingButton.visibility = GONE
            giveUpButton.visibility = VISIBLE
            doneButton.visibility = VISIBLE
            giveUpButton.alpha = 0f
            doneButton.alpha = 0f
            giveUpButton.scaleX = 0f
            giveUpButton.scaleY = 0f
            doneButton.scaleX = 0f
            doneButton.scaleY = 0f
        }
    }

    /**
     * Covers the preview until a ratio is applied. It is hidden at once if a saved ratio exists,
     * otherwise 500 ms after syncPreviewRatio sets one.
     */
    private var maskView: View? = null
    private val hideMaskTask = Runnable { maskView?.visibility = GONE }

    /**
     * Becomes true once a ratio comes from preferences or from syncPreviewRatio; after that, later
     * camera-open callbacks skip the sync.
     */
    private var ratioApplied = false

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the FrameLayout params set at the end of init decide its
        // size and margin.
        val view = inflater.inflate(R.layout.layout_camera_view, null, false)

        cancelButton = view.findViewById(R.id.imageView_camera_cancel)
        giveUpButton = view.findViewById(R.id.imageView_camera_give_up)
        doneButton = view.findViewById(R.id.imageView_camera_done)

        facingButton = view.findViewById(R.id.imageView_camera_facing)
        flashButton = view.findViewById(R.id.imageView_camera_flashlight)

        takeButton = view.findViewById(R.id.button_camera_take)

        cameraView = view.findViewById(R.id.cameraView_camera_camera)

        coverView = view.findViewById(R.id.view_camera_cover)
        photoView = view.findViewById(R.id.subSamplingScaleImageView_camera_photo)
        maskView = view.findViewById(R.id.view_camera_mask)

        cancelButton.setOnClickListener(this)
        giveUpButton.setOnClickListener(this)
        doneButton.setOnClickListener(this)

        facingButton.setOnTouchListener(this)
        takeButton.setOnTouchListener(this)
        flashButton.setOnTouchListener(this)

        cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // The result holds JPEG bytes because the picture format is set to JPEG below.
                savePicture(result.data)
            }
        })

        // Apply the saved preview ratio
        val prefs =
            context.getSharedPreferences("CameraView", Context.MODE_PRIVATE)
        // An empty or blank value means no ratio has been computed yet, so the XML layout stays
        // and the mask stays visible until syncPreviewRatio runs.
        val savedRatio = prefs.getString("dimensionRatio", "")
        if (!savedRatio.isNullOrBlank()) {
            (cameraView.layoutParams as ConstraintLayout.LayoutParams).let {
                it.dimensionRatio = savedRatio
                cameraView.layoutParams = it
            }
            maskView?.visibility = GONE
            ratioApplied = true
        }

        // 限制最大尺寸，并只保留宽:高为2:3或3:4的尺寸
        val cameraSize: SizeSelector = SizeSelectors.and(
            SizeSelectors.and(
                SizeSelectors.maxHeight(3500),
                SizeSelectors.maxWidth(2800)
            ),
            SizeSelectors.withFilter { isStandardRatio(it) })

        // Sync the preview ratio once the camera has opened
        cameraView.addCameraListener(object : CameraListener() {
            // This runs on every open, including the close and reopen done by syncPreviewRatio;
            // the flag keeps that reopen from syncing a second time.
            override fun onCameraOpened(options: CameraOptions) {
                if (ratioApplied) return
                syncPreviewRatio()
            }
        })

        cameraView.pictureFormat = PictureFormat.JPEG
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        cameraView.setAutoFocusMarker(DefaultAutoFocusMarker())
        // Preview stream sizes are limited to at most 2800 wide and 3500 high, and must pass
        // isStandardRatio.
        cameraView.setPreviewStreamSize(cameraSize)

        // The content sits below the status bar, and a black strip of the same height fills the
        // space above it.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Pushes the content down by the status bar height; the black strip added below has
        // exactly that height and fills the gap.
        params.topMargin = StatusBarUtils.statusBarHeight(context)
        view.layoutParams = params

        val statusBarView = View(context)
        statusBarView.setBackgroundColor(Color.BLACK)
        statusBarView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, params.topMargin)

        // Both children go into a FrameLayout at the top, so the strip occupies the margin left
        // above the content.
        this.addView(statusBarView)
        this.addView(view)
    }

    /**
     * Only the image bounds are decoded, which reads the dimensions without building a bitmap. Any
     * exception only clears capturing, so no photo is shown and the shutter works again.
     */
    private fun savePicture(bytes: ByteArray) {
        try {
            val pictureFile = PhotoFiles.tempFile()

            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            // A landscape image is shown rotated by 90, for example 4000x3000 gives 90 and
            // 3000x4000 gives 0.
            val orientation = if (options.outHeight < options.outWidth) 90 else 0

            // Any old temp file is deleted before the new bytes are written, so a previous capture
            // is replaced.
            if (pictureFile.exists()) {
                pictureFile.delete()
            }
            pictureFile.createNewFile()
            pictureFile.writeBytes(bytes)
            // The photo is shown through post because the view changes must happen on the UI
            // thread.
            post { showPhoto(orientation) }
        } catch (ignored: Exception) {
            capturing.set(false)
        }
    }

    /**
     * Runs a 150 ms animation from 1 down to 0. The capture controls follow the value and the
     * confirm controls follow 1 minus it, so at 0.25 the shutter is at 25% size and opacity while
     * done is at 75%.
     */
    private fun showPhoto(orientation: Int) {
        val anim = ValueAnimator.ofFloat(1f, 0f)
        // Kept so resetCapture can detach and cancel the animation if give-up is pressed
        // mid-animation.
        this.animator = anim

        anim.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            takeButton.alpha = value
            takeButton.scaleX = value
            takeButton.scaleY = value
            cancelButton.alpha = value
            cancelButton.scaleX = value
            cancelButton.scaleY = value
            flashButton.alpha = value
            flashButton.scaleX = value
            flashButton.scaleY = value
            val reverse = 1 - value
            giveUpButton.alpha = reverse
            doneButton.alpha = reverse
            giveUpButton.scaleX = reverse
            giveUpButton.scaleY = reverse
            doneButton.scaleX = reverse
            doneButton.scaleY = reverse
        }
        anim.addListener(animatorListener)
        anim.duration = 150
        anim.interpolator = AccelerateInterpolator()
        anim.start()
        photoView.setOrientation(orientation)
        photoView.visibility = VISIBLE
        // The image is loaded from the temp file written by savePicture, using the rotation passed
        // in.
        photoView.setImage(ImageSource.uri(Uri.fromFile(PhotoFiles.tempFile())))
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.button_camera_take -> {
                // Returning true here consumes every shutter touch, including its press animation,
                // until capturing clears.
                if (capturing.get()) return true
                animatePress(v, event)
                if (event.action == MotionEvent.ACTION_UP) {
                    capturing.set(true)
                    // The picture is taken on ACTION_UP even if the finger has moved off the
                    // button.
                    cameraView.takePicture()
                }
            }

            R.id.imageView_camera_facing -> {
                animatePress(v, event)
                if (event.action == MotionEvent.ACTION_UP) {
                    // The cover fades in over 300 ms and the facing switches once it is opaque. It
                    // then fades out after a 200 ms delay over 300 ms and is hidden.
                    coverView.alpha = 0f
                    coverView.visibility = VISIBLE
                    coverView.animate().alpha(1f).setStartDelay(0).setDuration(300).setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The new icon shows the opposite side from the one now active,
                                // which is the side the next tap selects.
                                if (cameraView.facing == Facing.FRONT) {
                                    cameraView.facing = Facing.BACK
                                    facingButton.swapIcon(R.drawable.ic_facing_front)
                                } else {
                                    cameraView.facing = Facing.FRONT
                                    facingButton.swapIcon(R.drawable.ic_facing_back)
                                }
                                coverView.animate().alpha(0f).setStartDelay(200).setDuration(300)
                                    .setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            coverView.visibility = GONE
                                        }
                                    }).start()
                            }
                        }).start()
                }
            }
            
            R.id.imageView_camera_flashlight -> {
                animatePress(v, event)
                if (event.action == MotionEvent.ACTION_UP) {
                    // The flash mode cycles OFF, then AUTO, then ON, then back to OFF; any other
                    // mode falls to the else branch and becomes OFF.
                    when (cameraView.flash) {
                        Flash.OFF -> {
                            cameraView.flash = Flash.AUTO
                            (v as ImageView).swapIcon(R.drawable.sdk2_ic_flashlight_automatic)
                        }

                        Flash.AUTO -> {
                            cameraView.flash = Flash.ON
                            (v as ImageView).swapIcon(R.drawable.sdk2_ic_flashlight_open)
                        }

                        else -> {
                            cameraView.flash = Flash.OFF
                            (v as ImageView).swapIcon(R.drawable.sdk2_ic_flashlight_close)
                        }
                    }
                }
            }

            else -> {

            }
        }
        // Consuming the touch is what makes ACTION_UP arrive for these buttons, so their actions
        // run on release and not through a click listener.
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imageView_camera_cancel -> {
                resultListener?.onResult(false, "")
            }

            R.id.imageView_camera_give_up -> {
                resetCapture()
            }

            R.id.imageView_camera_done -> {
                val source = PhotoFiles.tempFile()
                // An existing target is deleted first so the rename does not collide with an older
                // photo.
                val target = PhotoFiles.unknownFile()
                if (target.exists()) target.delete()
                source.renameTo(target)
                resultListener?.onResult(true, target.absolutePath)
            }

            else -> {

            }
        }
    }

    /**
     * The listeners are removed before cancel because cancel would call onAnimationEnd, which
     * would hide the controls this method makes visible again. Capturing stays set during the
     * reset and is cleared at the end.
     */
    private fun resetCapture() {
        animator?.removeAllUpdateListeners()
        animator?.removeListener(animatorListener)
        animator?.cancel()
        capturing.set(true)
        photoView.visibility = GONE
        takeButton.visibility = VISIBLE
        takeButton.alpha = 1f
        takeButton.scaleX = 1f
        takeButton.scaleY = 1f
        cancelButton.visibility = VISIBLE
        cancelButton.alpha = 1f
        cancelButton.scaleX = 1f
        cancelButton.scaleY = 1f
        facingButton.visibility = VISIBLE
        facingButton.alpha = 1f
        flashButton.visibility = VISIBLE
        flashButton.alpha = 1f
        flashButton.scaleX = 1f
        flashButton.scaleY = 1f
        giveUpButton.visibility = GONE
        doneButton.visibility = GONE
        PhotoFiles.tempFile().delete()
        capturing.set(false)
    }

    /**
     * The button shrinks to 88% on press and springs back on release. Other actions such as
     * ACTION_CANCEL leave the scale as it is.
     */
    private fun animatePress(view: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.shrinkView()
            MotionEvent.ACTION_UP -> view.restoreView()
            else -> {}
        }
    }

    private fun View.shrinkView() {
        animate()?.scaleX(0.88f)?.scaleY(0.88f)?.setDuration(300)?.setInterpolator(OvershootInterpolator())?.start()
    }

    private fun View.restoreView() {
        animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(300)?.setInterpolator(OvershootInterpolator())?.start()
    }

    fun setOnCameraResultListener(listener: OnCameraResultListener) {
        this.resultListener = listener
    }

    /**
     * The icon spins a full turn over 400 ms, and the drawable is replaced after 120 ms, so the
     * change happens mid-spin.
     */
    private fun ImageView.swapIcon(@DrawableRes drawable: Int) {
        rotation = 0f
        animate().rotationBy(360f).setDuration(400).setInterpolator(OvershootInterpolator()).start()
        postDelayed({ setImageResource(drawable) }, 120)
    }

    /**
     * Reads the private engine and its chosen preview stream size by reflection, and swaps width
     * and height when the sensor and view axes differ. If no size has been chosen yet, it retries
     * every 100 ms until one appears.
     */
    private fun syncPreviewRatio() {
        val prefs = context.getSharedPreferences("CameraView", Context.MODE_PRIVATE)
        // 通过反射获取mCameraEngine
        val cameraEngine: CameraBaseEngine = ReflectionHelper.of(cameraView).get("mCameraEngine")
        // 传感器与视图之间是否需要交换宽高
        var needFlip: Boolean = cameraEngine.angles.flip(Reference.SENSOR, Reference.VIEW)
        // 通过反射获取mPreviewStreamSize
        ReflectionHelper.of(cameraEngine).get<Size>("mPreviewStreamSize")?.let {
            val size =  if (needFlip) it.flip() else it

            cameraView.post {
                val params = cameraView.layoutParams as ConstraintLayout.LayoutParams
                // Only a missing ratio is filled in, so a value already applied from preferences
                // is never overwritten.
                if (params.dimensionRatio == null) {
                    // For example, a flipped size of 1080x1440 gives 1.3333334 and the string
                    // "w,1.3333334:1", which tells ConstraintLayout to derive the width from the
                    // height.
                    val ratio = size.height.toFloat() / size.width
                    params.dimensionRatio = "w,$ratio:1"
                    cameraView.layoutParams = params

                    cameraView.postDelayed(hideMaskTask, 500)
                    // The camera is reopened so the preview restarts with the new layout size; the
                    // mask hides 500 ms after the ratio is set.
                    cameraView.close()
                    cameraView.open()

                    // The stored string is read by init next time, so later instances skip this
                    // reflection step.
                    prefs.edit().putString("dimensionRatio", params.dimensionRatio).apply()
                    ratioApplied = true
                }
            }
        } ?: run {
            // 如果mPreviewStreamSize为null，则延迟100ms再次尝试
            cameraView.postDelayed(retryRatioTask, 100)
        }
    }

    /**
     * Initialised after the init block; it is read only inside syncPreviewRatio.
     */
    private val retryRatioTask = Runnable { syncPreviewRatio() }

    private fun isStandardRatio(size: Size): Boolean {
        // Uses integer division, for example 3000x4000 gives 3000 / 3 * 4 = 4000, which matches
        // the 3:4 check.
        return size.width / 2 * 3 == size.height || size.width / 3 * 4 == size.height
    }
}
