/*
 * Creates, looks up and lists load-balancing groups for remote clients, keyed by id. create
 * activates a new Group_impl servant and keeps its reference. A destroyed group removes its own
 * entry through forget, which frees the id for reuse. Every map access holds the factory lock.
 */
package com.veltania.LoadBalancing;

import java.util.LinkedHashMap;
import java.util.Map;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * Servant for GroupFactory: keeps the groups by id, in creation order.
 */
public class GroupFactory_impl extends GroupFactoryPOA
{
	private final ORB orb;
	private final POA root;
	private final Map<String, Group> groups = new LinkedHashMap<>();

	public GroupFactory_impl(ORB orb, POA root)
	{
		this.orb = orb;
		this.root = root;
	}

	public synchronized Group create(String id) throws GroupExists
	{
		if (groups.containsKey(id))
			throw new GroupExists();
		Group group = new Group_impl(orb, root, this, id)._this(orb);
		groups.put(id, group);
		return group;
	}

	public synchronized Group get(String id) throws GroupNotFound
	{
		Group group = groups.get(id);
		if (group == null)
			throw new GroupNotFound();
		return group;
	}

	public synchronized String[] list()
	{
		return groups.keySet().toArray(new String[0]);
	}

	public void shutdown()
	{
		// false means the ORB does not wait for running requests to finish; orb.run in Server.main
		// then returns.
		orb.shutdown(false);
	}

	/** Called by a group that destroys itself. */
	synchronized void forget(String id)
	{
		groups.remove(id);
	}
}
