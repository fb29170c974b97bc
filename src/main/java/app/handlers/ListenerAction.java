package app.handlers;

import android.app.Notification;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.reactivex.functions.Consumer;

import ir.dorravo.notification.messages.downstream.NotificationMessage;

/**
 * One class serves three callback interfaces, and what each field holds depends on which
 * constructor built it.
 */
public final class ListenerAction implements Consumer, ListenerSet.Event, SynchronizationGuard.CriticalSection {

	public final Object first;
	public final Object second;
	public final int index;
	public final int kind;

	/**
	 * kind is always 1 here, so invoke reports the position change with reason stored in index.
	 */
	public ListenerAction(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
		this.kind = 1;
		this.index = reason;
		this.first = oldPosition;
		this.second = newPosition;
	}

	/**
	 * kind is taken from tries, so invoke takes the position branch only when tries is 1. priority
	 * is kept in index.
	 */
	public ListenerAction(Object transportContext, int priority, int tries, Object iterable) {
		this.kind = tries;
		this.first = transportContext;
		this.second = iterable;
		this.index = priority;
	}

	@Override
	public void accept(Object n) {
		ir.dorravo.notification.m.d.a(
				(NotificationMessage) first,
				(ir.dorravo.notification.m.d) second,
				index,
				(Notification) n
		);
	}

	@Override
	public Object execute() {
		// Here first must be the Uploader and second the TransportContext, with index as the third
		// argument.
		return Uploader.f(
				(Uploader) first,
				(TransportContext) second,
				index
		);
	}

	@Override
	public void invoke(Object listener) {
		// Any kind other than 1 takes the analytics branch, which expects an EventTime and a
		// MediaItem.
		switch (kind) {
			case 1 -> SimpleBasePlayer.d(
					index,
					(Player.PositionInfo) first,
					(Player.PositionInfo) second,
					(Player.Listener) listener
			);
			default -> DefaultAnalyticsCollector.y(
					(AnalyticsListener.EventTime) first,
					(MediaItem) second,
					index,
					(AnalyticsListener) listener
			);
		}
	}

}
