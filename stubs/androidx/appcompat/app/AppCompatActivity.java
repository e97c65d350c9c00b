// Stand-in for androidx.appcompat (an AAR served only by Google's repository): the framework's Activity,
// which is all that the app's screens use of it.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
