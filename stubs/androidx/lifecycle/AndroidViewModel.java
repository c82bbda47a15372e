// Stand-in for androidx.lifecycle.AndroidViewModel (served only as an AAR): a view model built from its application.
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {

    public AndroidViewModel(Application application) {
    }
}
