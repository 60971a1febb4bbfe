/*
 * Hands out member ids in turn from the list that the group last passed to adjust.
 */
package com.veltania.LoadBalancing;

/**
 * The built-in strategy "round_robin": cycles through the members in order. It takes no
 * properties and no loads.
 */
public class RoundRobinStrategy_impl extends StrategyPOA
{
	private String[] members = new String[0];
	private int next;

	public RoundRobinStrategy_impl(Property[] props) throws InvalidProperties
	{
		if (props.length > 0)
			throw new InvalidProperties();
	}

	public String get_name()
	{
		return "round_robin";
	}

	public Property[] get_properties()
	{
		return new Property[0];
	}

	public void push_load(String entry_id, int load_value) throws StrategyNotAdaptive
	{
		throw new StrategyNotAdaptive();
	}

	public synchronized void adjust(MemberData[] data)
	{
		members = new String[data.length];
		for (int i = 0; i < data.length; i++)
			members[i] = data[i].id;
	}

	public synchronized String get_next() throws MemberNotFound
	{
		if (members.length == 0)
			throw new MemberNotFound();
		// Wrapping before use keeps the cursor in range after a shorter list: with {m1,m2} and
		// next 3, next becomes 1, m2 is returned, and next is left at 2.
		next = next % members.length;
		return members[next++];
	}

	public void destroy()
	{
		Group_impl.deactivate(this);
	}
}
