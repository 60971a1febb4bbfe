/*
 * Server-side skeleton that turns incoming Strategy requests into calls on the abstract operations
 * a subclass implements. _invoke finds the requested name in a sorted table and hands the request
 * to one private handler. That handler reads the arguments from the input stream in wire order,
 * calls the operation, and writes either a normal reply or a MemberNotFound or StrategyNotAdaptive
 * exception reply.
 */
package com.veltania.LoadBalancing;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class StrategyPOA extends Servant
	implements StrategyOperations, InvokeHandler
{
	// implementation of the Strategy interface
	public Strategy _this() {
		return StrategyHelper.narrow(super._this_object());
	}

	public Strategy _this(org.omg.CORBA.ORB orb) {
		return StrategyHelper.narrow(super._this_object(orb));
	}

	// method from org.omg.PortableServer.Servant class
	public String[] _all_interfaces(POA poa, byte[] objectId) {
		// Both arguments are ignored, so every object this servant incarnates reports the single
		// Strategy repository id.
		return _ob_ids_;
	}
	static final String[] _ob_ids_ = {"IDL:ooc.com/LoadBalancing/Strategy:1.0"};

	// method from org.omg.CORBA.portable.InvokeHandler interface;
	public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler) {
		// The names must stay in ascending String.compareTo order because the loop below
		// binary-searches them, and each position must equal its case label in the switch.
		final String[] _ob_names = {"adjust", "destroy", "get_name", "get_next", "get_properties", "push_load"};

		int _ob_left = 0;
		int _ob_right = _ob_names.length;
		int _ob_index = -1;
		while (_ob_left < _ob_right) {
			// Example: for "push_load", pos 3 holds "get_next", which sorts lower, so left becomes
			// 4; pos 5 then matches and the index is 5.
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
			return _OB_op_adjust(_input, handler);
		case 1:
			return _OB_op_destroy(_input, handler);
		case 2:
			return _OB_op_get_name(_input, handler);
		case 3:
			return _OB_op_get_next(_input, handler);
		case 4:
			return _OB_op_get_properties(_input, handler);
		case 5:
			return _OB_op_push_load(_input, handler);
		default:
			// Any name not in the table, including one that differs only in letter case, leaves
			// the index at -1 and ends here as a system exception.
			throw new BAD_OPERATION();
		}
	}

	private OutputStream _OB_op_adjust(InputStream _input, ResponseHandler handler) {
		adjust(com.veltania.LoadBalancing.MemberDataSeqHelper.read(_input));
		return handler.createReply();
	}

	private OutputStream _OB_op_destroy(InputStream _input, ResponseHandler handler) {
		destroy();
		return handler.createReply();
	}

	private OutputStream _OB_op_get_name(InputStream _input, ResponseHandler handler) {
		String _result = get_name();
		OutputStream _output = handler.createReply();
		_output.write_string(_result);
		return _output;
	}

	private OutputStream _OB_op_get_next(InputStream _input, ResponseHandler handler) {
		try {
			String id = get_next();
			OutputStream _output = handler.createReply();
			com.veltania.LoadBalancing.MemberIdHelper.write(_output, id);
			return _output;
		} catch (MemberNotFound _exception) {
			// createExceptionReply marks the reply as a user exception, so the caller receives
			// MemberNotFound rather than a member id.
			OutputStream _output = handler.createExceptionReply();
			com.veltania.LoadBalancing.MemberNotFoundHelper.write(_output, _exception);
			return _output;
		}
	}

	private OutputStream _OB_op_get_properties(InputStream _input, ResponseHandler handler) {
		Property[] _result = get_properties();
		OutputStream _output = handler.createReply();
		com.veltania.LoadBalancing.PropertySeqHelper.write(_output, _result);
		return _output;
	}

	private OutputStream _OB_op_push_load(InputStream _input, ResponseHandler handler) {
		String id = com.veltania.LoadBalancing.MemberIdHelper.read(_input);
		// The unsigned IDL long is read into a signed int, so loads above 2147483647 reach
		// push_load as negative numbers.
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
