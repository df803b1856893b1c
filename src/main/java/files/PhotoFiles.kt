/*
 * Gives fixed File paths under the photo folder of the app's files directory, one per kind of
 * picture plus a shared temp file. init must run before any getter, since each getter reads
 * appContext and an uninitialized lateinit throws. Every getter returns the same path on each
 * call, so a kind has a single file.
 */
package files

import android.content.Context
import java.io.File

/**
 * The photo files of the app, all in one folder of the app's private storage. A capture or a
 * picked image is written to the temp file first and then renamed to the file of its kind; the
 * upload reads the file of the same kind. avatar = front, cover = back, banner = hold = hand.
 */
class PhotoFiles {

    companion object {
        private lateinit var appContext: Context

        @JvmStatic
        fun init(context: Context) {
            // Keeps the application context rather than the one passed in, so an Activity given
            // here is not held.
            appContext = context.applicationContext
        }

        @JvmStatic
        fun tempFile(): File = photoFile("temp.jpg")

        // 身份证正面
        @JvmStatic
        fun frontFile(): File = photoFile("front.jpg")

        // 身份证反面
        @JvmStatic
        fun backFile(): File = photoFile("back.jpg")

        // 手持身份证照
        @JvmStatic
        fun holdFile(): File = photoFile("hold.jpg")

        @JvmStatic
        fun holdPoliciesFile(): File = photoFile("hold_policies.jpg")

        @JvmStatic
        fun doorLeftFile(): File = photoFile("door_left.jpg")

        @JvmStatic
        fun doorRightFile(): File = photoFile("door_right.jpg")

        @JvmStatic
        fun unknownFile(): File = photoFile("unknown.jpg")

        // The folder is made on first use, so a file can be created in it at once.
        private fun photoFile(name: String): File {
            val dir = File(appContext.filesDir, "photo")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return File(dir, name)
        }
    }
}
