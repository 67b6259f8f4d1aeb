package o

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.AcceptAllActivities
import com.datadog.android.rum.tracking.AcceptAllSupportFragments
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import common.PrireRoApplication
import java.io.File
import java.util.Locale

internal class DatadogInitializer : Initializer {

    override fun initialize() {
        val envName = getEnvironmentName(PrireRoApplication.instance.packageName)
        val clientToken = "<DATADOG_CLIENT_TOKEN>"
        val applicationId = "<DATADOG_RUM_APPLICATION_ID>"

        // Datadog v2: the credentials go into the core configuration; logs and traces are
        // separate modules that this app does not enable.
        val configuration = Configuration
            .Builder(
                clientToken = clientToken,
                env = envName,
                variant = ""
            )
            .setCrashReportsEnabled(true)
            .useSite(DatadogSite.US1)
            .setFirstPartyHosts(listOf("app.example", "app-stage.example", "app-dev.example"))
            .build()

        // The SDK is initialized before RUM is enabled below.
        Datadog.initialize(PrireRoApplication.instance,
            configuration,
            TrackingConsent.GRANTED)

        // With trackLongTasks(500), main-thread tasks longer than 500 ms are reported as long
        // tasks.
        val rumConfiguration = RumConfiguration.Builder(applicationId)
            .trackUserInteractions()
            .trackLongTasks(500)
            .useViewTrackingStrategy(MixedViewTrackingStrategy(
                true,
                AcceptAllActivities(),
                AcceptAllSupportFragments()
            ))
            .build()
        Rum.enable(rumConfiguration)

        // These attributes are added after RUM is enabled, so they attach to events from its
        // monitor.
        GlobalRumMonitor.get().addAttribute("branding", "example-brand")
        GlobalRumMonitor.get().addAttribute("isJailbroken", isJailbroken())
        GlobalRumMonitor.get().addAttribute("locale", Locale.getDefault().toLanguageTag())
    }

    /** True when an su binary is found in one of the usual places of a rooted device. */
    private fun isJailbroken(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
            .any { File(it).exists() }

    /**
     * "stage" is tested before "dev", so an id containing both maps to "stage"; any id with
     * neither maps to "prod".
     */
    private fun getEnvironmentName(bundleId: String): String {
        return when {
            bundleId.contains("stage") -> "stage"
            bundleId.contains("dev") -> "dev"
            else -> "prod"
        }
    }
}
