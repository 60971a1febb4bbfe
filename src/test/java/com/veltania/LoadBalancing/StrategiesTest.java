/*
 * Drives set_strategy and set_custom_strategy through a group and watches the effects from
 * outside: which member answers a fresh reference, what the strategy proxy reports, and callbacks
 * into servants on the members ORB.
 */
package com.veltania.LoadBalancing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.Any;

/** set_strategy, least_loaded with its loads and alerts, and custom strategies, on the real service. */
class StrategiesTest extends ServiceFixture {
    /**
     * least_loaded accepts only this one property, with the value as an unsigned long in an Any.
     */
    static Property[] critical_load(int load) {
        Any any = client.create_any();
        any.insert_ulong(load);
        return new Property[] {new Property("critical_load", any)};
    }

    @Test
    void unknownStrategiesAndInvalidPropertiesAreRefused() throws Exception {
        Group group = factory.create("refused");
        assertThrows(StrategyNotFound.class, () -> group.set_strategy("random", new Property[0]));
        Any text = client.create_any();
        text.insert_string("10");
        // The name is right but the type code is string rather than ulong, so the property is
        // refused.
        assertThrows(InvalidProperties.class, () -> group.set_strategy("least_loaded", new Property[] {new Property("critical_load", text)}));
        Property[] unknown = critical_load(10);
        // A valid ulong under any other name is refused too.
        unknown[0].name = "max_load";
        assertThrows(InvalidProperties.class, () -> group.set_strategy("least_loaded", unknown));
        // round_robin refuses every property.
        assertThrows(InvalidProperties.class, () -> group.set_strategy("round_robin", critical_load(10)));
    }

    @Test
    void leastLoadedPicksTheLeastPushedLoad() throws Exception {
        InternalGroup group = group("least", "m1", "m2");
        group.set_strategy("least_loaded", new Property[0]);
        StrategyProxy proxy = group.get_strategy_proxy();
        assertEquals("least_loaded", proxy.get_name());
        // 3000000000 becomes a negative int, but loads are compared unsigned, so m1 counts as
        // 3000000000 and m2 with 5 is least.
        proxy.push_load("m1", (int) 3000000000L);
        proxy.push_load("m2", 5);
        assertEquals("m2", next(group));
        group.add_member("m3");
        group.update_member("m3", TemplateRecorder.template("RootPOA/m3"));
        // m3 has pushed nothing, so it counts 0 < 5. Adding m3 kept m2's load, because adjust
        // drops only the loads of ids that left the group.
        assertEquals("m3", next(group), "no load yet counts 0");
        proxy.push_load("m3", 5);
        // m2 and m3 both stand at 5; the scan moves only on a strictly smaller load, so m2, added
        // first, wins.
        assertEquals("m2", next(group), "a tie goes to the earlier member, and m2 kept its load");
        assertThrows(MemberNotFound.class, () -> proxy.push_load("m4", 1));
    }

    @Test
    void aLoadThatReachesCriticalLoadAlertsTheMember() throws Exception {
        AtomicInteger alerts = new AtomicInteger();
        LoadAlert alert = new LoadAlertPOA() {
            public void alert() { alerts.incrementAndGet(); }
        }._this(members);
        Group group = group("alerts", "m1", "m2");
        group.set_strategy("least_loaded", critical_load(10));
        group.set_load_alert("m1", alert);
        StrategyProxy proxy = group.get_strategy_proxy();
        assertEquals(10, proxy.get_properties()[0].value.extract_ulong());
        // 9 is below 10 and raises no alert. 10 equals the critical load and alerts m1 once. m2
        // also reaches 10, but it has no LoadAlert, so the count stays 1.
        proxy.push_load("m1", 9);
        assertEquals(0, alerts.get());
        proxy.push_load("m1", 10);
        assertEquals(1, alerts.get());
        proxy.push_load("m2", 10);
        assertEquals(1, alerts.get());
    }

    @Test
    void aCustomStrategyServesTheGroupUntilReplaced() throws Exception {
        List<String> calls = new ArrayList<>();
        // Hosted on the members ORB, so the service reaches it remotely; it records adjust and
        // destroy, and it always names m2.
        Strategy custom = new StrategyPOA() {
            public String get_name() { return "custom"; }
            public Property[] get_properties() { return new Property[0]; }
            public void push_load(String id, int load) {}
            public void adjust(MemberData[] data) {
                StringBuilder ids = new StringBuilder("adjust");
                for (MemberData m : data)
                    ids.append(' ').append(m.id);
                calls.add(ids.toString());
            }
            public String get_next() { return "m2"; }
            public void destroy() { calls.add("destroy"); }
        }._this(members);
        InternalGroup group = group("custom", "m1", "m2");
        group.set_custom_strategy(custom);
        // The new strategy gets the current members, in insertion order, at once.
        assertEquals(List.of("adjust m1 m2"), calls);
        assertEquals("m2", next(group));
        assertEquals("m2", next(group));
        assertEquals("custom", group.get_strategy_proxy().get_name());
        group.set_strategy("round_robin", new Property[0]);
        // Switching away destroys the custom strategy; the round_robin strategy that replaces it
        // gets the following adjust.
        assertEquals(List.of("adjust m1 m2", "destroy"), calls);
        assertEquals("round_robin", group.get_strategy_proxy().get_name());
    }
}
