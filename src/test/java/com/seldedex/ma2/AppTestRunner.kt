package com.seldedex.ma2

import android.content.ServiceConnection
import android.os.Messenger
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the app's host: like Android, it creates the manifest's content providers
 * (FirebaseInitProvider, androidx.startup's InitializationProvider, FileProvider) before the
 * application's onCreate. After each test, before the application terminates, the test's screens
 * end (Screens.endAll).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // Called by reflection because the environment is an instance of the sandbox's class, not
        // the runner's.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // Loaded through the sandbox's class loader so the reset reaches the sandbox's copies of
        // AppInitializer and ProcessLifecycleOwner; it must come before super.beforeTest creates
        // the application.
        sandbox.robolectricClassLoader.loadClass(FreshProcess::class.java.name).getMethod("start").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        try {
            // Loaded through the test's class loader so endAll sees the Screens the test opened;
            // finally keeps Robolectric's teardown running even if closing an activity throws.
            bootstrappedMethod.declaringClass.classLoader.loadClass(Screens::class.java.name).getMethod("endAll").invoke(null)
        } finally {
            super.afterTest(method, bootstrappedMethod)
        }
    }

    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> =
        super.getExtraShadows(method) + ShadowSessionLifecycleServiceBinder::class.java
}

/**
 * Each test is a fresh process, as each app start is on Android: androidx.startup initializes
 * again for the new application, and ProcessLifecycleOwner forgets the activities and observers of
 * earlier tests (both JVM-wide singletons here). Runs in the sandbox.
 */
object FreshProcess {
    @JvmStatic
    fun start() {
        // Null drops the instance that remembers which initializers ran, so the next getInstance
        // starts over.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        // These private field names must match the androidx.lifecycle in use, or getDeclaredField
        // throws; the values are those of a new owner, whose registry starts at INITIALIZED.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
            "registry" to LifecycleRegistry(owner)).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
    }
}

/**
 * Firebase sessions (under Crashlytics) binds its SessionLifecycleService, which library manifests
 * declare and this build does not merge; Robolectric would connect it with a null binder, and the
 * client's next message then throws on a Firebase thread, where Crashlytics' handler exits the JVM.
 * Here the service is not bound, so the client keeps its lifecycle messages queued.
 */
@Implements(className = "com.google.firebase.sessions.SessionLifecycleServiceBinderImpl", isInAndroidSdk = false)
class ShadowSessionLifecycleServiceBinder {
    @Implementation
    fun bindToService(appMessenger: Messenger, serviceConnection: ServiceConnection) = Unit
}
