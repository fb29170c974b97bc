package app.handlers;

import android.app.Notification;

import ir.dorravo.notification.push.AppInstallException;
import ir.dorravo.notification.utils.FileDownloader;
import ir.dorravo.notification.utils.HttpUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The constructor's processor and result become first and second for every kind, though their
 * types differ by kind. Kinds 0 to 2 pick specific calls and anything else takes the last.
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
			case 0 -> ir.dorravo.notification.m.b.c((ir.dorravo.notification.m.b) first, (Notification) second);
			case 1 -> ir.dorravo.notification.m.b.c((ir.dorravo.notification.m.b) first, (Notification.Builder) second);
			case 2 -> ir.dorravo.notification.m.d.b((ir.dorravo.notification.m.d) first, (String) second);
			default -> ir.dorravo.notification.e.a_2.a_3.b((ir.dorravo.notification.e.a_2) first,
					(ir.dorravo.notification.e.b) second);
		};
	}
}
