package com.veltania.LoadBalancing;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The load-balancing service: Server &lt;ior-file&gt; [ORB options]. Writes the GroupFactory's IOR
 * to the file and serves until GroupFactory.shutdown().
 */
public class Server
{
	public static void main(String[] args) throws Exception
	{
		Properties props = new Properties();
		props.put("org.omg.PortableInterceptor.ORBInitializerClass." + TemplateRecorder.class.getName(), "");
		ORB orb = ORB.init(args, props);
		POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		root.the_POAManager().activate();
		GroupFactory factory = new GroupFactory_impl(orb, root)._this(orb);
		Files.writeString(Paths.get(args[0]), orb.object_to_string(factory));
		orb.run();
		orb.destroy();
	}
}
