package com.veltania.LoadBalancing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.omg.CORBA.TCKind;

/**
 * The built-in strategy "least_loaded": picks the member with the least pushed load (unsigned; no
 * load yet counts 0; ties go to the earlier member). Its one property, critical_load (an unsigned
 * long), makes a push of that load or more alert the member's LoadAlert.
 */
public class LeastLoadedStrategy_impl extends StrategyPOA
{
	private final Property[] props;
	private Integer critical_load;
	private MemberData[] members = new MemberData[0];
	private final Map<String, Integer> loads = new HashMap<>();

	public LeastLoadedStrategy_impl(Property[] props) throws InvalidProperties
	{
		for (Property p : props)
		{
			if (!p.name.equals("critical_load") || p.value.type().kind() != TCKind.tk_ulong)
				throw new InvalidProperties();
			critical_load = p.value.extract_ulong();
		}
		this.props = props;
	}

	public String get_name()
	{
		return "least_loaded";
	}

	public Property[] get_properties()
	{
		return props;
	}

	public void push_load(String entry_id, int load_value) throws MemberNotFound
	{
		LoadAlert alert = null;
		synchronized (this)
		{
			MemberData member = null;
			for (MemberData m : members)
				if (m.id.equals(entry_id))
					member = m;
			if (member == null)
				throw new MemberNotFound();
			loads.put(entry_id, load_value);
			if (critical_load != null && Integer.compareUnsigned(load_value, critical_load) >= 0)
				alert = member.alert;
		}
		// Called outside the lock: the member may push its load again from alert().
		if (alert != null)
			alert.alert();
	}

	public synchronized void adjust(MemberData[] data)
	{
		Set<String> ids = new HashSet<>();
		for (MemberData m : data)
			ids.add(m.id);
		loads.keySet().retainAll(ids);
		members = data;
	}

	public synchronized String get_next() throws MemberNotFound
	{
		if (members.length == 0)
			throw new MemberNotFound();
		String next = members[0].id;
		int least = loads.getOrDefault(next, 0);
		for (MemberData m : members)
		{
			int load = loads.getOrDefault(m.id, 0);
			if (Integer.compareUnsigned(load, least) < 0)
			{
				next = m.id;
				least = load;
			}
		}
		return next;
	}

	public void destroy()
	{
		Group_impl.deactivate(this);
	}
}
