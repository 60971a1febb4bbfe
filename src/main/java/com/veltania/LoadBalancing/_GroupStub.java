/*
 * Client-side proxy for the Group interface, covering the group's id, object references built for
 * it, its membership, per-member load alerts and the strategy used for the group. Each operation
 * either marshals its arguments into a remote request and decodes the reply, or, when _is_local()
 * reports an in-process servant, calls that servant between _servant_preinvoke and
 * _servant_postinvoke. All ten operations share one loop: a RemarshalException or a null
 * ServantObject restarts it, and the reply stream is released in a finally block. A remote user
 * exception is rebuilt as the declared type only when its repository id matches; otherwise it is
 * raised as UNKNOWN.
 */
package com.veltania.LoadBalancing;

import org.omg.CORBA.portable.ObjectImpl;

public class _GroupStub extends ObjectImpl implements Group {
    private static final String[] _ob_ids_ = { "IDL:ooc.com/LoadBalancing/Group:1.0" };

    /**
     * Reports the single Group repository id for this reference.
     */
    public String[] _ids() {
        return _ob_ids_;
    }

    /**
     * Looked up once when the class loads, through classForName. If GroupOperations cannot be
     * found, loading this stub fails with NoClassDefFoundError.
     */
    public static final Class _ob_opsClass = (_GroupStub.groupOperationsClass == null)
            ? (_GroupStub.groupOperationsClass = classForName("com.veltania.LoadBalancing.GroupOperations"))
            : _GroupStub.groupOperationsClass;
    /**
     * This field is filled as a side effect of the _ob_opsClass initializer, which runs while it
     * still holds its default null; nothing else in this class reads it.
     */
    static Class groupOperationsClass;

