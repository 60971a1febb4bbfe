/*
 * Client-side proxy for the internal load-balancing group object. It covers the group object's own
 * operations and the ones it inherits from the base group interface. Every public operation runs
 * the same loop. When the target is remote, it marshals the arguments into a two-way request,
 * sends it and unmarshals the reply. When the target is local, it borrows the servant through
 * _servant_preinvoke, calls it directly and hands it back in a finally block. A remarshal signal
 * or a missing local servant restarts the loop, and declared user exceptions are rebuilt from the
 * reply by repository id. The shared static _ob_opsClass tells the local path which operations
 * interface the servant must implement.
 */
package com.veltania.LoadBalancing;

public class _InternalGroupStub extends org.omg.CORBA.portable.ObjectImpl implements com.veltania.LoadBalancing.InternalGroup
{

	//	IDL operations
	//	Implementation of ::ooc::LoadBalancing::InternalGroup::update_member
	public org.omg.PortableInterceptor.ObjectReferenceTemplate update_member(String id, org.omg.PortableInterceptor.ObjectReferenceTemplate new_orb_template) throws MemberNotFound
	{
		// The loop exists only for retries: each pass returns, throws, or restarts when the ORB
		// asks for a remarshal or when no local servant can be borrowed.
		while (true)
		{
			// The locality check sits inside the loop, so a retry can move a call from the local
			// path to the remote one or the other way.
			if (!_is_local())
			{
				// Declared outside the try so that the finally block can release whichever reply
				// stream was obtained, normal or exceptional; it stays null if sending fails
				// before any reply arrives.
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					// The flag true asks for a response, making this a two-way call; arguments
					// must go on the stream in signature order, member id first, then the
					// template.
					org.omg.CORBA.portable.OutputStream _os = _request("update_member", true);
					MemberIdHelper.write(_os, id);
					ObjectReferenceTemplateHelper.write(_os, new_orb_template);
					// _invoke reports a user exception as ApplicationException and a request that
					// must be resent as RemarshalException; both are handled below.
					_is = _invoke(_os);
					return ObjectReferenceTemplateHelper.read(_is);
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					// The repository id of the exception decides which declared user exception, if
					// any, is rebuilt from the reply body.
					String _id = _e.getId();
					// The stream is positioned at the exception data, and storing it in _is also
					// lets the finally block release it.
					_is = _e.getInputStream();
					if (_id.equals(MemberNotFoundHelper.id())) 
						throw MemberNotFoundHelper.read(_is);
					// A user exception that this operation does not declare is turned into the
					// system exception UNKNOWN, with its id kept in the message.
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				// _ob_opsClass tells the ORB which interface the servant must implement for a
				// direct call.
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("update_member", _ob_opsClass);
				// No servant can be used directly, so the loop starts over and re-checks locality,
				// which may route the call remotely.
				if (_so == null) { continue; }
				// The cast relies on the servant implementing the interface requested through
				// _ob_opsClass.
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					// The template is written to an ORB stream and read back, so the servant
					// receives its own copy instead of the caller's object, as it would over the
					// wire.
					org.omg.CORBA.portable.OutputStream _out = _orb().create_output_stream();
					ObjectReferenceTemplateHelper.write(_out, new_orb_template);
					org.omg.CORBA.portable.InputStream _in = _out.create_input_stream();
					org.omg.PortableInterceptor.ObjectReferenceTemplate _new_orb_template = ObjectReferenceTemplateHelper.read(_in);
					org.omg.PortableInterceptor.ObjectReferenceTemplate _result = _self.update_member(id, _new_orb_template);
					// The result is copied the same way, so the caller never holds the object the
					// servant returned.
					_out = _orb().create_output_stream();
					org.omg.PortableInterceptor.ObjectReferenceTemplateHelper.write(_out, _result);
					_in = _out.create_input_stream();
					return org.omg.PortableInterceptor.ObjectReferenceTemplateHelper.read(_in);
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::InternalGroup::get_next
	public org.omg.CORBA.Object get_next(String type_id, byte[] obj_id) throws MemberNotFound
	{
		// Same retry loop as update_member. Unlike it, the local path passes type_id and obj_id
		// to the servant as they are, with no marshalling round trip.
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("get_next", true);
					// type_id goes on the wire as a plain IDL string, while obj_id uses
					// ObjectIdHelper.
					_os.write_string(type_id);
					ObjectIdHelper.write(_os, obj_id);
					_is = _invoke(_os);
					// The result is a plain object reference, read with the stream's generic
					// read_Object rather than a typed helper.
					return _is.read_Object();
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					// MemberNotFound is the only declared user exception, so it is the single id
					// tested before falling back to UNKNOWN.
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
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					return _self.get_next(type_id, obj_id);
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::get_id
	public String get_id()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					// With no arguments, the request is sent as soon as it is created.
					_is = _invoke(_request("get_id", true));
					// The group id is decoded through GroupIdHelper and returned as a String.
					return GroupIdHelper.read(_is);
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					// get_id declares no user exceptions, so any reported one becomes UNKNOWN.
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_id", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					return _self.get_id();
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::get_ior
	public org.omg.CORBA.Object get_ior(String type_id, byte[] obj_id)
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("get_ior", true);
					// The arguments are marshalled exactly as in get_next, but get_ior declares no
					// user exceptions.
					_os.write_string(type_id);
					ObjectIdHelper.write(_os, obj_id);
					_is = _invoke(_os);
					return _is.read_Object();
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_ior", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					return _self.get_ior(type_id, obj_id);
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::get_strategy_proxy
	public StrategyProxy get_strategy_proxy()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("get_strategy_proxy", true));
					// The reference is read through StrategyProxyHelper, so the caller gets it
					// typed as StrategyProxy.
					return StrategyProxyHelper.read(_is);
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_strategy_proxy", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					return _self.get_strategy_proxy();
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::set_strategy
	public void set_strategy(String strategy_name, Property[] strategy_props) throws StrategyNotFound, InvalidProperties
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("set_strategy", true);
					_os.write_string(strategy_name);
					// The name goes first as a plain string and the property sequence follows
					// through PropertySeqHelper; the receiver must read them in that order.
					PropertySeqHelper.write(_os, strategy_props);
					_is = _invoke(_os);
					// The reply of a void operation carries no data, so nothing is read before
					// returning.
					return;
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					// Each declared user exception is matched by its id; an id matching neither
					// falls through to UNKNOWN.
					if (_id.equals(StrategyNotFoundHelper.id())) 
						throw StrategyNotFoundHelper.read(_is);
					if (_id.equals(InvalidPropertiesHelper.id())) 
						throw InvalidPropertiesHelper.read(_is);
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("set_strategy", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					// On the local path, StrategyNotFound or InvalidProperties thrown by the
					// servant reaches the caller directly, after the finally block has handed the
					// servant back.
					_self.set_strategy(strategy_name, strategy_props);
					return;
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::set_custom_strategy
	public void set_custom_strategy(Strategy new_strategy)
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("set_custom_strategy", true);
					// The strategy is passed as an object reference through StrategyHelper, not by
					// value.
					StrategyHelper.write(_os, new_strategy);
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("set_custom_strategy", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					_self.set_custom_strategy(new_strategy);
					return;
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::add_member
	public void add_member(String id) throws MemberExists
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("add_member", true);
					MemberIdHelper.write(_os, id);
					_is = _invoke(_os);
					return;
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					// MemberExists is the only user exception that add_member declares.
					if (_id.equals(MemberExistsHelper.id())) 
						throw MemberExistsHelper.read(_is);
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("add_member", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					_self.add_member(id);
					return;
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::remove_member
	public void remove_member(String id) throws MemberNotFound
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("remove_member", true);
					MemberIdHelper.write(_os, id);
					_is = _invoke(_os);
					return;
				}
				catch(org.omg.CORBA.portable.ApplicationException _e)
				{
					String _id = _e.getId();
					_is = _e.getInputStream();
					// remove_member declares only MemberNotFound, matching get_next and
					// update_member.
					if (_id.equals(MemberNotFoundHelper.id())) 
						throw MemberNotFoundHelper.read(_is);
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
				catch(org.omg.CORBA.portable.RemarshalException e) { continue; }
				finally { _releaseReply(_is); }

			} else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("remove_member", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					_self.remove_member(id);
					return;
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::set_load_alert
	public void set_load_alert(String entry_id, LoadAlert alert) throws MemberNotFound
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					org.omg.CORBA.portable.OutputStream _os = _request("set_load_alert", true);
					// The member id is written first and the alert object reference second,
					// through LoadAlertHelper.
					MemberIdHelper.write(_os, entry_id);
					LoadAlertHelper.write(_os, alert);
					_is = _invoke(_os);
					return;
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("set_load_alert", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					_self.set_load_alert(entry_id, alert);
					return;
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::list_members
	public String[] list_members()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					_is = _invoke(_request("list_members", true));
					// The member ids arrive as a sequence decoded by MemberIdSeqHelper.
					return MemberIdSeqHelper.read(_is);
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("list_members", _ob_opsClass);
				if (_so == null) { continue; }
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
				try
				{
					return _self.list_members();
				}
				finally
				{_servant_postinvoke(_so);}

			}

		}
	}


	//	Implementation of ::ooc::LoadBalancing::Group::destroy
	public void destroy()
	{
		while (true)
		{
			if (!_is_local())
			{
				org.omg.CORBA.portable.InputStream _is = null;
				try {
					// Even with no result, the call is two-way, so it returns only after the reply
					// arrives, and exceptions carried in that reply surface here.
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
				com.veltania.LoadBalancing.InternalGroupOperations _self =(com.veltania.LoadBalancing.InternalGroupOperations) _so.servant;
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
		"IDL:ooc.com/LoadBalancing/InternalGroup:1.0",
		"IDL:ooc.com/LoadBalancing/Group:1.0"
	};


	//	ids()
	public String[] _ids()
	{
		// Lists the repository ids that this proxy answers for: the internal group interface
		// first, then the base Group interface whose operations it also implements.
		return _ob_ids_;
	}


	/**
	 * This runs during class initialization, while internalGroupOperationsClass still holds its
	 * default null, so the load branch is taken and the result is stored in that field. The
	 * field's later declaration has no initializer and leaves the stored value in place.
	 */
	public static final Class _ob_opsClass = com.veltania.LoadBalancing._InternalGroupStub.internalGroupOperationsClass == null ?
	(com.veltania.LoadBalancing._InternalGroupStub.internalGroupOperationsClass = classForName("com.veltania.LoadBalancing.InternalGroupOperations"))
		: com.veltania.LoadBalancing._InternalGroupStub.internalGroupOperationsClass;
	/**
	 * Holds the operations interface, filled in as a side effect of initializing _ob_opsClass.
	 */
	static java.lang.Class internalGroupOperationsClass;
	/**
	 * Converts the checked ClassNotFoundException, which a static initializer cannot throw, into a
	 * NoClassDefFoundError that keeps it as the cause.
	 */
	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// The cast is needed because initCause returns Throwable; as an Error, the result
			// leaves class initialization without being wrapped.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
