package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;
import ir.tapsell.mediation.core.CoreComponent;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;

/**
 * The billboard module's shared objects, registered in TapsellInternals by BillboardInitializer.
 * adapterRegistry offers the four adapters to a mediator.
 */
public final class BillboardComponent implements TapsellModuleComponent {
    public final AdStateHost adState = new AdStateHost();
    public final AdStateObserver adStateObserver = new AdStateObserver(adState);
    public final ZoneRegistry zoneRegistry = new ZoneRegistry();
    private final CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
    public final BillboardConfig config = new BillboardConfig(core.getStorage(), core.getMoshi());
    public final NetworkCourier networkCourier = new NetworkCourier(core.getMoshi().getMoshi());
    public final BillboardConfigFetcher configFetcher = new BillboardConfigFetcher(networkCourier, config);
    public final UrlCallbackCaller callbackCaller = new UrlCallbackCaller(core.getTaskScheduler());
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
}
