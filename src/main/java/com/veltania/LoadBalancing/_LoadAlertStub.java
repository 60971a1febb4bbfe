/*
 * Client-side proxy for a one-operation callback interface whose alert call takes no arguments and
 * returns nothing. The call uses the usual loop: a two-way request when the target is remote, or a
 * direct servant call between _servant_preinvoke and _servant_postinvoke when it is local. It
 * retries on a remarshal request or when no local servant is available.
 */
package com.veltania.LoadBalancing;

public class _LoadAlertStub extends org.omg.CORBA.portable.ObjectImpl implements com.veltania.LoadBalancing.LoadAlert
{

	//	IDL operations
	//	Implementation of ::ooc::LoadBalancing::LoadAlert::alert
	public void alert()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("alert", true));
					return;
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					// alert declares no user exceptions, so any reported one becomes UNKNOWN.
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("alert", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.LoadAlertOperations _self =(com.veltania.LoadBalancing.LoadAlertOperations) _so.servant;
				try
				{
					_self.alert();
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
		"IDL:ooc.com/LoadBalancing/LoadAlert:1.0"
	};


	//	ids()
	public String[] _ids()
	{
		return _ob_ids_;
	}


	/**
	 * The null test takes the load branch during class initialization and caches the class in
	 * loadAlertOperationsClass.
	 */
	public static final Class _ob_opsClass = com.veltania.LoadBalancing._LoadAlertStub.loadAlertOperationsClass == null ?
	(com.veltania.LoadBalancing._LoadAlertStub.loadAlertOperationsClass = classForName("com.veltania.LoadBalancing.LoadAlertOperations"))
		: com.veltania.LoadBalancing._LoadAlertStub.loadAlertOperationsClass;
	static java.lang.Class loadAlertOperationsClass;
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
