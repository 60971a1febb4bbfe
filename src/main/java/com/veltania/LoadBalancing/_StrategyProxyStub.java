/*
 * Client-side proxy for a strategy object that reports its name and properties and accepts load
 * reports for group members. Each operation runs the same retry loop. A remote call marshals its
 * arguments into a two-way request, then decodes the reply or a declared user exception. A local
 * call goes straight to a servant cast to StrategyProxyOperations, which is handed back in a
 * finally block. A RemarshalException or a null ServantObject sends control round the loop again,
 * re-checking locality.
 */
package com.veltania.LoadBalancing;

public class _StrategyProxyStub extends org.omg.CORBA.portable.ObjectImpl implements com.veltania.LoadBalancing.StrategyProxy
{

	//	IDL operations
	//	Implementation of ::ooc::LoadBalancing::StrategyProxy::get_name
	public String get_name()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("get_name", true));
					// The name comes back as a plain IDL string, read without a helper.
					return _is.read_string();
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_name", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.StrategyProxyOperations _self =(com.veltania.LoadBalancing.StrategyProxyOperations) _so.servant;
				try
				{
					return _self.get_name();
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::StrategyProxy::get_properties
	public Property[] get_properties()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("get_properties", true));
					// Properties are decoded as a sequence through PropertySeqHelper, the same
					// helper the group's set_strategy uses to send them.
					return PropertySeqHelper.read(_is);
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_properties", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.StrategyProxyOperations _self =(com.veltania.LoadBalancing.StrategyProxyOperations) _so.servant;
				try
				{
					return _self.get_properties();
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::StrategyProxy::push_load
	public void push_load(String entry_id, int load_value) throws MemberNotFound, StrategyNotAdaptive
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("push_load", true);
					MemberIdHelper.write(_os, entry_id);
					// The Java int is written as an IDL unsigned long with its 32 bits unchanged,
					// so a negative load_value goes out as a large unsigned number, for example -1
					// as 4294967295.
					_os.write_ulong(load_value);
					_is = _invoke(_os);
					return;
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					if (_id.equals(MemberNotFoundHelper.id())) 
						throw MemberNotFoundHelper.read(_is);
					// StrategyNotAdaptive is tested after MemberNotFound; an id matching neither
					// becomes UNKNOWN.
					if (_id.equals(StrategyNotAdaptiveHelper.id())) 
						throw StrategyNotAdaptiveHelper.read(_is);
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("push_load", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.StrategyProxyOperations _self =(com.veltania.LoadBalancing.StrategyProxyOperations) _so.servant;
				try
				{
					// Locally the int reaches the servant as is, with no unsigned
					// reinterpretation.
					_self.push_load(entry_id, load_value);
					return;
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Get ids of supported interfaces
	private static final String _ob_ids_[] = 
	{
		"IDL:ooc.com/LoadBalancing/StrategyProxy:1.0"
	};


	//	ids()
	public String[] _ids()
	{
		return _ob_ids_;
	}


	/**
	 * The field is initialized while strategyProxyOperationsClass is still null, so
	 * StrategyProxyOperations is loaded here and cached in that field.
	 */
	public static final Class _ob_opsClass = com.veltania.LoadBalancing._StrategyProxyStub.strategyProxyOperationsClass == null ?
	(com.veltania.LoadBalancing._StrategyProxyStub.strategyProxyOperationsClass = classForName("com.veltania.LoadBalancing.StrategyProxyOperations"))
		: com.veltania.LoadBalancing._StrategyProxyStub.strategyProxyOperationsClass;
	static java.lang.Class strategyProxyOperationsClass;
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so that the static initializer above
	 * can call it without a checked exception.
	 */
	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
