/*
 * Balances calls across a group's members by forwarding them rather than serving them. get_ior
 * records a type for an object id and builds a reference from the group POA's template. When a
 * client calls that reference, the Forwarder servant locator asks the current strategy for the
 * next member and redirects the client to a reference built from that member's template with the
 * same type and id. Member changes and strategy swaps each push the full member list to the
 * strategy through adjust. The group lock guards members, types and strategy.
 */
package com.veltania.LoadBalancing;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.UserException;
import org.omg.PortableInterceptor.ObjectReferenceTemplate;
import org.omg.PortableServer.ForwardRequest;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.RequestProcessingPolicyValue;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantLocator;
import org.omg.PortableServer.ServantLocatorPackage.CookieHolder;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/**
 * Servant for one group. Its own POA, named by the group id, serves no objects: every call on a
 * reference from get_ior is forwarded to the member that the strategy picks.
 */
public class Group_impl extends InternalGroupPOA
{
	/**
	 * alert is set by set_load_alert and template by update_member; both start null, and get_next
	 * refuses a member whose template is still null.
	 */
	private static class Member
	{
		LoadAlert alert;
		ObjectReferenceTemplate template;
	}

	private final ORB orb;
	private final GroupFactory_impl factory;
	private final String id;
	private final POA poa;
	private final ObjectReferenceTemplate template;
	private final StrategyProxy_impl proxy = new StrategyProxy_impl(this);
	private final StrategyProxy proxyRef;
	private final Map<String, Member> members = new LinkedHashMap<>();
	/**
	 * ByteBuffer keys compare by content, so an equal byte array finds the type that get_ior
	 * stored; the Forwarder needs this type to rebuild the forwarded reference.
	 */
	private final Map<ByteBuffer, String> types = new HashMap<>();
	private Strategy strategy;

