/*
 * Builds one Sentry envelope request that describes a log message or error together with app, OS,
 * device, user-consent and tag data. buildEnvelopeCall gathers values from the injected helpers,
 * maps the log level and flattens the throwable and its causes into exception items. It then
 * serializes two header models and the event model with the adapters from components and hands the
 * text to the client. isEmulator supplies one flag of the device context. No state is kept between
 * calls, and each call creates a fresh header id and timestamp.
 */
package ir.tapsell.mediation.sentry.internal

import android.content.Context
import android.os.Build

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel

import java.io.File
import java.time.Instant
import java.util.Locale
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call

internal class SentryEventReporter(
    private val context: Context,
    private val googleServices: GoogleServicesHelper,
    private val deviceInfo: DeviceInfoHelper,
    private val deviceState: DeviceState,
    private val deviceId: DeviceIdHelper,
    private val appInfo: ApplicationInfoHelper,

    private val components: SentryComponents,
    private val settings: SentrySettings
) {

    /**
     * Returns the Retrofit call without running it, so the caller decides when to execute or
     * enqueue it. The settings' public key goes to the client together with the body.
     */
    fun buildEnvelopeCall(messageText: String?, level: LogLevel, metadata: Map<String, String>, error: Throwable?): Call<*> {
        // DSN
        val publicKey = settings.publicKey

        // Records Creation
        val headerId = UUID.randomUUID().toString()
        // Instant.toString renders the send time in ISO-8601 form in UTC.
        val sentAt = Instant.now().toString()
        val environment = settings.environment
        val headerModel1 = Header1Model(headerId, sentAt, environment);
        val headerModel2 = Header2Model();
        // The message falls back in order: the given text, then the error's message, then its
        // direct cause's message, then an empty string. For example, null text with an error whose
        // message is null but whose cause says "timeout" yields "timeout".
        val message = messageText ?: error?.message ?: error?.cause?.message.orEmpty()

        // The when is exhaustive over LogLevel, so a new level needs a branch here. VERBOSE and
        // DEBUG both become "debug", and ASSERT becomes "fatal".
        val levelText = when (level) {
            LogLevel.VERBOSE -> "debug"
            LogLevel.DEBUG -> "debug"
            LogLevel.INFO -> "info"
            LogLevel.WARNING -> "warning"
            LogLevel.ERROR -> "error"
            LogLevel.ASSERT -> "fatal"
        }

        val moduleModel = SentryEventModel.ModulesModel(
            "1.3.0-beta06",
        )

        // The consent status is always sent, while takeIf turns the advertising id and the Android
        // id into null unless consent is approved.
        val userModel = SentryEventModel.UserModel(
            PrivacySettingsProvider.userConsentStatus.toString(),
            googleServices.getAdvertisingInfo()?.id.takeIf { PrivacySettingsProvider.isUserConsentApproved },
            deviceId.getAndroidId().takeIf { PrivacySettingsProvider.isUserConsentApproved },
        )


        val contextAppModel = SentryEventModel.ContextModel.AppModel(
            appInfo.label(),
            appInfo.packageName(),
            appInfo.getApplicationVersion(),
            appInfo.getApplicationVersionCode(),
            appInfo.getApplicationMinSDKVersion(),
            appInfo.getApplicationTargetSDKVersion(),
        )

        val contextOsModel = SentryEventModel.ContextModel.OsModel(
            "Android",
            deviceInfo.getOSVersion(),
            deviceInfo.getOSVersionCode(),
            deviceInfo.isRooted(),
        )

        // The memory fields are null while the device state snapshot has no value. The model is
        // upper-cased with Locale.ENGLISH so the result does not depend on the device locale. The
        // screen size is written as x*y, so x 1080 and y 2400 give "1080*2400".
        val contextDeviceModel = SentryEventModel.ContextModel.DeviceModel(
            deviceInfo.getDeviceBrand(),
            deviceInfo.getDeviceModel(),
            deviceInfo.getDeviceModel()?.uppercase(Locale.ENGLISH),
            deviceInfo.getProcessorArchitecture(),
            deviceInfo.getDeviceManufacturer(),
            deviceInfo.getScreenOrientation(),
            deviceState.snapshot.value?.totalMemory,
            deviceState.snapshot.value?.availableMemory,
            deviceState.snapshot.value?.lowMemory,
            isEmulator(),
            deviceInfo.getScreenDensity(),
            null,
            deviceState.display.getScreenSize().run { "$x*$y" },
        )

        val contextModel = SentryEventModel.ContextModel(
            contextAppModel,
            contextOsModel,
            contextDeviceModel,
            userModel,
        )

        val tagsModel = SentryEventModel.TagsModel(
            deviceInfo.getDeviceBrand(),
            context.applicationContext.packageName,
            platform().name,
            appInfo.getApplicationTargetSDKVersion(),
            appInfo.getApplicationMinSDKVersion(),
            levelText,
            deviceInfo.getOSVersion(),
        )

        // Without an error the event carries no exception section.
        val exceptionModel = if (error != null) {
            val errors = mutableListOf<Throwable>().apply {
                add(error)
                var cause = error.cause;
                // At most five throwables are collected: the error plus up to four causes,
                // stopping early at a null cause. The size cap also ends the loop on a cyclic
                // cause chain, so an error with seven nested causes reports only the first five.
                while (cause != null && this.size < 5) {
                    add(cause)
                    cause = cause.cause
                }

            }
            // One item is made per collected throwable, in chain order from outermost to
            // innermost. canonicalName is null for anonymous or local classes.
            val items = errors.map { throwable ->
                SentryEventModel.ExceptionModel.Item(
                    throwable::class.java.canonicalName,
                    throwable.message,
                    null,
                    throwable.stackTrace
                        .map {
                            // A frame is flagged true when its class name starts with
                            // ir.tapsell.mediation, and false for every other class.
                            SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                                it.fileName,
                                it.className,
                                it.className.startsWith("ir.tapsell.mediation"),
                                it.methodName,
                                it.lineNumber,
                            )
                        }
                        .let { SentryEventModel.ExceptionModel.Item.StackTraceModel(it) }
                )
            }
            SentryEventModel.ExceptionModel(
                items
            )
        } else null

        val eventModel = SentryEventModel(
            "android",
            levelText,
            "1.3.0-beta06",
            tagsModel,
            message,
            moduleModel,
            contextModel,
            metadata,
            exceptionModel,
        )


        // The body holds the two headers and the event, one JSON document per line. trimIndent
        // strips the raw string's shared indentation and its first and last blank lines, and the
        // media type marks the body as a Sentry envelope.
        return components.client.postEnvelope(
            publicKey,
            """
                        ${components.header1Adapter.toJson(headerModel1)}
                        ${components.header2Adapter.toJson(headerModel2)}
                        ${components.eventAdapter.toJson(eventModel)}
                    """.trimIndent()
                .toRequestBody("application/x-sentry-envelope".toMediaTypeOrNull())
        )
    }

    /**
     * Returns true as soon as any Build property check or file probe matches, and false otherwise.
     */
    private fun isEmulator(): Boolean {
        val phoneModel = Build.MODEL
        val buildHardware = Build.HARDWARE
        val buildProduct = Build.PRODUCT
        val buildFingerPrint = Build.FINGERPRINT
        val buildBrand = Build.BRAND
        val manufacturer = Build.MANUFACTURER
        val result = (buildFingerPrint.startsWith("google/sdk_gphone_")
                && buildFingerPrint.endsWith(":user/release-keys")
                && manufacturer == "Google"
                && buildProduct.startsWith("sdk_gphone_")
                && buildBrand == "google"
                && phoneModel.startsWith("sdk_gphone_")
                || buildFingerPrint.startsWith("generic")
                || buildFingerPrint.startsWith("unknown")
                || phoneModel.contains("google_sdk")
                || phoneModel.contains("Emulator")
                || phoneModel.contains("Android SDK built for x86")
                || "QC_Reference_Phone" == Build.BOARD && !"Xiaomi".equals(manufacturer, ignoreCase = true)
                || manufacturer.contains("Genymotion")
                || Build.HOST == "Build2"
                || buildBrand.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == buildProduct
                || (buildFingerPrint.startsWith("generic"))
                || phoneModel.lowercase(Locale.getDefault()).contains("droid4x")
                || buildHardware == "goldfish"
                || buildHardware == "vbox86"
                || buildProduct == "sdk"
                || buildProduct == "google_sdk"
                || buildProduct == "sdk_x86"
                || buildProduct == "vbox86p"
                || Build.BOARD.lowercase(Locale.getDefault()).contains("nox")
                || Build.BOOTLOADER.lowercase(Locale.getDefault()).contains("nox")
                || buildHardware.lowercase(Locale.getDefault()).contains("nox")
                || buildProduct.lowercase(Locale.getDefault()).contains("nox"))
        // The file probes run only when no Build property matched.
        if (result) return true

        arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd", "/dev/socket/qemud",
            "/dev/qemu_pipe", "ueventd.android_x86.rc", "x86.prop", "ueventd.ttVM_x86.rc",
            "init.ttVM_x86.rc", "fstab.ttVM_x86", "fstab.vbox86", "init.vbox86.rc",
            "ueventd.vbox86.rc", "fstab.andy", "ueventd.andy.rc",  // Andy
            "fstab.nox", "init.nox.rc", "ueventd.nox.rc",  // Nox
            "/system/app/IME/IME.apk",
            "/system/app/AmazeFileManager/AmazeFileManager.apk",
            "/system/app/Launcher/launcher_3.6.1_en_signed.apk",
            "/system/app/Launcher/lib/x86/libmaa.so"
        ).forEach {
            // A failing exists check is ignored, so the remaining paths are still probed.
            try {
                if (File(it).exists()) {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }
}
