package ir.tapsell.mediation.ad.views.banner

import android.content.Context
import android.widget.FrameLayout

/**
 * The app's place for a banner: the ad is drawn into it as a child view.
 */
class BannerContainer(context: Context) : FrameLayout(context)
