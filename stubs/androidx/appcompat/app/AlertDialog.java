// Stand-in for androidx.appcompat's AlertDialog (an AAR served only by Google's repository): the framework's
// AlertDialog and its Builder.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
