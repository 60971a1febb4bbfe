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

/** Starts the real Server.main on a temporary IOR file and reaches its factory from a client ORB; shuts it down after. */
abstract class ServiceFixture {
    static final String RECORDER = "org.omg.PortableInterceptor.ORBInitializerClass." + TemplateRecorder.class.getName();
    static Thread server;
    static ORB client;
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
        client.destroy();
    }
}
