package app.calls.ui;

import androidx.fragment.app.Fragment;

import app.calls.incoming.IncomingCallsFragment;
import app.calls.incoming.OutgoingCallsFragment;
import d.n.b.b0;
import d.n.b.g0;

public class CallsPagerAdapter extends g0 {

    public CallsPagerAdapter(b0 mgr) {
        super(mgr);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 lists incoming call recordings and 1 outgoing ones.
        return (position == 0) ? new IncomingCallsFragment() : new OutgoingCallsFragment();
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
