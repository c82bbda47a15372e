// Stand-in for androidx.appcompat.app.AppCompatActivity (served only as an AAR): the app's activity
// base; everything it needs comes from FragmentActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
