package com.veltania.LoadBalancing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.TRANSIENT;
import org.omg.PortableInterceptor.ObjectReferenceTemplate;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/** The service as Server.main starts it, called from other ORBs over IIOP. */
class ServiceTest extends ServiceFixture {
    static final byte[] OID = "obj".getBytes();

    /** A servant that tells which member it is. */
    static class Member extends StrategyProxyPOA {
        final String name;
        Member(String name) { this.name = name; }
        public String get_name() { return name; }
        public Property[] get_properties() { return new Property[0]; }
        public void push_load(String id, int load) {}
    }

    static String whoAnswers(org.omg.CORBA.Object ref) {
        return StrategyProxyHelper.narrow(ref).get_name();
    }

    @Test
    void factoryCreatesGetsAndListsGroups() throws Exception {
        Group f1 = factory.create("f1");
        factory.create("f2");
        assertEquals("f1", f1.get_id());
        assertEquals("f2", factory.get("f2").get_id());
        assertThrows(GroupExists.class, () -> factory.create("f1"));
        assertThrows(GroupNotFound.class, () -> factory.get("none"));
        List<String> ids = List.of(factory.list());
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
        Properties props = new Properties();
        props.put(RECORDER, "");
        ORB memberOrb = orb(props);
        try {
            POA root = POAHelper.narrow(memberOrb.resolve_initial_references("RootPOA"));
            root.the_POAManager().activate();
            InternalGroup group = InternalGroupHelper.narrow(factory.create("lb"));
            for (String m : new String[] {"m1", "m2"}) {
                POA poa = root.create_POA(m, root.the_POAManager(),
                        new Policy[] {root.create_id_assignment_policy(IdAssignmentPolicyValue.USER_ID)});
                poa.activate_object_with_id(OID, new Member(m));
                group.add_member(m);
                group.update_member(m, TemplateRecorder.template("RootPOA/" + m));
            }
            ObjectReferenceTemplate groupTemplate = group.update_member("m1", TemplateRecorder.template("RootPOA/m1"));
            assertThrows(MemberNotFound.class, () -> group.update_member("m3", TemplateRecorder.template("RootPOA/m1")));
            assertArrayEquals(new String[] {"RootPOA", "lb"}, groupTemplate.adapter_name());

            String type = StrategyProxyHelper.id();
            org.omg.CORBA.Object first = group.get_ior(type, OID);
            assertEquals("m1", whoAnswers(first));
            assertEquals("m2", whoAnswers(group.get_ior(type, OID)));
            assertEquals("m1", whoAnswers(group.get_ior(type, OID)));
            assertEquals("m1", whoAnswers(first));
            assertThrows(OBJECT_NOT_EXIST.class, () -> whoAnswers(groupTemplate.make_object(type, "unknown".getBytes())));
        } finally {
            memberOrb.destroy();
        }
    }

    @Test
    void withoutMembersThereIsNoNextMember() throws Exception {
        InternalGroup group = InternalGroupHelper.narrow(factory.create("empty"));
        String type = StrategyProxyHelper.id();
        assertThrows(MemberNotFound.class, () -> group.get_next(type, OID));
        org.omg.CORBA.Object ref = group.get_ior(type, OID);
        COMM_FAILURE failure = assertThrows(COMM_FAILURE.class, () -> whoAnswers(ref));
        assertInstanceOf(TRANSIENT.class, failure.getCause());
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
        assertEquals("gone", factory.create("gone").get_id());
    }
}
