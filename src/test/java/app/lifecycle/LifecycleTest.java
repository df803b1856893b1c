/*
 * Checks that LifecycleRegistry tells each new listener the current state at once, then forwards
 * start, stop and destroy to registered listeners only. It also checks that
 * ImmediateStartLifecycle starts a listener on add. The network part drives Robolectric's
 * ConnectivityManager shadow and the connectivity broadcast. It checks that
 * DefaultConnectivityMonitorFactory picks NetworkConnectivityMonitor when ACCESS_NETWORK_STATE is
 * granted, and that the monitor reports only real changes while started.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** J37: lifecycles tell listeners their state; the factory picks the monitor by permission. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * A shared, ordered log where each listener prefixes events with its name.
     */
    private final List<String> events = new ArrayList<>();

    private LifecycleListener listener(String name) {
        return new LifecycleListener() {
            @Override public void onStart() { events.add(name + ":start"); }
            @Override public void onStop() { events.add(name + ":stop"); }
            @Override public void onDestroy() { events.add(name + ":destroy"); }
        };
    }

    @Test
    public void registryTellsListenersTheirStateAtOnceAndOnChange() {
        LifecycleRegistry registry = new LifecycleRegistry();
        LifecycleListener a = listener("a");
        LifecycleListener b = listener("b");
        // Before any start the registry is stopped and tells a new listener so at once, hence the
        // first a:stop.
        registry.addListener(a);
        registry.notifyStart();
        // b joins after start, so it hears start at once. Removing it keeps it out of the later
        // stop and destroy.
        registry.addListener(b);
        registry.removeListener(b);
        registry.notifyStop();
        registry.notifyDestroy();
        // After destroy, a new listener is told destroy immediately.
        registry.addListener(listener("c"));
        assertEquals("[a:stop, a:start, b:start, a:stop, a:destroy, c:destroy]", events.toString());

        ImmediateStartLifecycle immediate = new ImmediateStartLifecycle();
        immediate.addListener(listener("d"));
        // Removing a different instance adds nothing, so the only entry is d:start from the add,
        // the seventh in the log.
        immediate.removeListener(listener("d"));
        assertEquals("d:start", events.get(6));
        assertEquals(7, events.size());
    }

    /**
     * Sets or clears the active network in the shadow and sends the connectivity broadcast. It
     * then runs the main looper so the monitor's receiver handles the broadcast before this
     * returns.
     */
    private void setConnected(Application app, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void factoryGivesNetworkMonitorWithPermissionAndItReportsChanges() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        List<Boolean> changes = new ArrayList<>();
        // The network is connected before the monitor exists, so the monitor starts from the
        // connected state.
        setConnected(app, true);
        ConnectivityMonitor monitor = new DefaultConnectivityMonitorFactory().createMonitor(app, changes::add);
        assertTrue(monitor instanceof NetworkConnectivityMonitor);
        monitor.onStart();
        // Repeats of a state report nothing. Connected again is silent, the first disconnect
        // reports false, the second is silent, and reconnecting reports true.
        setConnected(app, true);
        setConnected(app, false);
        setConnected(app, false);
        setConnected(app, true);
        // After stop the change to disconnected is not reported, which leaves exactly false and
        // true.
        monitor.onStop();
        setConnected(app, false);
        assertEquals("[false, true]", changes.toString());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Without the permission the factory returns the no-op monitor.
        assertTrue(new DefaultConnectivityMonitorFactory().createMonitor(app, changes::add) instanceof NoOpConnectivityMonitor);
    }
}
