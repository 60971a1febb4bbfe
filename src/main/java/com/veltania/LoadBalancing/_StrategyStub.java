/*
 * Lets a Strategy reference be called the same way whether its servant is local or remote. Each
 * operation loops. For a remote object it marshals a request in IDL order and reads the reply. For
 * a co-located one it gets the servant through _servant_preinvoke and calls it as
 * StrategyOperations. A RemarshalException or a null ServantObject sends the loop round again.
 * Only the user exceptions an operation declares are rethrown as themselves; any other becomes
 * UNKNOWN.
 */
package com.veltania.LoadBalancing;

/**
 * Client-side stub for Strategy, written by hand in the style of the generated stubs. It marshals
 * remote calls or dispatches to a local StrategyOperations servant.
 */
public class _StrategyStub extends org.omg.CORBA.portable.ObjectImpl implements com.veltania.LoadBalancing.Strategy
{

	//	IDL operations
	//	Implementation of ::ooc::LoadBalancing::Strategy::get_name
	public String get_name()
	{
		// Retries until a call completes, checking locality again on each pass.
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					// true asks for a reply; _invoke sends the request and returns the reply
					// stream, which the finally block releases even when an exception is thrown.
					_is = _invoke(_request("get_name", true));
					return _is.read_string();
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					// get_name declares no user exceptions, so any user exception in the reply
					// becomes UNKNOWN carrying its repository id; the stream is kept so that
					// finally can release it.
					String _id = _e.getId();
					_is = _e.getInputStream();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				// Passing _ob_opsClass lets the ORB check the servant's type; null means the call
				// cannot be dispatched locally now, and the loop tries again.
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_name", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.StrategyOperations _self =(com.veltania.LoadBalancing.StrategyOperations) _so.servant;
				try
				{
					// The finally block pairs _servant_postinvoke with the preinvoke whether the
					// servant returns or throws.
					return _self.get_name();
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Strategy::get_properties
	public Property[] get_properties()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("get_properties", true));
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
				com.veltania.LoadBalancing.StrategyOperations _self =(com.veltania.LoadBalancing.StrategyOperations) _so.servant;
				try
				{
					return _self.get_properties();
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Strategy::push_load
	public void push_load(String entry_id, int load_value) throws MemberNotFound, StrategyNotAdaptive
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					// Arguments follow IDL order, member id then load as an unsigned long. The
					// int's bits pass unchanged, so a load of 3000000000 travels as the int
					// -1294967296 and arrives with that same bit pattern.
					org.omg.CORBA.portable.OutputStream _os = _request("push_load", true);
					MemberIdHelper.write(_os, entry_id);
					_os.write_ulong(load_value);
					_is = _invoke(_os);
					return;
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					// The reply's repository id selects which of push_load's two declared
					// exceptions to rebuild from the stream.
					if (_id.equals(MemberNotFoundHelper.id())) 
						throw MemberNotFoundHelper.read(_is);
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
				com.veltania.LoadBalancing.StrategyOperations _self =(com.veltania.LoadBalancing.StrategyOperations) _so.servant;
				try
				{
					_self.push_load(entry_id, load_value);
					return;
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Strategy::adjust
	public void adjust(MemberData[] members)
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("adjust", true);
					// The whole MemberData array is written as one sequence.
					MemberDataSeqHelper.write(_os, members);
					_is = _invoke(_os);
					return;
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("adjust", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.StrategyOperations _self =(com.veltania.LoadBalancing.StrategyOperations) _so.servant;
				try
				{
					_self.adjust(members);
					return;
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Strategy::get_next
	public String get_next() throws MemberNotFound
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("get_next", true));
					// The reply holds a member id; MemberNotFound is the only declared exception.
					return MemberIdHelper.read(_is);
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					if (_id.equals(MemberNotFoundHelper.id())) 
						throw MemberNotFoundHelper.read(_is);
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_next", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.StrategyOperations _self =(com.veltania.LoadBalancing.StrategyOperations) _so.servant;
				try
				{
					return _self.get_next();
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Strategy::destroy
	public void destroy()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					// destroy has no arguments and no result; the reply is awaited only to learn
					// of an exception.
					_is = _invoke(_request("destroy", true));
					return;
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("destroy", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.StrategyOperations _self =(com.veltania.LoadBalancing.StrategyOperations) _so.servant;
				try
				{
					_self.destroy();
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
		"IDL:ooc.com/LoadBalancing/Strategy:1.0"
	};


	//	ids()
	public String[] _ids()
	{
		// The only repository id this stub reports is Strategy's.
		return _ob_ids_;
	}


	/**
	 * Resolved once during static initialisation; classForName turns a missing class into
	 * NoClassDefFoundError that keeps the original cause.
	 */
	public static final Class _ob_opsClass = com.veltania.LoadBalancing._StrategyStub.strategyOperationsClass == null ?
	(com.veltania.LoadBalancing._StrategyStub.strategyOperationsClass = classForName("com.veltania.LoadBalancing.StrategyOperations"))
		: com.veltania.LoadBalancing._StrategyStub.strategyOperationsClass;
	/**
	 * Static fields start null, so this is still null when _ob_opsClass is initialised; the first
	 * branch runs and stores the class here.
	 */
	static java.lang.Class strategyOperationsClass;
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
