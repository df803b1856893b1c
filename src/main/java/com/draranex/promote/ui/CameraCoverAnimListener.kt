/*
 * Hides the camera screen's cover view when its fade-out animation ends, so it no longer sits over
 * the preview.
 */
package com.draranex.promote.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.resource.ViewIds

class CameraCoverAnimListener(private val activity: CameraActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.cachedView<View>(ViewIds.view_camera_cover).visibility = View.GONE
    }
}
