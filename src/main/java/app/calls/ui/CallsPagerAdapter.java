/*
 * Supplies a pager with two pages, both built fresh each time the pager asks: page 0 lists
 * incoming calls and page 1 outgoing calls, and each has a matching tab title.
 */
package app.calls.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.calls.incoming.IncomingCallsFragment;
import app.calls.incoming.OutgoingCallsFragment;

public class CallsPagerAdapter extends FragmentPagerAdapter {

    public CallsPagerAdapter(FragmentManager mgr) {
        super(mgr);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 lists incoming call recordings and 1 outgoing ones.
        return (position == 0) ? new IncomingCallsFragment() : new OutgoingCallsFragment();
    }

    @Override
    public int getCount() {
        // Fixed at two, so the pager asks getItem and getPageTitle only for positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (position == 0) ? "Incoming" : (position == 1) ? "Outgoing" : null;
    }
}