    /**
     * Decodes the reply with GroupIdHelper. No user exceptions are declared, so any
     * ApplicationException is reported as UNKNOWN naming the id that came back.
     */
    public String get_id() {
        while (true) {
            // _is_local() is asked again on every pass, so after a retry the call may take the
            // other path.
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    // The second argument true asks for a reply, which _invoke then returns as the
                    // stream to decode.
                    _os = _request("get_id", true);
                    _is = _invoke(_os);
                    return com.veltania.LoadBalancing.GroupIdHelper.read(_is);
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    // The ORB asked for the request to be sent again, so the loop rebuilds it from
                    // the original arguments instead of reusing _os.
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    // Keeping the exception's stream in _is lets the finally block release it like
                    // a normal reply.
                    _is = _exception.getInputStream();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    // If _invoke throws before returning a stream, _is is still null when it
                    // reaches _releaseReply.
                    _releaseReply(_is);
                }
            } else {
                // Passing _ob_opsClass lets the ORB check that the local servant implements
                // GroupOperations before the cast below.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_id", _ob_opsClass);
                if (_so == null) {
                    // A null ServantObject means the local servant is not usable for this call, so
                    // the loop starts over and may go remote.
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    return _self.get_id();
                } finally {
                    // Runs whether or not get_id throws, so every non-null preinvoke is matched by
                    // exactly one postinvoke.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * type_id is sent as a plain string and obj_id through ObjectIdHelper. The receiving side must
     * read them in this same order.
     */
    public org.omg.CORBA.Object get_ior(String type_id, byte[] obj_id) {
        // The reply is read with read_Object as an untyped reference, so callers receive
        // org.omg.CORBA.Object and must narrow it to use a specific interface.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("get_ior", true);
                    _os.write_string(type_id);
                    ObjectIdHelper.write(_os, obj_id);
                    _is = _invoke(_os);
                    // A nil reference in the reply comes back from read_Object as null.
                    return _is.read_Object();
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_ior", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    // Locally, the same string and byte array are handed straight to the servant
                    // with no marshalling.
                    return _self.get_ior(type_id, obj_id);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Returns a StrategyProxy reference decoded with StrategyProxyHelper. Through it a caller can
     * read the strategy's name and properties and push member loads.
     */
    public StrategyProxy get_strategy_proxy() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("get_strategy_proxy", true);
                    _is = _invoke(_os);
                    return StrategyProxyHelper.read(_is);
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_strategy_proxy", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    return _self.get_strategy_proxy();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * The strategy name goes out as a plain string, followed by the property sequence. Reply
     * exceptions are checked as StrategyNotFound first, then InvalidProperties, and any other id
     * becomes UNKNOWN.
     */
    public void set_strategy(String strategy, com.veltania.LoadBalancing.Property[] properties)
            throws StrategyNotFound, InvalidProperties {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("set_strategy", true);
                    _os.write_string(strategy);
                    // The property sequence is written after the name, so an empty array still
                    // sends a zero-length sequence.
                    com.veltania.LoadBalancing.PropertySeqHelper.write(_os, properties);
                    _is = _invoke(_os);
                    return;
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    if (_exception_id.equals(StrategyNotFoundHelper.id())) {
                        throw StrategyNotFoundHelper.read(_is);
                    }
                    if (_exception_id.equals(InvalidPropertiesHelper.id())) {
                        throw InvalidPropertiesHelper.read(_is);
                    }
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("set_strategy", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    _self.set_strategy(strategy, properties);
                } finally {
                    _servant_postinvoke(_so);
                }
                // In the local branch, StrategyNotFound and InvalidProperties thrown by the
                // servant propagate unchanged once postinvoke has run, so both paths surface the
                // same exception types.
                return;
            }
        }
    }

    /**
     * Sends a Strategy object reference through StrategyHelper; a servant extending StrategyPOA
     * can be supplied by passing its _this() reference. No user exceptions are declared, so every
     * ApplicationException becomes UNKNOWN.
     */
    public void set_custom_strategy(Strategy strategy) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("set_custom_strategy", true);
                    StrategyHelper.write(_os, strategy);
                    _is = _invoke(_os);
                    return;
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("set_custom_strategy", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    // Locally, the reference is handed over as it is, without going through
                    // StrategyHelper.
                    _self.set_custom_strategy(strategy);
                } finally {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Writes the member id with MemberIdHelper. Only a MemberExists reply is rebuilt as
     * MemberExists; every other user exception id becomes UNKNOWN.
     */
    public void add_member(String member) throws MemberExists {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("add_member", true);
                    com.veltania.LoadBalancing.MemberIdHelper.write(_os, member);
                    _is = _invoke(_os);
                    return;
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    if (_exception_id.equals(MemberExistsHelper.id())) {
                        throw MemberExistsHelper.read(_is);
                    }
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // The local branch passes the member string to the servant directly, and
                // MemberExists from the servant propagates after postinvoke.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("add_member", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    _self.add_member(member);
                } finally {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Same flow as add_member, recognising MemberNotFound instead of MemberExists.
     */
    public void remove_member(String member) throws MemberNotFound {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("remove_member", true);
                    com.veltania.LoadBalancing.MemberIdHelper.write(_os, member);
                    _is = _invoke(_os);
                    return;
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    if (_exception_id.equals(MemberNotFoundHelper.id())) {
                        throw MemberNotFoundHelper.read(_is);
                    }
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("remove_member", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    _self.remove_member(member);
                } finally {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Writes the member id first and the LoadAlert reference second, the order the receiving side
     * must read them. MemberNotFound is the only user exception rebuilt.
     */
    public void set_load_alert(String member, LoadAlert alert) throws MemberNotFound {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("set_load_alert", true);
                    com.veltania.LoadBalancing.MemberIdHelper.write(_os, member);
                    LoadAlertHelper.write(_os, alert);
                    _is = _invoke(_os);
                    return;
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    if (_exception_id.equals(MemberNotFoundHelper.id())) {
                        throw MemberNotFoundHelper.read(_is);
                    }
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("set_load_alert", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    _self.set_load_alert(member, alert);
                } finally {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

    /**
     * Decodes the reply with MemberIdSeqHelper into a String array of member ids; takes no
     * arguments and declares no user exceptions.
     */
    public String[] list_members() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("list_members", true);
                    _is = _invoke(_os);
                    return com.veltania.LoadBalancing.MemberIdSeqHelper.read(_is);
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("list_members", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    return _self.list_members();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends a request with no arguments and returns once it completes; any user exception id is
     * reported as UNKNOWN.
     */
    public void destroy() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("destroy", true);
                    _is = _invoke(_os);
                    return;
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("destroy", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupOperations _self = (GroupOperations) _so.servant;
                try {
                    _self.destroy();
                } finally {
                    _servant_postinvoke(_so);
                }
                // The void call has nothing to return inside the try, so the method returns here,
                // after postinvoke has run.
                return;
            }
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the original as its cause,
     * because the static initializer that calls this cannot throw a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException _ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
        }
    }
}
