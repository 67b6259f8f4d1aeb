package o

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import java.util.Locale

internal class DatadogInitializer : Initializer {

    override fun initialize() {
        // With trackLongTasks(500), main-thread tasks longer than 500 ms are reported as long
        // tasks.
        val configuration = Configuration
            .Builder(
                logsEnabled = true,
                tracesEnabled = true,
                crashReportsEnabled = true,
                rumEnabled = true
            )
            .trackInteractions()
            .useSite(DatadogSite.US1)
            .setFirstPartyHosts(listOf("app.example", "app-stage.example", "app-dev.example"))
            .trackLongTasks(500)
            .useViewTrackingStrategy(MixedViewTrackingStrategy(
                true,
                ActivityComponentPredicate(),
                FragmentComponentPredicate()
            ))
            .build()

        val envName = getEnvironmentName("")
        val clientToken = "<DATADOG_CLIENT_TOKEN>"
        val applicationId = "<DATADOG_RUM_APPLICATION_ID>"

        val credentials = Credentials(
            clientToken = clientToken,
            envName = envName,
            variant = "",
            rumApplicationId = applicationId
        )

        // The SDK is initialized before the RUM monitor below is built and registered.
        Datadog.initialize(AppContextHolder.appContext,
            credentials,
            configuration,
            trackingConsent = TrackingConsent.GRANTED)

        // registerIfAbsent keeps a monitor that is already registered instead of replacing it.
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())

        // These attributes are added after registration, so they attach to events from the
        // registered monitor.
        GlobalRum.addAttribute("branding", "example-brand")
        GlobalRum.addAttribute("isJailbroken", AppContextHolder.isJailbroken())
        GlobalRum.addAttribute("locale", Locale.getDefault().toLanguageTag())
    }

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
