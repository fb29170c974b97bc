/*
 * Maps each stream value through one of two static helpers chosen by kind. Kind 0 pairs the stored
 * Notification with the incoming Notification, and any other kind pairs the stored Time with an
 * incoming File.
 */
package app.handlers;

import android.app.Notification;

import io.reactivex.functions.Function;

import ir.dorravo.notification.push.NotificationBuilder;
import ir.dorravo.notification.utils.FileDownloader;
import ir.dorravo.utils.common.Time;

import java.io.File;

public final class FileMapper implements Function {

	public final Object value;
	public final int kind;

	public FileMapper(Object value, int kind) {
		this.kind = kind;
		this.value = value;
	}

	@Override
	public final Object apply(Object input) throws FileDownloader.FileDownloaderException {
		return switch (kind) {
			case 0 -> NotificationBuilder.mapNotificationPair((Notification) value, (Notification) input);
			default -> FileDownloader.mapDownloadedFile((Time) value, (File) input);
		};
	}

}