	public Group_impl(ORB orb, POA root, GroupFactory_impl factory, String id)
	{
		this.orb = orb;
		this.factory = factory;
		this.id = id;
		try {
			// USER_ID lets get_ior use any object id. NON_RETAIN with USE_SERVANT_MANAGER sends
			// every request to the Forwarder instead of an object map. Sharing the root's manager
			// makes the POA active as soon as the root is.
			poa = root.create_POA(id, root.the_POAManager(), new Policy[] {
				root.create_id_assignment_policy(IdAssignmentPolicyValue.USER_ID),
				root.create_servant_retention_policy(ServantRetentionPolicyValue.NON_RETAIN),
				root.create_request_processing_policy(RequestProcessingPolicyValue.USE_SERVANT_MANAGER) });
			poa.set_servant_manager(new Forwarder());
			// Round robin is the default; an empty property array cannot make its constructor
			// throw InvalidProperties.
			strategy = new RoundRobinStrategy_impl(new Property[0])._this(orb);
			proxyRef = proxy._this(orb);
		}
		catch(UserException e)
		{
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
		// Read after create_POA, once TemplateRecorder has stored the new adapter's template under
		// its joined name; if TemplateRecorder is not registered on the ORB, this is null.
		template = TemplateRecorder.template("RootPOA/" + id);
	}

	/** Forwards each call on the group's POA to the next member. */
	private class Forwarder extends LocalObject implements ServantLocator
	{
		public Servant preinvoke(byte[] oid, POA adapter, String operation, CookieHolder cookie) throws ForwardRequest
		{
			String type;
			synchronized (Group_impl.this) {
				// An id never passed to get_ior has no type, and the call fails with
				// OBJECT_NOT_EXIST.
				type = types.get(ByteBuffer.wrap(oid));
			}
			if (type == null)
				throw new OBJECT_NOT_EXIST();
			try {
				// ForwardRequest makes the ORB tell the client to resend the call to the member's
				// reference. get_next takes the group lock itself.
				throw new ForwardRequest(get_next(type, oid));
			}
			catch(MemberNotFound e)
			{
				// With no member or no template, TRANSIENT marks the failure as temporary rather
				// than saying that the object is gone.
				throw new TRANSIENT();
			}
		}

		public void postinvoke(byte[] oid, POA adapter, String operation, java.lang.Object cookie, Servant servant) {}
	}

	/** Deactivates a servant that was activated in its default POA (the RootPOA). */
	static void deactivate(Servant servant)
	{
		POA poa = servant._default_POA();
		try {
			// servant_to_id finds the id under which _this activated the servant; if no such id is
			// found, the user exception becomes OBJECT_NOT_EXIST.
			poa.deactivate_object(poa.servant_to_id(servant));
		}
		catch(UserException e)
		{
			throw new OBJECT_NOT_EXIST(e.toString());
		}
	}

	synchronized Strategy strategy()
	{
		return strategy;
	}

	private synchronized void adjust()
	{
		// Members are listed in insertion order, so strategies see them in the order they were
		// added.
		MemberData[] data = new MemberData[members.size()];
		int i = 0;
		for (Map.Entry<String, Member> e : members.entrySet())
			data[i++] = new MemberData(e.getKey(), e.getValue().alert);
		strategy.adjust(data);
	}

	private synchronized Member member(String member_id) throws MemberNotFound
	{
		Member m = members.get(member_id);
		if (m == null)
			throw new MemberNotFound();
		return m;
	}

	public String get_id()
	{
		return id;
	}

	public synchronized org.omg.CORBA.Object get_ior(String type_id, byte[] obj_id)
	{
		// wrap shares the array, so the caller's id is cloned first, so that the stored key cannot
		// change afterwards.
		types.put(ByteBuffer.wrap(obj_id.clone()), type_id);
		return template.make_object(type_id, obj_id);
	}

	public synchronized org.omg.CORBA.Object get_next(String type_id, byte[] obj_id) throws MemberNotFound
	{
		// The strategy may name a member that has no template yet, and it throws MemberNotFound
		// itself when it has no members; both cases end in MemberNotFound.
		Member m = members.get(strategy.get_next());
		if (m == null || m.template == null)
			throw new MemberNotFound();
		return m.template.make_object(type_id, obj_id);
	}

	public synchronized ObjectReferenceTemplate update_member(String member_id, ObjectReferenceTemplate new_orb_template) throws MemberNotFound
	{
		member(member_id).template = new_orb_template;
		// Returns the group's own template, whose adapter name is RootPOA followed by the group
		// id.
		return template;
	}

	public StrategyProxy get_strategy_proxy()
	{
		return proxyRef;
	}

	public void set_strategy(String strategy_name, Property[] strategy_props) throws StrategyNotFound, InvalidProperties
	{
		StrategyPOA servant;
		if (strategy_name.equals("round_robin"))
			servant = new RoundRobinStrategy_impl(strategy_props);
		else if (strategy_name.equals("least_loaded"))
			servant = new LeastLoadedStrategy_impl(strategy_props);
		else
			throw new StrategyNotFound();
		// Exceptions from an unknown name or bad properties are raised before the current strategy
		// is touched; the lock is taken only for the swap.
		set_custom_strategy(servant._this(orb));
	}

	public synchronized void set_custom_strategy(Strategy new_strategy)
	{
		// The old strategy is destroyed first, and then the new one gets the current members
		// through adjust.
		strategy.destroy();
		strategy = new_strategy;
		adjust();
	}

	public synchronized void add_member(String member_id) throws MemberExists
	{
		if (members.containsKey(member_id))
			throw new MemberExists();
		members.put(member_id, new Member());
		adjust();
	}

	public synchronized void remove_member(String member_id) throws MemberNotFound
	{
		// Throws MemberNotFound before anything changes.
		member(member_id);
		members.remove(member_id);
		adjust();
	}

	public synchronized void set_load_alert(String entry_id, LoadAlert alert) throws MemberNotFound
	{
		member(entry_id).alert = alert;
		adjust();
	}

	public synchronized String[] list_members()
	{
		return members.keySet().toArray(new String[0]);
	}

	public synchronized void destroy()
	{
		// Strategy, proxy and group servants are deactivated, then the POA is destroyed without
		// waiting; last, the factory drops the id so that it can be reused.
		strategy.destroy();
		deactivate(proxy);
		deactivate(this);
		poa.destroy(false, false);
		factory.forget(id);
	}
}
