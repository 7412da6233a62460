/*
 * On API 28 and 29 only, checks whether a bundle's own class loader can load the fragment manager
 * state class, and replaces that loader with the context's class loader when it cannot.
 */
package app.download

import android.content.Context
import android.os.Build
import android.os.Bundle

class BundleCompat {
    companion object {
        @JvmStatic
        fun fixClassLoader(context: Context, bundle: Bundle?) {
            if (bundle != null && isBuggyAndroidVersion()) {
                // The probe load only decides whether to swap loaders; a null bundle or any other
                // Android version leaves the bundle untouched.
                try {
                    // 尝试预加载状态类
                    bundle.getClassLoader().loadClass("androidx.fragment.app.FragmentManagerState")
                } catch (e: ClassNotFoundException) {
                    // 替换为正确的类加载器
                    bundle.setClassLoader(context.getClassLoader())
                    e.printStackTrace()
                }
            }
        }

        private fun isBuggyAndroidVersion(): Boolean {
            // 仅 Android 9 (API 28) 和 Android 10 (API 29)
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
        }
    }
}
