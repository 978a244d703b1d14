/*
 * Registers a counting test builder for a User-scoped and a Room-scoped interface. The tests then
 * check how ServiceAccessor caches, shares, hides and destroys services per scope, and how
 * replacing a builder keeps or assigns a scope. The counter shows when a service is really built
 * rather than taken from a cache. JUnit makes a fresh instance per test, so the counter restarts
 * at 0, and setUp re-initialises ServiceFactory with a new config.
 */
package com.tencent.livesdk.servicefactory;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceFactoryTest {

    /**
     * Marker interfaces used only as service keys. One class implements the first three, so a
     * single builder can serve any of them.
     */
    public interface UserScoped extends ServiceBaseInterface {
    }

    public interface RoomScoped extends ServiceBaseInterface {
    }

    public interface Unscoped extends ServiceBaseInterface {
    }

    public interface NotRegistered extends ServiceBaseInterface {
    }

    /**
     * Records which accessor built it, the context it was attached to and whether onDestroy ran,
     * so tests can see what the accessor did with it.
     */
    public static class Service implements UserScoped, RoomScoped, Unscoped {
        public final ServiceAccessor builtBy;
        public Context context;
        public boolean destroyed;

        public Service(ServiceAccessor builtBy) {
            this.builtBy = builtBy;
        }

        @Override
        public void attachContext(Context c) {
            context = c;
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    public int builds;
    public Context context;
    public ServiceAccessor live;
    public ServiceAccessor user;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Counts each build and ties the new service to the accessor that asked for it.
        BaseServiceBuilder builder = new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                builds++;
                return new Service(accessor);
            }
        };
        ServiceConfig config = new ServiceConfig();
        // Unscoped and NotRegistered are left out of this config.
        config.addService(UserScoped.class, builder, ServiceEnginScope.User);
        config.addService(RoomScoped.class, builder, ServiceEnginScope.Room);
        ServiceFactory.init(config);
        live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        user = new ServiceAccessor(context, ServiceEnginScope.User, live);
    }

    @Test
    public void oneInstancePerScope() {
        ServiceAccessor room1 = new ServiceAccessor(context, ServiceEnginScope.Room, user);
        ServiceAccessor room2 = new ServiceAccessor(context, ServiceEnginScope.Room, user);

        UserScoped fromUser = user.getService(UserScoped.class);
        assertSame(fromUser, user.getService(UserScoped.class));
        assertSame(fromUser, room1.getService(UserScoped.class));
        assertSame(fromUser, room2.getService(UserScoped.class));
        // The shared User service was built by the user accessor and attached to the context the
        // accessors were made with.
        assertSame(user, ((Service) fromUser).builtBy);
        assertSame(context, ((Service) fromUser).context);

        RoomScoped inRoom1 = room1.getService(RoomScoped.class);
        assertSame(inRoom1, room1.getService(RoomScoped.class));
        assertNotSame(inRoom1, room2.getService(RoomScoped.class));
        // Three builds: one User instance shared by user, room1 and room2, plus one for each Room
        // accessor.
        assertEquals(3, builds);

        // An outer scope cannot reach a service of an inner one.
        assertNull(user.getService(RoomScoped.class));
        assertNull(live.getService(UserScoped.class));

        // destroy calls onDestroy on the room's service and drops it from the cache, so the next
        // get builds a new one.
        room1.destroy();
        assertTrue(((Service) inRoom1).destroyed);
        RoomScoped rebuilt = room1.getService(RoomScoped.class);
        assertNotSame(inRoom1, rebuilt);
    }

    @Test
    public void builderLookupKeepsScopeWhenReplaced() {
        final Service replacement = new Service(null);
        ServiceFactory.config.replaceService(UserScoped.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return replacement;
            }
        });
        // Replacing a builder keeps the User scope registered in setUp.
        assertEquals(ServiceEnginScope.User, ServiceFactory.getScope(UserScoped.class));
        assertSame(replacement, user.getService(UserScoped.class));
        // The counting builder is never called here; the replacement builder supplied the
        // instance.
        assertEquals(0, builds);

        // With no scope registered before, the service lives in the Live scope.
        ServiceFactory.config.replaceService(Unscoped.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return new Service(accessor);
            }
        });
        // Unscoped had no scope, so it lands in Live: the live accessor builds it and user shares
        // it.
        Unscoped fromRoot = live.getService(Unscoped.class);
        assertSame(fromRoot, user.getService(Unscoped.class));
        assertSame(live, ((Service) fromRoot).builtBy);
    }

    @Test
    public void missingBuilderGivesNull() {
        assertNull(user.getService(NotRegistered.class));
        // The static lookup also answers null when no builder exists.
        assertNull(ServiceFactory.getService(context, NotRegistered.class));
        assertEquals(0, builds);
    }
}
