// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (served only as an AAR): lays a
// RecyclerView's rows out one under another, which is how the RecyclerView stand-in shows them.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
