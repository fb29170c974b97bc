/*
 * Runs one of thirteen fixed actions on the stored target, chosen by kind when run() is called, so
 * one Runnable class can stand for many deferred calls. Each branch casts target to the type its
 * call needs, so a kind paired with the wrong target fails with ClassCastException at run time.
 */
package app.util;

import android.app.Application;

import androidx.appcompat.widget.Toolbar;

import com.adivery.sdk.h1;
import com.adivery.sdk.s;
import com.adivery.sdk.w0_2;
import com.adivery.sdk.y1_2;
import com.adivery.sdk.z1_2;
import com.unity3d.player.VideoPlayer;
import com.unity3d.player.a.y;
import com.unity3d.player.u_2;
import com.unity3d.player.w;

import ir.dorravo.notification.ui.WebViewActivity;
import ir.tapsell.sdk.tpslak;

public final class RunnableDispatcher implements Runnable {

	public final Object target;
	/**
	 * Fixed at construction. 0, 7, 9-11, 13, 15, 16 and 20-23 select a call, and any other value, negative
	 * ones included, runs the final branch.
	 */
	public final int kind;

	public RunnableDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// Kinds without a case, such as 1 to 6, 8, 12, 14 and 17 to 19, also reach the default, so
		// they need a target of the default branch's type.
		switch (kind) {
			case 0:
				((Toolbar) target).invalidateMenu();
				break;
			case 7:
				com.chartboost.sdk.d.a((com.chartboost.sdk.d) target);
				break;
			case 9:
				VideoPlayer.a((VideoPlayer) target);
				break;
			case 10:
				((u_2) target).a();
				break;
			case 11:
				((w) target).d();
				break;
			case 13:
				WebViewActivity.closeAfterError((WebViewActivity) target);
				break;
			case 15:
				tpslak.c((tpslak) target);
				break;
			case 16:
				((y) target).a();
				break;
			case 20:
				h1.d((Runnable) target);
				break;
			case 21:
				s.a((Application) target);
				break;
			case 22:
				w0_2.a((w0_2) target);
				break;
			case 23:
				y1_2.f((y1_2) target);
				break;
			default:
				z1_2.a_2.a((z1_2.a_2) target);
				break;
		}
	}
}
