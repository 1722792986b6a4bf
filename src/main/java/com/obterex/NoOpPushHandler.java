/*
 * Implements every method of rtmGatedService$Iface with an empty body, so each push, note,
 * receipt, user-status, kickout and bye call is accepted and dropped. No state is kept between
 * calls, and none of the twelve methods reads its arguments or throws.
 */
package com.obterex;

import com.facebook.thrift.TException;

import java.util.List;
import java.util.Map;

/**
 * Usable wherever an rtmGatedPushService$Iface is required but incoming deliveries need no
 * handling; each call simply returns normally.
 */
public class NoOpPushHandler implements rtmGatedPushService$Iface {
	@Override
	public void push_msg(long mid, byte ptype, String ftoken, long from_uid,
			int send_ts) throws TException {}

	@Override
	public void push_msgs(List<Long> mids, long fid, byte ptype, String ftoken,
			long tid, int push_ts) throws TException {}

	@Override
	public void push_note(byte ntype, long from_uid, String note, int push_ts)
			throws TException {}

	@Override
	public void push_notes(List<Long> fids, byte ntype, long mid, String note,
			int pts) throws TException {}

	@Override
	public void push_group_msg(long gid, long mid, byte ptype, String msg, long fid,
			int ptime) throws TException {}

	@Override
	public void push_group_note(byte ntype, long gid, long mid, String msg,
			int ptime) throws TException {}

	@Override
	public void push_broadcast_msg(long mid, byte ptype, String msg, long fid,
			int ptime) throws TException {}

	@Override
	public void push_broadcast_note(long mid, byte ntype, String note, int ts)
			throws TException {}

	@Override
	public void msg_receipt(long mid, long to_uid, byte ptype)
			throws TException {}

	@Override
	public void user_status(Map<Long, Boolean> status) throws TException {}

	@Override
	public void kickout() throws TException {}

	@Override
	public void bye() throws TException {}
}
