package app.dialogs;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

import kotlin.jvm.functions.Function0;

/**
 * Dispatches a dialog button press according to kind, where the runtime type of target must match
 * the chosen branch or the cast throws.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogButtonListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // Kinds 0 and 1 both just invoke a Function0 and ignore the dialog and the pressed
            // button.
            case 0:
                ((Function0) this.target).invoke();
                return;
            case 1:
                ((Function0) this.target).invoke();
                return;
            // Other kinds treat target as a UnityPlayer and pass it along with the dialog and
            // button to i.
            default:
                UnityPlayer.i((UnityPlayer) this.target, dialog, which);
                return;
        }
    }
}
