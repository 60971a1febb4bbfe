/*
 * Server-side skeleton for StrategyProxy, which exposes only get_name, get_properties and
 * push_load. _invoke binary-searches the sorted name table and dispatches to a private handler.
 * The handler unmarshals the arguments, calls the subclass's implementation, and marshals the
 * result or a MemberNotFound or StrategyNotAdaptive exception reply.
 */
package com.veltania.LoadBalancing;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class StrategyProxyPOA extends Servant
	implements StrategyProxyOperations, InvokeHandler
{
	// implementation of the StrategyProxy interface
	public StrategyProxy _this() {
		return StrategyProxyHelper.narrow(super._this_object());
	}

	public StrategyProxy _this(org.omg.CORBA.ORB orb) {
		return StrategyProxyHelper.narrow(super._this_object(orb));
	}

	// method from org.omg.PortableServer.Servant class
	public String[] _all_interfaces(POA poa, byte[] objectId) {
		return _ob_ids_;
	}
	static final String[] _ob_ids_ = {"IDL:ooc.com/LoadBalancing/StrategyProxy:1.0"};

	// method from org.omg.CORBA.portable.InvokeHandler interface;
	public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler) {
		// Sorted order is required by the search below. Example: for "push_load", pos 1 holds
		// "get_properties", which sorts lower, so left becomes 2; pos 2 then matches and index 2
		// selects the push_load case.
		final String[] _ob_names = {"get_name", "get_properties", "push_load"};

		int _ob_left = 0;
		int _ob_right = _ob_names.length;
		int _ob_index = -1;
		while (_ob_left < _ob_right) {
			int _ob_pos = (_ob_left + _ob_right) / 2;
			int _ob_res = _ob_names[_ob_pos].compareTo(method);
			if (_ob_res == 0) {
				_ob_index = _ob_pos;
				break;
			}
			if (_ob_res > 0) {
				_ob_right = _ob_pos;
			} else {
				_ob_left = _ob_pos + 1;
			}
		}

		switch (_ob_index) {
		case 0:
			return _OB_op_get_name(_input, handler);
		case 1:
			return _OB_op_get_properties(_input, handler);
		case 2:
			return _OB_op_push_load(_input, handler);
		default:
			// Any unmatched name ends here, including Strategy operations such as "adjust" that
			// this interface does not offer.
			throw new BAD_OPERATION();
		}
	}

	private OutputStream _OB_op_get_name(InputStream _input, ResponseHandler handler) {
		String _result = get_name();
		OutputStream _output = handler.createReply();
		_output.write_string(_result);
		return _output;
	}

	private OutputStream _OB_op_get_properties(InputStream _input, ResponseHandler handler) {
		Property[] _result = get_properties();
		OutputStream _output = handler.createReply();
		com.veltania.LoadBalancing.PropertySeqHelper.write(_output, _result);
		return _output;
	}

	private OutputStream _OB_op_push_load(InputStream _input, ResponseHandler handler) {
		// The member id is read before the load because the request carries them in that order;
		// the load's unsigned value lands in a signed int.
		String id = com.veltania.LoadBalancing.MemberIdHelper.read(_input);
		int load = _input.read_ulong();
		try {
			push_load(id, load);
			return handler.createReply();
		} catch (MemberNotFound _exception) {
			OutputStream _output = handler.createExceptionReply();
			com.veltania.LoadBalancing.MemberNotFoundHelper.write(_output, _exception);
			return _output;
		} catch (StrategyNotAdaptive _exception) {
			OutputStream _output = handler.createExceptionReply();
			com.veltania.LoadBalancing.StrategyNotAdaptiveHelper.write(_output, _exception);
			return _output;
		}
	}
}
