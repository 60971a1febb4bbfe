/*
 * Exercises the running service end to end through its IDL interfaces: the factory registry,
 * member bookkeeping, forwarding from get_ior references, behaviour with no usable member, the
 * default strategy and destruction. All tests share one service, so each uses its own group ids.
 */
package com.veltania.LoadBalancing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.TRANSIENT;
import org.omg.PortableInterceptor.ObjectReferenceTemplate;

/** The service as Server.main starts it, called from other ORBs over IIOP. */
class ServiceTest extends ServiceFixture {
    @Test
    void factoryCreatesGetsAndListsGroups() throws Exception {
        Group f1 = factory.create("f1");
        factory.create("f2");
        assertEquals("f1", f1.get_id());
        assertEquals("f2", factory.get("f2").get_id());
        assertThrows(GroupExists.class, () -> factory.create("f1"));
        assertThrows(GroupNotFound.class, () -> factory.get("none"));
        List<String> ids = List.of(factory.list());
        // Other tests' groups may be listed too, so only f1's presence and its place before f2 are
        // checked.
        assertTrue(ids.indexOf("f1") >= 0 && ids.indexOf("f1") < ids.indexOf("f2"));
    }

    @Test
    void membersAreAddedRemovedAndListedInOrder() throws Exception {
        Group group = factory.create("members");
        group.add_member("m1");
        group.add_member("m2");
        group.add_member("m3");
        assertThrows(MemberExists.class, () -> group.add_member("m2"));
        group.remove_member("m2");
        assertThrows(MemberNotFound.class, () -> group.remove_member("m2"));
        assertThrows(MemberNotFound.class, () -> group.set_load_alert("m2", null));
        assertArrayEquals(new String[] {"m1", "m3"}, group.list_members());
    }

    @Test
    void callsOnFreshReferencesGoRoundRobinToTheMembers() throws Exception {
        InternalGroup group = group("lb", "m1", "m2");
        // m1 already has this template, so the call serves to read the group's template.
        ObjectReferenceTemplate groupTemplate = group.update_member("m1", TemplateRecorder.template("RootPOA/m1"));
        assertArrayEquals(new String[] {"RootPOA", "lb"}, groupTemplate.adapter_name());
        assertThrows(MemberNotFound.class, () -> group.update_member("m3", TemplateRecorder.template("RootPOA/m3")));

        // The strategy yields m1, then m2, then m1 (3 % 2 = 1 wraps back). The final call on first
        // still reaches m1 instead of m2, because the client reuses the forward it already
        // received.
        org.omg.CORBA.Object first = group.get_ior(TYPE, OID);
        assertEquals("m1", whoAnswers(first));
        assertEquals("m2", next(group));
        assertEquals("m1", next(group));
        assertEquals("m1", whoAnswers(first));
        // This id was never passed to get_ior, so the Forwarder has no type for it.
        assertThrows(OBJECT_NOT_EXIST.class, () -> whoAnswers(groupTemplate.make_object(TYPE, "unknown".getBytes())));
    }

    @Test
    void withoutMembersThereIsNoNextMember() throws Exception {
        InternalGroup group = group("empty");
        assertThrows(MemberNotFound.class, () -> group.get_next(TYPE, OID));
        org.omg.CORBA.Object ref = group.get_ior(TYPE, OID);
        // The Forwarder's TRANSIENT arrives wrapped in COMM_FAILURE once the short connect
        // timeouts from ServiceFixture.orb run out.
        COMM_FAILURE failure = assertThrows(COMM_FAILURE.class, () -> whoAnswers(ref));
        assertInstanceOf(TRANSIENT.class, failure.getCause());
        group.add_member("m1");
        // m1 has no template until update_member, so it cannot be chosen.
        assertThrows(MemberNotFound.class, () -> group.get_next(TYPE, OID), "a member with no template yet");
    }

    @Test
    void theDefaultStrategyIsRoundRobinAndNotAdaptive() throws Exception {
        Group group = factory.create("default");
        group.add_member("m1");
        StrategyProxy proxy = group.get_strategy_proxy();
        assertEquals("round_robin", proxy.get_name());
        assertThrows(StrategyNotAdaptive.class, () -> proxy.push_load("m1", 1));
    }

    @Test
    void aDestroyedGroupIsForgotten() throws Exception {
        factory.create("gone").destroy();
        assertThrows(GroupNotFound.class, () -> factory.get("gone"));
        // forget freed the id for a new group.
        assertEquals("gone", factory.create("gone").get_id());
    }
}
