package app.handlers;

import android.app.Notification;

import ir.dorravo.notification.push.AppInstallException;
import ir.dorravo.notification.push.NotificationBuilder;
import ir.dorravo.notification.push.NotificationReceivedProducer;
import ir.dorravo.notification.utils.FileDownloader;
import ir.dorravo.notification.utils.HttpUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The constructor's processor and result become first and second for every kind, though their
 * types differ by kind. Kinds 0 and 1 pick specific calls and anything else takes the last.
 */
public final class CallableDispatcher implements Callable {

	public final int kind;
	public final Object first;
	public final Object second;

	public CallableDispatcher(Object processor, Object result, int kind) {
		this.kind = kind;
		this.first = processor;
		this.second = result;
	}

	@Override
	public final Object call() throws AppInstallException, FileDownloader.FileDownloaderException, HttpUtils.HttpError, IOException {
		return switch (kind) {
			case 0 -> NotificationBuilder.callWithNotification((NotificationBuilder) first, (Notification) second);
			case 1 -> NotificationBuilder.callWithBuilder((NotificationBuilder) first, (Notification.Builder) second);
			default -> NotificationReceivedProducer.prepareSound((NotificationReceivedProducer) first, (String) second);
		};
	}
}
