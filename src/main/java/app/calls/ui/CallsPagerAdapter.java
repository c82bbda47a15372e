package app.calls.ui;

import d.n.b.b0;
import d.n.b.g0;

public class CallsPagerAdapter extends g0 {

    public CallsPagerAdapter(b0 mgr) {
        super(mgr);
    }

    @Override
    public int c() {
        return 2;
    }

    @Override
    public CharSequence d(int position) {
        // Position 0 is Incoming and 1 is Outgoing; any other position yields null.
        return (position == 0) ? "Incoming" : (position == 1) ? "Outgoing" : null;
    }
}
