/*
 * Client-side proxy for GroupFactory: each operation either sends a remote request or, when the
 * target servant lives in the same process, calls it directly. Each of the four operations runs
 * the same retry loop. Remote calls restart on RemarshalException, and local calls restart when
 * _servant_preinvoke returns null. A remote user exception is rebuilt as the declared type only
 * when its repository id matches. Reply streams are released in finally blocks, and local servants
 * are released through _servant_postinvoke, so every acquire on either path is paired with a
 * release.
 */
package com.veltania.LoadBalancing;

import org.omg.CORBA.portable.ObjectImpl;

public class _GroupFactoryStub extends ObjectImpl implements GroupFactory {
    private static final String[] _ob_ids_ = { "IDL:ooc.com/LoadBalancing/GroupFactory:1.0" };

    /**
     * Reports the single GroupFactory repository id for this reference.
     */
    public String[] _ids() {
        return _ob_ids_;
    }

    /**
     * groupFactoryOperationsClass still holds its default null when this initializer runs, so the
     * class is looked up during class initialization and stored in both fields. A missing class
     * then surfaces as NoClassDefFoundError when the stub loads.
     */
    public static final Class _ob_opsClass = (_GroupFactoryStub.groupFactoryOperationsClass == null)
            ? (_GroupFactoryStub.groupFactoryOperationsClass = classForName("com.veltania.LoadBalancing.GroupFactoryOperations"))
            : _GroupFactoryStub.groupFactoryOperationsClass;
    static Class groupFactoryOperationsClass;

    /**
     * Marshals the group id, invokes the request and decodes the returned Group reference. A
     * GroupExists reply is rethrown as GroupExists, while any other user exception id becomes
     * UNKNOWN with that id in its message.
     */
    public Group create(String id) throws GroupExists {
        while (true) {
            // _is_local() is checked again on every pass, so a retry can switch between the remote
            // and local paths.
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("create", true);
                    com.veltania.LoadBalancing.GroupIdHelper.write(_os, id);
                    _is = _invoke(_os);
                    return GroupHelper.read(_is);
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    // Start over with a freshly built request; nothing from the failed attempt is
                    // reused.
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    // Storing the exception's stream in _is makes the finally block release it as
                    // well as a normal reply.
                    _is = _exception.getInputStream();
                    if (_exception_id.equals(GroupExistsHelper.id())) {
                        throw GroupExistsHelper.read(_is);
                    }
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("create", _ob_opsClass);
                // A null ServantObject means the local servant cannot take this call, so the loop
                // tries again and may go remote.
                if (_so == null) {
                    continue;
                }
                GroupFactoryOperations _self = (GroupFactoryOperations) _so.servant;
                try {
                    return _self.create(id);
                } finally {
                    // Runs even when the servant throws GroupExists, so each successful preinvoke
                    // is matched by one postinvoke.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Same flow as create, with GroupNotFound as the only user exception recognised.
     */
    public Group get(String id) throws GroupNotFound {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("get", true);
                    com.veltania.LoadBalancing.GroupIdHelper.write(_os, id);
                    _is = _invoke(_os);
                    return GroupHelper.read(_is);
                } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    _is = _exception.getInputStream();
                    if (_exception_id.equals(GroupNotFoundHelper.id())) {
                        throw GroupNotFoundHelper.read(_is);
                    }
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupFactoryOperations _self = (GroupFactoryOperations) _so.servant;
                try {
                    return _self.get(id);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Takes no arguments and declares no user exceptions, so any ApplicationException is turned
     * into UNKNOWN.
     */
    public String[] list() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("list", true);
                    _is = _invoke(_os);
                    return com.veltania.LoadBalancing.GroupIdSeqHelper.read(_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("list", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupFactoryOperations _self = (GroupFactoryOperations) _so.servant;
                try {
                    return _self.list();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends no arguments and expects an empty reply, so the method returns as soon as the
     * invocation completes.
     */
    public void shutdown() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                org.omg.CORBA.portable.OutputStream _os = null;
                try {
                    _os = _request("shutdown", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("shutdown", _ob_opsClass);
                if (_so == null) {
                    continue;
                }
                GroupFactoryOperations _self = (GroupFactoryOperations) _so.servant;
                try {
                    _self.shutdown();
                } finally {
                    _servant_postinvoke(_so);
                }
                // The void call has nothing to return inside the try, so the local path returns
                // here after postinvoke has run.
                return;
            }
        }
    }

    /**
     * Converts the checked ClassNotFoundException into an error that keeps it as the cause,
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
