package com.veltania.LoadBalancing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Starts the real Server.main on a temporary IOR file, reaches its factory from a client ORB, and
 * serves members m1, m2, m3 from a member ORB with TemplateRecorder: each member's POA holds, under
 * OID, a servant whose get_name tells which member it is. Shuts the service down after.
 */
abstract class ServiceFixture {
    static final byte[] OID = "obj".getBytes();
    static final String TYPE = StrategyProxyHelper.id();
    static Thread server;
    static ORB client, members;
    static GroupFactory factory;

    /**
     * An ORB whose references name this machine. A GlassFish client retries a call that meets
     * TRANSIENT until its connect timeouts run out (60 s by default), then raises COMM_FAILURE
     * caused by that TRANSIENT: here it gives up after half a second.
     */
    static ORB orb(Properties props) {
        props.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        props.put("com.sun.corba.ee.transport.ORBTCPConnectTimeouts", "20:500:100:100");
        return ORB.init(new String[0], props);
    }

    static class Member extends StrategyProxyPOA {
        final String name;
        Member(String name) { this.name = name; }
        public String get_name() { return name; }
        public Property[] get_properties() { return new Property[0]; }
        public void push_load(String id, int load) {}
    }

    @BeforeAll
    static void startServer() throws Exception {
        Path ior = Files.createTempFile("lb", ".ior");
        server = new Thread(() -> {
            try {
                Server.main(new String[] {ior.toString(), "-ORBServerHost", "127.0.0.1"});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        client = orb(new Properties());
        Properties props = new Properties();
        props.put("org.omg.PortableInterceptor.ORBInitializerClass." + TemplateRecorder.class.getName(), "");
        members = orb(props);
        POA root = POAHelper.narrow(members.resolve_initial_references("RootPOA"));
        root.the_POAManager().activate();
        for (String m : new String[] {"m1", "m2", "m3"})
            root.create_POA(m, root.the_POAManager(),
                    new Policy[] {root.create_id_assignment_policy(IdAssignmentPolicyValue.USER_ID)})
                .activate_object_with_id(OID, new Member(m));
        for (int i = 0; i < 500 && Files.size(ior) == 0; i++)
            Thread.sleep(20);
        factory = GroupFactoryHelper.narrow(client.string_to_object(Files.readString(ior)));
    }

    @AfterAll
    static void shutdownEndsServer() throws Exception {
        // The GlassFish ORB sends no reply once it is shut down: the call ends when main destroys the ORB.
        assertThrows(COMM_FAILURE.class, factory::shutdown);
        server.join(20000);
        assertFalse(server.isAlive());
        members.destroy();
        client.destroy();
    }

    /** A new group whose members are registered with their POAs' templates. */
    static InternalGroup group(String id, String... names) throws Exception {
        InternalGroup group = InternalGroupHelper.narrow(factory.create(id));
        for (String m : names) {
            group.add_member(m);
            group.update_member(m, TemplateRecorder.template("RootPOA/" + m));
        }
        return group;
    }

    /** Which member a call on the reference reaches. */
    static String whoAnswers(org.omg.CORBA.Object ref) {
        return StrategyProxyHelper.narrow(ref).get_name();
    }

    /** Which member a call on a fresh reference from the group reaches. */
    static String next(Group group) {
        return whoAnswers(group.get_ior(TYPE, OID));
    }
}
