package com.veltania.LoadBalancing;

/**
 * Servant for a group's StrategyProxy: passes each call to the group's current strategy.
 */
public class StrategyProxy_impl extends StrategyProxyPOA
{
	private final Group_impl group;

	public StrategyProxy_impl(Group_impl group)
	{
		this.group = group;
	}

	public String get_name()
	{
		return group.strategy().get_name();
	}

	public Property[] get_properties()
	{
		return group.strategy().get_properties();
	}

	public void push_load(String entry_id, int load_value) throws MemberNotFound, StrategyNotAdaptive
	{
		group.strategy().push_load(entry_id, load_value);
	}
}
