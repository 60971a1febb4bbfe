package com.veltania.LoadBalancing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.omg.CORBA.LocalObject;
import org.omg.PortableInterceptor.IORInfo;
import org.omg.PortableInterceptor.IORInterceptor_3_0;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.ObjectReferenceTemplate;

/**
 * Records the adapter template of every POA an ORB creates, under the adapter name joined by "/"
 * (e.g. "RootPOA/g1"). Register it with the ORB property
 * org.omg.PortableInterceptor.ORBInitializerClass.com.veltania.LoadBalancing.TemplateRecorder.
 */
public class TemplateRecorder extends LocalObject implements ORBInitializer, IORInterceptor_3_0
{
	private static final Map<String, ObjectReferenceTemplate> templates = new ConcurrentHashMap<>();

	/** The template recorded for the adapter name, or null. */
	public static ObjectReferenceTemplate template(String adapterName)
	{
		return templates.get(adapterName);
	}

	public void pre_init(ORBInitInfo info) {}

	public void post_init(ORBInitInfo info)
	{
		try {
			info.add_ior_interceptor(this);
		}
		catch(DuplicateName e)
		{
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
	}

	public void components_established(IORInfo info)
	{
		ObjectReferenceTemplate template = info.adapter_template();
		templates.put(String.join("/", template.adapter_name()), template);
	}

	public void establish_components(IORInfo info) {}

	public void adapter_manager_state_changed(int id, short state) {}

	public void adapter_state_changed(ObjectReferenceTemplate[] templates, short state) {}

	public String name()
	{
		return "TemplateRecorder";
	}

	public void destroy() {}
}
