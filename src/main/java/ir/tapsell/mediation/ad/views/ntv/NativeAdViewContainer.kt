package ir.tapsell.mediation.ad.views.ntv

import android.content.Context
import android.widget.FrameLayout

/**
 * The app's place for a native ad: the ad is drawn into it as a child view.
 */
class NativeAdViewContainer(context: Context) : FrameLayout(context)
