// Stand-in for androidx.fragment.app.FragmentManager (served only as an AAR): keeps the fragments its
// activity hosts, puts their views into their containers and moves each one through its lifecycle
// with the activity's.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each fragment gets a Record, and moveTo steps that record toward the activity's state; its view
 * is made once the target reaches CREATED and a container is set.
 */
public class FragmentManager {
    public static final int DESTROYED = -1;
    public static final int INITIALIZING = 0;
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public static final int RESUMED = 3;

    private static final class Record {
        final Fragment fragment;
        final String tag;
        ViewGroup container;
        int state = INITIALIZING;
        boolean viewShown;

        Record(Fragment fragment, String tag) {
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private final FragmentActivity host;
    private final List<Record> records = new ArrayList<>();
    private int hostState = INITIALIZING;

    public FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Record record : records) {
            if (record.tag != null && record.tag.equals(tag)) {
                return record.fragment;
            }
        }
        return null;
    }

    /** Adds the fragment (or attaches it again) with its view in container, and brings it up to the activity's state. */
    public void attachFragment(Fragment fragment, ViewGroup container, String tag) {
        Record record = find(fragment);
        if (record == null) {
            record = new Record(fragment, tag);
            records.add(record);
            fragment.performAttach(host);
        }
        record.container = container;
        moveTo(record, hostState);
    }

    /** Takes the fragment's view out of its container; the fragment itself is kept. */
    public void detachFragment(Fragment fragment) {
        Record record = find(fragment);
        if (record != null && record.state >= CREATED) {
            moveTo(record, CREATED);
            destroyView(record);
        }
    }

    /** Called by the hosting activity as its own lifecycle moves. */
    public void dispatchState(int state) {
        hostState = state;
        for (Record record : new ArrayList<>(records)) {
            moveTo(record, state);
        }
        if (state == DESTROYED) {
            records.clear();
        }
    }

    private Record find(Fragment fragment) {
        for (Record record : records) {
            if (record.fragment == fragment) {
                return record;
            }
        }
        return null;
    }

    private void moveTo(Record record, int target) {
        Fragment fragment = record.fragment;
        if (target >= CREATED && !record.viewShown && record.container != null) {
            if (record.state < CREATED) {
                record.state = CREATED;
            }
            View view = fragment.performCreateView(record.container);
            if (view != null) {
                record.container.addView(view);
            }
            record.viewShown = true;
            fragment.performViewCreated();
        }
        while (record.state < target && record.state >= CREATED) {
            if (record.state == STARTED) {
                fragment.performResume();
            }
            record.state++;
        }
        // Going down only lowers the number: unlike androidx, no pause or stop callback reaches
        // the fragment. For example, a RESUMED (3) record with target STARTED (2) skips the loop
        // and becomes min(3, max(2, 1)) = 2.
        record.state = Math.min(record.state, Math.max(target, CREATED));
        if (target == DESTROYED && record.state == CREATED) {
            destroyView(record);
            fragment.performDestroy();
            record.state = DESTROYED;
        }
    }

    private void destroyView(Record record) {
        if (!record.viewShown) {
            return;
        }
        View view = record.fragment.getView();
        record.fragment.performDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        record.viewShown = false;
    }
}
