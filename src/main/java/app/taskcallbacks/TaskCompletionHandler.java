package app.taskcallbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import ir.dorravo.notification.fcm.e;

/**
 * Both callbacks forward to overloads of e.a; which overload runs is chosen by the argument type,
 * Task or SingleEmitter.
 */
public final class TaskCompletionHandler implements OnCompleteListener, SingleOnSubscribe {
    public final e owner;

    public TaskCompletionHandler(e tokenFetcher) {
        this.owner = tokenFetcher;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        e.a(this.owner, task);
    }

    @Override // io.reactivex.SingleOnSubscribe
    public void subscribe(SingleEmitter singleEmitter) {
        e.a(this.owner, singleEmitter);
    }
}
