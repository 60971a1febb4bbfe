/*
 * Starts a server ORB that hosts an anonymous Strategy servant on the root POA, and a separate
 * client ORB that reaches it only through the stringified object reference, so every call goes
 * through the generated stub. The servant records pushed loads and answers get_next from static
 * fields that the test changes between calls.
 */
package com.veltania.LoadBalancing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/** A Strategy servant on the committed StrategyPOA, called from a second ORB through _StrategyStub over IIOP. */
class StrategyStubTest {
    static ORB serverOrb, clientOrb;
    static Strategy strategy;
    /**
     * Filled in by the servant's push_load as "id=load" entries, in arrival order.
     */
    static final List<String> pushed = new ArrayList<>();
    /**
     * Read by the servant on each get_next; null makes it raise MemberNotFound instead.
     */
    static String next = "m1";

    @BeforeAll
    static void start() throws Exception {
        serverOrb = ServiceFixture.orb(new Properties());
        POA root = POAHelper.narrow(serverOrb.resolve_initial_references("RootPOA"));
        // Without an active manager the POA holds incoming requests, so stub calls would not be
        // answered.
        root.the_POAManager().activate();
        StrategyPOA servant = new StrategyPOA() {
            public String get_name() { return "test"; }
            public Property[] get_properties() { return new Property[0]; }
            public void push_load(String id, int load) { pushed.add(id + "=" + load); }
            public void adjust(MemberData[] members) {}
            public String get_next() throws MemberNotFound {
                if (next == null) throw new MemberNotFound();
                return next;
            }
            public void destroy() {}
        };
        // This IOR string is the only link between the two ORBs.
        String ior = serverOrb.object_to_string(root.servant_to_reference(servant));
        clientOrb = ServiceFixture.orb(new Properties());
        strategy = StrategyHelper.narrow(clientOrb.string_to_object(ior));
    }

    @AfterAll
    static void stop() {
        clientOrb.destroy();
        serverOrb.destroy();
    }

    @Test
    void callsReachTheServantOverIiop() throws Exception {
        assertInstanceOf(_StrategyStub.class, strategy);
        assertEquals("m1", strategy.get_next());
        // The servant sees this change on its next call, so the assertions must run in this order.
        next = null;
        assertThrows(MemberNotFound.class, strategy::get_next);
        strategy.push_load("m2", 7);
        // 3000000000 is beyond int range; the cast wraps it to 3000000000 − 4294967296 =
        // -1294967296, which must arrive unchanged.
        strategy.push_load("m3", (int) 3000000000L);
        assertEquals(List.of("m2=7", "m3=-1294967296"), pushed);
    }
}
