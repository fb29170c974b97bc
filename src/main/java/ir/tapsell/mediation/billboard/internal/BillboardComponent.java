/*
 * Builds every shared object of the billboard module as a final field and wires each into the
 * next. The network courier feeds the config fetcher, both reporters and the requester, and the
 * requester feeds the four ad adapters. The page, element and click registries feed the action
 * dispatcher and the click handler. draw reads an ad's file, registers its page in a container and
 * subscribes to the ad's clicked tags, which onEvent turns into queued events and callback URL
 * calls. release undoes one banner or native ad. The getters expose the registries to pages and
 * elements through ComponentBridge and BillboardHost.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.widget.FrameLayout;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.mediation.core.CoreComponent;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import ir.tapsell.mediation.core.utils.common.TimeKt;
import ir.tapsell.mediation.utils.common.UtilsKt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The billboard module's shared objects, registered in TapsellInternals by BillboardInitializer.
 * adapterRegistry offers the four adapters to a mediator.
 */
public final class BillboardComponent implements TapsellModuleComponent, ComponentBridge, BillboardHost {
    /**
     * The core component must already be registered when this class is built. Java runs field
     * initializers top to bottom, so each field below may use only the fields declared above it.
     */
    public final CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
    public final Context context = core.getContext();
    public final AdStateHost adState = new AdStateHost();
    public final AdStateObserver adStateObserver = new AdStateObserver(adState);
    public final ZoneRegistry zoneRegistry = new ZoneRegistry();
    public final BillboardConfig config = new BillboardConfig(core.getStorage(), core.getMoshi());
    public final NetworkCourier networkCourier = new NetworkCourier(core.getMoshi().getMoshi());
    public final BillboardConfigFetcher configFetcher = new BillboardConfigFetcher(networkCourier, config);
    public final UrlCallbackCaller callbackCaller = new UrlCallbackCaller(core.getTaskScheduler());
    /**
     * Both reporters share the courier, the task scheduler and storage with the config, and each
     * queues into its own stored list.
     */
    public final CallbackReporter callbackReporter = new CallbackReporter(config, networkCourier, core.getTaskScheduler(), core.getStorage());
    public final EventReporter eventReporter = new EventReporter(config, networkCourier, core.getTaskScheduler(), core.getStorage());
    public final MediationRequester requester = new MediationRequester(networkCourier);
    public final BannerAdapterImpl bannerAdapter = new BannerAdapterImpl(requester, zoneRegistry, adStateObserver);
    public final BillboardInterstitialAdapter interstitialAdapter = new BillboardInterstitialAdapter(requester, zoneRegistry, adStateObserver);
    public final TapsellRewardedAdapter rewardedAdapter = new TapsellRewardedAdapter(requester, zoneRegistry, adStateObserver);
    public final BillboardNativeAdapter nativeAdapter = new BillboardNativeAdapter(requester, adStateObserver);
    public final AdapterRegistry adapterRegistry = AdapterRegistry.Companion.for_(AdNetwork.Name.Tapsell)
            .withType(AdType.BANNER, bannerAdapter)
            .withType(AdType.INTERSTITIAL, interstitialAdapter)
            .withType(AdType.REWARDED, rewardedAdapter)
            .withType(AdType.NATIVE, nativeAdapter);
    public final AdFileReader adReader = new AdFileReader(core.getMoshi().getMoshi());
    public final AdPageRegistry pageRegistry = new AdPageRegistry();
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
    public final ElementRegistry elementRegistry = new ElementRegistry();
    public final AdActionDispatcher dispatcher = new AdActionDispatcher(adState, pageRegistry, elementRegistry);
    public final ElementClickHandler clickHandler = new ElementClickHandler(new ElementClickTracker(), dispatcher);
    public final BillboardImageLoader imageLoader = new CoilImageLoader(context);
    public final PlaybackProgressTracker progressTracker = new PlaybackProgressTracker();
    /**
     * The views of the shown banner and native ads, by billboard id, until the ads are destroyed.
     */
    public final Map<String, BaseAdView> adViews = new LinkedHashMap<>();

    @Override
    public final AdStateHost getAdState() {
        return adState;
    }

    @Override
    public final CallbackRegistry getCallbackRegistry() {
        return callbackRegistry;
    }

    @Override
    public final ElementRegistry elementRegistry() {
        return elementRegistry;
    }

    /**
     * Lets go of a banner or native ad: its view, its ad file and its state.
     */
    public final void release(String adId) {
        // Each step tolerates a missing entry: an ad with no view skips onDestroy, and its ad file
        // and state are still dropped.
        BaseAdView adView = adViews.remove(adId);
        if (adView != null) adView.onDestroy();
        requester.ads.remove(adId);
        adState.forget(adId);
    }

    /**
     * Draws the ad kept under this billboard id into the container. An ad file that cannot be read
     * fails the ad.
     */
    public final void draw(Context context, String adId, FrameLayout container) {
        BillboardAdData ad;
        try {
            // Reading and registering share one try, so any exception from either fails the ad and
            // ends draw before anything is subscribed. A null exception message gives "Invalid ad:
            // null".
            ad = adReader.read(adId, requester.ads.get(adId));
            pageRegistry.register(adId, ad, container);
        } catch (Exception e) {
            adState.fail(adId, "Invalid ad: " + e.getMessage());
            return;
        }
        // Each tag the ad's relay emits is handed to onEvent together with the ad data read above.
        UtilsKt.fetchOrCreate(clickHandler.tracker.tagsByAd, adId).subscribe(tag -> onEvent(ad, tag));
        new OnboardDrawerTrigger(context, new OnboardDrawer(), pageRegistry).trigger(adId);
    }

    /**
     * An event of a drawn ad, the tag of a clicked element: it is queued for the ad server, and the
     * ad's callback URL for the tag, if it has one, is called.
     */
    private void onEvent(BillboardAdData ad, String tag) {
        // Every tag is reported with the current time, whether or not the ad has a callback URL
        // for it.
        eventReporter.report(new AdEvent(ad.adId, tag, TimeKt.nowMillis()));
        String url = ad.callbacks.get(tag);
        if (url != null) {
            callbackCaller.call(ad.adId, tag, url, ad.callbackRetryCount, ad.callbackSuccessReport, ad.callbackFailureReport);
        }
    }
}
